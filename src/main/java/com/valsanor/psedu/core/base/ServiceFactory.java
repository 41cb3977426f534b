/*
 * Hands out service implementations bound to one MQManager: create stores the manager, and each
 * getter builds a new implementation around it. Nothing is cached, so every getter call, and every
 * create, yields fresh objects. AuthHttpClient, for instance, builds a new factory and account
 * service for each authenticated request. Callers depend on the contract types, so swapping an
 * implementation only means changing the matching getter.
 */
package com.valsanor.psedu.core.base;

import com.valsanor.psedu.core.service.contract.ArticleApi;
import com.valsanor.psedu.core.service.contract.CollectionApi;
import com.valsanor.psedu.core.service.contract.LessonService;
import com.valsanor.psedu.core.service.contract.LogService;
import com.valsanor.psedu.core.service.contract.OrderService;
import com.valsanor.psedu.core.service.contract.ResourceService;
import com.valsanor.psedu.core.service.contract.ServiceContactApi;
import com.valsanor.psedu.core.service.contract.ShareService;
import com.valsanor.psedu.core.service.contract.SliderService;
import com.valsanor.psedu.core.service.contract.TaskService;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.service.contract.WalletManager;
import com.valsanor.psedu.core.session.PreferencesStore;
import com.valsanor.psedu.core.session.PrivacyContract;
import com.valsanor.psedu.core.service.impl.ArticleService;
import com.valsanor.psedu.core.service.impl.CollectionService;
import com.valsanor.psedu.core.service.impl.ContactService;
import com.valsanor.psedu.core.service.impl.LessonPresenter;
import com.valsanor.psedu.core.service.impl.ResourcePresenter;
import com.valsanor.psedu.core.service.impl.SharePresenter;
import com.valsanor.psedu.core.service.impl.SliderPresenter;
import com.valsanor.psedu.core.service.impl.StatService;
import com.valsanor.psedu.core.service.impl.StubPresenter;
import com.valsanor.psedu.core.service.impl.TaskPresenter;
import com.valsanor.psedu.core.service.impl.CoinPresenter;
import com.valsanor.psedu.http.account.impl.AppPreferences;
import com.valsanor.psedu.http.account.impl.PrivacyPresenter;
import com.valsanor.psedu.http.account.impl.WebJsInterface;

import m.query.main.MQManager;

public class ServiceFactory {

   /**
    * Package-private and set only by create; a factory made with new ServiceFactory() keeps it
    * null and passes null to every service it builds.
    */
   MQManager manager;

    public static ServiceFactory create(MQManager manager){
        ServiceFactory serviceFactory =  new ServiceFactory();
        serviceFactory.manager = manager;
        return serviceFactory;
    }

    /**
     * 隐私和应用配置
     */
    public PrivacyContract getPrivacyService(){
        return new PrivacyPresenter(manager);
    }

    /**
     * 偏好设置
     */
    public PreferencesStore getPreferenceService(){
        return new AppPreferences(manager);
    }

    /**
     * 文章服务
     */
    public ArticleApi getArticleService(){
        return new ArticleService(manager);
    }

    /**
     * 收藏服务
     */
    public CollectionApi getCollectionService(){
        return new CollectionService(manager);
    }

    /**
     * 联系客服
     */
    public ServiceContactApi getContactService(){
        return new ContactService(manager);
    }

    /**
     * 资源订单服务
     */
    public OrderService getOrderService(){
        // OrderService is served by StubPresenter, and the log and wallet contracts below are
        // served by StatService and CoinPresenter.
        return new StubPresenter(manager);
    }

    /**
     * 网页 JS 接口
     */
    public WebJsInterface getWebJsInterface(){
        // Returns the concrete WebJsInterface rather than a contract type, so callers are tied to
        // that class.
        return new WebJsInterface(manager);
    }

    /**
     * 课程服务
     */
    public LessonService getLessonService(){
        return new LessonPresenter(manager);
    }

    /**
     * 分享服务
     */
    public ShareService getShareService(){
        return new SharePresenter(manager);
    }

    /**
     * 资源服务
     */
    public ResourceService getResourceService(){
        return new ResourcePresenter(manager);
    }

    /**
     * 轮播图服务
     */
    public SliderService getSliderService(){
        return new SliderPresenter(manager);
    }

    /**
     * 任务服务
     */
    public TaskService getTaskService(){
        return new TaskPresenter(manager);
    }

    /**
     * 日志服务
     */
    public LogService getLogService(){
        return new StatService(manager);
    }

    /**
     * 用户认证服务
     */
    public UserAuthManager getAccountService(){
      // AuthHttpClient calls this once per authenticated request, and each call creates a new
      // AccountPresenter, so state kept in the instance does not carry over between requests.
      return new com.valsanor.psedu.core.service.impl.AccountPresenter(manager);
    }

    /**
     * 钱包服务
     */
    public WalletManager getWalletService(){
        return new CoinPresenter(manager);
    }
}
