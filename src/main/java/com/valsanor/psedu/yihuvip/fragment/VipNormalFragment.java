/*
 * Shows the user's ordinary VIP status and a three-column grid of options fetched from the wallet
 * service. onInit gets the account and wallet services, draws the status, then loads the options
 * behind a loading indicator. On success it installs the adapter and reports the selected option
 * to a host VipActivity. Item taps and each return to visibility report the current selection
 * again. Returning to visibility also redraws the status, so a changed VIP time appears.
 */
package com.valsanor.psedu.yihuvip.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.fragment.BaseFragment;
import com.valsanor.psedu.model.response.CoinChangeModel;
import com.valsanor.psedu.model.response.UserModel;
import com.valsanor.psedu.yihuvip.activity.VipActivity;
import com.valsanor.psedu.yihuvip.adapter.NormalVipItemAdapter;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class VipNormalFragment extends BaseFragment {

    @MQBindElement(R.id.rv_normalvip_type)
    ProElement rv_normalvip_type;

    WalletManager walletManager;


    @MQBindElement(R.id.tv_vip_date)
    ProElement tv_vip_date;

    @MQBindElement(R.id.iv_vip)
    ProElement iv_vip;

    NormalVipItemAdapter normalVipItemAdapter;

    UserAuthManager userAuthManager;

    @Override
    public int onLayout() {
        return R.layout.yh_fragment_vip_normal;
    }

    @Override
    public void onInit(MQElement $) {

        userAuthManager = ServiceFactory.create(this.$).getAccountService();

        walletManager = ServiceFactory.create(this.$).getWalletService();


        // The status is drawn before the network call so it shows at once. It needs
        // userAuthManager, which is set just above.
        updateUserVip();

        rv_normalvip_type.toRecycleView().setLayoutManager(new GridLayoutManager(getContext(), 3));

        this.$.openLoading();

        walletManager.getCoinChanges(new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                // The loading indicator is closed first in the callback, on success and failure
                // alike.
                VipNormalFragment.this.$.closeLoading();
                if (apiResult.isSuccess()) {

                    normalVipItemAdapter = new NormalVipItemAdapter(VipNormalFragment.this.$);

                    normalVipItemAdapter.setDataSource(apiResult.getData(List.class));

                    rv_normalvip_type.toRecycleView().setAdapter(normalVipItemAdapter);

                    // Reports the adapter's initial selection as soon as the data arrives, before
                    // any tap.
                    updateVip();

                    normalVipItemAdapter.setOnItemClickListener(new MQRecyclerViewAdapter.OnItemClickListener<CoinChangeModel>() {
                        @Override
                        public void onItemClick(int position, CoinChangeModel coinChangeModel) {
                            // The selection is stored in the adapter; updateVip then reads it back
                            // through getCurrentSelectModel.
                            normalVipItemAdapter.setSelectId(coinChangeModel.getId());
                            updateVip();
                        }
                    });


                } else {
                    VipNormalFragment.this.$.toast(apiResult.getMessage());
                }

            }
        });


    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // This does nothing until the options have loaded, because updateVip needs the adapter.
        updateVip();

        //加载最新VIP时间
        updateUserVip();
    }

    public void updateUserVip() {
        // Returns quietly if called before onInit has set the service, or while the views are
        // unbound.
        if (userAuthManager == null || iv_vip == null) {
            return;
        }
        UserModel userModel = userAuthManager.getUser();
        if (userModel.isVip()) {
            iv_vip.image(R.mipmap.icon_yes_vip);
            // A permanent VIP sees a fixed message instead of an expiry time.
            if (userModel.isForeverVip()) {
                tv_vip_date.text("您已经开通永久普通VIP");
            } else {
                tv_vip_date.text("普通VIP到期时间：" + userModel.getVipTime());
            }
            tv_vip_date.textColor($.colorResId(R.color.colorPunct));
        } else {
            iv_vip.image(R.mipmap.icon_no_vip);
            tv_vip_date.text("您还没有开通普通VIP");
            tv_vip_date.textColor($.util().color().parse("#777"));
        }
    }

    void updateVip() {
        // Reports only when the host is a VipActivity; in any other host the selection is not
        // passed on.
        if (normalVipItemAdapter != null && getActivity() instanceof VipActivity) {
            $.getActivity(VipActivity.class).setNormalVip(normalVipItemAdapter.getCurrentSelectModel());
        }
    }


}
