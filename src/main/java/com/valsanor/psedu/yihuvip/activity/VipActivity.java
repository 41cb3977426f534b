/*
 * Shows the VIP purchase screen: a tab bar of three VIP kinds and a bottom bar whose name text,
 * price text and pay button are filled by setNormalVip, setYHVip or setZuanshiVip. Each setter
 * follows the same chain: it gets a price, either passed in or fetched, and on tap creates an
 * order through the wallet service and pays it with PaymentHelper. After a paid result it reloads
 * the user info and tells the matching tab fragment to refresh. onInit creates the managers the
 * setters use, so it must run before them.
 */
package com.valsanor.psedu.yihuvip.activity;

import android.content.Intent;

import com.flyco.tablayout.CommonTabLayout;
import com.valsanor.psedu.R;
import com.valsanor.psedu.common.pay.PayResult;
import com.valsanor.psedu.common.pay.PaymentHelper;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.BaseMainActivity;
import com.valsanor.psedu.model.response.CoinChangeModel;
import com.valsanor.psedu.model.response.OrderModel;
import com.valsanor.psedu.yihuvip.fragment.VipNormalFragment;
import com.valsanor.psedu.yihuvip.fragment.VipYHFragment;
import com.valsanor.psedu.yihuvip.fragment.VipZuanShiFragment;
import com.valsanor.psedu.yihuvip.manager.YHManager;
import com.valsanor.psedu.yihuvip.model.ActivateCardTypeModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.widget.tab.MQTabBarLayout;

/**
 * vip界面
 */
public class VipActivity extends BaseMainActivity {
    /**
     * tab普通VIP选项卡
     */
    public static final int TAB_VIP_NORMAL = 0;
    /**
     * tab翼狐VIP选项卡
     */
    public static final int TAB_VIP_YH = 1;
    /**
     * tab钻石VIP选项卡
     */
    public static final int TAB_VIP_ZUANSHI = 2;

    /**
     * 钱包管理器
     */
    WalletManager walletManager;
    /**
     * 用户认证管理器
     */
    UserAuthManager userAuthManager;
    /**
     * 翼狐管理器
     */
    YHManager yhManager;

    /**
     * 选中的VIP类型
     */
    @MQBindElement(R.id.tv_select_name)
    ProElement tv_select_name;
    /**
     * 价格
     */
    @MQBindElement(R.id.tv_resource)
    ProElement tv_resource;
    /**
     * 选购
     */
    @MQBindElement(R.id.ll_resource)
    ProElement ll_resource;
    /**
     * VIP选项卡
     */
    @MQBindElement(R.id.tab_bar_main)
    ProElement tab_bar_main;

    /**
     * 当前位于的TAB
     */
    int tab = TAB_VIP_NORMAL;

    /**
     * Opens the screen on its default tab, but only when requireLogin returns true; otherwise
     * nothing is started here. No tab extra is set, so onInit falls back to TAB_VIP_NORMAL.
     */
    public static void open(MQManager $) {
        if (ServiceFactory.create($).getAccountService().requireLogin()) {
            $.getActivity(BaseActivity.class).startActivityAnimate(VipActivity.class);
        }
    }

    /**
     * Uses the same login check as open(MQManager), and passes the tab index as the "tab" extra
     * that onInit reads; the value should be one of the TAB_ constants, since the tab bar selects
     * the item at that index.
     */
    public static void open(MQManager $, int tab) {
        if (ServiceFactory.create($).getAccountService().requireLogin()) {
            Intent intent = new Intent($.getActivity(), VipActivity.class);
            intent.putExtra("tab", tab);
            $.getActivity(BaseActivity.class).startActivityAnimate(intent);
        }
    }

    /**
     * Reads the requested tab, looks up the services every purchase flow needs, splits the bottom
     * bar width, and hooks the tab bar so the requested tab is selected once its items exist.
     */
    @Override
    protected void onInit() {
        //初始化翼狐管理器
        yhManager = YHManager.instance($);
        // A missing extra gives TAB_VIP_NORMAL (0). The value is kept in the field because the tab
        // bar listener reads it later, after its items are built.
        tab = getIntent().getIntExtra("tab", TAB_VIP_NORMAL);
        //初始化钱包管理器
        walletManager = ServiceFactory.create($).getWalletService();
        //初始化用户认证管理器
        userAuthManager = ServiceFactory.create($).getAccountService();
        showNavBar("开通翼狐VIP", true);
        //初始化UI
        int screenWidth = $.displaySize().getWidth();
        // The name text takes five ninths of the screen width and the price text takes the rest,
        // so together they fill the width: for a 1000 px screen, 1000 * 5 / 9 = 555.5 truncates to
        // 555, and the price gets 445.
        int tvSelectNameWidth = (int) (screenWidth * 5f / 9f);
        tv_select_name.width(tvSelectNameWidth);
        tv_resource.width(screenWidth - tvSelectNameWidth);
        //设置选项卡监听器
        tab_bar_main.toView(MQTabBarLayout.class).setTabBarLayoutListener(new MQTabBarLayout.MQTabBarLayoutListener() {
            @Override
            public void onSetItems(List<MQTabBarLayout.MQTabBarItem> items) {

            }

            // The selection is applied here, not right after the extra is read, so that it waits
            // until the tab bar reports its items built.
            @Override
            public void onSetItemsFinish(CommonTabLayout commonTabLayout) {
                //选项卡初始化完毕后，直接选中当前指定位置
                tab_bar_main.toView(MQTabBarLayout.class).setCurrentItem(tab);
            }

            @Override
            public boolean onSelectItem(int i, MQTabBarLayout.MQTabBarItem mqTabBarItem) {
                return true;
            }

            @Override
            public void onSelectedItem(int i, MQTabBarLayout.MQTabBarItem mqTabBarItem) {

            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.yh_activity_vip;
    }

    /**
     * 设置普通VIP项目
     *
     * @param coinChangeModel 普通VIP兑换项
     */
    public void setNormalVip(final CoinChangeModel coinChangeModel) {
        // Unlike the other two setters, this one gets its price as an argument, so the pay handler
        // is bound at once without a request; the model's action string is what the order call
        // receives.
        tv_select_name.text("购买普通" + coinChangeModel.getName());
        tv_resource.text("加载中...");
        tv_resource.text("确认支付" + coinChangeModel.getCost() + "元");
        //点击确认支付
        ll_resource.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                // The loading dialog stays open through order creation, payment and the user info
                // reload; each handled branch below that ends the flow closes it.
                $.openLoading();

                // Each tap creates a new VIP order on the server from the model's action, so
                // tapping again after a failed or cancelled payment makes another order.
                walletManager.createVipOrder(coinChangeModel.getAction(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.isSuccess()) {
                            final OrderModel orderModel = result.getData(OrderModel.class);
                            // A new PaymentHelper is built for each order, and it is given only
                            // the order id from the server response.
                            PaymentHelper paymentHelper = new PaymentHelper($);
                            paymentHelper.setOrderId(orderModel.getOrderid());
                            paymentHelper.pay(new PaymentHelper.PaymentListener() {
                                @Override
                                public void onFinish(int resultStatus, PayResult payResult) {
                                    //支付完成
                                    if (resultStatus == 1) {
                                        //重新加载普通VIP信息
                                        userAuthManager.loadUserInfo(new ResultCallback() {
                                            @Override
                                            public void onResult(ApiResult result) {
                                                // The fragment is fetched by position, so the order
                                                // of getFragments() must match the TAB_ constants;
                                                // the cast throws ClassCastException if another
                                                // fragment type sits at index TAB_VIP_NORMAL.
                                                VipNormalFragment vipNormalFragment = (VipNormalFragment) tab_bar_main.toView(MQTabBarLayout.class).getFragments().get(TAB_VIP_NORMAL);
                                                vipNormalFragment.updateUserVip();
                                                $.toast("VIP购买成功！");
                                                $.closeLoading();
                                            }
                                        });
                                    } else if (resultStatus == 0) {
                                        //支付失败
                                        $.toast("支付失败，请重试");
                                        // Status 0 ends with only a toast; the button keeps its
                                        // handler, so the user can tap again and start a new
                                        // order.
                                        $.closeLoading();
                                    } else if (resultStatus == -1) {
                                        //取消
                                        $.toast("取消支付");
                                        $.closeLoading();
                                    }
                                }
                            });
                        } else {
                            //获取订单信息失败
                            $.toast(result.getMessage());
                            // Order creation failed: the server message is shown and no payment is
                            // started.
                            $.closeLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置翼狐VIP项目
     */
    public void setYHVip() {
        // The price is not known yet, so the text shows a placeholder and the button only shows a
        // toast until the activate-card request below answers.
        tv_select_name.text("购买翼狐超级VIP一年");
        tv_resource.text("加载中...");
        ll_resource.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                $.toast("加载中...");
            }
        });

        // Fetches the activate-card type for this VIP. On success a real price and pay handler
        // replace the placeholders; on failure both stay as set above.
        yhManager.getActivateCardInfoYH(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    final ActivateCardTypeModel activateCardTypeModel = result.getData(ActivateCardTypeModel.class);
                    tv_resource.text("确认支付" + activateCardTypeModel.getPrice() + "元");
                    // The click is set again here, so the order flow is started only after a price
                    // has been shown.
                    ll_resource.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement mqElement) {
                            $.openLoading();

                            // Unlike the normal and diamond orders, this call takes no action
                            // argument, only the callback.
                            walletManager.createYHVipOrder(new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    if (result.isSuccess()) {
                                        final OrderModel orderModel = result.getData(OrderModel.class);
                                        PaymentHelper paymentHelper = new PaymentHelper($);
                                        paymentHelper.setOrderId(orderModel.getOrderid());
                                        paymentHelper.pay(new PaymentHelper.PaymentListener() {
                                            @Override
                                            public void onFinish(int resultStatus, PayResult payResult) {
                                                //支付完成
                                                if (resultStatus == 1) {
                                                    //重新加载VIP信息
                                                    userAuthManager.loadUserInfo(new ResultCallback() {
                                                        @Override
                                                        public void onResult(ApiResult result) {
                                                            // Looks up the fragment at position TAB_VIP_YH and
                                                            // asks it to reload its order info; the same index
                                                            // and cast rule as in setNormalVip applies.
                                                            VipYHFragment vipYHFragment = (VipYHFragment) tab_bar_main.toView(MQTabBarLayout.class).getFragments().get(TAB_VIP_YH);
                                                            vipYHFragment.updateYHOrder();
                                                            $.toast("VIP购买成功！");
                                                            $.closeLoading();
                                                        }
                                                    });
                                                } else if (resultStatus == 0) {
                                                    //支付失败
                                                    $.toast("支付失败，请重试");
                                                    $.closeLoading();
                                                } else if (resultStatus == -1) {
                                                    //取消
                                                    $.toast("取消支付");
                                                    $.closeLoading();
                                                }
                                            }
                                        });
                                    } else {
                                        //获取订单信息失败
                                        $.toast(result.getMessage());
                                        $.closeLoading();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置钻石
     */
    public void setZuanshiVip() {
        // Uses the same placeholder pattern as setYHVip, but the price comes from the wallet
        // service as a CoinChangeModel, whose action string is then passed to
        // createZuanshiVipOrder.
        tv_select_name.text("购买钻石VIP");
        tv_resource.text("加载中...");
        ll_resource.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {
                $.toast("加载中...");
            }
        });

        walletManager.getZuanshiVipInfo(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    final CoinChangeModel coinChangeModel = result.getData(CoinChangeModel.class);
                    tv_resource.text("确认支付" + coinChangeModel.getCost() + "元");
                    ll_resource.click(new MQElement.MQOnClickListener() {
                        @Override
                        public void onClick(MQElement mqElement) {
                            $.openLoading();

                            walletManager.createZuanshiVipOrder(coinChangeModel.getAction(), new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    if (result.isSuccess()) {
                                        final OrderModel orderModel = result.getData(OrderModel.class);
                                        PaymentHelper paymentHelper = new PaymentHelper($);
                                        paymentHelper.setOrderId(orderModel.getOrderid());
                                        paymentHelper.pay(new PaymentHelper.PaymentListener() {
                                            @Override
                                            public void onFinish(int resultStatus, PayResult payResult) {
                                                //支付完成
                                                if (resultStatus == 1) {
                                                    //重新加载VIP信息
                                                    userAuthManager.loadUserInfo(new ResultCallback() {
                                                        @Override
                                                        public void onResult(ApiResult result) {
                                                            // The fragment refresh below runs only after this
                                                            // nested, second loadUserInfo call returns.
                                                            userAuthManager.loadUserInfo(new ResultCallback() {
                                                                @Override
                                                                public void onResult(ApiResult result) {
                                                                    // The diamond fragment refreshes both its order info
                                                                    // and its user VIP state, the two updates that the
                                                                    // other tabs each make on their own.
                                                                    VipZuanShiFragment vipZuanShiFragment = (VipZuanShiFragment) tab_bar_main.toView(MQTabBarLayout.class).getFragments().get(TAB_VIP_ZUANSHI);
                                                                    vipZuanShiFragment.updateYHOrder();
                                                                    vipZuanShiFragment.updateUserVip();
                                                                    $.toast("VIP购买成功！");
                                                                    $.closeLoading();
                                                                }
                                                            });
                                                        }
                                                    });
                                                } else if (resultStatus == 0) {
                                                    //支付失败
                                                    $.toast("支付失败，请重试");
                                                    $.closeLoading();
                                                } else if (resultStatus == -1) {
                                                    //取消
                                                    $.toast("取消支付");
                                                    $.closeLoading();
                                                }
                                            }
                                        });
                                    } else {
                                        //获取订单信息失败
                                        $.toast(result.getMessage());
                                        // As in the other flows, the order error message is shown
                                        // and the loading dialog is closed without starting
                                        // payment.
                                        $.closeLoading();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
