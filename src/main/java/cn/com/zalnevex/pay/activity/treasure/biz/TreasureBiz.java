/*
 * Declares the Retrofit calls behind the treasure fund screens: transaction types, lists and
 * details, account activation, identity queries, SMS codes, automatic investment setup and
 * progress, transfers in and out, bank card lists and binding, order and quick payment, pay
 * results and account termination. Each method is a form-encoded POST that sends one field named
 * data and returns an RxJava Observable. With Retrofit's RxJava adapter, the request runs only
 * when that Observable is subscribed. Every reply except activateAccount's is wrapped in
 * ApiResponse; activateAccount's body parses straight into ActivateAccountResponse.
 */
package cn.com.zalnevex.pay.activity.treasure.biz;

import cn.com.zalnevex.pay.activity.bill.bean.ConsumeBean;
import cn.com.zalnevex.pay.activity.treasure.bean.ActivateAccountResponse;
import cn.com.zalnevex.pay.activity.treasure.bean.AuthResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureConfirmIntoResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureEnterOutResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureIdentityResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureIsFirstIntoResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasurePaySuccessResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureTradeAutoListResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureTradeListResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureTransRecordDetailResult;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureTransTypeResult;
import cn.com.zalnevex.pay.activity.treasure.response.AutoPayFundQuery;
import cn.com.zalnevex.pay.activity.treasure.response.CheckSignInfo;
import cn.com.zalnevex.pay.activity.treasure.response.ConfirmTransferOut;
import cn.com.zalnevex.pay.activity.treasure.response.Isupgrade;
import cn.com.zalnevex.pay.activity.treasure.response.OpenAutoPay;
import cn.com.zalnevex.pay.activity.treasure.response.OpenAutoPayQueryBean;
import cn.com.zalnevex.pay.activity.treasure.response.OrderPay;
import cn.com.zalnevex.pay.activity.treasure.response.QueryBankList;
import cn.com.zalnevex.pay.activity.treasure.response.QueryNewCard;
import cn.com.zalnevex.pay.activity.treasure.response.QueryUserList;
import cn.com.zalnevex.pay.activity.treasure.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.activity.treasure.response.Termination;
import cn.com.zalnevex.pay.activity.treasure.response.TreasureWebBean;
import cn.com.zalnevex.pay.business.common.bean.Province;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface TreasureBiz {

    /**
     * 向服务器请求数据
     *
     * @param webdata       用户参数信息
     * @param server_method 实际路径
     * @return 用户自己的bean实体类
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureWebBean>> getWebData(
            @Url String server_method,
            @Field("data") String webdata);

    //==============================聚宝交易记录信息===============================================================

    /**
     * 查询交易类型列表
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureTransTypeResult>> queryTransBussType(
            @Url String server_method,
            @Field("data") String webdata
    );

    /**
     * 查询投资交易记录
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureTradeListResult>> queryTransList(
            @Url String server_method,
            @Field("data") String webdata
    );

    /**
     * 查询定投交易记录
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureTradeAutoListResult>> queryRecord(
            @Url String server_method,
            @Field("data") String webdata
    );

    /**
     * 查询交易详情
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureTransRecordDetailResult>> queryTransDetail(
            @Url String server_method,
            @Field("data") String webdata
    );

    //==============================聚宝交易记录信息===============================================================



    //========================基金智能协定信息==========================================================


    /**
     * 激活账户
     */
    @FormUrlEncoded
    @POST
    Observable<ActivateAccountResponse> activateAccount(@Url String url, @Field("data") String data);

    /**
     * 获取实名认证信息
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/identityQuery")
    Observable<ApiResponse<AuthResult>> identityQuery(@Field("data") String data);

    /**
     * 查询详情
     */
    @FormUrlEncoded
    @POST("rest/transfermob/querylcdetail")
    Observable<ApiResponse<ConsumeBean>> query(@Field("data") String data);

    /**
     * 发送交易验证码
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<SendPhoneCodeResponse>> sendphonecodeResponse(@Url String url, @Field("data") String data);

    /**
     * 发送签约验证码
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BaseEntity>> sendphonecode(@Url String url, @Field("data") String data);


    /**
     * 确定自动交易
     */

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<OpenAutoPay>> openAutoPay(
            @Url String url,
            @Field("data") String data
    );

    /**
     * 查询开通智能协定进度
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<OpenAutoPayQueryBean>> openAutoPayQuery(
            @Url String url,
            @Field("data") String data
    );

    /**
     * 聚宝基本信息
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureIsFirstIntoResult>> isFirstInto(
            @Url String url,
            @Field("data") String data
    );

    /**
     * 查询用户列表
     *
     * @param url  url
     * @param data 数据
     * @return 用户列表
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryUserList>> queryUserList(
            @Url String url,
            @Field("data") String data
    );

    /**
     * 查询银行卡及金额
     *
     * @param url  url
     * @param data 数据
     * @return 银行卡及金额
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureEnterOutResult>> queryBankAndAmount(
            @Url String url,
            @Field("data") String data
    );

    //========================基金智能协定信息==========================================================


    //=========================基金转入信息===============================================================

    /**
     * 聚宝确定转入
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureConfirmIntoResult>> placeOrder(
            @Url String url,
            @Field("data") String data
    );

    /**
     * 查询补登结果
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<Isupgrade>> isupgrade(
                    @Url String url,
                    @Field("data") String data
    );
    //=========================基金转入信息===============================================================



    //============================追加银行卡信息===========================================================

    /**
     * 查询支持银行卡列表
     *
     * @param url  url
     * @param data 数据
     * @return 银行卡
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryBankList>> querybanklist(
            @Url String url,
            @Field("data") String data
    );

    /**
     * 更新自动支付信息
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureWebBean>> updateAutopayInfo(
            @Url String url,
            @Field("data") String data
    );

    //============================追加银行卡信息===========================================================

    //=======================================基金信息===============================================


    //获取省份列表
    @FormUrlEncoded
    @POST("rest/consumeunionmob/qprovince")
    Observable<ApiResponse<Province>> qprovince(@Field("data") String data);

    //确认转出
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<ConfirmTransferOut>> confirmTransferOut(@Url String url, @Field("data") String data);

    //查询身份信息
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasureIdentityResult>> queryIdentity(@Url String url, @Field("data") String data);

    //获取查询新卡列表
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryNewCard>> queryNewCard(@Url String url, @Field("data") String data);

    //获取支付结果
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<TreasurePaySuccessResult>> queryPayResult(@Url String url, @Field("data") String data);

    //订单支付
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<OrderPay>> orderpay(@Url String url, @Field("data") String data);

    //绑定快捷支付的银行卡
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<BaseEntity>> bindquickcard(@Url String url, @Field("data") String data);

    //注销聚宝
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<Termination>> termination(@Url String url, @Field("data") String data);
    //=======================================基金信息===============================================

    //=======================================智能协议信息===============================================

    //支付接口
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<OrderPay>> quickpay(@Url String url, @Field("data") String data);


    //查询自动投资基金
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<AutoPayFundQuery>> autoPayFundQuery(@Url String url, @Field("data") String data);

    //智能协议签约信息
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<CheckSignInfo>> checkSignInfo(@Url String url, @Field("data") String data);


    //=======================================智能协议信息===============================================

}
