/*
 * Lists resource orders with a title, a picture and a download status text. onBind reads the
 * download model of each order's post and picks one of four status texts from its state.
 */
package com.valsanor.psedu.main.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.model.realm.DownloadResourceModel;
import com.valsanor.psedu.model.response.ResourceOrderModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQCornersTransformation;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class MyResourceAdapter extends MQRecyclerViewAdapter<MyResourceAdapter.MyResourceHolder, ResourceOrderModel> {

    public MyResourceAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_my_resource;
    }

    @Override
    public void onBind(MyResourceHolder holder, int position, ResourceOrderModel data) {
        holder.tvTitle.text(data.getTitle());
        RequestOptions cornerOptions = new RequestOptions().j().transform(new MQCornersTransformation($.getContext(), $.px(4.0F)));
        $.imageRequestManager().load(data.getPost().getImage()).into(holder.ivPic.toImageView());
        // The returned model is read directly below, so it must be non-null here.
        DownloadResourceModel downloadResourceModel = data.getPost().getDownloadModel(false);
        // The checks run in the order downloading, paused, finished, so a model that reports more
        // than one state shows the first match. A model that reports none of them shows the
        // not-downloaded text.
        if (downloadResourceModel.isDownloading()) {
            holder.tvStatus.text("秘籍下载中...");
        } else if (downloadResourceModel.isDownloadPause()) {
            holder.tvStatus.text("暂停下载");
        } else if (downloadResourceModel.isDownloadFinish()) {
            holder.tvStatus.text("秘籍已下载到手机");
        } else {
            holder.tvStatus.text("未下载");
        }
    }

    /**
     * Holds the three row views, which the binder fills in from the ids on each field.
     */
    public static class MyResourceHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.tv_status)
        ProElement tvStatus;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;

        public MyResourceHolder(MQElement holder) {
            super(holder);
        }
    }
}
