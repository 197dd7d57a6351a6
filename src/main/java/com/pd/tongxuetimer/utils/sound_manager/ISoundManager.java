/*
 * Contract for a sound player that holds a selected white-noise track and a selected notice sound,
 * chosen by name or SongInfo, and can play, stop or preview them.
 */
package com.pd.tongxuetimer.utils.sound_manager;

import com.lzx.starrysky.SongInfo;

public interface ISoundManager {

    /**
     * 播放当前选择的音频，未设置则暂时不播放
     * */
    void play();

    /**
     * 停止播放
     * */
    void stop();

    /**
     * 判断当前是否正在播放
     * */
    boolean isPlaying();

    void setWhiteNoise(String whiteNoiseName);

    void setWhiteNoiseInfo(SongInfo songInfo);

    void setAndPlay(String whiteNoiseName);

    void setAndPlay(SongInfo songInfo);

    void previewNotice(String noticeName);
    void setNotice(String noticeName);

    void playNotice();

    SongInfo getPlayingSong();

    int getAudioSessionId();
}
