package cn.com.zalnevex.pay.fragment.biz;

import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean;
import cn.com.zalnevex.pay.business.terminalpayment.bean.QrCodeResp;
import cn.com.zalnevex.pay.fragment.bean.AddNewYearMsgResponse;
import cn.com.zalnevex.pay.fragment.bean.IntegralResponse;
import cn.com.zalnevex.pay.fragment.bean.PromotionplanModel;
import cn.com.zalnevex.pay.fragment.bean.QueryNewYearMsgResponse;
import cn.com.zalnevex.pay.fragment.bean.QueryUserInfoBeanRespond;
import cn.com.zalnevex.pay.fragment.bean.QueryWhiteListResp;
import cn.com.zalnevex.pay.fragment.bean.RechargeInputMoney4RichesFragment;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface FragmentBiz {
    /**
     * 请求积分返回值
     * @param tag
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<IntegralResponse> integralCount(@Url String tag, @Field("data") String data);

    /**
     * 请求用户信息返回值
     * @param tag
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryUserInfoBean>> getUserInfo(@Url String tag, @Field("data") String data);

    /**
     * 二维码解析
     * @param tag
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QrCodeResp>> analysisQrCode(@Url String tag, @Field("data") String data);

    /**
     * 资产理财充值金额输入界面
     * @param tag
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<RechargeInputMoney4RichesFragment>> rechargeInputMoney(@Url String tag, @Field("data") String data);

    /**
     * 注销用户
     * @param tag
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse> logout(@Url String tag, @Field("data") String data);

    /**
     * 新年礼包添加消息
     * @param tag
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<AddNewYearMsgResponse> addNewYearMsg(@Url String tag, @Field("data") String data);

    /**
     * 新年礼包查询消息
     * @param tag
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<QueryNewYearMsgResponse> queryNewYearMsg(@Url String tag, @Field("data") String data);

    /**
     * 获取移动端令牌
     * @param tag
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse> obtainMobileToken(@Url String tag, @Field("data") String data);

    /**
     * 查询当前用户是否在白名单
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomobunify/querywhitelist")
    Observable<ApiResponse<QueryWhiteListResp>> queryWhiteList(@Field("data") String data);

    /**
     * Fixed relative path, so the request resolves against the Retrofit base URL; the result has
     * the same model type as the promotion plan query in HomeBiz.
     */
    @FormUrlEncoded
    @POST("rest/promotion/scanqrcode")
    Observable<ApiResponse<PromotionplanModel>> scanqrcode(@Field("data") String data);

    /**
     * 用户信息查询
     * @param tag
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryUserInfoBeanRespond>> requestUserInfo(@Url String tag, @Field("data") String data);
}
