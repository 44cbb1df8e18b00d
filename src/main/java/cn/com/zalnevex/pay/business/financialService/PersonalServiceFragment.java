/*
 * Hosts an H5 financial-services page in a WebView inside FinancialServiceActivity. A
 * CommonJavaJsBridge routes page messages through JSBridgeCallBackObj into the
 * CallbackNeededFunction methods here, which restyle the title bar, share, start UnionPay payment,
 * show dialogs, open the browser and route to electricity, water and gas payment screens.
 * onViewCreated reads a client key and certificate chain from a raw keystore, then initWebView
 * builds the bridge, clients and settings and loads str_url. Electricity lookups run
 * skipCurrentVersionLogic2, then CommonHouseholdNumPayPre, then successNewEleUserInfoCallBack,
 * which branches on province codes and card flags. isResume and reloadActionFlag steer how
 * onResume rebuilds the bridge and reloads.
 */
package cn.com.zalnevex.pay.business.financialService;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ClientCertRequest;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftContactsActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.AbsControlWebViewActivity;
import cn.com.zalnevex.pay.base.BaseFragment;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.base.javajsbridge.IInvokeJS;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor.CommonHouseholdNumPayPre;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.business.financialService.bridge.CallbackNeededFunction;
import cn.com.zalnevex.pay.business.financialService.bridge.JSBridgeCallBackObj;
import cn.com.zalnevex.pay.business.financialService.bridge.JsBridgeParam;
import cn.com.zalnevex.pay.business.lifepay.elec.ElcProtocal;
import cn.com.zalnevex.pay.business.lifepay.elec.EleRechange2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleResultSH2Activity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondNoIntelligentActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserListResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcrib;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.TJSubcribResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecView;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeActivity;
import cn.com.zalnevex.pay.business.lifepay.water.activity.LivesChargeCheckActivity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeGoodType;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQuery;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQueryPayment;
import cn.com.zalnevex.pay.business.lifepay.water.bean.request.QueryPaymentOrderRequest;
import cn.com.zalnevex.pay.business.lifepay.water.bean.response.QueryPaymentOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.water.biz.IWaterChargeBiz;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.mca.RedPackage;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.wxShare.WeiXinShareUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.TextViewExt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.zalnevex.core.utils.android.NetWorkUtils;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.core.utils.log.LogUtils;
import com.zalnevex.core.view.dialog.NoTitleDialog;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.msj.javajsbright.IJavaCallback2JS;
import com.msj.javajsbright.annotation.JavaCallback4JS;
import com.msj.javajsbright.annotation.ParamResponseStatus;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.unionpay.UPPayAssistEx;

import htjc.pay.base.core.utils.CollectionUtils;
import htjc.pay.base.core.utils.PreferencesUtils;
import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 个人金融服务H5页面
 */

public class PersonalServiceFragment extends BaseFragment implements
        CallbackNeededFunction, CommonHouseholdNumPayView, IElecView {
    /**
     * Request code for every file-chooser launch below. onActivityResult only handles results with
     * this code and delivers the picked Uri to whichever upload callback is pending.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    public static final int REQUEST_SELECT_FILE = 100;
    private WebView content_web_view;
    private ViewGroup frame_container;
    private Button btn_no_net;
    private ImageView img_no_net;
    private TextView tv_no_net;
    private LinearLayout ll_no_net;
    /**
     * netfail sets this to true, and only the retry button sets it back to false. onPageFinished
     * hides the error overlay only while it is false, so after a failed load the overlay stays up
     * even though WebView still reports the load as finished.
     */
    private boolean isNetFalse = false;  //判断网络是否请求失败，处理白屏问题
    private JSBridgeCallBackObj jsBridgeCallBackObj;
    private IInvokeJS invokJSCommand;
    CommonJavaJsBridge commonJavaJsBridge;
    /**
     * Pending upload callbacks. The openFileChooser variants set the single-Uri one and
     * onShowFileChooser sets the array one. onActivityResult answers each once and then clears it,
     * so a later chooser result never reaches a stale callback.
     */
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    private ElecPre presenterElec;
    private EleUserInfo userInfo;
    private String TAG = getClass().getSimpleName();
    /**
     * Stays false through the first onResume and is set at its end. Only later resumes rebuild the
     * bridge and call the page's refresh function.
     */
    private  boolean isResume = false;//fragment是否被重建。再创建时为false

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_finalcial_service_fra, container, false);
        // Both presenters are created before the view is returned, so they are in place before
        // initWebView runs and before any bridge call or presenter callback can use them.
        commonHouseholdNumPayPre = new CommonHouseholdNumPayPre(this);
        presenterElec = new ElecPre(this);
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keystore is read before the WebView is built, so the certificate fields are filled
        // by the time a server asks for a client certificate. A failure is only logged and the
        // page still loads; such requests are then cancelled.
        try {
            initPrivateKeyAndX509Certificate();
        } catch (Exception e) {
            LogUtils.e("msj", e.getMessage());
            e.printStackTrace();
        }
        initView(view);
    }

    private FinancialServiceActivity relyOnActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FinancialServiceActivity, which supplies the title bar, the loading
        // dialog, str_url and str_title_name. Any other host fails here with a ClassCastException.
        // initWebView also casts the activity to AbsControlWebViewActivity.
        relyOnActivity = (FinancialServiceActivity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // The result is null when the user backs out (resultCode not RESULT_OK) or no intent
            // comes back. In that case the array callback receives null, not an empty array.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result == null ? null : new Uri[]{result});
                uploadMessage = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    private void initView(View view) {
        frame_container = view.findViewById(R.id.frame_container);
        content_web_view = view.findViewById(R.id.content_web_view);
        initWebView();
    }


    /**
     * 初始化webview
     */
    private void initWebView() {
        // JsBridgeParam pairs the activity, cast to AbsControlWebViewActivity, with this fragment
        // as the CallbackNeededFunction target. Page messages handled by JSBridgeCallBackObj
        // therefore end up in the overriding methods further down.
        JsBridgeParam jsBridgeParam = new JsBridgeParam((AbsControlWebViewActivity) getActivity(), this);
        jsBridgeCallBackObj = new JSBridgeCallBackObj(jsBridgeParam);
        // The builder registers jsBridgeCallBackObj as the object the page can reach and attaches
        // the chrome client below to the WebView. It also names the page function that native
        // calls are delivered to and passes the msj / receive_msg protocol pair to the bridge
        // library. onResume builds the same configuration again from the second resume on.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(jsBridgeCallBackObj)
                .setWebView(this.content_web_view)
                .setWebChromeClient(new WebChromeClient() {

                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        super.onJsAlert(view, url, message, result);
                        // The alert is confirmed at once, so page script resumes immediately, and
                        // the text appears as a toast. Returning true stops WebView from opening
                        // its own alert dialog.
                        result.confirm();
                        showToast(message);
                        return true;
                    }

                    // 显示引导框
                    @Override
                    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                        super.onJsConfirm(view, url, message, result);
                        // The JsResult is held until the user acts. The yes button confirms;
                        // cancel and dismissing both cancel, so the page's confirm() returns true
                        // only on an explicit yes. Returning true hands the dialog over to this
                        // code.
                        showNoTitleDialog(getActivity(), message, "确定", "取消",
                                new NoTitleDialog.UpdateOnclickListener() {


                                    @Override
                                    public void dismiss() {
                                        result.cancel();

                                    }

                                    @Override
                                    public void BtnCancleOnClickListener(View v) {
                                        result.cancel();

                                    }

                                    @Override
                                    public void BtnYesOnClickListener(View v) {
                                        result.confirm();

                                    }
                                });

                        return true;
                    }

                    /**
                     * 接收标题，手动设置标题
                     */
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);

                        // The URL test reads view.getTitle(), while the error-page test reads the
                        // title argument. Titles containing "http" are blanked, because WebView
                        // reports the URL for a page without a title, and the two browser error
                        // titles are blanked too. A non-empty str_title_name from the activity
                        // then overrides whatever was set.
                        if (view.getTitle().contains("http")) {
                            //防止出现url
                            relyOnActivity.getCommonWebTitle().setTitle("");
                        } else if (title.contains("网页无法打开") || title.contains("找不到网页")) {
                            //防止出现网页无法打开
                            relyOnActivity.getCommonWebTitle().setTitle("");
                        } else {
                            relyOnActivity.getCommonWebTitle().setTitle(title);
                        }
                        if (!TextUtils.isEmpty(relyOnActivity.str_title_name))
                            relyOnActivity.getCommonWebTitle().setTitle(relyOnActivity.str_title_name);
                    }

                    //扩展浏览器上传文件
                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        mUploadMessage = uploadMsg;
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        PersonalServiceFragment.this.startActivityForResult(
                                Intent.createChooser(intent, "File Chooser"),
                                FILECHOOSER_RESULTCODE);
                    }

                    //扩展浏览器上传文件
                    //3.0++版本
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                        mUploadMessage = uploadMsg;
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        PersonalServiceFragment.this.startActivityForResult(
                                Intent.createChooser(intent, "File Browser"),
                                FILECHOOSER_RESULTCODE);
                    }

                    // Used from API 21 and receives the array callback. fileChooserParams is
                    // ignored and any file type is offered. Returning true commits to an answer,
                    // which onActivityResult delivers under FILECHOOSER_RESULTCODE.
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        uploadMessage = filePathCallback;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        startActivityForResult(
                                Intent.createChooser(i, "File Browser"),
                                FILECHOOSER_RESULTCODE);
                        return true;
                    }


                    //扩展浏览器上传文件
                    //3.0--版本
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        mUploadMessage = uploadMsg;
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        PersonalServiceFragment.this.startActivityForResult(
                                Intent.createChooser(intent, "File Browser"),
                                FILECHOOSER_RESULTCODE);

                    }

                })
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();

        // Proxy for calling the page functions declared in IInvokeJS. onResume replaces it
        // together with commonJavaJsBridge.
        invokJSCommand = commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class);
        // The no-network overlay and its parts live inside frame_container. netfail fills them in
        // and onPageFinished hides the overlay.
        ll_no_net = frame_container.findViewById(R.id.ll_no_net);
        img_no_net = frame_container.findViewById(R.id.img_no_net);
        tv_no_net = frame_container.findViewById(R.id.tv_no_net);
        btn_no_net = frame_container.findViewById(R.id.btn_no_net);

        btn_no_net.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Retry reloads str_url only when a network is available and the URL is
                    // non-empty, and it clears isNetFalse so the next onPageFinished may hide the
                    // overlay. Without a network only a toast appears and the overlay stays.
                    // Exceptions are printed, and the click is still reported to SensorsData.
                    if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                        if (!TextUtils.isEmpty(relyOnActivity.str_url)) {
                            String str_url = relyOnActivity.str_url;
                            content_web_view.loadUrl(str_url);
                            SensorsDataAutoTrackHelper.loadUrl2(content_web_view, str_url);
                            isNetFalse = false;
                        }
                    } else {
                        showSystemToast("请检查网络连接是否正常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        //1.防止网页进入手机浏览器或跳转其他应用如支付，
        //2.防止网页返回时刷新
        content_web_view.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //带dlbapp标记的h5链接跳转webactivity
                if (JumperUtils.startWebActivityByDlbappTag(getActivity(), url))
                    return true;

                //此方法可跳转到各种APP上
                if (url.startsWith("tel:")) {

                    // Phone links open through ACTION_VIEW, which shows the dialer with the number
                    // filled in rather than placing the call.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                    return true;
                }
                //支付宝h5支付
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // Launching an alipay link throws when no installed app can handle it. The
                    // catch turns that into a dialog whose positive button opens the download page
                    // in a browser. The link itself is consumed either way.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }

                if (url.startsWith("http") || url.startsWith("https")) {//防止网页被系统浏览器打开
                    // Web links load inside this WebView, so pages never move to the system
                    // browser. Loading here instead of returning false is what allows extra
                    // headers. A Referer header is added only when the URL contains one of two
                    // fixed host strings. The "http" prefix test already matches "https".
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    if(url.contains("http://203.0.113.245") || url.contains("dr.pay-portal.example")) {
                        extraHeaders.put("Referer", "http://dr.pay-portal.example/mobile");
                    }

                    view.loadUrl(url, extraHeaders);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url, extraHeaders);
                } else {
                    return true;
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                relyOnActivity.showLoadingDialog();
            }

            //兼容23以前的版本
            @Override
            public void onReceivedError(WebView view, int errorCode, String s, String s1) {
                // Error callback for versions before API 23. Reports arriving here go straight to
                // netfail with no main-frame check.
                netfail(view, errorCode, s, s1);
            }

            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from subresources such as images or iframes are ignored, so a broken
                // asset does not cover a working page with the error overlay.
                if (!request.isForMainFrame()) {
                    return;
                }
                netfail(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                relyOnActivity.cancelLoadingDialog();

                // The same title rules as onReceivedTitle are applied again once the page
                // finishes, and str_title_name still wins last.
                if (view != null && view.getTitle() != null) {
                    if (view.getTitle().contains("http")) {
                        //防止出现url
                        relyOnActivity.getCommonWebTitle().setTitle("");
                    } else if (view.getTitle().toString().trim().contains("网页无法打开") || view.getTitle().toString().trim().contains("找不到网页")) {
                        //防止出现网页无法打开
                        relyOnActivity.getCommonWebTitle().setTitle("");
                    } else {
                        relyOnActivity.getCommonWebTitle().setTitle(view.getTitle());
                    }
                }
                if (!TextUtils.isEmpty(relyOnActivity.str_title_name))
                    relyOnActivity.getCommonWebTitle().setTitle(relyOnActivity.str_title_name);

                // After a successful load the overlay is hidden half a second later: a background
                // thread sleeps 500 ms, then posts to the UI thread. The null check covers the
                // fragment being detached during the sleep, when getActivity() returns null.
                if (!isNetFalse) {
                    if (ll_no_net.getVisibility() == View.VISIBLE) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_no_net.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }).start();
                    }
                }
                // The page's grjrIndexHeight() is queried and the WebView height fixed to the
                // result only after skipNewTotalPageMessage has set reloadActionFlag.
                // evaluateJavascript returns a JSON-encoded value, so a string arrives wrapped in
                // quotes. substring(1, length - 3) drops the first character and the last three,
                // e.g. "\"640px\"" (7 chars) gives "640". The remaining text must parse as a
                // number.
                if (reloadActionFlag && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    content_web_view.evaluateJavascript("javascript:grjrIndexHeight()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                                ViewGroup.LayoutParams layout = content_web_view.getLayoutParams();
                                float d = 0;
                                // Only API 26 (O, not 27) adds 130 dp and caps the result at 3600
                                // px: 640 + 130 = 770 dp, which becomes 2310 px at density 3.0.
                                // Other versions convert only when StringUtils.isNumberNew accepts
                                // the raw value; otherwise d stays 0 and the height is set to 0.
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { //android 8.0 专门适配
                                    d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((float) Double.parseDouble(value.substring(1, value.length() - 3)) + 130), relyOnActivity.getResources().getDisplayMetrics());
                                    if (d >= 3600.0F) {
                                        d = 3600.0F;
                                    }
                                } else {
                                    if (StringUtils.isNumberNew(value)) {
                                        d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((float) Double.parseDouble(value.substring(1, value.length() - 3))), relyOnActivity.getResources().getDisplayMetrics());
                                    }
                                }

                                layout.height = (int) d;
                                content_web_view.setLayoutParams(layout);
                            }
                        }
                    });
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load; no certificate problem is let through to the
                // page.
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                LogUtils.e("msj", "onReceivedClientCertRequest");
                // A client-certificate request is cancelled when initPrivateKeyAndX509Certificate
                // produced no chain. Otherwise it is answered with the stored key and chain.
                if (mX509Certificates == null || mX509Certificates.length == 0) {
                    request.cancel();
                } else {
                    request.proceed(mPrivateKey, mX509Certificates);
                }

            }

        });
        // Default cache mode on API 19 and later. From API 21 an https page may not load http
        // subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            content_web_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            content_web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//不允许混合模式
        }
        content_web_view.getSettings().setJavaScriptEnabled(true);
        //设置是否支持缩放
        content_web_view.getSettings().setSupportZoom(false);
        // 设置出现缩放工具
        content_web_view.getSettings().setBuiltInZoomControls(false);
        // Wide viewport together with overview mode lays pages out at their declared width and
        // zooms out to fit the screen. Zoom support and controls are off, so users cannot zoom.
        content_web_view.getSettings().setUseWideViewPort(true);// 这个很关键
        content_web_view.getSettings()
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        content_web_view.getSettings().setLoadWithOverviewMode(true);
        content_web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //更改webview的user-agent
        content_web_view.getSettings().setUserAgentString(content_web_view.getSettings().getUserAgentString() + " DLB/DLB");

        // Besides the bridge's own interface, the fragment itself is exposed to page script under
        // the name JSNative.
        content_web_view.addJavascriptInterface(this, "JSNative");

        //webview设置长按无效
        content_web_view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Downloads are not handled in the WebView; MyWebViewDownLoadListener hands the URL to
        // another app.
        content_web_view.setDownloadListener(new MyWebViewDownLoadListener());

        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache, stored in the app's cache
        // directory. DOM storage enables localStorage, and file access stays on as the existing
        // note requires.
        content_web_view.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);     //H5文件缓存大小
        content_web_view.getSettings().setDomStorageEnabled(true); //自带的localstorage
        String appCacheDir = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        content_web_view.getSettings().setAppCachePath(appCacheDir);
        content_web_view.getSettings().setAllowFileAccess(true);   //此处一定要设置为true
        content_web_view.getSettings().setAppCacheEnabled(true);
        // First load of the activity's str_url. Later loads come from link interception and the
        // retry button.
        content_web_view.loadUrl(relyOnActivity.str_url);
        SensorsDataAutoTrackHelper.loadUrl2(content_web_view, relyOnActivity.str_url);
    }

    /**
     * Shows the overlay and marks the load as failed. Codes 400 to 499 get the system-error image
     * and "再试一次". Everything else, including WebView's negative codes such as a failed host
     * lookup, gets the network image and "刷新". For example, 404 takes the first branch and -2 the
     * second; only errorCode decides.
     */
    public void netfail(WebView view, int errorCode, String errorCodeString, String toString) {
        ll_no_net.setVisibility(View.VISIBLE);
        isNetFalse = true;
        if (errorCode >= 400 && errorCode < 500) {
            img_no_net.setImageResource(R.drawable.web_system_error);
            tv_no_net.setText("系统出错了");
            btn_no_net.setText("再试一次");
        } else {
            img_no_net.setImageResource(R.drawable.web_network_error);
            tv_no_net.setText("网络不给力");
            btn_no_net.setText("刷新");
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            //使用系统的浏览器内核下载
            Uri uri = Uri.parse(url);
            // Each download URL goes out as an ACTION_VIEW intent. When no app can open it,
            // startActivity throws ActivityNotFoundException, and nothing here catches it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    @Override
    public void resetTitleView(String t_imgUrl, String colorValue, String extra) {
        // An image URL takes precedence, and colorValue is ignored when t_imgUrl is set. The Glide
        // target sets the loaded drawable as the title background, or on failure whatever drawable
        // Glide passes to onLoadFailed; its other Target methods do nothing. With both arguments
        // empty the title is only brought to the front. extra is not read.
        if (!TextUtils.isEmpty(t_imgUrl)) {
            //设置加载图片背景
            Glide.with(context).load(t_imgUrl).into(new Target<GlideDrawable>() {
                @Override
                public void onLoadStarted(Drawable drawable) {
                }

                @Override
                public void onLoadFailed(Exception e, Drawable drawable) {
                    relyOnActivity.getCommonWebTitle().setBackground(drawable);
                }

                @Override
                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    relyOnActivity.getCommonWebTitle().setBackground(glideDrawable);
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                }

                /**
                 * 获得请求
                 * @return
                 */
                @Override
                public Request getRequest() {
                    return null;
                }

                /**
                 * 设置请求
                 */
                @Override
                public void setRequest(Request request) {

                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                }

                /**
                 * 在Target的生命周期中生命周期变化已经为start或resume时调用
                 */
                @Override
                public void onStart() {
                }

                /**
                 * 在Target的生命周期中当生命周期变化为stop时调用
                 */
                @Override
                public void onStop() {
                }

                /**
                 * 在Target的生命周期中当生命周期变化为destroy时调用
                 */
                @Override
                public void onDestroy() {
                }
            });


        } else if (!TextUtils.isEmpty(colorValue)) {
            //设置标题栏背景颜色
            if ("#ffffff".equals(colorValue)) {
                //设置背景及返回键的颜色为黑色

                relyOnActivity.getCommonWebTitle().setCommTitleColor(colorValue);
                // Only the exact lowercase "#ffffff" gets dark title text and the dark back icon.
                // "#FFFFFF" or any other colour takes the white branch, which also swaps the share
                // icon for its white version.
                relyOnActivity.getCommonWebTitle().getTv_title().setTextColor(getResources().getColor(R.color.text_normal));
                relyOnActivity.getCommonWebTitle().getTv_right_title().setTextColor(getResources().getColor(R.color.text_normal)); // 右侧标题栏文字
                relyOnActivity.getCommonWebTitle().getIvBack().setImageDrawable(getResources().getDrawable(R.mipmap.img_icon_common_back));//返回键

            } else {
                relyOnActivity.getCommonWebTitle().setCommTitleColor(colorValue);
                relyOnActivity.getCommonWebTitle().getTv_title().setTextColor(Color.WHITE);
                relyOnActivity.getCommonWebTitle().getTv_right_title().setTextColor(Color.WHITE);
                relyOnActivity.getCommonWebTitle().getIvBack().setImageDrawable(getResources().getDrawable(R.mipmap.icon_back_white_img)); // 返回键
                relyOnActivity.getCommonWebTitle().getImg_title_share().setImageDrawable(getResources().getDrawable(R.drawable.img_white_share)); //头部右侧分享按钮
            }
        }
        //添加置顶
        relyOnActivity.getCommonWebTitle().bringToFront();
    }

    @Override
    public void resetRightTitleView(String url, String buttonName, String action) {
        // The image and text parts are set independently. When both url and buttonName are given,
        // isText(true) runs last, so the title bar is flagged as text. An empty url hides the
        // image.
        if (!TextUtils.isEmpty(url)) {
            //显示图片
            AsynImageLoader.getInstance().showImageAsyn(getContext(), relyOnActivity.getCommonWebTitle().getIv_right_img(), url, R.drawable.transbackground);
            relyOnActivity.getCommonWebTitle().getIv_right_img().setVisibility(View.VISIBLE);
            relyOnActivity.getCommonWebTitle().isText(false);//判断标题右侧显示内容是图片还是文字
        } else {
            relyOnActivity.getCommonWebTitle().getIv_right_img().setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(buttonName)) {
            //显示文字
            relyOnActivity.getCommonWebTitle().isText(true);//判断标题右侧显示内容是图片还是文字
            relyOnActivity.getCommonWebTitle().getTv_right_title().setText(buttonName);
        }
        // action must not be null, since equals is called on it. For "appClickRight" both the
        // right text and the right image call the page's appClickRight, and the callback only logs
        // status and msg. Other actions leave any earlier listeners in place.
        if (action.equals("appClickRight")) {
            relyOnActivity.getCommonWebTitle().getTv_right_title().setOnClickListener(new
                                                                                              OnClickListener() {
                                                                                                  @Override
                                                                                                  public void onClick(View v) {
                                                                                                      // The proxy is created at click time from the
                                                                                                      // current commonJavaJsBridge, so clicks made after
                                                                                                      // onResume rebuilt the bridge go through the new
                                                                                                      // one.
                                                                                                      commonJavaJsBridge.createInvokJSCommand
                                                                                                              (IInvokeJS.class).appClickRight(new IJavaCallback2JS
                                                                                                              () {

                                                                                                          @JavaCallback4JS
                                                                                                          public void test(@ParamResponseStatus("status") String status,
                                                                                                                           @ParamResponseStatus("msg") String statusMsg) {
                                                                                                              Log.e(TAG, "status = " + status + ",statusMsg = " + statusMsg);
                                                                                                          }
                                                                                                      });
                                                                                                      SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                                                                  }
                                                                                              });

            relyOnActivity.getCommonWebTitle().getIv_right_img().setOnClickListener(new
                                                                                            OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    commonJavaJsBridge.createInvokJSCommand
                                                                                                            (IInvokeJS.class).appClickRight(new IJavaCallback2JS
                                                                                                            () {

                                                                                                        @JavaCallback4JS
                                                                                                        public void test(@ParamResponseStatus("status") String status,
                                                                                                                         @ParamResponseStatus("msg") String statusMsg) {
                                                                                                            Log.e(TAG, "status = " + status + ",statusMsg = " + statusMsg);
                                                                                                        }
                                                                                                    });
                                                                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                                                                }
                                                                                            });
        }
    }

    //头部分享按钮跳转分享页面
    @Override
    public void shareContent(int flag, int shareType, String t_title, String url, String ORDERID,String ACTIVITY_TYPE, String msg, String icon_url1) {
        // flag selects the path. 0 shares with the first shareWeiXin argument true; 2 shares with
        // false and then reports to the backend; 1 opens ThreeGiftContactsActivity with request
        // code 13; any other value does nothing. Both share paths need non-empty title, url, msg
        // and icon URL, otherwise a server-field error toast appears.
        final WeiXinShareUtil wei = new WeiXinShareUtil();
        if (flag == 0) {
            if (TextUtils.isEmpty(t_title) || TextUtils.isEmpty(url)
                    || TextUtils.isEmpty(icon_url1) || TextUtils.isEmpty(msg)) {
                Toast.makeText(context, getResources().getString(R.string.server_field_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // The icon is fetched as a bitmap with memory and disk caching off, so every share
            // downloads it again. Sharing starts only once the bitmap is ready.
            Glide.with(context).load(icon_url1).asBitmap().skipMemoryCache(true).diskCacheStrategy
                    (DiskCacheStrategy.NONE).into(
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super
                                Bitmap> glideAnimation) {
                            wei.shareWeiXin(true, t_title, url, msg, resource);
                        }
                    });
        } else if (flag == 1) {
            // shareType 0 or 1 sets "threegitt_version" in paras. Any other value leaves whatever
            // paras already held.
            if (0 == shareType) {
                paras.putString("threegitt_version", "0");
            } else if (1 == shareType) {
                paras.putString("threegitt_version", "1");
            }
            invokeActivity(ThreeGiftContactsActivity.class, null, paras, 13);
        } else if (flag == 2) {
            if (!TextUtils.isEmpty(t_title)
                    && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(msg)
                    && !TextUtils.isEmpty(icon_url1)) {
                Glide.with(context).load(icon_url1).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                boolean result = wei.shareWeiXin(false, t_title, url, msg, resource);
                                Log.e(TAG, "result = " + result);
                                // The backend report runs after shareWeiXin returns, whatever its
                                // boolean result.
                                askForBackstage(ACTIVITY_TYPE, ORDERID);
                            }
                        });
            } else {
                Toast.makeText(context, getResources().getString(R.string.server_field_error), Toast
                        .LENGTH_SHORT).show();
            }
        }
    }

    //APP分享功能后台接口
    public void askForBackstage(String ACTIVITY_TYPE, String ORDERID) {
        // Sends ORDERID, the stored "tempSessionId" as SESSIONID and ACTIVITY_TYPE to
        // ICommonBiz.share with RedPackage.HB40800191. The map is wrapped in an ApiRequest and
        // serialised to JSON. The response body is only logged, and a failed read is printed.
        Map<String, String> map = new HashMap<>();
        map.put("ORDERID", ORDERID);
        map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        map.put("ACTIVITY_TYPE", ACTIVITY_TYPE);
        ApiRequest request = new ApiRequest(map, relyOnActivity);
        RetrofitClient.execute(RetrofitClient.getInstance(relyOnActivity
                ).create(ICommonBiz.class).share(RedPackage.HB40800191, GsonUtils.toJson
                (request)), new BaseSubscriber<ResponseBody>(relyOnActivity) {
            @Override
            public void onNext(ResponseBody body) {
                super.onNext(body);
                try {
                    Log.i(TAG, body.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 银联请求
     */
    @Override
    public void startPay(String tn, String env) {
        // tn and env from the page go to the UnionPay SDK unchanged, with the activity as host and
        // null for the two middle arguments.
        UPPayAssistEx.startPay(relyOnActivity, null, null, tn, env);
    }

    @Override
    public void handleBackBySelf(final String themeColor, final String action) {
        // Replaces the back button's listener. The page handles back itself only when themeColor
        // is the string "true" and action is "h5SelfBack"; the isEmpty tests add nothing once
        // equals passes. Otherwise back walks the WebView history and, when none is left, finishes
        // the activity.
        relyOnActivity.getCommonWebTitle().getIvBack().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("true".equals(themeColor) && !TextUtils.isEmpty(themeColor) && !TextUtils.isEmpty(action)
                        && "h5SelfBack".equals(action)) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).h5SelfBack(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                            Log.e(TAG, "status = " + status + ",statusMsg = " + statusMsg);
                        }

                    });

                } else if (content_web_view.canGoBack()) {

                    content_web_view.goBack();
                } else {
                    relyOnActivity.finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    /**
     * 此为h5跳转生活缴费
     * <p>
     * type水电气区分跳转 "1" 电力   "2" 水务（生活）    "3" 燃气
     */

    public void gotoLifePay(String type, String province_code, String consume_no, String ART_NO, String PAYABLE_DATE) {
        try {
            // type "1" opens EleSecondNoIntelligentActivity with province, customer and payable
            // date, while "2" and "3" query unpaid bills with goods types D1003 and C003. Trimming
            // a null argument throws NullPointerException, which the catch only prints, so nothing
            // opens. Other types are ignored.
            if ("1".equals(type)) {
                Intent intent = new Intent(relyOnActivity, EleSecondNoIntelligentActivity.class);
                intent.putExtra("AllH5Activity_EleSecondNoIntelligentActivity", "AllH5Activity_EleSecondNoIntelligentActivity");
                intent.putExtra("PROVINCE_CODE", province_code.trim());
                intent.putExtra("CUSTOME_ID", consume_no.trim());
                intent.putExtra("PAYABLE_DATE", PAYABLE_DATE.trim());
                //页面跳转做统一调控
                DispatchActivityUtils.launch(relyOnActivity, intent);
            } else if ("2".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("ART_NO", ART_NO.trim());
                bundle.putString("CUSTOME_ID", consume_no.trim());
                bundle.putString("PAYABLE_DATE", PAYABLE_DATE.trim());
                queryPaymentOrder2(relyOnActivity, ART_NO.trim(), LivesChargeGoodType.D1003.toString(), bundle);
            } else if ("3".equals(type)) {
                Bundle bundle = new Bundle();
                bundle.putString("ART_NO", ART_NO.trim());
                bundle.putString("CUSTOME_ID", consume_no.trim());
                bundle.putString("PAYABLE_DATE", PAYABLE_DATE.trim());
                queryPaymentOrder2(relyOnActivity, ART_NO.trim(), LivesChargeGoodType.C003.toString(), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private CommonHouseholdNumPayPre commonHouseholdNumPayPre;
    /**
     * powerUserID and provinceCode hold the page's last query. skipCurrentVersionLogic2 and the NX
     * branch of successNewEleUserInfoCallBack read them, and a successful subscription repeats the
     * query with them.
     */
    private String powerUserID;
    private String provinceCode;
    /**
     * Holds the latest response bean, so dialog and permission callbacks read NX_SERV_TEL_NUM and
     * NX_MSG_SECOND at click time.
     */
    private EleNewUserInfoResponseBean eleNewUserInfoResponseBean;

    /**
     * Set by skipNewTotalPageMessage and never cleared in this class. Once set, every onResume
     * reloads the page and every onPageFinished resizes the WebView from grjrIndexHeight().
     */
    private boolean reloadActionFlag = false;

    /**
     * h5输入用户号，调用新版查询接口查询用户信息，根据用户信息判断跳转页面
     *
     * @param power_code
     * @param province_code
     */
    @Override
    public void queryToJudgeServerAvailable(String power_code, String province_code) {
        // Both values are stored before the query starts, because the response callback and any
        // later repeat of the query read them from the fields.
        this.provinceCode = province_code;
        this.powerUserID = power_code;
        skipCurrentVersionLogic2();
    }


    /**
     * H5端可调用跳转浏览器的方法
     *
     * @param url
     */
    @Override
    public void openUrlInBrowser(String url) {
        // Opens the URL with ACTION_VIEW; when no app can handle it, startActivity throws.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }


    /**
     * 调用对话框
     *
     * @param title
     * @param content
     * @param sureText
     * @param cancelText
     * @param context
     */
    @Override
    public void skipDialog(String title, String content, String sureText, String cancelText, String context) {
        // Forwards unchanged. Here the last parameter, a String named context, hides the context
        // field.
        relyOnActivity.showDialogNotice(title, content, sureText, cancelText, context);
    }

    @Override
    public void skipPictureDialog(String type, String information) {
        relyOnActivity.showPictureDialog(type, information);
    }


    @Override
    public void skipNewTotalPageMessage() {
        // Only sets the flag. Its effects appear at the next onResume (reload) and onPageFinished
        // (height fix).
        reloadActionFlag = true;
    }

    /**
     * Request code for EleSecondTotalBaseActivity. onActivityResult in this class acts only on
     * FILECHOOSER_RESULTCODE, so its own code does nothing with this result.
     */
    public static final int NEW_VERSION_PAY_PAGE_REQUEST_CODE = 456;


    private void queryPaymentOrder2(final Activity context, final String artNo, final String goodeType, final Bundle bundle) {
        ApiRequestParam requestParam = new ApiRequestParam();
        // The session id goes into a header, and ART_NO and the RECINFO string go into the body.
        // If building RECINFO throws, it is sent as an empty string. ART_NO is also saved to
        // preferences before the request.
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        String stringRecingfo = "";
        try {//对客户信息 RECINFO进行封装
            stringRecingfo = createQueryParams(artNo, bundle).getQueryListArray().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParam.addBody("ART_NO", artNo);
        requestParam.addBody("RECINFO", stringRecingfo);
        PreferencesUtils.saveString(context, "ART_NO", artNo);
        showLoadingDialog();
        NetworkData.queryPaymentOrderNet(requestParam, new Observer<LivesChargeQueryPayment>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(LivesChargeQueryPayment livesChargeQueryPayment) {
                // The loading dialog closes first on both success and error. The rest runs only
                // when success() accepts the wrapped response.
                cancelLoadingDialog();
                ApiResponse<LivesChargeQueryPayment> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(livesChargeQueryPayment);
                if (success(apiResponse)) {
                    LivesChargeQueryPayment response = apiResponse.getData();
                    String strMonth;
                    List<LivesChargeQueryPayment.AccPer> accPerList = response.getAccPerList();
                    String payMonth = bundle.getString("PAYABLE_DATE");
                    // strMonth is PAYABLE_DATE from its fifth character on. A six-character value
                    // keeps its last two characters; a value of four characters or fewer, or a
                    // missing one, gives an empty month in the dialog text.
                    if (!TextUtils.isEmpty(payMonth) && payMonth.length() > 4) {
                        strMonth = payMonth.substring(4);
                    } else {
                        strMonth = "";
                    }

                    // An empty bill list only shows an informational dialog. Otherwise a yes/no
                    // dialog appears. Only yes fills artNo and the customer number into the
                    // response, sets the static LivesChargeActivity.goodType, stores the response
                    // in the bundle and opens LivesChargeCheckActivity.
                    if (CollectionUtils.isEmpty(accPerList)) {
                        showCustomDialog(relyOnActivity, "您" + strMonth + "月份的账单已缴纳", "是",  "", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) { }

                            @Override
                            public void BtnCancleOnClickListener(View v) { }

                            @Override
                            public void dismiss() {  }
                        });
                    } else {

                        showCustomDialog(relyOnActivity, "您" + strMonth + "月份的账单，您还有其他月份的\n应缴账单，是否缴纳？", "是", "否", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                response.setArtNo(artNo);
                                response.setCUMSTER_NO(bundle.getString("CUSTOME_ID"));
                                // goodeType comes from LivesChargeGoodType.X.toString() in
                                // gotoLifePay, and valueOf must find a constant with that name.
                                // The static field is shared with LivesChargeActivity.
                                LivesChargeActivity.goodType = LivesChargeGoodType.valueOf(goodeType);
                                bundle.putSerializable("extra_serializable", response);
                                LivesChargeCheckActivity.launch(context, goodeType, response, bundle);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) { }

                            @Override
                            public void dismiss() {  }
                        });
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped into an ApiResponse and passed to success(), and its return
                // value is discarded.
                ApiResponse<LivesChargeQueryPayment> paymentApiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(paymentApiResponse);
            }

            @Override
            public void onComplete() { }
        });
    }

    @Deprecated
    private void queryPaymentOrder(final Activity context, final String artNo, final String goodeType, final Bundle bundle) {
        // Same dialog flow as queryPaymentOrder2. The request is a QueryPaymentOrderRequest body
        // posted through RetrofitClient to Config.url, and the activity's loading dialog is used
        // instead of the fragment's.
        String stringRecingfo = "";
        try {//对客户信息 RECINFO进行封装
            stringRecingfo = createQueryParams(artNo, bundle).getQueryListArray().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        QueryPaymentOrderRequest reqon = new QueryPaymentOrderRequest(context, artNo, stringRecingfo);
        PreferencesUtils.saveString(context, "ART_NO", artNo);
        IWaterChargeBiz getCityBiz = RetrofitClient.getInstance(context).create(IWaterChargeBiz
                .class);

        relyOnActivity.showLoadingDialog();
        RetrofitClient.execute(getCityBiz.queryPaymentOrder(Config
                .url, GsonUtils.toJson(reqon)), new BaseSubscriber<QueryPaymentOrderResponse>
                (context) {
            @Override
            public void onNext(QueryPaymentOrderResponse response1) {
                super.onNext(response1);
                relyOnActivity.cancelLoadingDialog();
                if (success(response1)) {
                    String strMonth;
                    final LivesChargeQueryPayment livesChargeQueryPayment = response1.getData();
                    final List<LivesChargeQueryPayment.AccPer> accPerList = livesChargeQueryPayment.getAccPerList();
                    String payMonth = bundle.getString("PAYABLE_DATE");
                    if (!TextUtils.isEmpty(payMonth) && payMonth.length() > 4) {
                        strMonth = payMonth.substring(4);
                    } else {
                        strMonth = "";
                    }

                    if (CollectionUtils.isEmpty(accPerList)) {
                        showCustomDialog(relyOnActivity, "您" + strMonth + "月份的账单已缴纳", "是",  "", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) { }

                            @Override
                            public void BtnCancleOnClickListener(View v) { }

                            @Override
                            public void dismiss() { }
                        });
                    } else {

                        showCustomDialog(relyOnActivity, "您" + strMonth + "月份的账单，您还有其他月份的\n应缴账单，是否缴纳？", "是", "否", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                livesChargeQueryPayment.setArtNo(artNo);
                                livesChargeQueryPayment.setCUMSTER_NO(bundle.getString("CUSTOME_ID"));
                                LivesChargeActivity.goodType = LivesChargeGoodType.valueOf(goodeType);
                                bundle.putSerializable("extra_serializable", livesChargeQueryPayment);
                                LivesChargeCheckActivity.launch(context, goodeType, livesChargeQueryPayment, bundle);
                            }

                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                relyOnActivity.cancelLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }
        });

    }


    /**
     * 构造查询参数
     *
     * @param artNo
     * @param bundle 这里传递的是第二代电费信息界面获取到的用户信息
     * @return
     */
    private LivesChargeQuery createQueryParams(final String artNo, final Bundle bundle) {
        // Builds two query entries in order: "billKey" (order 1) carrying the trimmed CUSTOME_ID,
        // left without a value when it is empty, and "filed2" (order 2) with the fixed value "2".
        // The list is attached before it is filled; the adds still land in the query because the
        // same list object is held.
        final LivesChargeQuery livesChargeQuery = new LivesChargeQuery();
        livesChargeQuery.setArtNo(artNo);
        List<LivesChargeQuery.QueryInfo> queryInfoList = new ArrayList<>();
        livesChargeQuery.setQueryInfoList(queryInfoList);
        LivesChargeQuery.QueryInfo queryInfo1 = new LivesChargeQuery.QueryInfo();
        queryInfo1.setKey("billKey");
        queryInfo1.setOrder("1");
        String customer_no = bundle.getString("CUSTOME_ID");
        if (!TextUtils.isEmpty(customer_no)) {
            queryInfo1.setValue(customer_no.trim());
        }
        LivesChargeQuery.QueryInfo queryInfo2 = new LivesChargeQuery.QueryInfo();
        queryInfo2.setKey("filed2");
        queryInfo2.setOrder("2");
        queryInfo2.setValue("2");

        queryInfoList.add(queryInfo1);
        queryInfoList.add(queryInfo2);


        return livesChargeQuery;
    }


    @Override
    public void successNewEleUserInfoCallBack(EleNewUserInfoResponse response) {
        // Handles the new user-info query result. Branches are tried in order: province code 12101
        // with a subscription need, then NX card flags when the queried code is 64101, then the
        // 61102 card flags, then the 31102 pay power type, and otherwise the details page.
        if (success(response)) {
            eleNewUserInfoResponseBean = response.getData();

            // For 12101, IS_DY_NEEDED "1" without MOBILEPHONE ends in an error toast, and with a
            // phone it opens the subscription dialog; both return early. After a successful
            // subscription, successTJSubcrib repeats the query. The bean is passed where an
            // EleUserInfo is expected.
            if ("12101".equals(this.eleNewUserInfoResponseBean.PROVINCE_CODE)) {
                if ("1".equals(this.eleNewUserInfoResponseBean.IS_DY_NEEDED) && TextUtils.isEmpty(this.eleNewUserInfoResponseBean.MOBILEPHONE)) {
                    alertToast(R.string.server_field_error);
                    return;
                }
                if ("1".equals(this.eleNewUserInfoResponseBean.IS_DY_NEEDED)) {
                    showTJSubscribeDialog(this.eleNewUserInfoResponseBean);
                    return;
                }
            }


            String sxCardFlag = this.eleNewUserInfoResponseBean.SX_CARD_FLAG;
            String NX_CARD_FLAG = this.eleNewUserInfoResponseBean.NX_CARD_FLAG;
            // This test reads the provinceCode field as passed in by the page, not the bean's
            // PROVINCE_CODE used by the other branches. "01" re-queries through
            // presenterElec.queryUserInfoNX2, "02" opens details, "03" shows NX_MSG_FIRST, and
            // "331"/"332" ask about the card. Any other non-empty flag does nothing.
            if ("64101".equals(this.provinceCode) && !TextUtils.isEmpty(NX_CARD_FLAG)) {
                if ("01".equals(NX_CARD_FLAG)) {
                    presenterElec.queryUserInfoNX2(powerUserID, this.provinceCode);
                } else if ("02".equals(NX_CARD_FLAG)) {
                    //宁夏地区
                    toSkipDetailsPage(this.eleNewUserInfoResponseBean);
                } else if ("03".equals(NX_CARD_FLAG)) {
                    // Without a service number a plain dialog shows the message. With one, the
                    // phone variant makes the number clickable. Both buttons only close.
                    if (TextUtils.isEmpty(this.eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(relyOnActivity, this.eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(View v) {}


                            @Override
                            public void BtnYesOnClickListener(View v) {}


                            @Override
                            public void dismiss() {

                            }
                        });
                    } else {
                        showCustomDialog(this.eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, relyOnActivity, this.eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                            @Override
                            public void TvPhoneNumberClickListener(View v) {
                                // Clicks within 400 ms of the previous one are dropped. Dialing
                                // happens only in the no-argument onPermissionGranted, after
                                // READ_PHONE_STATE is requested; denial and rationale do nothing.
                                // ACTION_DIAL opens the dialer with the number but does not call.
                                if (OnClickUtil.isFastDoubleClick(400))//过滤重复点击
                                    return;
                                final PermissionUtil permissionUtil = PermissionUtil.getInstance();

                                permissionUtil.request(relyOnActivity, new String[]{ Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                        startActivity(intent);
                                    }


                                    @Override
                                    public void onPermissionDenied(String... deniedPermissions) {

                                    }


                                    @Override
                                    public void onPermissionGranted(String... permissions) {

                                    }


                                    @Override
                                    public void onRationalShow(String... rationalPermissions) {

                                    }
                                });
                            }


                            @Override
                            public void BtnCancleOnClickListener(View v) { }


                            @Override
                            public void BtnYesOnClickListener(View v) { }


                            @Override
                            public void dismiss() { }
                        });
                    }

                } else if ("331".equals(NX_CARD_FLAG) || "332".equals(NX_CARD_FLAG)) {
                    if (TextUtils.isEmpty(this.eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        // Yes ("已插表") shows NX_MSG_SECOND for "332" and opens the details page for
                        // "331". No ("未插表") just closes.
                        showCustomDialog(relyOnActivity, this.eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                if ("332".equals(NX_CARD_FLAG)) {
                                    showCustomDialog(relyOnActivity, eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                                        @Override
                                        public void BtnYesOnClickListener(View v) {
                                        }


                                        @Override
                                        public void BtnCancleOnClickListener(View v) {
                                        }


                                        @Override
                                        public void dismiss() {
                                        }
                                    });
                                } else {
                                    //进入详细页面
                                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                                }
                            }


                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }


                            @Override
                            public void dismiss() {

                            }
                        });
                    } else {
                        showCustomDialog(this.eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, relyOnActivity, this.eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示", new PrompfDialog.PhoneOnClickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // This variant reads NX_CARD_FLAG from the field at click time,
                                // while the variant without a number uses the local captured when
                                // the response arrived. They differ only if a newer response
                                // replaced the bean before the click.
                                if ("332".equals(eleNewUserInfoResponseBean.NX_CARD_FLAG)) {
                                    showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, relyOnActivity, eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                                        @Override
                                        public void BtnYesOnClickListener(View v) {
                                        }


                                        @Override
                                        public void TvPhoneNumberClickListener(View v) {
                                            // Same repeated-click filter and permission-then-dial
                                            // steps as the other number links.
                                            if (OnClickUtil.isFastDoubleClick(400))//过滤重复点击
                                                return;
                                            final PermissionUtil permissionUtil = PermissionUtil.getInstance();
                                            permissionUtil.request(relyOnActivity, new String[]{ Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                    startActivity(intent);
                                                }


                                                @Override
                                                public void onPermissionDenied(String... deniedPermissions) {

                                                }


                                                @Override
                                                public void onPermissionGranted(String... permissions) {

                                                }


                                                @Override
                                                public void onRationalShow(String... rationalPermissions) {

                                                }
                                            });
                                        }


                                        @Override
                                        public void BtnCancleOnClickListener(View v) {
                                        }


                                        @Override
                                        public void dismiss() {
                                        }
                                    });
                                } else {
                                    //进入详细页面

                                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                                }
                            }


                            @Override
                            public void TvPhoneNumberClickListener(View v) {
                                if (OnClickUtil.isFastDoubleClick(400))//过滤重复点击
                                    return;
                                final PermissionUtil permissionUtil = PermissionUtil.getInstance();
                                permissionUtil.request(relyOnActivity, new String[]{ Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onPermissionDenied(String... deniedPermissions) {

                                    }


                                    @Override
                                    public void onPermissionGranted(String... permissions) { }


                                    @Override
                                    public void onRationalShow(String... rationalPermissions) { }
                                });
                            }


                            @Override
                            public void BtnCancleOnClickListener(View v) { }


                            @Override
                            public void dismiss() { }
                        });
                    }
                }
            } else if (isShanxi(this.eleNewUserInfoResponseBean.PROVINCE_CODE) && !TextUtils.isEmpty(sxCardFlag)
                    && !sxCardFlag.equals("01") && !sxCardFlag.equals("04")) {
                // Reached for 61102 with a flag other than empty, "01" or "04". A 61102 user with
                // "01" or "04" fails that test and, not being 31102, reaches the final else and
                // the details page.
                shanXiInfo(sxCardFlag, this.eleNewUserInfoResponseBean);
            } else if ("31102".equals(this.eleNewUserInfoResponseBean.PROVINCE_CODE)) {
                //上海
                if ("2".equalsIgnoreCase(this.eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {
                    // PAY_POWER_TYPE "2" opens EleRechange2Activity with request code 1. "1" with
                    // an empty or "0" TOTAL_PAY_BREACH opens EleResultSH2Activity with 3010; any
                    // other amount, e.g. "12.5", opens details. Other types do nothing.
                    Intent intentSecond = new Intent(relyOnActivity, EleRechange2Activity.class);
                    intentSecond.putExtra("eleInfoNew", this.eleNewUserInfoResponseBean);
                    startActivityForResult(intentSecond, 1);

                } else if ("1".equalsIgnoreCase(this.eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {
                    if (TextUtils.isEmpty(this.eleNewUserInfoResponseBean.TOTAL_PAY_BREACH) ||
                            "0".equals(this.eleNewUserInfoResponseBean.TOTAL_PAY_BREACH)) {
                        //预付费
                        EleResultSH2Activity.Companion.startAc(relyOnActivity, this.eleNewUserInfoResponseBean, 3010);
                        return;
                    }
                    //有应缴金额时进入详情页面
                    toSkipDetailsPage(this.eleNewUserInfoResponseBean);
                }
            } else {
                //进入详细界面
                toSkipDetailsPage(this.eleNewUserInfoResponseBean);
            }
        }

    }


    /**
     * Failures of the new user-info query get no handling in this class.
     */
    @Override
    public void failedNewEleUserInfoCallBack(ExceptionHandle.ResponeThrowable e) {
    }


    /**
     * 跳转详情界面
     *
     * @param eleNewUserInfoResponseBean
     */
    private void toSkipDetailsPage(EleNewUserInfoResponseBean eleNewUserInfoResponseBean) {
        // The bean travels as the "eleInfoNew" extra, and the activity starts with
        // NEW_VERSION_PAY_PAGE_REQUEST_CODE (456).
        Intent intent = new Intent();
        intent.setClass(relyOnActivity, EleSecondTotalBaseActivity.class);
        intent.putExtra("eleInfoNew", eleNewUserInfoResponseBean);
        startActivityForResult(intent, NEW_VERSION_PAY_PAGE_REQUEST_CODE);

    }


    /**
     * Private key for the chain in mX509Certificates; onReceivedClientCertRequest passes both
     * together.
     */
    private PrivateKey mPrivateKey;
    /**
     * 客户端证书链
     */
    private X509Certificate[] mX509Certificates;

    private void initPrivateKeyAndX509Certificate() throws Exception {
        // Opens R.raw.keystore, loads it as the platform default KeyStore type with a fixed
        // password, and walks the aliases, using the same password for each key. Aliases without a
        // private key are skipped before their chain is read. Every alias that yields a key copies
        // its chain, so with several the last in enumeration order is kept. All exceptions are
        // caught and printed, and the stream is closed in finally.
        InputStream keyStore = null;
        try {
            keyStore = getContext().getResources().openRawResource(
                    R.raw.keystore);//拿到证书资源
            final KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(keyStore, "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());  //加载证书库
            //拿到证书别名
            Enumeration<String> enumeration = trustStore.aliases();
            while (enumeration.hasMoreElements()) {
                final String alias = enumeration.nextElement();
                //使用证书密码作为PrivateKey密码
                mPrivateKey = (PrivateKey) trustStore.getKey(alias,
                        "KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());
                if (mPrivateKey == null)
                    continue;
                final Certificate[] certificates = trustStore
                        .getCertificateChain(alias);
                //拿到证书链
                mX509Certificates = new X509Certificate[certificates.length];
                // Each chain element is cast to X509Certificate. Another certificate type throws
                // ClassCastException, which the generic catch prints.
                for (int i = 0; i < mX509Certificates.length; i++) {
                    mX509Certificates[i] = (X509Certificate) certificates[i];
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (keyStore != null) {
                try {
                    keyStore.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.e("msj", "initPrivateKey" + mPrivateKey);
    }


    @Override
    public void onResume() {
        super.onResume();
        // JSBridgeCallBackObj is recreated only when null. From the second resume on, the whole
        // bridge is rebuilt on the same WebView with the same chrome client and the page's
        // debAppCallbackRefresh is called. In this copy the alert shows the toast before
        // confirming.
        if (jsBridgeCallBackObj == null) {//初始化jsBridgeCallBackObj方法实体类
            JsBridgeParam jsBridgeParam = new JsBridgeParam((AbsControlWebViewActivity) getActivity(), this);
            jsBridgeCallBackObj = new JSBridgeCallBackObj(jsBridgeParam);
        }
        if(isResume){//fragment是否为第一次创建
            // The old reference is dropped before the new bridge and a fresh invokJSCommand proxy
            // are built from jsBridgeCallBackObj.
            commonJavaJsBridge = null;
            commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                    .addJavaInterface4JS(jsBridgeCallBackObj)
                    .setWebView(this.content_web_view)
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            super.onJsAlert(view, url, message, result);

                            showToast(message);
                            result.confirm();
                            return true;
                        }

                        // 显示引导框
                        @Override
                        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                            super.onJsConfirm(view, url, message, result);
                            showNoTitleDialog(getActivity(), message, "确定", "取消",
                                    new NoTitleDialog.UpdateOnclickListener() {


                                        @Override
                                        public void dismiss() {
                                            result.cancel();

                                        }

                                        @Override
                                        public void BtnCancleOnClickListener(View v) {
                                            result.cancel();

                                        }

                                        @Override
                                        public void BtnYesOnClickListener(View v) {
                                            result.confirm();

                                        }
                                    });

                            return true;
                        }

                        /**
                         * 接收标题，手动设置标题
                         */
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);

                            if (view.getTitle().contains("http")) {
                                //防止出现url
                                relyOnActivity.getCommonWebTitle().setTitle("");
                            } else if (title.contains("网页无法打开") || title.contains("找不到网页")) {
                                //防止出现网页无法打开
                                relyOnActivity.getCommonWebTitle().setTitle("");
                            } else {
                                relyOnActivity.getCommonWebTitle().setTitle(title);
                            }
                            if (!TextUtils.isEmpty(relyOnActivity.str_title_name))
                                relyOnActivity.getCommonWebTitle().setTitle(relyOnActivity.str_title_name);
                        }

                        //扩展浏览器上传文件
                        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                            mUploadMessage = uploadMsg;
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            PersonalServiceFragment.this.startActivityForResult(
                                    Intent.createChooser(intent, "File Chooser"),
                                    FILECHOOSER_RESULTCODE);
                        }

                        //扩展浏览器上传文件
                        //3.0++版本
                        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                            mUploadMessage = uploadMsg;
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            PersonalServiceFragment.this.startActivityForResult(
                                    Intent.createChooser(intent, "File Browser"),
                                    FILECHOOSER_RESULTCODE);
                        }

                        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                            uploadMessage = filePathCallback;
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(
                                    Intent.createChooser(i, "File Browser"),
                                    FILECHOOSER_RESULTCODE);
                            return true;
                        }

                        //扩展浏览器上传文件
                        //3.0--版本
                        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                            mUploadMessage = uploadMsg;
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");
                            PersonalServiceFragment.this.startActivityForResult(
                                    Intent.createChooser(intent, "File Browser"),
                                    FILECHOOSER_RESULTCODE);
                        }

                    })
                    .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                    .setProtocol("msj", "receive_msg")
                    .create();
            invokJSCommand = commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class);
            // Runs on every resume after the first, through the fresh proxy; the callback only
            // logs status and msg.
            invokJSCommand.debAppCallbackRefresh(new IJavaCallback2JS() {

                @JavaCallback4JS
                public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                    Log.e("AllH5Activity", "status = " + status + ",statusMsg = " + statusMsg);
                }
            });
        }
        // Set only after the rebuild test, so the first resume skips the rebuild and every later
        // one performs it.
        isResume = true;
        if(reloadActionFlag){
            // With reloadActionFlag set, each return to the fragment reloads the page, and the
            // following onPageFinished resizes it.
            content_web_view.reload();
        }
    }

    public void shanXiInfo(String user_flag, final EleUserInfo userInfo) {
        // "02" shows a notice about a card that still needs writing. "03" offers ElcProtocal with
        // customer id, name, address, province and the flag, using request code 2001. Other flags
        // show nothing. These dialogs use the core PrompfDialog listener and the overload without
        // a title.
        if ("02".equals(user_flag)) {
            showCustomDialog(relyOnActivity, "对不起，您上次买入的电费，还未写卡。请持购电卡到附近的电力营业厅或者电力自助终端进行购电卡补写后再进行线上购电", "知道了", "", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnCancleOnClickListener(View v) {
                }

                @Override
                public void BtnYesOnClickListener(View v) {
                }

                @Override
                public void dismiss() {
                }
            });
        } else if ("03".equals(user_flag)) {
            showCustomDialog(relyOnActivity, "对不起,您还未签订“线上无卡售电协议”。如需继续线上购电，请前往签订线上协议", "去签协议", "取消", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnCancleOnClickListener(View v) {

                }

                @Override
                public void BtnYesOnClickListener(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, ElcProtocal.class);
                    intent.putExtra("CUSTOME_ID", userInfo.CUSTOME_ID);
                    intent.putExtra("CUSTOM_NAME", userInfo.CUSTOME_NAME);
                    intent.putExtra("USE_ADDR", userInfo.USE_ADDR);
                    intent.putExtra("PROVICE_CODE", userInfo.PROVINCE_CODE);
                    intent.putExtra("USERFLAG", user_flag);
                    startActivityForResult(intent, 2001);
                }

                @Override
                public void dismiss() {
                }
            });
        }
    }

    private boolean isShanxi(String provice_code) {
        // Exact string match against "61102"; a null code gives false.
        if ("61102".equals(provice_code)) {
            return true;
        } else
            return false;
    }


    /**
     * A failed subscription request leaves the subscription dialog open and shows no message.
     */
    @Override
    public void failTJSubcrib(ExceptionHandle.ResponeThrowable throwable) {

    }

    /**
     * Created by showTJSubscribeDialog and dismissed by successTJSubcrib, which calls dismiss
     * without a null check and so relies on the dialog having been created first.
     */
    private Dialog subDialog;


    @Override
    public void successTJSubcrib(TJSubcribResponse response) {
        // Status "" shows a server-field error toast and leaves the dialog open. "1" closes it and
        // repeats the user-info query with the stored provinceCode and powerUserID. "0" closes it
        // and shows SUBSCRIBE_MSG. Other values change nothing.
        if (success(response)) {
            TJSubcrib tjSubcrib = (TJSubcrib) response.getData();
            String status = StringUtils.check(tjSubcrib.SUBSCRIBE_STATUS);
            if (status.equals("")) {
                showSystemToast(getContext().getString(R.string.server_field_error));
            } else if (status.equals("1")) {//订阅成功
                subDialog.dismiss();

                skipCurrentVersionLogic2();
            } else if (status.equals("0")) {  //订阅失败
                subDialog.dismiss();
                String stmsg = StringUtils.check(tjSubcrib.SUBSCRIBE_MSG);
                new AlertDialog.Builder(context).setMessage(stmsg).setPositiveButton("确定", null).show();
            }
        }
    }


    private void skipCurrentVersionLogic2() {
        Map<String, String> requenstPram = new HashMap<>();
        // The province code is converted with TWO_CONVERT_FIVE, payable date and amount are sent
        // empty, and POWERUSER_TYPE is fixed at "00". PAY_POWER_TYPE "1" is added only when the
        // converted code equals 31102. The answer arrives in successNewEleUserInfoCallBack or
        // failedNewEleUserInfoCallBack.
        requenstPram.put("PROVINCE_CODE", Province.provinceCodeConvert(provinceCode, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE));
        requenstPram.put("CUSTOME_ID", powerUserID);
        requenstPram.put("PAYABLE_DATE", "");
        requenstPram.put("PAYABLE_AMT", "");
        /**
         * POWERUSER_TYPE参数  写死
         */
        requenstPram.put("POWERUSER_TYPE", "00");

        /**
         * 上海新增参数PAY_POWER_TYPE
         */
        if ("31102".equalsIgnoreCase(Province.provinceCodeConvert(provinceCode, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE))) {
            requenstPram.put("PAY_POWER_TYPE", "1");
        }

        commonHouseholdNumPayPre.getNewEleUserInfo("rest/consumeelectricity/querycustomermsg", requenstPram);
    }



    /**
     * 天津预约对话框
     *
     * @param userInfo
     */
    private void showTJSubscribeDialog(final EleUserInfo userInfo) {
        // A dialog without a title and with a transparent background. It shows customer id, name,
        // the address (handed to TextViewExt) and a prefilled phone. Listeners attached after
        // show() still take effect.
        subDialog = new Dialog(context);
        subDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        subDialog.setContentView(R.layout.dg_payforele_intelligence_tianjinsubscribe);

        final TextView tv_custome_id = (TextView) subDialog.getWindow()
                .findViewById(R.id.tv_custome_id);
        tv_custome_id.setText(userInfo.CUSTOME_ID);

        final TextView tv_custome_name = (TextView) subDialog.getWindow().
                findViewById(R.id.tv_custome_name);
        tv_custome_name.setText(userInfo.CUSTOME_NAME);

        final TextView tv_address = (TextView) subDialog.getWindow()
                .findViewById(R.id.tv_address);
        TextViewExt ext = new TextViewExt(tv_address, userInfo.USE_ADDR);

        final TextView tv_describe = (TextView) subDialog.getWindow()
                .findViewById(R.id.tv_describe);
        String describe = tv_describe.getText().toString();
        SpannableString ss = new SpannableString(describe);
        // Colours the first occurrence of "95598" in the layout's description text rgb(255, 108,
        // 0), covering five characters. The text must contain it: otherwise indexOf returns -1 and
        // setSpan gets a negative start and throws.
        ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 108, 0)),
                describe.indexOf("95598"), describe.indexOf("95598") + 5, Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
        tv_describe.setText(ss);


        final EditText ev_subscribe_phone = (EditText) subDialog.getWindow()
                .findViewById(R.id.et_phone);
        ev_subscribe_phone.setText(userInfo.MOBILEPHONE);


        subDialog.show();

        final TextView tv_cancel = (TextView) subDialog.getWindow()
                .findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        final TextView tv_submit = (TextView) subDialog.getWindow()
                .findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ev_subscribe_phone.getText().toString().trim();
                int phoneLength = phone.length();
                // Only the length is checked: exactly 11 characters after trimming. A 10-character
                // entry shows a toast, and any 11-character entry is sent. Submitting does not
                // close the dialog; successTJSubcrib does.
                if (phoneLength != 11) {
                    alertToast("请输入正确的手机号");
                } else {
                    presenterElec.tianjinSubcribe(phone, userInfo.CUSTOME_ID,
                            userInfo.PROVINCE_CODE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * The remaining IElecView callbacks take no action, so results and failures reported through
     * them are dropped here.
     */
    @Override
    public void failElecUserInfo(ExceptionHandle.ResponeThrowable throwable) {
    }

    @Override
    public void failElecUserList(ExceptionHandle.ResponeThrowable throwable) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void successEleUserInfo(EleUserInfoResponse response) {
    }

    @Override
    public void successElecUserList(EleUserListResponse response) {
    }

}
