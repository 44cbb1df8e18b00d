/*
 * Java side of the JavaScript bridge for the page hosted by ExChangeRedBagH5Activity. Each method
 * annotated with InvokeJavaInterface can be called from page scripts under the given name and
 * answers through a callback parameter with a ResponseStatus and, where there is one, a string.
 * The methods give the page the stored session id, the build mode, server responses for any API
 * path it names, and navigation to another screen by class name. Network calls go through a
 * Retrofit service created once in the constructor, and the host activity supplies the loading
 * dialog and the prompt dialog.
 */
package cn.com.zalnevex.pay.business.packet.redbags;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.zalnevex.pay.base.javajsbridge.jsnative.response.HtmlGameResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.JSBridge4EletronicvoiceList;
import cn.com.zalnevex.pay.business.packet.redbags.biz.IRedBagBiz;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.javajsbright.ResponseStatus;
import com.msj.javajsbright.annotation.InvokeJavaInterface;
import com.msj.javajsbright.annotation.Param;
import com.msj.javajsbright.annotation.ParamCallback;
import com.msj.javajsbright.annotation.ParamResponseStatus;

import java.util.Map;

import org.json.JSONObject;

public class JSBridge4ExChangeRedBag {
    //当前的activity
    private ExChangeRedBagH5Activity mBaseWebViewActivity;

    private Context context;

    private IRedBagBiz iRedBagBiz;

    /**
     * Only ExChangeRedBagH5Activity may be passed here; any other Activity fails the cast with a
     * ClassCastException.
     */
    public JSBridge4ExChangeRedBag(Activity activity) {
        mBaseWebViewActivity = (ExChangeRedBagH5Activity) activity;
        context = mBaseWebViewActivity.getContext();
        // Created once and reused for every requestAysnc call.
        iRedBagBiz = RetrofitClient.getInstance(context).create(IRedBagBiz.class);
    }

    /**
     * 获取用户sessionId
     *
     * @param IContentJSCallback 固定
     */
    @InvokeJavaInterface("getSession")
    public void getSession(@ParamCallback IContentJSCallback IContentJSCallback) {
        // Reads the session id stored under tempSessionId; an empty or missing value reports
        // FAILED with no content.
        String session_id = SharePreStore.get(context, "tempSessionId");
        if (!TextUtils.isEmpty(session_id)) {
            IContentJSCallback.callback(ResponseStatus.OK, session_id);
        } else {
            IContentJSCallback.callbackResponse(ResponseStatus.FAILED);
        }
    }

    /**
     * 获取环境参数
     *
     * @param IContentJSCallback 固定
     */
    @InvokeJavaInterface("getConfiguration")
    public void getConfiguration(@ParamCallback IContentJSCallback IContentJSCallback) {
        // The page receives the plain string release or debug, with status OK in both cases.
        if (PropertiesUtil.isReleaseMode()) {
            IContentJSCallback.callback(ResponseStatus.OK, "release");
        } else {
            IContentJSCallback.callback(ResponseStatus.OK, "debug");
        }
    }

    /**
     * 统一请求服务器的接口
     *
     * @param apiParams 参数
     */
    @InvokeJavaInterface("requestAysnc")
    public void requestAysnc(
            @Param("apiUrl") String apiUrl,
            @Param("apiParams") JSONObject apiParams,
            @ParamCallback IContentJSCallback responseStatusCallback) {
        // The page's JSON parameters become a string map, which ApiRequest wraps together with the
        // context; the whole request is then serialised to JSON and sent to apiUrl. A null
        // apiParams throws at toString before any request is made.
        Map<String, String> params = GsonUtils.gsonToMaps(apiParams.toString(), String.class);

        ApiRequest apiRequest = new ApiRequest(params, context);

        RetrofitClient.execute(iRedBagBiz.H5ExchangeRedBagJSBridge(apiUrl, GsonUtils.toJson(apiRequest)), new BaseSubscriber<HtmlGameResponse>(context) {

            @Override
            public void onNext(HtmlGameResponse response) {
                super.onNext(response);
                //判断返回的
                final String rspCode = response.getHeader().getRepcd();
                String msg = response.getHeader().getRepmsg();
                // The header code MCA00001 is treated as a prompt: the page receives FAILED, and
                // the header message is shown in a dialog whose listeners do nothing.
                if ("MCA00001".equals(rspCode)) {
                    //提示信息，点击知道了
                    if (responseStatusCallback != null) {
                        responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
                    }
                    mBaseWebViewActivity.showCustomDialog(mBaseWebViewActivity, msg, "知道了", "",
                            "提示信息",
                            new PrompfDialog.UpdateOnclickListener() {
                                @Override
                                public void BtnCancleOnClickListener(View view) {

                                }

                                @Override
                                public void BtnYesOnClickListener(View view) {

                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                } else {
                    if (responseStatusCallback != null) {
                        // Every other code counts as success here: the data part is re-serialised
                        // to a JSON string for the page, and the header is dropped.
                        responseStatusCallback.callback(ResponseStatus.OK, GsonUtils.toJson(response.getData()));
                    }
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is shown when the request is subscribed and cleared on both
                // completion and error, so neither path leaves it on screen.
                mBaseWebViewActivity.showLoadingDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mBaseWebViewActivity.cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBaseWebViewActivity.cancelLoadingDialog();
            }
        });
    }

    @InvokeJavaInterface("goToActivity")
    public void goToActivity(@Param("controllerName-android") String controllerName,
                             @ParamCallback IResponseStatusCallback responseStatusCallback) {
        // controllerName-android must hold a fully qualified class name; a null name, or a name
        // that does not load, reports FAILED and keeps this page open. On success the new screen
        // is started, OK is reported, and this page finishes, so the new screen replaces it.
        if (null != controllerName) {
            Class<?> cla = null;
            try {
                cla = Class.forName(controllerName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
                return;
            }
            Intent intent = new Intent(mBaseWebViewActivity, cla);
            mBaseWebViewActivity.startActivity(intent);
            responseStatusCallback.callbackResponse(ResponseStatus.OK);
            mBaseWebViewActivity.finish();
        } else {
            responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
        }
    }

    /**
     * 返回码及返回参数的类
     */
    public interface IResponseStatusCallback {
        /**
         * Status-only reply, used by goToActivity.
         */
        void callbackResponse(@ParamResponseStatus ResponseStatus responseStatus);
    }

    /**
     * 返回码及返回String类型数据的类
     */
    public interface IContentJSCallback extends JSBridge4EletronicvoiceList.IResponseStatusCallback {
        /**
         * callbackResponse comes from the parent interface in JSBridge4EletronicvoiceList, not
         * from IResponseStatusCallback here; getSession uses both methods through this type.
         */
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("content") String content);
    }
}
