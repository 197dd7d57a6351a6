/*
 * Lazy singleton that plays bundled asset audio through the shared StarrySky player: a white-noise
 * track chosen by name or SongInfo, and notice sounds chosen by name. Choosing and playing are
 * split, so setWhiteNoise or setNotice must run before play or playNotice, and setAndPlay does
 * both. Name lookups return only the static SongInfo fields built in the static block. play posts
 * a WhiteNoisePlayEvent with false and stop posts one with true on the default EventBus.
 */
package com.pd.tongxuetimer.utils.sound_manager;

import android.util.Log;

import com.blankj.utilcode.util.ObjectUtils;
import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.pd.tongxuetimer.enums.NoticeSoundEnum;
import com.pd.tongxuetimer.enums.WhiteNoiseEnum;
import com.pd.tongxuetimer.event.WhiteNoisePlayEvent;

import org.greenrobot.eventbus.EventBus;

public class SoundManager implements ISoundManager {

    private static final String TAG = "SoundUtils";

    /**
     * volatile so the double-checked getInstance never hands out a partly built object.
     */
    private volatile static SoundManager INSTANCE = null;
    private SoundManager(){}

    /**
     * Track play() starts; null until a name or SongInfo is set, and set back to null by an
     * unknown name.
     */
    private SongInfo mCurrentSong;

    /**
     * Shared track objects; ids start at 1000 for white noise and 2000 for notices.
     */
    public static SongInfo whiteNoise01Rain;
    public static SongInfo whiteNoise02Sea;
    public static SongInfo whiteNoise03Night;
    public static SongInfo whiteNoise04Fire;
    public static SongInfo whiteNoise05Thunder;
    public static SongInfo whiteNoise06Noise;

    public static SongInfo notice01Harp;
    public static SongInfo notice02Alarm;
    public static SongInfo notice03Ladder;
    public static SongInfo notice04Fly;
    public static SongInfo notice05Default;


    static {
        whiteNoise01Rain = new SongInfo();
        whiteNoise01Rain.setSongName("");
        whiteNoise01Rain.setSongId("1000");
        whiteNoise01Rain.setSongUrl("file:///android_asset/white_noise/01_雨声.ogg");

        whiteNoise02Sea = new SongInfo();
        whiteNoise02Sea.setSongName("");
        whiteNoise02Sea.setSongId("1001");
        whiteNoise02Sea.setSongUrl("file:///android_asset/white_noise/02_海浪.ogg");

        whiteNoise04Fire = new SongInfo();
        whiteNoise04Fire.setSongName("");
        whiteNoise04Fire.setSongId("1003");
        whiteNoise04Fire.setSongUrl("file:///android_asset/white_noise/04_篝火.ogg");

        notice01Harp = new SongInfo();
        notice01Harp.setSongName("");
        notice01Harp.setSongId("2000");
        notice01Harp.setSongUrl("file:///android_asset/notice/竖琴.mp3");

        notice02Alarm = new SongInfo();
        notice02Alarm.setSongName("");
        notice02Alarm.setSongId("2001");
        notice02Alarm.setSongUrl("file:///android_asset/notice/警报.mp3");

        notice03Ladder = new SongInfo();
        notice03Ladder.setSongName("");
        notice03Ladder.setSongId("2002");
        notice03Ladder.setSongUrl("file:///android_asset/notice/阶梯.mp3");

        notice04Fly = new SongInfo();
        notice04Fly.setSongName("");
        notice04Fly.setSongId("2003");
        notice04Fly.setSongUrl("file:///android_asset/notice/飞跃.mp3");

        notice05Default = new SongInfo();
        notice05Default.setSongName("");
        notice05Default.setSongId("2004");
        notice05Default.setSongUrl("file:///android_asset/notice/默认.mp3");
    }


    public static SoundManager getInstance(){
        // Double-checked locking: the outer check skips the lock once set, and the inner one stops
        // two threads that both saw null from each building an instance.
        if(INSTANCE == null){
            synchronized (SoundManager.class){
                if(INSTANCE == null){
                    INSTANCE = new SoundManager();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Compares exact URL strings of the three built white-noise tracks; any other spelling or null
     * returns false.
     */
    public static boolean isWhiteNoiseUrl(String url) {
        if("file:///android_asset/white_noise/01_雨声.ogg".equals(url)){
            return true;
        }
        else if ("file:///android_asset/white_noise/02_海浪.ogg".equals(url)){
            return true;
        }
        else if("file:///android_asset/white_noise/04_篝火.ogg".equals(url)){
            return true;
        }
        return false;
    }

    public static boolean isWhiteNoise(String name) {
        // Case-sensitive match against each WhiteNoiseEnum name.
        for(WhiteNoiseEnum w : WhiteNoiseEnum.values()){
            if( w.getName().equals(name)){
                return true;
            }
        }

        return false;
    }

    public static boolean isNoticeVoice(String name) {
        return false;
    }

    /**
     * 播放当前选择的音频，未设置则暂时不播放
     */
    @Override
    public void play() {
        // ObjectUtils.isNotEmpty treats null as empty, so without a selection nothing plays and
        // only a debug log is written.
        if(ObjectUtils.isNotEmpty(mCurrentSong)){
            PlayerControl player = StarrySky.with();
            // previewNotice sets other repeat values on the same shared player, so play sets its
            // own before every start.
            player.setRepeatMode(200, true);
            player.playMusicByInfo(mCurrentSong);
            EventBus.getDefault().post(WhiteNoisePlayEvent.newInstance(false));
        }else {
            Log.d(TAG, "play: 设置SongInfo后才能播放! setWhiteNoise()");
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        // Stops and clears the shared player, which ends a notice that is playing as well as white
        // noise.
        PlayerControl player = StarrySky.with();
        player.stopMusic();
        player.clearPlayList();
        EventBus.getDefault().post(WhiteNoisePlayEvent.newInstance(true));
    }

    /**
     * 判断当前是否正在播放
     */
    @Override
    public boolean isPlaying() {
        // Reads the shared player, so a playing notice preview also counts as playing.
        return StarrySky.with().isPlaying();
    }

    /**
     * 设置播放任务
     *
     * @param whiteNoiseName 白噪音名称
     */
    @Override
    public void setWhiteNoise(String whiteNoiseName) {
        // Calls equals on the argument, so a null name throws NullPointerException; names without
        // a built track set mCurrentSong to null.
        if(whiteNoiseName.equals(WhiteNoiseEnum.WHITE_NOISE_0_RAIN.getName())){
            mCurrentSong = whiteNoise01Rain;
        }else if(whiteNoiseName.equals(WhiteNoiseEnum.WHITE_NOISE_1_SEA.getName())){
            mCurrentSong = whiteNoise02Sea;
        }else if(whiteNoiseName.equals(WhiteNoiseEnum.WHITE_NOISE_3_FIRE.getName())){
            mCurrentSong = whiteNoise04Fire;
        }else {
            mCurrentSong = null;
        }
    }

    /**
     * 设置播放任务
     *
     * @param songInfo 播放的音乐对象
     */
    @Override
    public void setWhiteNoiseInfo(SongInfo songInfo) {
        // Stored as given, so any SongInfo, not only the bundled assets, can be played.
        this.mCurrentSong = songInfo;
    }

    /**
     * 设置并播放
     *
     * @param whiteNoiseName 播放音频名称
     */
    @Override
    public void setAndPlay(String whiteNoiseName) {
        // play reads mCurrentSong, so the selection must come first; an unknown name leaves
        // nothing to play and only logs.
        setWhiteNoise(whiteNoiseName);
        play();
    }

    /**
     * 设置并播放
     *
     * @param songInfo 播放的音乐对象
     */
    @Override
    public void setAndPlay(SongInfo songInfo) {
        setWhiteNoiseInfo(songInfo);
        play();
    }

    /**
     * 预览提示音
     *
     * @param noticeName 提示音名称
     */
    @Override
    public void previewNotice(String noticeName) {
        Log.d(TAG, "preview: "+noticeName + " enum: "+NoticeSoundEnum.NOTICE_SOUND_HARP.getName());
        SongInfo song;
        // Unknown names fall back to the default notice, unlike setNotice, which clears the
        // selection.
        if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_HARP.getName())){
            song = SoundManager.notice01Harp;
        }else if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_ALARM.getName())){
            song = SoundManager.notice02Alarm;
        }else if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_LADDER.getName())){
            song = SoundManager.notice03Ladder;
        }else if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_FLY.getName())){
            song = SoundManager.notice04Fly;
        }else if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_DEFAULT.getName())){
            song = SoundManager.notice05Default;
        }else {
            song = SoundManager.notice05Default;
        }

        // Returns without playing if the chosen track field is null.
        if(ObjectUtils.isEmpty(song)){
            return;
        }

        PlayerControl player = StarrySky.with();
        // Stops whatever the shared player is playing, white noise included, without posting a
        // WhiteNoisePlayEvent.
        if(player.isPlaying()){
            player.stopMusic();
        }
        // Uses repeat values that differ from play and playNotice, for this preview only.
        player.setRepeatMode(100, false);
        // When the player reports the IDLE stage, the play list is cleared.
        OnPlayerEventListener onPlayerEventListener = playbackStage -> {
            if(playbackStage.getStage() == "IDLE"){
                player.clearPlayList();
            }
        };
        // Registered under the tag notice on every preview call.
        player.addPlayerEventListener(onPlayerEventListener, "notice");
        player.playMusicByInfo(song);

    }

    /**
     * 开始声音提示
     */
    @Override
    public void playNotice() {
        // Nothing happens until setNotice has picked a known name.
        if(ObjectUtils.isEmpty(mCurrentNotice)){
            return;
        }
        PlayerControl player = StarrySky.with();
        // Stopping and clearing first ends any white noise and replaces it with the notice; no
        // WhiteNoisePlayEvent is posted.
        player.stopMusic();
        player.clearPlayList();
        // Same repeat values as play, not the preview ones.
        player.setRepeatMode(200, true);
        player.playMusicByInfo(mCurrentNotice);
    }

    /**
     * Notice that playNotice uses; set only by setNotice and null for unknown names.
     */
    private SongInfo mCurrentNotice;

    /**
     * 设定提示音
     *
     * @param noticeName 提示音名称
     */
    @Override
    public void setNotice(String noticeName) {
        // Unlike previewNotice, an unknown name clears the selection instead of falling back to
        // the default.
        if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_DEFAULT.getName())){
            mCurrentNotice = notice05Default;
        }else if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_HARP.getName())){
            mCurrentNotice = notice01Harp;
        }else if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_ALARM.getName())){
            mCurrentNotice = notice02Alarm;
        }else if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_LADDER.getName())){
            mCurrentNotice = notice03Ladder;
        }else if(noticeName.equals(NoticeSoundEnum.NOTICE_SOUND_FLY.getName())){
            mCurrentNotice = notice04Fly;
        }else {
            mCurrentNotice = null;
        }
    }

    /**
     * 获取当前的播放设置
     * 防止异常
     */
    @Override
    public SongInfo getPlayingSong() {
        // Returns null whatever is playing, so callers must handle null.
        return null;
    }

    /**
     * 获取sessionID
     */
    @Override
    public int getAudioSessionId() {
        // Delegates to the shared player, so white noise and notices report the same session id.
        return StarrySky.with().getAudioSessionId();
    }
}
