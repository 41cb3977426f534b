/*
 * Binds WebBrowserActivity's refresh layout and web view: bind finds each by id and casts it to
 * ProElement, and unBind nulls both fields. Subclasses such as ArticleDetailActivity reuse this
 * binding through the type bound T.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class WebBrowserActivity$MQBinder<T extends WebBrowserActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object sourceObj, T target) {
        target.xrv_web = ((ProElement) source.findView(manager, sourceObj, R.id.xrv_web));
        target.wv_web = ((ProElement) source.findView(manager, sourceObj, R.id.wv_web));
    }

    @Override
    public void unBind(T target) {
        target.xrv_web = (null);
        target.wv_web = (null);
    }
}
