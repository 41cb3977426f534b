/*
 * Finds the rv_yhvip_orders view by resource id and stores it in the YHVipActivateProcessActivity
 * target's field as a ProElement on bind, and sets it to null on unBind.
 */
package com.valsanor.psedu.yihuvip.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/// <summary>
/// 功能：YHVipActivateProcessActivity视图绑定器
/// </summary>
public class YHVipActivateProcessActivity$MQBinder<T extends YHVipActivateProcessActivity> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object obj, T target) {
        target.rv_yhvip_orders = (ProElement) source.findView($, obj, R.id.rv_yhvip_orders);
    }

    @Override
    public void unBind(T target) {
        target.rv_yhvip_orders = null;
    }
}
