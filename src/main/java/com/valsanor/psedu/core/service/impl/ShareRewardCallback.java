/*
 * Finishes an article share once the task report returns. The caller always gets a success result;
 * only the message differs, with the reward message when the report succeeded and the plain
 * success message otherwise.
 */
package com.valsanor.psedu.core.service.impl;

import com.valsanor.psedu.core.result.ApiResult;
import com.valsanor.psedu.core.result.callback.ResultCallback;

class ShareRewardCallback implements ResultCallback {

    final ShareCallback shareCallback;

    ShareRewardCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void onResult(ApiResult result) {
        // A failed report never turns the share into an error, because the share itself has
        // already completed.
        if (result.isSuccess()) {
            shareCallback.presenter
                    .callBackSuccess(shareCallback.callback,
                            "分享成功，金币已奉上，请查收！");
        } else {
            shareCallback.presenter
                    .callBackSuccess(shareCallback.callback, "分享成功！");
        }
    }
}
