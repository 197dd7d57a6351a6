/*
 * Shows a single-choice list of five notice sounds and marks the one saved in settings. On tap it
 * saves the new choice, reports it to analytics, posts a NoticeSoundChangeEvent carrying the
 * sound's media URL and plays a preview. onCreateView builds the views, fills the list, then stops
 * any playing white noise while remembering the saved white-noise name and whether it was playing;
 * onDestroyView restores it. Each row is a VoiceVO whose desc is the NoticeSoundEnum name, which
 * is both the stored setting value and the key used to find the enum again on click.
 */
package com.pd.tongxuetimer.biz.setting_details.vp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseApp;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.enums.NoticeSoundEnum;
import com.pd.tongxuetimer.event.NoticeSoundChangeEvent;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.UMUtils;
import com.pd.tongxuetimer.utils.sound_manager.SoundManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment : 提示音配置
 */
public class SettingNoticeVoiceFrag extends BaseFragment {

    private static final String TAG = "SettingNoticeVoiceFrag";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private RvAdapter mAdapter;
    /**
     * Set true only when white noise was playing as this view was created; resumeWhiteNoise
     * restarts playback only in that case.
     */
    private boolean mIsPlayingWhiteNoise;
    /**
     * White-noise setting read when the view is created and handed back to SoundManager when the
     * view is destroyed.
     */
    private String mWhiteNoiseName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frag_setting_notice_voice, container, false);
        initViews(mRoot);
        initData();
        // Stops white noise for the life of this view; the matching restore is in onDestroyView.
        pauseWhiteNoise();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops whatever SoundManager is playing, reloads the remembered white noise and restarts
        // it only if it was playing before.
        resumeWhiteNoise();
    }

    @Override
    public void initViews(View view) {
        mIvBack = view.findViewById(R.id.iv_header_back);
        mTvTitle = view.findViewById(R.id.tv_header_title);
        mRecyclerView = view.findViewById(R.id.rv_fsnv);

        mTvTitle.setText("提示音配置");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new RvAdapter();
        mAdapter.setOnItemClickListener(new RvItemClick());
        mRecyclerView.setAdapter(mAdapter);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Row order here is the display order; desc holds the enum name, which is also the value
        // saved under key_notice_voice.
        VoiceVO vo0 = new VoiceVO(NoticeSoundEnum.NOTICE_SOUND_DEFAULT.getName(), false);
        VoiceVO vo1 = new VoiceVO(NoticeSoundEnum.NOTICE_SOUND_HARP.getName(), false);
        VoiceVO vo2 = new VoiceVO(NoticeSoundEnum.NOTICE_SOUND_ALARM.getName(), false);
        VoiceVO vo3 = new VoiceVO(NoticeSoundEnum.NOTICE_SOUND_LADDER.getName(), false);
        VoiceVO vo4 = new VoiceVO(NoticeSoundEnum.NOTICE_SOUND_FLY.getName(), false);

        // 读取已保存的提示音，选中对应选项（未知时选中默认）
        String noticeSound = SPManager.getInstance().getSettingsSP().getString("key_notice_voice");
        Log.d(TAG, "initData: noticeSound: " + noticeSound);
        if (noticeSound.equals(NoticeSoundEnum.NOTICE_SOUND_DEFAULT.getName())) {
            vo0.setChecked(true);
        } else if (noticeSound.equals(NoticeSoundEnum.NOTICE_SOUND_HARP.getName())) {
            vo1.setChecked(true);
        } else if (noticeSound.equals(NoticeSoundEnum.NOTICE_SOUND_ALARM.getName())) {
            vo2.setChecked(true);
        } else if (noticeSound.equals(NoticeSoundEnum.NOTICE_SOUND_LADDER.getName())) {
            vo3.setChecked(true);
        } else if (noticeSound.equals(NoticeSoundEnum.NOTICE_SOUND_FLY.getName())) {
            vo4.setChecked(true);
        } else {
            // A saved value matching none of the five names falls back to the default row, so
            // exactly one row starts checked.
            vo0.setChecked(true);
        }

        ArrayList<VoiceVO> list = new ArrayList<>();
        Collections.addAll(list, vo0, vo1, vo2, vo3, vo4);
        // Hands this list to the adapter as its data; the click handler later changes these same
        // VoiceVO objects in place.
        mAdapter.setNewInstance(list);
    }

    /**
     * 暂停白噪音，同时记录播放状态
     */
    private void pauseWhiteNoise() {
        mWhiteNoiseName = SPManager.getInstance().getSettingsSP().getString("key_white_noise");
        if (SoundManager.getInstance().isPlaying()) {
            mIsPlayingWhiteNoise = true;
            SoundManager.getInstance().stop();
        }
    }

    /**
     * 恢复白噪音的设置，之前在播放时继续播放
     */
    private void resumeWhiteNoise() {
        // Anything SoundManager is still playing at this point is stopped first, so setWhiteNoise
        // starts from a stopped player.
        if (SoundManager.getInstance().isPlaying()) {
            SoundManager.getInstance().stop();
        }
        SoundManager.getInstance().setWhiteNoise(mWhiteNoiseName);
        if (mIsPlayingWhiteNoise) {
            SoundManager.getInstance().play();
        }
    }

    /**
     * Binds each VoiceVO to one item_setting_detail row, showing its name plus a check mark.
     */
    private static class RvAdapter extends BaseQuickAdapter<VoiceVO, BaseViewHolder> {
        public RvAdapter() {
            this(R.layout.item_setting_detail);
        }

        public RvAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoiceVO item) {
            TextView tvName = helper.getView(R.id.tv_isd_name);
            ImageView ivCheck = helper.getView(R.id.iv_isd_check);
            tvName.setText(item.getDesc());

            if (item.isChecked()) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout stays
                // the same whether or not it is checked.
                ivCheck.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Handles a tap: the tapped row becomes the only checked one, and the choice is saved,
     * reported and announced.
     */
    private static class RvItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            VoiceVO data = (VoiceVO) adapter.getData().get(position);
            // Tapping the row that is already checked does nothing, so there is no repeated save,
            // event, preview or toast.
            if (data.isChecked()) {
                return;
            }
            for (Object item : adapter.getData()) {
                VoiceVO voiceVO = (VoiceVO) item;
                // VoiceVO does not override equals, so this is an identity check: only the tapped
                // object is checked and every other row is cleared.
                if (voiceVO.equals(data)) {
                    voiceVO.setChecked(true);
                    // 切换提示音
                    SPManager.getInstance().getSettingsSP().put("key_notice_voice", data.getDesc());
                    // 友盟统计
                    Map<String, String> map = new HashMap<>();
                    map.put("TiShiYin", voiceVO.getDesc());
                    UMUtils.getInstance(BaseApp.Companion.getContext()).timerUse(map);
                    // 发送提示音变更事件
                    for (NoticeSoundEnum value : NoticeSoundEnum.values()) {
                        // Finds the enum by name to get its media URL. The event, preview and
                        // toast happen only if a name matches; for example, tapping the
                        // NOTICE_SOUND_HARP row posts that constant's media URL.
                        if (value.getName().equals(data.getDesc())) {
                            EventBus.getDefault().post(NoticeSoundChangeEvent.newInstance(value.getMediaUrl()));
                            previewNotice(data.getDesc());
                            ToastUtils.showShort("切换提示音成功: " + value.getName());
                            break;
                        }
                    }
                } else {
                    voiceVO.setChecked(false);
                }
            }
            // Redraws every row so the previously checked row loses its mark.
            adapter.notifyDataSetChanged();
        }

        /**
         * 预览提示音效
         */
        private void previewNotice(String name) {
            SoundManager.getInstance().previewNotice(name);
        }
    }

    /**
     * One list row: the displayed name and whether it is the selected one.
     */
    private static class VoiceVO {
        private String desc;
        private boolean isChecked;

        public VoiceVO(String desc, boolean isChecked) {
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
            return "VoiceVO{" +
                    "desc='" + desc + '\'' +
                    ", isCheckd=" + isChecked +
                    '}';
        }
    }
}
