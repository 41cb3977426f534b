/*
 * Checks the article and collection services and two list adapters against StubServer, using
 * ServiceTestBase to block on callbacks and to render adapter rows. Cached calls deliver twice,
 * the stored copy first and the network result second, so call(n, …) waits for n results. A
 * count-1 call made early is checked only at the end, after other calls have had time to run, so
 * an unexpected second delivery would show up in its list. Review mode, set through config,
 * changes row labels and moves collections to device storage.
 */
package com.valsanor.psedu.core;

import com.valsanor.psedu.*;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.service.contract.*;
import com.valsanor.psedu.main.activity.*;
import com.valsanor.psedu.main.adapter.*;
import com.valsanor.psedu.model.realm.CollectionModel;
import com.valsanor.psedu.model.response.ArticleModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import java.util.*;
import static java.util.Arrays.asList;
import static com.valsanor.psedu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall screen lets a RecyclerView lay out every row at once, since rows() only reads
 * attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ArticleCollectionTest extends ServiceTestBase {

    @Test
    public void categoriesListsAndTheirCaches() {
        ArticleApi api = s.getArticleService();
        assertEquals(3, data(cb -> api.getCategoryList(94, cb)).size());
        // cached copies come first: recommended, home list page 1 (not page 2)
        assertEquals("201", field("id", cb -> api.getRecommendArticles("94", 2, cb)).get(0));
        // The cached first delivery holds 4 items.
        assertEquals(4, call(2, cb -> api.getRecommendArticles("94", 2, cb)).get(0).getData(List.class).size());
        assertEquals(10, data(cb -> api.getHomeArticles("", 1, 10, cb)).size());
        // Calling page 1 again delivers the cached copy and the network copy.
        call(2, cb -> api.getHomeArticles("", 1, 10, cb));
        call(cb -> api.getHomeArticles("", 2, 10, cb));
        // Page 2 is requested a second time but only one delivery is expected; its size is checked
        // after the next call so any late cached copy would have arrived.
        List<ApiResult> page2 = call(1, cb -> api.getHomeArticles("", 2, 10, cb));
        assertEquals(asList("3", "3", "3"), field("type", cb -> api.getArticleList("", 3, 1, 10, cb)));
        assertEquals(1, page2.size());
    }

    @Test
    public void detailForGuestAndUserAndVisits() {
        ArticleApi api = s.getArticleService();
        // ok keeps just the first delivery; logVisit then raises the server's hit count, and
        // settle lets that finish.
        ArticleModel a = ok(cb -> api.getArticleDetail("102", true, cb)).getData(ArticleModel.class);
        api.logVisit("102");
        settle();
        List<ApiResult> guest = call(2, cb -> api.getArticleDetail("102", true, cb));
        assertEquals(a.getHits(), guest.get(0).getData(ArticleModel.class).getHits());
        // The cached copy still carries the old hit count while the network copy has one more,
        // e.g. 10 then 11.
        assertEquals(a.getHits() + 1, guest.get(1).getData(ArticleModel.class).getHits());
        // With caching off there is one delivery, verified at the end of the test.
        List<ApiResult> noCache = call(1, cb -> api.getArticleDetail("102", false, cb));
        newUser();
        // The first call after login fills the logged-in user's cache, so the next call delivers
        // twice.
        call(cb -> api.getArticleDetail("102", true, cb));
        List<ApiResult> user = call(2, cb -> api.getArticleDetail("102", true, cb));
        assertEquals("十分钟学会抠头发丝", user.get(1).getData(ArticleModel.class).getTitle());
        assertEquals(1, noCache.size());
    }

    @Test
    public void bigRowsShowEachKindAndOpenItsScreen() throws Exception {
        // Ids 101, 201 and 301 are one of each kind, which open the article, lesson and resource
        // screens in that order.
        List<ArticleModel> items = asList(article("101"), article("201"), article("301"));
        ArtcileListBigAdapter adapter = new ArtcileListBigAdapter($);
        adapter.setDataSource(items);
        List<List<String>> rows = rows(adapter);
        assertEquals(asList("限时免费试学", "新手必看：PS常用快捷键大全", "新手必看：PS常用快捷键大全，收藏起来慢慢看。",
                "小蓝老师", "2024-02-21 更新", items.get(0).getHits() + " 次阅读"), rows.get(0));
        assertTrue(rows.get(1).contains(items.get(1).getHits() + " 次学习"));
        assertTrue(rows.get(2).containsAll(asList("素材君", items.get(2).getHits() + " 次下载")));
        Class<?>[] screens = {ArticleDetailActivity.class, LessonPlayerActivity.class, ResourceActivity.class};
        for (int i = 0; i < 3; i++) {
            // Lesson rows take clicks on iv_click, the other kinds on rl_item.
            click(i, i == 1 ? R.id.iv_click : R.id.rl_item);
            // peekNextStartedActivity leaves the intent queued so opened() can still consume it
            // and check its class; the URL must contain "id=<id>&".
            assertTrue(shadowOf(activity).peekNextStartedActivity().getStringExtra("STRING_EXTRA_URL").contains("id=" + items.get(i).getId() + "&"));
            opened(screens[i]);
        }
        config("review", true);
        // rows() builds a new list, so the review-mode label is read from freshly bound rows.
        assertEquals("免费在线学习", rows(adapter).get(0).get(0));
        // rows bound again to an article with no author show no author
        ArticleModel noAuthor = new com.google.gson.Gson().fromJson("{id:'101',title:'无作者',type:1}", ArticleModel.class);
        adapter.setDataSource(asList(noAuthor, noAuthor, noAuthor));
        adapter.notifyDataSetChanged();
        settle();
        // shown is the list built by the last rows() call, now rebound; settle lets the new
        // binding lay out first.
        assertFalse(texts(shown).contains("小蓝老师") || texts(shown).contains("素材君"));
    }

    @Test
    public void remoteCollectionsWhenLoggedIn() {
        CollectionApi api = s.getCollectionService();
        ArticleModel a = article("103");
        // Logged out, adding fails and starts LoginActivity.
        assertFalse(call(cb -> api.addCollection(a, cb)).isSuccess());
        opened(LoginActivity.class);
        newUser();
        assertEquals("收藏成功，是时候学习新的技术了~", msg(cb -> api.addCollection(a, cb)));
        assertEquals("无法重复收藏！", msg(cb -> api.addCollection(a, cb)));
        assertEquals(1, data(cb -> api.getCollections(1, 10, cb)).size());
        ok(cb -> api.removeCollection("103", cb));
        assertEquals(0, data(cb -> api.getCollections(1, 10, cb)).size());
        // The remote path writes nothing to the local CollectionModel store.
        assertTrue(CollectionModel.all().isEmpty());
    }

    @Test
    public void reviewModeKeepsCollectionsOnTheDevice() throws Exception {
        config("review", true);
        CollectionApi api = s.getCollectionService();
        for (String id : new String[]{"101", "201", "301"}) {
            ArticleModel a = article(id);
            ok(cb -> api.addCollection(a, cb));
            // The duplicate check also holds for device storage, tried once on 201.
            if (id.equals("201")) assertEquals("无法重复收藏！", msg(cb -> api.addCollection(a, cb)));
        }
        assertEquals("已从收藏夹删除", msg(cb -> api.removeCollection("101", cb)));
        // kept in a preferences file: a restart finds them
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("realm_store", 0).getString("collections", "");
        // The stored JSON lists 301 before 201, newest first, and no longer holds the removed 101.
        assertTrue(kept.matches(".*\"301\".*\"201\".*") && !kept.contains("\"101\""));
        LocalCollectionListAdapter adapter = new LocalCollectionListAdapter($);
        adapter.setDataSource(CollectionModel.all());
        List<List<String>> rows = rows(adapter);
        // The first row is the newest collection, 301, showing title, description and its kind
        // label.
        assertEquals(asList("100款水彩笔刷合集", "100款水彩笔刷合集，可商用。", "秘籍"), rows.get(0));
        assertEquals("课程", rows.get(1).get(2));
        click(0, R.id.rl_item);
        opened(ResourceActivity.class);
        click(1, R.id.rl_item);
        opened(LessonPlayerActivity.class);
    }
}
