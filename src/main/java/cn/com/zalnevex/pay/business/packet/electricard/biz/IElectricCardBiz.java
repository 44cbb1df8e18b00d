/*
 * Declares the Retrofit calls for holding and using cards: card and record queries, customer
 * lookup, recharge by card number or by password, recharge history query and delete, card lookup
 * by province or by card number, a registration check, gifting a card and issuer lookup. Each call
 * is a form-encoded POST whose single data field carries the JSON request. The base url is spliced
 * into the path unescaped, and each call returns an RxJava Observable.
 */
package cn.com.zalnevex.pay.business.packet.electricard.biz;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCardByProvResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECCustomerMsgResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECHistoryDeleteResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECIssuerResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECRechargeResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECUseHistoryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardDetailResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardGiftPhoneResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ECardIsRegisterResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardRecordQueryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface IElectricCardBiz {
    /**
     * Returns ElectricCardResponse, whose payload is an ElectricCardList.
     */
    @POST("{url}czkApp/cardQuery")
    @FormUrlEncoded
    Observable<ElectricCardResponse> cardQuery(@Path(value = "url",encoded = true)String url,
                                               @Field("data") String data);

    /**
     * Returns ElectricCardRecordQueryResponse, whose payload is an ElectricCardQueryRecordList.
     */
    @POST("{url}czkApp/cardListQuery")
    @FormUrlEncoded
    Observable<ElectricCardRecordQueryResponse> cardListQuery(@Path(value = "url",encoded = true)String url,
                                                              @Field("data") String data);

    @POST("{url}czkApp/eleMsgQuery")
    @FormUrlEncoded
    Observable<ECCustomerMsgResponse> queryCustomerMsg(@Path(value = "url", encoded = true) String url, @Field("data") String data);

    /**
     * Recharge by card number and recharge by password both use ECRechargeResponse, so a change to
     * that type affects both calls.
     */
    @POST("{url}czkApp/recharge")
    @FormUrlEncoded
    Observable<ECRechargeResponse> rechargeByNo(@Path(value = "url", encoded = true) String url, @Field("data") String data);

    @POST("{url}czkApp/rechargeByPwd")
    @FormUrlEncoded
    Observable<ECRechargeResponse> rechargeByPwd(@Path(value = "url",encoded = true)String url,
                                                  @Field("data") String data);

    @POST("{url}czkApp/rechargeHisQuery")
    @FormUrlEncoded
    Observable<ECUseHistoryResponse> queryUseHistory(@Path(value = "url",encoded = true)String url,
                                                  @Field("data") String data);

    /**
     * Delete returns its own ECHistoryDeleteResponse rather than the type used by the history
     * query.
     */
    @POST("{url}czkApp/rechargeHisDel")
    @FormUrlEncoded
    Observable<ECHistoryDeleteResponse> deleteHistory(@Path(value = "url",encoded = true)String url,
                                                  @Field("data") String data);

    @POST("{url}czkApp/cardQueryByProv")
    @FormUrlEncoded
    Observable<ECCardByProvResponse> cardQueryByProv(@Path(value = "url",encoded = true)String url,
                                                     @Field("data") String data);

    /**
     * This path is under rest/yhq instead of czkApp, so it only works when the url passed in is
     * the base that serves that prefix.
     */
    @POST("{url}rest/yhq/qisregistered")
    @FormUrlEncoded
    Observable<ECardIsRegisterResponse> queryIsRegister(@Path(value = "url",encoded = true)String url,
                                                       @Field("data") String data);

    @POST("{url}czkApp/giveSubmit")
    @FormUrlEncoded
    Observable<ECardGiftPhoneResponse> giveSubmit(@Path(value = "url",encoded = true)String url,
                                                  @Field("data") String data);

    @POST("{url}czkApp/cardQueryByCardNo")
    @FormUrlEncoded
    Observable<ECardDetailResponse> cardQueryByCardNo(@Path(value = "url",encoded = true)String url,
                                                      @Field("data") String data);
    /**
     * Issuer lookup posts to provQuery, which is a different endpoint from the saleProvQuery that
     * IBuyElectriCardBiz uses for provinces.
     */
    @POST("{url}czkApp/provQuery")
    @FormUrlEncoded
    Observable<ECIssuerResponse> queryIssuer(@Path(value = "url",encoded = true)String url, @Field("data") String data);
}
