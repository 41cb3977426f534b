/*
 * Shows one category's lessons in a pull-to-refresh, paged list and gives its list to the parent's
 * header pager as the scrollable view. instance stores the category id in the arguments; onInit
 * reads it back, sets up the list, creates the refresh manager and starts the first load. The
 * refresh manager owns the page number, and its refresh and load-more callbacks call load, which
 * requests that page and passes the result or error back to it.
 */
package com.valsanor.psedu.yihuvip.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import com.lzy.widget.HeaderScrollHelper;
import com.valsanor.psedu.R;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.fragment.BaseFragment;
import com.valsanor.psedu.yihuvip.adapter.YHLessonListAdapter;
import com.valsanor.psedu.yihuvip.manager.YHManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.manager.MQRefreshManager;
import m.query.widget.refresh.MQRefreshLayout;

/**
 * Implements HeaderScrollHelper.ScrollableContainer so the parent's HeaderViewPager can get this page's scrollable view.
 */
public class YHVipLessonListFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    @MQBindElement(R.id.rl_list)
    ProElement rl_list;  //列表布局
    @MQBindElement(R.id.rv_list)
    ProElement rvList;  //列表

    /**
     * Page size given to the refresh manager; load reads it back through getPageSize.
     */
    int pagesize = 10;
    int categoryId; //课程分类

    ScrollView scrollView;
    MQRefreshManager<YHLessonListAdapter> refreshManager;
    YHManager yhManager;

    /**
     * 创建指定分类的课程列表页
     * @param categoryId 课程分类
     * @return 课程列表页
     */
    public static YHVipLessonListFragment instance(int categoryId) {
        YHVipLessonListFragment fragment = new YHVipLessonListFragment();
        // The category is kept in the arguments, so a fragment that the system restores keeps it
        // too. A fragment must be created through instance().
        Bundle arguments = new Bundle();
        arguments.putInt("categoryId", categoryId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int onLayout() {
        return R.layout.yh_fragment_yhvip_lesson_list;
    }

    @Override
    public int getLazyLoadingLayout() {
        return 0;
    }

    /**
     * When the views are not bound yet, a new empty ScrollView is returned so the header pager
     * never gets null.
     */
    @Override
    public View getScrollableView() {
        if(rvList == null) {
            scrollView = new ScrollView($.getContext());
            return scrollView;
        } else {
            return rvList.toView();
        }
    }

    @Override
    public void onInit(MQElement element) {
        if(getArguments() != null)
            categoryId = getArguments().getInt("categoryId");
        // getInt returns 0 when the key is missing, so a fragment made without instance() or with
        // category 0 falls back to 16.
        if(categoryId == 0) {
            categoryId = 16;
        }

        yhManager = YHManager.instance($);

        LinearLayoutManager layoutManager = new LinearLayoutManager($.getContext());
        rvList.toRecycleView().setLayoutManager(layoutManager);

        // Pull-down refresh is on and pull-up is off here; further pages come through the refresh
        // manager's onLoadMore.
        rl_list.toView(MQRefreshLayout.class).setPullRefreshEnable(true);
        rl_list.toView(MQRefreshLayout.class).setEnableScrollPullDown(true);
        rl_list.toView(MQRefreshLayout.class).setEnableScrollPullUp(false);

        refreshManager = $.createRefreshManager(YHLessonListAdapter.class, rvList, pagesize, new MQRefreshManager.MQRefreshListener() {
            @Override
            public void onRefresh(MQRefreshManager refreshManager) {
                // Pull refreshes pass false for showLoading, so only the first load shows the
                // loading dialog.
                load(false, true);
            }

            @Override
            public void onLoadMore(MQRefreshManager refreshManager) {
                load(false, false);
            }
        });

        //隐藏类别
        YHLessonListAdapter adapter = refreshManager.getAdapter();
        adapter.setHideType(true);
        adapter.setHideTag(true);

        // The first load shows the loading dialog and is treated as a refresh.
        load(true, true);
    }

    /**
     * 加载视频列表
     * @param showLoading 是否显示加载框
     * @param isRefresh 是否为刷新
     */
    public void load(boolean showLoading, boolean isRefresh) {
        if(showLoading)
            $.openLoading();
        // The category goes out as a string, and the page and size come from the refresh manager,
        // so this fragment never tracks the page itself.
        yhManager.list(categoryId+"", refreshManager.getPage(), refreshManager.getPageSize(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // Closed under the same flag that opened it, so loads that showed no dialog do not
                // close one.
                if(showLoading)
                    $.closeLoading();
                if(result.isSuccess()){
                    List data = result.getData(List.class);
                    refreshManager.loadData(isRefresh, data);
                }
                else{
                    // Failure is reported with the same isRefresh flag the request was made with.
                    refreshManager.error(isRefresh);
                }
            }
        });
    }

}
