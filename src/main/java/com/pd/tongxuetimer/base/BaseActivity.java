/*
 * Base screen that sets its content view from getLayoutId() during onCreate. A subclass can look
 * up views once its call to super.onCreate returns.
 */
package com.pd.tongxuetimer.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 设置布局；initViews 和 initData 由子类在 onCreate 中自行调用
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();
}
