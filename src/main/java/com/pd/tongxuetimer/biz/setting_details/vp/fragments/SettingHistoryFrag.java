/*
 * Shows the stored timing records as a list of start times and elapsed durations. onCreateView
 * inflates the history layout, then calls initViews to set up the RecyclerView and back button. It
 * then calls initData, which sets the title, creates the adapter and fills it with every
 * RecordEntity from the ObjectBox box, in reverse of the order getAll returns them. Rows have no
 * click handling.
 */
package com.pd.tongxuetimer.biz.setting_details.vp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.orm.entity.RecordEntity;
import com.pd.tongxuetimer.orm.object_box.BoxManager;

import java.util.Collections;
import java.util.List;

public class SettingHistoryFrag extends BaseFragment {
    private static final String TAG = "SettingHistoryFrag";
    private RvAdapter mAdapter;
    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private View mRoot;
    private TextView mTvTitle;

    public static SettingHistoryFrag newInstance() {
        return new SettingHistoryFrag();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run first because initData uses the RecyclerView and title view that
        // initViews looks up.
        mRoot = inflater.inflate(R.layout.frag_setting_history, container, false);

        initViews(mRoot);
        initData();

        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initViews(View root) {
        mIvBack = root.findViewById(R.id.iv_header_back);
        mTvTitle = root.findViewById(R.id.tv_header_title);
        mRecyclerView = root.findViewById(R.id.rv_fsh);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the host activity.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        mTvTitle.setText("历史记录");

        // Unlike the other settings lists, the adapter is created and attached here, after
        // initViews has set the layout manager.
        mAdapter = new RvAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Loads every record at once with no paging. Reversing puts the last entry getAll returned
        // at the top of the list.
        List<RecordEntity> all = BoxManager.get().boxFor(RecordEntity.class).getAll();
        Collections.reverse(all);
        Log.d(TAG, "initData: " + CollectionUtils.toString(all));

        mAdapter.setNewInstance(all);
    }

    /**
     * Binds a RecordEntity to an item_setting_history row, reading the record's startMillis and
     * endMillis fields directly.
     */
    private static class RvAdapter extends BaseQuickAdapter<RecordEntity, BaseViewHolder> {
        public RvAdapter(int layoutResId) {
            super(layoutResId);
        }

        public RvAdapter() {
            this(R.layout.item_setting_history);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseHolder, RecordEntity item) {
            TextView date = baseHolder.getView(R.id.tv_ish_date);
            TextView duration = baseHolder.getView(R.id.tv_ish_duration);

            // Only the start time is shown as a date: month, day, then hour and minute on a
            // 24-hour clock.
            String dateStr = TimeUtils.millis2String(item.startMillis, "MM月dd日 HH:mm");
            // The elapsed time is shown in whole minutes and seconds, e.g. 90000 ms shows as
            // 01分30秒, 4200000 ms as 70分00秒.
            long d = item.endMillis - item.startMillis;
            // Both parts use integer division, so leftover milliseconds are dropped; 90999 ms
            // still shows as 01分30秒.
            String durationStr = String.format("%02d分%02d秒", d / 60000, d / 1000 % 60);

            date.setText(dateStr);
            duration.setText(durationStr);
        }
    }
}
