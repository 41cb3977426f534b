/*
 * Fills the five view fields of a local-collection row from their resource ids when the row is
 * bound. On unbind it sets the same five fields back to null, so the holder no longer points at
 * that row's views.
 */
package com.valsanor.psedu.main.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LocalCollectionListAdapter$LocalCollectionListHolder$MQBinder<T extends LocalCollectionListAdapter.LocalCollectionListHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object frame, T holder) {
                holder.tvTitle = (ProElement)source.findView($, frame, R.id.tv_title);
        holder.tvDescription = (ProElement)source.findView($, frame, R.id.tv_description);
        holder.rlItem = (ProElement)source.findView($, frame, R.id.rl_item);
        holder.ivPic = (ProElement)source.findView($, frame, R.id.iv_pic);
        holder.tvType = (ProElement)source.findView($, frame, R.id.tv_type);
    }

    /**
     * Clears exactly the fields that bind sets; a field added to one method must also be added to
     * the other.
     */
    @Override
    public void unBind(T holder) {
                holder.tvTitle = null;
            holder.tvDescription = null;
            holder.rlItem = null;
            holder.ivPic = null;
            holder.tvType = null;
    }
}
