/*
 * Base for service tests that run inside MainActivity under Robolectric. Setup calls
 * AppTestSupport.server, builds the activity, creates ServiceFactory, and waits for the app config
 * to load, since config() writes into that object and restore() resets its flags after every test.
 * The call helpers turn callback services into lists or single results; ok, data and field add
 * success checks and JSON field extraction on top. rows() shows an adapter as the activity's
 * content and records the RecyclerView in shown, which click and subclasses then read.
 */
package com.valsanor.psedu.core;

import android.support.v7.widget.*;
import com.google.gson.Gson;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.main.activity.MainActivity;
import com.valsanor.psedu.model.response.*;
import org.junit.*;
import org.robolectric.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Consumer;
import m.query.main.MQManager;

import static com.valsanor.psedu.AppTestSupport.*;
import static org.junit.Assert.*;

/** A running launcher activity, its $ and services. */
public abstract class ServiceTestBase {
    MainActivity activity;
    MQManager $;
    ServiceFactory s;
    RecyclerView shown;

    @Before
    public void start() throws Exception {
        server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        $ = manager(activity);
        s = ServiceFactory.create($);
        // config() sets fields on this object by reflection, so it must exist before any test
        // runs.
        assertTrue(waitFor(() -> s.getPrivacyService().getAppConfig() != null));
    }

    /** Sets a flag of the app's loaded config (shared by all tests; seed values put back after). */
    void config(String name, boolean value) throws Exception {
        // The name must match a declared field of AppConfigModel exactly, otherwise
        // getDeclaredField throws.
        Field f = AppConfigModel.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(s.getPrivacyService().getAppConfig(), value);
    }

    @After
    public void restore() throws Exception {
        // The config object is shared across tests, so each flag goes back to its default here.
        config("review", false);
        config("yhVipEnable", true);
        config("supportAppStoreReview", true);
    }

    /**
     * Collects every delivery and returns once at least n have arrived; the list can still grow
     * afterwards, which tests use to spot extra deliveries.
     */
    List<ApiResult> call(int n, Consumer<ResultCallback> c) {
        List<ApiResult> out = new ArrayList<>();
        c.accept(out::add);
        assertTrue(waitFor(() -> out.size() >= n));
        return out;
    }

    ApiResult call(Consumer<ResultCallback> c) {
        return call(1, c).get(0);
    }

    String msg(Consumer<ResultCallback> c) {
        return call(c).getMessage();
    }

    ArticleModel article(String id) {
        // Caching off gives a single delivery.
        return call(cb -> s.getArticleService().getArticleDetail(id, false, cb)).getData(ArticleModel.class);
    }

    ApiResult ok(Consumer<ResultCallback> c) {
        ApiResult r = call(c);
        assertTrue(r.getMessage(), r.isSuccess());
        return r;
    }

    <T> List<T> data(Consumer<ResultCallback> c) {
        // Unchecked: elements are whatever the result holds, often Gson maps.
        return ok(c).getData(List.class);
    }

    List<String> field(String name, Consumer<ResultCallback> c) {
        List<String> out = new ArrayList<>();
        // Serialising each element back to JSON reads the named field as a string whatever its
        // type; a missing field throws.
        for (Object o : data(c)) out.add(new Gson().toJsonTree(o).getAsJsonObject().get(name).getAsString());
        return out;
    }

    void newUser() {
        // Example: nanoTime 1234567890123456 gives substring "56789012" and the name
        // "13956789012", 11 digits starting with 139. The 6-character password passes the length
        // check that rejects 5.
        String name = "139" + String.valueOf(System.nanoTime()).substring(4, 12);
        ok(cb -> s.getAccountService().register(name, "123456", "123456", "新同学", cb));
        ok(cb -> s.getAccountService().login(name, "123456", cb));
    }

    /** The texts of each row, shown as the activity's content. */
    List<List<String>> rows(RecyclerView.Adapter<?> adapter) {
        // A new RecyclerView replaces the content view each time, so later clicks act on the
        // latest rows.
        RecyclerView list = shown = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The wait is not asserted: an empty adapter yields an empty list rather than a failure.
        waitFor(() -> list.getChildCount() > 0);
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    void click(int row, int id) {
        shown.getChildAt(row).findViewById(id).performClick();
    }

    void opened(Class<?> screen) {
        // getNextStartedActivity consumes the intent, so each call checks the next screen in
        // order.
        assertEquals(screen.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
