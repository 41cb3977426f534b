/*
 * Lists a lesson's sessions in a vertical RecyclerView inside a header scroll container. The
 * lesson and the bound layout can arrive in either order, so setLesson and onInit both call
 * dataInViews, which acts only once both exist. onInit also logs a page-entry event.
 * getSessionAdapter exposes the adapter, which stays null until that first render.
 */
package com.valsanor.psedu.yihuvip.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.lzy.widget.HeaderScrollHelper;
import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.fragment.BaseFragment;
import com.valsanor.psedu.model.response.LessonModel;
import com.valsanor.psedu.yihuvip.adapter.LessonSessionAdapter;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class LessonOutlineFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    @MQBindElement(R.id.rv_lesson_session)
    ProElement rvSession;

    LessonSessionAdapter sessionAdapter;
    LessonModel lessonModel;

    @Override
    public int onLayout() {
        return R.layout.yh_fragment_lesson_outline;
    }

    @Override
    public void onInit(MQElement $) {
        dataInViews();
        // Logged on every init, even when no lesson has been set yet.
        ServiceFactory.create(this.$).getLogService().trackEvent("101", "进入视频页面目录");
    }

    void dataInViews() {
        if (rvSession == null || lessonModel == null) {
            return;
        }
        // Each render replaces the adapter, so a reference taken earlier from getSessionAdapter
        // goes stale after a later setLesson.
        sessionAdapter = new LessonSessionAdapter($);
        sessionAdapter.setDataSource(lessonModel.getSessions());
        rvSession.toView(RecyclerView.class).setAdapter(sessionAdapter);
        rvSession.toView(RecyclerView.class).setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvSession.toRecycleView().setLayoutManager(linearLayoutManager);
    }

    public LessonSessionAdapter getSessionAdapter() {
        return sessionAdapter;
    }

    public void setLesson(LessonModel lessonModel) {
        this.lessonModel = lessonModel;
        dataInViews();
    }

    /**
     * Kept and reused so the header helper gets the same ScrollView on every call until rvSession
     * is bound.
     */
    ScrollView scrollView;

    @Override
    public View getScrollableView() {
        if (rvSession != null) {
            return rvSession.toView();
        }
        // placeholder scroll view while the layout is not bound
        if (scrollView == null) {
            scrollView = new ScrollView($.getContext());
        }
        return scrollView;
    }
}
