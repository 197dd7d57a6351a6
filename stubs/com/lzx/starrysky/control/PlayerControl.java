/*
 * Stand-in for the StarrySky player library (not served): plays a SongInfo through
 * android.media.MediaPlayer, from file:///android_asset/... or any other address MediaPlayer takes.
 * Repeat mode 200 with loop set repeats the song; any other mode plays it once and goes IDLE.
 */
package com.lzx.starrysky.control;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.lzx.starrysky.OnPlayerEventListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayerControl {
    private static final String TAG = "PlayerControl";
    private static final String ASSET_PREFIX = "file:///android_asset/";
    public static final int REPEAT_MODE_ONE = 200;

    private final Context context;
    private final List<SongInfo> playList = new ArrayList<>();
    private final Map<String, OnPlayerEventListener> listeners = new LinkedHashMap<>();
    private MediaPlayer player;
    private int repeatMode = REPEAT_MODE_ONE;
    private boolean loop = true;

    public PlayerControl(Context context) {
        this.context = context;
    }

    public void playMusicByInfo(SongInfo info) {
        stopMusic();
        playList.clear();
        playList.add(info);
        MediaPlayer mp = new MediaPlayer();
        try {
            String url = info.getSongUrl();
            if (url.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor fd = context.getAssets().openFd(url.substring(ASSET_PREFIX.length()));
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                mp.setDataSource(context, Uri.parse(url));
            }
            mp.setLooping(repeatMode == REPEAT_MODE_ONE && loop);
            mp.setOnCompletionListener(m -> {
                if (!m.isLooping()) {
                    release();
                    notifyStage(PlaybackStage.IDLE);
                }
            });
            // prepare() blocks the calling thread until the source is ready, so PLAYING is sent
            // before this call returns; the library's player prepares in the background and
            // reports its stages later.
            mp.prepare();
            mp.start();
            player = mp;
            notifyStage(PlaybackStage.PLAYING);
        } catch (Exception e) {
            Log.d(TAG, "playMusicByInfo: " + info + " " + e);
            mp.release();
            notifyStage(PlaybackStage.ERROR);
        }
    }

    public void pauseMusic() {
        if (isPlaying()) {
            player.pause();
            notifyStage(PlaybackStage.PAUSE);
        }
    }

    public void stopMusic() {
        if (player != null) {
            player.stop();
            release();
            notifyStage(PlaybackStage.IDLE);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setRepeatMode(int repeatMode, boolean loop) {
        this.repeatMode = repeatMode;
        this.loop = loop;
        if (player != null) {
            player.setLooping(repeatMode == REPEAT_MODE_ONE && loop);
        }
    }

    public void clearPlayList() {
        playList.clear();
    }

    public List<SongInfo> getPlayList() {
        return playList;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        listeners.put(tag, listener);
    }

    public int getAudioSessionId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    private void release() {
        player.release();
        player = null;
    }

    private void notifyStage(String stage) {
        for (OnPlayerEventListener l : new ArrayList<>(listeners.values())) {
            l.onPlaybackStageChange(new PlaybackStage(stage));
        }
    }
}
