/*
 * Shows a single-choice list of four white-noise sounds and marks the one saved in settings. On
 * tap it saves the new name and posts a WhiteNoiseChangeEvent with that sound's media URL.
 * onCreateView builds the views, then fills the list. Each row is a WhiteNoiseVO whose desc is the
 * WhiteNoiseEnum name, used both as the stored value and to find the enum again on click. Unlike
 * the notice-sound screen, it does not control playback itself; it only posts events, including a
 * preview event with a false flag whenever the fragment stops.
 */
package com.pd.tongxuetimer.biz.setting_details.vp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.enums.WhiteNoiseEnum;
import com.pd.tongxuetimer.event.WhiteNoiseChangeEvent;
import com.pd.tongxuetimer.event.WhiteNoisePreviewEvent;
import com.pd.tongxuetimer.utils.SPManager;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment : 白噪音配置
 */
public class SettingWhiteNoiseFrag extends BaseFragment {

    private static final String TAG = "SettingWhiteNoiseFrag";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private RvAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frag_setting_white_noise, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop runs whenever this screen leaves view, including after the back button finishes
        // the activity, so this preview event with a false flag is posted on every exit.
        EventBus.getDefault().post(WhiteNoisePreviewEvent.newInstance(false, ""));
    }

    @Override
    public void initViews(View view) {
        mIvBack = view.findViewById(R.id.iv_header_back);
        mTvTitle = view.findViewById(R.id.tv_header_title);
        mRecyclerView = view.findViewById(R.id.rv_fswn);

        mTvTitle.setText("白噪音配置");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new RvAdapter();
        mAdapter.setOnItemClickListener(new RvItemClick());
        mRecyclerView.setAdapter(mAdapter);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Row order here is the display order; each desc is the enum name, which is also the value
        // saved under key_white_noise.
        WhiteNoiseVO vo0 = new WhiteNoiseVO(WhiteNoiseEnum.WHITE_NOISE_0_RAIN.getName(), false);
        WhiteNoiseVO vo1 = new WhiteNoiseVO(WhiteNoiseEnum.WHITE_NOISE_1_SEA.getName(), false);
        WhiteNoiseVO vo2 = new WhiteNoiseVO(WhiteNoiseEnum.WHITE_NOISE_3_FIRE.getName(), false);
        WhiteNoiseVO vo3 = new WhiteNoiseVO(WhiteNoiseEnum.WHITE_NOISE_4_THUNDER.getName(), false);

        // 读取已保存的白噪音，选中对应选项
        String whiteNoise = SPManager.getInstance().getSettingsSP().getString("key_white_noise");
        // There is no else branch: a saved value matching none of the four names leaves every row
        // unchecked, and the first tap on any row is then treated as a change.
        if (whiteNoise.equals(WhiteNoiseEnum.WHITE_NOISE_0_RAIN.getName())) {
            vo0.setChecked(true);
        } else if (whiteNoise.equals(WhiteNoiseEnum.WHITE_NOISE_1_SEA.getName())) {
            vo1.setChecked(true);
        } else if (whiteNoise.equals(WhiteNoiseEnum.WHITE_NOISE_3_FIRE.getName())) {
            vo2.setChecked(true);
        } else if (whiteNoise.equals(WhiteNoiseEnum.WHITE_NOISE_4_THUNDER.getName())) {
            vo3.setChecked(true);
        }

        ArrayList<WhiteNoiseVO> list = new ArrayList<>();
        Collections.addAll(list, vo0, vo1, vo2, vo3);
        // Hands this list to the adapter as its data; clicks later change these same objects in
        // place.
        mAdapter.setNewInstance(list);
    }


    /**
     * Binds each WhiteNoiseVO to an item_setting_detail row, using the same layout and ids as the
     * notice-sound list.
     */
    private static class RvAdapter extends BaseQuickAdapter<WhiteNoiseVO, BaseViewHolder> {
        public RvAdapter() {
            this(R.layout.item_setting_detail);
        }

        public RvAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WhiteNoiseVO item) {
            TextView tvName = helper.getView(R.id.tv_isd_name);
            ImageView ivCheck = helper.getView(R.id.iv_isd_check);
            tvName.setText(item.getDesc());

            if (item.isChecked()) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the check mark's space, so checked and unchecked rows keep the
                // same layout.
                ivCheck.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static class RvItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            WhiteNoiseVO data = (WhiteNoiseVO) adapter.getData().get(position);
            // Tapping the already checked row returns before any save or event.
            if (data.isChecked()) {
                return;
            }
            for (Object item : adapter.getData()) {
                WhiteNoiseVO whiteNoiseVO = (WhiteNoiseVO) item;
                // WhiteNoiseVO does not override equals, so only the tapped object itself is
                // checked and all others are cleared.
                if (whiteNoiseVO.equals(data)) {
                    whiteNoiseVO.setChecked(true);
                    // 切换白噪音
                    SPManager.getInstance().getSettingsSP().put("key_white_noise", data.getDesc());
                    // 发送白噪音变更事件
                    for (WhiteNoiseEnum value : WhiteNoiseEnum.values()) {
                        // The change event is posted only when an enum name matches the tapped
                        // row's name; this screen shows no preview or toast.
                        if (value.getName().equals(data.getDesc())) {
                            EventBus.getDefault().post(WhiteNoiseChangeEvent.newInstance(value.getMediaUrl()));
                            break;
                        }
                    }
                } else {
                    whiteNoiseVO.setChecked(false);
                }
            }
            // Redraws every row so the old check mark disappears.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * One list row: the displayed white-noise name and whether it is the selected one.
     */
    private static class WhiteNoiseVO {
        private String desc;
        private boolean isChecked;

        public WhiteNoiseVO(String desc, boolean isChecked) {
            this.desc = desc;
            this.isChecked = isChecked;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            return "WhiteNoiseVO{" +
                    "desc='" + desc + '\'' +
                    ", isChecked=" + isChecked +
                    '}';
        }
    }
}
