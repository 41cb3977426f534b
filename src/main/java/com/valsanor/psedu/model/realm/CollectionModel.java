/*
 * Keeps a list of saved items as one JSON array under a single SharedPreferences key, or in a
 * static in-memory list while no Context has been given. Every read goes through all(), which
 * parses the whole array again. add and remove read the full list, change it and write all of it
 * back through save. init must run before the first read for the stored list to be used, and items
 * added before init stay only in memory and stop showing in all() once init has run.
 * DownloadResourceModel reads the same preferences file through prefs().
 */
package com.valsanor.psedu.model.realm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地收藏，以JSON保存在SharedPreferences中
 */
public class CollectionModel {

    static final String PREFS_NAME = "realm_store";
    static final String KEY_COLLECTIONS = "collections";

    /**
     * Null until init runs; while null, every read and write takes the memoryList path.
     */
    static Context context;
    /**
     * 没有调用init时只保存在内存中
     */
    static List<CollectionModel> memoryList = new ArrayList<>();

    String id;
    String title;
    String descript;
    String pic;
    int type;

    public CollectionModel(String id, String title, String descript, String pic, int type) {
        this.id = id;
        this.title = title;
        this.descript = descript;
        this.pic = pic;
        this.type = type;
    }

    /**
     * 应用启动时调用
     */
    public static void init(Context context) {
        // Stores the application context rather than the caller's, because the static field lasts
        // as long as the process.
        CollectionModel.context = context.getApplicationContext();
    }

    /**
     * Returning null is the signal that all, save and DownloadResourceModel.get use to choose
     * their fallback path.
     */
    static SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 全部本地收藏，最新的在前
     */
    public static List<CollectionModel> all() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            // Returns a copy, so a caller that adds to or removes from the result does not change
            // memoryList until save is called.
            return new ArrayList<>(memoryList);
        }
        List<CollectionModel> list = null;
        try {
            // A missing key parses "[]" into an empty list; malformed JSON throws, the exception
            // is swallowed and list stays null.
            list = new Gson().fromJson(prefs.getString(KEY_COLLECTIONS, "[]"), new TypeToken<List<CollectionModel>>() {
            }.getType());
        } catch (Exception ignore) {
        }
        return list == null ? new ArrayList<CollectionModel>() : list;
    }

    static void save(List<CollectionModel> list) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            // Keeps the caller's list object itself; all() copies it on every read.
            memoryList = list;
            return;
        }
        prefs.edit().putString(KEY_COLLECTIONS, new Gson().toJson(list)).apply();
    }

    public static CollectionModel get(String id) {
        for (CollectionModel m : all()) {
            // Linear scan over a freshly parsed list: the first item with a matching non-null id
            // wins, and a null id argument never matches.
            if (m.id != null && m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    public static void add(CollectionModel model) {
        List<CollectionModel> list = all();
        // Index 0 puts the newest item first. There is no duplicate check, so adding the same id
        // twice stores two entries and get returns the newer one.
        list.add(0, model);
        save(list);
    }

    public static void remove(String id) {
        List<CollectionModel> list = all();
        // Removes through the iterator because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException; every entry with the id is removed, not just the
        // first.
        Iterator<CollectionModel> it = list.iterator();
        while (it.hasNext()) {
            CollectionModel m = it.next();
            if (m.id != null && m.id.equals(id)) {
                it.remove();
            }
        }
        save(list);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }

    public String getPic() {
        return pic;
    }

    public boolean isLesson() {
        return type == 2;
    }

    public boolean isFile() {
        return type == 3;
    }
}
