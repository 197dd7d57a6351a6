/*
 * Event carrying a noise URL string. It is built only through newInstance and has no setter.
 */
package com.pd.tongxuetimer.event;

public class WhiteNoiseChangeEvent {
    private String noiseUrl;

    public static WhiteNoiseChangeEvent newInstance(String noiseUrl) {
        return new WhiteNoiseChangeEvent(noiseUrl);
    }

    private WhiteNoiseChangeEvent(String noiseUrl) {
        this.noiseUrl = noiseUrl;
    }

    public String getNoiseUrl() {
        return noiseUrl;
    }
}
