/*
 * Abstract fragment base that gives subclasses a root view field and an argument key, and makes
 * them supply view setup and data loading.
 */
package com.pd.tongxuetimer.base;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected View mRoot;
    protected static final String KEY_FRAGMENT_ARGUMENT = "key_fragment_argument";

    public abstract void initViews(View root);

    protected abstract void initData();
}
