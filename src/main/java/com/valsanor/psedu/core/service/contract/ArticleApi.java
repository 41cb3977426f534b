/*
 * Article and category requests that answer through a ResultCallback; getArticleDetail takes a
 * useCache flag. logVisit has no callback, so callers never learn its outcome.
 */
package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;

/**
 * 文章、分类和浏览记录
 */
public interface ArticleApi {

    void getCategoryList(int parent_id, ResultCallback callback);

    void getRecommendArticles(String cates, int type, ResultCallback callback);

    void getHomeArticles(String cates, int page, int pageSize, ResultCallback callback);

    void getArticleDetail(String id, boolean useCache, ResultCallback callback);

    void getArticleList(String cates, int type, int page, int per_page, ResultCallback callback);

    void logVisit(String article_id);
}
