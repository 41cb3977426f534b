/*
 * Finds the three views of a lesson-session row by resource id and stores each one, cast to
 * ProElement, on the holder. unBind sets those same fields back to null.
 */
package com.valsanor.psedu.main.adapter;

import com.valsanor.psedu.R;
import com.valsanor.psedu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class LessonSessionAdapter$LessonSessionViewHolder$MQBinder<T extends LessonSessionAdapter.LessonSessionViewHolder> implements MQBinderManager.MQBinder<T> {
    @Override
    public void bind(MQManager $, MQBinderManager.MQBinderSource source, Object frame, T holder) {
                holder.rvLessonItem = (ProElement)source.findView($, frame, R.id.rv_lesson_item);
        holder.llSplitNext = (ProElement)source.findView($, frame, R.id.ll_split_next);
        holder.tvName = (ProElement)source.findView($, frame, R.id.tv_lesson_session_name);
    }

    /**
     * Releases the holder's references to the row's views, so bind must run again before the
     * holder is used.
     */
    @Override
    public void unBind(T holder) {
                holder.rvLessonItem = null;
            holder.llSplitNext = null;
            holder.tvName = null;
    }
}
