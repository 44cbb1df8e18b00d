package cn.com.zalnevex.pay.business.packet.redbags.biz;

import cn.com.zalnevex.pay.base.javajsbridge.jsnative.response.HtmlGameResponse;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagDetailModel;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagRecordResponse;
import cn.com.zalnevex.pay.business.packet.redbags.bean.RedBagRevokeModel;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit service for the red packet (coupon) screens. Each call posts the request JSON in the
 * form field "data" to the full address given.
 */
public interface IRedBagBiz {

    /** Exchange call made for the H5 exchange page; the page names the address. */
    @FormUrlEncoded
    @POST
    Observable<HtmlGameResponse> H5ExchangeRedBagJSBridge(@Url String url, @Field("data") String data);

    /** 优惠卷详情 */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedBagDetailModel>> queryRedBagDetail(@Url String url, @Field("data") String data);

    /** 优惠卷撤销 */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RedBagRevokeModel>> revokeRedbag(@Url String url, @Field("data") String data);

    /** 优惠卷记录 */
    @FormUrlEncoded
    @POST
    Observable<RedBagRecordResponse> queryRedBagRecord(@Url String url, @Field("data") String data);
}
