/*
 * Exposes native operations to the JavaScript page hosted by EleInvonceListH5Activity through
 * methods annotated with InvokeJavaInterface, each taking a callback that answers with a
 * ResponseStatus and, for some, a string content. The constructor takes the hosting activity,
 * copies its request code and builds a Retrofit service, while later calls read the activity's
 * public fields (flag, province and customer values) at call time. getBaseData either assembles
 * invoice base data locally or fetches the power-user list over the network, and requestAysnc
 * forwards a page-supplied URL and parameters to the bill query service. Network calls show the
 * activity's loading dialog before the request and cancel it when a result or error arrives.
 * goToActivity starts a native screen by class name, passing selected page parameters as intent
 * extras.
 */
package cn.com.zalnevex.pay.business.electronicinvoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.base.javajsbridge.BaseJavaInterfacesJs;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryBillListBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryBillListResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryPowerBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryPowerlistBean;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryPowerlistRequest;
import cn.com.zalnevex.pay.business.electronicinvoice.bean.QueryPowerlistResponse;
import cn.com.zalnevex.pay.business.electronicinvoice.biz.IBindingAccountEleInvonceBiz;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.javajsbright.ResponseStatus;
import com.msj.javajsbright.annotation.InvokeJavaInterface;
import com.msj.javajsbright.annotation.Param;
import com.msj.javajsbright.annotation.ParamCallback;
import com.msj.javajsbright.annotation.ParamResponseStatus;
import com.msj.networkcore.mvp.bean.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class JSBridge4EletronicvoiceList extends BaseJavaInterfacesJs {

    private String TAG = this.getClass().getSimpleName();

    /**
     * Context taken from the hosting activity, used for the Retrofit client, preference reads and
     * request building.
     */
    private Context context;
    /**
     * Hosting activity, used for its public fields, loading dialog, sharing, and starting or
     * finishing screens.
     */
    private EleInvonceListH5Activity mBaseWebViewActivity;

    /**
     * 接口
     */
    private IBindingAccountEleInvonceBiz biz;

    // 常量 标识
    private int REQUEST_CODE;
    /**
     * Copied from the activity on each getBaseData call: "0" selects the locally built data and
     * "1" the network query.
     */
    private String flag;
    /**
     * Set only in the "0" branch of getBaseData, from the activity's fields of the same names.
     */
    private String PROVINCE_CODE;
    private String CUSTOME_ID;
    private String CUSTOME_NAME;
    private String USE_ADDR;

    /**
     * The argument is cast to EleInvonceListH5Activity, so passing any other Activity type throws
     * ClassCastException here.
     */
    public JSBridge4EletronicvoiceList(Activity webViewActivity) {
        super(webViewActivity);
        mBaseWebViewActivity = (EleInvonceListH5Activity) webViewActivity;
        context = mBaseWebViewActivity.getContext();
        biz = RetrofitClient.getInstance(context).create(IBindingAccountEleInvonceBiz.class);
        // Snapshot of the activity's request code taken at construction; goToActivity uses it for
        // every startActivityForResult, so a later change on the activity is not seen here.
        REQUEST_CODE = mBaseWebViewActivity.REQUEST_CODE;
    }

    /**
     * 带内容的回调
     */
    public interface IContentJSCallback extends IResponseStatusCallback {
        /**
         * Delivers a status plus a string payload; used for the session, base data, bill results
         * and configuration.
         */
        void callback(@ParamResponseStatus ResponseStatus responseStatus,
                      @Param("content") String content);
    }

    /**
     * 获取Session
     */
    @InvokeJavaInterface("getSession")
    public void getSession(@ParamCallback IContentJSCallback responseStatusCallback) {
        // Reads the same "tempSessionId" preference that getQueryPowerList2 sends as the SESSIONID
        // header; a null or empty value answers FAILED with no content.
        String sessionId = SharePreStore.get(context, "tempSessionId");
        if (!TextUtils.isEmpty(sessionId)) {
            responseStatusCallback.callback(ResponseStatus.OK, sessionId);
        } else {
            responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
        }

    }



    /**
     * 只带状态的回调
     */
    public interface IResponseStatusCallback {
        /**
         * Status-only reply; the content-bearing callbacks extend this so a failure can be sent
         * without a payload.
         */
        void callbackResponse(@ParamResponseStatus ResponseStatus responseStatus);
    }

    /**
     * 关闭WebView页面
     */
    @InvokeJavaInterface("closeWebView")
    public void closeWebView(@ParamCallback IResponseStatusCallback responseStatusCallback) {

        // 直接 finish 页面
        mBaseWebViewActivity.finish();
        // finish() does not stop the current method, so this OK reply is still sent after the
        // close is requested.
        responseStatusCallback.callbackResponse(ResponseStatus.OK);

    }

    /**
     * 获取电费电子发票数据
     */
    @InvokeJavaInterface("getBaseData")
    public void getBaseData(@ParamCallback final IContentJSCallback responseStatusCallback) {
        // The flag is read fresh on every call, so the branch follows the activity's current
        // value; any value other than "0" or "1", null included, returns without invoking the
        // callback.
        flag = mBaseWebViewActivity.flag;
        if ("0".equals(flag)) {
            PROVINCE_CODE = mBaseWebViewActivity.PROVINCE_CODE;
			CUSTOME_ID = mBaseWebViewActivity.CUSTOME_ID;
			CUSTOME_NAME = mBaseWebViewActivity.CUSTOME_NAME;
			USE_ADDR = mBaseWebViewActivity.USE_ADDR;
            // Builds a type "0" QueryPowerlistBean whose REC list holds one entry, mapping
            // PROVINCE_CODE to AREA_CODE, CUSTOME_ID to POWER_USER_ID, CUSTOME_NAME to
            // POWER_USER_NAME and USE_ADDR to POWER_USER_ADDRESS.
            QueryPowerlistBean queryPowerList = new QueryPowerlistBean();
            List<QueryPowerBean> mlistPower = new ArrayList<>();
            QueryPowerBean mPower = new QueryPowerBean();
            mPower.setAREA_CODE(PROVINCE_CODE);
            mPower.setPOWER_USER_ID(CUSTOME_ID);
            mPower.setPOWER_USER_NAME(CUSTOME_NAME);
            mPower.setPOWER_USER_ADDRESS(USE_ADDR);
            mlistPower.add(mPower);
            queryPowerList.setType("0");
            queryPowerList.setREC(mlistPower);
            // Always OK in this branch; the activity's field values are copied as they are, empty
            // or null included.
            responseStatusCallback.callback(ResponseStatus.OK, GsonUtils.toJson(queryPowerList));
        } else if ("1".equals(flag)) {
            // The network path answers asynchronously, so the page is called back only after the
            // query finishes.
            getQueryPowerList2(responseStatusCallback);
        }
    }

    /**
     * Queries the power-user list through NetworkData using the stored session id, then returns it
     * to the page as type "1" JSON, or FAILED when the response wraps to nothing or the request
     * errors.
     */
    private void getQueryPowerList2(@ParamCallback final IContentJSCallback responseStatusCallback) {

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID",
                SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        // Shown before the request starts; both onNext and onError cancel it.
        mBaseWebViewActivity.showLoadingDialog();

        NetworkData.invoiceQuerypowerlist(apiRequestParam, new Observer<QueryPowerlistBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(QueryPowerlistBean bean) {

                mBaseWebViewActivity.cancelLoadingDialog();

                // wrapCorrectResponse turns the raw bean into an ApiResponse; a null wrapper or
                // null data is reported to the page as FAILED.
                ApiResponse<QueryPowerlistBean> bean1 = HttpCompatibleInterfaceTools.wrapCorrectResponse(bean);
                if (bean1 != null && bean1.getData() != null) {
                    QueryPowerlistBean data = bean1.getData();
                    // The type "1" marks this as the network variant, in contrast to the type "0"
                    // data built in getBaseData.
                    data.setType("1");

                    // Customer id and province are overridden only when both are non-empty on the
                    // activity; if either is empty, both fields are left as received.
                    if (!TextUtils.isEmpty(mBaseWebViewActivity.CUSTOME_ID) && !TextUtils.isEmpty(mBaseWebViewActivity.PROVINCE_CODE)) {
                        data.setCUSTOME_ID(mBaseWebViewActivity.CUSTOME_ID);
                        data.setPROVINCE_CODE(mBaseWebViewActivity.PROVINCE_CODE);
                    }

                    responseStatusCallback.callback(ResponseStatus.OK, GsonUtils.toJson(data));
                } else {
                    responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
                }
            }

            @Override
            public void onError(Throwable e) {
                mBaseWebViewActivity.cancelLoadingDialog();
                // The wrapped error is handed to the activity's success method before the page is
                // told FAILED.
                mBaseWebViewActivity.success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
                responseStatusCallback.callbackResponse(ResponseStatus.FAILED);

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Alternative query path that sends a Gson-serialized QueryPowerlistRequest to Config.url plus
     * rest/invoicecontrol/querypowerlist and applies the same type "1" and customer override as
     * getQueryPowerList2; on error only the dialog is cancelled and the page receives no callback.
     */
    @Deprecated
    private void getQueryPowerList(
            @ParamCallback final IContentJSCallback responseStatusCallback) {

        String QUERYPOWERLIST_URL = Config.url + "rest/invoicecontrol/querypowerlist";
        QueryPowerlistRequest powerlistRequest = new QueryPowerlistRequest(context);
        RetrofitClient.execute(biz.queryPowerList(QUERYPOWERLIST_URL, GsonUtils.toJson(powerlistRequest))
                , new BaseSubscriber<QueryPowerlistResponse>(context) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown in onStart and cancelled in both onError and onCompleted, so it
                        // closes whichever way the stream ends.
                        mBaseWebViewActivity.showLoadingDialog();
                    }

                    @Override
                    public void onNext(QueryPowerlistResponse baseResponse) {
                        super.onNext(baseResponse);

                        // A null response produces no callback to the page.
                        if (null != baseResponse) {
                            QueryPowerlistBean data = baseResponse.getData();
                            data.setType("1");
                            if (!TextUtils.isEmpty(mBaseWebViewActivity.CUSTOME_ID) && !TextUtils.isEmpty(mBaseWebViewActivity.PROVINCE_CODE)) {
                                data.setCUSTOME_ID(mBaseWebViewActivity.CUSTOME_ID);
                                data.setPROVINCE_CODE(mBaseWebViewActivity.PROVINCE_CODE);
                            }
                            responseStatusCallback.callback(ResponseStatus.OK, GsonUtils.toJson(data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBaseWebViewActivity.cancelLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mBaseWebViewActivity.cancelLoadingDialog();
                    }
                });


    }

    /**
     * QueryBillList 电费查询接口
     */
    @InvokeJavaInterface("requestAysnc")
    public void requestAysnc(@Param("apiUrl") String querybillsListUrl,
                             @Param("apiParams") JSONObject apiParams, @ParamCallback final IContentJSCallback responseStatusCallback) {
        // Page parameters are flattened to a string map via Gson and wrapped in ApiRequest with
        // the context before being serialized into the request body.
        Map<String, String> apiParamsMap = GsonUtils.gsonToMapsString(apiParams.toString());
        ApiRequest apiRequest = new ApiRequest(apiParamsMap, context);

        String string = GsonUtils.toJson(apiRequest);

        // The URL is used exactly as the page supplied it; biz.queryBillList sends the serialized
        // body to it.
        RetrofitClient.execute(biz.queryBillList(querybillsListUrl, string)
                , new BaseSubscriber<QueryBillListResponse>(context) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mBaseWebViewActivity.showLoadingDialog();
                    }

                    @Override
                    public void onNext(QueryBillListResponse baseResponse) {
                        super.onNext(baseResponse);
                        if (null != baseResponse) {

                            QueryBillListBean data = baseResponse.getData();
                            // Only the data part of the response is forwarded, serialized back to
                            // JSON as the page's content.
                            responseStatusCallback.callback(ResponseStatus.OK, GsonUtils.toJson(data));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBaseWebViewActivity.cancelLoadingDialog();
                        // Here errors are reported to the page as FAILED, whereas the deprecated
                        // power-list call only closes the dialog.
                        responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mBaseWebViewActivity.cancelLoadingDialog();
                    }
                });
    }

    /**
     * 跳转界面
     */
    @InvokeJavaInterface("goToActivity")
    public void goToActivity(@Param("controllerName-android") String controllerName,
                             @Param("additonParams") JSONObject additonParams, @ParamCallback final IResponseStatusCallback responseStatusCallback) {

        // A null class name answers FAILED without starting anything.
        if (null != controllerName) {
            //业务逻辑
            Class clz = null;
            try {
                // Resolves the class named by the page; a name that is not found answers FAILED
                // and returns before any intent is built.
                clz = Class.forName(controllerName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
                return;
            }
            // Extras are added by checkInParams before the start call, because the intent is
            // handed off right after.
            Intent intent = new Intent(mBaseWebViewActivity, clz);

            //param
            checkInParams(controllerName, additonParams, intent);

            //responerBack
            mBaseWebViewActivity.startActivityForResult(intent, REQUEST_CODE);
            // OK means the activity was started, not that it finished; its result comes back to
            // the hosting activity under REQUEST_CODE.
            responseStatusCallback.callbackResponse(ResponseStatus.OK);

        } else {
            //responerBack
            responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
        }
    }

    /**
     * Copies selected entries of jParams into the intent, chosen by substring match on the class
     * name; a null jParams, or a name containing neither marker, adds no extras.
     */
    private void checkInParams(String controllerName, JSONObject jParams, Intent intent) {
        //往下一个页面 传参
        if (null != jParams) {
            if (controllerName.contains("PacketActivity")) {
                // The JSON object is flattened to a string map and copied entry by entry into a
                // new HashMap before the lookups.
                Map<String, String> stringStringMap = GsonUtils.gsonToMapsString(jParams.toString());
                Set<Entry<String, String>> entries1 = stringStringMap.entrySet();
                Iterator<Entry<String, String>> iterator = entries1.iterator();
                Map<String, String> mParams2 = new HashMap<>();
                while (iterator.hasNext()) {
                    Entry<String, String> next = iterator.next();
                    String nextKey = next.getKey();
                    String nextValue = next.getValue();
                    mParams2.put(nextKey, nextValue);
                }

                // Only a non-empty "type" value becomes the "type" extra.
                if (mParams2.containsKey("type")) {
                    String type2 = mParams2.get("type");
                    if (!TextUtils.isEmpty(type2)) {
                        intent.putExtra("type", type2);
                    }
                }
            } else if (controllerName.contains("EleFirstActivity")) {
                Map<String, String> stringStringMap = GsonUtils.gsonToMapsString(jParams.toString());
                Set<Entry<String, String>> entries1 = stringStringMap.entrySet();
                Iterator<Entry<String, String>> iterator = entries1.iterator();
                Map<String, String> mParams2 = new HashMap<>();
                while (iterator.hasNext()) {
                    Entry<String, String> next = iterator.next();
                    String nextKey = next.getKey();
                    String nextValue = next.getValue();
                    mParams2.put(nextKey, nextValue);
                }

                // For {"PROVINCE_CODE":"A","POWER_USER_ID":"B"} the intent gets PROVINCE_CODE=A
                // and POWER_USER_ID_ZD=B; absent or empty keys are skipped.
                if (mParams2.containsKey("PROVINCE_CODE")) {
                    String PROVINCE_CODE = mParams2.get("PROVINCE_CODE");
                    if (!TextUtils.isEmpty(PROVINCE_CODE)) {
                        intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                    }
                }
                if (mParams2.containsKey("POWER_USER_ID")) {
                    String POWER_USER_ID = mParams2.get("POWER_USER_ID");
                    if (!TextUtils.isEmpty(POWER_USER_ID)) {
                        // The page's POWER_USER_ID is stored under the extra name
                        // POWER_USER_ID_ZD.
                        intent.putExtra("POWER_USER_ID_ZD", POWER_USER_ID);
                    }

                }

            }
        }
    }


    /**
     * 获取当前的运行时配置（测试环境或正式环境）
     * 返回 "release" 或 "debug"
     */
    @InvokeJavaInterface("getConfiguration")
    public void getConfiguration(@ParamCallback IContentJSCallback responseStatusCallback) {

        // The status is OK in both cases, so the page tells the modes apart only by the content
        // string.
        if (PropertiesUtil.isReleaseMode()) {
            responseStatusCallback.callback(ResponseStatus.OK, "release");
        } else {
            responseStatusCallback.callback(ResponseStatus.OK, "debug");
        }
    }

    /**
     * 分享内容
     */
    @InvokeJavaInterface("shareContent")
    public void shareContent(@Param("type") String type,
                             @Param("version") int version, @Param("url") String url,
                             @Param("title") String title, @Param("desc") String desc,
                             @Param("image") String image, @ParamCallback IResponseStatusCallback responseStatusCallback) {
        // The activity performs the share; OK is sent as soon as this call returns and does not
        // reflect the share's outcome.
        mBaseWebViewActivity.shareContent(type, version, url, title, desc, image);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }


    /**
     * 获取本地保存的 token，不存在时返回失败
     */
    @InvokeJavaInterface("getToken")
    public void getToken(@ParamCallback IGetTokenJSCallback responseStatusCallback) {
        //判断本地是否存在
        String token = SharePreStore.get(mBaseWebViewActivity, "SERCOD");
        // A null or empty token is reported as FAILED with empty content through the two-argument
        // callback, whereas getSession uses the status-only reply.
        if (!TextUtils.isEmpty(token)) {
            responseStatusCallback.callback(ResponseStatus.OK , token);
        }else{
            responseStatusCallback.callback(ResponseStatus.FAILED , "");
        }
    }
    /**
     * Same shape as IContentJSCallback, declared separately for getToken.
     */
    public interface IGetTokenJSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus,
                      @Param("content") String content);
    }
}
