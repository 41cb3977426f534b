/*
 * Fills the view holder's three element fields by looking up their layout ids through the supplied
 * finder, and sets them back to null in unBind so the holder stops holding on to views.
 */
package com.valsanor.psedu.yihuvip.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Typed on any subclass of the holder through T, so subclasses reuse the same three lookups.
 */
public class YHVipTypeAdapter$YHVipTypeViewHolder$MQBinder<T extends YHVipTypeAdapter.YHVipTypeViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object source, T param) {
        param.tv_name = (ProElement) finder.findView($, source, R.id.tv_name);
        param.iv_icon = (ProElement) finder.findView($, source, R.id.iv_icon);
        param.rl_box = (ProElement) finder.findView($, source, R.id.rl_box);
    }

    @Override
    public void unBind(T param) {
        param.tv_name = null;
        param.iv_icon = null;
        param.rl_box = null;
    }
}
