/*
 * Declares Retrofit calls that POST one form-encoded field named data to an address supplied per
 * call through @Url, each returning an RxJava 1 Observable of an ApiResponse-wrapped bean.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.biz;

import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.AddElecCustomQuickBean;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetCustomerIdentityListBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface FastBindingForJXBiz {
    /**
     * @param data 表单data参数
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<AddElecCustomQuickBean>> addElecCustomQuick(@Url String url, @Field("data") String data);

    /**
     * @param data 表单data参数
     */
    @POST
    @FormUrlEncoded
    Observable<ApiResponse<GetCustomerIdentityListBean>> getCustomerIdentity(@Url String url, @Field("data") String data);
}
