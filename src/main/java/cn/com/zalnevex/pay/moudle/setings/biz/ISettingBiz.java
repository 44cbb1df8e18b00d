package cn.com.zalnevex.pay.moudle.setings.biz;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

//设置功能接口
public interface ISettingBiz {

    //选慧刷人脸解绑
    @FormUrlEncoded
    @POST("rest/hxuserinfomobunify/faceunbind")
    Observable<ApiResponse<SwipFaceModel>> faceLogin(@Field("data") String data);

    //修改手机号校验支付密码
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/checkaccpwd")
    Observable<ApiResponse<PayPwdResultModel>> checkPayPwd(@Field("data") String data);

    //修改手机号-手机号验证码校验
    @FormUrlEncoded
    @POST("rest/hxuserinfomobunify/updatePhone")
    Observable<ApiResponse<UpdatePhoneModel>> updatePhone(@Field("data") String data);
}
