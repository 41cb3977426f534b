/*
 * Shows recommended lessons, files and articles as cards with a title, an image, a hit count, an
 * optional type tag and a free-access label. onBind picks each text from the item's kind, checking
 * lesson first, then file, then anything else. The free-access wording also depends on the app
 * config read from the privacy service. One click listener is shared by the image overlay and the
 * title box; it logs an event for lessons and files before opening the matching screen.
 */
package com.valsanor.psedu.main.adapter;

import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.activity.ArticleDetailActivity;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.LessonPlayerActivity;
import com.valsanor.psedu.main.activity.ResourceActivity;
import com.valsanor.psedu.model.response.AppConfigModel;
import com.valsanor.psedu.model.response.ArticleModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQCornersTransformation;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class RecomendAdapter extends MQRecyclerViewAdapter<RecomendAdapter.RecomendViewHolder, ArticleModel> {

    /**
     * When true, onBind shows the type tag; when false (the default), the tag is hidden. A change
     * takes effect only when rows are next bound.
     */
    boolean showTag = false;

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public RecomendAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_recommend_item;
    }

    @Override
    public void onBind(RecomendViewHolder holder, int position, ArticleModel data) {

        holder.tvTitle.text(data.getTitleEllipsis());

        // The count text set in this block is always replaced further down, where each kind gets
        // its own count wording. With the tag on, only the tag text from this block remains
        // visible.
        if (showTag) {
            holder.tvType.visible(View.VISIBLE);
            if (data.isLesson()) {
                holder.tvClick.text(data.getHits() + " 人已学");
                holder.tvType.text("课程");
            } else if (data.isFile()) {
                holder.tvClick.text(data.getHits() + " 人下载");
                holder.tvType.text("秘籍");
            } else {
                holder.tvType.text("攻略");
                holder.tvClick.text(data.getHits() + " 人阅读");
            }
        } else {
            holder.tvType.visible(View.GONE);
        }

        RequestOptions cornerOptions = new RequestOptions().j().transform(new MQCornersTransformation($.getContext(), $.px(4.0F)));
        $.imageRequestManager().load(data.getImage()).into(holder.ivImage.toImageView());

        MQElement.MQOnClickListener open = new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                if (data.isLesson()) {
                    // Lessons and files log a tracking event with a fixed id and label before the
                    // screen opens; articles open without one.
                    ServiceFactory.create($).getLogService().trackEvent("14", "点击首页推荐课程");
                    LessonPlayerActivity.open($.getActivity(BaseActivity.class), data.getId());
                } else if (data.isFile()) {
                    ServiceFactory.create($).getLogService().trackEvent("15", "点击首页精选秘籍");
                    ResourceActivity.open($.getActivity(BaseActivity.class), data.getId());
                } else {
                    ArticleDetailActivity.open($.getActivity(BaseActivity.class), data.getId());
                }
            }
        };

        // A null config is handled the same as a config in review: both show the second, plainer
        // free-access text.
        AppConfigModel configModel = ServiceFactory.create($).getPrivacyService().getAppConfig();
        if (data.isLesson()) {
            if (configModel != null && !configModel.isReview()) {
                holder.tvFree.text("限时免费试学");
            } else {
                holder.tvFree.text("免费在线学习");
            }
            holder.tvClick.text(data.getHits() + " 次学习");
        } else if (data.isFile()) {
            if (configModel != null && !configModel.isReview()) {
                holder.tvFree.text("VIP免费下载");
            } else {
                holder.tvFree.text("免费下载资源");
            }
            holder.tvClick.text(data.getHits() + " 次下载");
        } else {
            holder.tvClick.text(data.getHits() + " 次阅读");
        }

        // Tapping either the image overlay or the title box runs the same listener, which acts on
        // the data captured at this bind.
        holder.ivImagePress.click(open);
        holder.llTitleBox.click(open);

    }

    public static class RecomendViewHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.iv_image)
        ProElement ivImage;
        @MQBindElement(R.id.iv_image_press)
        ProElement ivImagePress;
        @MQBindElement(R.id.tv_click)
        ProElement tvClick;
        @MQBindElement(R.id.tv_type)
        ProElement tvType;
        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.ll_title_box)
        ProElement llTitleBox;
        @MQBindElement(R.id.tv_free)
        ProElement tvFree;

        public RecomendViewHolder(MQElement holder) {
            super(holder);
        }
    }
}
