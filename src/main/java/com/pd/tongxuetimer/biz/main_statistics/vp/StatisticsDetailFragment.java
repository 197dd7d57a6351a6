/*
 * Shows one statistics page (count, total minutes, day/night share donuts, a per-weekday bar chart
 * and an optional banner ad) for the period chosen by the type passed to newInstance. The type is
 * read from the arguments in onCreate, views are bound in onCreateView, and the figures are
 * recomputed from the store in analyzeData on every onResume and whenever a RefreshStatisticEvent
 * arrives over EventBus. analyzeData loads the period's records through StatisticModel, fills the
 * texts and donuts from that list, then hands this week's records to initChart.
 */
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

    /**
     * Period selectors stored in the arguments; analyzeData matches TYPE_WEEK and TYPE_MONTH, and
     * any other value, including TYPE_ALL, loads all records.
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_WEEK = 7;
    public static final int TYPE_MONTH = 4;
    private static final String TAG = "StatisticDetailFragment";
    private static final String KEY_TYPE = "key_type";

    /**
     * Each page creates its own model, and every analysis goes back to the store through it
     * instead of reusing earlier results.
     */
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
        // Reading the type here, before onCreateView, makes sure mType is set by the time onResume
        // first calls analyzeData.
        handleIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frag_statistics_detail, container, false);
        initViews(mRoot);
        initData();
        // Registered after the views are bound and unregistered in onDestroyView, so
        // onEventRefreshData only runs while the view fields it writes to exist.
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
        // Runs on every onStart, so each time the page starts again a new banner load into
        // mRlBanner begins.
        initNativeAD();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume queries the store again and redraws the figures.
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

        // Text size 0 hides the donut's own label; the percentage is shown in mTvDayPer and
        // mTvNightPer instead.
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
        // Relies on the arguments set by newInstance; without them getArguments returns null and
        // this call throws.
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
        // On an empty list only the count, the minutes and the chart hint are reset; the
        // percentage texts, donuts and chart data keep whatever the previous analysis set.
        if (ObjectUtils.isEmpty(results)) {
            mChart.setShowEmptyDataHint(true);
            mTvCnts.setText(String.valueOf(0));
            mTvMinutes.setText(String.valueOf(0));
            return;
        }
        int cnts = model.getTotalCnts(results);
        int minutes = model.getTotalMinutes(results);

        // Both values already come back as 0 to 100 from StatisticModel; e.g. 2 night records out
        // of 3 give 66.67 and 33.33, shown as 67% and 33%.
        float night = model.getWorkAtNightPer(results);
        float day = model.getWorkAtDayPer(results);
        //四舍五入
        int dayPercent = Math.round(day);
        int nightPercent = Math.round(night);
        Log.d(TAG, "analyzeData: night: " + night + " day: " + day);
        mTvCnts.setText(String.valueOf(cnts));
        mTvMinutes.setText(String.valueOf(minutes));
        mTvDayPer.setText(dayPercent + "%");
        mTvNightPer.setText(nightPercent + "%");

        // DonutProgress takes the progress as a string here and is fed the same rounded percentage
        // as the text.
        mDpDay.setDonut_progress(String.valueOf(dayPercent));
        mDpNight.setDonut_progress(String.valueOf(nightPercent));

        // The chart always uses a new query of this week's records, whatever mType is, so the
        // month page draws the same weekday bars as the week page.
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
        // Each day's sum is truncated to whole minutes on its own, e.g. 90 s of records on Monday
        // gives a bar of 1.
        int monMinutes = model.getTotalMinutes(mon);
        int tueMinutes = model.getTotalMinutes(tue);
        int wedMinutes = model.getTotalMinutes(wed);
        int thuMinutes = model.getTotalMinutes(thu);
        int friMinutes = model.getTotalMinutes(fri);
        int satMinutes = model.getTotalMinutes(sat);
        int sunMinutes = model.getTotalMinutes(sun);
        Log.d(TAG, "initChart: mon: " + monMinutes + " tue: " + tueMinutes + " wed: " + wedMinutes + " thu: " + thuMinutes + " fri: " + friMinutes + " sat: "
        + satMinutes + " sun: " + sunMinutes);
        // The first argument runs 0 to 6 in Monday-to-Sunday order, which is dayOfWeek minus one.
        BarChart.ChartItem monItem = new BarChart.ChartItem(0, monMinutes);
        BarChart.ChartItem tueItem = new BarChart.ChartItem(1, tueMinutes);
        BarChart.ChartItem wedItem = new BarChart.ChartItem(2, wedMinutes);
        BarChart.ChartItem thuItem = new BarChart.ChartItem(3, thuMinutes);
        BarChart.ChartItem friItem = new BarChart.ChartItem(4, friMinutes);
        BarChart.ChartItem satItem = new BarChart.ChartItem(5, satMinutes);
        BarChart.ChartItem sunItem = new BarChart.ChartItem(6, sunMinutes);
        List<BarChart.ChartItem> items = new ArrayList<>(7);
        Collections.addAll(items, monItem, tueItem, wedItem, thuItem, friItem, satItem, sunItem);
        mChart.setData(items);
        // The hint depends on the whole week's truncated minutes: records adding up to 45 s give
        // 0, so the hint shows even though records exist.
        if (model.getTotalMinutes(result) == 0) {
            mChart.setShowEmptyDataHint(true);
        } else {
            mChart.setShowEmptyDataHint(false);
        }
    }

    private void initNativeAD() {
        // requireContext and requireActivity below throw if the fragment is not attached, so an
        // unattached fragment stops here.
        if(!isAdded()){
            return;
        }

        // The banner switch from ADVConstant decides whether any ad request is made at all.
        boolean bannerOpen = ADVConstant.INSTANCE.getBannerOpen(requireContext());
        Log.d(TAG, "initNativeAD: banner广告开关: " + bannerOpen);
        if (!bannerOpen) {
            return;
        }

        int width = ScreenUtils.getAppScreenWidth();
        // Keeps a 640:320 ratio, so the height is half the width: a 1080 px wide screen gives 540.
        int height = width * 320 / 640;

        TT_Express ttExpress = new TT_Express();
        // The boolean before mRlBanner is true only when ChannelMgr reports the channel string
        // "huawei"; the ad is rendered into mRlBanner.
        ttExpress.LoadTTExpress(
                requireActivity(),"YOUR_AD_SLOT_ID",width, height, false,  ChannelMgr.getUmengChannel(requireContext()).equals("huawei"), mRlBanner, new Express_API_TT.TTExpressListener() {
                    // The callbacks only log or do nothing, so the page does not react to load,
                    // click or failure results.
                    @Override
                    public void onDislike() {

                    }

                    @Override
                    public void onLoad(int code) {
                        Log.d(TAG, "onLoad: " + code);
                    }

                    @Override
                    public void onObShow(int code) {
                        Log.d(TAG, "onObShow: " + code);
                    }

                    @Override
                    public void onObClicked(int code) {

                    }

                    @Override
                    public void onRenderFail(String message, int code) {
                        Log.d(TAG, "onRenderFail: " + message + " code: " + code);
                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.d(TAG, "onRenderSuccess: ");
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        Log.d(TAG, "onError: " + code + " msg: " + errorMsg);
                    }
                }
        );
    }

    /**
     * With EventBus's default posting thread mode this runs on the thread that posts the event,
     * and analyzeData writes to views, so the event has to be posted from the main thread.
     */
    @Subscribe
    public void onEventRefreshData(RefreshStatisticEvent event) {
        Log.d(TAG, "onEventRefreshData: " + event.isRefresh());
        analyzeData();
    }
}
