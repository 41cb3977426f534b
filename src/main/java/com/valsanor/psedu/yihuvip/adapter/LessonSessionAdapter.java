/*
 * Lists course sessions, each row showing the session name and a nested vertical list of that
 * session's lessons, driven by its own LessonItemAdapter.
 */
package com.valsanor.psedu.yihuvip.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.model.response.LessonSessionModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class LessonSessionAdapter extends MQRecyclerViewAdapter<LessonSessionAdapter.LessonSessionViewHolder, LessonSessionModel> {

    public LessonSessionAdapter(MQManager $) {
        super($);
    }

    @Override
    public int onLayout() {
        return R.layout.yh_adapter_lesson_session;
    }

    @Override
    public void onBind(LessonSessionViewHolder holder, int position, LessonSessionModel lessonSessionModel) {
        // The separator is hidden only on the first session, so it appears between sessions and
        // never above the whole list.
        holder.llSplitNext.visible(position == 0 ? View.GONE : View.VISIBLE);
        // A fresh item adapter and layout manager are built on every bind, so a recycled row never
        // keeps the previous session's lessons; the session number is 1-based, e.g. position 2
        // becomes session 3.
        LessonItemAdapter adapter = new LessonItemAdapter($);
        adapter.setSession(position+1);
        adapter.setDataSource(lessonSessionModel.getItems());
        holder.rvLessonItem.toRecycleView().setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager($.getContext());
        holder.rvLessonItem.toRecycleView().setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();
        holder.tvName.text(lessonSessionModel.getName());
    }


    public static class LessonSessionViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.rv_lesson_item)
        ProElement rvLessonItem;
        @MQBindElement(R.id.ll_split_next)
        ProElement llSplitNext;
        @MQBindElement(R.id.tv_lesson_session_name)
        ProElement tvName;

        public LessonSessionViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }
}
