/*
 * Pairs the settings view and its presenter: the presenter's getPushEachOther request reports back
 * through the view, as the response on success or an error string on failure.
 */
package com.pd.tongxuetimer.biz.main_setting;

import com.pd.tongxuetimer.base.BasePresenter;
import com.pd.tongxuetimer.base.BaseView;
import com.pd.tongxuetimer.http.response.PushEachOtherResp;

public interface MainSettingContract {

    interface IMainSettingView extends BaseView<IMainSettingPresenter> {

        void onPushEachOtherSucceed(PushEachOtherResp data);

        void onPushEachOtherFailed(String err);
    }

    interface IMainSettingPresenter extends BasePresenter {

        void getPushEachOther();
    }
}
