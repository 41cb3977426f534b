/*
 * Robolectric tests of VipActivity's three tabs, the YH activation list and LoginActivity, all
 * started from a MainActivity built fresh for each test. Account and wallet calls go through
 * services that ServiceFactory builds on main's manager. call() turns their asynchronous callbacks
 * into a returned ApiResult by waiting. Billing answers a payment as cancelled unless setNextPaid
 * was called first. StubServer.setVip and setOrderStatus set the server-side state a completed
 * payment would leave. The helpers assert as they go, so a test fails at the first unexpected
 * screen or text.
 */
package com.valsanor.psedu.yihuvip;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pay.billing.Billing;
import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.main.activity.LoginActivity;
import com.valsanor.psedu.main.activity.MainActivity;
import com.valsanor.psedu.model.response.OrderModel;
import com.valsanor.psedu.server.StubServer;
import com.valsanor.psedu.yihuvip.activity.VipActivity;
import com.valsanor.psedu.yihuvip.activity.YHVipActivateProcessActivity;
import com.valsanor.psedu.yihuvip.adapter.YHVipOrderAdapter;
import com.valsanor.psedu.yihuvip.fragment.VipZuanShiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

import m.query.main.MQManager;
import m.query.widget.tab.MQTabBarLayout;

import static com.valsanor.psedu.AppTestSupport.manager;
import static com.valsanor.psedu.AppTestSupport.server;
import static com.valsanor.psedu.AppTestSupport.settle;
import static com.valsanor.psedu.AppTestSupport.texts;
import static com.valsanor.psedu.AppTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The VIP shop, YH VIP activation and the login screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VipShopTest {

    MainActivity main;
    MQManager $;

    @Before
    public void start() throws Exception {
        server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every open call and service in these tests goes through this manager.
        $ = manager(main);
    }

    @Test
    public void loginCheckOpensLoginWhichLogsInTheSeededUserAndFinishes() {
        // Logged out, the login check toasts and starts LoginActivity instead of the shop.
        VipActivity.open($);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
        assertEquals("您还没有登录账号，请先去登录！", ShadowToast.getTextOfLatestToast());
        // The seeded account logs in, and the login screen then closes itself.
        assertEquals("登录成功", login(login, "13800138000", "123456"));
        assertTrue(login.isFinishing());
        // Now logged in, the tab index arrives as the "tab" extra of VipActivity.
        VipActivity.open($, VipActivity.TAB_VIP_ZUANSHI);
        assertEquals(VipActivity.TAB_VIP_ZUANSHI, next(VipActivity.class).getIntExtra("tab", -1));
    }

    @Test
    public void loginCheckAndLoginMessages() {
        YHVipActivateProcessActivity.open($);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
        // A number this short fails the format check. A valid number with the wrong password gets
        // the password message, and nobody is logged in.
        assertEquals("手机号或邮箱格式不正确", login(login, "1380013", "123456"));
        assertEquals("密码错误", login(login, "13800138000", "654321"));
        assertFalse(login.isFinishing());
        assertFalse(auth().isLoggedIn());
    }

    @Test
    public void normalTabSelectsAPlanAndAnUnpaidPaymentChangesNothing() {
        newUser();
        VipActivity vip = vip(VipActivity.TAB_VIP_NORMAL);
        View page = page(vip, VipActivity.TAB_VIP_NORMAL);
        RecyclerView grid = page.findViewById(R.id.rv_normalvip_type);
        // 4 plans in a 3-column grid; the first plan starts selected.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertStatus(page, "您还没有开通普通VIP", R.mipmap.icon_no_vip);
        // The bar shows the selected plan, 7 days for 6 yuan. Tapping row 2 switches it to 3
        // months for 45 yuan.
        assertBar(vip, "购买普通VIP7天", "确认支付6元");
        assertEquals(R.drawable.bg_select1_radius, background(grid, 0));

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Lets the rebinding after the click apply the new backgrounds.
        settle();
        assertBar(vip, "购买普通VIP3个月", "确认支付45元");
        assertEquals(R.drawable.bg_white_radius, background(grid, 0));
        assertEquals(R.drawable.bg_select1_radius, background(grid, 2));

        // the order is created and paid by its id; the billing stand-in answers cancelled
        assertEquals("取消支付", pay(vip));
        // A cancelled payment is followed by a fresh user load from the server to prove the user
        // is still not VIP.
        assertTrue(call(cb -> auth().loadUserInfo(cb)).isSuccess());
        assertFalse(auth().getUser().isVip());
        assertStatus(page, "您还没有开通普通VIP", R.mipmap.icon_no_vip);
    }

    @Test
    public void paidNormalVipReloadsTheUserAndShowsItsExpiry() {
        String user = newUser();
        VipActivity vip = vip(VipActivity.TAB_VIP_NORMAL);
        // Set before paying so the user reload after a paid order sees VIP.
        StubServer.setVip(user, true); // what the server knows once the payment went through
        Billing.setNextPaid();
        assertEquals("VIP购买成功！", pay(vip));
        assertTrue(auth().getUser().isVip());
        // The expiry text is built from the reloaded user's getVipTime.
        assertStatus(page(vip, VipActivity.TAB_VIP_NORMAL), "普通VIP到期时间：" + auth().getUser().getVipTime(), R.mipmap.icon_yes_vip);
    }

    @Test
    public void diamondTabShowsPriceImageAndForeverVip() {
        newUser();
        // The diamond order is created through the wallet. Status 1 makes the reloaded user show
        // as permanent VIP on the page.
        OrderModel order = call(cb -> wallet().createZuanshiVipOrder("buy_zs_vip", cb)).getData(OrderModel.class);
        StubServer.setOrderStatus(order.getOrderid(), 1);
        assertTrue(call(cb -> auth().loadUserInfo(cb)).isSuccess());
        VipActivity vip = vip(VipActivity.TAB_VIP_ZUANSHI);
        View page = page(vip, VipActivity.TAB_VIP_ZUANSHI);
        assertBar(vip, "购买钻石VIP", "确认支付199元");
        ImageView image = page.findViewById(R.id.iv_vip_zuanshi);
        // The price image loads in the background.
        assertTrue(waitFor(() -> image.getDrawable() != null));
        assertStatus(page, "您已经开通永久普通VIP", R.mipmap.icon_yes_vip);
        assertEquals("取消支付", pay(vip));
        // the diamond page hosted by another screen shows too
        VipZuanShiFragment hosted = new VipZuanShiFragment();
        // commitNow runs the transaction at once, so the fragment is resumed before the assert.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main, hosted).commitNow();
        assertTrue(hosted.isResumed());
        assertStatus(hosted.getView(), "您已经开通永久普通VIP", R.mipmap.icon_yes_vip);
        // the action bar shows the screen's title, and its home button closes the screen
        assertTrue(texts(vip.getWindow().getDecorView()).contains("开通翼狐VIP"));
        // Masks out just the home-as-up bit of the display options.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, vip.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(vip).clickMenuItem(android.R.id.home);
        assertTrue(vip.isFinishing());
    }

    @Test
    public void yhTabPaidOrderShowsActivationWhichCopiesTheCode() {
        newUser();
        VipActivity vip = vip(VipActivity.TAB_VIP_YH);
        View page = page(vip, VipActivity.TAB_VIP_YH);
        assertBar(vip, "购买翼狐超级VIP一年", "确认支付99元");
        List<String> page1 = texts(page);
        assertTrue(page1.containsAll(java.util.Arrays.asList("PS零基础VIP一年", "人像精修VIP一年", "平面设计VIP一年")));
        ImageView image = page.findViewById(R.id.iv_vip_chaoji);
        assertTrue(waitFor(() -> image.getDrawable() != null));
        View entry = page.findViewById(R.id.ll_vip_jihuo);
        // The activation entry stays hidden until there is a paid YH order.
        assertEquals(View.GONE, entry.getVisibility());

        Billing.setNextPaid();
        assertEquals("VIP购买成功！", pay(vip));
        assertTrue(waitFor(() -> entry.getVisibility() == View.VISIBLE));
        // The single order is the one the payment created; status 1 then gives it an activation
        // code.
        assertEquals(1, orders().size());
        StubServer.setOrderStatus(orders().get(0).getOrderid(), 1); // the server got the payment

        entry.performClick();
        YHVipActivateProcessActivity list = Robolectric.buildActivity(YHVipActivateProcessActivity.class,
                shadowOf(vip).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_yhvip_orders);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null));
        String code = orders().get(0).getActivate_card_account();
        // Codes from the server start with "YH".
        assertTrue(code.startsWith("YH"));
        assertTrue(texts(rows).contains("已付款，您的激活码为：" + code + "。温馨提示：点击这条消息就可以复制这个激活码哦！"));
        // Tapping a paid row copies the code to the clipboard and toasts it.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_action).performClick();
        assertEquals(code, clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("激活码：" + code + "已经复制，赶紧去激活吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderStatusTextsAndOnlyStatus1Copies() {
        newUser();
        // The first order is left unpaid. The second is set to status -2, which shows the waiting
        // text.
        call(cb -> wallet().createYHVipOrder(cb));
        OrderModel waiting = call(cb -> wallet().createYHVipOrder(cb)).getData(OrderModel.class);
        StubServer.setOrderStatus(waiting.getOrderid(), -2);
        YHVipActivateProcessActivity.open($);
        YHVipActivateProcessActivity list = Robolectric.buildActivity(YHVipActivateProcessActivity.class,
                next(YHVipActivateProcessActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_yhvip_orders);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(1) != null));
        // newest first: the waiting order, then the unpaid one (no status text)
        assertEquals("已付款，超级VIP年卡库存紧张，等待发货中...预计48小时内到货，请耐心等待", status(rows, 0));
        assertEquals("", status(rows, 1));
        // The clipboard is preset and toasts are reset, so any copy or toast from rows that are
        // not status 1 would show up.
        clipboard().setPrimaryClip(ClipData.newPlainText("t", "-"));
        ShadowToast.reset();
        for (int i = 0; i < 2; i++) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_action).performClick();
        assertEquals("-", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(0, ShadowToast.shownToastCount());
        // rows bound again to the unpaid order show no status text
        YHVipOrderAdapter adapter = (YHVipOrderAdapter) rows.getAdapter();
        // Binding two copies of the unpaid order puts it into the row that last showed the -2
        // text. Both rows must end up empty, not keep the old status text.
        OrderModel unpaid = adapter.getDataSource().get(1);
        adapter.setDataSource(java.util.Arrays.asList(unpaid, unpaid));
        adapter.notifyDataSetChanged();
        settle();
        assertEquals("", status(rows, 0) + status(rows, 1));
    }

    // ---- plumbing

    UserAuthManager auth() {
        // Built anew on each call from the same manager, like wallet().
        return ServiceFactory.create($).getAccountService();
    }

    WalletManager wallet() {
        return ServiceFactory.create($).getWalletService();
    }

    @SuppressWarnings("unchecked")
    List<OrderModel> orders() {
        // The raw List.class leaves the element type unchecked; the rows are used as OrderModel.
        return call(cb -> wallet().getYHVipOrders(cb)).getData(List.class);
    }

    static ApiResult call(Consumer<ResultCallback> c) {
        // A one-element array lets the lambda store the result. The first answer is returned, and
        // waitFor fails the test if none arrives.
        ApiResult[] r = {null};
        c.accept(x -> r[0] = x);
        assertTrue(waitFor(() -> r[0] != null));
        return r[0];
    }

    /** Registers and logs in a fresh user; returns the username. */
    String newUser() {
        // With a time value of 4567890123000 ns, dividing by 1000 and taking the remainder by
        // 100000000 gives 67890123, so the name is "13967890123"; %08d pads smaller values to 8
        // digits.
        String name = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
        assertTrue(call(cb -> auth().register(name, "123456", "123456", "新同学", cb)).isSuccess());
        assertTrue(call(cb -> auth().login(name, "123456", cb)).isSuccess());
        return name;
    }

    Intent next(Class<?> c) {
        // Uses up main's next started intent and checks its target class; following starts out of
        // order fails here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String login(LoginActivity a, String user, String password) {
        ((EditText) a.findViewById(R.id.et_username)).setText(user);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        // Resetting first means the wait sees only the toast this click produces.
        ShadowToast.reset();
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 0));
        return ShadowToast.getTextOfLatestToast();
    }

    /** VipActivity.open($, tab) from the running activity, then the started screen once its bottom bar has a price. */
    VipActivity vip(int tab) {
        VipActivity.open($, tab);
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, next(VipActivity.class)).setup().get();
        // A price in the bar means the plans have loaded; settle finishes pending layout.
        assertTrue(waitFor(() -> text(vip, R.id.tv_resource).startsWith("确认支付")));
        settle();
        return vip;
    }

    static View page(VipActivity vip, int tab) {
        // Tab index and fragment index match, so the page is the fragment's root view.
        return ((MQTabBarLayout) vip.findViewById(R.id.tab_bar_main)).getFragments().get(tab).getView();
    }

    /** Taps pay and returns the toast the payment ends with; the loading dialog is closed by then. */
    static String pay(VipActivity vip) {
        ShadowToast.reset();
        vip.findViewById(R.id.ll_resource).performClick();
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 0));
        settle();
        // By the time the final toast appears, the loading dialog must already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void assertBar(VipActivity vip, String name, String price) {
        assertEquals(name, text(vip, R.id.tv_select_name));
        assertEquals(price, text(vip, R.id.tv_resource));
    }

    static void assertStatus(View page, String text, int icon) {
        assertEquals(text, ((TextView) page.findViewById(R.id.tv_vip_date)).getText().toString());
        // The drawable shadow reports the resource id it was created from, which is compared with
        // the expected icon.
        assertEquals(icon, shadowOf(((ImageView) page.findViewById(R.id.iv_vip)).getDrawable()).getCreatedFromResId());
    }

    static int background(RecyclerView grid, int row) {
        // Selection is checked through the resource id behind row's rl_bg background.
        return shadowOf(grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rl_bg).getBackground()).getCreatedFromResId();
    }

    static String status(RecyclerView rows, int row) {
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_status)).getText().toString();
    }

    ClipboardManager clipboard() {
        // Reads the system clipboard that the copy action writes to.
        return main.getSystemService(ClipboardManager.class);
    }
}
