/*
 * Finds the title, status and picture views of a resource row by id and casts each to ProElement
 * onto the holder. unBind sets those same three fields to null to release them.
 */
package com.valsanor.psedu.main.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class MyResourceAdapter$MyResourceHolder$MQBinder<T extends MyResourceAdapter.MyResourceHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object frame, T holder) {
                holder.tvTitle = (ProElement)source.findView($, frame, R.id.tv_title);
        holder.tvStatus = (ProElement)source.findView($, frame, R.id.tv_status);
        holder.ivPic = (ProElement)source.findView($, frame, R.id.iv_pic);
    }

    /**
     * Must clear every field that bind sets, so the two methods stay in step.
     */
    @Override
    public void unBind(T holder) {
                holder.tvTitle = null;
            holder.tvStatus = null;
            holder.ivPic = null;
    }
}
