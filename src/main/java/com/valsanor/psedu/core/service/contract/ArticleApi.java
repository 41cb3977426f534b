package com.valsanor.psedu.core.service.contract;

import com.valsanor.psedu.core.result.callback.ResultCallback;

/**
 * 文章、分类和浏览记录
 */
public interface ArticleApi {

    void getCategoryList(int parent_id, ResultCallback callback);

    void getRecommendArticles(String key, int page, ResultCallback callback);

    void getHomeArticles(String action, int sort, int page, ResultCallback callback);

    void getArticleDetail(String id, boolean useCache, ResultCallback callback);

    void getArticleList(String id, int type, int page, int per_page, ResultCallback callback);

    void logVisit(String article_id);
}
