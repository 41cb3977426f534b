/*
 * Binds ArticleModel items into rows of adapter_article_list_big: title, excerpt, update time,
 * picture, author avatar and name, a free label and a hit counter. The holder's ProElement fields
 * are filled by the matching generated binder before onBind uses them. One click listener, shared
 * by the row and its click icon, opens the lesson player, resource page or article detail based on
 * the item type. The free label depends on the app config's review flag, which is read from the
 * privacy service on every bind.
 */
package com.valsanor.psedu.main.adapter;

import com.bumptech.glide.request.RequestOptions;
import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.activity.ArticleDetailActivity;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.LessonPlayerActivity;
import com.valsanor.psedu.main.activity.ResourceActivity;
import com.valsanor.psedu.model.response.ArticleModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQCircleTransform;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class ArtcileListBigAdapter
    extends MQRecyclerViewAdapter<ArtcileListBigAdapter.ArtcileListBigViewHolder, ArticleModel> {

    public ArtcileListBigAdapter(MQManager $) {
        super($);
    }

    /**
     * Rows are recycled, so every view written here is rewritten on each bind.
     */
    @Override
    public void onBind(ArtcileListBigViewHolder holder, int position, final ArticleModel articleModel) {

        holder.tvTitle.text(articleModel.getTitle());
        holder.tvDescription.text(articleModel.getExcerpt());
        // The update time is shown as returned, followed by a fixed suffix, with no date
        // formatting.
        holder.tvUpdateTime.text(articleModel.getUpdateTime() + " 更新");

        // The picture is loaded through the manager's image request manager with no placeholder,
        // so a slow load may briefly show the image left from the recycled row.
        $.imageRequestManager().load(articleModel.getImage()).into(holder.ivPic.toImageView());

        // The free-label wording depends only on the app config's review flag, not on the item.
        if (ServiceFactory.create($).getPrivacyService().getAppConfig().isReview()) {
            holder.tvFree.text("免费在线学习");
        } else {
            holder.tvFree.text("限时免费试学");
        }

        // The placeholder and the error image are both the default avatar, so a failed or missing
        // avatar URL ends up showing the same image.
        RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.avatar_default)
            .error(R.mipmap.avatar_default)
            .j();

        // transform returns the options to use, so the result is assigned back; without that
        // assignment the avatar would not be cropped to a circle.
        options = options.transform(new MQCircleTransform());

        // The author may be null. Then the default avatar and an empty nickname are shown.
        if (articleModel.getAuthor() != null) {
            $.imageRequestManager().load(articleModel.getAuthor().getAvatar()).apply(options).into(holder.ivAuthorAvatar.toImageView());
            holder.tvAuthorNickname.text(articleModel.getAuthor().getName());
        } else {
            $.imageRequestManager().load(null).apply(options).into(holder.ivAuthorAvatar.toImageView());
            holder.tvAuthorNickname.text("");
        }

        // Lesson is checked before file, so an item that reports both opens the lesson player.
        // Only lesson clicks are sent to the log service.
        MQElement.MQOnClickListener click = new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                if (articleModel.isLesson()) {
                    ServiceFactory.create($).getLogService().trackEvent("1000","点击首页课程");
                    LessonPlayerActivity.open($.getActivity(BaseActivity.class),articleModel.getId());
                } else if (articleModel.isFile()) {
                    ResourceActivity.open($.getActivity(BaseActivity.class),articleModel.getId());
                } else {
                    ArticleDetailActivity.open($.getActivity(BaseActivity.class),articleModel.getId());
                }
            }
        };

        // Both elements get the same listener object, so a tap on the icon and a tap on the row
        // behave the same way.
        holder.ivClick.click(click);
        holder.rlItem.click(click);

        // This uses the same lesson, file, other order as the click listener, so the counter's
        // wording matches the screen the row opens.
        if (articleModel.isLesson()) {
            holder.tvClick.text(articleModel.getHits() + " 次学习");
        } else if (articleModel.isFile()) {
            holder.tvClick.text(articleModel.getHits() + " 次下载");
        } else {
            holder.tvClick.text(articleModel.getHits() + " 次阅读");
        }

    }

    @Override
    public int onLayout() {
        return R.layout.adapter_article_list_big;
    }


    /**
     * Each annotated id here must match a lookup in
     * ArtcileListBigAdapter$ArtcileListBigViewHolder$MQBinder, which is what assigns these fields.
     */
    public static class ArtcileListBigViewHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_free)
        ProElement tvFree;
        @MQBindElement(R.id.rl_item)
        ProElement rlItem;
        @MQBindElement(R.id.iv_click)
        ProElement ivClick;
        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.tv_description)
        ProElement tvDescription;
        @MQBindElement(R.id.tv_update_time)
        ProElement tvUpdateTime;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;
        @MQBindElement(R.id.tv_click)
        ProElement tvClick;
        @MQBindElement(R.id.iv_author_avatar)
        ProElement ivAuthorAvatar;
        @MQBindElement(R.id.tv_author_nickname)
        ProElement tvAuthorNickname;

        public ArtcileListBigViewHolder(MQElement $) {
            super($);
        }
    }

}
