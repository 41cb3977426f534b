/*
 * Shows a list of lesson sessions, where each row has a name, a divider and a nested vertical list
 * of that session's items. onBind builds a new item adapter for each row, gives it a session
 * number counted from one, and attaches it with its own layout manager. The row's name is set
 * last.
 */
package com.valsanor.psedu.main.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.model.response.LessonSessionModel;
import com.valsanor.psedu.yihuvip.adapter.LessonItemAdapter;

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
        return R.layout.adapter_lesson_session;
    }

    @Override
    public void onBind(LessonSessionViewHolder holder, int position, LessonSessionModel data) {
        // Only the first row (position 0) hides the divider; every later row shows it.
        holder.llSplitNext.visible(position == 0 ? View.GONE : View.VISIBLE);
        LessonItemAdapter adapter = new LessonItemAdapter($);
        // Session numbers start at one: position 0 becomes session 1, and position 2 becomes
        // session 3.
        adapter.setSession(position + 1);
        adapter.setDataSource(data.getItems());
        // A new adapter and layout manager are created on every bind, so a recycled row replaces
        // the nested list it showed before.
        holder.rvLessonItem.toRecycleView().setAdapter(adapter);
        LinearLayoutManager m = new LinearLayoutManager($.getContext());
        holder.rvLessonItem.toRecycleView().setLayoutManager(m);
        adapter.notifyDataSetChanged();

        holder.tvName.text(data.getName());
    }

    public static class LessonSessionViewHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.rv_lesson_item)
        ProElement rvLessonItem;
        @MQBindElement(R.id.ll_split_next)
        ProElement llSplitNext;
        @MQBindElement(R.id.tv_lesson_session_name)
        ProElement tvName;

        public LessonSessionViewHolder(MQElement holder) {
            super(holder);
        }
    }
}
