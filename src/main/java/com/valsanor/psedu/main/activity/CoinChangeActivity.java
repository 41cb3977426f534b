/*
 * Gold exchange screen. onInit gets the account and wallet services, shows the held gold figure,
 * then asks the server for fresh user info to update it. It then gives both lists a linear layout
 * and loads the VIP exchange options and the download-coin exchange options as two independent
 * requests. Each request fills its own list through a CoinChangeAdapter, and either one can fail
 * with a toast without affecting the other.
 */
package com.valsanor.psedu.main.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.adapter.CoinChangeAdapter;
import com.valsanor.psedu.model.response.UserModel;

import java.util.List;

import m.query.annotation.MQBindElement;

/**
 * 金币兑换：兑换VIP和兑换下载币
 */
public class CoinChangeActivity extends BaseMainActivity {

    @MQBindElement(R.id.tv_gold)
    ProElement tv_gold;
    @MQBindElement(R.id.rv_vip_change)
    ProElement rv_vip_change;
    @MQBindElement(R.id.rv_coin_change)
    ProElement rv_coin_change;

    /**
     * Set in onInit; showGold and reloadGoldInfo rely on them, so neither may run before onInit.
     */
    UserAuthManager userAuthManager;
    WalletManager walletManager;

    @Override
    protected int onLayout() {
        return R.layout.activity_coin_change;
    }

    @Override
    protected void onInit() {
        showNavBar("金币兑换", true);
        userAuthManager = ServiceFactory.create($).getAccountService();
        walletManager = ServiceFactory.create($).getWalletService();
        // Shows the held figure at once so the label is never empty while reloadGoldInfo waits for
        // the server.
        showGold();
        reloadGoldInfo();

        // A RecyclerView shows nothing without a layout manager, so both are set before either
        // request can attach an adapter.
        rv_vip_change.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        rv_coin_change.toRecycleView().setLayoutManager(new LinearLayoutManager($.getContext()));
        walletManager.getCoinChanges(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    // true is passed for the VIP list here, and false for the download-coin list
                    // below.
                    CoinChangeAdapter adapter = new CoinChangeAdapter($, true);
                    // A raw List is taken from the result; the adapter gets whatever element type
                    // ApiResult produces.
                    adapter.setDataSource(result.getData(List.class));
                    rv_vip_change.toRecycleView().setAdapter(adapter);
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
        // Runs alongside the VIP request; the answers may arrive in either order because each one
        // touches only its own list.
        walletManager.getDownloadCoinChanges(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    CoinChangeAdapter adapter = new CoinChangeAdapter($, false);
                    adapter.setDataSource(result.getData(List.class));
                    rv_coin_change.toRecycleView().setAdapter(adapter);
                } else {
                    $.toast(result.getMessage());
                }
            }
        });
    }

    /**
     * 重新加载用户信息，更新金币数
     */
    public void reloadGoldInfo() {
        userAuthManager.loadUserInfo(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // Runs whether or not the reload succeeded; on failure the label keeps showing
                // whatever getUser still returns.
                showGold();
            }
        });
    }

    void showGold() {
        UserModel user = userAuthManager.getUser();
        // A missing user shows as "我的金币：0" instead of failing.
        tv_gold.text("我的金币：" + (user == null ? 0 : user.getGold()));
    }
}
