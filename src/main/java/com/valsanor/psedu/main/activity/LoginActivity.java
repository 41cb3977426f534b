/*
 * Login screen. A tap on the button reads both fields, shows the loading indicator and sends them
 * to the account service's login. On success it shows a toast and closes the screen; on failure it
 * shows the server's message, or a fixed fallback when that message is empty.
 */
package com.valsanor.psedu.main.activity;

import com.valsanor.psedu.R;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.main.ProElement;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;

/**
 * 登录界面
 */
public class LoginActivity extends BaseMainActivity {

    @MQBindElement(R.id.et_username)
    ProElement et_username;
    @MQBindElement(R.id.et_password)
    ProElement et_password;
    @MQBindElement(R.id.btn_login)
    ProElement btn_login;

    public static void open(BaseActivity activity) {
        activity.startActivityAnimate(LoginActivity.class);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onInit() {
        showNavBar("登录", true);
        btn_login.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {
                // The username is trimmed, but the password is sent exactly as typed, spaces
                // included.
                String username = et_username.toTextView().getText().toString().trim();
                String password = et_password.toTextView().getText().toString();
                $.openLoading();
                ServiceFactory.create($).getAccountService().login(username, password, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        // Closed before the result is checked, so the indicator is removed on both
                        // outcomes.
                        $.closeLoading();
                        if (result.isSuccess()) {
                            $.toast("登录成功");
                            // Closing returns the user to whichever screen opened the login.
                            finish();
                        } else {
                            String message = result.getMessage();
                            // A null or empty server message falls back to "登录失败，请重试", so a
                            // failure always gives the user some text.
                            $.toast(message == null || message.isEmpty() ? "登录失败，请重试" : message);
                        }
                    }
                });
            }
        });
    }
}
