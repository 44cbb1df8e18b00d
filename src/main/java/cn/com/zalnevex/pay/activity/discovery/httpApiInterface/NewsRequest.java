/*
 * Parses JSON strings into discovery and home article beans with Gson. Each method builds its own
 * Gson instance, so the class holds no state between calls.
 */
package cn.com.zalnevex.pay.activity.discovery.httpApiInterface;

import cn.com.zalnevex.pay.activity.discovery.httpApiInterface.bean.ArticleDetailData2;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryCategoryListData;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.fragment.bean.HomeIndexArticleListData;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class NewsRequest {

    /**
     * With Gson, a null or empty string yields null and malformed JSON throws JsonSyntaxException,
     * which callers must handle. The other three methods behave the same way for their own bean
     * types.
     */
    public ArticleDetailData2 requestArticleDetails2(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ArticleDetailData2.class);
    }

    public DiscoveryNewsListData reqDiscoveryNewsListData2(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DiscoveryNewsListData.class);
    }

    public HomeIndexArticleListData reqHomeIndexArticleListData2(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, HomeIndexArticleListData.class);
    }

    public DiscoveryCategoryListData reqDiscoveryCategoryListData2(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, DiscoveryCategoryListData.class);
    }
}
