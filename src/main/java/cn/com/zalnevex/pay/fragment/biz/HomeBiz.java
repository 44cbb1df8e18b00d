/*
 * Retrofit service for the home and discovery screens, with each call bound to an RxJava 1
 * Observable. Every method sends a form-encoded POST whose body is one field named "data", and the
 * reply is parsed into the typed response, mostly wrapped in ApiResponse. getUserIconUrl and
 * queryPromotionPlan have fixed relative paths. All the others take their endpoint at call time
 * through the @Url tag argument, which Retrofit resolves against the client's base URL, so the
 * same method shape can reach any endpoint the caller chooses. No request is sent until the
 * returned Observable is subscribed.
 */
package cn.com.zalnevex.pay.fragment.biz;

import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean;
import cn.com.zalnevex.pay.fragment.bean.ArticleDetailData;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryCategoryListData;
import cn.com.zalnevex.pay.fragment.bean.DiscoveryNewsListData;
import cn.com.zalnevex.pay.fragment.bean.HomeAdSeviceData;
import cn.com.zalnevex.pay.fragment.bean.HomeFinanceData;
import cn.com.zalnevex.pay.fragment.bean.HomeIndexArticleListData;
import cn.com.zalnevex.pay.fragment.bean.HomePowerUserListData;
import cn.com.zalnevex.pay.fragment.bean.HomeUserInfoData;
import cn.com.zalnevex.pay.fragment.bean.HomefundSummaryData;
import cn.com.zalnevex.pay.fragment.bean.PowerSupplyResponse;
import cn.com.zalnevex.pay.fragment.bean.PromotionplanModel;
import cn.com.zalnevex.pay.fragment.bean.UseCheckResponse;
import cn.com.zalnevex.pay.fragment.bean.UserIconUrlResponse;

import com.zalnevex.homepage.bean.HomePowerUserDetailData;
import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 首页接口
 */
public interface HomeBiz {
    /**
     * 获取用户头像地址
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("rest/hxuserinfomob/getUserIconUrl")
    Observable<ApiResponse<UserIconUrlResponse>> getUserIconUrl(
            @Field("data") String data);

    /**
     *查询当前用户是否有促销计划
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("rest/promotion/querypromotionplan")
    Observable<ApiResponse<PromotionplanModel>> queryPromotionPlan(
            @Field("data") String data);

    //请求首页数据
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<HomeAdSeviceData>> reqHomeAdService(@Url String tag,
                                                               @Field("data") String data);
    /**
     * Same shape as reqHomeAdService: the caller supplies the endpoint as tag and the payload as
     * the data field, and only the parsed type differs.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<HomeFinanceData>> reqHomeFinance(@Url String tag,
                                                            @Field("data") String data);
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<HomeUserInfoData>> reqHomeUserInfoData(@Url String tag,
                                                                  @Field("data") String data);
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<HomePowerUserListData>> reqHomePowerUserList(@Url String tag,
                                                                        @Field("data") String data);
    /**
     * Shares its parameters and PowerSupplyResponse type with reqPowerSupplyList below, so the two
     * can be used interchangeably as long as callers pass the same tag.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<PowerSupplyResponse>> reqPowerSupllyList(@Url String tag,
                                                                    @Field("data") String data);
    /**
     * HomePowerUserDetailData comes from the com.zalnevex.homepage bean package rather than this
     * module's fragment.bean package.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<HomePowerUserDetailData>> reqHomePowerDetaiData(@Url String tag,
                                                                      @Field("data") String data);
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<HomefundSummaryData>> reqHomeFundSummaryData(@Url String tag,
                                                                     @Field("data") String data);

    /**
     * The three discovery calls (category list, news list and news detail) differ only in the type
     * the reply is parsed into; the detail call yields ArticleDetailData.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<DiscoveryCategoryListData>> reqDiscoveryCategoryListData(@Url String tag,
                                                                         @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<DiscoveryNewsListData>> reqDiscoveryNewsListData(@Url String tag,
                                                                         @Field("data") String data);

    @FormUrlEncoded
    @POST
    Observable<ApiResponse<ArticleDetailData>> reqDiscoveryNewsDetailData(@Url String tag,
                                                                         @Field("data") String data);

    //首页资讯列表
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<HomeIndexArticleListData>> reqHomeIndexArticleListData(@Url String tag,
                                                                           @Field("data") String data);


    /**
     * See reqPowerSupllyList above. The endpoint is whatever tag holds, not something fixed by the
     * method name.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<PowerSupplyResponse>> reqPowerSupplyList(@Url String tag,
                                                                     @Field("data") String data);
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<UseCheckResponse>> useCheck(@Url String tag,
                                                       @Field("data") String data);
    /**
     * Parses into QueryUserInfoBean, whereas FragmentBiz.requestUserInfo parses into
     * QueryUserInfoBeanRespond, so the two same-named calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST
    Observable<ApiResponse<QueryUserInfoBean>> requestUserInfo(@Url String tag,
                                                               @Field("data") String data);
}
