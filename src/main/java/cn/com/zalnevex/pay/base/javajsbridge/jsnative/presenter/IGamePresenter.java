/*
 * Sends a login request for an H5 game page to a URL the caller gives, and reports the outcome to
 * a JavaScript bridge callback. executeApi turns the page's JSON object into a string map, wraps
 * it in an ApiRequest, and posts that as JSON in form field data through a Retrofit proxy built
 * once in the constructor. On success the response's data object goes back as JSON with status OK.
 * On failure, GameError decides whether the page gets status OK carrying an error code, or status
 * FAILED with an empty string.
 */
package cn.com.zalnevex.pay.base.javajsbridge.jsnative.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.base.javajsbridge.jsnative.biz.IHtmlGameBiz;
import cn.com.zalnevex.pay.base.javajsbridge.jsnative.response.HtmlGameResponse;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;

import com.msj.javajsbright.ResponseStatus;
import com.msj.networkcore.utils.ExceptionHandle;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 游戏网络请求
 *
 */
public class IGamePresenter {

    /**
     * One Retrofit proxy per presenter, created from the context-scoped client and reused for
     * every executeApi call.
     */
    private final IHtmlGameBiz mIHtmlGameBiz;
    private Context mContext;

    public IGamePresenter(Context context) {
        mContext = context;
        mIHtmlGameBiz = RetrofitClient.getInstance(mContext).create(IHtmlGameBiz.class);
    }

    /**
     * 网页游戏登录接口
     */
    public void executeApi(String url, JSONObject requestData, final JavaInterfaces4JS.IContentJSCallback requestApiCallBack) {
        // requestData must be non-null, since toString is called on it; its fields become the
        // request parameters.
        Map<String, String> map = GsonUtils.gsonToMaps(requestData.toString(), String.class);
        String data = GsonUtils.toJson(new ApiRequest(map, mContext));
        RetrofitClient.execute(mIHtmlGameBiz.GameLogin(url, data), new BaseSubscriber<HtmlGameResponse>(mContext) {
            @Override
            public void onNext(HtmlGameResponse result) {
                super.onNext(result);
                GsonUtils.toJson(result);
                if (requestApiCallBack != null) {
                    // A null requestApiCallBack silently drops the result; otherwise the Gson
                    // JsonObject payload is turned back into JSON text for the page.
                    requestApiCallBack.callback(ResponseStatus.OK, com.zalnevex.core.utils.java.GsonUtils.toJson(result.getData()));
                }
            }

            // onStart and onCompleted only delegate to the base subscriber.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                GameError mGameError = new GameError();
                // Only HTTP 503 sets repmsg, so a 503 answers OK with the serialized GameError
                // holding 5, while for example a 404 leaves repmsg null and answers FAILED with an
                // empty string. Any HttpException skips super.onError, so base handling runs only
                // for other failures.
                if (e.getCause() instanceof HttpException) {
                    int errorCode = ((HttpException) e.getCause()).code();
                    if (errorCode == 503) {
                        mGameError.setRepmsg("5");
                        e.message = "排队拥挤";
                    }
                } else {
                    super.onError(e);
                }
                if (requestApiCallBack != null) {
                    if (TextUtils.isEmpty(mGameError.getRepmsg())) {
                        requestApiCallBack.callback(ResponseStatus.FAILED, "");
                    } else {
                        requestApiCallBack.callback(ResponseStatus.OK, com.zalnevex.core.utils.java.GsonUtils.toJson(mGameError));
                    }
                }
            }
        });
    }


    /**
     * Carries the single field handed to the page on a 503; a null repmsg counts as empty at the
     * check in onError.
     */
    public class GameError {
        private String repmsg;

        public String getRepmsg() {
            return repmsg;
        }

        public void setRepmsg(String repmsg) {
            this.repmsg = repmsg;
        }
    }
}
