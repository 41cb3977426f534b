/*
 * Holds one lesson item's name, video URL and lock flag, plus a playing flag changed through
 * setPlaying that transient keeps out of Gson serialization.
 */
package com.valsanor.psedu.model.response;

/**
 * 课时
 */
public class LessonItemModel {

    String name;
    String videoUrl;
    boolean needLocked;
    transient boolean playing;

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isNeedLocked() {
        return needLocked;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
