package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.biz;

import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeDto;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExesubimtResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerPhoneResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridresp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QuerydbByPowerUserIdResp;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 功  能：供热的操作
 */
public interface HeatingQueryHistoryBiz {

    // 根据手机号查询用户一户多户信息
    @FormUrlEncoded
    @POST("rest/eleheating/querybindpoweruseridbyphone")
    Observable<ApiResponse<QueryBindPowerPhoneResp>> querybindpoweruseridbyphone(@Field("data")String data);

    // 发送短信验证码
    @FormUrlEncoded
    @POST("rest/phonecodemob/sendphonecode")
    Observable<SendPhoneCodeDto> sendphonecode(@Field("data")String data);


    // 提交
    @FormUrlEncoded
    @POST("rest/eleheating/exesubmit")
    Observable<ApiResponse<ExesubimtResp>> exesubmit(@Field("data")String data);

    // 查询一户多户
    @FormUrlEncoded
    @POST("rest/eleheating/querybindpoweruserid")
    Observable<ApiResponse<QueryBindPowerUseridresp>> querybindpoweruserid(@Field("data") String data);

    //通过户号查询户号信息
    @POST("rest/eleheating/querydbbypoweruserid")
    @FormUrlEncoded
    Observable<ApiResponse<QuerydbByPowerUserIdResp>> querydbbypoweruserid(@Field("data") String data);
}
