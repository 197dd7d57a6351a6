/*
 * BaseFragment subclass whose initViews and initData hooks are both empty and set up nothing.
 */
package com.pd.tongxuetimer.biz.setting_details.vp.fragments;

import android.view.View;

import com.pd.tongxuetimer.base.BaseFragment;

public class SettingAboutFrag extends BaseFragment {
    @Override
    public void initViews(View root) {

    }

    @Override
    protected void initData() {

    }
}
