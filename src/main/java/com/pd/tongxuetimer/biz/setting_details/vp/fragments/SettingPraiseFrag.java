/*
 * Settings fragment whose view and data setup hooks from BaseFragment both have empty bodies.
 */
package com.pd.tongxuetimer.biz.setting_details.vp.fragments;

import android.view.View;

import com.pd.tongxuetimer.base.BaseFragment;

public class SettingPraiseFrag extends BaseFragment {

    @Override
    public void initViews(View view) {

    }

    @Override
    protected void initData() {

    }
}
