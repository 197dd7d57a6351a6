/*
 * Privacy page that, like the agreement page, sets its bundle in the intent before super.onCreate
 * reads it.
 */
package com.zenvivel.dtcommon.privacy;

import android.os.Bundle;

import com.pd.tongxuetimer.biz.web.WebAct;

/**
 * 隐私声明页
 */
public class PrivacyPolicyActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("BUNDLE", WebAct.bundle("隐私声明", "https://docs.example/隐私声明-120"));
        super.onCreate(savedInstanceState);
    }
}
