/*
 * Exposes native Android actions to web pages hosted in AllH5Activity: each public method carries
 * an InvokeJavaInterface name under which page script calls it, receives Param-annotated values by
 * key, and answers through its ParamCallback with OK or FAILED plus named values. Most methods
 * read values persisted with SharePreStore, forward work to the hosting activity in
 * mBaseWebViewActivity, or start another activity. The scan, face and current-location calls
 * answer later: after a permission grant they launch a screen and wait for an EleBusUtils event,
 * or wait for an AMap fix, before replying. State shared between calls lives in SharePreStore
 * keys, such as the session id that appLogout blanks and getSession reads.
 */
package cn.com.zalnevex.pay.activity.h5;

import static com.msj.javajsbright.ResponseStatus.FAILED;
import static com.msj.javajsbright.ResponseStatus.OK;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.havethreegifts.ApiRequest4JS;
import cn.com.zalnevex.pay.activity.logOff.LogOffMainActivity;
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
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class JSBridge4AllH5 extends BaseJavaInterfacesJs {

    private String TAG = getClass().getSimpleName();
    /**
     * Request code passed to startActivityForResult by goToActivity, so the host activity can tell
     * results of bridge-started screens apart from its other requests.
     */
    public static final int JS4RESULTCODE = 9;
    /**
     * The hosting page; every bridge method reads its intent, calls its helpers or starts
     * activities from it, and several end by finishing it.
     */
    private AllH5Activity mBaseWebViewActivity;


    /**
     * The same activity goes to the base bridge and is kept here typed as AllH5Activity, so its
     * page-specific methods such as resetTitleView and startPay can be called directly.
     */
    public JSBridge4AllH5(AllH5Activity webviewActivity) {
        super(webviewActivity);
        mBaseWebViewActivity = webviewActivity;
    }

    /**
     * APP登出接口
     */
    @InvokeJavaInterface("appLogout")
    public void appLogout(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // Blanking tempSessionId means a later getSession call sees an empty value and answers
        // FAILED.
        SharePreStore.save(mBaseWebViewActivity, "tempUserId", "");
        SharePreStore.save(mBaseWebViewActivity, "tempSessionId", "");
        // Finishes every non-null activity recorded in ActivityList; null slots are skipped so
        // finish is never called on a missing entry.
        for (int i = 0; i < ActivityList.activityList.size(); i++) {
            if (ActivityList.activityList.get(i) != null) {
                ActivityList.activityList.get(i).finish();
            }
        }
        // The page gets its OK before the list is trimmed and LoginActivity is started, while this
        // bridge can still reach it.
        responseStatusCallback.callbackResponse(OK);
        ActivityList.removeAllOutThis(Main2Activity.class);
        // Announces logged-out state with a false flag to anything registered for
        // LoginCallbackEvent on the event bus.
        EleBusUtils.getInstance().post(new EleEvent.LoginCallbackEvent(false));
        mBaseWebViewActivity.startActivity(new Intent(mBaseWebViewActivity, LoginActivity.class));
    }

    /**
     * 获取session
     */
    @InvokeJavaInterface("getSession")
    public void getSession(@ParamCallback JavaInterfaces4JS.IGetSessionJSCallback getSessionJSCallback) {
        // Only a non-empty stored session id is returned; both a missing key and the empty string
        // written by appLogout lead to FAILED with no value.
        String tempSessionId = SharePreStore.get(mBaseWebViewActivity, "tempSessionId");
        if (!TextUtils.isEmpty(tempSessionId)) {
            getSessionJSCallback.callback(OK, tempSessionId);
        } else {
            getSessionJSCallback.callbackResponse(FAILED);
        }
    }


    /**
     * H5返回接口
     */
    @InvokeJavaInterface("goBack")
    public void goBack(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        responseStatusCallback.callbackResponse(OK);
        mBaseWebViewActivity.finish();
    }


    /**
     * 获取配置信息接口
     */
    @InvokeJavaInterface("getConfiguration")
    public void getConfiguration(@ParamCallback JavaInterfaces4JS.IContentJSCallback contentJSCallback) {
        // Lets the page pick its environment: the reply content is "release" when PropertiesUtil
        // reports release mode and "debug" in every other case.
        if (PropertiesUtil.isReleaseMode()) {
            contentJSCallback.callback(OK, "release");
        } else {
            contentJSCallback.callback(OK, "debug");
        }
    }


    /**
     * 原生跳转通用方法
     */
    @InvokeJavaInterface("goToActivity")
    public void goToActivity(@Param("controllerName-android") String controllerName,
                             @Param("additonParams") JSONObject additonParams,
                             @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {

        // A null class name fails at once; otherwise the name must be a fully qualified class that
        // Class.forName can load, and a ClassNotFoundException answers FAILED and stops before any
        // intent is built.
        if (controllerName != null) {
            Class acz = null;
            try {
                acz = Class.forName(controllerName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                responseStatusCallback.callbackResponse(FAILED);
                return;
            }
            Intent intent = new Intent(mBaseWebViewActivity, acz);
            // Every launch carries the fixed extras tig and hlwjr_intent so the target screen can
            // see it was opened from this bridge.
            intent.putExtra("tig", "AddBollNetActivity");
            // hlwjr_intent is "2" only when the current page URL contains the icbcinfo.html path,
            // and "1" for all other pages.
            if (mBaseWebViewActivity.str_url.contains("webhtml5/bankpay/icbc/icbcinfo.html")) {
                intent.putExtra("hlwjr_intent", "2");
            } else {
                intent.putExtra("hlwjr_intent", "1");
            }
            // checkPacketParams yields "" for non-packet screens, and "" or null when no type is
            // given; TextUtils.isEmpty covers both, so the type extra is added only when a real
            // value exists.
            String type = checkPacketParams(controllerName, additonParams);
            if (!TextUtils.isEmpty(type)) {
                intent.putExtra("type", type);
            }
            // The reply is sent right after the launch request, so OK means the activity was
            // started, not that it returned a result.
            mBaseWebViewActivity.startActivityForResult(intent, JS4RESULTCODE);
            responseStatusCallback.callbackResponse(OK);

            try {
                // For the real-name pay-password screen, AllH5Activity is also taken out of
                // ActivityList after the launch.
                if (acz.equals(RevisePayPWDWithRealNameActivity.class)) {
                    ActivityList.removeActivity(AllH5Activity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            responseStatusCallback.callbackResponse(FAILED);
        }
    }

    /**
     * 根据Packet页面的参数返回对应的type
     */
    private String checkPacketParams(String controllerName, JSONObject additonParams) {

        // Returns a type only for packet screens: the class name must contain "PacketActivity" and
        // params must be non-null, otherwise "" comes back.
        if (additonParams != null) {

            if (controllerName.contains("PacketActivity")) {
                // The JSON object is reserialised and parsed by GsonUtils into a string map, then
                // its entries are copied into a raw HashMap that is searched for the type key.
                String params = additonParams.toString();
                Map<String, String> listMap = GsonUtils.gsonToMapsString(params);
                Iterator iter = listMap.entrySet().iterator();

                Map map = new HashMap();

                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();

                    map.put(key, val);
                }

                // Example: name "a.b.PacketActivity" with params {"type":"2","x":"y"} returns "2";
                // the same params with "a.b.HomeActivity" return "", and params without a type key
                // also return "".
                if (map.containsKey("type")) {
                    return (String) map.get("type");
                }

            }
        }

        return "";
    }


    /**
     * 获取请求头信息接口
     */
    @InvokeJavaInterface("getHttpHeader")
    public void getHttpHeader(@ParamCallback JavaInterfaces4JS.IGetBaseDataJSCallback2 responseStatusCallback) {

        // A fresh ApiRequest4JS is built per call, so each reply reflects the values it reads at
        // that moment.
        ApiRequest4JS api4JS = new ApiRequest4JS(mBaseWebViewActivity);

        // The twelve values are passed by position, so their order must match the parameter order
        // declared in IGetBaseDataJSCallback2, which names each one for the page.
        responseStatusCallback.callback(OK, api4JS.getAPPVERSION(),
                api4JS.getUSER_ID(), api4JS.getCLIENTVERSION(), api4JS.getPLAT(),
                api4JS.getSDKVERSION(), api4JS.getSESSIONID(), api4JS.getACTIVITY_AREA(),
                api4JS.getCITY_CODE(), api4JS.getPAY_PWD_LV(), api4JS.getMBL_NO(),
                api4JS.getUSER_ICON(), api4JS.getALSNM());

    }

    /**
     * 获取基础数据接口
     */
    @InvokeJavaInterface("getBaseData")
    public void getBaseData(@ParamCallback JavaInterfaces4JS.IGetDataStatusCallback responseStatusCallback) {

        // Four stored values are returned as they are, possibly empty; this call never answers
        // FAILED. PAY_PWD_LV here is the key that updateUserInfo writes.
        String Province_CodeNum = SharePreStore.get(mBaseWebViewActivity, "Province_CodeNum");
        String PAY_PWD_LV = SharePreStore.get(mBaseWebViewActivity, "PAY_PWD_LV");
        String WHITE_LIST_UUID = SharePreStore.get(mBaseWebViewActivity, "WHITE_LIST_UUID");
        String ALSNM = SharePreStore.get(mBaseWebViewActivity, "ALSNM");
        responseStatusCallback.callbackResponse(OK, Province_CodeNum, PAY_PWD_LV, WHITE_LIST_UUID, ALSNM);
    }


    /**
     * 设置标题栏样式接口
     */
    @InvokeJavaInterface("setNavigationBarStyle")
    public void setNavigationBarStyle(@Param("imageUrl") String imageUrl,
                                      @Param("backgroundColor") String backgroundColor,
                                      @Param("alpha") String alpha,
                                      @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {

        // The three style strings go to the activity unchecked; parsing and empty handling are
        // left to resetTitleView, and OK is always returned.
        mBaseWebViewActivity.resetTitleView(imageUrl, backgroundColor, alpha);
        responseStatusCallback.callbackResponse(OK);
    }


    /**
     * 设置标题栏右侧按钮接口
     */
    @InvokeJavaInterface("setNavigationBarItems")
    public void setNavigationBarItems(@Param("imageUrl") String imageUrl,
                                      @Param("text") String text,
                                      @Param("methodName") String methodName,
                                      @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {

        // methodName is stored by the activity with the button, so a tap on the right-hand item
        // can call back into that script function.
        mBaseWebViewActivity.resetRightTitleView(imageUrl, text, methodName);
        responseStatusCallback.callbackResponse(OK);
    }


    /**
     * 关闭当前webview方法
     */
    @InvokeJavaInterface("closeWebView")
    public void closeWebView(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {

        // After finishing the page, posts a WebViewActvityResultModel tagged with
        // PayChooseActivity.TAG so that screen can react to the web view closing.
        mBaseWebViewActivity.finish();
        EleBusUtils.getInstance().post(new EleEvent.WebViewActvityResultModel(PayChooseActivity.TAG));
        responseStatusCallback.callbackResponse(OK);
    }


    /**
     * 分享内容接口
     */
    @InvokeJavaInterface("shareContent")
    public void shareContent(@Param("type") int type,
                             @Param("version") int version,
                             @Param("url") String shareUrl,
                             @Param("title") String title,
                             @Param("ORDERID") String ORDERID,
                             @Param("ACTIVITY_TYPE") String ACTIVITY_TYPE,
                             @Param("desc") String subTitle,
                             @Param("image") String iconUrl,
                             @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {

        // All share fields are passed through to the activity in declared order; the reply is OK
        // once the request is handed over, not when sharing completes.
        mBaseWebViewActivity.shareContent(type, version, shareUrl, title, ORDERID, ACTIVITY_TYPE, subTitle,iconUrl);
        responseStatusCallback.callbackResponse(OK);
    }


    /**
     * 网络请求
     */
    @InvokeJavaInterface("requestAysnc")
    public void requestAysnc(@Param("apiUrl") String method,
                             @Param("apiParams") JSONObject parameter,
                             @ParamCallback JavaInterfaces4JS.IContentJSCallback responseStatusCallback) {

        // A new IGamePresenter is created per request and given the callback, so the page's answer
        // comes from the presenter when the API call finishes.
        new IGamePresenter(mBaseWebViewActivity).executeApi(method, parameter, responseStatusCallback);
    }


    /**
     * 调用银联支付接口
     */
    @InvokeJavaInterface("unionPay")
    public void unionPay(
            @Param("orderid") String orderid,
            @Param("mode") String paymentModel,
            @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // Starts payment for the given order and mode through the activity; OK only confirms the
        // start, not the payment outcome.
        mBaseWebViewActivity.startPay(orderid, paymentModel);
        responseStatusCallback.callbackResponse(OK);

    }


    /**
     * 传递是否强制修改支付密码信息
     */
    @InvokeJavaInterface("updateUserInfo")
    public void updateUserInfo(
            @Param("PAY_PWD_LV") String payPWDLv) {
        // Takes no callback; an empty or null value is ignored, so the previously stored
        // PAY_PWD_LV stays unchanged and getBaseData keeps returning it.
        if (!TextUtils.isEmpty(payPWDLv)) {

            SharePreStore.save(mBaseWebViewActivity, "PAY_PWD_LV", payPWDLv);
        }
    }


    /**
     * 人脸识别接口
     */
    @InvokeJavaInterface("openFaceCertify")
    public void openFaceCertify(@ParamCallback JavaInterfaces4JS.IGetFaceCertifyDataCallback responseStatusCallback) {
        // Storage and camera permissions are requested together; the liveness screen is opened
        // only from the varargs onPermissionGranted overload.
        PermissionUtil.getInstance().request(mBaseWebViewActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted(String... permissions) {
                Intent intent = new Intent(mBaseWebViewActivity, LivenessActivity.class);
                // The marker extra has the same string as key and value so LivenessActivity can
                // tell this launch from its other callers.
                intent.putExtra("AllH5Activity_hulianwangjinrong_LivenessActivty", "AllH5Activity_hulianwangjinrong_LivenessActivty");
                DispatchActivityUtils.launch(mBaseWebViewActivity, intent);
                // The subscription is made in the same call that launches the screen, so the
                // SwipFaceEvent that screen posts has a listener.
                Observable observable = EleBusUtils.getInstance().register(EleEvent.SwipFaceEvent.class);
                observable.subscribe(new Action1<EleEvent.SwipFaceEvent>() {
                    @Override
                    public void call(EleEvent.SwipFaceEvent swipFaceEvent) {
                        // Unregisters on the first event so one face capture produces one reply;
                        // the reply carries the IMAGE_BEST and IMAGE_ENV fields of that event.
                        EleBusUtils.getInstance().unregister(EleEvent.SwipFaceEvent.class, observable);
                        responseStatusCallback.callbackResponse(OK, swipFaceEvent.IMAGE_BEST, swipFaceEvent.IMAGE_ENV);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }

            @Override
            public void onRationalShow(String... permissions) {

            }

            @Override
            public void onPermissionGranted() {

            }
        });

    }


    /**
     * 自行管理回退标识
     */
    @InvokeJavaInterface("handleBackBySelf")
    public void handleBackBySelf(@Param("boolean") String boolean1,
                                 @Param("methodName") String methodName,
                                 @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {

        // mBaseWebViewActivity is declared as AllH5Activity, so this check passes whenever the
        // field is set; flag and methodName go to the activity as received strings.
        if (mBaseWebViewActivity instanceof AllH5Activity) {
            mBaseWebViewActivity.handleBackBySelf(boolean1, methodName);
        }
        responseStatusCallback.callbackResponse(OK);
    }


    /**
     * 跳转生活缴费
     */
    @InvokeJavaInterface("goLifePay")
    public void goLifePay(@Param("TYPE") String Type,
                          @Param("PROVINCE_CODE") String ProvinceCode,
                          @Param("CUSTOME_ID") String customer_id,
                          @Param("ART_NO") String art_no,
                          @Param("PAYABLE_DATE") String payable_date,
                          @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {

        // The five bill fields go to the activity in declared order; OK is returned right after
        // the hand-off.
        mBaseWebViewActivity.gotoLifePay(Type, ProvinceCode,customer_id,art_no,payable_date);
        responseStatusCallback.callbackResponse(OK);
    }


    /**
     * 获取之前保存的定位信息
     */
    @InvokeJavaInterface("getLocaltion")
    public void getLocaltion(@ParamCallback IGetLocationJSCallback responseStatusCallback) {
        // Reads coordinates saved earlier rather than locating; if either is empty the reply is
        // FAILED with two empty strings, so a partly saved pair is never returned.
        String Longitude = SharePreStore.get(mBaseWebViewActivity, "Longitude");
        String Latitude = SharePreStore.get(mBaseWebViewActivity, "Latitude");
        if (TextUtils.isEmpty(Latitude) || TextUtils.isEmpty(Longitude)) {
            responseStatusCallback.callback(FAILED, "", "");

        } else {

            responseStatusCallback.callback(OK, Longitude, Latitude);
        }
    }

    /**
     * 获取当前定位信息
     */
    @InvokeJavaInterface("getCurrentLocaltion")
    public void getCurrentLocaltion(@ParamCallback IGetLocationJSCallback iGetLocationJSCallback) {

        // Location permissions are requested; here the work sits in the no-argument
        // onPermissionGranted overload while the varargs overload is empty.
        PermissionUtil.getInstance().request(mBaseWebViewActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                //实例化定位客户端
                final AMapLocationClient mLocationClient = new AMapLocationClient(mBaseWebViewActivity);
                //实例化定位回调接口
                AMapLocationListener mLocationListener = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {

                        // An AMap error code of 0 marks a valid fix; coordinates become strings by
                        // concatenation, e.g. longitude 116.397 is sent as "116.397".
                        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                            iGetLocationJSCallback.callback(OK, amapLocation.getLongitude() + "", amapLocation.getLatitude() + "");

                        } else {
                            iGetLocationJSCallback.callback(FAILED, "", "");

                        }
                        // Stopping and destroying the client after the first answer releases it,
                        // so each request uses and frees its own client.
                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                    }
                };
                //获取定位参数设置对象
                AMapLocationClientOption mOption = new AMapLocationClientOption();
                //设置定位回调
                mLocationClient.setLocationListener(mLocationListener);
                //设置高精度定位模式
                mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //只获取一次定位结果
                mOption.setOnceLocation(true);
                //定位间隔，单位：ms
                mOption.setInterval(60000);
                // With setOnceLocation(true) only one result is delivered, so the 60000 ms
                // interval does not cause repeated callbacks.
                mLocationClient.setLocationOption(mOption);
                //开始定位
                mLocationClient.startLocation();

            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }

            @Override
            public void onPermissionGranted(String... permissions) {

            }

            @Override
            public void onRationalShow(String... permissions) {

            }
        });

    }

    /**
     * 取tokenkey
     */
    @InvokeJavaInterface("getToken")
    public void getToken(@ParamCallback IGetTokenJSCallback responseStatusCallback) {
        // The value stored under SERCOD is returned as content; an empty or missing value answers
        // FAILED with "".
        String token = SharePreStore.get(mBaseWebViewActivity, "SERCOD");
        if (TextUtils.isEmpty(token)) {
            responseStatusCallback.callback(FAILED, "");

        } else {

            responseStatusCallback.callback(OK, token);
        }
    }

    /**
     * 传递页面启动时携带的data数据
     */
    @InvokeJavaInterface("getQueryData")
    public void getQueryData(@ParamCallback IGetTokenJSCallback responseStatusCallback) {

        // Reuses IGetTokenJSCallback, so the launch intent's data extra reaches the page under the
        // key content; a missing extra gives null and FAILED.
        String data = mBaseWebViewActivity.getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            responseStatusCallback.callback(FAILED, "");

        } else {

            responseStatusCallback.callback(OK, data);
        }
    }

    /**
     * 身份证识别
     *
     * @param type 扫描的证件面，为空时默认为0
     */
    @InvokeJavaInterface("scanIDCard")
    public void scanIDCard(@ParamCallback JavaInterfaces4JS.IScanIDCardDataCallback idCardCallback, @Param("type") final String type) {

        // Only the camera permission is requested before the ID card scanner opens.
        PermissionUtil.getInstance().request(mBaseWebViewActivity, new String[]{Manifest.permission.CAMERA}, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted(String... permissions) {
                Intent intent = new Intent(mBaseWebViewActivity, IDCardScanActivity.class);
                intent.putExtra("AllH5Activity_IDCardScanActivity", "AllH5Activity_IDCardScanActivity");
                intent.putExtra("isvertical", true);
                // An empty or null type selects side 0; "1" selects side 1. A non-numeric value
                // makes Integer.parseInt throw NumberFormatException before the scanner starts.
                int sideType = TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
                intent.putExtra("side", sideType);
                DispatchActivityUtils.launch(mBaseWebViewActivity, intent);
                Observable observable = EleBusUtils.getInstance().register(EleEvent.IDCardScanEvent.class);
                observable.subscribe(new Action1<EleEvent.IDCardScanEvent>() {
                    @Override
                    public void call(EleEvent.IDCardScanEvent idCardScanEvent) {
                        // A null event or empty idCardImg answers FAILED; otherwise the image
                        // string is returned. The reply is sent before the listener is
                        // unregistered.
                        if (idCardScanEvent == null || TextUtils.isEmpty(idCardScanEvent.idCardImg)) {
                            idCardCallback.callbackResponse(FAILED);
                        } else {
                            idCardCallback.callbackResponse(OK, idCardScanEvent.idCardImg);
                        }

                        EleBusUtils.getInstance().unregister(EleEvent.IDCardScanEvent.class, observable);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }

            @Override
            public void onRationalShow(String... permissions) {

            }

            @Override
            public void onPermissionGranted() {

            }
        });

    }

    /**
     * 银行卡识别
     */
    @InvokeJavaInterface("scanBankCard")
    public void scanBankCard(@ParamCallback JavaInterfaces4JS.IScanBankCardDataCallback scanBankCardDataCallback) {

        // The camera permission check goes through SystemUtil rather than PermissionUtil; its
        // callback has a single grant method, where the scanner is launched.
        SystemUtil.cameraPromissionIfRefuse(mBaseWebViewActivity, new SystemUtil.PermissionGranted() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(mBaseWebViewActivity, BankCardScanActivity.class);
                // Both scanner flags are false and the marker extra lets BankCardScanActivity
                // recognise this caller.
                intent.putExtra("key_isdebuge", false);
                intent.putExtra("key_isallcard", false);
                intent.putExtra("AllH5Activity_BankCardScanActivity", "AllH5Activity_BankCardScanActivity");
                DispatchActivityUtils.launch(mBaseWebViewActivity, intent);
                Observable observable = EleBusUtils.getInstance().register(EleEvent.ScanBankCardEvent.class);
                observable.subscribe(new Action1<EleEvent.ScanBankCardEvent>() {
                    @Override
                    public void call(EleEvent.ScanBankCardEvent scanBankCardEvent) {
                        // An empty bankCardId counts as a failed scan; one event gives one reply
                        // and then removes this subscription.
                        if (scanBankCardEvent == null || TextUtils.isEmpty(scanBankCardEvent.bankCardId)) {
                            scanBankCardDataCallback.callbackResponse(FAILED);
                        } else {
                            scanBankCardDataCallback.callbackResponse(OK, scanBankCardEvent.bankCardId);
                        }

                        EleBusUtils.getInstance().unregister(EleEvent.ScanBankCardEvent.class, observable);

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
     * 系统浏览器打开H5
     */
    @InvokeJavaInterface("openUrlInBrowser")
    public void openUrlInBrowser(@Param("url") String url, @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback) {
        // An empty or null url answers FAILED without calling the activity; any other string is
        // passed on as given.
        if (TextUtils.isEmpty(url)) {
            responseStatusCallback.callbackResponse(FAILED);
        } else {
            mBaseWebViewActivity.openUrlInBrowser(url);
            responseStatusCallback.callbackResponse(OK);
        }
    }


    /**
     * Asks the activity to check availability for the given user and province code; provinceName
     * is received but not forwarded, and OK is sent without waiting for the check.
     */
    @InvokeJavaInterface("jumpPayment")
    public void jumpPayment(@Param("powerUserID") String powerUserID, @Param("provinceCode") String provinceCode, @Param("provinceName") String provinceName, @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback){

        mBaseWebViewActivity.queryToJudgeServerAvailable(powerUserID,provinceCode);
        responseStatusCallback.callbackResponse(OK);
    }

    /**
     * 查询跳转注销页面
     */
    @InvokeJavaInterface("checkCancellationStatus")
    public void checkCancellationStatus(
            @ParamCallback JavaInterfaces4JS.IResponseStatusCallback responseStatusCallback,
            @Param("applyNo") String applyNo) {
        // OK is sent first, then the log-off screen starts with applyNo under APPLYNO and this
        // page is finished.
        responseStatusCallback.callbackResponse(OK);
        Intent intent = new Intent(mBaseWebViewActivity, LogOffMainActivity.class);
        intent.putExtra("APPLYNO", applyNo);
        mBaseWebViewActivity.startActivity(intent);
        mBaseWebViewActivity.finish();
    }

    /**
     * @param showtype 为1时显示分享图标，否则隐藏
     */

    @InvokeJavaInterface("shareConfigForAndroid")
    public void shareConfigForAndroid(@Param("showtype") int showtype) {

        // Only the value 1 shows the share icon; 0 or any other number hides it, and no reply is
        // sent.
        if (showtype == 1) {
            mBaseWebViewActivity.showShareImage(true);

        } else {
            mBaseWebViewActivity.showShareImage(false);

        }


    }

    @InvokeJavaInterface("TKOpenPluginManager")
    public void TKOpenPluginManager(@Param("url") String url, @ParamCallback JavaInterfaces4JS.IGetSessionJSCallback responseUrlCallback) {
        // 通过TK开放插件打开指定url
        TKOpenPluginManager.start(mBaseWebViewActivity, url, null);
        // The reply is OK with content "success" right after start is called, whatever happens in
        // the plugin.
        responseUrlCallback.callback(OK, "success");
    }


    /**
     * Api请求回调
     */
    public interface IRequestApiCallBack extends JavaInterfaces4JS.IResponseStatusCallback {
        /**
         * Adds a callback variant that returns a HtmlGameBean under the key data alongside the
         * status.
         */
        void callback(@ParamResponseStatus ResponseStatus status, @Param("data") HtmlGameBean data);
    }

    /**
     * Header请求回调
     */
    public interface IResponseHeaderCallback {
        /**
         * Returns the province code and pay-password level as named values; the signature matches
         * the nested IResponseStatusCallback below.
         */
        void callbackResponse(@ParamResponseStatus ResponseStatus status,
                              @Param("PROVINCE_CODE") String PROVINCE_CODE,
                              @Param("PAY_PWD_LV") String PAY_PWD_LV);
    }


    /**
     * 请求回调
     */
    public interface IResponseStatusCallback {
        /**
         * Not the JavaInterfaces4JS.IResponseStatusCallback the bridge methods above take; this
         * nested type has the same shape as IResponseHeaderCallback.
         */
        void callbackResponse(@ParamResponseStatus ResponseStatus status,
                              @Param("PROVINCE_CODE") String PROVINCE_CODE,
                              @Param("PAY_PWD_LV") String PAY_PWD_LV);
    }


    /**
     * 取经纬度
     */
    public interface IGetLocationJSCallback extends JavaInterfaces4JS.IResponseStatusCallback {
        /**
         * Used by getLocaltion and getCurrentLocaltion; longitude comes before latitude and both
         * are strings, empty on failure.
         */
        void callback(@ParamResponseStatus ResponseStatus status,
                      @Param("longitude") String longitude,
                      @Param("latitude") String latitude
        );
    }

    /**
     * 取tokenkey
     */
    public interface IGetTokenJSCallback extends JavaInterfaces4JS.IResponseStatusCallback {
        /**
         * Used by getToken and getQueryData; the single value is always sent under the key
         * content.
         */
        void callback(@ParamResponseStatus ResponseStatus status,
                      @Param("content") String content
        );
    }
}
