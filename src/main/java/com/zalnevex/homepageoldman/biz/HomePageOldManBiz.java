/*
 * Turns JSON response strings into the home page entity types using Gson, with one method per
 * response kind. Each call builds a new Gson that maps JSON fields onto the entity's declared
 * fields, and malformed JSON makes fromJson throw JsonSyntaxException.
 */
package com.zalnevex.homepageoldman.biz;

import com.google.gson.Gson;
import com.zalnevex.homepageoldman.Entity.DiscoveryNewsListData;
import com.zalnevex.homepageoldman.Entity.HomeCardBean;
import com.zalnevex.homepageoldman.Entity.HomePowerUserDetailData;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class HomePageOldManBiz {

    public DiscoveryNewsListData getDiscoveryNewsList(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, DiscoveryNewsListData.class);

    }

    public HomeCardBean homeMenusPowerCards(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, HomeCardBean.class);
    }

    public HomePowerUserDetailData reqHomePowerUserDetail(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, HomePowerUserDetailData.class);
    }

    /**
     * Parses into the same type, in the same way, as getDiscoveryNewsList.
     */
    public DiscoveryNewsListData reqDiscoveryNewsListData2(String string) {
        Gson gson = new Gson();
        return gson.fromJson(string, DiscoveryNewsListData.class);
    }
}
