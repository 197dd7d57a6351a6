/*
 * A placeholder screen for the main statistics tab: it inflates frag_main_statistics and runs the
 * BaseFragment setup hooks, both of which are still empty.
 */
package com.pd.tongxuetimer.biz.main_statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseFragment;

public class MainStatisticsFrag extends BaseFragment {

    private static final String TAG = "MainStatisticsFrag";

    public static MainStatisticsFrag newInstance() {
        return new MainStatisticsFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself,
        // and the view is kept in mRoot before the hooks run.
        mRoot = inflater.inflate(R.layout.frag_main_statistics, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void initViews(View mRoot) {

    }

    @Override
    protected void initData() {

    }
}
