/*
 * Customer service screen. onInit asks for the app configuration to be loaded, then wires each
 * button to the matching contact-service call.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * 联系客服：微信或QQ
 */
public class ServiceCustomerActivity extends BaseMainActivity {

    @MQBindElement(R.id.btn_wechat)
    ProElement btn_wechat;
    @MQBindElement(R.id.btn_qq)
    ProElement btn_qq;

    public static void open(MQManager $) {
        // Opens from whatever activity the manager holds, which must be a BaseActivity for
        // startActivityAnimate to exist.
        $.getActivity(BaseActivity.class).startActivityAnimate(ServiceCustomerActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_service_customer;
    }

    @Override
    protected void onInit() {
        showNavBar("联系客服", true);
        // 客服微信号和QQ号来自应用配置，先确保配置已加载
        ServiceFactory.create($).getPrivacyService().loadAppConfig(null);
        btn_wechat.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // The service is obtained at click time from ServiceFactory instead of being kept
                // in a field.
                ServiceFactory.create($).getContactService().contactWechat();
            }
        });
        btn_qq.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                ServiceFactory.create($).getContactService().contactQq();
            }
        });
    }
}
