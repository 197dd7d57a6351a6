/*
 * Hosts the statistics tab: two toggle labels above a ViewPager2 whose pages are a weekly and a
 * monthly StatisticsDetailFragment. Swiping is disabled, so the page changes only through the
 * label clicks, which first update the checked state via checkItem and then jump to page 0 or 1
 * without animation. onCreateView must run initViews before initData, because initData writes to
 * the label and pager fields that initViews looks up.
 */
package com.pd.tongxuetimer.biz.main_statistics.vp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.widgets.ChoiceStateTextView;

import java.util.ArrayList;
import java.util.List;

public class MainStatisticsFrag extends BaseFragment {

    private static final String TAG = "MainStatisticsFrag";

    private ChoiceStateTextView mCstvWeek;
    private ChoiceStateTextView mCstvMonth;
    private ViewPager2 mViewPager;
    private VpAdapter mVpAdapter;

    public static MainStatisticsFrag newInstance() {
        return new MainStatisticsFrag();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frag_main_statistics, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }

    @Override
    public void initViews(View view) {
        mCstvMonth = view.findViewById(R.id.cstv_fms_month);
        mCstvWeek = view.findViewById(R.id.cstv_fms_week);
        mViewPager = view.findViewById(R.id.vp_fms);
        initClicks();
    }

    /**
     * Supplies exactly two pages in a fixed order, week at index 0 and month at index 1; the click
     * handlers and checkItem rely on these same indices.
     */
    private static class VpAdapter extends FragmentStateAdapter {

        private List<Fragment> fragmentList = new ArrayList<>(2);

        public VpAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            // Both pages are built once in the constructor, and createFragment hands back these
            // same instances instead of creating new ones per position.
            fragmentList.add(StatisticsDetailFragment.newInstance(StatisticsDetailFragment.TYPE_WEEK));
            fragmentList.add(StatisticsDetailFragment.newInstance(StatisticsDetailFragment.TYPE_MONTH));
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }
    }

    @Override
    protected void initData() {
        mCstvWeek.setText("周统计");
        mCstvMonth.setText("月统计");
        // Week starts checked to match the pager's initial page 0.
        mCstvWeek.setChecked(true);
        // This constructor ties the adapter to the host activity's fragment manager and lifecycle,
        // not to this fragment's child manager.
        mVpAdapter = new VpAdapter(getActivity());
        //禁止滑动
        mViewPager.setUserInputEnabled(false);
        //离屏缓存一个页面
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mVpAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d(TAG, "onPageSelected: " + position);
            }
        });
    }

    private void initClicks() {
        mCstvWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkItem(0);
                // The false argument switches to the page at once, without the smooth-scroll
                // animation.
                mViewPager.setCurrentItem(0, false);
            }
        });
        mCstvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkItem(1);
                mViewPager.setCurrentItem(1, false);
            }
        });
    }

    /**
     * Any position other than 0 selects the month label.
     */
    private void checkItem(int position) {
        if (position == 0) {
            mCstvWeek.setChecked(true);
            mCstvMonth.setChecked(false);
        } else {
            mCstvWeek.setChecked(false);
            mCstvMonth.setChecked(true);
        }
    }
}
