/*
 * Copies four views, found by resource id through the binder source, into VipZuanShiFragment's
 * annotated fields, and clears them on unbind. bind must run before the fragment reads these
 * fields; after unBind they are null again, which updateUserVip checks for on iv_vip.
 */
package com.valsanor.psedu.yihuvip.fragment;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class VipZuanShiFragment$MQBinder<T extends VipZuanShiFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindTarget, T viewTarget) {
        viewTarget.iv_vip_zuanshi = (ProElement) source.findView($, bindTarget, R.id.iv_vip_zuanshi);
        viewTarget.iv_vip = (ProElement) source.findView($, bindTarget, R.id.iv_vip);
        viewTarget.tv_vip_date = (ProElement) source.findView($, bindTarget, R.id.tv_vip_date);
        viewTarget.ll_vip_jihuo = (ProElement) source.findView($, bindTarget, R.id.ll_vip_jihuo);
    }

    /**
     * Nulling the fields drops the fragment's hold on the views once it is unbound.
     */
    @Override
    public void unBind(T target) {
        target.iv_vip_zuanshi = null;
        target.iv_vip = null;
        target.tv_vip_date = null;
        target.ll_vip_jihuo = null;
    }
}
