/*
 * Turns the JSON text of a submit response into an ExeSubmitResp2, creating a new Gson instance on
 * each call.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.ApiInterface;

import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExeSubmitResp2;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class BusinessRequest {

    public ExeSubmitResp2 exeSubmit2(String data) {

        return  new Gson().fromJson(data, ExeSubmitResp2.class);
    }

}
