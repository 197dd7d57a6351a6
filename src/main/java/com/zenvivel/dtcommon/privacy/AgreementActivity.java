/*
 * Agreement page that puts its own title and URL bundle into the intent before super.onCreate
 * reads it.
 */
package com.zenvivel.dtcommon.privacy;

import android.os.Bundle;

import com.pd.tongxuetimer.biz.web.WebAct;

/**
 * 用户协议页
 */
public class AgreementActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("BUNDLE", WebAct.bundle("用户协议", "https://docs.example/用户协议-94"));
        super.onCreate(savedInstanceState);
    }
}
