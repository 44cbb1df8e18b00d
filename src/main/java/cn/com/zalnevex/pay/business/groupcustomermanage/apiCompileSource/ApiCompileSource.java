/*
 * Turns raw JSON strings into the group-customer response beans and a province-list bean, with one
 * method per target type. Each method builds a new Gson and calls fromJson, so calls share no
 * state and can run in any order. Per Gson's contract, a null or empty string yields null, and
 * malformed JSON throws JsonSyntaxException instead of returning a partly filled bean.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage.apiCompileSource;

import cn.com.zalnevex.pay.business.fjbusinesspay.model.QueryProvlistBean2;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.BindGroupUserRespone;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.GroupSubListRespone;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserDetailResponse;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.QueryGroupUserInfoResponse;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class ApiCompileSource {

    public BindGroupUserRespone bindGroupUser2(String json){
        return new Gson().fromJson(json, BindGroupUserRespone.class);
    };

    public GroupSubListRespone queryGroupSubUserInfo2(String json){
        return new Gson().fromJson(json, GroupSubListRespone.class);
    }

    public QueryGroupUserDetailResponse queryGroupUserDetail2(String json){
        return new Gson().fromJson(json, QueryGroupUserDetailResponse.class);
    }

    public QueryGroupUserInfoResponse queryGroupUserInfo2(String json){
        return new Gson().fromJson(json, QueryGroupUserInfoResponse.class);
    }

    public QueryProvlistBean2 busniessPayArea2(String json){
        return new Gson().fromJson(json, QueryProvlistBean2.class);
    }
}
