/*
 * Event pairing a preview flag with a URL. Both are fixed at construction through newInstance and
 * read back through isPreview and getUrl.
 */
package com.pd.tongxuetimer.event;

public class WhiteNoisePreviewEvent {
    private boolean preview;
    private String url;

    public static WhiteNoisePreviewEvent newInstance(boolean preview, String url) {
        return new WhiteNoisePreviewEvent(preview, url);
    }

    private WhiteNoisePreviewEvent(boolean preview, String url) {
        this.preview = preview;
        this.url = url;
    }

    public boolean isPreview() {
        return preview;
    }

    public String getUrl() {
        return url;
    }
}
