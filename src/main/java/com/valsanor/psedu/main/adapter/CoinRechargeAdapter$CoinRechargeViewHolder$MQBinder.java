/*
 * Fills a CoinRechargeViewHolder's image, coin, title and action fields by looking up their layout
 * ids through the MQBinderSource, and clears them on unbind. This file must use the same ids as
 * the holder's @MQBindElement annotations.
 */
package com.valsanor.psedu.main.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CoinRechargeAdapter$CoinRechargeViewHolder$MQBinder<T extends CoinRechargeAdapter.CoinRechargeViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object proxy, T viewHolder) {

        viewHolder.ivImage = (ProElement)source.findView(manager,proxy, R.id.iv_image);
        viewHolder.tvCoin = (ProElement)source.findView(manager,proxy, R.id.tv_coin);
        viewHolder.tvTitle = (ProElement)source.findView(manager,proxy, R.id.tv_title);
        viewHolder.rlAction = (ProElement)source.findView(manager,proxy, R.id.rl_action);

    }

    @Override
    public void unBind(T viewHolder) {

        // Nulling the fields drops the holder's references to the views until the next bind.
        viewHolder.ivImage = null;
        viewHolder.tvCoin = null;
        viewHolder.tvTitle = null;
        viewHolder.rlAction = null;
    }

}
