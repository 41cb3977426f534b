/*
 * Connects the category grid, privilege text and image, activation row and banner image fields of
 * VipYHFragment to their layout views by id, and sets them all to null on unBind. The five names
 * match fields declared in VipYHFragment, so a field added there needs a matching line in both
 * methods.
 */
package com.valsanor.psedu.yihuvip.fragment;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class VipYHFragment$MQBinder<T extends VipYHFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object source, T param) {
        param.rv_yihuvip_type = (ProElement) finder.findView($, source, R.id.rv_yihuvip_type);
        param.tv_vip_tequan = (ProElement) finder.findView($, source, R.id.tv_vip_tequan);
        param.iv_vip_tequan = (ProElement) finder.findView($, source, R.id.iv_vip_tequan);
        param.ll_vip_jihuo = (ProElement) finder.findView($, source, R.id.ll_vip_jihuo);
        param.iv_vip_chaoji = (ProElement) finder.findView($, source, R.id.iv_vip_chaoji);
    }

    @Override
    public void unBind(T param) {
        param.rv_yihuvip_type = null;
        param.tv_vip_tequan = null;
        param.iv_vip_tequan = null;
        param.ll_vip_jihuo = null;
        param.iv_vip_chaoji = null;
    }
}
