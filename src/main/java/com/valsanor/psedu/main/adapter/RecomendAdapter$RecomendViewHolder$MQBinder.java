/*
 * Finds each view of a recommendation card by its resource id and stores it, cast to ProElement,
 * on the matching holder field. unBind sets all seven of those fields to null.
 */
package com.valsanor.psedu.main.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class RecomendAdapter$RecomendViewHolder$MQBinder<T extends RecomendAdapter.RecomendViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object frame, T holder) {
                holder.ivImage = (ProElement)source.findView($, frame, R.id.iv_image);
        holder.ivImagePress = (ProElement)source.findView($, frame, R.id.iv_image_press);
        holder.tvClick = (ProElement)source.findView($, frame, R.id.tv_click);
        holder.tvType = (ProElement)source.findView($, frame, R.id.tv_type);
        holder.tvTitle = (ProElement)source.findView($, frame, R.id.tv_title);
        holder.llTitleBox = (ProElement)source.findView($, frame, R.id.ll_title_box);
        holder.tvFree = (ProElement)source.findView($, frame, R.id.tv_free);
    }

    /**
     * bind and unBind must cover the same fields. A field missing from bind stays null, and a
     * field missing from unBind keeps its view reference after the row is released.
     */
    @Override
    public void unBind(T holder) {
                holder.ivImage = null;
            holder.ivImagePress = null;
            holder.tvClick = null;
            holder.tvType = null;
            holder.tvTitle = null;
            holder.llTitleBox = null;
            holder.tvFree = null;
    }
}
