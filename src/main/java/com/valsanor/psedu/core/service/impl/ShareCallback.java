/*
 * Handles the outcome of an article share. Completion reports a "share_article" task action and
 * leaves the answer to the caller to a ShareRewardCallback. Error and cancel answer the caller at
 * once with fixed error messages. The presenter and the caller's callback are kept so the reward
 * callback can reach both.
 */
package com.valsanor.psedu.core.service.impl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.callback.ResultCallback;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {

    /**
     * Package-visible because ShareRewardCallback reads this and the callback below.
     */
    final SharePresenter presenter;
    final ResultCallback callback;

    ShareCallback(SharePresenter presenter, ResultCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The caller hears nothing until the task report returns; its result only picks the
        // success message.
        ServiceFactory.create(presenter.$).getTaskService().reportTaskAction(
                "share_article",
                new ShareRewardCallback(this)
        );
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        presenter.callBackError(callback, "分享出错");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        presenter.callBackError(callback, "取消分享");
    }
}
