/*
 * Builds a tabbed lesson page: an ad image from the first slider and one YHVipLessonListFragment
 * tab per course category, inside a header pager whose header scrolls with the current tab's list.
 * onInit calls loadCategorys, which sends two requests whose answers may arrive in either order.
 * The category answer fills mFragments and the tab titles in the same order, hands them to the
 * view pager and links the tab strip. A page listener then keeps the header's scroll container
 * pointing at the selected page's fragment.
 */
package com.valsanor.psedu.yihuvip.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.widget.HeaderViewPager;
import com.lzy.widget.HeaderScrollHelper;
import com.valsanor.psedu.R;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.fragment.BaseFragment;
import com.valsanor.psedu.model.response.CategoryModel;
import com.valsanor.psedu.model.response.SliderModel;
import com.valsanor.psedu.yihuvip.activity.VipActivity;
import com.valsanor.psedu.yihuvip.manager.YHManager;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.widget.base.MQFragmentScrollable;

public class YHVipFragment extends BaseFragment {

    @MQBindElement(R.id.scrollableLayout)
    ProElement scrollableLayout; //悬停布局
    @MQBindElement(R.id.tl_main)
    ProElement tlMain;//选项卡菜单
    @MQBindElement(R.id.vp_main)
    ProElement vpMain;//选项卡内容

    @MQBindElement(R.id.iv_img)
    ProElement iv_img; //广告图

    /**
     * Index i holds the list page for category i, matching tab i and pager page i; onPageSelected
     * relies on this to pick the scroll container.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<CategoryModel> mCategorys;
    /**
     * Set by onPageSelected and reset to 0 when the tabs are built.
     */
    int currentPage = 0;

    YHManager yhManager;

    @Override
    public int onLayout() {
        return R.layout.yh_fragment_yhvip;
    }

    @Override
    public int getLazyLoadingLayout() {
        return 0;
    }

    @Override
    public void onInit(MQElement element) {
        yhManager = YHManager.instance($);
        loadCategorys();
    }

    /**
     * 加载广告图和课程分类
     */
    void loadCategorys() {
        // The loading dialog is closed only in the categorys callback, so it stays open until
        // categories answer, whatever the slider request does.
        $.openLoading();
        yhManager.getYHSlider(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if(result.isSuccess()) {
                    List<SliderModel> sliders = result.getData(List.class);
                    // Only the first slider is used; with no sliders the image keeps its layout
                    // visibility and gets no click handler.
                    if(sliders!=null && sliders.size()>0) {
                        SliderModel slider = sliders.get(0);
                        iv_img.loadImage(slider.getImage());
                        iv_img.visible(View.VISIBLE);
                        iv_img.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement ele) {
                                VipActivity.open($, VipActivity.TAB_VIP_YH);
                            }
                        });
                    }
                }
            }
        });
        yhManager.categorys(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // Closed before checking success, so a failure does not leave the dialog open.
                $.closeLoading();
                if(result.isSuccess()) {
                    mCategorys = result.getData(List.class);
                    final List<String> tabTitles = new ArrayList<>();
                    // Titles and fragments are added in one loop so tab i always names fragment i;
                    // with three categories, for example, the pager gets three pages.
                    for (CategoryModel category:mCategorys) {
                        tabTitles.add(category.getName());
                        mFragments.add(YHVipLessonListFragment.instance(category.getId()));
                    }
                    currentPage = 0;
                    vpMain.toView(MQFragmentScrollable.class).setFragments(getChildFragmentManager(), mFragments, tabTitles, 0);
                    tlMain.toView(SlidingTabLayout.class).setViewPager(vpMain.toView(ViewPager.class));
                    // get(0) needs at least one category, so an empty list sets no container.
                    // Every page fragment must implement HeaderScrollHelper.ScrollableContainer
                    // for this cast.
                    if (!mFragments.isEmpty())
                        scrollableLayout.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(0));
                    // Each page change switches the header pager to that page's list; selecting
                    // position 2, for example, makes mFragments.get(2) the container, so the
                    // header scrolls with that list.
                    vpMain.toView(MQFragmentScrollable.class).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            currentPage = position;
                            scrollableLayout.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(position));
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
                else {
                    // On failure the server message is shown and no tabs are built.
                    $.toast(result.getMessage());
                }
            }
        });
    }

}
