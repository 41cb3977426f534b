/*
 * Shows one lesson in a header scroll container: title, study count, lesson count, an HTML body in
 * a web element, and a two-column grid of recommended items. The lesson can arrive before or after
 * the layout is bound, so both setLesson and onInit call dataInViews. That method renders only
 * when both the views and the lesson exist. getScrollableView gives the header scroll helper the
 * bound scroll view, or an empty ScrollView of the fragment's own before binding.
 */
package com.valsanor.psedu.yihuvip.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.lzy.widget.HeaderScrollHelper;
import com.valsanor.psedu.R;
import com.valsanor.psedu.api.AppConfig;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.service.contract.CollectionApi;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.adapter.RecomendAdapter;
import com.valsanor.psedu.main.fragment.BaseFragment;
import com.valsanor.psedu.model.response.LessonModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class LessonDetailFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    UserAuthManager userAuthManager;
    CollectionApi collectionManager;

    @MQBindElement(R.id.sv_main)
    ProElement svMain;

    @MQBindElement(R.id.ll_recommends)
    ProElement llRecommends;

    @MQBindElement(R.id.rv_recommends)
    ProElement rvRecommends;

    RecomendAdapter recomendAdapter;

    @MQBindElement(R.id.tv_lesson_detail_title)
    ProElement tvTitle;

    @MQBindElement(R.id.tv_lesson_detail_count)
    ProElement tvCount;

    @MQBindElement(R.id.tv_lesson_detail_click)
    ProElement tvClick;

    @MQBindElement(R.id.wv_lesson_detail_content)
    ProElement wvContent;

    LessonModel lessonModel;

    public void setLesson(LessonModel lessonModel) {
        this.lessonModel = lessonModel;
        dataInViews();
    }

    /**
     * Checking tvTitle is enough because the binder sets all views together. Whichever of
     * setLesson and onInit runs second does the render, and each later setLesson renders again.
     */
    void dataInViews() {
        if (tvTitle == null || lessonModel == null) {
            return;
        }

        tvTitle.text(lessonModel.getTitle());

        // Loads a template from assets and replaces its {CONTENT} token with the lesson body as
        // raw HTML. String.replace changes every occurrence of the token, not only the first.
        String html = $.assetsFile("detail.html");
        String content = html.replace("{CONTENT}", lessonModel.getContent());

        wvContent.webResponsive();

        // The JS interface is registered under the app code before webLoadHtml, so it is already
        // present when the page loads.
        wvContent.webJSInterface(ServiceFactory.create($).getWebJsInterface(), AppConfig.appCode);

        wvContent.webLoadHtml(content);

        tvClick.text(lessonModel.getHits() + "人已学习");
        tvCount.text("共" + lessonModel.getLessonItemCount() + "节课");

        // A null or empty recommendation list hides the whole section. Otherwise a new adapter and
        // layout manager are built on each render.
        if (lessonModel.getRecommends() == null || lessonModel.getRecommends().size() == 0) {
            llRecommends.visible(View.GONE);
        } else {
            llRecommends.visible(View.VISIBLE);
            recomendAdapter = new RecomendAdapter($);
            recomendAdapter.setShowTag(true);
            recomendAdapter.setDataSource(lessonModel.getRecommends());
            // Nested scrolling is turned off so the grid moves with the outer scroll view instead
            // of scrolling on its own.
            rvRecommends.toView(RecyclerView.class).setNestedScrollingEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            rvRecommends.toRecycleView().setLayoutManager(gridLayoutManager);
            rvRecommends.toRecycleView().setAdapter(recomendAdapter);
        }
    }

    @Override
    public int onLayout() {
        return R.layout.yh_fragment_lesson_detail;
    }

    @Override
    public void onInit(MQElement $) {

        userAuthManager = ServiceFactory.create(this.$).getAccountService();
        collectionManager = ServiceFactory.create(this.$).getCollectionService();

        // Renders here in case setLesson ran before the layout was bound. If no lesson is set yet,
        // dataInViews returns at once and setLesson renders later.
        dataInViews();
    }

    /**
     * Created on first need and then reused, so repeated calls before binding return the same
     * view.
     */
    ScrollView scrollView;

    @Override
    public View getScrollableView() {
        if (svMain != null) {
            return svMain.toView();
        }
        // placeholder scroll view while the layout is not bound
        if (scrollView == null) {
            scrollView = new ScrollView($.getContext());
        }
        return scrollView;
    }
}
