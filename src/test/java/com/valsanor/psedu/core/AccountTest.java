/*
 * Exercises the account and preferences services against StubServer from inside a running
 * MainActivity under Robolectric. Setup calls AppTestSupport.server, builds the activity and takes
 * UserAuthManager and PreferencesStore from ServiceFactory. The static helpers call, fresh,
 * newUser and recorded turn callbacks into return values, make unique accounts and capture
 * outgoing requests; StatShareContactTest reuses call and newUser. Accounts made here stay on the
 * server across tests, so every new name is derived from System.nanoTime.
 */
package com.valsanor.psedu.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.valsanor.psedu.AppTestSupport;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.session.PreferencesStore;
import com.valsanor.psedu.main.activity.LoginActivity;
import com.valsanor.psedu.main.activity.MainActivity;
import com.valsanor.psedu.model.response.*;
import com.valsanor.psedu.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import m.query.main.MQManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account calls and preferences, called from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    MainActivity activity;
    UserAuthManager acc;
    PreferencesStore prefs;

    @Before
    public void start() {
        AppTestSupport.server();
        // setup() runs the activity through create, start and resume, and the launcher's start is
        // what records the open time that the registration test later expects in its URL.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MQManager $ = new MQManager(activity);
        acc = ServiceFactory.create($).getAccountService();
        prefs = ServiceFactory.create($).getPreferenceService();
    }

    /**
     * Blocks on an asynchronous service call: the one-element array lets the lambda store the
     * delivered result, and waitFor polls until it is non-null, failing the assertion if nothing
     * arrives. It returns as soon as any result is present, so for calls that deliver more than
     * once only the first is reliably seen.
     */
    static ApiResult call(Consumer<ResultCallback> call) {
        ApiResult[] r = new ApiResult[1];
        call.accept(x -> r[0] = x);
        assertTrue(AppTestSupport.waitFor(() -> r[0] != null));
        return r[0];
    }

    static String fresh() {
        return "u" + System.nanoTime() + "@test.cn";
    }

    /** Registers and logs in a new user through the app's calls. */
    static String newUser(UserAuthManager acc) {
        String name = fresh();
        // "secret1" is 7 characters, long enough for register's length rule, and both password
        // arguments match.
        assertTrue(call(c -> acc.register(name, "secret1", "secret1", "新人", c)).isSuccess());
        assertTrue(call(c -> acc.login(name, "secret1", c)).isSuccess());
        return name;
    }

    /** Runs the calls through a recording proxy before the stand-in server; returns each request's method and URL. */
    static List<String> recorded(Runnable calls) throws IOException {
        List<String> urls = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port; binding to loopback keeps the recorder local.
        HttpServer rec = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        rec.createContext("/", ex -> {
            // Only the method and request URI (path plus query) are kept, never the body, which is
            // what lets a test prove a password is not in the URL.
            urls.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            // Each request is passed on to StubServer's handler, so the app still gets its usual
            // answers.
            StubServer.get().handle(ex);
        });
        rec.start();
        // Points the http.proxyPort system property at the recorder, so requests that follow the
        // JVM proxy settings pass through it.
        System.setProperty("http.proxyPort", String.valueOf(rec.getAddress().getPort()));
        try {
            calls.run();
        } finally {
            rec.stop(0);
            // Runs even when the calls throw, stopping the recorder and calling
            // AppTestSupport.server again before the next request.
            AppTestSupport.server();
        }
        return urls;
    }

    @Test
    public void loginChecksInputAndStoresTheLogin() throws Exception {
        // Validation happens in order: the 5-digit "12345" fails the account format check first,
        // then the 5-character password fails the length check, and only a well-formed wrong
        // password reaches the server.
        assertEquals("手机号或邮箱格式不正确", call(c -> acc.login("12345", "123456", c)).getMessage());
        assertEquals("密码格式不正确", call(c -> acc.login("13800138000", "12345", c)).getMessage());
        assertEquals("密码错误", call(c -> acc.login("13800138000", "654321", c)).getMessage());
        assertFalse(acc.isLoggedIn());
        // the password goes in the POST body, not in the URL
        List<String> urls = recorded(() -> assertTrue(call(c -> acc.login("13800138000", "123456", c)).isSuccess()));
        // The list is the assertion message, so a failure shows every request seen; the first
        // request must be a POST to the auth path with a query string that does not contain the
        // password.
        assertTrue(urls.toString(), urls.get(0).startsWith("POST ") && urls.get(0).contains("/api/user/auth?")
                && !urls.get(0).contains("123456"));
        // The preset account answers with 60 gold and user id 1, and login also stores the auth
        // result in preferences.
        assertEquals(60, acc.getUser().getGold());
        assertEquals(1, prefs.getCurrentAuthResult().getUser().getId());
        acc.logout();
        assertFalse(acc.isLoggedIn());
        assertNull(acc.getUser());
    }

    @Test
    public void registerChecksInputSendsTheInstallTimeAndAccountsExist() throws Exception {
        // One name serves all the failing attempts; none of them claims it, since registering the
        // same name afterwards succeeds.
        String name = fresh();
        assertEquals("请输入正确的手机号码或者邮箱", call(c -> acc.register("abc", "secret1", "secret1", "新人", c)).getMessage());
        // A nickname of only a space counts as not set.
        assertEquals("请设置昵称", call(c -> acc.register(name, "secret1", "secret1", " ", c)).getMessage());
        assertEquals("密码长度必须大于6位", call(c -> acc.register(name, "12345", "12345", "新人", c)).getMessage());
        assertEquals("两次输入的密码不一致", call(c -> acc.register(name, "secret1", "secret2", "新人", c)).getMessage());
        assertTrue(prefs.getOpenTime() > 0); // recorded by the launcher's start
        // The 5 ms pause makes a time read at request time differ from the stored open time, so
        // the URL check below proves the stored value is sent.
        Thread.sleep(5); // the stored time, not the current one
        List<String> urls = recorded(() -> {
            ApiResult r = call(c -> acc.register(name, "secret1", "secret1", "新人", c));
            assertTrue(r.isSuccess());
            assertEquals("注册成功", r.getMessage());
        });
        assertTrue(urls.toString(), urls.get(0).endsWith("/api/user/register?installtime=" + prefs.getOpenTime()));
        assertEquals(true, call(c -> acc.checkAccountExists(name, c)).getData(Boolean.class));
        assertEquals(false, call(c -> acc.checkAccountExists(fresh(), c)).getData(Boolean.class));
        assertEquals("请输入正确的手机号码或邮箱", call(c -> acc.checkAccountExists("abc", c)).getMessage());
    }

    @Test
    public void ensureAuthValidVerifiesOrRefreshesTheToken() {
        // Without a login the check fails locally and never refreshes.
        assertEquals("您还没有登录账号", call(acc::ensureAuthValid).getMessage());
        newUser(acc);
        String token = acc.getAuthResult().getUserAuth().getToken();
        // A fresh token is not due, so it comes back unchanged.
        assertEquals(token, call(acc::ensureAuthValid).getData(UserAuthModel.class).getToken());
        // Expire is in seconds, as the check below builds it from currentTimeMillis / 1000; a
        // value of 1 lies long past, so the token is due and gets refreshed.
        storeAuth(token, 1); // due: refreshed
        ApiResult r = call(acc::ensureAuthValid);
        String refreshed = r.getData(UserAuthModel.class).getToken();
        assertNotEquals(token, refreshed);
        assertEquals(refreshed, acc.getAuthResult().getUserAuth().getToken());
        assertFalse(acc.getAuthResult().isAuthDue());
        // 600 seconds ahead is not due, so the old token goes to the server for checking; after
        // the refresh the server rejects it, which reports expiry and logs the user out.
        storeAuth(token, System.currentTimeMillis() / 1000 + 600); // not due, but the server no longer knows it
        r = call(acc::ensureAuthValid);
        assertEquals("账号已经过期，请重新登录！", r.getMessage());
        assertFalse(acc.isLoggedIn());
    }

    /**
     * Replaces only the stored token and expiry while keeping the stored user; Gson builds the
     * UserAuthModel from JSON so its fields are set without setters.
     */
    void storeAuth(String token, long expire) {
        AuthResultModel auth = prefs.getCurrentAuthResult();
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("expire", expire);
        auth.setUserAuth(new Gson().fromJson(o, UserAuthModel.class));
        prefs.setCurrentAuthResult(auth);
    }

    @Test
    public void userInfoMessagesAndTheLoginGate() {
        assertEquals("您还没有登录账号", call(c -> acc.fetchMessages("1", "", c)).getMessage());
        // requireLogin answers false, starts LoginActivity and shows a toast; the next two
        // assertions read those effects.
        assertFalse(acc.requireLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您还没有登录账号，请先去登录！", ShadowToast.getTextOfLatestToast());
        String name = newUser(acc);
        assertTrue(acc.requireLogin());
        assertTrue(call(c -> acc.fetchMessages("1", "system", c)).isSuccess());
        // Only the server's record changes here; the cached user stays non-VIP until loadUserInfo,
        // which updates both its result and getUser().
        StubServer.setVip(name, true);
        assertFalse(acc.getUser().isVip());
        assertTrue(call(acc::loadUserInfo).getData(UserModel.class).isVip());
        assertTrue(acc.getUser().isVip());
    }

    @Test
    public void preferencesKeepValuesPerUserAndOnce() throws Exception {
        assertFalse(prefs.isAgreeUserPrivacy());
        prefs.setAgreeUserPrivacy(true);
        assertTrue(prefs.isAgreeUserPrivacy());
        assertFalse(prefs.isAppStoreRating());
        prefs.setAppStoreRating(true);
        assertTrue(prefs.isAppStoreRating());
        long first = prefs.getOpenTime();
        Thread.sleep(5);
        // With an open time already stored, this keeps the first value rather than writing the
        // current time.
        prefs.saveOpenTimeIfAbsent();
        assertEquals(first, prefs.getOpenTime());

        // The open-app date is kept per current login: login as user 1 reads that user's empty
        // value, a new user reads empty again, clearing the auth goes back to the value set before
        // any login, and restoring user 1's auth brings back the value set for user 1.
        prefs.setOpenAppDate("2024-01-01");
        assertTrue(call(c -> acc.login("13800138000", "123456", c)).isSuccess());
        assertEquals("", prefs.getOpenAppDate());
        prefs.setOpenAppDate("2024-02-02");
        AuthResultModel seeded = prefs.getCurrentAuthResult();
        newUser(acc);
        assertEquals("", prefs.getOpenAppDate());
        prefs.clearCurrentAuthResult();
        assertNull(prefs.getCurrentAuthResult());
        assertEquals("2024-01-01", prefs.getOpenAppDate());
        prefs.setCurrentAuthResult(seeded);
        assertEquals("2024-02-02", prefs.getOpenAppDate());
    }
}
