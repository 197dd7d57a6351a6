/*
 * A deprecated started-service form of the same config fetch: each start via actionStart triggers
 * requestApi from onStartCommand. The request runs on the io scheduler and its result is delivered
 * on the main thread asynchronously, so onStartCommand returns before any response. The callbacks
 * save the tongxuetimer value through SPManager and stop the service, on success and on error
 * alike.
 */
package com.pd.tongxuetimer.services.fetch_ad_service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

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

@Deprecated
public class FetchAdService extends Service {

    private static final String TAG = "FetchAdService";

    /**
     * Starts the service with an explicit intent; each call leads to one onStartCommand and so one
     * network request.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FetchAdService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestApi();
        // Returns the superclass default start mode without waiting; the service keeps running
        // until a callback calls stopSelf.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so this returns null.
        return null;
    }


    private void requestApi() {
        // Unlike the job variant, subscribe here does not block, so the callbacks run later on the
        // main thread after onStartCommand has returned.
        new Retrofit.Builder()
                .baseUrl("http://config.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(FetchADConfigService.class)
                .getADConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FetchADBO>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FetchADBO fetchADBO) {
                        Log.d(TAG, "onNext: " + fetchADBO);
                        // Assumes the response contains a data object and stores its tongxuetimer
                        // value.
                        SPManager.getInstance().setFetchADTime(fetchADBO.getData().getTongxuetimer());
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        // Stopping on error as well means a failed request does not leave the
                        // service running.
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private interface FetchADConfigService {
        @GET("json/conf.json")
        Observable<FetchADBO> getADConfig();
    }


}
