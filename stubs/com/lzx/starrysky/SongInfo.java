/*
 * Stand-in for the StarrySky player library (not served): the song the player is given.
 */
package com.lzx.starrysky;

/**
 * Carries only an id, a name and a URL, of the library's many song fields.
 */
public class SongInfo {
    private String songId;
    private String songName;
    private String songUrl;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    @Override
    public String toString() {
        return "SongInfo{" + songId + ", " + songUrl + "}";
    }
}
