/*
 * Connects each view field of an ArtcileListBigViewHolder to its layout view, and clears those
 * fields again. bind looks up every id through the MQBinderSource and casts the result to
 * ProElement. unBind nulls the same ten fields. A field added to the holder has to be handled in
 * both methods, or it will never be filled or never be released.
 */
package com.valsanor.psedu.main.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class ArtcileListBigAdapter$ArtcileListBigViewHolder$MQBinder<T extends ArtcileListBigAdapter.ArtcileListBigViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object proxy, T viewHolder) {

        // Every lookup uses the same manager and proxy and differs only in the id. The cast fails
        // with a ClassCastException if a lookup returns anything that is not a ProElement.
        viewHolder.tvFree = (ProElement)source.findView(manager,proxy, R.id.tv_free);
        viewHolder.rlItem = (ProElement)source.findView(manager,proxy, R.id.rl_item);
        viewHolder.ivClick = (ProElement)source.findView(manager,proxy, R.id.iv_click);
        viewHolder.tvTitle = (ProElement)source.findView(manager,proxy, R.id.tv_title);
        viewHolder.tvDescription = (ProElement)source.findView(manager,proxy, R.id.tv_description);
        viewHolder.tvUpdateTime = (ProElement)source.findView(manager,proxy, R.id.tv_update_time);
        viewHolder.ivPic = (ProElement)source.findView(manager,proxy, R.id.iv_pic);
        viewHolder.tvClick = (ProElement)source.findView(manager,proxy, R.id.tv_click);
        viewHolder.ivAuthorAvatar = (ProElement)source.findView(manager,proxy, R.id.iv_author_avatar);
        viewHolder.tvAuthorNickname = (ProElement)source.findView(manager,proxy, R.id.tv_author_nickname);

    }

    @Override
    public void unBind(T viewHolder) {

        // After this, ArtcileListBigAdapter.onBind would throw a NullPointerException on these
        // fields until bind runs again.
        viewHolder.tvFree = null;
        viewHolder.rlItem = null;
        viewHolder.ivClick = null;
        viewHolder.tvTitle = null;
        viewHolder.tvDescription = null;
        viewHolder.tvUpdateTime = null;
        viewHolder.ivPic = null;
        viewHolder.tvClick = null;
        viewHolder.ivAuthorAvatar = null;
        viewHolder.tvAuthorNickname = null;

    }

}
