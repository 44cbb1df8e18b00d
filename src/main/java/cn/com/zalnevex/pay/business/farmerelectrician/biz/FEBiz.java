package cn.com.zalnevex.pay.business.farmerelectrician.biz;

import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEOrderResponse;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.JXndgPrintBillResponse;
import cn.com.zalnevex.pay.business.redpackage.bean.RedPackBlance;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Legacy Retrofit service of the farmer-electrician (rural power) payment: order, printable bill
 * and red packet balance. The request JSON goes in the form field "data".
 */
public interface FEBiz {

    /** 农电下单 (the 2.0 path is NetworkData.feOrder) */
    @POST("rest/nwNdg/order")
    @FormUrlEncoded
    Observable<FEOrderResponse> order(@Field("data") String data);

    /** 江西农电打印票据 */
    @POST
    @FormUrlEncoded
    Observable<JXndgPrintBillResponse> getJXPrintBill(@Url String url, @Field("data") String data);

    /** 红包余额 */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<RedPackBlance>> getRedPackCount(@Url String url, @Field("data") String data);
}
