/*
 * Shows the signed-in user's VIP state on the diamond-VIP page and, once the server reports VIP
 * orders, reveals an activation entry. onInit gets the service managers first, then loads the
 * slider image and calls updateUserVip and updateYHOrder. onUserVisible repeats both refreshes
 * whenever the page is shown again. The network results arrive through ResultCallback and touch
 * only views set by the binder.
 */
package com.valsanor.psedu.yihuvip.fragment;

import android.view.View;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.main.ProElement;
import com.valsanor.psedu.main.fragment.BaseFragment;
import com.valsanor.psedu.model.response.SliderModel;
import com.valsanor.psedu.model.response.UserModel;
import com.valsanor.psedu.yihuvip.activity.VipActivity;
import com.valsanor.psedu.yihuvip.activity.YHVipActivateProcessActivity;
import com.valsanor.psedu.yihuvip.manager.YHManager;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

/**
 * <p>description：VIP钻石界面</p>
 */

public class VipZuanShiFragment extends BaseFragment {

    @MQBindElement(R.id.iv_vip_zuanshi) //钻石VIP图片
    ProElement iv_vip_zuanshi;
    @MQBindElement(R.id.iv_vip) //当前是否开通VIP
    ProElement iv_vip;
    @MQBindElement(R.id.tv_vip_date) //VIP到期时间
    ProElement tv_vip_date;

    @MQBindElement(R.id.ll_vip_jihuo)//激活钻石会员布局
    ProElement ll_vip_jihuo;

    /**
     * Filled in onInit; updateUserVip skips its work while this is still null.
     */
    UserAuthManager userAuthManager;
    /**
     * Used without a null check, so updateYHOrder must not run before onInit sets it.
     */
    WalletManager walletManager;
    YHManager yhManager;

    @Override
    public void onInit(MQElement element) {
        userAuthManager = ServiceFactory.create($).getAccountService();
        walletManager=ServiceFactory.create($).getWalletService();
        yhManager = YHManager.instance($);
        yhManager.getYHSlider(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if(result.isSuccess()) {
                    List<SliderModel> sliders = result.getData(List.class);
                    // The image comes from the third slider, so the list needs at least three
                    // entries; with two sliders, for example, no image is loaded.
                    if(sliders!=null && sliders.size()>2) {
                        SliderModel slider = sliders.get(2);
                        iv_vip_zuanshi.loadImage(slider.getImage());
                    }
                }
            }
        });
        // setZuanshiVip is only called when the host activity is a VipActivity, here and in
        // onUserVisible.
        if(getActivity() instanceof VipActivity)
            $.getActivity(VipActivity.class).setZuanshiVip();
        updateUserVip();
        updateYHOrder();
    }


    @Override
    public int onLayout() {
        return R.layout.yh_fragment_vip_zuanshi;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Refreshing here picks up VIP or order changes made while the page was hidden.
        updateUserVip();
        updateYHOrder();
        if(getActivity() instanceof VipActivity)
            $.getActivity(VipActivity.class).setZuanshiVip();
    }

    /**
     * 更新当前用户VIP信息
     */
    public void updateUserVip() {
        if(userAuthManager != null && iv_vip!=null) {
            UserModel user = userAuthManager.getUser();
            // Forever VIPs get a fixed message and other VIPs the expiry time from getVipTime;
            // non-VIPs get the no-VIP icon, a no-VIP message and a different text colour.
            if(user.isVip()) {
                iv_vip.image(R.mipmap.icon_yes_vip);
                if(user.isForeverVip()) {
                    tv_vip_date.text("您已经开通永久普通VIP");
                }
                else {
                    tv_vip_date.text("普通VIP到期时间："+user.getVipTime());
                }
                tv_vip_date.textColor($.colorResId(R.color.colorPunct));
            }
            else {
                iv_vip.image(R.mipmap.icon_no_vip);
                tv_vip_date.text("您还没有开通普通VIP");
                tv_vip_date.textColor($.util().color().parse("#777"));
            }
        }
    }

    /**
     * 查询订单，有订单时显示激活入口
     */
    public void updateYHOrder() {
        walletManager.getYHVipOrders(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if(result.isSuccess()) {
                    List orderModels = result.getData(List.class);
                    // A failed request or an empty order list leaves the activation layout as it
                    // is; only a non-empty list makes it visible.
                    if(orderModels!=null && orderModels.size()>0) {
                        ll_vip_jihuo.visible(View.VISIBLE);
                        // The click handler is attached only here, so the layout opens the
                        // activation process screen only after orders were found.
                        ll_vip_jihuo.click(new MQElement.MQOnClickListener() {
                            @Override
                            public void onClick(MQElement ele) {
                                YHVipActivateProcessActivity.open($);
                            }
                        });
                    }
                }
            }
        });
    }

}
