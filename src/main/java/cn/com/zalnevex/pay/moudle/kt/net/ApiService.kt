/*
 * Retrofit interface for the user-info and numbered CA certificate endpoints. Every call sends its
 * payload as the query parameter data and returns an RxJava 1 Observable of ApiResponse.
 */
package cn.com.zalnevex.pay.moudle.kt.net

import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.QueryUserInfoBean
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaCertApply
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaIdentityVeriRModel
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaQueryRModel
import cn.com.zalnevex.pay.moudle.numbercacert.model.CaSendMsgRModel

import com.msj.networkcore.mvp.bean.ApiResponse

import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

import rx.Observable

interface ApiService {
      @POST()
      fun getUserInfo(@Url url:String,@Query("data") json: String): Observable<ApiResponse<QueryUserInfoBean>>

      /******* 发送验证码 s*/
      @POST("rest/phonecodemob/sendphonecode")
      fun caSendphonecode(@Query("data") token: String): Observable<ApiResponse<CaSendMsgRModel>>

      /**
       * 证书申请
       */
      @POST("rest/numbercacert/certApply")
      fun caCertApply(@Query("data") token: String): Observable<ApiResponse<CaCertApply>>

      /**
       * When this interface is created through EleNetWork.service, these relative paths resolve
       * against the base URL configured there.
       */
      @POST("rest/numbercacert/applyquery")
      fun caApplyquery(@Query("data") token: String): Observable<ApiResponse<CaQueryRModel>>

      @POST("rest/numbercacert/identityVeri")
      fun caIdentityVeri(@Query("data") token: String): Observable<ApiResponse<CaIdentityVeriRModel>>
}
