/*
 * A lesson video page: open passes a lesson id in the Intent, and the first onResume calls
 * loadData to fetch the lesson through YHManager. The first successful result sets up the player
 * thumbnail and first clip, fills the detail and outline tab fragments, and shows the purchase
 * footer; later results only refresh the footer and outline. Playback position is kept as
 * zero-based currentSession/currentItem, while the public play methods take one-based numbers, and
 * updateSwitchPlayer turns the player's previous/next buttons on or off from that position.
 * Lifecycle callbacks pass resume, pause, back and destroy through to Jzvd and close the page
 * record opened in onInit.
 */
package com.valsanor.psedu.yihuvip.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;

import com.danikula.videocache.HttpProxyCacheServer;
import com.flyco.tablayout.CommonTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.main.MainApplication;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.BaseMainActivity;
import com.valsanor.psedu.main.widget.MQVideoPlayer;
import com.valsanor.psedu.model.response.AppConfigModel;
import com.valsanor.psedu.model.response.LessonItemModel;
import com.valsanor.psedu.model.response.LessonModel;
import com.valsanor.psedu.model.response.LessonSessionModel;
import com.valsanor.psedu.model.response.UserModel;
import com.valsanor.psedu.yihuvip.fragment.LessonDetailFragment;
import com.valsanor.psedu.yihuvip.fragment.LessonOutlineFragment;
import com.valsanor.psedu.yihuvip.manager.YHManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.module.alert.MQAlert;
import m.query.widget.tab.MQTabBarLayout;

/// <summary>
/// 功能：翼狐课程播放器页面
/// </summary>
public class YHLessonPlayerActivity extends BaseMainActivity {

    @MQBindElement(R.id.player_main)
    ProElement playerMain;
    @MQBindElement(R.id.scrollableLayout)
    ProElement scrollableLayout;
    @MQBindElement(R.id.tab_bar_main)
    ProElement tabBarMain;
    @MQBindElement(R.id.rl_lesson_footer)
    ProElement rlLessonFooter;
    @MQBindElement(R.id.ll_vip)
    ProElement llVip;

    /**
     * The MQVideoPlayer inside playerMain, taken in onInit; it is used by every method that sets
     * up or starts a clip.
     */
    MQVideoPlayer videoPlayer;

    YHManager yhManager;
    LessonDetailFragment lessonDetailFragment;
    LessonOutlineFragment lessonOutlineFragment;
    LessonModel lessonModel;

    int prePosition = 0;

    boolean isInit = false;
    /**
     * When true, the next onResume calls loadData(true) and then clears the flag; onInit sets it
     * so the first resume loads the lesson.
     */
    boolean isResumeReload = false;

    /**
     * The lesson id is stored under KEY_LESSON_ID and read back by getId for every detail request
     * and visit log.
     */
    public static void open(MQManager $, String id) {
        Intent intent = new Intent($.getActivity(), YHLessonPlayerActivity.class);
        intent.putExtra(KEY_LESSON_ID, id);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    protected void onInit() {

        // Set here and used by every later loadData call.
        yhManager = YHManager.instance($);

        ImmersionBar.with(this)
                .barColor(R.color.colorBlackCun)
                .statusBarDarkFont(false)
                .init();

        //{* 沉浸式导航栏 *}
        scrollableLayout.toView().
                setPadding(0, $.statusHeight(), 0, 0);

        videoPlayer = playerMain.toView(MQVideoPlayer.class);

        // Starts the "100" page record. onDestroy ends the same page, so both the id and the text
        // must stay matched.
        ServiceFactory.create($).getLogService().trackPage("100", "进入视频页面");
        // Defers the first load to onResume, after the bound views and player are ready.
        isResumeReload = true;
    }

    @Override
    protected int onLayout() {
        return R.layout.yh_activity_lesson_player;
    }

    /**
     * Registers the tab listener again on every call, then requests the lesson detail. useCache is
     * true only on the first call, so later reloads go past the cache.
     */
    void loadData(final boolean loading) {
        tabBarMain.toView(MQTabBarLayout.class)
                .setTabBarLayoutListener(new MQTabBarLayout.MQTabBarLayoutListener() {
                    @Override
                    public boolean onSelectItem(int position, MQTabBarLayout.MQTabBarItem item) {
                        return true;
                    }

                    @Override
                    public void onSelectedItem(int position, MQTabBarLayout.MQTabBarItem item) {
                        //{* 定义滚动容器接口 *}
                        HeaderScrollHelper.ScrollableContainer scrollableContainer =
                                (HeaderScrollHelper.ScrollableContainer) item.getFragment();
                        //{* 设置当前滚动容器 *}
                        scrollableLayout.toView(HeaderViewPager.class)
                                .setCurrentScrollableContainer(scrollableContainer);
                    }

                    @Override
                    public void onSetItems(List<MQTabBarLayout.MQTabBarItem> items) {
                        //{* 赋值给实例 *}
                        lessonDetailFragment = (LessonDetailFragment) items.get(0).getFragment();
                        lessonOutlineFragment = (LessonOutlineFragment) items.get(1).getFragment();
                        //{* 将默认的滚动容易设置为第一个标签容器 *}
                        scrollableLayout.toView(HeaderViewPager.class)
                                .setCurrentScrollableContainer(lessonDetailFragment);
                        // The tabs and the lesson can arrive in either order; initFragments does
                        // nothing until both fragments and lessonModel exist, so whichever arrives
                        // second fills the fragments.
                        initFragments();
                    }

                    @Override
                    public void onSetItemsFinish(CommonTabLayout commonTabLayout) {
                    }
                });

        if (loading) {
            $.openLoading();
        }
        boolean useCache = false;
        if (!isInit) {
            useCache = true;
            isInit = true;
        }
        yhManager.lessonDetail(getId(), useCache, new ResultCallback() {
            @Override
            public void onResult(ApiResult r) {
                if (loading) $.closeLoading();
                if (r.isSuccess()) {
                    lessonModel = r.getData(LessonModel.class);
                    // Only the first result sets up the player; a reload would otherwise reset the
                    // clip and thumbnail while playing.
                    if (r.isFirstLoad()) {
                        initVideoPlayer();
                        initFragments();
                        updateNeedBuy();
                    } else {
                        //{* 显示需要购买课程 *}
                        updateNeedBuy();
                        //{* 刷新目录列表 *}
                        updateOutline();
                    }
                } else {
                    $.toast(r.getMessage());
                    // A failed load shows the message and closes the page, since nothing on it
                    // works without lessonModel.
                    finish();
                }
            }
        });
    }

    void initVideoPlayer() {

        // The callback can arrive after the page has started closing; this skips touching its
        // views then.
        if (isFinishing()) return;

        MQElement thumb = $.element(videoPlayer.thumbImageView);
        thumb.adjustViewBounds(true);
        thumb.scaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.loadImageFadeIn(lessonModel.getImage());

        // The first item of the first session is prepared without starting it. If there are no
        // items, curr_play_url stays empty and the start-click check below asks the user to open
        // VIP.
        if (lessonModel.getSessions() != null && lessonModel.getSessions().size() > 0) {
            if (lessonModel.getSessions().get(0).getItems() != null &&
                    lessonModel.getSessions().get(0).getItems().size() > 0) {
                curr_play_url = lessonModel.getSessions().get(0).getItems().get(0).getVideoUrl();
                HttpProxyCacheServer proxy = MainApplication.getProxy($.getContext());
                String proxyUrl = proxy.getProxyUrl(curr_play_url);
                // The proxy URL lets the cache server save the stream while it plays.
                videoPlayer.setUp(proxyUrl, lessonModel.getTitle(), 0);
                currentSession = 0;
                currentItem = 0;
                updateSwitchPlayer();
            }
        }

        videoPlayer.setOnClickStartPlayListener(new MQVideoPlayer.OnClickStartPlayListener() {
            @Override
            public boolean onClickStartPlay() {
                // Returning false cancels the start; the confirm's positive button reuses the VIP
                // footer's click handler.
                if (!$.util().str().isNotBlank(curr_play_url)) {
                    $.confirm("开通翼狐VIP后才可以学习课程，现在就去开通？", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {
                            llVip.click();
                        }
                    }, new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                    return false;
                }
                return true;
            }
        });

        videoPlayer.setOnSwitchPlayListener(new MQVideoPlayer.OnSwitchPlayListener() {
            @Override
            public void onPlayNext() {
                // Example: currentSession 0, currentItem 2 in a 3-item session gives nextItem 3 ≥
                // 3, so nextItem 0 and nextSession 1, calling play(2, 1). Going past the last
                // session is left to updateSwitchPlayer turning next off there.
                int nextItem = currentItem + 1;
                int nextSession = 0;
                if (nextItem >= lessonModel.getSessions().get(currentSession).getItems().size()) {
                    nextItem = 0;
                    nextSession = currentSession + 1;
                } else {
                    nextItem = currentItem + 1;
                    nextSession = currentSession;
                }
                play(nextSession + 1, nextItem + 1);
            }

            @Override
            public void onPlayPrevious() {
                int prevItem = 0;
                int prevSession = currentSession;
                // Example: currentSession 1, currentItem 0, with session 0 holding 4 items, gives
                // prevSession 0 and prevItem 3, so play(1, 4).
                if (currentItem <= 0) {
                    prevSession = currentSession - 1;
                    prevItem = lessonModel.getSessions().get(currentSession - 1).getItems().size() - 1;
                } else {
                    prevItem = currentItem - 1;
                }
                play(prevSession + 1, prevItem + 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Jzvd resumes any paused clip before the optional reload.
        Jzvd.goOnPlayOnResume();
        if (isResumeReload) {
            loadData(true);
            isResumeReload = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // Jzvd returns true when it handled the press itself, so the page stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.resetAllVideos();
        // Ends the page record that onInit started, with the same id and text.
        ServiceFactory.create($).getLogService().trackPageEnd("100", "进入视频页面");
    }

    String getId() {
        return getIntent().getStringExtra(KEY_LESSON_ID);
    }

    void updateNeedBuy() {
        // Rebinds the footer's click on each load; the start-click check calls llVip.click() to
        // reuse it.
        llVip.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                VipActivity.open($, VipActivity.TAB_VIP_YH);
            }
        });
        // The footer is shown after any successful load.
        rlLessonFooter.visible(View.VISIBLE);
    }

    /**
     * Both fragments get the same LessonModel instance, so the playing flags set in play show up
     * in the outline after its adapter refreshes.
     */
    void initFragments() {
        if (lessonDetailFragment != null && lessonOutlineFragment != null) {
            if (lessonModel != null) {
                lessonDetailFragment.setLesson(lessonModel);
                lessonOutlineFragment.setLesson(lessonModel);
            }
        }
    }

    void updateOutline() {
        if (lessonOutlineFragment != null && lessonModel != null) {
            lessonOutlineFragment.setLesson(lessonModel);
        }
    }

    /**
     * session and item are one-based. A paid lesson with ads on goes straight to playback only for
     * a VIP user; a free lesson goes through showAdAfterPlay only while the config is in review
     * with ads on. Every branch ends in play(session, item, 0).
     */
    public void play(final int session, final int item) {
        final AppConfigModel appConfigModel = ServiceFactory.create($).getPrivacyService().getAppConfig();
        if (lessonModel.isNeedBuy() && appConfigModel != null && appConfigModel.isShowAd()) {
            UserModel userModel = ServiceFactory.create($).getAccountService().getUser();
            //{* 判断用户是否为VIP *}
            if (userModel != null && userModel.isVip()) {
                play(session, item, 0);
            } else {
                showAdAfterPlay(session, item);
            }
        } else {
            if (appConfigModel != null && appConfigModel.isReview() && appConfigModel.isShowAd()) {
                showAdAfterPlay(session, item);
            } else {
                play(session, item, 0);
            }
        }
    }

    /**
     * Assigned only in initVideoPlayer; an empty value makes the start button show the VIP prompt
     * instead of playing.
     */
    String curr_play_url = "";

    void showAdAfterPlay(final int session, final int item) {
        play(session, item, 0);
    }

    /**
     * Zero-based position of the clip in the player; play stores the one-based arguments minus one
     * here.
     */
    int currentSession = 0;
    int currentItem = 0;

    /**
     * Lets other code ask for a fresh, non-cached load the next time this page resumes.
     */
    public void setResumeReload(boolean resumeReload) {
        isResumeReload = resumeReload;
    }

    public void play(final int session, final int item, int retry) {
        if (isFinishing()) return;

        // Clears every playing flag first, so at most one item is marked even if the request below
        // is rejected.
        for (LessonSessionModel sessionModel : lessonModel.getSessions()) {
            for (LessonItemModel itemModel : sessionModel.getItems()) {
                itemModel.setPlaying(false);
            }
        }

        // Bounds checks use the one-based numbers: play(2, 1) needs at least 2 sessions and reads
        // sessions.get(1).getItems().get(0).
        if (lessonModel.getSessions() != null && lessonModel.getSessions().size() >= session) {
            if (lessonModel.getSessions().get(session - 1).getItems() != null &&
                    lessonModel.getSessions().get(session - 1).getItems().size() >= item) {
                final LessonItemModel itemModel = lessonModel.getSessions().get(session - 1).getItems()
                        .get(item - 1);
                // A locked item stops here, leaving currentSession/currentItem and the player
                // unchanged, though all playing flags are already cleared.
                if (itemModel.isNeedLocked()) {
                    $.toast("本节课需要解锁后才可以继续观看！");
                    return;
                }
                //{* 播放进度 *}
                currentSession = session - 1;
                currentItem = item - 1;
                // Must follow the position update, since it reads currentSession/currentItem.
                updateSwitchPlayer();
                itemModel.setPlaying(true);
                if (lessonOutlineFragment != null) {
                    RecyclerView.Adapter adapter = lessonOutlineFragment.getSessionAdapter();
                    if (adapter != null) {
                        // Redraws the outline so the new playing flag is shown.
                        adapter.notifyDataSetChanged();
                    }
                }
                HttpProxyCacheServer proxy = MainApplication.getProxy($.getContext());
                String proxyUrl = proxy.getProxyUrl(itemModel.getVideoUrl());
                videoPlayer.setUp(proxyUrl, itemModel.getName(), 0);
                videoPlayer.startVideo();
                // Logs the visit against the lesson id, not the item.
                ServiceFactory.create($).getArticleService().logVisit(getId());
                // Scrolls the header pager back to the top so the player is in view.
                scrollableLayout.toView(HeaderViewPager.class).
                        scrollTo(0, 0);
            }
        }
    }

    void updateSwitchPlayer() {
        $.util().log().debug(YHLessonPlayerActivity.class, "updateSwitchPlayer");
        if (lessonModel != null) {
            // Previous is off only at the very first item (0, 0); any other position turns it on,
            // since onPlayPrevious steps back across sessions.
            if (currentSession == 0 && currentItem == 0) {
                videoPlayer.setHasPrevious(false);
                $.util().log().debug(YHLessonPlayerActivity.class, "setHasPrevious false");
            } else {
                videoPlayer.setHasPrevious(true);
                $.util().log().debug(YHLessonPlayerActivity.class, "setHasPrevious true");
            }
            //{* 最后一个的时候就只能显示上一个了 *}
            //{* 直接就显示隐藏按钮 *}
            if (currentSession == lessonModel.getSessions().size() - 1 &&
                    currentItem == lessonModel.getSessions().get(currentSession).getItems().size() - 1) {
                videoPlayer.setHasNext(false);
                $.util().log().debug(YHLessonPlayerActivity.class, "setHasNext false");
            } else {
                videoPlayer.setHasNext(true);
                $.util().log().debug(YHLessonPlayerActivity.class, "setHasNext true");
            }
        }
    }

    private static final String KEY_LESSON_ID = "KEY_LESSON_ID";
}
