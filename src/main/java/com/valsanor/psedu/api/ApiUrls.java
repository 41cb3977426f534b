/*
 * Builds the full endpoint and page URL templates of the HTTP API by putting the single base URL
 * from getBaseUrl in front of each path, once, when the class is initialized. Numbered
 * placeholders such as {0} and {1} are positional values for the caller to substitute. {TOKEN} is
 * left for AuthHttpClient, which replaces it with a valid token before sending and caches
 * responses under the unreplaced template. validTokenUrl, refreshTokenUrl and userInfoUrl take the
 * token as {0} instead, so that substitution never touches them. Many templates also append a
 * fixed app query value.
 */
package com.valsanor.psedu.api;

public class ApiUrls {

    /**
     * Every field below calls this while the class is being initialized, so the value is fixed for
     * the life of the class. Because the fields come from a method call, they are not compile-time
     * constants and are not inlined into other classes. The trailing slash matters: every path is
     * appended without a leading slash, so dropping it would join index.php directly to api.
     */
    public static final String getBaseUrl() {
        return "http://www.edu-portal.example/index.php/";
    }

    /**
     * 删除用户
     */
    public static final String deleteUserUrl = getBaseUrl() + "api/user/delete?token={TOKEN}&username={0}&password={1}";

    /**
     * 获取分类列表
     * @param pid 父id
     */
    public static final String categoryListUrl = getBaseUrl() + "api/article/categorys?pid={0}";

    /**
     * app配置
     * @param version 版本
     * @param channel 渠道
     */
    public static final String appConfigUrl = getBaseUrl() + "plugin/app_config/api/getConfig?app=2&version={0}&channel={1}";

    /**
     * 支付宝金币订单通知
     */
    public static final String notifyAlipayOrderUrl = getBaseUrl() + "api/wallet/notifyAlipayCoinOrder";

    /**
     * 金币统一下单
     */
    public static final String unifiedCoinOrderUrl = getBaseUrl() + "api/wallet/unfiedCoinOrder";

    /**
     * 金币统一下单(Debug)
     */
    public static final String unifiedCoinOrderDebugUrl = getBaseUrl() + "api/wallet/unfiedCoinOrderDebug";

    /**
     * 删除收藏
     */
    public static final String removeCollectionUrl = getBaseUrl() + "api/collection/remove?token={TOKEN}";


    /**
     *  用户存在
     */
    public static final String userExistUrl = getBaseUrl() + "api/user/exist?username={0}&app={1}";

    /**
     * 注册
     * installtime 安装时间
     */
    public static final String registerUrl = getBaseUrl() + "api/user/register?installtime={0}";

    /**
     * 收藏列表
     * page 页
     * pageSize 每页数量
     */
    public static final String getCollectionUrl = getBaseUrl() + "api/collection/get?token={TOKEN}&page={0}&pageSize={1}";

    /**
     * 收藏存在
     */
    public static final String collectionExistUrl = getBaseUrl() + "api/collection/exist?token={TOKEN}&post_id={0}";

    /**
     * 添加收藏
     */
    public static final String addCollectionUrl = getBaseUrl() + "api/collection/add?token={TOKEN}";

    /**
     * 下载获取金币
     */
    public static final String changeDownloadCoinUrl = getBaseUrl() + "api/wallet/changeDownloadCoin?token={TOKEN}";

    /**
     * 创建金币订单
     */
    public static final String createCoinOrderUrl = getBaseUrl() + "api/wallet/createcoinorder?token={TOKEN}";

    /**
     * 创建VIP订单
     */
    public static final String createVipOrderUrl = getBaseUrl() + "api/wallet/createviporder?token={TOKEN}";

    /**
     * 更改vip
     */
    public static final String changeVipUrl = getBaseUrl() + "api/wallet/changeVip?token={TOKEN}";

    /**
     * 金币消费
     */
    public static final String coinConsumeUrl = getBaseUrl() + "api/wallet/coinConsume?app=2";

    /**
     * 金币改变
     */
    public static final String coinChangeUrl = getBaseUrl() + "api/wallet/coinChange?app=2";

    /**
     * 金币充值类型
     */
    public static final String coinRechargeTypeUrl = getBaseUrl() + "api/wallet/coinRechargeType?app=2";

    /**
     * 执行任务
     */
    public static final String doTaskUrl = getBaseUrl() + "api/task/dothis?token={TOKEN}&action={0}";

    /**
     * 任务列表
     * 渠道 ct
     */
    public static final String taskListUrl = getBaseUrl() + "api/task/all?token={TOKEN}&ct={0}&app=2";

    /**
     * 验证token
     */
    public static final String validTokenUrl = getBaseUrl() + "api/user/validToken?token={0}";

    /***
     * 刷新token
     */
    public static final String refreshTokenUrl = getBaseUrl() + "api/user/refreshToken?token={0}";

    /**
     * 用户信息
     * 方式 third_party
     */
    public static final String userInfoUrl = getBaseUrl() + "api/user/getUserInfo?token={0}&third_party={1}";

    /**
     * 消息列表
     * page 页
     * catename 分类名
     */
    public static final String messageListUrl = getBaseUrl() + "api/message/getlist?token={TOKEN}&page={0}&catename={1}";

    /**
     * 用户认证
     * 账号和密码以 POST 表单 username、password 提交
     */
    public static final String authUrl = getBaseUrl() + "api/user/auth?scope=APP&app={0}&channel={1}";

    /**
     * 课程详情
     */
    public static final String lessonDetailUrl = getBaseUrl() + "api/lesson/detail?id={0}&version={1}&channel={2}&app=2";

    /**
     * 课程详情[需认证]
     */
    public static final String lessonDetailAuthUrl = getBaseUrl() + "api/lesson/detail?token={TOKEN}&id={0}&app=1&version={1}&channel={2}&app=2";

    /**
     * 轮播图列表
     * id 分组id
     */
    public static final String slideItemsUrl = getBaseUrl() + "api/slide/items?id={0}";

    /**
     * 资源订单
     * page 页
     * pageSize 每页数量
     */
    public static final String orderResourceUrl = getBaseUrl() + "api/order/resource?token={TOKEN}&page={0}&pageSize={1}";

    /**
     * 文章详情[需认证]
     */
    public static final String articleDetailAuthUrl = getBaseUrl() + "api/article/detail?id={0}&token={TOKEN}&version={1}&channel={2}&app=2";

    /**
     * Article detail without a token: the same query as articleDetailAuthUrl minus {TOKEN}, with
     * id as {0}, version as {1} and channel as {2}.
     */
    public static final String articleDetailUrl = getBaseUrl() + "api/article/detail?id={0}&version={1}&channel={2}&app=2";

    /**
     * Hit counter for an article; the article id as {0} is its only input.
     */
    public static final String articleHitUrl = getBaseUrl() + "api/article/addhit?id={0}";

    /**
     * Purchase endpoint whose only placeholder is {TOKEN}, so it goes through AuthHttpClient's
     * token substitution.
     */
    public static final String buyUrl = getBaseUrl() + "api/wallet/buy?token={TOKEN}";

    /**
     * Page templates under portal/page rather than api, with isapp=1, disablePull=1 and app=2
     * fixed and the record id as {0}.
     */
    public static final String artDetailPageUrl = getBaseUrl() + "portal/page/art_detail?isapp=1&id={0}&disablePull=1&app=2";
    public static final String fileDetailPageUrl = getBaseUrl() + "portal/page/file_detail?isapp=1&id={0}&disablePull=1&app=2";
    /**
     * The share page takes a user id as {0} where the other page templates take a record id.
     */
    public static final String shareAppPageUrl = getBaseUrl() + "portal/page/share_app?isapp=1&uid={0}&disablePull=1&app=2";
    public static final String lessonDetailPageUrl = getBaseUrl() + "portal/page/les_detail?isapp=1&id={0}&disablePull=1&app=2";

    /**
     * Order lookup by orderid as {0}; unlike the other wallet order calls, it carries no token
     * placeholder.
     */
    public static final String getOrderUrl = getBaseUrl() + "api/wallet/getorder?orderid={0}";
    /**
     * 首页推荐
     * @param type model
     */
    public static final String appHomeRecommendUrl = getBaseUrl() + "api/article/app_home_recommend?limit=4&type={0}&cates={1}";
    /**
     * 首页列表
     * @param page    页
     * @param pageSize 每页数量
     * @param cates
     */
    public static final String appHomeListUrl = getBaseUrl() + "api/article/app_home_list?page={0}&pageSize={1}&cates={2}";

    /**
     * 文章列表
     * @param type    model
     * @param page    页
     * @param pageSize 每页数量
     * @param cates   分类
     */

    public static final String articleListUrl = getBaseUrl() + "api/article/getlist?type={0}&page={1}&pageSize={2}&cates={3}";

    /**
     * YH VIP订单列表
     */
    public static final String getYHVipOrdersUrl = getBaseUrl() + "api/activate_card/getYHVIPOrders?token={TOKEN}";

    /**
     * YH VIP创建订单
     */
    public static final String createYHVipOrderUrl = getBaseUrl() + "api/activate_card/createYHVipOrder?token={TOKEN}";

    /**
     * ZS VIP配置信息
     */
    public static final String getZsVipInfoUrl = getBaseUrl() + "api/wallet/getZSVipInfo?app=2";

    /**
     * ZS 创建VIP订单
     */
    public static final String createZSVipOrderUrl = getBaseUrl() + "api/wallet/createZSVipOrder?token={TOKEN}";
}
