/*
 * Retrofit service for the three terminal payment calls: parsing a scanned code, querying an order
 * paid by code, and listing payment ways. Each is a form-encoded POST with one field named data,
 * and each returns an RxJava 1 Observable of ApiResponse around the matching bean.
 */
package cn.com.zalnevex.pay.business.terminalpayment.biz;

import cn.com.zalnevex.pay.business.terminalpayment.bean.PaymentOrderList;
import cn.com.zalnevex.pay.business.terminalpayment.bean.QrCodeResp;
import cn.com.zalnevex.pay.business.terminalpayment.bean.ScanCodePayQueryResp;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ITerminalBiz {

    /**
     * 扫码解析
     */
    @FormUrlEncoded
    @POST("rest/scan/qrcode")
    Observable<ApiResponse<QrCodeResp>> qrcode(@Field("data") String data);

    /**电子码：支付查询订单*/
    @FormUrlEncoded
    @POST("rest/twobitcodepay/vailScanOrder")
    Observable<ApiResponse<ScanCodePayQueryResp>> scanCodePayQuery(@Field("data") String data);

    /**扫码支付方式列表*/
    @FormUrlEncoded
    @POST("rest/scanPayway/scanPaywaylist")
    Observable<ApiResponse<PaymentOrderList>> scanPaywayList(@Field("data") String data);


}
