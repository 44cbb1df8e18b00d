/*
 * Converts raw response text into typed beans: each method hands its string to a newly built Gson
 * bound to one target class and returns the parsed object, keeping no state between calls.
 */
package cn.com.zalnevex.pay.fragment.HttpApiCompileSource;

import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.fragment.bean.HomeFinanceData;
import cn.com.zalnevex.pay.fragment.bean.HomePointsData;
import cn.com.zalnevex.pay.fragment.bean.HomefundSummaryData;

import com.google.gson.Gson;
import com.zalnevex.homepage.bean.HomeCardBean;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass()
public class NetworkCompileSource {

    public HomeFinanceData reqHomeFinance2(String content) {
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON; keys with no matching field are skipped.
        return new Gson().fromJson(content, HomeFinanceData.class);
    }

    public HomefundSummaryData reqHomeFundSummaryData2(String content) {
        return new Gson().fromJson(content, HomefundSummaryData.class);
    }

    public HomePointsData reHomePoints(String content) {
        return new Gson().fromJson(content, HomePointsData.class);
    }
    public HomeCardBean homeMenusPowerCards(String response) {
        return new Gson().fromJson(response, HomeCardBean.class);
    }

    public DiscoveryNewsListData onlineArticle(String content) {
        return new Gson().fromJson(content, DiscoveryNewsListData.class);
    }

    /**
     * Targets the nested HomeCardMenu type, so the text must be a single menu object, not a whole
     * HomeCardBean.
     */
    public HomeCardBean.HomeCardMenu queryAllMenusByFuntionNo(String content) {
        return new Gson().fromJson(content, HomeCardBean.HomeCardMenu.class);
    }
}
