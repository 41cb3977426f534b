/*
 * Both share calls report through a ResultCallback; shareArticle takes the article's model rather
 * than its id.
 */
package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.model.response.ArticleModel;

/**
 * 分享
 */
public interface ShareService {

    void shareArticle(ArticleModel model, ResultCallback callback);

    void shareApp(ResultCallback callback);
}
