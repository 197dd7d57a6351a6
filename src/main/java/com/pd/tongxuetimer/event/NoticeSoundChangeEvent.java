/*
 * Event carrying a sound URL string. The private constructor makes newInstance the only way to
 * build one, and nothing changes it afterwards.
 */
package com.pd.tongxuetimer.event;

public class NoticeSoundChangeEvent {
    private String soundUrl;

    public static NoticeSoundChangeEvent newInstance(String soundUrl) {
        return new NoticeSoundChangeEvent(soundUrl);
    }

    private NoticeSoundChangeEvent(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public String getSoundUrl() {
        return soundUrl;
    }
}
