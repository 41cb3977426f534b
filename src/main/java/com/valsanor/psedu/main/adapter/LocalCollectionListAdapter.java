/*
 * Lists locally stored collection items, showing a title, a description, a picture and a type
 * label. Each item's kind decides both the label text and which screen a tap on the row opens.
 * Both decisions check the kind in the same order: lesson first, then file, and anything else is
 * treated as an article.
 */
package com.valsanor.psedu.main.adapter;

import android.view.View;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.activity.ArticleDetailActivity;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.LessonPlayerActivity;
import com.valsanor.psedu.main.activity.ResourceActivity;
import com.valsanor.psedu.model.realm.CollectionModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class LocalCollectionListAdapter extends MQRecyclerViewAdapter<LocalCollectionListAdapter.LocalCollectionListHolder, CollectionModel> {

    public LocalCollectionListAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_local_collection_list;
    }


    @Override
    public void onBind(LocalCollectionListHolder holder, int position, CollectionModel data) {
        holder.tvTitle.text(data.getTitle());
        holder.tvDescription.text(data.getDescript());

        $.imageRequestManager().load(data.getPic()).into(holder.ivPic.toImageView());

        // The listener captures this bind's data, so a tap opens the item most recently bound to
        // this row. It passes the item's id and the manager's activity as a BaseActivity.
        holder.rlItem.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                // An item that reports both lesson and file is handled as a lesson, because that
                // check runs first.
                if (data.isLesson()) {
                    LessonPlayerActivity.open($.getActivity(BaseActivity.class), data.getId());
                } else if (data.isFile()) {
                    ResourceActivity.open($.getActivity(BaseActivity.class), data.getId());
                } else {
                    ArticleDetailActivity.open($.getActivity(BaseActivity.class), data.getId());
                }
            }
        });

        // The label is made visible on every bind and each branch sets its text, so a recycled row
        // never keeps an older label.
        holder.tvType.visible(View.VISIBLE);
        if (data.isLesson()) {
            holder.tvType.text("课程");
        } else if (data.isFile()) {
            holder.tvType.text("秘籍");
        } else {
            holder.tvType.text("攻略");
        }
    }

    public static class LocalCollectionListHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.tv_description)
        ProElement tvDescription;
        @MQBindElement(R.id.rl_item)
        ProElement rlItem;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;
        @MQBindElement(R.id.tv_type)
        ProElement tvType;

        public LocalCollectionListHolder(MQElement holder) {
            super(holder);
        }
    }

}
