package cn.com.zalnevex.pay.business.agreementConfig.biz;

import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 页面协议配置相关接口
 */

public interface AgreementConfigBiz {
    /**
     * 该接口获取页面协议列表所需的数据源
     */
    @FormUrlEncoded
    @POST
    Observable<AgreementConfigResponse> getConfiguredAgreementUrl(@Url String url,
                                                                  @Field("data") String requestBody);
}
