/*
 * Binds ServiceCustomerActivity's two buttons: bind finds each by id and casts it to ProElement,
 * and unBind nulls both. Any new annotated field in the activity needs a line in each method.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ServiceCustomerActivity$MQBinder<T extends ServiceCustomerActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object sourceObj, T target) {
        target.btn_wechat = ((ProElement) source.findView(manager, sourceObj, R.id.btn_wechat));
        target.btn_qq = ((ProElement) source.findView(manager, sourceObj, R.id.btn_qq));
    }

    @Override
    public void unBind(T target) {
        target.btn_wechat = (null);
        target.btn_qq = (null);
    }
}
