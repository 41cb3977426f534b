/*
 * Opens a share sheet for an article or for the app and reports the outcome to a ResultCallback.
 * Article shares use ShareCallback, which reports a task action before answering. App shares
 * answer straight from an inline listener.
 */
package com.valsanor.psedu.core.service.impl;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;
import com.valsanor.psedu.api.ApiUrls;
import com.valsanor.psedu.core.base.AuthHttpClient;
import com.valsanor.psedu.core.base.ServiceFactory;
import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.core.service.contract.ShareService;
import com.valsanor.psedu.model.response.ArticleModel;

import java.util.HashMap;

import m.query.main.MQManager;

public class SharePresenter extends AuthHttpClient implements ShareService {

    public SharePresenter(MQManager manager) {
        super(manager);
        // Runs in the constructor, so each instance submits the grant before it shows any share
        // sheet.
        MobSDK.submitPolicyGrantResult(true, null);
    }

    @Override
    public void shareArticle(ArticleModel model, ResultCallback callback) {

        OnekeyShare oks = new OnekeyShare();

        oks.setTitle(model.getTitle());
        // The detail URL serves as both title link and share link, and the excerpt below as both
        // text and comment.
        oks.setTitleUrl(model.getDetailUrl());
        oks.setUrl(model.getDetailUrl());
        oks.setText(model.getExcerpt());
        oks.setCallback(new ShareCallback(this, callback));
        oks.setImageUrl(model.getImage());
        oks.setComment(model.getExcerpt());

        // Needs a context to display; the outcome comes back later through the listener set above.
        oks.show($.getContext());
    }

    @Override
    public void shareApp(final ResultCallback callback) {

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("PS视频教程");
        // Starts from the URL formatted with 0; when logged in it is rebuilt with the user's id,
        // e.g. id 42 gives the same URL formatted with 42.
        String shareUrl = $.util().str().format(ApiUrls.shareAppPageUrl, 0);

        if (ServiceFactory.create($).getAccountService().isLoggedIn()) {
            shareUrl = $.util().str().format(ApiUrls.shareAppPageUrl,
                    ServiceFactory.create($).getAccountService().getUser().getId());
        }

        oks.setTitleUrl(shareUrl);
        oks.setUrl(shareUrl);
        oks.setText("零基础到精通PS的课程，全都在这里，快来看看吧！");

        // Unlike shareArticle, completion answers with success at once and reports no task action.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callBackSuccess(callback, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callBackError(callback, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callBackError(callback, "取消分享");
            }
        });

        oks.setImageUrl("http://res.media-host.example/upload/20180822/100da2fb15a4d76a14ec235ee23b163c.png");

        oks.show($.getContext());
    }
}
