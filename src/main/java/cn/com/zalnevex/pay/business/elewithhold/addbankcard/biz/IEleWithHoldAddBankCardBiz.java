/*
 * Retrofit interface with five form-encoded POST endpoints. Each method sends its whole payload as
 * one "data" form field and returns an RxJava Observable of the parsed reply. Retrofit builds the
 * implementation at runtime, and no request goes out until the Observable is subscribed.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.biz;

import cn.com.zalnevex.pay.activity.wealth.response.Querycertnoforidentity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankCradSignResopnse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBeanListResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.CheckSignInfoResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IEleWithHoldAddCardSendMsgResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IEleWithHoldAddBankCardBiz {

    /**
     * Returns a generic ApiResponse of Querycertnoforidentity from the wealth package, not this
     * package's QuerycertnoforidentityResponse.
     */
    @FormUrlEncoded
    @POST("rest/identity/querycertnoforidentity")
    Observable<ApiResponse<Querycertnoforidentity>> querycertnoforIdentity(@Field("data") String data);

    @FormUrlEncoded
    @POST("rest/withholdBank/sendMsg")
    Observable<IEleWithHoldAddCardSendMsgResponse> sendMsg(@Field("data") String data);

    @FormUrlEncoded
    @POST("rest/withholdBank/bankCradSign")
    Observable<BankCradSignResopnse> bankCradSign(@Field("data") String data);

    @FormUrlEncoded
    @POST("rest/cardlistmob/checkSignInfo")
    Observable<CheckSignInfoResponse> checkSignInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("rest/cardlistmob/querybanklist")
    Observable<BankInfoBeanListResponse> queryBankList(@Field("data") String data);

}
