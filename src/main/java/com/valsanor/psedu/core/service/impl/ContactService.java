/*
 * Opens external contact channels for customer service using identifiers from the app config. Each
 * contact method first copies the relevant identifier to the clipboard, then checks the installed
 * package list for the target app and either launches it or shows a toast. contactWechat waits for
 * the user to tap an alert before starting the app. openCustomerService opens the in-app customer
 * service screen instead.
 */
package com.valsanor.psedu.core.service.impl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.service.contract.ServiceContactApi;
import com.valsanor.psedu.main.activity.BaseActivity;
import com.valsanor.psedu.main.activity.ServiceCustomerActivity;
import com.valsanor.psedu.model.response.AppConfigModel;

import java.util.List;

import m.query.main.MQManager;
import m.query.module.alert.MQAlert;

public class ContactService extends AuthHttpClient implements ServiceContactApi {

    public ContactService(MQManager manager) {
        super(manager);
    }

    /**
     * 检查微信是否安装
     */
    private boolean isWechatInstalled() {
        // Scans every installed package name for an exact match; the 0 flag requests only basic
        // package info.
        PackageManager packageManager = $.getContext().getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);

        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    // 检查QQ是否安装
    private boolean isQqInstalled() {
        // Same scan as the WeChat check, matching the QQ package name.
        PackageManager packageManager = $.getContext().getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);

        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void contactWechat() {
        AppConfigModel appConfigModel = ServiceFactory.create($).getPrivacyService().getAppConfig();
        if (appConfigModel != null) {
            // The id is copied before the install check so it is on the clipboard in both the
            // launch branch and the toast branch.
            $.clipboardText(appConfigModel.getServiceWechat());
            if (isWechatInstalled()) {
                PackageManager packageManager = $.getContext().getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                // A launcher-style MAIN intent aimed at the component WeChat declares for launch
                // opens its main screen; NEW_TASK starts it in its own task.
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(launchIntent.getComponent());
                /**
                 * 提示弹窗
                 */
                $.alert("客服小蓝的微信号已经自动复制，请进入微信添加小蓝好友即可联系客服小蓝哦！", new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
                    }
                });
            } else {
                $.toast("您没有安装微信，安装后才可以联系客服小蓝，或者你也可以自己添加客服好友，微信号已经自动复制！");
            }
        } else
            $.toast("无法连接到微信，请重试！你也可以自己添加微信客服好友，微信号已经自动复制！");
    }

    @Override
    public void contactQq() {
        AppConfigModel appConfigModel = ServiceFactory.create($).getPrivacyService().getAppConfig();
        if (appConfigModel != null) {
            // As in contactWechat, the QQ id is copied before the install check.
            $.clipboardText(appConfigModel.getServiceQQ());
            if (isQqInstalled()) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse($.util().str().format("", appConfigModel.getServiceQQ())));
                $.getActivity(BaseActivity.class).startActivityAnimate(intent);
            } else
                $.toast("");
        } else {
            $.toast("");
        }
    }

    @Override
    public void openCustomerService() {
        // Delegates to the activity's static opener, passing $.
        ServiceCustomerActivity.open($);
    }
}
