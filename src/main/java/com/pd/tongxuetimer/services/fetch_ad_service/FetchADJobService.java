/*
 * Runs a one-off fetch of a remote JSON config as queued background work and saves one value from
 * it through SPManager. enqueueWork queues the work under JOB_ID. onHandleWork runs on the
 * JobIntentService worker thread and calls requestApi. requestApi builds a Retrofit client with
 * Gson and RxJava3 adapters and blocks until a response or an error arrives. On success, the
 * tongxuetimer field of the response data is saved with setFetchADTime.
 */
package com.pd.tongxuetimer.services.fetch_ad_service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.pd.tongxuetimer.services.fetch_ad_service.bo.FetchADBO;
import com.pd.tongxuetimer.utils.SPManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class FetchADJobService extends JobIntentService {

    /**
     * Every enqueueWork call for this class passes this same id, which JobIntentService requires
     * for work of one class.
     */
    public static final int JOB_ID = 1;
    private static final String TAG = "FetchADJobService";

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, FetchADJobService.class, JOB_ID, work);
    }


    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d(TAG, "onHandleWork: ");
        requestApi();
    }


    /**
     * Because the subscription blocks the calling thread, the observer callbacks finish before
     * requestApi and onHandleWork return.
     */
    private void requestApi() {
        new Retrofit.Builder()
                .baseUrl("http://config.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(FetchADConfigService.class)
                .getADConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // onHandleWork must not return before the answer, or the job ends without it
                .blockingSubscribe(new Observer<FetchADBO>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FetchADBO fetchADBO) {
                        Log.d(TAG, "onNext: " + fetchADBO);
                        // Assumes the response contains a data object; the tongxuetimer value is
                        // what gets stored.
                        SPManager.getInstance().setFetchADTime(fetchADBO.getData().getTongxuetimer());
                        // Both onNext and onError call stopSelf, so either outcome ends the
                        // service.
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Retrofit resolves this path against the base URL above and makes a GET request; the parsed
     * body is emitted once as a FetchADBO.
     */
    private interface FetchADConfigService {
        @GET("json/conf.json")
        Observable<FetchADBO> getADConfig();
    }
}
