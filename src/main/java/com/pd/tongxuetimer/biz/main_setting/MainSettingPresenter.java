/*
 * Connects the settings view to the model. The constructor registers itself with the view.
 * getPushEachOther subscribes to the model's request and passes the response or the error message
 * to the view. onDestroy disposes the saved subscription, so callbacks stop reaching a destroyed
 * view.
 */
package com.pd.tongxuetimer.biz.main_setting;

import android.util.Log;

import com.pd.tongxuetimer.http.response.PushEachOtherResp;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class MainSettingPresenter implements MainSettingContract.IMainSettingPresenter {

    private static final String TAG = "MainSettingPresenter";

    private MainSettingModel model = new MainSettingModel();

    private MainSettingContract.IMainSettingView view;

    /**
     * Set in onSubscribe; each getPushEachOther call replaces it with the newest subscription.
     */
    private Disposable mDisposable;

    public MainSettingPresenter(MainSettingContract.IMainSettingView view) {
        this.view = view;
        // Registering here means the view holds its presenter as soon as this object is built.
        view.setPresenter(this);
    }

    @Override
    public void getPushEachOther() {
        model.getPushEachOther()
                .subscribe(new Observer<PushEachOtherResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull PushEachOtherResp pushEachOtherResp) {
                        Log.d(TAG, "onNext: " + pushEachOtherResp);
                        view.onPushEachOtherSucceed(pushEachOtherResp);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                        // getLocalizedMessage can return null for exceptions without a message, so
                        // the view may receive null.
                        view.onPushEachOtherFailed(e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // The field is still null if getPushEachOther was never called.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
