/*
 * Order screen. open puts the order id into the intent, onInit reads it back, and loadOrder
 * fetches the order and fills in the title, price and status. The pay button stays hidden until an
 * order arrives whose status is not 1. pay hands the id to a new PaymentHelper; on success the
 * order is loaded again so the status and button update. Each request opens the loading indicator
 * and closes it in its callback.
 */
package com.valsanor.psedu.main.activity;

import android.content.Intent;
import android.view.View;

import com.valsanor.psedu.R;
import com.valsanor.psedu.common.pay.PayResult;
import com.valsanor.psedu.common.pay.PaymentHelper;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.model.response.OrderModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

/**
 * 订单详情和支付
 */
public class CoinOrderActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_title)
    ProElement tv_title;
    @MQBindElement(R.id.tv_price)
    ProElement tv_price;
    @MQBindElement(R.id.tv_status)
    ProElement tv_status;
    @MQBindElement(R.id.btn_pay)
    ProElement btn_pay;

    WalletManager walletManager;
    /**
     * Read from the "orderid" extra that open writes; the key must match in both places.
     */
    String orderid;

    public static void open(BaseActivity activity, String orderid) {
        Intent intent = new Intent(activity, CoinOrderActivity.class);
        intent.putExtra("orderid", orderid);
        activity.startActivityAnimate(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_coin_order;
    }

    @Override
    protected void onInit() {
        showNavBar("订单支付", true);
        orderid = getIntent().getStringExtra("orderid");
        walletManager = ServiceFactory.create($).getWalletService();
        // Hidden until loadOrder learns the status, so an order whose state is unknown cannot be
        // paid.
        btn_pay.visible(View.GONE);
        btn_pay.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                pay();
            }
        });
        loadOrder();
    }

    void loadOrder() {
        // Closed first thing in the callback, on success and on failure alike.
        $.openLoading();
        walletManager.getOrderDetail(orderid, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                $.closeLoading();
                if (result.isSuccess()) {
                    OrderModel order = result.getData(OrderModel.class);
                    tv_title.text(order.getTitle());
                    // The price is appended in its string form: a price of 9.9 shows as "价格：9.9元".
                    tv_price.text("价格：" + order.getPrice() + "元");
                    // Only 1 counts as paid; any other value, such as 0, shows "未支付" and reveals
                    // the button.
                    boolean paid = order.getStatus() == 1;
                    tv_status.text(paid ? "已支付" : "未支付");
                    btn_pay.visible(paid ? View.GONE : View.VISIBLE);
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
    }

    void pay() {
        $.openLoading();
        // A new helper is created for each tap; it holds only this order id.
        PaymentHelper paymentHelper = new PaymentHelper($);
        paymentHelper.setOrderId(orderid);
        paymentHelper.pay(new PaymentHelper.PaymentListener() {
            @Override
            public void onFinish(int resultStatus, PayResult payResult) {
                // Closed for every status, including one outside 1, 0 and -1, which shows no
                // toast.
                $.closeLoading();
                if (resultStatus == 1) {
                    $.toast("支付成功");
                    // Reloading shows the new status and hides the pay button once the server
                    // reports status 1.
                    loadOrder();
                } else if (resultStatus == 0) {
                    $.toast("支付失败");
                } else if (resultStatus == -1) {
                    $.toast("取消支付");
                }
            }
        });
    }
}
