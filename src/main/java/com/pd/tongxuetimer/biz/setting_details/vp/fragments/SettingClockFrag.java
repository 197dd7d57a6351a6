/*
 * Lets the user pick one of three clock-face time periods (60, 120 or 240 minutes) from a
 * single-choice list. onCreateView inflates the layout, and initViews wires up the RecyclerView,
 * adapter, tap listener and back button. initData then builds the three rows, checks the one
 * matching the saved setting and hands the list to the adapter. A tap on an unchecked row moves
 * the check to it, saves its label, posts a TimePeriodChangeEvent on EventBus and records an
 * analytics event.
 */
package com.pd.tongxuetimer.biz.setting_details.vp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseApp;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.event.TimePeriodChangeEvent;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.UMUtils;
import com.pd.tongxuetimer.widgets.ClockView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingClockFrag extends BaseFragment {
    private static final String TAG = "SettingClockFrag";
    private RvAdapter mAdapter;
    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private TextView mTvTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the frag_setting_color layout. initViews must run before initData because
        // initData fills the adapter that initViews creates.
        mRoot = inflater.inflate(R.layout.frag_setting_color, container, false);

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
        mRecyclerView = root.findViewById(R.id.rv_fsc);

        mTvTitle.setText("表盘时间周期配置");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new RvAdapter();
        mAdapter.setOnItemClickListener(new RvItemClick());
        mRecyclerView.setAdapter(mAdapter);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        PeriodVO period60 = new PeriodVO("60分钟", ClockView.TimePeriod.PERIOD60, false);
        PeriodVO period120 = new PeriodVO("120分钟", ClockView.TimePeriod.PERIOD120, false);
        PeriodVO period240 = new PeriodVO("240分钟", ClockView.TimePeriod.PERIOD240, false);

        // 读取用户之前保存的设置
        String periodDesc = SPManager.getInstance().getSettingsSP().getString("key_time_period");
        if (periodDesc.equals(ClockView.TimePeriod.PERIOD60.getDesc())) {
            period60.setChecked(true);
        } else if (periodDesc.equals(ClockView.TimePeriod.PERIOD120.getDesc())) {
            period120.setChecked(true);
        } else if (periodDesc.equals(ClockView.TimePeriod.PERIOD240.getDesc())) {
            period240.setChecked(true);
        } else {
            period60.setChecked(true);
        }

        List<PeriodVO> vos = new ArrayList<>();
        // Rows appear on screen in this list's order: 60, 120, 240.
        Collections.addAll(vos, period60, period120, period240);

        mAdapter.setNewInstance(vos);
    }

    /**
     * Binds each PeriodVO to an item_setting_detail row: the row text is the VO's label, and the
     * check icon shows only for the checked entry.
     */
    private static class RvAdapter extends BaseQuickAdapter<PeriodVO, BaseViewHolder> {
        public RvAdapter(int layoutResId) {
            super(layoutResId);
        }

        public RvAdapter() {
            this(R.layout.item_setting_detail);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseHolder, PeriodVO item) {
            TextView name = baseHolder.getView(R.id.tv_isd_name);
            ImageView check = baseHolder.getView(R.id.iv_isd_check);

            name.setText(item.getDesc());

            if (item.isChecked()) {
                check.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so row text does not shift
                // when the check moves.
                check.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Handles taps as a single selection over the adapter's list. It is static and reads
     * everything from the adapter argument rather than from the fragment.
     */
    private static class RvItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            PeriodVO clicked = (PeriodVO) adapter.getData().get(position);
            // Tapping the row that is already checked returns early, so nothing is saved, posted
            // or counted again.
            if (clicked.isChecked()) return;

            List<PeriodVO> list = (List<PeriodVO>) adapter.getData();
            for (PeriodVO item : list) {
                // PeriodVO does not override equals, so this is an identity check and only the
                // tapped instance matches. Every other row is unchecked in the same pass.
                if (item.equals(clicked)) {
                    item.setChecked(true);
                    // 保存用户设置
                    SPManager.getInstance().getSettingsSP().put("key_time_period", item.getDesc());

                    EventBus.getDefault().post(TimePeriodChangeEvent.newInstance(item.getPeriod()));

                    //友盟统计-计时器使用-表盘时间时长
                    Map<String, String> map = new HashMap<>();
                    map.put("BiaoPanZhouQi", item.getDesc());
                    // Analytics gets its context from BaseApp because this static listener holds
                    // no fragment reference.
                    UMUtils.getInstance(BaseApp.Companion.getContext()).timerUse(map);
                } else {
                    item.setChecked(false);
                }
            }

            // A full refresh redraws both the newly checked row and the one that lost its check.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One list row: its display label, the TimePeriod it selects, and a checked flag that only
     * initData and the tap handler change.
     */
    private static class PeriodVO {
        private String desc;
        private ClockView.TimePeriod period;
        private boolean checked;

        public PeriodVO(String desc, ClockView.TimePeriod period, boolean checked) {
            this.desc = desc;
            this.period = period;
            this.checked = checked;
        }

        public String getDesc() {
            return desc;
        }

        public ClockView.TimePeriod getPeriod() {
            return period;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @NonNull
        @Override
        public String toString() {
            return "PeriodVO{" +
                    "desc='" + desc + '\'' +
                    ", period=" + period +
                    ", checked=" + checked +
                    '}';
        }
    }
}
