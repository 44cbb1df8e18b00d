/*
 * Collects the values a user enters for a bill query: an account number plus RECINFO entries of
 * name, value and order. getQueryListArray turns these entries into an org.json array for sending.
 * The list must be set before the array is built.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按险种查询的返回
 */
public class LivesChargeQuery extends BaseEntity{

    String ART_NO;
    /**
     * Null until setQueryInfoList runs; calling getQueryListArray before then makes its loop throw
     * NullPointerException.
     */
    List<QueryInfo> RECINFO;

    public void setArtNo(String artNo){
        ART_NO = artNo;
    }

    public String getArtNo(){
        return ART_NO;
    }

    public void setQueryInfoList(List<QueryInfo> queryInfoList){
        RECINFO = queryInfoList;
    }

    public List<QueryInfo> getQueryInfoList(){
        return RECINFO;
    }

    /**
     * 账单查询json数组
     * */
    public JSONArray getQueryListArray() throws JSONException{
        JSONArray result = new JSONArray();
        // Keeps list order, so entries appear in the array as stored, not sorted by INPUT_ORDER;
        // an empty list gives [].
        for (QueryInfo queryInfo : RECINFO) {
            result.put(queryInfo.toJsonObject());
        }

        return result;
    }

    /**
     * 上送字段对象
     * */
    public static class QueryInfo extends BaseEntity{

        String INPUT_NAME;
        String INPUT_VAL;
        String INPUT_ORDER;

        public String getKey() {
            return INPUT_NAME;
        }

        public String getValue() {
            return INPUT_VAL;
        }

        public String getOrder(){
            return INPUT_ORDER;
        }

        public void setKey(String key){
            INPUT_NAME = key;
        }

        public void setValue(String value){
            INPUT_VAL = value;
        }

        public void setOrder(String orderId){
            INPUT_ORDER = orderId;
        }

        /**
         * org.json's put removes a key whose value is null, so an unset field is left out of the
         * object instead of being sent as null; with only INPUT_NAME set, the result is
         * {"INPUT_NAME": ...}.
         */
        public JSONObject toJsonObject() throws JSONException{
            JSONObject result = new JSONObject();
            result.put("INPUT_NAME", INPUT_NAME);
            result.put("INPUT_VAL", INPUT_VAL);
            result.put("INPUT_ORDER", INPUT_ORDER);

            return result;
        }
    }

}
