/*
 * Copies the four views of YHVipFragment's layout (header pager, tab strip, view pager and ad
 * image), found by resource id through the binder source, into its annotated fields, and clears
 * them on unbind so the fragment holds no views afterwards.
 */
package com.valsanor.psedu.yihuvip.fragment;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class YHVipFragment$MQBinder<T extends YHVipFragment> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object bindTarget, T viewTarget) {
        viewTarget.scrollableLayout = (ProElement) source.findView($, bindTarget, R.id.scrollableLayout);
        viewTarget.tlMain = (ProElement) source.findView($, bindTarget, R.id.tl_main);
        viewTarget.vpMain = (ProElement) source.findView($, bindTarget, R.id.vp_main);
        viewTarget.iv_img = (ProElement) source.findView($, bindTarget, R.id.iv_img);
    }

    @Override
    public void unBind(T target) {
        target.scrollableLayout = null;
        target.tlMain = null;
        target.vpMain = null;
        target.iv_img = null;
    }
}
