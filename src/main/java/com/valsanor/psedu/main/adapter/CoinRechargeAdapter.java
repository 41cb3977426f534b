/*
 * Shows recharge offers in adapter_coin_recharge rows and starts a recharge order when a row is
 * tapped. A tap logs a tracking event chosen by the offer's action string. It then asks the wallet
 * service to create a recharge order for that action, with a loading indicator covering the
 * request. On success the returned OrderModel's order id opens CoinOrderActivity; on failure only
 * the server message is shown.
 */
package com.valsanor.psedu.main.adapter;

import android.widget.ImageView;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.CoinOrderActivity;
import com.valsanor.psedu.model.response.CoinRechargeTypeModel;
import com.valsanor.psedu.model.response.OrderModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class CoinRechargeAdapter
    extends MQRecyclerViewAdapter<CoinRechargeAdapter.CoinRechargeViewHolder, CoinRechargeTypeModel> {

    public CoinRechargeAdapter(MQManager $) {
        super($);
    }

    @Override
    public void onBind(CoinRechargeViewHolder holder, int position, final CoinRechargeTypeModel rechargeType) {

        // The coin amount gets a plus sign in front. For example, a coin value of 60 is shown as
        // "+60".
        holder.tvCoin.text("+" + rechargeType.getCoin());
        holder.tvTitle.text(rechargeType.getName());

        ImageView imageView = holder.ivImage.toView(ImageView.class);

        $.imageRequestManager().load(rechargeType.getImage()).into(imageView);

        holder.rlAction.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {

                // Each known action matches at most one check, and an unknown action logs nothing
                // but still creates an order. A null action throws at this first equals call,
                // before the loading indicator opens.
                if (rechargeType.getAction().equals("recharge_gold_6")) {
                    ServiceFactory.create($).getLogService().trackEvent("702","点击充值6元");
                }

                if (rechargeType.getAction().equals("recharge_gold_12")) {
                    ServiceFactory.create($).getLogService().trackEvent("703","点击充值12元");
                }

                if (rechargeType.getAction().equals("recharge_gold_18")) {
                    ServiceFactory.create($).getLogService().trackEvent("704","点击充值18元");
                }

                if (rechargeType.getAction().equals("recharge_gold_25")) {
                    ServiceFactory.create($).getLogService().trackEvent("705","点击充值25元");
                }

                if (rechargeType.getAction().equals("recharge_gold_30")) {
                    ServiceFactory.create($).getLogService().trackEvent("706","点击充值30元");
                }

                // Loading is opened just before the request and closed first thing in the
                // callback, whatever the result.
                $.openLoading();
                ServiceFactory.create($).getWalletService()
                    .createRechargeOrder(rechargeType.getAction(), new ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            $.closeLoading();

                            if (result.isSuccess()) {
                                // The result data is read as an OrderModel, and its order id is
                                // the only value passed to CoinOrderActivity.
                                OrderModel orderModel = result.getData(OrderModel.class);
                                CoinOrderActivity.open($.getActivity(BaseActivity.class),orderModel.getOrderid());
                            } else {
                                // No toast is shown on success, because the order screen opens
                                // instead.
                                $.toast(result.getMessage());
                            }

                        }
                    });
            }
        });

    }

    @Override
    public int onLayout() {
        return R.layout.adapter_coin_recharge;
    }

    /**
     * The adapter reads these four fields, and CoinRechargeAdapter$CoinRechargeViewHolder$MQBinder
     * fills them from the annotated ids.
     */
    public static class CoinRechargeViewHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.iv_image)
        ProElement ivImage;

        @MQBindElement(R.id.tv_coin)
        ProElement tvCoin;

        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;

        @MQBindElement(R.id.rl_action)
        ProElement rlAction;


        public CoinRechargeViewHolder(MQElement $) {
            super($);
        }
    }


}
