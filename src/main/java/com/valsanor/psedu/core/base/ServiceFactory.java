package com.valsanor.psedu.core.base;

import com.valsanor.psedu.core.service.contract.ArticleApi;
import com.valsanor.psedu.core.service.contract.CoinService;
import com.valsanor.psedu.core.service.contract.CollectionApi;
import com.valsanor.psedu.core.service.contract.ConfigService;
import com.valsanor.psedu.core.service.contract.LogService;
import com.valsanor.psedu.core.service.contract.OrderService;
import com.valsanor.psedu.core.service.contract.SearchService;
import com.valsanor.psedu.core.service.contract.ServiceContactApi;
import com.valsanor.psedu.core.service.contract.TokenService;
import com.valsanor.psedu.core.service.contract.UserAuthManager;
import com.valsanor.psedu.core.service.contract.VipService;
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

   MQManager manager;

    public static ServiceFactory create(MQManager manager){
        ServiceFactory serviceFactory =  new ServiceFactory();
        serviceFactory.manager = manager;
        return serviceFactory;
    }

    /**
     * 用户服务
     */
    public PrivacyContract getUserService(){
        return new PrivacyPresenter(manager);
    }

    /**
     * 钱包服务
     */
    public PreferencesStore getWalletService(){
        return new AppPreferences(manager);
    }

    /**
     * 课程服务
     */
    public ArticleApi getLessonService(){
        return new ArticleService(manager);
    }

    /**
     * 文章服务
     */
    public CollectionApi getArticleService(){
        return new CollectionService(manager);
    }

    /**
     * 收藏服务
     */
    public ServiceContactApi getCollectionService(){
        return new ContactService(manager);
    }

    /**
     * 资源订单服务
     */
    public OrderService getOrderService(){
        return new StubPresenter(manager);
    }

    /**
     * 轮播图服务
     */
    public WebJsInterface getSlideService(){
        return new WebJsInterface(manager);
    }

    /**
     * 金币服务
     */
    public CoinService getCoinService(){
        return new LessonPresenter(manager);
    }

    /**
     * VIP服务
     */
    public VipService getVipService(){
        return new SharePresenter(manager);
    }

    /**
     * 搜索服务
     */
    public SearchService getSearchService(){
        return new ResourcePresenter(manager);
    }

    /**
     * token服务
     */
    public TokenService getTokenService(){
        return new SliderPresenter(manager);
    }

    /**
     * 配置服务
     */
    public ConfigService getConfigService(){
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
    public UserAuthManager getDownloadService(){
      return new com.valsanor.psedu.core.service.impl.AccountPresenter(manager);
    }

    /**
     * 钱包服务
     */
    public WalletManager getCardService(){
        return new CoinPresenter(manager);
    }
}
