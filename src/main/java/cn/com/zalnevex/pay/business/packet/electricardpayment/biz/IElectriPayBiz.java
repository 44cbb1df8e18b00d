/*
 * Declares payment calls as Retrofit service methods. Each one is a form-encoded POST carrying a
 * single field named data, and each returns an RxJava 1 Observable that performs the request when
 * subscribed. Methods with a {url} path parameter put the caller's prefix in front of the fixed
 * path without escaping it, because encoded is true. For example, a prefix of a/b/ yields
 * a/b/shopmobilepay/rest/consumemob/quickpay, and the prefix must end with a slash or it runs into
 * the next segment. Methods without that parameter resolve against the Retrofit base URL.
 */
package cn.com.zalnevex.pay.business.packet.electricardpayment.biz;

import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.AccountPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.EletricalCardPaySuccessResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QueryispwdResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.QuickPayResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.SMSResponse;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickCardResponse;
import cn.com.zalnevex.pay.business.payment.bean.QuickUpdateResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface IElectriPayBiz {
    //查询电费帐户信息
    @FormUrlEncoded
    @POST("{url}shopmobilepay/rest/powerinfo/queryispwd")
    Observable<QueryispwdResponse> queryispwd(@Path(value = "url",encoded = true) String url,
                                              @Field(value = "data") String data);

    //获取短信验证码
    @FormUrlEncoded
    @POST("{url}shopmobilepay/rest/phonecodemob/sendphonecode")
    Observable<SMSResponse> getMSMCode(@Path(value = "url",encoded = true) String url,
                                             @Field(value = "data") String data);

    //查询用户信息
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/queryuserinfo")
    Observable<UserInfoResponse> queryUserInfo(@Field(value = "data") String data);
    //查询已绑定的快捷卡
    @FormUrlEncoded
    @POST("rest/cardlistmob/qbindedcard")
    Observable<QuickCardResponse> qBindedCard(@Field(value = "data") String data);

    //快捷卡升级检测
    @FormUrlEncoded
    @POST("rest/cardlistmob/isupgrade")
    Observable<QuickUpdateResponse> checkQuickUpdate(@Field(value = "data") String data);

    //快捷卡支付电费
    @FormUrlEncoded
    @POST("{url}shopmobilepay/rest/consumemob/quickpay")
    Observable<QuickPayResponse> quickPay(@Path(value = "url",encoded = true) String url,
                                          @Field(value = "data") String data);

    //钱包支付电费
    @FormUrlEncoded
    @POST("{url}shopmobilepay/rest/consumemob/orderpay")
    Observable<AccountPayResponse> accountPay(@Path(value = "url",encoded = true) String url,
                                              @Field(value = "data") String data);

    /**
     * Unlike the other prefixed calls, the fixed part here is czkApp/paySuccess with no
     * shopmobilepay segment, so the same prefix a/b/ gives a/b/czkApp/paySuccess; the caller must
     * pass a prefix suited to that route.
     */
    @FormUrlEncoded
    @POST("{url}czkApp/paySuccess")
    Observable<EletricalCardPaySuccessResponse> buySuccess
            (@Path(value = "url",encoded = true) String url,
             @Field(value = "data") String data);
}
