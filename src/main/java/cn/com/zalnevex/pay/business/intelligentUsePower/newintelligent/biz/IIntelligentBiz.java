/*
 * Declares the Retrofit endpoints of the intelligent power feature. Each returns an RxJava 1
 * Observable that makes the HTTP call when subscribed. Every method posts form-encoded data in a
 * single field named data, so callers pass the whole request as one string. Methods with a fixed
 * path in @POST go to that path under the Retrofit base URL. Methods taking an @Url parameter
 * instead post to whatever address the caller supplies.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.DeleteidentificateinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerListResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryidentificateinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.QueryPowerInfoFJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.QueryPowerInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.SignApplyResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.AddorupdpowerinfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.CancelcontractResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.VaildateIdCardInfoResp;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface IIntelligentBiz {
	/**
	 *******************************************
	 *
	 * @Description:发送验证码
	 * @param
	 * @return
	 *******************************************
	 */
	@FormUrlEncoded
	@POST("rest/phonecodemob/sendphonecode")
	Observable<SendCodeResponse> sendCode(@Field("data") String data);

	/**
	 *******************************************
	 *
	 * @Description:根据省份赛选供电局
	 * @param
	 * @return
	 *******************************************
	 */
	@FormUrlEncoded
	@POST
	Observable<QueryPowerListResponse> queryPowerList(@Url String url, @Field("data") String data);
	/**
	 * Goes to the fixed shcostcontrol sign-apply path and yields SignApplyResp.
	 */
	@FormUrlEncoded
	@POST("rest/shcostcontrol/signapply")
	Observable<ApiResponse<SignApplyResp>> signapply(@Field("data") String data);
	/**
	 * Overloads signapply by parameter count. This version posts to a caller-chosen URL and yields
	 * CostcontrolinfoResp, not SignApplyResp, so switching between the two changes the result
	 * type.
	 */
	@FormUrlEncoded
	@POST
	Observable<ApiResponse<CostcontrolinfoResp>> signapply(@Url String url, @Field("data") String data);
	/**
	 *******************************************
	 *
	 * @Description:签约列表
	 * @param
	 * @return
	 *******************************************
	 */
	@FormUrlEncoded
	@POST("rest/costcontrolunion/costcontrolinfo")
	Observable<ApiResponse<CostcontrolinfoResp>> costcontrolinfo(@Field("data") String data);
	/**
	 *******************************************
	 *
	 * @Description:签约
	 * @param
	 * @return
	 *******************************************
	 */
	@FormUrlEncoded
	@POST
	Observable<AddPowerInfoResponse> addPowerInfo(@Url String url, @Field("data") String data);

	/**
	 *******************************************
	 *
	 * @Description:查询用电户接口
	 * @param
	 * @return
	 *******************************************
	 */
	@FormUrlEncoded
	@POST
	Observable<ApiResponse<Querypowerinfo>> querypowerinfo(@Url String url, @Field("data") String data);

	/**
	 * Reply is parsed into AddorupdpowerinfoBean; the data string is expected to carry what
	 * AddorupdpowerinfoReq puts in its map.
	 */
	@FormUrlEncoded
	@POST("rest/zjcostcontrol/addorupdpowerinfo")
	Observable<ApiResponse<AddorupdpowerinfoBean>> addorupdpowerinfo(@Field("data") String data);

	/**
	 * Result is a CancelcontractResp holding only a return code and a failure reason.
	 */
	@FormUrlEncoded
	@POST("rest/zjcostcontrol/cancelcontract")
	Observable<ApiResponse<CancelcontractResp>> cancelcontract(@Field("data") String data);

	/**
	 * The method name is spelled vaildate, while the path says validateIdCardInfo; callers use the
	 * method name as it stands.
	 */
	@FormUrlEncoded
	@POST("rest/zjcostcontrol/validateIdCardInfo")
	Observable<ApiResponse<VaildateIdCardInfoResp>> vaildateIdCardInfo(@Field("data") String data);

	/**
	 * Same unauditdetails action as the next method, but under the shcostcontrol path, with its
	 * own result type UnauditdetailsSHResp.
	 */
	@FormUrlEncoded
	@POST("rest/shcostcontrol/unauditdetails")
	Observable<ApiResponse<UnauditdetailsSHResp>> unauditdetailsforSH(@Field("data") String data);
	/**
	 * Goes to the costcontrolunion path and yields UnauditdetailsResp.
	 */
	@FormUrlEncoded
	@POST("rest/costcontrolunion/unauditdetails")
	Observable<ApiResponse<UnauditdetailsResp>> unauditdetails(@Field("data") String data);
	/**
	 * Caller-chosen URL, yielding QueryPowerInfoResp from the sh bean package.
	 */
	@FormUrlEncoded
	@POST
	Observable<ApiResponse<QueryPowerInfoResp>> querypowerinfoSH(@Url String url, @Field("data") String data);
	/**
	 * Caller-chosen URL, yielding QueryPowerInfoFJ from the fjfk bean package.
	 */
	@FormUrlEncoded
	@POST
	Observable<ApiResponse<QueryPowerInfoFJ>> querypowerinfofj(@Url String url, @Field("data") String data);
	/**
	 * Fixed costcontrolunion path. The result type matches CommonRequest.queryidentificateinfo,
	 * which parses the same bean from a raw string.
	 */
	@FormUrlEncoded
	@POST("rest/costcontrolunion/queryidentificateinfo")
	Observable<ApiResponse<QueryidentificateinfoResp>> queryidentificateinfo(@Field("data") String data);
	/**
	 * Fixed costcontrolunion path. The result type matches CommonRequest.deleteidentificateinfo.
	 */
	@FormUrlEncoded
	@POST("rest/costcontrolunion/deleteidentificateinfo")
	Observable<ApiResponse<DeleteidentificateinfoResp>> deleteidentificateinfo(@Field("data") String data);
}
