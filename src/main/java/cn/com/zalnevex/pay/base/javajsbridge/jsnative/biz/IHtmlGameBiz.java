package cn.com.zalnevex.pay.base.javajsbridge.jsnative.biz;

import cn.com.zalnevex.pay.base.javajsbridge.jsnative.response.HtmlGameResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 网页游戏接口
 *
 */
public interface IHtmlGameBiz {
    /**
     * 网页游戏登录
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<HtmlGameResponse> GameLogin(@Path(value = "url", encoded = true) String url, @Field("data") String data);
}
