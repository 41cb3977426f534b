/*
 * Fills and clears the four view fields of a VipActivity, or a subclass, for the MQ binding
 * manager. bind looks up each view id through the given source and casts the result to ProElement.
 * unBind sets the same fields back to null, so the activity's views must not be used after it
 * runs.
 */
package com.valsanor.psedu.yihuvip.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class VipActivity$MQBinder<T extends VipActivity> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object sourceObj, T target) {
        target.tv_select_name = ((ProElement) source.findView(manager, sourceObj, R.id.tv_select_name));
        target.tv_resource = ((ProElement) source.findView(manager, sourceObj, R.id.tv_resource));
        target.ll_resource = ((ProElement) source.findView(manager, sourceObj, R.id.ll_resource));
        target.tab_bar_main = ((ProElement) source.findView(manager, sourceObj, R.id.tab_bar_main));
    }

    @Override
    public void unBind(T target) {
        target.tv_select_name = (null);
        target.tv_resource = (null);
        target.ll_resource = (null);
        target.tab_bar_main = (null);
    }
}
