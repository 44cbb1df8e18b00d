/*
 * Exposes native operations that a page in the host WebView can call by name: each method marked
 * @InvokeJavaInterface receives page values through @Param arguments and answers through a
 * @ParamCallback object carrying a ResponseStatus. Some methods read or write values kept with
 * SharePreStore, and these keys are shared between calls: appLogout clears the tempSessionId that
 * getSession reads, and updateUserInfo writes the PAY_PWD_LV that getBaseData returns. Other
 * methods start activities, or hand the work to the host's CallbackNeededFunction and reply OK
 * straight away. Camera, face and location features first request permissions and reply later,
 * from an event-bus subscription or an AMap listener. The host activity and the host callbacks
 * both come from one JsBridgeParam at construction.
 */
package cn.com.zalnevex.pay.business.financialService.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.ApiRequest4JS;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.javajsbridge.BaseJavaInterfacesJs;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.base.javajsbridge.jsnative.bean.HtmlGameBean;
import cn.com.zalnevex.pay.base.javajsbridge.jsnative.presenter.IGamePresenter;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity;
import cn.com.zalnevex.pay.moudle.thirdsdk.bankcard.BankCardScanActivity;
import cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk.IDCardScanActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SystemUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.javajsbright.ResponseStatus;
import com.msj.javajsbright.annotation.InvokeJavaInterface;
import com.msj.javajsbright.annotation.Param;
import com.msj.javajsbright.annotation.ParamCallback;
import com.msj.javajsbright.annotation.ParamResponseStatus;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class JSBridgeCallBackObj extends BaseJavaInterfacesJs {
    /**
     * startActivityForResult 请求码
     */
    public final static int JS4RESULTCODE = 9;
    /**
     * Host activity that owns the WebView; methods use it as the Context for preference reads and
     * writes, intents, permission requests and the AMap client, and several methods finish it.
     */
    private Activity mBaseWebViewActivity;
    /**
     * Host-side operations for the title bar, sharing, payment, dialogs and navigation; methods
     * that delegate to it reply OK as soon as the call returns, so that OK only means the request
     * was handed over.
     */
    private CallbackNeededFunction actionCallBack;

    /**
     * Takes the activity and the host callbacks from one JsBridgeParam; the same activity is also
     * passed to the BaseJavaInterfacesJs constructor.
     */
    public JSBridgeCallBackObj(JsBridgeParam param) {
        super(param.getActivity());
        mBaseWebViewActivity = param.getActivity();
        actionCallBack = param.getCallbackNeededFunction();
    }

    /**
     * 退出登录功能
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("appLogout")
    public void appLogout(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        //1.清除单点登录的 用户信息
        SharePreStore.save(mBaseWebViewActivity, "tempUserId", "");
        // Storing an empty session makes later getSession calls, which test with
        // TextUtils.isEmpty, answer FAILED instead of returning the old id.
        SharePreStore.save(mBaseWebViewActivity, "tempSessionId", "");
        //2.清除界面。并返回登录。
        for (int i = 0; i < ActivityList.activityList.size(); i++) {
            // Null entries in the shared list are skipped; finish() only asks each activity to
            // close, so the host activity is still usable as a Context for the steps below.
            if (ActivityList.activityList.get(i) != null)
                ActivityList.activityList.get(i).finish();
        }
        // The OK reply is sent after the activities are asked to finish, but before the list is
        // trimmed and the login screen opens.
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
        // Trims ActivityList using Main2Activity as the reference class passed to
        // removeAllOutThis.
        ActivityList.removeAllOutThis(Main2Activity.class);
        // Informs event-bus subscribers of LoginCallbackEvent about the logout, carrying the value
        // false.
        EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));
        // LoginActivity is started from the finishing host activity, which is still a valid
        // Context at this point.
        mBaseWebViewActivity.startActivity(new Intent(mBaseWebViewActivity, LoginActivity.class));
    }

    /**
     * 获取会话 id
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("getSession")
    public void getSession(@ParamCallback JavaInterfaces4JS.IGetSessionJSCallback responseStatusCallback) {
        // Reads the session saved under tempSessionId, the same key that appLogout clears.
        String session = SharePreStore.get(mBaseWebViewActivity, "tempSessionId");
        // Null and empty both count as missing; the FAILED branch replies through callbackResponse
        // with no session value.
        if (!TextUtils.isEmpty(session)) {
            responseStatusCallback.callback(ResponseStatus.OK, session);
        } else {
            responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
        }
    }

    /**
     * 返回并关闭当前页面
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("goBack")
    public void goBack(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
        mBaseWebViewActivity.finish();
    }

    /**
     * 获取编译模式内容
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("getConfiguration")
    public void getConfiguration(@ParamCallback JavaInterfaces4JS.IContentJSCallback responseStatusCallback) {
        // The reply is always OK; only the string differs: release when PropertiesUtil reports
        // release mode, debug otherwise.
        boolean releaseMode = PropertiesUtil.isReleaseMode();
        if (releaseMode) {
            responseStatusCallback.callback(ResponseStatus.OK, "release");
        } else {
            responseStatusCallback.callback(ResponseStatus.OK, "debug");
        }
    }

    /**
     * 跳转activity
     * controllerName 为 activity 完整的类名，可以直接定位到activity
     * 目标为 PacketActivity 时，从 additonParams 中取 type 传入
     *
     * @param controllerName
     * @param additonParams
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("goToActivity")
    public void goToActivity(@Param("controllerName-android") String controllerName,
                             @Param("additonParams") JSONObject additonParams,
                             @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // A null controllerName replies FAILED and starts nothing; a non-null value must be a
        // fully qualified class name, because Class.forName resolves it directly.
        if (null != controllerName) {
            Intent intent;
            Class<?> mClossName = null;
            try {
                // An unknown name throws ClassNotFoundException, which is answered with FAILED and
                // ends the call before any intent is built.
                mClossName = Class.forName(controllerName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
                return;
            }
            intent = new Intent(mBaseWebViewActivity, mClossName);
            // Every activity launched this way gets the same two fixed extras, tig and
            // hlwjr_intent, whatever class was named.
            intent.putExtra("tig", "AddBollNetActivity");
            intent.putExtra("hlwjr_intent", "1");

            // For names containing PacketActivity this yields the type field from additonParams;
            // for all other targets it is empty and no type extra is added.
            String s = checkPacketParams(controllerName, additonParams);

            if (!TextUtils.isEmpty(s)) {
                intent.putExtra("type", s);
            }
            // Started for a result with request code JS4RESULTCODE, 9, so the host activity's
            // onActivityResult sees the outcome under that code.
            mBaseWebViewActivity.startActivityForResult(intent, JS4RESULTCODE);
            // OK is sent once the activity has been started, not when it returns a result.
            responseStatusCallback.callbackResponse(ResponseStatus.OK);
            try {
                // AllH5Activity is removed from ActivityList only when the target is
                // RevisePayPWDWithRealNameActivity; any exception there is printed and swallowed,
                // because the reply has already been sent.
                if (mClossName.equals(RevisePayPWDWithRealNameActivity.class)) {
                    ActivityList.removeActivity(AllH5Activity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached only when controllerName is null.
            responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
        }
    }

    /**
     * Returns the type value for PacketActivity targets and an empty string otherwise. Example: a
     * name ending in PacketActivity with additonParams {type: 2} gives 2; the same name with {}
     * gives an empty string; any name without PacketActivity gives an empty string whatever the
     * params hold. The match uses contains, so it is a substring match.
     */
    private String checkPacketParams(String controllerName, JSONObject additonParams) {
        if (null != additonParams) {
            if (controllerName.contains("PacketActivity")) {
                String type = "";
                // GsonUtils turns the JSON into a string map, which is copied entry by entry into
                // mMap; if the type key maps to null the method returns null, and the caller's
                // isEmpty check treats that like empty.
                Map<String, String> objectObjectHashMap = GsonUtils.gsonToMapsString(additonParams.toString());
                Iterator<Map.Entry<String, String>> iterator = objectObjectHashMap.entrySet().iterator();
                HashMap<String, String> mMap = new HashMap<>();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    mMap.put(key, value);
                }
                if (mMap.containsKey("type")) {
                    type = mMap.get("type");
                }
                return type;
            }
        }
        return "";
    }

    /**
     * 获取请求头信息
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("getHttpHeader")
    public void getHttpHeader(@ParamCallback JavaInterfaces4JS.IGetBaseDataJSCallback2 responseStatusCallback) {

        // A new ApiRequest4JS is created on every call; nothing from it is kept in the bridge.
        ApiRequest4JS apiRequst = new ApiRequest4JS(mBaseWebViewActivity);

        // Always OK; the twelve header values are passed by position, so their order must match
        // the parameter order of IGetBaseDataJSCallback2, or the page receives values under the
        // wrong names.
        responseStatusCallback.callback(ResponseStatus.OK,
                apiRequst.getAPPVERSION(),
                apiRequst.getUSER_ID(),
                apiRequst.getCLIENTVERSION(),
                apiRequst.getPLAT(),
                apiRequst.getSDKVERSION(),
                apiRequst.getSESSIONID(), apiRequst.getACTIVITY_AREA(),
                apiRequst.getCITY_CODE(),
                apiRequst.getPAY_PWD_LV(),
                apiRequst.getMBL_NO(),
                apiRequst.getUSER_ICON(),
                apiRequst.getALSNM()
        );
    }

    /**
     * 获取省级的 code、支付密码等级、白名单标识和 ALSNM
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("getBaseData")
    public void getBaseData(@ParamCallback JavaInterfaces4JS.IGetDataStatusCallback responseStatusCallback) {
        // The four stored strings are returned even when some are empty or missing; the reply
        // status is OK in every case.
        String province = SharePreStore.get(mBaseWebViewActivity, "Province_CodeNum");
        // PAY_PWD_LV is the same key that updateUserInfo writes, so a page can update the level
        // and read it back here.
        String PAY_PWD_LV = SharePreStore.get(mBaseWebViewActivity, "PAY_PWD_LV");
        String WHITE_LIST_UUID = SharePreStore.get(mBaseWebViewActivity, "WHITE_LIST_UUID");
        String alsnm = SharePreStore.get(mBaseWebViewActivity, "ALSNM");

        responseStatusCallback.callbackResponse(ResponseStatus.OK, province, PAY_PWD_LV, WHITE_LIST_UUID,alsnm);
    }

    /**
     * 标题栏设置功能
     * imageUrl   标题栏的背景图
     * backgroundColor  标题栏背景颜色
     * alpha  标题栏栏透明度
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("setNavigationBarStyle")
    public void setNavigationBarStyle(@Param("imageUrl") String imageUrl,
                                      @Param("backgroundColor") String backgroundColor,
                                      @Param("alpha") String alpha,
                                      @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // The host applies the title bar change; the three strings are passed through without any
        // check.
        actionCallBack.resetTitleView(imageUrl, backgroundColor, alpha);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * imageUrl:  标题栏右侧显示的图标；
     * text：显示在标题栏上的文字；
     * methodName：点击事件的触发函数；
     *
     * @param imageUrl
     * @param text
     * @param methodName
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("setNavigationBarItems")
    public void setNavigationBarItems(@Param("imageUrl") String imageUrl,
                                      @Param("text") String text,
                                      @Param("methodName") String methodName,
                                      @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // All three values are passed through unchanged, and the reply is OK whatever the host
        // does with them.
        actionCallBack.resetRightTitleView(imageUrl, text, methodName);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * 关闭当前webview
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("closeWebView")
    public void closeWebView(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // The host activity is asked to finish first, then a WebViewActvityResultModel tagged with
        // PayChooseActivity.TAG is posted for subscribers to that event, and only then is OK sent.
        mBaseWebViewActivity.finish();
        EleBusUtils.getInstance().post(new EleEvent.WebViewActvityResultModel(PayChooseActivity.TAG));
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * 分享内容
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("shareContent")
    public void shareContent(@Param("type") int type,
                             @Param("version") int version,
                             @Param("url") String url,
                             @Param("title") String title,
                             @Param("ORDERID") String orderid,
                             @Param("ACTIVITY_TYPE") String ACTIVITY_TYPE,
                             @Param("desc") String desc,
                             @Param("image") String img,
                             @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // All eight share values are forwarded to the host's shareContent in the same order they
        // arrive.
        actionCallBack.shareContent(type, version, url, title, orderid, ACTIVITY_TYPE, desc, img);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * Reply shape carrying a status and an HtmlGameBean under the name data; it extends the plain
     * status callback, so a bare status reply is also available through it.
     */
    public interface IRequestApiCallBack extends JavaInterfaces4JS.IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus status,
                      @Param("data") HtmlGameBean responseData);
    }

    /**
     * 调用接口并把结果返回给前端
     *
     * @param apiUrl
     * @param apiParams
     * @param iRequestApiCallBack
     */
    @InvokeJavaInterface("requestAysnc")
    public void requestAysnc(@Param("apiUrl") String apiUrl,
                             @Param("apiParams") JSONObject apiParams,
                             @ParamCallback JavaInterfaces4JS.IContentJSCallback iRequestApiCallBack) {
        // No reply is sent here; the callback goes to a new IGamePresenter, which executes apiUrl
        // with apiParams and answers the page itself.
        new IGamePresenter(mBaseWebViewActivity).executeApi(apiUrl, apiParams, iRequestApiCallBack);
    }


    /**
     * 发起支付
     *
     * @param orderid
     * @param mode
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("unionPay")
    public void unionPay(@Param("orderid") String orderid,
                         @Param("mode") String mode,
                         @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // The host starts payment with the order id and mode; OK means the request was passed on,
        // not that the payment succeeded.
        actionCallBack.startPay(orderid, mode);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * 根据 PAY_PWD_LV  这个字段来更新用户中保存的支付密码等级
     *
     * @param PAY_PWD_LV
     */
    @InvokeJavaInterface("updateUserInfo")
    public void updateUserInfo(@Param("PAY_PWD_LV") String PAY_PWD_LV) {
        // Null or empty levels are ignored, so an existing stored level is never overwritten with
        // a blank; this method takes no callback, so the page gets no reply.
        if (!TextUtils.isEmpty(PAY_PWD_LV)) {
            SharePreStore.save(mBaseWebViewActivity, "PAY_PWD_LV", PAY_PWD_LV);
        }
    }


    public interface IResponseHeaderCallback {
        void callbackResponse(@ParamResponseStatus ResponseStatus responseStatus,
                              @Param("PROVINCE_CODE") String provinceCode,
                              @Param("PAY_PWD_LV") String payPwdLv);
    }


    /**
     * Same parameter list as IResponseHeaderCallback under another name; it is a separate type
     * from JavaInterfaces4JS.IResponseStatusCallback, which the bridge methods in this class take.
     */
    public interface IResponseStatusCallback {
        void callbackResponse(@ParamResponseStatus ResponseStatus responseStatus,
                              @Param("PROVINCE_CODE") String provinceCode,
                              @Param("PAY_PWD_LV") String payPwdLv);
    }


    /**
     * 人脸识别认证
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("openFaceCertify")
    public void openFaceCertify(@ParamCallback JavaInterfaces4JS.IGetFaceCertifyDataCallback responseStatusCallback) {
        // Storage and camera permissions are requested first; the rationale and denied handlers
        // are empty, so if permission is refused the page receives no reply.
        PermissionUtil.getInstance().request(mBaseWebViewActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new PermissionResultCallBack() {
            @Override
            public void onRationalShow(String... permission) {

            }

            @Override
            public void onPermissionDenied(String... permission) {

            }

            @Override
            public void onPermissionGranted(String... permission) {
                // LivenessActivity is launched through DispatchActivityUtils with a fixed marker
                // extra; its result comes back over the event bus, not through onActivityResult.
                Intent intent = new Intent(mBaseWebViewActivity, LivenessActivity.class);
                intent.putExtra("AllH5Activity_hulianwangjinrong_LivenessActivty", "AllH5Activity_hulianwangjinrong_LivenessActivty");
                DispatchActivityUtils.launch(mBaseWebViewActivity, intent);
                // A new SwipFaceEvent subscription is made each time permission is granted, and
                // the first event removes it, so one face check yields one reply.
                Observable<EleEvent.SwipFaceEvent> register = EleBusUtils.getInstance().register(EleEvent.SwipFaceEvent.class);
                register.subscribe(new Action1<EleEvent.SwipFaceEvent>() {
                    @Override
                    public void call(EleEvent.SwipFaceEvent swipFaceEvent) {
                        // Unregistering before replying keeps later SwipFaceEvents from reaching a
                        // callback that has already been answered; the reply carries the event's
                        // IMAGE_BEST and IMAGE_ENV values.
                        EleBusUtils.getInstance().unregister(EleEvent.SwipFaceEvent.class, register);
                        responseStatusCallback.callbackResponse(ResponseStatus.OK, swipFaceEvent.IMAGE_BEST, swipFaceEvent.IMAGE_ENV);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        // Stream errors are only printed, and the page gets no reply in that case.
                        throwable.printStackTrace();
                    }
                });
            }

            @Override
            public void onPermissionGranted() {

            }
        });
    }


    /**
     * 设置是否由前端自行处理返回事件，methodName 为返回时调用的前端方法
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("handleBackBySelf")
    public void handleBackBySelf(@Param("boolean") String isBackBySelf,
                                 @Param("methodName") String methodName,
                                 @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // isBackBySelf arrives as a string under the parameter name boolean and is forwarded
        // unparsed, together with the page method to call on back.
        actionCallBack.handleBackBySelf(isBackBySelf, methodName);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }


    // 生活缴费页面
    @InvokeJavaInterface("goLifePay")
    public void goLifePay(@Param("TYPE") String TYPE,
                          @Param("PROVINCE_CODE") String PROVINCE_CODE,
                          @Param("CUSTOME_ID") String CUSTOME_ID,
                          @Param("ART_NO") String ART_NO,
                          @Param("PAYABLE_DATE") String PAYABLE_DATE,
                          @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // The five bill fields are forwarded to the host in this order; none of them is validated
        // here.
        actionCallBack.gotoLifePay(TYPE, PROVINCE_CODE, CUSTOME_ID, ART_NO, PAYABLE_DATE);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * Reply shape with a status, then longitude and latitude as strings, in that order.
     */
    public interface IGetLocationJSCallback extends JavaInterfaces4JS.IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("longitude") String longitude,
                      @Param("latitude") String latitude);
    }

    /**
     * 获取已保存的位置经纬度
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("getLocaltion")
    public void getLocaltion(@ParamCallback IGetLocationJSCallback responseStatusCallback) {
        // Coordinates come from values saved earlier under Longitude and Latitude, not from a new
        // fix; getCurrentLocaltion below asks for a fresh one.
        String long_current_position = SharePreStore.get(mBaseWebViewActivity, "Longitude");//经度
        String lat_current_position = SharePreStore.get(mBaseWebViewActivity, "Latitude");//纬度
        // Both values must be non-empty for OK; if either is missing the reply is FAILED with two
        // empty strings, so the page always receives both fields.
        if (!TextUtils.isEmpty(lat_current_position) && !TextUtils.isEmpty(long_current_position)) {
            responseStatusCallback.callback(ResponseStatus.OK, long_current_position, lat_current_position);
        } else {
            responseStatusCallback.callback(ResponseStatus.FAILED, "", "");
        }
    }

    /**
     * 获取当前位置经纬度
     *
     * @param iGetLocationJSCallback
     */
    @InvokeJavaInterface("getCurrentLocaltion")
    public void getCurrentLocaltion(@ParamCallback final IGetLocationJSCallback iGetLocationJSCallback) {
        // Both location permissions are requested; here only the no-argument onPermissionGranted
        // overload does work, while the varargs overload that the camera flows use is left empty.
        PermissionUtil.getInstance().request(mBaseWebViewActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionResultCallBack() {
            @Override
            public void onRationalShow(String... permission) {

            }

            @Override
            public void onPermissionDenied(String... permission) {

            }

            @Override
            public void onPermissionGranted(String... permission) {

            }

            @Override
            public void onPermissionGranted() {
                // A new client is made for each call and used for exactly one fix; the listener
                // then stops and destroys it.
                AMapLocationClient mLocationClient = new AMapLocationClient(mBaseWebViewActivity);
                /**
                 * 设置定位监听
                 */
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {

                        // A null location or any non-zero error code is reported as FAILED with
                        // empty strings; otherwise the doubles become strings by concatenation, so
                        // a longitude of 113.5 is sent as the text 113.5.
                        if (null != location && location.getErrorCode() == 0) {
                            iGetLocationJSCallback.callback(ResponseStatus.OK, location.getLongitude() + "", location.getLatitude() + "");
                        } else {
                            iGetLocationJSCallback.callback(ResponseStatus.FAILED, "", "");
                        }
                        // Stop and destroy run after the reply on both branches, so each call's
                        // client is released once it has answered.
                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                    }
                });
                AMapLocationClientOption mLocationOption;
                mLocationOption = new AMapLocationClientOption();
                /**
                 * 设置定位模式为高精度模式，只定位一次
                 */
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // With single-shot mode the first result is the only one expected, which is why
                // the listener releases the client without checking the outcome.
                mLocationOption.setOnceLocation(true);
                // Interval of 60000 ms, one minute.
                mLocationOption.setInterval(60000);
                // Options are applied before startLocation, so the fix is taken with them already
                // set.
                mLocationClient.setLocationOption(mLocationOption);
                /**
                 * 启动定位
                 */
                mLocationClient.startLocation();//启动定位

            }
        });
    }

    /**
     * Reply shape with a status and one string under the name content; getToken and getQueryData
     * both reply through it.
     */
    public interface IGetTokenJSCallback extends JavaInterfaces4JS.IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("content") String content);
    }

    /**
     * 获取 token
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("getToken")
    public void getToken(@ParamCallback IGetTokenJSCallback responseStatusCallback) {
        // The token is the value stored under SERCOD; an empty or missing value gives FAILED with
        // an empty string.
        String token = SharePreStore.get(mBaseWebViewActivity, "SERCOD");
        if (!TextUtils.isEmpty(token)) {
            responseStatusCallback.callback(ResponseStatus.OK, token);
        } else {
            responseStatusCallback.callback(ResponseStatus.FAILED, "");
        }
    }

    /**
     * 根据intent 参数数据的携带方式 data
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("getQueryData")
    public void getQueryData(@ParamCallback IGetTokenJSCallback responseStatusCallback) {
        // Reads the data extra from the intent that opened the host activity, passing the page
        // whatever its launcher supplied; a missing or empty value gives FAILED with empty
        // content.
        String data = mBaseWebViewActivity.getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            responseStatusCallback.callback(ResponseStatus.OK, data);
        } else {
            responseStatusCallback.callback(ResponseStatus.FAILED, "");
        }
    }

    /**
     * 扫描身份证
     *
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("scanIDCard")
    public void scanIDCard(@ParamCallback JavaInterfaces4JS.IScanIDCardDataCallback responseStatusCallback,
                           @Param("type") String type) {
        // Only camera permission is requested; as with face certification, a refusal leaves the
        // page without a reply.
        PermissionUtil.getInstance().request(mBaseWebViewActivity, new String[]{Manifest.permission.CAMERA}, new PermissionResultCallBack() {
            @Override
            public void onRationalShow(String... permission) {

            }

            @Override
            public void onPermissionDenied(String... permission) {

            }

            @Override
            public void onPermissionGranted(String... permission) {
                Intent intent = new Intent(mBaseWebViewActivity, IDCardScanActivity.class);
                intent.putExtra("AllH5Activity_IDCardScanActivity", "AllH5Activity_IDCardScanActivity");
                intent.putExtra("isvertical",true);
                // side is 0 when type is null or empty, and Integer.parseInt(type) otherwise, e.g.
                // 1 for type 1; a non-empty type must therefore be a decimal integer string.
                intent.putExtra("side", !TextUtils.isEmpty(type) ? Integer.parseInt(type) : 0);
                DispatchActivityUtils.launch(mBaseWebViewActivity, intent);
                // Registration happens on each call; the first IDCardScanEvent answers the page
                // and then removes the subscription, so one scan gives one reply.
                Observable<EleEvent.IDCardScanEvent> register = EleBusUtils.getInstance().register(EleEvent.IDCardScanEvent.class);
                register.subscribe(new Action1<EleEvent.IDCardScanEvent>() {
                    @Override
                    public void call(EleEvent.IDCardScanEvent idCardScanEvent) {
                        // A null event, or one whose idCardImg is empty, is reported as FAILED
                        // with no data.
                        if (idCardScanEvent != null && !TextUtils.isEmpty(idCardScanEvent.idCardImg)) {
                            responseStatusCallback.callbackResponse(ResponseStatus.OK,idCardScanEvent.idCardImg);
                        } else {
                            responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
                        }
                        // Here the subscription is removed after the reply, the reverse of the
                        // face flow; either way, later IDCardScanEvents no longer reach this
                        // callback.
                        EleBusUtils.getInstance().unregister(EleEvent.IDCardScanEvent.class, register);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }

            @Override
            public void onPermissionGranted() {

            }
        });
    }

    /**
     * 扫描银行卡
     *
     * @param scanBankCardDataCallback
     */
    @InvokeJavaInterface("scanBankCard")
    public void scanBankCard(@ParamCallback JavaInterfaces4JS.IScanBankCardDataCallback scanBankCardDataCallback) {
        // SystemUtil.cameraPromissionIfRefuse handles the camera permission and calls back
        // onPermissionGranted; the scan runs only from there.
        SystemUtil.cameraPromissionIfRefuse(mBaseWebViewActivity, new SystemUtil.PermissionGranted() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(mBaseWebViewActivity, BankCardScanActivity.class);
                // Both scanner flags are fixed to false for every scan started from a page.
                intent.putExtra("key_isdebuge", false);
                intent.putExtra("key_isallcard", false);
                intent.putExtra("AllH5Activity_BankCardScanActivity", "AllH5Activity_BankCardScanActivity");
                DispatchActivityUtils.launch(mBaseWebViewActivity, intent);
                // Same one-shot pattern as the ID card scan: a null event or an empty bankCardId
                // gives FAILED, otherwise bankCardId is returned, and then the subscription is
                // removed.
                Observable<EleEvent.ScanBankCardEvent> register = EleBusUtils.getInstance().register(EleEvent.ScanBankCardEvent.class);
                register.subscribe(new Action1<EleEvent.ScanBankCardEvent>() {
                    @Override
                    public void call(EleEvent.ScanBankCardEvent scanBankCardEvent) {
                        if (scanBankCardEvent != null && !TextUtils.isEmpty(scanBankCardEvent.bankCardId)) {
                            scanBankCardDataCallback.callbackResponse(ResponseStatus.OK,scanBankCardEvent.bankCardId);
                        } else {
                            scanBankCardDataCallback.callbackResponse(ResponseStatus.FAILED);
                        }
                        EleBusUtils.getInstance().unregister(EleEvent.ScanBankCardEvent.class, register);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * 从内部的webview 跳转到外部的 浏览器中去
     *
     * @param url
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("openUrlInBrowser")
    public void openUrlInBrowser(@Param("url") String url, @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // A null or empty URL gives FAILED without calling the host; otherwise the host opens it
        // outside the app and OK follows.
        if (TextUtils.isEmpty(url)) {
            responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
        } else {
            actionCallBack.openUrlInBrowser(url);
            responseStatusCallback.callbackResponse(ResponseStatus.OK);
        }
    }

    /**
     * 从当前的webview 打开另外一个独立的 webview。
     *
     * @param url
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("openUrlInNewWebView")
    public void openUrlInNewWebView(@Param("url") String url, @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        if (TextUtils.isEmpty(url)) {
            responseStatusCallback.callbackResponse(ResponseStatus.FAILED);
        } else {
            // OK is sent before the new page is opened, so it reports that the URL was accepted,
            // not that it loaded.
            responseStatusCallback.callbackResponse(ResponseStatus.OK);
            // The host's skipNewTotalPageMessage runs before AllH5Activity is started.
            actionCallBack.skipNewTotalPageMessage();
            // The new AllH5Activity gets the URL with fixed extras: BOOLEAN_TITLE false, an empty
            // TITLE_NAME, BOOLEAN_ALL_CREDENTIALS true and showShare false; it is a plain
            // startActivity, so no result comes back to this page.
            Intent intent = new Intent(mBaseWebViewActivity, AllH5Activity.class);
            intent.putExtra("URL", url);
            intent.putExtra("BOOLEAN_TITLE", false);
            intent.putExtra("TITLE_NAME", "");
            intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
            intent.putExtra("showShare", false);
            mBaseWebViewActivity.startActivity(intent);
        }
    }


    /**
     * 启动公告弹窗，标题，公告内容，主讲人，公告时间
     *
     * @param title
     * @param callName
     * @param msgBody
     * @param announcer
     * @param time
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("popupAnnouncement")
    public void popupAnnouncement(@Param("title") String title,
                                  @Param("callName") String callName,
                                  @Param("msgBody") String msgBody,
                                  @Param("announcer") String announcer,
                                  @Param("time") String time,
                                  @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // The dialog fields are passed to the host in the order title, callName, msgBody,
        // announcer, time.
        actionCallBack.skipDialog(title, callName, msgBody, announcer, time);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }


    /**
     * 弹出图片弹窗
     *
     * @param imageUrl
     * @param jumpUrl
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("openWebImage")
    public void openWebImage(@Param("imageUrl") String imageUrl,
                             @Param("jumpUrl") String jumpUrl,
                             @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {

        // The host gets the image URL and the jump URL together for the picture dialog, and OK
        // follows at once.
        actionCallBack.skipPictureDialog(imageUrl, jumpUrl);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * 跳转缴费
     *
     * @param powerUserID
     * @param provinceCode
     * @param provinceName
     * @param responseStatusCallback
     */
    @InvokeJavaInterface("jumpPayment")
    public void jumpPayment(@Param("powerUserID") String powerUserID,
                            @Param("provinceCode") String provinceCode,
                            @Param("provinceName") String provinceName,
                            @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {

        // powerUserID and provinceCode are passed to queryToJudgeServerAvailable; OK is sent as
        // soon as that call returns, with nothing taken from its result.
        actionCallBack.queryToJudgeServerAvailable(powerUserID, provinceCode);
        responseStatusCallback.callbackResponse(ResponseStatus.OK);
    }
}
