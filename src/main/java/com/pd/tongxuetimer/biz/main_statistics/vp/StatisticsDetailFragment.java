package com.pd.tongxuetimer.biz.main_statistics.vp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import api.express.Express_API_TT;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zenvivel.dtcommon.utils.ChannelMgr;
import com.zenvivel.toutiaolibrary.TT_Express;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.pd.tongxuetimer.ADVConstant;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.biz.main_statistics.model.StatisticModel;
import com.pd.tongxuetimer.event.RefreshStatisticEvent;
import com.pd.tongxuetimer.orm.entity.RecordEntity;
import com.pd.tongxuetimer.widgets.BarChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StatisticsDetailFragment extends BaseFragment {

    public static final int TYPE_ALL = 1;
    public static final int TYPE_WEEK = 7;
    public static final int TYPE_MONTH = 4;
    private static final String TAG = "StatisticDetailFragment";
    private static final String KEY_TYPE = "key_type";

    private StatisticModel model = new StatisticModel();

    private TextView mTvCnts;
    private TextView mTvMinutes;
    private TextView mTvDayPer;
    private TextView mTvNightPer;
    private DonutProgress mDpDay;
    private DonutProgress mDpNight;
    private BarChart mChart;
    private RelativeLayout mRlBanner;

    private int mType;

    public static StatisticsDetailFragment newInstance(int type) {
        StatisticsDetailFragment fragment = new StatisticsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frag_statistics_detail, container, false);
        initViews(mRoot);
        initData();
        EventBus.getDefault().register(this);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        //无需在这里初始化数据，在onResume()时保证数据更新
    }

    @Override
    public void onStart() {
        super.onStart();
        initNativeAD();
    }

    @Override
    public void onResume() {
        super.onResume();
        analyzeData();
    }

    @Override
    public void initViews(View view) {
        mTvCnts = view.findViewById(R.id.tv_fsd_cnts);
        mTvMinutes = view.findViewById(R.id.tv_fsd_minutes);
        mTvDayPer = view.findViewById(R.id.tv_fsd_day_per);
        mTvNightPer = view.findViewById(R.id.tv_fsd_night_per);
        mDpDay = view.findViewById(R.id.dp_fsd_day);
        mDpNight = view.findViewById(R.id.dp_fsd_night);
        mChart = view.findViewById(R.id.chart_fsd);
        mRlBanner = view.findViewById(R.id.rl_fsd_banner);

        mDpDay.setTextSize(0f);
        mDpDay.setFinishedStrokeColor(ColorUtils.getColor(R.color.donut_finished_color));
        mDpDay.setUnfinishedStrokeColor(ColorUtils.getColor(R.color.donut_unfinished_color));
        mDpDay.setStartingDegree(0);
        mDpDay.setFinishedStrokeWidth(15f);
        mDpDay.setUnfinishedStrokeWidth(15f);

        mDpNight.setTextSize(0f);
        mDpNight.setFinishedStrokeColor(ColorUtils.getColor(R.color.donut_finished_color));
        mDpNight.setUnfinishedStrokeColor(ColorUtils.getColor(R.color.donut_unfinished_color));
        mDpNight.setStartingDegree(0);
        mDpNight.setFinishedStrokeWidth(15f);
        mDpNight.setUnfinishedStrokeWidth(15f);
    }

    private void handleIntent() {
        mType = getArguments().getInt(KEY_TYPE);
        Log.d(TAG, "handleIntent: " + mType);
    }

    private void analyzeData() {
        List<RecordEntity> results;
        if (mType == TYPE_WEEK) {
            results = model.getRecordsOfThisWeek();
            Log.d(TAG, "initData: results of week: " + results);
        } else if (mType == TYPE_MONTH) {
            results = model.getRecordsOfThisMonth();
            Log.d(TAG, "initData: results of month: " + results);
        } else {
            results = model.getAllRecords();
            Log.d(TAG, "analyzeData: results of all: " + results);
        }
        if (ObjectUtils.isEmpty(results)) {
            mChart.setShowEmptyDataHint(true);
            mTvCnts.setText(String.valueOf(0));
            mTvMinutes.setText(String.valueOf(0));
            return;
        }
        int cnts = model.getTotalCnts(results);
        int minutes = model.getTotalMinutes(results);

        float night = model.getWorkAtNightPer(results);
        float day = model.getWorkAtDayPer(results);
        //四舍五入
        int dUse = Math.round(day);
        int nUse = Math.round(night);
        Log.d(TAG, "analyzeData: night: " + night + " day: " + day);
        mTvCnts.setText(String.valueOf(cnts));
        mTvMinutes.setText(String.valueOf(minutes));
        mTvDayPer.setText(dUse + "%");
        mTvNightPer.setText(nUse + "%");

        mDpDay.setDonut_progress(String.valueOf(dUse));
        mDpNight.setDonut_progress(String.valueOf(nUse));

        initChart(model.getRecordsOfThisWeek());
    }

    private void initChart(List<RecordEntity> result) {
        // dayOfWeek: 1 = Monday ... 7 = Sunday
        List<RecordEntity> mon = model.getRecordsDayOfTheWeek(1, result);
        List<RecordEntity> tue = model.getRecordsDayOfTheWeek(2, result);
        List<RecordEntity> wed = model.getRecordsDayOfTheWeek(3, result);
        List<RecordEntity> thu = model.getRecordsDayOfTheWeek(4, result);
        List<RecordEntity> fri = model.getRecordsDayOfTheWeek(5, result);
        List<RecordEntity> sat = model.getRecordsDayOfTheWeek(6, result);
        List<RecordEntity> sun = model.getRecordsDayOfTheWeek(7, result);
        Log.d(TAG, "initChart: mon: " + mon.toString() + " tue: " + tue.toString() + " wed: " + wed + " thu: " + thu +
                " fri: " + fri + " sat: " + sat + " sun: " + sun);
        int mMon = model.getTotalMinutes(mon);
        int mTue = model.getTotalMinutes(tue);
        int mWed = model.getTotalMinutes(wed);
        int mThu = model.getTotalMinutes(thu);
        int mFri = model.getTotalMinutes(fri);
        int mSat = model.getTotalMinutes(sat);
        int mSun = model.getTotalMinutes(sun);
        Log.d(TAG, "initChart: mon: " + mMon + " tue: " + mTue + " wed: " + mWed + " thu: " + mThu + " fri: " + mFri + " sat: "
        + mSat + " sun: " + mSun);
        BarChart.ChartItem monItem = new BarChart.ChartItem(0, mMon);
        BarChart.ChartItem tueItem = new BarChart.ChartItem(1, mTue);
        BarChart.ChartItem wedItem = new BarChart.ChartItem(2, mWed);
        BarChart.ChartItem thuItem = new BarChart.ChartItem(3, mThu);
        BarChart.ChartItem friItem = new BarChart.ChartItem(4, mFri);
        BarChart.ChartItem satItem = new BarChart.ChartItem(5, mSat);
        BarChart.ChartItem sunItem = new BarChart.ChartItem(6, mSun);
        List<BarChart.ChartItem> items = new ArrayList<>(7);
        Collections.addAll(items, monItem, tueItem, wedItem, thuItem, friItem, satItem, sunItem);
        mChart.setData(items);
        if (model.getTotalMinutes(result) == 0) {
            mChart.setShowEmptyDataHint(true);
        } else {
            mChart.setShowEmptyDataHint(false);
        }
    }

    private void initNativeAD() {
        if(!isAdded()){
            return;
        }

        boolean bannerOpen = ADVConstant.INSTANCE.getBannerOpen(requireContext());
        Log.d(TAG, "initNativeAD: banner广告开关: " + bannerOpen);
        if (!bannerOpen) {
            return;
        }

        int screenWidthDp = ScreenUtils.getAppScreenWidth();
        int screenHeightDp =  screenWidthDp * 320 / 640;

        TT_Express express_api_tt = new TT_Express();
        express_api_tt.LoadTTExpress(
                requireActivity(),"YOUR_AD_SLOT_ID",screenWidthDp, screenHeightDp, false,  ChannelMgr.getUmengChannel(requireContext()).equals("huawei"), mRlBanner, new Express_API_TT.TTExpressListener() {
                    @Override
                    public void onDislike() {

                    }

                    @Override
                    public void onLoad(int i) {
                        Log.d(TAG, "onLoad: " + i);
                    }

                    @Override
                    public void onObShow(int i) {
                        Log.d(TAG, "onObShow: " + i);
                    }

                    @Override
                    public void onObClicked(int i) {

                    }

                    @Override
                    public void onRenderFail(String s, int i) {
                        Log.d(TAG, "onRenderFail: " +s + " code: " + i);
                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.d(TAG, "onRenderSuccess: ");
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.d(TAG, "onError: " + i + " msg: " + s);
                    }
                }
        );
    }

    @Subscribe
    public void onEventRefreshData(RefreshStatisticEvent event) {
        Log.d(TAG, "onEventRefreshData: " + event.isRefresh());
        analyzeData();
    }
}
