/*
 * Exposes native Android operations to JavaScript running in a web page hosted by one activity.
 * Each public method carries an @InvokeJavaInterface name and answers through a callback interface
 * whose @Param names label the values sent back. The constructor stores the hosting activity and
 * its application context, and records whether the host is a photovoltaic or a yearly-billing
 * page, which changes what getBaseData returns. Most methods either read stored values through
 * SharePreStore or cast the activity to a known page type and forward the call. The scanner and
 * face-capture methods launch another activity and answer only once a matching event arrives on
 * the EleBusUtils bus.
 */
package cn.com.zalnevex.pay.base.javajsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountListActivity;
import cn.com.zalnevex.pay.activity.havethreegifts.ApiRequest4JS;
import cn.com.zalnevex.pay.activity.havethreegifts.CommWebTitle;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.newbill.ElectronicBillingActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.base.javajsbridge.jsnative.bean.HtmlGameBean;
import cn.com.zalnevex.pay.base.javajsbridge.jsnative.presenter.IGamePresenter;
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.IntelligentCommonSignActivity;
import cn.com.zalnevex.pay.business.jsbilling.JsYearBillingWebActivity;
import cn.com.zalnevex.pay.business.jsbilling.bean.UserListBean;
import cn.com.zalnevex.pay.business.jsbilling.bean.UserListDetailsRec;
import cn.com.zalnevex.pay.business.photovoltaic.PhotovoltaicWebActivity;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.PhotovoltaicItemResponse;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.LivenessActivity;
import cn.com.zalnevex.pay.moudle.thirdsdk.bankcard.BankCardScanActivity;
import cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk.IDCardScanActivity;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.request.RequestHeader;
import cn.com.zalnevex.pay.shardpreference.ConfigShardPreference;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SystemUtil;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.javajsbright.ResponseStatus;
import com.msj.javajsbright.annotation.InvokeJavaInterface;
import com.msj.javajsbright.annotation.Param;
import com.msj.javajsbright.annotation.ParamCallback;
import com.msj.javajsbright.annotation.ParamResponseStatus;
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class JavaInterfaces4JS extends  BaseJavaInterfacesJs{
    /**
     * Request code passed to startActivityForResult by goToActivity, so the host activity can
     * recognise results coming back from pages the script opened.
     */
    public static final int JS4RESULTCODE = 9;
    CommWebTitle commWebTitle;

    public interface ITest1JSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param Person person);
    }

    /**
     * Set once in the constructor when the host is a PhotovoltaicWebActivity; getBaseData then
     * returns the stored photovoltaic list.
     */
    private boolean isPhotovoltaic = false;
    /**
     * Set in the constructor only when the host is a JsYearBillingWebActivity and not a
     * photovoltaic page; getBaseData then returns the UserListBean records.
     */
    private boolean talg = false;
    private  Activity mBaseWebViewActivity;

    /**
     * Only one of the two flags can be set, because the checks form an else-if chain. If the
     * activity matches neither type, getBaseData falls through to the ApiRequest4JS branch.
     */
    public JavaInterfaces4JS(Activity mBaseWebViewActivity) {
        super(mBaseWebViewActivity);
        this.mBaseWebViewActivity = mBaseWebViewActivity;

        if (mBaseWebViewActivity instanceof PhotovoltaicWebActivity) {
            isPhotovoltaic = true;
        }else if (mBaseWebViewActivity instanceof JsYearBillingWebActivity){
            talg = true;
        }

        // The application context, rather than the activity, is used for SharePreStore reads and
        // for launching LoginActivity in appLogout. That launch therefore needs
        // FLAG_ACTIVITY_NEW_TASK.
        context = mBaseWebViewActivity.getApplicationContext();

    }

    public static class Person {
        @Param("name")
        String name;
        @Param("age")
        public int age;

        public Person() {

        }

        public Person(String name, int age) {
            this.name = name;
            this.age = age;
        }
    }



    /**
     * Base callback for replies that carry only a status. Several sub-interfaces add overloads of
     * callbackResponse, so a one-argument call still resolves to this method.
     */
    public interface IResponseStatusCallback {
        void callbackResponse(@ParamResponseStatus ResponseStatus responseStatus);
    }

    public interface ITestJSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("list") String result);
    }

    public interface IContentJSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("content") String result);
    }


    public interface IGetSessionJSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("content") String result);
    }

    /**
     * Sends the full RequestHeader object together with the same twelve labelled fields that
     * IGetBaseDataJSCallback2 sends.
     */
    public interface IGetHttpHeaderJSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus,
                      @Param("requestHeader") RequestHeader requestHeader,
                      @Param("APPVERSION") String appversion,
                      @Param("USERID") String userId,
                      @Param("CLIENTVERSION") String clientVersion,
                      @Param("PLAT") String plat,
                      @Param("SDKVERSION") String sdkVersion,
                      @Param("SESSIONID") String sessionId,
                      @Param("ACTIVITY_AREA") String activityArea,
                      @Param("CITY_CODE") String cityCode,
                      @Param("PAY_PWD_LV") String payPwdLv,
                      @Param("MBL_NO") String mblNo,
                      @Param("USER_ICON") String userIcon,
                      @Param("ALSNM") String alsnm);
    }


    public interface IGWJRJSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("content") String result);
    }

    /**
     * Used by getBaseData on ordinary pages; MBL_NO arrives here already passed through
     * AtbashAndBas64cryptor.encryptor.
     */
    public interface IGetBaseDataJSCallback2 extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus,
                      @Param("APPVERSION") String appversion,
                      @Param("USERID") String userId,
                      @Param("CLIENTVERSION") String clientVersion,
                      @Param("PLAT") String plat,
                      @Param("SDKVERSION") String sdkVersion,
                      @Param("SESSIONID") String sessionId,
                      @Param("ACTIVITY_AREA") String activityArea,
                      @Param("CITY_CODE") String cityCode,
                      @Param("PAY_PWD_LV") String payPwdLv,
                      @Param("MBL_NO") String mblNo,
                      @Param("USER_ICON") String userIcon,
                      @Param("ALSNM") String alsnm);
    }

    /**
     * Used by getBaseData on photovoltaic and yearly-billing pages: a JSON array string under
     * "list", plus the stored USER_ID and SERCOD.
     */
    public interface IGetBaseDataJSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("list") String list,
                      @Param("USERID") String userId,
                      @Param("SERCOD") String sercod);
    }


    private Context context;



    @InvokeJavaInterface("getSession")
    public void getSession(@ParamCallback IGetSessionJSCallback callback) {
        // The page gets the session id only when the stored value is non-empty. After appLogout
        // saves an empty string here, this method answers FAILED with no content.
        String sessionId = SharePreStore.get(context, "tempSessionId");

        if (!TextUtils.isEmpty(sessionId)) {
            callback.callback(ResponseStatus.OK, sessionId);
        } else {
            callback.callbackResponse(ResponseStatus.FAILED);
        }
    }

    @InvokeJavaInterface("appLogout")
    public void appLogout(@ParamCallback IResponseStatusCallback callback) {
        // Both values are overwritten with empty strings rather than removed, which is what makes
        // getSession report FAILED afterwards.
        SharePreStore.save(context, "tempUserId", "");
        SharePreStore.save(context, "tempSessionId", "");

        // Finishes every non-null activity held in ActivityList. Null entries are skipped, so a
        // slot left empty in the list does not stop the loop.
        for (int i = 0; i < ActivityList.activityList.size(); i++) {
            if (ActivityList.activityList.get(i) != null) {
                ActivityList.activityList.get(i).finish();
            }
        }

        // The page gets OK before LoginActivity is started, and this happens after the other
        // activities have been told to finish.
        callback.callbackResponse(ResponseStatus.OK);
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @InvokeJavaInterface("goBack")
    public void goBack(@ParamCallback IResponseStatusCallback callback) {
        // The reply is sent before finish() so the callback runs while the host activity is still
        // alive.
        callback.callbackResponse(ResponseStatus.OK);

        mBaseWebViewActivity.finish();
    }

    //关闭当前webview
    @InvokeJavaInterface("closeWebView")
    public void closeWebView(@ParamCallback IResponseStatusCallback callback) {
        // Same order as goBack: reply first, then finish the host activity.
        callback.callbackResponse(ResponseStatus.OK);

        mBaseWebViewActivity.finish();
    }


    /**
     * Adds a callbackResponse overload that carries province code, pay password level, white-list
     * id and ALSNM as labelled fields.
     */
    public interface IGetDataStatusCallback extends IResponseStatusCallback {
        void callbackResponse(@ParamResponseStatus ResponseStatus responseStatus,
                              @Param("PROVINCE_CODE") String PROVINCE_CODE,
                              @Param("PAY_PWD_LV") String PAY_PWD_LV,
                              @Param("WHITE_LIST_UUID") String WHITE_LIST_UUID,
                              @Param("ALSNM") String ALSNM);
    }




    @InvokeJavaInterface("getBaseData")
    public void getBaseData(@ParamCallback IGetBaseDataJSCallback callback,@ParamCallback IGetBaseDataJSCallback2 callback1) {
        // USER_ID is read through ElectricPayApplication.getContext(), while SERCOD below uses the
        // stored application context. Both are sent only in the first two branches.
        String userId = SharePreStore.get(ElectricPayApplication.getContext(), "USER_ID");
        String sercod = SharePreStore.get(context, "SERCOD");

        // Chooses the reply by the flags set in the constructor. Photovoltaic and billing pages
        // get a JSON list through callback, and every other page gets the twelve ApiRequest4JS
        // fields through callback1. Each call answers through exactly one of the two callbacks.
        if (isPhotovoltaic) {
            List<PhotovoltaicItemResponse.Entity> list = ConfigShardPreference.getInstance().getList();
            // GsonUtils.toJson turns the stored entity list into the JSON string sent under
            // "list".
            callback.callback(ResponseStatus.OK, GsonUtils.toJson(list),userId,sercod);




        } else if (talg) {
            List<UserListDetailsRec> list = UserListBean.getInstance().getREC();
            callback.callback(ResponseStatus.OK, GsonUtils.toJson(list),userId,sercod);
        } else {
            // ApiRequest4JS is built from the application context, and each getter supplies one of
            // the labelled fields in the order IGetBaseDataJSCallback2 declares them.
            ApiRequest4JS api = new ApiRequest4JS(context);
            SharePreStore.get(context, "tempUserId");
            callback1.callback(ResponseStatus.OK,
                    api.getAPPVERSION(),api.getUSER_ID(),api.getCLIENTVERSION(),api.getPLAT(),
                    api.getSDKVERSION(),api.getSESSIONID(),api.getACTIVITY_AREA(),api.getCITY_CODE(),
                    api.getPAY_PWD_LV(),AtbashAndBas64cryptor.encryptor(api.getMBL_NO()),api.getUSER_ICON(),api.getALSNM()  );
        }



    }


    @InvokeJavaInterface("getHttpHeader")
    public void getHttpHeader(@ParamCallback IGetHttpHeaderJSCallback callback) {
        // The header comes from ApiRequest built on the application context, while the labelled
        // fields come from an ApiRequest4JS built on the host activity.
        ApiRequest request = new ApiRequest(context);
        RequestHeader requestHeader = request.getHeader();
        ApiRequest4JS request4JS = new ApiRequest4JS(mBaseWebViewActivity);


        // Unlike getBaseData, MBL_NO is sent here as returned by getMBL_NO, without going through
        // the encryptor.
        callback.callback(ResponseStatus.OK,requestHeader,
                request4JS.getAPPVERSION(),request4JS.getUSER_ID(),request4JS.getCLIENTVERSION(),
                request4JS.getPLAT(),request4JS.getSDKVERSION(),request4JS.getSESSIONID(),
                request4JS.getACTIVITY_AREA(),request4JS.getCITY_CODE(),request4JS.getPAY_PWD_LV(),
                request4JS.getMBL_NO(),request4JS.getUSER_ICON(),request4JS.getALSNM());

    }



    @InvokeJavaInterface("getConfiguration")
    public void getConfiguration(@ParamCallback IContentJSCallback callback) {
        // The page only learns the build mode, as the string "release" or "debug", from
        // PropertiesUtil.isReleaseMode().
        if (PropertiesUtil.isReleaseMode()) {
            callback.callback(ResponseStatus.OK, "release");
        } else {
            callback.callback(ResponseStatus.OK, "debug");
        }
    }

    /**
     * The script names the target by its fully qualified class name under
     * "controllerName-android". Any name Class.forName can load is started for a result with code
     * JS4RESULTCODE.
     */
    @InvokeJavaInterface("goToActivity")
    public void goToActivity(@Param("controllerName-android") String url,  @Param("provinceCode") String provinceCode,@ParamCallback IResponseStatusCallback callback) {

        if (url != null) {
            Class<?> commClass = null;
            // A ClassNotFoundException is only printed. commClass then stays null, and the null
            // check below turns that into a FAILED reply.
            try {
                commClass = Class.forName(url);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (commClass == null) {
                callback.callbackResponse(ResponseStatus.FAILED);
                return;
            }
            Intent intent = new Intent(mBaseWebViewActivity, commClass);
            // The province code travels under the extra "tig" and is put even when the page sent
            // none.
            intent.putExtra("tig", provinceCode);

            // A substring match on the class name, so for example a name ending in
            // AuthRealNameInActivity also gets PHOTOSTAT set to true.
            if (url.contains("AuthRealNameInActivity")) {
                intent.putExtra("PHOTOSTAT", true);
            }

            mBaseWebViewActivity.startActivityForResult(intent, JS4RESULTCODE);
            callback.callbackResponse(ResponseStatus.OK);
        } else {
            callback.callbackResponse(ResponseStatus.FAILED);
        }
    }

    @InvokeJavaInterface("openUrlStr")
    public void openUrlStr(@Param("urlStr") String urlStr,@ParamCallback IResponseStatusCallback callback) {
        // Null or empty strings are answered FAILED before any parsing.
        if (TextUtils.isEmpty(urlStr)) {
            callback.callbackResponse(ResponseStatus.FAILED);
            return;
        }

        Uri uri = Uri.parse(urlStr);

        if (uri == null) {
            callback.callbackResponse(ResponseStatus.FAILED);
            return;
        }

        String scheme = uri.getScheme();

        if (scheme == null) {
            callback.callbackResponse(ResponseStatus.FAILED);
            return;
        }

        if (scheme.contains("dlbapp")) {
            String path = uri.getHost();

            Set<String> queryParameterNames = uri.getQueryParameterNames();
            Iterator<String> iterator = queryParameterNames.iterator();

            Intent intent = new Intent(mBaseWebViewActivity, JumperUtils.convert(path));

            while (iterator.hasNext()) {
                String queryParameterName = iterator.next();

                // The redirectUrl parameter is Base64-decoded with Base64.DEFAULT and stored under
                // the extra "URL" rather than under its own name. Every other query parameter is
                // copied as a string under its own name.
                if ("redirectUrl".equals(queryParameterName)) {
                    intent.putExtra("URL", new String(Base64.decode(uri.getQueryParameter(queryParameterName), Base64.DEFAULT)));
                } else {
                    intent.putExtra(queryParameterName, uri.getQueryParameter(queryParameterName));
                }
            }

            mBaseWebViewActivity.startActivity(intent);
            callback.callbackResponse(ResponseStatus.OK);
        }else {
            callback.callbackResponse(ResponseStatus.FAILED);
        }
    }

    @InvokeJavaInterface("setNavigationBarStyle")
    public void setNavigationBarStyle(@Param("imageUrl") String imageUrl,
                                      @Param("backgroundColor")  String backgroundColor,
                                      @Param("alpha")  String alpha,@ParamCallback IResponseStatusCallback callback) {
        // Only three host page types can restyle their title bar. On any other host nothing
        // changes, yet the page still gets OK.
        if (mBaseWebViewActivity instanceof ThreeGiftsWebActivity) {
            ((ThreeGiftsWebActivity) mBaseWebViewActivity).resetTitleView(imageUrl, backgroundColor, alpha);
        } else if (mBaseWebViewActivity instanceof PhotovoltaicWebActivity) {
            ((PhotovoltaicWebActivity) mBaseWebViewActivity).resetTitleView(imageUrl, backgroundColor, alpha);
        } else if (mBaseWebViewActivity instanceof ElectronicBillingActivity) {
            ((ElectronicBillingActivity) mBaseWebViewActivity).resetTitleView(imageUrl, backgroundColor, alpha);
        }

        callback.callbackResponse(ResponseStatus.OK);
    }


    @InvokeJavaInterface("setNavigationBarItems")
    public void setNavigationBarItems(@Param("imageUrl") String imageUrl,
                                      @Param("text")  String text,
                                      @Param("methodName")  String methodName,
                                      @Param("textColor") String textColor,
                                      @ParamCallback IResponseStatusCallback callback) {
        // The photovoltaic page's resetRightTitleView takes no text colour, so textColor is
        // dropped for that host.
        if (mBaseWebViewActivity instanceof ThreeGiftsWebActivity) {
            ((ThreeGiftsWebActivity) mBaseWebViewActivity).resetRightTitleView(imageUrl, text, methodName,textColor);
        } else if (mBaseWebViewActivity instanceof PhotovoltaicWebActivity) {
            ((PhotovoltaicWebActivity) mBaseWebViewActivity).resetRightTitleView(imageUrl, text, methodName);
        } else if (mBaseWebViewActivity instanceof ElectronicBillingActivity) {
            ((ElectronicBillingActivity) mBaseWebViewActivity).resetRightTitleView(imageUrl, text, methodName, textColor);
        }

        callback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * The flag arrives as a string under the key "boolean" and is handed on unparsed, together
     * with the JavaScript method name the page will handle back presses with.
     */
    @InvokeJavaInterface("handleBackBySelf")
    public void handleBackBySelf(@Param("boolean") String flag,
                                      @Param("methodName")  String methodName,
                                      @ParamCallback IResponseStatusCallback callback) {
        if (mBaseWebViewActivity instanceof ThreeGiftsWebActivity) {
            ((ThreeGiftsWebActivity) mBaseWebViewActivity).handleBackBySelf(flag, methodName);
        } else if (mBaseWebViewActivity instanceof PhotovoltaicWebActivity) {
            ((PhotovoltaicWebActivity) mBaseWebViewActivity).handleBackBySelf(flag, methodName);
        } else if (mBaseWebViewActivity instanceof ElectronicBillingActivity) {
            ((ElectronicBillingActivity) mBaseWebViewActivity).handleBackBySelf(flag, methodName);
        }

        callback.callbackResponse(ResponseStatus.OK);
    }



    /**
     * Forwards to the binding-account list page only when that page is the host. The reply is OK
     * whatever the host type.
     */
    @InvokeJavaInterface("addEleAccount")
    public void addEleAccount(@ParamCallback IResponseStatusCallback callback) {
        if (mBaseWebViewActivity instanceof BindingAccountListActivity) {
            ((BindingAccountListActivity) mBaseWebViewActivity).addEleAccount();
        }

        callback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * Same pattern as addEleAccount: acts only on IntelligentCommonSignActivity hosts and always
     * replies OK.
     */
    @InvokeJavaInterface("openIntelligentElectricity")
    public void openIntelligentElectricity(@ParamCallback IResponseStatusCallback callback) {
        if (mBaseWebViewActivity instanceof IntelligentCommonSignActivity) {
            ((IntelligentCommonSignActivity) mBaseWebViewActivity).openIntelligentElectricity();
        }

        callback.callbackResponse(ResponseStatus.OK);
    }

    /**
     * Acts only when the host is AutoPaySignListActivity, and always replies OK.
     */
    @InvokeJavaInterface("openAutoPayment")
    public void openAutoPayment(@ParamCallback IResponseStatusCallback callback) {
        if (mBaseWebViewActivity instanceof AutoPaySignListActivity) {
            ((AutoPaySignListActivity) mBaseWebViewActivity).openAutoPayment();
        }

        callback.callbackResponse(ResponseStatus.OK);
    }

    @InvokeJavaInterface("learnMore")
    public void learnMore(@ParamCallback IResponseStatusCallback callback) {
        // The two type checks are independent ifs, not an else-if chain, so each matching host
        // type gets its own learnMore call before the single OK reply.
        if (mBaseWebViewActivity instanceof IntelligentCommonSignActivity) {
            ((IntelligentCommonSignActivity) mBaseWebViewActivity).learnMore();
        }

        if (mBaseWebViewActivity instanceof AutoPaySignListActivity) {
           ((AutoPaySignListActivity) mBaseWebViewActivity).learnMore();
        }

        callback.callbackResponse(ResponseStatus.OK);
    }


    @InvokeJavaInterface("shareContent")
    public void shareContent(@Param("type") int type, @Param("version") int version,
                             @Param("url") String url, @Param("title") String title,
                             @Param("desc") String desc, @Param("image") String image,
                             @ParamCallback IResponseStatusCallback callback) {


         // Only the three-gifts page can share. The share fields are handed to it unchanged, and
         // other hosts just get OK.
         if (mBaseWebViewActivity instanceof ThreeGiftsWebActivity) {
            ((ThreeGiftsWebActivity) mBaseWebViewActivity).shareContent(type,version,url,title,desc,image);
        }

         callback.callbackResponse(ResponseStatus.OK);
    }


    public interface IGetLocationJSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus,
                      @Param("longitude") String longitude,
                      @Param("latitude") String latitude);
    }

    /**
     * Carries the stored SERCOD value under "content"; getToken fills it.
     */
    public interface IGetTokenJSCallback extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus,@Param("content") String token);
    }

    public interface IRequestApiCallBack extends IResponseStatusCallback {
        void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("data") HtmlGameBean gameResponse);
    }

    @InvokeJavaInterface("requestAysnc")
    public void requestAysnc(@Param("apiUrl") String apiUrl, @Param("apiParams") JSONObject data, @ParamCallback IContentJSCallback callBack) {

        // Delegates the request to IGamePresenter, which receives the page's callback. This method
        // returns at once, and the reply comes from the presenter when the call finishes.
        new IGamePresenter(context).executeApi(apiUrl, data, callBack);
    }



    /**
     * Overloads callbackResponse with the two captured images, so openFaceCertify can return both
     * under "image_best" and "image_env".
     */
    public interface IGetFaceCertifyDataCallback extends IResponseStatusCallback {
        void callbackResponse(@ParamResponseStatus ResponseStatus responseStatus,
                              @Param("image_best") String image_best,
                              @Param("image_env") String image_env);
    }

    @InvokeJavaInterface("openFaceCertify")
    public void openFaceCertify(@ParamCallback IGetFaceCertifyDataCallback responseStatusCallback){
        // Storage read and write plus camera are all requested before the liveness screen is
        // launched.
        String[] por = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionUtil.getInstance().request(mBaseWebViewActivity, por, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted(String... permissions) {
                // The marker extra tells LivenessActivity which flow launched it.
                Intent intent = new Intent(mBaseWebViewActivity, LivenessActivity.class);
                intent.putExtra("PhotovoltaicWebActivity_LivenessActivty", "PhotovoltaicWebActivity_LivenessActivty");
                DispatchActivityUtils.launch(mBaseWebViewActivity, intent);

                // The subscription is made right after launching LivenessActivity. The first
                // SwipFaceEvent's two images go back to the page, then the event class is
                // unregistered so later events do not answer again.
                EleBusUtils.getInstance().register(EleEvent.SwipFaceEvent.class).subscribe(new Action1<EleEvent.SwipFaceEvent>() {
                    @Override
                    public void call(EleEvent.SwipFaceEvent swipFaceEvent) {
                        responseStatusCallback.callbackResponse(ResponseStatus.OK,swipFaceEvent.IMAGE_BEST,swipFaceEvent.IMAGE_ENV);

                        EleBusUtils.getInstance().unregister(EleEvent.SwipFaceEvent.class);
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

            @Override
            public void onRationalShow(String... permissions) {

            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }
        });
}

    @InvokeJavaInterface("getLocaltion")
    public void getLocaltion(@ParamCallback IGetLocationJSCallback callback) {

        // Coordinates come from SharePreStore using the host activity as context.
        String longitude = SharePreStore.get(mBaseWebViewActivity, "Longitude");
        String latitude = SharePreStore.get(mBaseWebViewActivity, "Latitude");

        // Both coordinates must be non-empty. Otherwise FAILED is sent with two empty strings, so
        // the page always receives both fields.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            callback.callback(ResponseStatus.OK, longitude, latitude);
        } else {
            callback.callback(ResponseStatus.FAILED, "", "");
        }
    }

    @InvokeJavaInterface("getToken")
    public void getToken(@ParamCallback IGetTokenJSCallback callback) {
        // Returns SERCOD as the token; when nothing is stored the page gets FAILED with an empty
        // string.
        String sercod = SharePreStore.get(mBaseWebViewActivity, "SERCOD");
        if (!TextUtils.isEmpty(sercod)) {
            callback.callback(ResponseStatus.OK, sercod);
        } else {
            callback.callback(ResponseStatus.FAILED, "");
        }
    }


    /**
     * The callbackResponse overload carries the scanned ID-card image under "content".
     */
    public interface IScanIDCardDataCallback extends IResponseStatusCallback {
        void callbackResponse(@ParamResponseStatus ResponseStatus responseStatus,
                              @Param("content") String content);
    }


    @InvokeJavaInterface("scanIDCard")
    public void scanIDCard(@ParamCallback IScanIDCardDataCallback idCardCallback, @Param("type") String type) {
        String[] por = new String[]{Manifest.permission.CAMERA};
        PermissionUtil.getInstance().request(mBaseWebViewActivity, por, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted(String... permissions) {
                Intent intent = new Intent(mBaseWebViewActivity, IDCardScanActivity.class);
                intent.putExtra("AllH5Activity_IDCardScanActivity", "AllH5Activity_IDCardScanActivity");
                // The scanner is opened in portrait, and side defaults to 0 when the page sends no
                // type. Otherwise the type string is parsed as an integer, for example "1" gives
                // side 1.
                intent.putExtra("isvertical", true);
                int side = 0;
                if (!TextUtils.isEmpty(type)) {
                    side = Integer.parseInt(type);
                }
                intent.putExtra("side", side);
                DispatchActivityUtils.launch(mBaseWebViewActivity, intent);
                // Registered after launch and kept in a local variable, so the same observable can
                // be passed back to unregister once a result arrives.
                Observable observable = EleBusUtils.getInstance().register(EleEvent.IDCardScanEvent.class);
                observable.subscribe(new Action1<EleEvent.IDCardScanEvent>() {
                    @Override
                    public void call(EleEvent.IDCardScanEvent scanEvent) {
                        // A null event or an empty image answers FAILED through the one-argument
                        // base callbackResponse, and a present image answers OK with its content.
                        if (scanEvent != null && !TextUtils.isEmpty(scanEvent.idCardImg)) {
                            idCardCallback.callbackResponse(ResponseStatus.OK, scanEvent.idCardImg);
                        } else {
                            idCardCallback.callbackResponse(ResponseStatus.FAILED);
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
            public void onPermissionGranted() {

            }

            @Override
            public void onRationalShow(String... permissions) {

            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }
        });
    }


    public interface IScanBankCardDataCallback extends IResponseStatusCallback {
        void callbackResponse(@ParamResponseStatus ResponseStatus responseStatus,
                              @Param("content") String content);
    }

    @InvokeJavaInterface("scanBankCard")
    public void scanBankCard(@ParamCallback IScanBankCardDataCallback scanBankCardDataCallback) {
        // Camera permission goes through SystemUtil.cameraPromissionIfRefuse, and the scanner
        // opens only once it reports the permission as granted.
        SystemUtil.cameraPromissionIfRefuse(mBaseWebViewActivity, new SystemUtil.PermissionGranted() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(mBaseWebViewActivity, BankCardScanActivity.class);
                // Both scanner options are switched off for this flow.
                intent.putExtra("key_isdebuge", false);
                intent.putExtra("key_isallcard", false);
                intent.putExtra("AllH5Activity_BankCardScanActivity", "AllH5Activity_BankCardScanActivity");
                DispatchActivityUtils.launch(mBaseWebViewActivity, intent);
                Observable observable = EleBusUtils.getInstance().register(EleEvent.ScanBankCardEvent.class);
                observable.subscribe(new Action1<EleEvent.ScanBankCardEvent>() {
                    @Override
                    public void call(EleEvent.ScanBankCardEvent scanBankCardEvent) {
                        // A recognised card number goes back under "content", and an empty or
                        // missing one answers FAILED. The observable registered above is then
                        // unregistered.
                        if (scanBankCardEvent != null && !TextUtils.isEmpty(scanBankCardEvent.bankCardId)) {
                            scanBankCardDataCallback.callbackResponse(ResponseStatus.OK, scanBankCardEvent.bankCardId);
                        } else {
                            scanBankCardDataCallback.callbackResponse(ResponseStatus.FAILED);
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




    @InvokeJavaInterface("openUrlInBrowser")
    public void openUrlInBrowser(@Param("url") String url,@ParamCallback IResponseStatusCallback callback){
        // Needs both a non-empty url and a three-gifts host. Every other case answers FAILED
        // without opening anything.
        if (!TextUtils.isEmpty(url) && mBaseWebViewActivity instanceof ThreeGiftsWebActivity) {
            ((ThreeGiftsWebActivity)mBaseWebViewActivity).openUrlInBrowser(url);
            callback.callbackResponse(ResponseStatus.OK);
        }else {
            callback.callbackResponse(ResponseStatus.FAILED);
        }
    }

    @InvokeJavaInterface("TKOpenPluginManager")
    public void TKOpenPluginManager(@Param("url") String url,@ParamCallback IGetSessionJSCallback callback){

        // Starts TKOpenPluginManager with the host activity, the page's url and a null third
        // argument.
        TKOpenPluginManager.start(mBaseWebViewActivity, url, null);

        // OK with "success" is sent as soon as start returns, without waiting for any result from
        // what it opened.
        callback.callback(ResponseStatus.OK,"success");
    }

}
