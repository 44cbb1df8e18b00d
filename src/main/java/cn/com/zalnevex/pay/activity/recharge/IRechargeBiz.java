/*
 * Retrofit declarations for three recharge POST calls. Each call sends one form-encoded field
 * named "data" holding a string built by the caller, and returns an RxJava 1 Observable of an
 * ApiResponse.
 */
package cn.com.zalnevex.pay.activity.recharge;

import cn.com.zalnevex.pay.activity.recharge.bean.CheckAccountModel;
import cn.com.zalnevex.pay.activity.recharge.bean.QueryBankModel;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 充值相关请求
 * 1. 查询银行卡
 * 2. 检查开户行
 * 3. 绑定银行卡
 *
 */

public interface IRechargeBiz {
    /**
     * The paths are relative, so they resolve against the base URL of the Retrofit instance that
     * creates this interface.
     */
    @POST("rest/cardlistmob/querynewcard")
    @FormUrlEncoded
    Observable<ApiResponse<QueryBankModel>> queryCard(@Field("data") String data);

    @POST("rest/cardlistmob/checkSignInfo")
    @FormUrlEncoded
    Observable<ApiResponse<CheckAccountModel>> checkAccount(@Field("data") String data);

    @POST("rest/cardlistmob/bindquickcard")
    @FormUrlEncoded
    Observable<ApiResponse<BaseEntity>> bindQuickCard(@Field("data") String data);


}
