package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean.ResetPaymentPwdModel;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean.UpdateUserNicknameModel;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 修改支付密码
 */

public interface IRevisePwdBiz {
    /**
     * 重置支付密码短信验证
     */
    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<ResetPaymentPwdModel>> resetPayPwdVerfiy(@Url String url,@Field("data") String data);

    /**
     * 支付密码重置请求接口
     */
    @FormUrlEncoded
    @POST()
    Observable<ApiResponse<BaseEntity>> resetPaymentPwd(@Url String url, @Field("data") String data);

    //    修改绑卡用户昵称
    @FormUrlEncoded
    @POST("rest/cardlistmob/bindquickcard")
    Observable<ApiResponse<UpdateUserNicknameModel>> updateNickname(@Field("data") String data);

}
