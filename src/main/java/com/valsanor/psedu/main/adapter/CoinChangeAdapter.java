/*
 * Lists coin-exchange offers in adapter_coin_change and runs an exchange when a row's button is
 * pressed. A click first logs a tracking event chosen by the offer's action string. It then asks
 * for confirmation and, if the user confirms, sends the action to the wallet manager. The
 * isChangeVip flag decides whether that call is changeVip or changeDownloadCoin. A loading
 * indicator covers the request. On success the host CoinChangeActivity reloads its gold info, and
 * the server's message is shown as a toast in both outcomes.
 */
package com.valsanor.psedu.main.adapter;

import android.widget.ImageView;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.activity.CoinChangeActivity;
import com.valsanor.psedu.model.response.CoinChangeModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.module.alert.MQAlert;

public class CoinChangeAdapter
    extends MQRecyclerViewAdapter<CoinChangeAdapter.CoinChangeViewHolder, CoinChangeModel> {

    /**
     * The wallet manager is taken from the wallet service once, in the constructor, and reused for
     * every row.
     */
    WalletManager walletManager;

    /**
     * Fixed for the adapter's lifetime. True sends confirmed exchanges to changeVip; false sends
     * them to changeDownloadCoin.
     */
    boolean isChangeVip;

    /**
     * The flag and the wallet manager are set once here. Every row created by this adapter shares
     * both.
     */
    public CoinChangeAdapter(MQManager $,boolean isChangeVip) {
        super($);
        this.isChangeVip = isChangeVip;
        walletManager = ServiceFactory.create($).getWalletService();
    }

    @Override
    public void onBind(CoinChangeViewHolder holder, int position, final CoinChangeModel coinChangeModel) {

        holder.tvName.text(coinChangeModel.getName());
        // The coin value is shown unchanged, while the confirm dialog uses Math.abs. For example,
        // a coin value of -100 appears here as -100 but as 100 in the dialog.
        holder.tvDetail.text("消耗金币 " + coinChangeModel.getCoin());
        holder.tvDescription.text(coinChangeModel.getDescription());

        // Unlike the other adapters, this one gets the ImageView through toView(ImageView.class).
        $.imageRequestManager().load(coinChangeModel.getImage()).into(holder.ivChangeImage.toView(ImageView.class));

        holder.btnChange.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {

                // These are independent if statements. Each known action matches one of them, and
                // an unknown action logs nothing but still goes on to the confirm dialog. If
                // getAction() returns null, this first equals call throws before any dialog opens.
                if (coinChangeModel.getAction().equals("buy_vip_7")) {
                    ServiceFactory.create($).getLogService().trackEvent("601","点击兑换VIP7天");
                }

                if (coinChangeModel.getAction().equals("buy_vip_30")) {
                    ServiceFactory.create($).getLogService().trackEvent("602","点击兑换VIP1个月");
                }

                if (coinChangeModel.getAction().equals("buy_vip_90")) {
                    ServiceFactory.create($).getLogService().trackEvent("603","点击兑换VIP3个月");
                }

                if (coinChangeModel.getAction().equals("buy_vip_365")) {
                    ServiceFactory.create($).getLogService().trackEvent("604","点击兑换VIP1年");
                }

                if (coinChangeModel.getAction().equals("download_coin_1")) {
                    ServiceFactory.create($).getLogService().trackEvent("609","点击兑换1个下载币");
                }

                if (coinChangeModel.getAction().equals("download_coin_6")) {
                    ServiceFactory.create($).getLogService().trackEvent("610","点击兑换6个下载币");
                }

                if (coinChangeModel.getAction().equals("download_coin_13")) {
                    ServiceFactory.create($).getLogService().trackEvent("611","点击兑换13个下载币");
                }

                if (coinChangeModel.getAction().equals("download_coin_30")) {
                    ServiceFactory.create($).getLogService().trackEvent("612","点击兑换30个下载币");
                }

                if (coinChangeModel.getAction().equals("download_coin_50")) {
                    ServiceFactory.create($).getLogService().trackEvent("613","点击兑换50个下载币");
                }

                // The branch follows the adapter-wide flag, not the action. The same action string
                // therefore goes to whichever wallet call the flag selects.
                if (isChangeVip) {
                    $.confirm("确定要消耗" + Math.abs(coinChangeModel.getCoin()) + "金币，" + coinChangeModel.getName() + "吗？", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {
                            // Loading opens only after confirmation, and both callbacks close it
                            // first, so it is closed whether the request succeeds or fails.
                            $.openLoading();
                            walletManager.changeVip(coinChangeModel.getAction(), new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    $.closeLoading();
                                    if (result.isSuccess()) {
                                        // Success events are logged only in this VIP branch. The
                                        // download-coin checks here fire only if download actions
                                        // reach an adapter built with isChangeVip set to true.
                                        if (coinChangeModel.getAction().equals("buy_vip_7")) {
                                            ServiceFactory.create($).getLogService().trackEvent("605","成功兑换VIP7天");
                                        }
                                        if (coinChangeModel.getAction().equals("buy_vip_30")) {
                                            ServiceFactory.create($).getLogService().trackEvent("606","成功兑换VIP1个月");
                                        }

                                        if (coinChangeModel.getAction().equals("buy_vip_90")) {
                                            ServiceFactory.create($).getLogService().trackEvent("607","成功兑换VIP3个月");
                                        }

                                        if (coinChangeModel.getAction().equals("buy_vip_365")) {
                                            ServiceFactory.create($).getLogService().trackEvent("608","成功兑换VIP1年");
                                        }

                                        if (coinChangeModel.getAction().equals("download_coin_1")) {
                                            ServiceFactory.create($).getLogService().trackEvent("614","成功兑换1个下载币");
                                        }

                                        if (coinChangeModel.getAction().equals("download_coin_6")) {
                                            ServiceFactory.create($).getLogService().trackEvent("615","成功兑换6个下载币");
                                        }

                                        if (coinChangeModel.getAction().equals("download_coin_13")) {
                                            ServiceFactory.create($).getLogService().trackEvent("616","成功兑换13个下载币");
                                        }
                                        if (coinChangeModel.getAction().equals("download_coin_30")) {
                                            ServiceFactory.create($).getLogService().trackEvent("617","成功兑换30个下载币");
                                        }

                                        if (coinChangeModel.getAction().equals("download_coin_50")) {
                                            ServiceFactory.create($).getLogService().trackEvent("618","成功兑换50个下载币");
                                        }

                                        // The instanceof check keeps the typed getActivity cast
                                        // from failing when the adapter is hosted by another
                                        // activity. In that case the gold info is simply not
                                        // refreshed.
                                        if ($.getActivity() instanceof CoinChangeActivity) {
                                            $.getActivity(CoinChangeActivity.class).reloadGoldInfo();
                                        }

                                    }
                                    // The server message is shown after both success and failure.
                                    $.toast(result.getMessage());
                                }
                            });

                        }
                    }, new MQAlert.MQOnClickListener() {
                        // Cancel does nothing. No loading indicator was opened yet, so there is
                        // nothing to undo.
                        @Override
                        public void onClick() {

                        }
                    });
                } else {
                    $.confirm("确定要消耗" + Math.abs(coinChangeModel.getCoin()) + "金币，" + coinChangeModel.getName() + "吗？", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {
                            $.openLoading();
                            // This branch logs no success events. Apart from that it follows the
                            // same loading, reload and toast steps as the VIP branch.
                            walletManager.changeDownloadCoin(coinChangeModel.getAction(), new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    $.closeLoading();
                                    if (result.isSuccess()) {
                                        if ($.getActivity() instanceof CoinChangeActivity) {
                                            $.getActivity(CoinChangeActivity.class).reloadGoldInfo();
                                        }
                                    }
                                    $.toast(result.getMessage());
                                }
                            });

                        }
                    }, new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                }

            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_coin_change;
    }

    /**
     * These fields are assigned by CoinChangeAdapter$CoinChangeViewHolder$MQBinder, which uses the
     * ids in these annotations.
     */
    public static class CoinChangeViewHolder extends MQRecyclerViewHolder {

        @MQBindElement(R.id.btn_change)
        ProElement btnChange;
        @MQBindElement(R.id.iv_change_image)
        ProElement ivChangeImage;
        @MQBindElement(R.id.tv_name)
        ProElement tvName;
        @MQBindElement(R.id.tv_detail)
        ProElement tvDetail;
        @MQBindElement(R.id.tv_description)
        ProElement tvDescription;

        public CoinChangeViewHolder(MQElement $) {
            super($);
        }
    }


}
