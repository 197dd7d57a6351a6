/*
 * Builds the push-each-other request from this app's package name, version code and device
 * manufacturer. It returns a Retrofit observable that makes the network call on the IO scheduler
 * and delivers the result on the Android main thread.
 */
package com.pd.tongxuetimer.biz.main_setting;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.pd.tongxuetimer.base.BaseModel;
import com.pd.tongxuetimer.http.HttpManager;
import com.pd.tongxuetimer.http.response.PushEachOtherResp;
import com.pd.tongxuetimer.http.services.PushEachOtherService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MainSettingModel extends BaseModel {

    private static final String TAG = "MainSettingModel";

    private HttpManager mHttpManager = HttpManager.getInstance();

    public Observable<PushEachOtherResp> getPushEachOther() {
        Map<String, String> map = new HashMap<>();
        map.put("bname", AppUtils.getAppPackageName());
        // The version code is sent as a decimal string; for example, 12 becomes "12".
        map.put("edition", String.valueOf(AppUtils.getAppVersionCode()));
        map.put("cname", DeviceUtils.getManufacturer());
        // A new service proxy is created on each call, and no request is sent until the caller
        // subscribes.
        return mHttpManager.getRetrofit().create(PushEachOtherService.class)
                .getPushEachOther(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
