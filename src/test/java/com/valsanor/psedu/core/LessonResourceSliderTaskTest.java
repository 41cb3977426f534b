/*
 * Checks lesson, resource, task and slider services against StubServer through ServiceTestBase's
 * blocking helpers. Lesson loads show the first-load flag: with the cache on, the stored copy is
 * flagged first and the network copy is not. The task test walks a chain across services: a
 * store-grade reward pays gold, gold buys a download coin, the coin buys resource 301, and its
 * order row reads a download record from the realm_store preferences. Slider lists depend on the
 * shared config flags, which ServiceTestBase puts back after each test.
 */
package com.valsanor.psedu.core;

import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.service.contract.*;
import com.valsanor.psedu.main.adapter.MyResourceAdapter;
import com.valsanor.psedu.model.response.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.*;
import static java.util.Arrays.asList;
import static com.valsanor.psedu.AppTestSupport.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LessonResourceSliderTaskTest extends ServiceTestBase {

    @Test
    public void lessonForGuestAndUserWithTheCacheFlag() {
        LessonService lessons = s.getLessonService();
        // A guest load with caching off delivers once and is flagged as the first load.
        ApiResult guest = ok(cb -> lessons.loadLesson("203", false, cb));
        assertTrue(guest.isFirstLoad() && guest.getData(LessonModel.class).getTitle().equals("选区工具全解析"));
        newUser();
        // This first logged-in call fills the user's lesson cache.
        call(cb -> lessons.loadLesson("203", true, cb));
        // the cached copy first (flagged first), then the network
        List<ApiResult> twice = call(2, cb -> lessons.loadLesson("203", true, cb));
        assertTrue(twice.get(0).isFirstLoad() && !twice.get(1).isFirstLoad());
        List<ApiResult> noCache = call(1, cb -> lessons.loadLesson("203", false, cb));
        // settle lets any extra delivery land before the size check, which still expects one.
        settle();
        assertTrue(noCache.size() == 1 && noCache.get(0).isFirstLoad());
    }

    @Test
    public void tasksAndResourceOrders() throws Exception {
        TaskService tasks = s.getTaskService();
        ResourceService res = s.getResourceService();
        assertEquals("您还没有登录账号", msg(cb -> tasks.loadDailyTasks(cb)));
        // Loading a resource's detail needs no login.
        assertNotNull(ok(cb -> res.loadResource("302", cb)).getData(ResourceModel.class).getImage());
        newUser();
        assertEquals(asList("sign_in", "share_article", "watch_lesson"), field("action", cb -> tasks.loadDailyTasks(cb)));
        assertEquals(asList("store_grade", "first_collection"), field("action", cb -> tasks.loadNewbieTasks(cb)));
        config("supportAppStoreReview", false);
        // With supportAppStoreReview off, store_grade drops out of the newbie list.
        assertEquals(asList("first_collection"), field("action", cb -> tasks.loadNewbieTasks(cb)));
        assertEquals("任务完成，获得50金币", msg(cb -> tasks.reportStoreGrade(cb)));
        // The reward pays once; a second report is refused.
        assertEquals("该任务已经完成过了", msg(cb -> tasks.reportStoreGrade(cb)));
        // gold → a download coin → a bought file, listed as not downloaded until a record says otherwise
        ok(cb -> s.getWalletService().changeDownloadCoin("download_coin_1", cb));
        ok(cb -> s.getWalletService().buyPost("301", cb));
        assertNotNull(ok(cb -> res.loadResource("301", cb)).getData(ResourceModel.class).getImage());
        MyResourceAdapter adapter = new MyResourceAdapter($);
        adapter.setDataSource(data(cb -> res.loadResourceOrders(1, 10, cb)));
        assertEquals(asList("100款水彩笔刷合集", "未下载"), rows(adapter).get(0));
        // One order exists, so with 10 per page, page 2 is empty.
        assertTrue(data(cb -> res.loadResourceOrders(2, 10, cb)).isEmpty()); // one order: page 2 is empty
        // commit writes synchronously, so the rebuilt rows already see record state 1 and show the
        // downloading label instead of not downloaded.
        RuntimeEnvironment.getApplication().getSharedPreferences("realm_store", 0).edit()
                .putString("download_301", "{\"id\":\"301\",\"state\":1}").commit();
        assertEquals("秘籍下载中...", rows(adapter).get(0).get(1));
    }

    @Test
    public void homeSlidersFollowReviewModeAndYHVip() throws Exception {
        assertEquals(asList("vip", "task", "101", "yhvip"), urls());
        config("yhVipEnable", false);
        assertEquals(asList("vip", "task", "101"), urls());
        config("yhVipEnable", true);
        config("review", true);
        // Review mode leaves only the article slider, even with yhVipEnable back on.
        assertEquals(asList("101"), urls());
    }

    /**
     * Reads each home slider's url field, in order.
     */
    List<String> urls() {
        return field("url", cb -> s.getSliderService().loadHomeSliders(cb));
    }
}
