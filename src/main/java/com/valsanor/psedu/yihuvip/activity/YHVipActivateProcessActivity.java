/*
 * A page listing the user's VIP orders: open starts it behind a login check, and onInit sets up a
 * vertical RecyclerView, then asks the wallet service for the orders. On success the returned list
 * goes into a new YHVipOrderAdapter attached to the view; on failure the loading indicator closes
 * and the list stays empty.
 */
package com.valsanor.psedu.yihuvip.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.BaseMainActivity;
import com.valsanor.psedu.yihuvip.adapter.YHVipOrderAdapter;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQManager;

/// <summary>
/// 功能：翼狐会员激活流程
/// </summary>
public class YHVipActivateProcessActivity extends BaseMainActivity {

    @MQBindElement(R.id.rv_yhvip_orders)
    ProElement rv_yhvip_orders;

    /**
     * Set in onInit and used only there for the order request.
     */
    WalletManager walletManager;
    /**
     * Created only when the order request succeeds, so it is null before then or after a failure.
     */
    YHVipOrderAdapter yhVipOrderAdapter;

    public static void open(MQManager $) {
        // Opens nothing when requireLogin() returns false.
        if (ServiceFactory.create($).getAccountService().requireLogin()) {
            $.getActivity(BaseActivity.class).startActivityAnimate(YHVipActivateProcessActivity.class);
        }
    }

    @Override
    protected void onInit() {
        showNavBar("翼狐超级VIP激活流程", true);
        // The VIP order list comes from the wallet service's WalletManager.
        walletManager = ServiceFactory.create($).getWalletService();
        rv_yhvip_orders
                .toRecycleView()
                .setLayoutManager(new LinearLayoutManager($.getContext()));
        // The list scrolls as part of its parent container.
        rv_yhvip_orders.toRecycleView().setNestedScrollingEnabled(true);
        // Every result path closes this indicator in the callback below.
        $.openLoading();
        walletManager.getYHVipOrders(new ResultCallback() {
            @Override
            public void onResult(ApiResult r) {
                $.closeLoading();
                if (r.isSuccess()) {
                    // The data is read as a raw List and handed to the adapter unchecked; the
                    // element type depends on what the service returns.
                    List orders = r.getData(List.class);
                    yhVipOrderAdapter = new YHVipOrderAdapter($);
                    yhVipOrderAdapter.setDataSource(orders);
                    // The adapter is attached only after the data arrives, so the view stays empty
                    // until then.
                    rv_yhvip_orders.toRecycleView().setAdapter(yhVipOrderAdapter);
                }
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.yh_activty_yhvip_activate_process;
    }
}
