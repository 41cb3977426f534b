/*
 * Sets up the process once at start: registers ProElement as the element class, initialises local
 * collections, and provides one shared video cache proxy on request.
 */
package com.valsanor.psedu.main;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.valsanor.psedu.model.realm.CollectionModel;

import m.query.main.MQManager;

/**
 * 应用入口：注册项目元素类，初始化本地收藏，提供视频缓存代理
 */
public class MainApplication extends Application {

    /**
     * Shared by every caller of getProxy; created on the first call and reused afterwards.
     */
    static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        // The binders cast every found view to ProElement, so this registration must run before
        // any screen binds its views.
        MQManager.setElementClass(ProElement.class);
        // 本地收藏保存在SharedPreferences里
        CollectionModel.init(this);
    }

    /**
     * 视频缓存代理（全局一个）
     */
    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        // synchronized ensures that two threads calling at once still create only one proxy.
        if (proxy == null) {
            // The application context is used so the static proxy never holds the activity that
            // first asked for it.
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
