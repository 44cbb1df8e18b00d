/*
 * Turns a response body string into a QueryLogOffResponseBean using a new Gson instance on each
 * call; Gson returns null for a null or empty body.
 */
package cn.com.zalnevex.pay.activity.logOff.bussiness.apiSource;

import cn.com.zalnevex.pay.activity.logOff.bussiness.bean.QueryLogOffResponseBean;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class ApiCompileSource {
    public QueryLogOffResponseBean queryLogOffStatus(String respBbody){
        Gson gson = new Gson();
        return gson.fromJson(respBbody, QueryLogOffResponseBean.class);
    }
}
