/*
 * Drives the wallet flow through real screens: a recharge row opens CoinOrderActivity, billing is
 * tried cancelled then paid, and the server's order status makes the screen show paid. The gold
 * then appears on CoinChangeActivity, is spent on a download coin, and a VIP exchange is refused
 * for lack of gold. Billing.setNextPaid and StubServer.setOrderStatus supply the outcomes; waitFor
 * bridges the screens' asynchronous loads. A second test checks that buying and order calls need a
 * login.
 */
package com.valsanor.psedu.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.pay.billing.Billing;
import com.valsanor.psedu.*;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.main.activity.*;
import com.valsanor.psedu.main.adapter.CoinRechargeAdapter;
import com.valsanor.psedu.model.response.OrderModel;
import com.valsanor.psedu.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.util.*;
import static java.util.Arrays.asList;

import static com.valsanor.psedu.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets every recharge and exchange row lay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WalletTest extends ServiceTestBase {

    /** Recharge row → order screen → billing (cancelled, paid) → gold → spent on the exchange screen. */
    @Test
    public void rechargeThenExchangeGold() {
        newUser();
        CoinRechargeAdapter adapter = new CoinRechargeAdapter($);
        adapter.setDataSource(data(cb -> s.getWalletService().getRechargeTypes(cb)));
        assertEquals(asList("60金币", "+60"), rows(adapter).get(0));
        click(0, R.id.rl_action);
        // The click starts the order screen only after an asynchronous step, so the test waits
        // before peeking the intent.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).peekNextStartedActivity();
        opened(CoinOrderActivity.class);
        // Built from the captured intent so the screen gets its orderid extra.
        CoinOrderActivity order = Robolectric.buildActivity(CoinOrderActivity.class, next).setup().get();
        View root = order.getWindow().getDecorView(), pay = order.findViewById(R.id.btn_pay);
        assertTrue(waitFor(() -> texts(root).equals(asList("60金币", "价格：6.0元", "未支付", "立即支付", "订单支付"))));
        // Without setNextPaid, billing answers cancelled.
        pay.performClick();
        settle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        Billing.setNextPaid();
        pay.performClick();
        // Marking the order paid on the server is what lets the screen's reload show paid and hide
        // the pay button.
        StubServer.setOrderStatus(next.getStringExtra("orderid"), 1);
        assertTrue(waitFor(() -> texts(root).contains("已支付") && pay.getVisibility() == View.GONE));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        CoinChangeActivity change = Robolectric.buildActivity(CoinChangeActivity.class).setup().get();
        TextView gold = change.findViewById(R.id.tv_gold);
        RecyclerView vip = change.findViewById(R.id.rv_vip_change), coins = change.findViewById(R.id.rv_coin_change);
        // Five coin options and four VIP options are expected.
        assertTrue(waitFor(() -> coins.getChildCount() == 5 && vip.getChildCount() == 4));
        // the gold comes from the user info that the screen reloads
        assertTrue(gold.getText().toString(), waitFor(() -> gold.getText().toString().equals("我的金币：60")));
        assertEquals(asList("1个下载币", "消耗金币 -10", "用于下载素材资源", "兑换"), texts(coins.getChildAt(0)));
        coins.getChildAt(0).findViewById(R.id.btn_change).performClick();
        assertEquals("确定要消耗10金币，1个下载币吗？", confirm());
        // 10 gold for one coin: 60 − 10 = 50.
        assertTrue(waitFor(() -> gold.getText().toString().equals("我的金币：50")));
        assertEquals("兑换成功：1个下载币", ShadowToast.getTextOfLatestToast());
        vip.getChildAt(0).findViewById(R.id.btn_change).performClick();
        confirm();
        // Short by 50 while holding 50 means the first VIP option costs 100; the gold label stays
        // at 50.
        assertTrue(waitFor(() -> "金币不足，还差50金币，快去做任务赚金币吧！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("我的金币：50", gold.getText().toString());
        ok(cb -> s.getWalletService().buyPost("301", cb));
        // The coin bought resource 301; buying it again is refused.
        assertEquals("您已经购买过该资源", msg(cb -> s.getWalletService().buyPost("301", cb)));
    }

    /**
     * Presses the latest dialog's positive button and returns its message text.
     */
    static String confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void ordersAndBuyingNeedLogin() {
        WalletManager w = s.getWalletService();
        // Logged out, buyPost with a null callback opens LoginActivity instead.
        w.buyPost("301", null);
        opened(LoginActivity.class);
        newUser();
        assertEquals("下载币不足，需要1个下载币，请先用金币兑换", msg(cb -> w.buyPost("301", cb)));
        OrderModel yh = call(cb -> w.createYHVipOrder(cb)).getData(OrderModel.class);
        // The new order's id is the only one in the user's list.
        assertEquals(asList(yh.getOrderid()), field("orderid", cb -> w.getYHVipOrders(cb)));
    }
}
