/*
 * Fills the five ProElement fields of a CoinChangeViewHolder from their layout ids through the
 * MQBinderSource, and nulls them on unbind. The ids and fields here have to stay in step with the
 * holder's @MQBindElement annotations and with what CoinChangeAdapter.onBind reads.
 */
package com.valsanor.psedu.main.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class CoinChangeAdapter$CoinChangeViewHolder$MQBinder<T extends CoinChangeAdapter.CoinChangeViewHolder> implements MQBinderManager.MQBinder<T> {

    @Override
    public void bind(MQManager manager, MQBinderManager.MQBinderSource source, Object proxy, T viewHolder) {

        viewHolder.btnChange = (ProElement)source.findView(manager,proxy, R.id.btn_change);
        viewHolder.ivChangeImage = (ProElement)source.findView(manager,proxy, R.id.iv_change_image);
        viewHolder.tvName = (ProElement)source.findView(manager,proxy, R.id.tv_name);
        viewHolder.tvDetail = (ProElement)source.findView(manager,proxy, R.id.tv_detail);
        viewHolder.tvDescription = (ProElement)source.findView(manager,proxy, R.id.tv_description);

    }

    @Override
    public void unBind(T viewHolder) {

        // After unbind the adapter cannot use the holder until bind has run again.
        viewHolder.btnChange = null;
        viewHolder.ivChangeImage = null;
        viewHolder.tvName = null;
        viewHolder.tvDetail = null;
        viewHolder.tvDescription = null;

    }

}
