/*
 * Reads a per-resource download state stored as JSON under KEY_PREFIX plus the resource id, in the
 * preferences file that CollectionModel opens. get returns null when init has not run, when the id
 * is null, or when the entry is missing or cannot be parsed.
 */
package com.valsanor.psedu.model.realm;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 资源下载记录，没有记录时为未下载
 */
public class DownloadResourceModel {

    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;

    static final String KEY_PREFIX = "download_";

    String id;
    int state = STATE_NONE;

    public DownloadResourceModel(String id) {
        this.id = id;
    }

    /**
     * 本地下载记录，没有时返回null
     */
    public static DownloadResourceModel get(String id) {
        SharedPreferences prefs = CollectionModel.prefs();
        if (prefs == null || id == null) {
            return null;
        }
        try {
            // With no entry, getString returns null and Gson's fromJson returns null for null
            // input, so a missing record yields null without throwing.
            return new Gson().fromJson(prefs.getString(KEY_PREFIX + id, null), DownloadResourceModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isDownloading() {
        return state == STATE_DOWNLOADING;
    }

    public boolean isDownloadPause() {
        return state == STATE_PAUSE;
    }

    public boolean isDownloadFinish() {
        return state == STATE_FINISH;
    }
}
