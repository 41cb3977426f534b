/*
 * Lists articles of three kinds (lessons, files and plain articles), each row showing a title,
 * excerpt, picture, hit count and kind label. The first row can carry a header, and the kind label
 * can be hidden; flags set before binding control both. Tapping any row opens
 * YHLessonPlayerActivity with the article's id, whatever its kind.
 */
package com.valsanor.psedu.yihuvip.adapter;

import android.view.View;

import com.bumptech.glide.p.f_2;
import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.model.response.ArticleModel;
import com.valsanor.psedu.yihuvip.activity.YHLessonPlayerActivity;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class YHLessonListAdapter extends MQRecyclerViewAdapter<YHLessonListAdapter.YHLessonListViewHolder, ArticleModel> {

    public static final int TypeHome = 0;
    public static final int TypeCollect = 176;
    public static final int TypeLesson = 177;

    public static final int TypeFile = 178;

    public static final int TypeArticle = 179;

    int type = TypeHome;

    public void setType(int type) {
        this.type = type;
    }

    public YHLessonListAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.yh_adapter_lesson_list;
    }

    @Override
    public void onBind(final YHLessonListViewHolder viewHolder, int position, final ArticleModel articleModel) {
        // Only position 0 gets the header, and hideTag removes it there too; every other row hides
        // it explicitly so that recycled holders don't keep it.
        if (position == 0&&hideTag==false) {
            viewHolder.llHeader.visible(View.VISIBLE);
        } else {
            viewHolder.llHeader.visible(View.GONE);
        }
        viewHolder.tvTitle.text(articleModel.getTitle());
        viewHolder.tvDescription.text(articleModel.getExcerpt());
        f_2 glideRequestOptions = new f_2()
                .f()
                .f0(false);
        // The picture is loaded from the article's image address into the row's image view through
        // the manager's image loader.
        $.imageRequestManager()
                .load(articleModel.getImage())
                .into(viewHolder.ivPic.toImageView());
        viewHolder.ll_item.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement clickView) {
                YHLessonPlayerActivity.open($, articleModel.getId());
            }
        });
        // This default update-time text is overwritten in the plain-article branch below with the
        // publish time.
        viewHolder.tvUpdateTime.text(articleModel.getUpdateTime() + " 更新");
        if (hideType) {
            viewHolder.tvType.visible(View.GONE);
        }else {
            viewHolder.tvType.visible(View.VISIBLE);
        }
        // Lesson is checked before file, so a model flagged as both gets the lesson texts;
        // anything that is neither a lesson nor a file is treated as a plain article.
        if (articleModel.isLesson()) {
            viewHolder.tvClick.text(articleModel.getHits() + " 次学习");
            viewHolder.tvType.text("课程");
        }else if (articleModel.isFile()) {
            viewHolder.tvClick.text(articleModel.getHits() + " 次下载");
            viewHolder.tvType.text("秘籍");
        }else {
            viewHolder.tvUpdateTime.text("发布于 "+articleModel.getPublishedTime());
            viewHolder.tvType.text("攻略");
            viewHolder.tvClick.text(articleModel.getHits() + " 次阅读");
        }
    }



    /**
     * Both flags default to false, and their setters don't rebind, so rows already on screen keep
     * the old state until they are bound again.
     */
    boolean hideType;
    boolean hideTag;

    public void setHideType(boolean hideType) {
        this.hideType = hideType;
    }public void setHideTag(boolean hideTag) {
        this.hideTag = hideTag;
    }

    public static class YHLessonListViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.ll_header)
        ProElement llHeader;
        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;
        @MQBindElement(R.id.tv_description)
        ProElement tvDescription;
        @MQBindElement(R.id.tv_update_time)
        ProElement tvUpdateTime;
        @MQBindElement(R.id.ll_item)
        ProElement ll_item;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;

        @MQBindElement(R.id.tv_click)
        ProElement tvClick;
        @MQBindElement(R.id.tv_type)
        ProElement tvType;

        public YHLessonListViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }
}
