/*
 * Collection calls answering through ResultCallback; adding takes the whole ArticleModel, removing
 * takes only the article id, and listing is paged.
 */
package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;
import com.valsanor.psedu.model.response.ArticleModel;

/**
 * 收藏
 */
public interface CollectionApi {

    void getCollections(int page, int per_page, ResultCallback callback);

    void removeCollection(String article_id, ResultCallback callback);

    void addCollection(ArticleModel articleModel, ResultCallback callback);
}
