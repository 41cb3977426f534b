/*
 * Builds the page for the category-based VIP: a two-column category grid from YHManager, a banner
 * image from YHManager's slider, and an activation row shown only when the wallet reports VIP
 * orders. onInit sets up the grid, starts both loads, tells a host VipActivity that this VIP type
 * is current, hides the activation row and checks orders. onUserVisible repeats the order check
 * and the activity notice each time the page is shown again.
 */
package com.valsanor.psedu.yihuvip.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.fragment.BaseFragment;
import com.valsanor.psedu.model.response.SliderModel;
import com.valsanor.psedu.yihuvip.activity.VipActivity;
import com.valsanor.psedu.yihuvip.activity.YHVipActivateProcessActivity;
import com.valsanor.psedu.yihuvip.adapter.YHVipTypeAdapter;
import com.valsanor.psedu.yihuvip.manager.YHManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

public class VipYHFragment extends BaseFragment {


    @MQBindElement(R.id.rv_yihuvip_type)
    ProElement rv_yihuvip_type;

    @MQBindElement(R.id.tv_vip_tequan)
    ProElement tv_vip_tequan;

    @MQBindElement(R.id.iv_vip_tequan)
    ProElement iv_vip_tequan;

    @MQBindElement(R.id.ll_vip_jihuo)
    ProElement ll_vip_jihuo;


    @MQBindElement(R.id.iv_vip_chaoji)
    ProElement iv_vip_chaoji;

    WalletManager walletManager;

    YHManager yhManager;

    @Override
    public int onLayout() {
        return R.layout.yh_fragment_vip_yh;
    }

    @Override
    public void onInit(MQElement $) {

        yhManager = YHManager.instance(this.$);

        walletManager = ServiceFactory.create(this.$).getWalletService();

        // Nested scrolling is off so the grid moves with the outer scrolling view instead of
        // scrolling on its own.
        rv_yihuvip_type.toRecycleView().setNestedScrollingEnabled(false);
        rv_yihuvip_type.toRecycleView().setLayoutManager(new GridLayoutManager(getContext(), 2));

        yhManager.categorys(new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                // On failure the grid gets no adapter and no message is shown.
                if (apiResult.isSuccess()) {
                    YHVipTypeAdapter yhVipTypeAdapter = new YHVipTypeAdapter(VipYHFragment.this.$);
                    yhVipTypeAdapter.setDataSource(apiResult.getData(List.class));
                    rv_yihuvip_type.toRecycleView().setAdapter(yhVipTypeAdapter);
                }
            }
        });

        // Only a VipActivity host is notified.
        if (getActivity() instanceof VipActivity) {
            this.$.getActivity(VipActivity.class).setYHVip();
        }

        // Hidden until updateYHOrder finds at least one order. Nothing in this class sets it back
        // to GONE once it is shown.
        ll_vip_jihuo.visible(View.GONE);

        ll_vip_jihuo.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement photoView) {
            }
        });

        //加载特权开通VIP轮播图
        yhManager.getYHSlider(new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                if (apiResult.isSuccess()) {
                    List<SliderModel> list = apiResult.getData(List.class);
                    // At least two slides are needed because the banner uses the second one; for
                    // example, with three slides list.get(1) is used. With one slide or none, the
                    // image is left as the layout has it.
                    if (list == null || list.size() <= 1) {
                        return;
                    }
                    SliderModel sliderModel = list.get(1);
                    iv_vip_chaoji.loadImage(sliderModel.getImage());
                }
            }
        });

        // Runs after the row was hidden, so an order found on the first load makes the row
        // visible.
        updateYHOrder();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        updateYHOrder();
        if (getActivity() instanceof VipActivity) {
            $.getActivity(VipActivity.class).setYHVip();
        }
    }

    public void updateYHOrder() {
        // Each call asks the wallet again. A failed or empty result leaves the row as it was, so a
        // row that is already shown stays shown.
        walletManager.getYHVipOrders(new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                if (apiResult.isSuccess()) {
                    List orderModels = apiResult.getData(List.class);
                    if (orderModels != null && orderModels.size() > 0) {
                        ll_vip_jihuo.visible(View.VISIBLE);
                        // The click handler is set on every successful check; tapping opens the
                        // activation process screen through YHVipActivateProcessActivity.open.
                        ll_vip_jihuo.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement mqElement) {
                                YHVipActivateProcessActivity.open($);
                            }
                        });
                    }
                }
            }
        });
    }

}
