/*
 * Connects the type grid, VIP date text and VIP icon fields of VipNormalFragment to their layout
 * views by id, and nulls them on unBind. updateUserVip checks iv_vip for null before it touches
 * these views.
 */
package com.valsanor.psedu.yihuvip.fragment;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class VipNormalFragment$MQBinder<T extends VipNormalFragment> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource finder, Object source, T param) {
        param.rv_normalvip_type = (ProElement) finder.findView($, source, R.id.rv_normalvip_type);
        param.tv_vip_date = (ProElement) finder.findView($, source, R.id.tv_vip_date);
        param.iv_vip = (ProElement) finder.findView($, source, R.id.iv_vip);
    }

    @Override
    public void unBind(T param) {
        param.rv_normalvip_type = null;
        param.tv_vip_date = null;
        param.iv_vip = null;
    }
}
