/*
 * Declares the Retrofit calls behind the payment dialogs. Each method POSTs a form-encoded body
 * with a single field named data to the path passed as its @Url argument. It returns an RxJava
 * Observable of ApiResponse that wraps the reply bean for that dialog. Retrofit sends the request
 * only when the Observable is subscribed.
 */
package cn.com.zalnevex.pay.dialog.biz;

import cn.com.zalnevex.pay.dialog.bean.IPASPWDD4OnSureRespond;
import cn.com.zalnevex.pay.dialog.bean.IPASPWDD4SendCodeRespond;
import cn.com.zalnevex.pay.dialog.bean.RechargeDialog4OnSureRespond;
import cn.com.zalnevex.pay.dialog.bean.TransferDialog4OnSureRespond;
import cn.com.zalnevex.pay.dialog.bean.WithdrawDialog4OnSureRespond;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface DialogBiz {
    /**
     * None of the annotations fixes a path, so each caller supplies the endpoint on every call.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<WithdrawDialog4OnSureRespond>> onSure4WithdrawDialog(@Url String requestPath
            , @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<IPASPWDD4OnSureRespond>> onSure4InsurancePaymentAndSetPWDDialog(@Url String requestPath
            , @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<IPASPWDD4SendCodeRespond>> sendCode4InsurancePaymentAndSetPWDDialog(@Url String requestPath
            , @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RechargeDialog4OnSureRespond>> onSure4RechargeDialog(@Url String requestPath
            , @Field("data") String data);
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TransferDialog4OnSureRespond>> onSure4TransferDialog(@Url String requestPath
            , @Field("data") String data);

}
