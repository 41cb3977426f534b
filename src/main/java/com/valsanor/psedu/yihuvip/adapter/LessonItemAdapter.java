/*
 * Lists the lessons of one session, showing a lock icon on locked lessons and a highlight colour
 * on the lesson that is playing. Tapping a lesson logs an event. If the lesson is neither locked
 * nor already playing, the tap then asks the hosting YHLessonPlayerActivity to play it by session
 * number and 1-based lesson number. The session number comes from setSession and stays 0 until
 * that is called; LessonSessionAdapter sets it to the session's 1-based position.
 */
package com.valsanor.psedu.yihuvip.adapter;

import android.view.View;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.model.response.LessonItemModel;
import com.valsanor.psedu.yihuvip.activity.YHLessonPlayerActivity;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class LessonItemAdapter extends MQRecyclerViewAdapter<LessonItemAdapter.LessonItemViewHolder, LessonItemModel> {
    int session;

    public LessonItemAdapter(MQManager $) {
        super($);
    }

    public int getSession() {
        return session;
    }

    @Override
    public int onLayout() {
        return R.layout.yh_adapter_lesson_item;
    }

    @Override
    public void onBind(LessonItemViewHolder viewHolder, int position, final LessonItemModel lessonItemModel) {
        // Positions are 0-based but lessons are numbered from 1, so the row at position 2 plays
        // lesson 3.
        final int lessonNo = position+1;
        viewHolder.ivLocked.visible(lessonItemModel.isNeedLocked() ? View.VISIBLE : View.GONE);
        viewHolder.tvName.text(lessonItemModel.getName());
        viewHolder.tvName.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement clickView) {

                // The event is logged on every tap, before the locked and playing checks, so taps
                // on locked or playing lessons are counted too.
                ServiceFactory.create($).getLogService().trackEvent("107", "在目录内播放视频");
                if (lessonItemModel.isNeedLocked()) {
                    $.toast("开通翼狐VIP之后才可以学习！");
                    return;
                }else if (lessonItemModel.isPlaying()) {
                    return;
                }
                $.getActivity(YHLessonPlayerActivity.class).play(session,lessonNo);
            }
        });
        boolean isPlaying = lessonItemModel.isPlaying();
        viewHolder.tvName.textColorResId(isPlaying ? R.color.colorLessonItemTextSelect : R.color.colorLessonItemTextUnselect);
    }

    public void setSession(int session) {
        this.session = session;
    }

    public static class LessonItemViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.iv_locked)
        ProElement ivLocked;

        @MQBindElement(R.id.tv_lesson_item_name)
        ProElement tvName;

        public LessonItemViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }
}
