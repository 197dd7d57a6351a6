/*
 * Binder handed to clients of TimerService; it controls the countdown timer, sound playback and
 * vibration. startTimer must be called first, because it caches the service's CDTimer in mTimer
 * before the service starts it, and the other timer methods act on that cached reference. The
 * sound methods drive the shared StarrySky player and, after a stop, clear the playlist and
 * restore repeat mode 200. White-noise state is read from the settings key key_white_noise.
 */
package com.pd.tongxuetimer.services.timer_service;

import android.os.Binder;
import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.manager.PlaybackStage;
import com.pd.tongxuetimer.enums.WhiteNoiseEnum;
import com.pd.tongxuetimer.utils.CDTimer;
import com.pd.tongxuetimer.utils.SPManager;
import com.pd.tongxuetimer.utils.sound_manager.SoundManager;

public class CDTimerBinder extends Binder implements ITimerBinder {

    /**
     * Owning service, passed in from TimerService.onCreate and returned by getService.
     */
    private TimerService mService;

    /**
     * Null until startTimer runs; the null-guarded methods do nothing while it is null.
     */
    private CDTimer mTimer;

    private static final String TAG = "CDTimerBinder";

    public CDTimerBinder(TimerService service) {
        mService = service;
    }

    @Override
    public TimerService getService() {
        return mService;
    }

    @Override
    public boolean isScheduling() {
        // With no timer yet, nothing can be running.
        if (ObjectUtils.isEmpty(mTimer)) {
            return false;
        }
        return mTimer.isScheduling();
    }

    @Override
    public void startTimer(CDTimer.Listener listener) {
        // 获取计时器
        mTimer = mService.getTimer();
        // The timer is cached before starting, so the guarded calls reach it from here on; the
        // service stores the listener as its proxy for all timer callbacks.
        mService.startTimer(listener);
    }

    @Override
    public void stopTimer() {
        if (!ObjectUtils.isEmpty(mTimer)) {
            mTimer.stopTimer();
        }
    }

    @Override
    public void stopTimerManually() {
        if (!ObjectUtils.isEmpty(mTimer)) {
            mTimer.stopTimerManually();
        }
    }

    @Override
    public void setTotalTime(long totalTime) {
        if (ObjectUtils.isNotEmpty(mTimer)) {
            // Takes effect only after startTimer; the correction timestamp is reset to the current
            // wall-clock time together with the new total.
            mTimer.setTotalMillis(totalTime);
            mTimer.setCorrectMillis(System.currentTimeMillis());
        }
    }

    @Override
    public void addTimerListener(CDTimer.Listener listener) {
        if (ObjectUtils.isNotEmpty(mTimer)) {
            mTimer.addListener(listener);
        }
    }

    @Override
    public void removeTimerListener(CDTimer.Listener listener) {
        if (ObjectUtils.isNotEmpty(mTimer)) {
            mTimer.removeListener(listener);
        }
    }

    @Override
    public long getTotalTime() {
        // Unlike the methods above, this has no null check, so startTimer must have run before
        // this getter and the three below it are used.
        return mTimer.getTotalMillis();
    }

    @Override
    public long getStartTime() {
        return mTimer.getStartMillis();
    }

    @Override
    public long getCorrectTime() {
        return mTimer.getCorrectMillis();
    }

    @Override
    public void setCorrectTime(long correctTime) {
        mTimer.setCorrectMillis(correctTime);
    }

    @Override
    public void playWhiteNoise(SongInfo songInfo) {
        PlayerControl control = StarrySky.with();
        // Uses the same repeat-mode arguments that the stop methods restore.
        control.setRepeatMode(200, true);
        control.playMusicByInfo(songInfo);
    }

    @Override
    public void stopWhiteNoise() {
        PlayerControl control = StarrySky.with();
        // Pauses only when something is playing, then stops and clears the playlist so the next
        // play starts from an empty list.
        if (control.isPlaying()) {
            control.pauseMusic();
        }

        control.stopMusic();
        control.clearPlayList();
        control.setRepeatMode(200, true);
    }

    @Override
    public void playNoticeSound(SongInfo songInfo) {
        PlayerControl control = StarrySky.with();
        // Stops whatever is playing, including white noise, and empties the playlist so the notice
        // sound is the only item.
        if (control.isPlaying()) {
            control.stopMusic();
        }
        control.setRepeatMode(200, true);
        control.clearPlayList();
        control.playMusicByInfo(songInfo);
        Log.d(TAG, "playNoticeSound: " + CollectionUtils.toString(control.getPlayList()));
    }

    @Override
    public void previewNoticeSound(SongInfo songInfo) {
        // The preview is skipped while white noise is playing, so it never interrupts a running
        // white-noise session.
        if (!isWhiteNoisePlaying()) {
            PlayerControl playerControl = StarrySky.with();
            playerControl.stopMusic();
            // The preview plays with the false variant of repeat mode 200; the listener below sets
            // the true variant back, as the stop methods do.
            playerControl.setRepeatMode(200, false);
            playerControl.addPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlaybackStageChange(PlaybackStage stage) {
                    String content = stage.getStage();
                    if (content == "IDLE") {
                        // 播放完成，记得清除播放列表
                        playerControl.stopMusic();
                        playerControl.clearPlayList();
                        playerControl.setRepeatMode(200, true);
                    }
                }
            }, "playerControl");
            playerControl.playMusicByInfo(songInfo);
        }
    }

    @Override
    public void stopNoticeSound() {
        PlayerControl control = StarrySky.with();
        if (control.isPlaying()) {
            control.pauseMusic();
        }
        control.stopMusic();
        control.clearPlayList();
        control.setRepeatMode(200, true);
    }

    @Override
    public void vibrate(long millis, long[] pattern) {
        // Repeat index 0 loops the pattern from its start, and the posted Runnable cancels it; for
        // example, millis 3000 stops vibration after about three seconds.
        VibrateUtils.vibrate(pattern, 0);
        // The no-argument Handler binds to the calling thread's Looper, so vibrate must be called
        // on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VibrateUtils.cancel();
            }
        }, millis);
    }

    @Override
    public void cancelVibrate() {
        VibrateUtils.cancel();
    }

    @Override
    public boolean isWhiteNoisePlaying() {

        // Counts as playing only while the timer is scheduling and the stored key_white_noise name
        // is one that SoundManager recognises as white noise.
        if (!isScheduling()) {
            return false;
        }

        SPUtils sp = SPManager.getInstance().getSettingsSP();
        String playingWhiteNoiseKey = sp.getString("key_white_noise");
        if (SoundManager.isWhiteNoise(playingWhiteNoiseKey)) {
            return true;
        }
        return false;
    }

    @Override
    public String playingWhiteNoiseUrl() {
        SPUtils sp = SPManager.getInstance().getSettingsSP();
        String playingWhiteNoiseKeyName = sp.getString("key_white_noise");
        String url = "";
        // Finds the WhiteNoiseEnum entry whose name matches the stored value and returns its media
        // URL; returns an empty string when no entry matches.
        for (WhiteNoiseEnum w: WhiteNoiseEnum.values()) {
            if (w.getName().equals(playingWhiteNoiseKeyName)) {
                url = w.getMediaUrl();
                break;
            }
        }
        return url;
    }
}
