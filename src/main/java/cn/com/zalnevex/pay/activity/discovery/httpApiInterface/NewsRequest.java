package cn.com.zalnevex.pay.activity.discovery.httpApiInterface;

import cn.com.zalnevex.pay.activity.discovery.httpApiInterface.bean.ArticleDetailData2;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryCategoryListData;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.fragment.bean.HomeIndexArticleListData;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * Each method turns one JSON body into its bean with a new Gson instance; a malformed body makes
 * Gson throw, and a null or empty body gives null.
 */
@ParseClass
public class NewsRequest {

    public ArticleDetailData2 requestArticleDetails2(String json) {
        Gson gson = new Gson();
        ArticleDetailData2 bean = gson.fromJson(json, ArticleDetailData2.class);
        return bean;
    }

    /**
     * Only the target class differs between these parsers, so a new response type needs just one
     * more method of the same form.
     */
    public DiscoveryNewsListData reqDiscoveryNewsListData2(String json) {
        Gson gson = new Gson();
        DiscoveryNewsListData bean = gson.fromJson(json, DiscoveryNewsListData.class);
        return bean;
    }

    public HomeIndexArticleListData reqHomeIndexArticleListData2(String json) {
        Gson gson = new Gson();
        HomeIndexArticleListData bean = gson.fromJson(json, HomeIndexArticleListData.class);
        return bean;
    }

    public DiscoveryCategoryListData reqDiscoveryCategoryListData2(String json) {
        Gson gson = new Gson();
        DiscoveryCategoryListData bean = gson.fromJson(json, DiscoveryCategoryListData.class);
        return bean;
    }
}
