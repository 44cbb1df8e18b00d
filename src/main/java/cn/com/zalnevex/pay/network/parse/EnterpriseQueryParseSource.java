/*
 * Each method turns one JSON reply string into its enterprise-query bean using a new Gson
 * instance, and the class carries the ParseClass annotation.
 */
package cn.com.zalnevex.pay.network.parse;

import cn.com.zalnevex.pay.business.enterprisequery.bean.DeleteEnterpriseBean;
import cn.com.zalnevex.pay.business.enterprisequery.bean.ECompanyQueryEntranceResponse;
import cn.com.zalnevex.pay.business.enterprisequery.bean.EnterpriseQueryListBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * Parsers of the enterprise-query NetworkData calls whose parse class is not in the tree.
 */
@ParseClass
public class EnterpriseQueryParseSource {

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON; no other handling happens here.
     */
    public DeleteEnterpriseBean delEnterpriseInfo(String json) {
        return new Gson().fromJson(json, DeleteEnterpriseBean.class);
    }

    public ECompanyQueryEntranceResponse eCompanyQueryEntrance(String json) {
        return new Gson().fromJson(json, ECompanyQueryEntranceResponse.class);
    }

    public EnterpriseQueryListBean eCompanyQueryPayInfo(String json) {
        return new Gson().fromJson(json, EnterpriseQueryListBean.class);
    }
}
