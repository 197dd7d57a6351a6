/*
 * Shows a white-noise picker with three choice buttons plus a play/pause pair, and drives the
 * shared SoundManager from them. The chosen sound name lives in whiteNoise. It is restored from
 * and saved to the settings store, and each tap reports it to analytics. Play and pause swap which
 * icon is visible, and that visibility is how selectAndPlay tells whether sound is running.
 * WhiteNoisePlayEvent from the EventBus updates only the icons. About two seconds after setup, a
 * banner ad is loaded into mRlBanner if its switch is on.
 */
package com.pd.tongxuetimer.biz.main_white_noise;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import api.express.Express_API_TT;

import com.blankj.utilcode.util.ScreenUtils;
import com.zenvivel.dtcommon.utils.ChannelMgr;
import com.zenvivel.toutiaolibrary.TT_Express;
import com.pd.tongxuetimer.ADVConstant;
import com.pd.tongxuetimer.R;
import com.pd.tongxuetimer.base.BaseApp;
import com.pd.tongxuetimer.base.BaseFragment;
import com.pd.tongxuetimer.enums.WhiteNoiseEnum;
import com.pd.tongxuetimer.event.WhiteNoisePlayEvent;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.UMUtils;
import com.pd.tongxuetimer.utils.sound_manager.SoundManager;
import com.pd.tongxuetimer.widgets.ChoiceStateButton;
import com.pd.tongxuetimer.widgets.WaveView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainWhiteNoiseFrag extends BaseFragment {
    private static final String TAG = MainWhiteNoiseFrag.class.getSimpleName();

    private RelativeLayout mRlBanner;
    private ImageView mIvPause;
    private ImageView mIvPlay;
    private WaveView mWaveView;
    private ChoiceStateButton mCsb0;
    private ChoiceStateButton mCsb1;
    private ChoiceStateButton mCsb3;

    /**
     * This is the display name of the current sound. It is used as the stored setting, as the
     * SoundManager key and in analytics keys.
     */
    private String whiteNoise;

    public static MainWhiteNoiseFrag newInstance() {
        return new MainWhiteNoiseFrag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.frag_main_white_noise, container, false);
        // Views must be bound before initData, because selectItem there checks buttons and would
        // otherwise hit null fields.
        initViews(mRoot);
        // Registering here and unregistering in onDestroyView ties event delivery to the view's
        // lifetime.
        EventBus.getDefault().register(this);
        initData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews(View root) {
        mIvPause = root.findViewById(R.id.iv_fmw_pause);
        mIvPlay = root.findViewById(R.id.iv_fmw_play);
        mWaveView = root.findViewById(R.id.wave_fmw);
        mRlBanner = root.findViewById(R.id.rl_fmw_banner);
        mCsb0 = root.findViewById(R.id.csb_fmw_0);
        mCsb1 = root.findViewById(R.id.csb_fmw_1);
        mCsb3 = root.findViewById(R.id.csb_fmw_3);

        mCsb0.setText(WhiteNoiseEnum.WHITE_NOISE_0_RAIN.getName());
        mCsb1.setText(WhiteNoiseEnum.WHITE_NOISE_1_SEA.getName());
        mCsb3.setText(WhiteNoiseEnum.WHITE_NOISE_3_FIRE.getName());

        initClicks();
    }

    @Override
    protected void initData() {
        // An empty or unset value falls back to the sea sound.
        whiteNoise = SPManager.getInstance().getSettingsSP().getString("key_white_noise");
        if(TextUtils.isEmpty(whiteNoise)) whiteNoise = WhiteNoiseEnum.WHITE_NOISE_1_SEA.getName();
        // Each known name maps to its button index. Thunder (4) has no button, so every button
        // ends up unchecked. An unknown name goes to index 5, which the default case turns back
        // into sea and saves.
        if(whiteNoise.equals(WhiteNoiseEnum.WHITE_NOISE_0_RAIN.getName())) {
            selectItem(0);
        } else if(whiteNoise.equals(WhiteNoiseEnum.WHITE_NOISE_1_SEA.getName())) {
            selectItem(1);
        } else if(whiteNoise.equals(WhiteNoiseEnum.WHITE_NOISE_3_FIRE.getName())) {
            selectItem(3);
        } else if(whiteNoise.equals(WhiteNoiseEnum.WHITE_NOISE_4_THUNDER.getName())) {
            selectItem(4);
        } else {
            selectItem(5);
        }
        // The ad load waits two seconds and is delivered on the main thread, since it touches
        // views.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        initNativeAD();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initClicks() {
        // 初始只显示播放按钮
        mIvPause.setVisibility(View.GONE);
        mCsb0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAndPlay(0);
            }
        });
        mCsb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAndPlay(1);
            }
        });
        mCsb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAndPlay(3);
            }
        });
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound starts first, then the icons swap.
                SoundManager.getInstance().play();
                onPlayClicked(v);
            }
        });
        mIvPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance().stop();
                onPauseClicked(v);
            }
        });
    }

    /**
     * Shows play, hides pause, and blocks a second pause tap for 500 ms. It then logs the stop
     * under a key that includes the current sound name. v must be attached to a window, because
     * its handler is used for the delay.
     */
    private void onPauseClicked(View v){
        mIvPause.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.VISIBLE);
        mIvPause.setClickable(false);
        v.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvPause.setClickable(true);
            }
        }, 500);
        Map<String, String> map = new HashMap<>();
        map.put("BaiZaoYin-" + whiteNoise, "停止");
        UMUtils.getInstance(BaseApp.Companion.getContext()).funcNum(map);
    }
    /**
     * Mirrors onPauseClicked: it shows pause, locks play for 500 ms and logs a play event.
     */
    private void onPlayClicked(View v){
        mIvPlay.setVisibility(View.GONE);
        mIvPause.setVisibility(View.VISIBLE);
        mIvPlay.setClickable(false);
        v.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvPlay.setClickable(true);
            }
        }, 500);
        Map<String, String> map = new HashMap<>();
        map.put("BaiZaoYin-" + whiteNoise, "播放");
        UMUtils.getInstance(BaseApp.Companion.getContext()).funcNum(map);
    }

    /**
     * 选中某一项
     * @param item
     */
    private void selectItem(int item) {
        // Checks at most one button and sets whiteNoise to match. Cases 4 and the default leave
        // all three buttons unchecked.
        switch (item) {
            case 0:
                mCsb0.setChecked(true);
                mCsb1.setChecked(false);
                mCsb3.setChecked(false);
                whiteNoise = WhiteNoiseEnum.WHITE_NOISE_0_RAIN.getName();
                break;
            case 1:
                mCsb0.setChecked(false);

                mCsb1.setChecked(true);
                mCsb3.setChecked(false);
                whiteNoise = WhiteNoiseEnum.WHITE_NOISE_1_SEA.getName();
                break;
            case 3:
                mCsb0.setChecked(false);
                mCsb1.setChecked(false);

                mCsb3.setChecked(true);
                whiteNoise = WhiteNoiseEnum.WHITE_NOISE_3_FIRE.getName();
                break;
            case 4:
                mCsb0.setChecked(false);
                mCsb1.setChecked(false);
                mCsb3.setChecked(false);

                whiteNoise = WhiteNoiseEnum.WHITE_NOISE_4_THUNDER.getName();
                break;
            default:
                mCsb0.setChecked(false);
                mCsb1.setChecked(false);
                mCsb3.setChecked(false);

                whiteNoise = WhiteNoiseEnum.WHITE_NOISE_1_SEA.getName();
                break;
        }
        // The choice is saved and handed to SoundManager on every call, including during initData.
        SPManager.getInstance().getSettingsSP().put("key_white_noise", whiteNoise);
        SoundManager.getInstance().setWhiteNoise(whiteNoise);
    }

    /**
     * 选中并播放某一项
     * @param item
     */
    private void selectAndPlay(int item) {
        // If play is visible, nothing is sounding, so a play click starts it. Otherwise the code
        // clicks pause and then play, which stops the old sound and restarts with the new one.
        // These performClick calls run the listeners right away, so playback and the icon state
        // both change.
        selectItem(item);

        if(mIvPlay.getVisibility() == View.VISIBLE) {
            mIvPlay.performClick();
        } else {
            mIvPause.performClick();
            mIvPlay.performClick();
        }
    }

    /**
     * 核心播放逻辑
     * @param name
     */
    private void play(String name) {
        // While playing, the new sound is switched in and played. Otherwise it is only set for the
        // next play.
        if(SoundManager.getInstance().isPlaying()) {
            SoundManager.getInstance().setAndPlay(name);
        } else {
            SoundManager.getInstance().setWhiteNoise(name);
        }
    }


    /**
     * 初始化原生广告
     */
    private void initNativeAD() {
        // The ad runs two seconds after setup, when the fragment may already be detached. Stopping
        // here keeps requireContext and requireActivity from throwing.
        if (!isAdded()) return;
        // 确认开关
        boolean open = ADVConstant.INSTANCE.getBannerOpen(requireContext());
        Log.d(TAG, "initNativeAD: banner广告开关: " + open);
        if(!open) {
            return;
        }
        /**
         * 一些广告要求
         * 1. 按照比例 expressViewWidth * 320 / 640
         * 2. 再加上 100
         */
        int width = ScreenUtils.getAppScreenWidth();   // 宽度，全屏固定宽度
        // Multiplying before dividing keeps integer precision. A width of 1080 gives 1080*320/640
        // + 100 = 640.
        int height = width * 320 / 640 + 100;   // 高度
        // 主渠道，获取渠道号
        String channel = ChannelMgr.getUmengChannel(requireContext());
        String placementId = "946125182";

        // The sixth argument is true only when the channel string is exactly "huawei".
        new TT_Express().LoadTTExpress(requireActivity(),
                placementId,
                width,
                height,
                false,
                channel.equals("huawei"),
                mRlBanner,
                new Express_API_TT.TTExpressListener() {
                    @Override
                    public void onError(int code, String errorMsg) {
                        Log.d(TAG, "onError: " + code + " msg: " + errorMsg);
                    }

                    @Override
                    public void onLoad(int code) {
                        Log.d(TAG, "onLoad: " + code);
                    }

                    @Override
                    public void onObClicked(int code) {

                    }

                    @Override
                    public void onObShow(int code) {
                        Log.d(TAG, "onObShow: " + code);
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
                    public void onDislike() {

                    }
                });

    }

    /**
     * Outside senders use this event to keep the icons in line with playback. It calls
     * onPauseClicked or onPlayClicked with the matching icon, which also logs analytics but does
     * not call SoundManager.
     */
    @Subscribe
    public void onEventWhiteNoisePlay(WhiteNoisePlayEvent event) {
        Log.d(TAG, "onEventWhiteNoisePlay: isStop: " + event.isStop());
        if(event.isStop()) {
            onPauseClicked(mIvPause);
        } else {
            onPlayClicked(mIvPlay);
        }
    }
}
