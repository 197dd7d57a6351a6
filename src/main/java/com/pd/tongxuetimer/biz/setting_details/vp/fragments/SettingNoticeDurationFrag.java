/*
 * Lets the user pick how long the notice sound lasts (10, 15 or 30 seconds) from a single-choice
 * list. onCreateView inflates the layout and runs initViews, which builds the RecyclerView,
 * adapter, tap listener and back button. It then runs initData, which makes the three rows and
 * checks the one matching the saved setting. A tap on an unchecked row saves its text label and
 * posts a NoticeDurationChangeEvent with the duration of the NoticeDurationEnum whose description
 * matches that label.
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
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.enums.NoticeDurationEnum;
import com.pd.tongxuetimer.event.NoticeDurationChangeEvent;
import com.pd.tongxuetimer.utils.SPManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置--》提示音时长配置
 */
public class SettingNoticeDurationFrag extends BaseFragment {
    private static final String TAG = "SettingVoiceDurationFra";
    private RvAdapter mAdapter;
    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private TextView mTvTitle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must come before initData, since initData fills the adapter that initViews
        // creates.
        mRoot = inflater.inflate(R.layout.frag_setting_notice_duration, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void initViews(View root) {
        mIvBack = root.findViewById(R.id.iv_header_back);
        mTvTitle = root.findViewById(R.id.tv_header_title);
        mTvTitle.setText("提示音时长配置");

        mRecyclerView = root.findViewById(R.id.rv_fsnd);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new RvAdapter();
        mAdapter.setOnItemClickListener(new RvItemClick());
        mRecyclerView.setAdapter(mAdapter);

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
        NoticeDurationVO duration10 = new NoticeDurationVO(10, false);
        NoticeDurationVO duration15 = new NoticeDurationVO(15, false);
        NoticeDurationVO duration30 = new NoticeDurationVO(30, false);

        // The saved string is compared with each NoticeDurationEnum's getDesc(). Any other value
        // checks the 10-second row, so exactly one row is checked at start.
        String description = SPManager.getInstance().getSettingsSP().getString("key_notice_length");
        if (description.equals(NoticeDurationEnum.NOTICE_DURATION_10.getDesc())) {
            duration10.setChecked(true);
        } else if (description.equals(NoticeDurationEnum.NOTICE_DURATION_15.getDesc())) {
            duration15.setChecked(true);
        } else if (description.equals(NoticeDurationEnum.NOTICE_DURATION_30.getDesc())) {
            duration30.setChecked(true);
        } else {
            duration10.setChecked(true);
        }

        List<NoticeDurationVO> vos = new ArrayList<>();
        Collections.addAll(vos, duration10, duration15, duration30);
        // Rows appear in list order: 10, 15, 30 seconds.
        mAdapter.setNewInstance(vos);
    }

    /**
     * Binds each NoticeDurationVO to an item_setting_detail row. The label is rebuilt from the
     * number, giving the same text as getDescription(), and the check icon is INVISIBLE, not GONE,
     * on unchecked rows.
     */
    private static class RvAdapter extends BaseQuickAdapter<NoticeDurationVO, BaseViewHolder> {
        public RvAdapter() {
            this(R.layout.item_setting_detail);
        }

        public RvAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseHolder, NoticeDurationVO item) {
            TextView name = baseHolder.getView(R.id.tv_isd_name);
            ImageView check = baseHolder.getView(R.id.iv_isd_check);

            name.setText(item.getDuration() + "秒");
            if (item.isChecked()) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static class RvItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            NoticeDurationVO clicked = (NoticeDurationVO) adapter.getData().get(position);
            // Tapping the checked row returns early, so nothing is saved or posted.
            if (clicked.isChecked()) return;

            List<NoticeDurationVO> list = (List<NoticeDurationVO>) adapter.getData();
            for (NoticeDurationVO item : list) {
                // NoticeDurationVO does not override equals, so only the tapped instance matches
                // and every other row is unchecked.
                if (item.equals(clicked)) {
                    item.setChecked(true);
                    // Saves the generated label, for example 15秒 for the 15-second row, under
                    // key_notice_length.
                    SPManager.getInstance().getSettingsSP().put("key_notice_length", clicked.getDescription());

                    // Finds the enum whose getDesc() equals that label and posts its duration. The
                    // first match wins; if none matches, the setting is still saved but no event
                    // is sent.
                    for (NoticeDurationEnum value : NoticeDurationEnum.values()) {
                        if (value.getDesc().equals(clicked.getDescription())) {
                            EventBus.getDefault().post(NoticeDurationChangeEvent.newInstance(value.getDuration()));
                            break;
                        }
                    }
                } else {
                    item.setChecked(false);
                }
            }
            // A full refresh redraws both the newly checked row and the one that was cleared.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One duration row: a number of seconds, a checked flag, and a label fixed at construction.
     */
    private static class NoticeDurationVO {
        private int duration;
        private boolean isChecked;
        private String description;

        public NoticeDurationVO(int duration, boolean isChecked) {
            this.duration = duration;
            this.isChecked = isChecked;
            // The label is derived once from the number, so 30 becomes 30秒. It is the value that
            // gets saved and matched against the enum.
            this.description = duration + "秒";
        }

        public int getDuration() {
            return duration;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getDescription() {
            return description;
        }
    }
}
