/*
 * Hosts a WebView that loads a page URL passed by intent, or a configured default, and wires a
 * JavaScript bridge so page scripts can call back into this activity. Page title, loading errors,
 * file picks and video recordings are mirrored into native UI. Pages call public methods such as
 * handleBackBySelf, resetTitleView, shareContent, startPay and gotoLifePay through JSBridge4AllH5;
 * this activity answers with IInvokeJS commands built on the shared commonJavaJsBridge. As a
 * presenter view, it routes electricity-account results by province code into dialogs or follow-up
 * screens. onCreate loads the client certificate first, then reads the extras, then configures the
 * WebView and loads the first URL; onResume rebuilds the bridge on every return after the first.
 */
package cn.com.zalnevex.pay.activity.h5;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ClientCertRequest;
import android.webkit.DownloadListener;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftContactsActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.AbsControlWebViewActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.base.javajsbridge.IInvokeJS;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor.CommonHouseholdNumPayPre;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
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
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.mca.RedPackage;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;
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
 * 所有H5页通用，获取的数据中包括标题，界面标题和URL
 *
 */
public class AllH5Activity extends AbsControlWebViewActivity implements View.OnClickListener, CommonHouseholdNumPayView,IElecView {
    public static final String TAG = "AllH5Activity";

    /**
     * Intent extra keys read by getIntents. URL names the page to load. TITLE_NAME is a fixed
     * title that overrides whatever title the page reports. BOOLEAN_TITLE is a flag stored in
     * b_title.
     */
    public static final String TITLE_NAME = "TITLE_NAME";
    public static final String URL = "URL";
    public static final String BOOLEAN_TITLE = "BOOLEAN_TITLE";
    /**
     * 是否全部凭证
     */
    public static final String BOOLEAN_ALL_CREDENTIALS = "BOOLEAN_ALL_CREDENTIALS";
    /**
     * Page to load. The no-network retry button also reloads it, but only when it is non-empty.
     */
    public String str_url;
    private WebView webView;
    private boolean b_title;
    /**
     * When non-empty, this replaces every title derived from the page in both onReceivedTitle and
     * onPageFinished. The exact value used for account logoff also makes setListener add a help
     * link on the right of the title bar.
     */
    private String str_title_name;
    private boolean b_all_credentials;
    /**
     * Bridge between page scripts and Java. onResume replaces it after the first resume, so
     * callers fetch a command proxy from this field each time instead of keeping an old one.
     */
    CommonJavaJsBridge commonJavaJsBridge;
    /**
     * 断网的父界面容器布局
     */
    private LinearLayout ll_no_net;
    /**
     * 断网的图片
     */
    private ImageView img_no_net;
    /**
     * 断网的文字说明信息
     */
    private TextView tv_no_net;
    /**
     * 刷新界面的Button
     */
    private Button btn_no_net;
    /**
     * netfail sets this when the shown page fails to load, and the retry button clears it. While
     * it is true, onPageFinished leaves the error layout visible.
     */
    private boolean isNetFalse = false;

    /**
     * Presenter for the account query; its successful result arrives in
     * successNewEleUserInfoCallBack.
     */
    private CommonHouseholdNumPayPre commonHouseholdNumPayPre;

    /**
     * 回到前台标记
     */
    private boolean isResume = false;
    /**
     * Proxy for calling page functions; it is rebuilt whenever the bridge is rebuilt so it always
     * targets the current bridge.
     */
    private IInvokeJS invokJSCommand;
    private ElecPre presenterElec;
    /**
     * Province code and customer id from the last account response. skipCurrentVersionLogic2
     * reuses them to repeat the same query, so they must be set before that method runs.
     */
    private String provinceCode;
    private String powerUserID;
    private EleUserInfo userInfo;

    @Override
    protected int getLayoutResId() {
        // The layout must hold the WebView and the no-network views that findView and initWebView
        // look up by id.
        return R.layout.ac_h5_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(true);
        // Registers this instance in the shared static ActivityList.activityList.
        ActivityList.activityList.add(this);
        // The key and chain must exist before the WebView can receive a client-certificate
        // request. A failure here is only logged; the fields stay null, and
        // onReceivedClientCertRequest then cancels such requests.
        try {
            initPrivateKeyAndX509Certificate();
        } catch (Exception e) {
            LogUtils.e("msj", e.getMessage());
            e.printStackTrace();
        }
        // Extras are read before setListener and setView because both depend on str_title_name and
        // str_url.
        getIntents();
        commonHouseholdNumPayPre = new CommonHouseholdNumPayPre(this);
        presenterElec = new ElecPre(this);
        findView();
        setListener();
        setView();
    }

    @Override
    protected ShareInfo getShareInfo() {
        // Shares the page currently shown rather than the launch URL, so navigating inside the
        // WebView changes what is shared. The description is left empty.
        String url = webView.getUrl();
        String title = webView.getTitle();
        return new ShareInfo(url, title, "");
    }

    /**
     * 获取上个界面传递下来的值
     */
    private void getIntents() {
        // With a null intent every field keeps its default, and str_url stays null.
        Intent intent = getIntent();
        if (intent != null) {
            str_url = intent.getStringExtra(URL);
            b_title = intent.getBooleanExtra(BOOLEAN_TITLE, false);
            //刷新标题名字
            str_title_name = intent.getStringExtra(TITLE_NAME);
            b_all_credentials = intent.getBooleanExtra(BOOLEAN_ALL_CREDENTIALS, false);
            // An empty or missing URL falls back to the configured HLWJR_URL property. This also
            // forces the credential flag on and the title flag off, whatever the extras said.
            if (TextUtils.isEmpty(str_url)) {
                str_url = PropertiesUtil.getConfigProperties("HLWJR_URL");
                b_all_credentials = true;
                b_title = false;
            }
        }
    }

    /**
     * 查找控件
     */
    private void findView() {
        webView = findViewById(R.id.h5_webview);

    }

    /**
     * 注册监听
     */
    private void setListener() {
        // The back arrow walks the WebView history first and only finishes when there is no
        // earlier page. handleBackBySelf may later replace this listener.
        commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // The close icon always finishes at once, skipping the history.
        commWebTitle.getImSkipOut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the exact logoff title turns the right-hand text into a help link that opens the
        // logoff help page through AllProtocolActivity.
        if ("注销账号".equals(str_title_name)) {
            commWebTitle.isText(true);
            commWebTitle.getTv_right_title().setText("帮助说明");
            commWebTitle.getTv_right_title().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllProtocolActivity.launch(context
                            , "帮助说明", AllProtocolConstant.LOGOFF_HELP_URL, "");
                }
            });
        }

    }

    /**
     * 查找控件，并加载页面
     */
    private void setView() {
        // initWebView runs before the first load so the bridge, both clients and all settings are
        // in place when the page starts.
        initWebView();
        webView.loadUrl(str_url);
        // Analytics hook that accompanies each loadUrl in this class.
        SensorsDataAutoTrackHelper.loadUrl2(webView,str_url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receiver for calls from page scripts. It is kept in a field so onResume can reuse it when
     * rebuilding the bridge.
     */
    private JSBridge4AllH5 javaInterfaces4JS;

    /**
     * 设置WebView控制
     */
    private void initWebView() {
        javaInterfaces4JS = new JSBridge4AllH5(AllH5Activity.this);
        // The bridge is set up with the JS entry function and the msj/receive_msg protocol.
        // onResume builds an identical bridge, including the same chrome client, so a change here
        // has to be repeated there.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(javaInterfaces4JS)
                .setWebView(webView)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // A title containing http, such as a raw URL shown before the real title,
                        // is blanked. A title containing either of the two browser error phrases
                        // is blanked too; anything else is shown.
                        if (view.getTitle().contains("http")) {
                            commWebTitle.setTitle("");
                        } else {
                            if (!title.contains("网页无法打开") && !title.contains("找不到网页")) {
                                commWebTitle.setTitle(title);
                            } else {
                                commWebTitle.setTitle("");
                            }
                        }
                        // Applied last, so a title passed by intent wins over any title the page
                        // reports.
                        if (!TextUtils.isEmpty(str_title_name)) {
                            commWebTitle.setTitle(str_title_name);
                        }
                    }

                    /**
                     *	android 3.0以前调用的方法
                     */
                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        // Single-Uri picker for the old callback signature. The callback is stored
                        // in mUploadMessage so onActivityResult can answer it for
                        // FILECHOOSER_RESULTCODE.
                        mUploadMessage = uploadMsg;
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                    }

                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                        // The array callback is stored for onActivityResult, which prefers it over
                        // mUploadMessage when both are set. Returning true tells the WebView this
                        // class handles the chooser, so the callback must later get exactly one
                        // value.
                        uploadMessage = filePathCallback;
                        if (fileChooserParams.getAcceptTypes()[0] != null && fileChooserParams.getAcceptTypes()[0].contains("video")) {
                            recordVideo();
                        } else {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                        }
                        return true;
                    }

                    //3.0 +  android 3.0以--4.0调用的方法 可以不实现该方法
                    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                        // The raw callback goes into the typed field unchecked. The same
                        // video-or-picker split applies, but on the single acceptType; a null type
                        // goes to the picker.
                        mUploadMessage = uploadMsg;
                        if (acceptType != null && acceptType.contains("video")) {
                            recordVideo();
                        } else {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                        }
                    }

                    /**
                     * android 4.0 系统之后 面可以不实现该方法
                     * @param uploadMsg
                     * @param acceptType
                     * @param capture
                     */
                    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                                String acceptType, String capture) {
                        // Same split as the two-argument variant; the capture argument is not
                        // consulted.
                        mUploadMessage = uploadMsg;
                        if (acceptType != null && acceptType.contains("video")) {
                            recordVideo();
                        } else {
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(
                                    Intent.createChooser(i, "File Browser"),
                                    FILECHOOSER_RESULTCODE);
                        }
                    }

                })
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();

        // Typed proxy whose method calls become calls to the page entry function configured above.
        invokJSCommand= commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class);

        // The error layout sits outside the WebView; netfail fills it and onPageFinished hides it
        // again.
        ll_no_net = findViewById(R.id.ll_no_net);
        img_no_net = findViewById(R.id.img_no_net);
        tv_no_net = findViewById(R.id.tv_no_net);
        btn_no_net = findViewById(R.id.btn_no_net);

        // The page is reloaded only when the network is reported available and str_url is set;
        // that also clears isNetFalse so the next onPageFinished can hide the error layout.
        // Offline, only a toast appears.
        btn_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (NetWorkUtils.isNetworkAvailable(AllH5Activity.this)) {

                        //刷新显示正在加载的布局
                        if (!TextUtils.isEmpty(str_url)) {
                            webView.loadUrl(str_url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView,str_url);
                            isNetFalse = false;
                        }
                    } else {
                        showSystemToast("请检查网络连接是否正常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Links carrying the app's own tag are handed to another screen first; a match
                // stops here and the WebView does not navigate.
                if (JumperUtils.startWebActivityByDlbappTag(AllH5Activity.this, url)) {
                    return true;
                }
                // tel: links open the phone app instead of loading in the page.
                if (url.startsWith("tel:")) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent2);
                    return true;
                } else if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays:")||url.startsWith("alipay")) {
                    try {
                        Intent intent= new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                    }catch (Exception e){
                        new AlertDialog.Builder(AllH5Activity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }

                                }).setNegativeButton("取消",null).show();
                    }
                    return true;
                }else if(url.startsWith("http")||url.startsWith("https")){
                    HashMap extraHeaders=new HashMap<String,String>();
                    if (url.contains("http://203.0.113.10")||url.contains("dr.pay.example")){
                        extraHeaders.put("Referer", "http://dr.pay.example/mobile");
                    }
                    view.loadUrl(url,extraHeaders);
                    SensorsDataAutoTrackHelper.loadUrl2(view,url,extraHeaders);
                } else {
                    //其他协议不处理
                    return true;
                }
                // Every branch returns true, so the WebView never navigates on its own. Each case
                // above either loaded the URL itself or handed it off; any other scheme is
                // dropped.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Per-request error callback on newer platforms. It may fire for images or scripts, so
            // netfail filters to the main URL.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                netfail(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl()
                        .toString());
            }

            // Older error signature with the same handling, for platforms that still deliver it.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                netfail(view, errorCode, description, failingUrl);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Same title rules as onReceivedTitle, applied again once the page is finished,
                // because the title may change after it was first received.
                if (view != null && view.getTitle() != null) {
                    if (view.getTitle().contains("http")) {
                        commWebTitle.setTitle("");
                    } else {
                        if (!view.getTitle().toString().trim().contains("网页无法打开") && !view.getTitle().toString().trim().contains("找不到网页")) {
                            commWebTitle.setTitle(view.getTitle());
                        } else {
                            commWebTitle.setTitle("");
                        }
                    }
                }
                // The intent title again takes priority over the page title.
                if (!TextUtils.isEmpty(str_title_name)) {
                    commWebTitle.setTitle(str_title_name);
                }
                // When this load recorded no error but the error layout is still showing from an
                // earlier failure, it is hidden after a 500 ms pause on a worker thread. The pause
                // itself must not block the UI thread, but the view change must happen on it,
                // hence runOnUiThread.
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
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ll_no_net.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时不继续加载
            }

            // Answers a server's request for a client certificate with the key and chain loaded
            // from the raw keystore. With no chain loaded, the request is cancelled and the
            // connection goes on without one.
            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                LogUtils.e("msj", "onReceivedClientCertRequest");
                if (mX509Certificates == null || mX509Certificates.length == 0) {
                    request.cancel();
                } else {
                    request.proceed(mPrivateKey, mX509Certificates);
                }
            }
        });

        // From KitKat every load bypasses the cache; from Lollipop, HTTP resources inside HTTPS
        // pages are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // 适配屏幕尺寸
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends a marker to the default user agent so pages can detect that they run inside this
        // app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " DLB/DLB");
        // Exposes this activity object itself to scripts under the name JSNative, alongside the
        // bridge receiver.
        webView.addJavascriptInterface(this, "JSNative");
        // Long presses are consumed, which suppresses the WebView's text selection and context
        // menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Downloads are not saved in-app; MyWebViewDownLoadListener hands each URL to an external
        // viewer.
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        // 开启缓存功能
        webView.getSettings().setDomStorageEnabled(true);
        // 设置应用缓存容量
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8); // 设置缓存最大值为8M
        // DOM storage and the legacy application cache are enabled. The cache lives under the app
        // cache directory and is capped at 8 MB, and file access lets the WebView read file URLs.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true); // 设置H5 appCache缓存生效

    }

    /**
     * Updates the error layout after a load failure. Only failures of the URL currently shown
     * change the UI, so a broken image inside a working page leaves it alone.
     */
    public void netfail(WebView view, int errorCode, String description, String failingUrl) {
        if (failingUrl != null && failingUrl.equals(webView.getUrl())) {
            ll_no_net.setVisibility(View.VISIBLE);
            isNetFalse = true;
            // Codes 400 to 499 show the system-error image and text. Any other code, including the
            // negative WebView error constants such as a host lookup failure, shows the
            // network-error variant. For example, 404 gives system error and -2 gives network
            // error.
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

    }

    /**
     * Download listener; instead of downloading, it opens the URL with ACTION_VIEW, normally in
     * the browser.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri); // 启动浏览器
            startActivity(intent);
        }
    }

    /**
     * Called by JSBridge4AllH5: with "true" and "h5SelfBack" the back button is handed to the page.
     */
    public void handleBackBySelf(final String isBackSelf, final String methodName) {
        // Replaces the back-arrow listener set in setListener. The arguments are captured at call
        // time, so the latest call decides. When both match, pressing back sends h5SelfBack to the
        // page and neither navigates nor closes; otherwise it behaves like the default listener.
        // The hardware back key in onKeyDown is unaffected.
        commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("true".equals(isBackSelf) && "h5SelfBack".equals(methodName)) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).h5SelfBack(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                        }
                    });
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back goes through the WebView history first. With no earlier page the event
        // falls to the superclass, which normally closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * Starts the payment SDK with the transaction number and mode supplied by the page. Whatever
     * result comes back passes through onActivityResult, which forwards any pay_result extra to
     * the page.
     */
    public void startPay(final String tn, final String mode) {
        UPPayAssistEx.startPay(this, null, null, tn, mode);
    }

    /**
     * Lets the page restyle the title bar. An image URL takes precedence: it is loaded with Glide
     * as the bar background, and backgroundColor is ignored. Otherwise white gives dark text and a
     * dark back arrow, while any other color turns text, arrow and share icon white. fontSize is
     * used as an alpha value: "0" also makes the bar transparent and lets the content slide under
     * it.
     */
    public void resetTitleView(String navBarImg, String backgroundColor, String fontSize) {
        if (!TextUtils.isEmpty(navBarImg)) {
            // Glide target whose only effect is setting the bar background: the loaded drawable on
            // success, Glide's error drawable on failure.
            Glide.with(context).load(navBarImg).into(new Target<GlideDrawable>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    commWebTitle.setBackground(errorDrawable);
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    commWebTitle.setBackground(resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                }

                @Override
                public void setRequest(Request request) {
                }

                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onDestroy() {
                }
            });
        } else {
            if (!TextUtils.isEmpty(backgroundColor)) {
                if ("#ffffff".equals(backgroundColor)) {
                    commWebTitle.setCommTitleColor(backgroundColor);
                    commWebTitle.getTv_title().setTextColor(getResources().getColor(R.color.text_normal));
                    commWebTitle.getTv_right_title().setTextColor(getResources().getColor(R.color.text_normal));
                    commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.mipmap.img_icon_common_back));
                } else {
                    commWebTitle.setCommTitleColor(backgroundColor);
                    commWebTitle.getTv_title().setTextColor(Color.WHITE);
                    commWebTitle.getTv_right_title().setTextColor(Color.WHITE);
                    commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.mipmap.icon_back_white_img));
                    commWebTitle.getImg_title_share().setImageDrawable(getResources().getDrawable(R.drawable.img_white_share));
                }
            }
        }
        // Any non-empty value is parsed as the bar alpha; a non-numeric string makes parseFloat
        // throw NumberFormatException out of this method.
        if (!TextUtils.isEmpty(fontSize)) {
            if ("0".equals(fontSize)) {
                // The inherited child view loses its BELOW rule, so it no longer sits under the
                // title bar and fills the space behind the transparent bar.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.BELOW);
                child.setLayoutParams(layoutParams);
                commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_white));//标题栏透明时返回键图片改为白色
                commWebTitle.getTv_title().setTextColor(Color.WHITE);
                commWebTitle.getImg_title_share().setImageDrawable(getResources().getDrawable(R.drawable.img_white_share));

            }
            commWebTitle.setBackgroundAlpha(Float.parseFloat(fontSize));

        }
        // Brought to the front so the bar stays visible when the content now overlaps it.
        commWebTitle.bringToFront();

    }

    /**
     * The right side shows an image when rightImg is given and text when rightTitle is given. Text
     * given after an image switches the bar back to text mode through isText(true).
     * rightMethodCall must not be null because equals is called on it.
     */
    public void resetRightTitleView(String rightImg, String rightTitle, String rightMethodCall) {
        if (!TextUtils.isEmpty(rightImg)) {
            AsynImageLoader.getInstance().showImageAsyn(context, commWebTitle.getIv_right_img(), rightImg, R.drawable.transbackground);
            commWebTitle.getIv_right_img().setVisibility(View.VISIBLE);
            commWebTitle.isText(false);
        } else {
            commWebTitle.getIv_right_img().setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            commWebTitle.isText(true);
            commWebTitle.getTv_right_title().setText(rightTitle);
        }
        // Only appClickRight wires clicks; then both the text and the image send appClickRight to
        // the page, and the reply is only logged.
        if (rightMethodCall.equals("appClickRight")) {
            commWebTitle.getTv_right_title().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh command proxy is created on every click, so it uses whichever bridge
                    // onResume installed last.
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).appClickRight(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                            Log.e(TAG, "status = " + status + ",statusMsg = " + statusMsg);
                        }
                    });
                }
            });
            commWebTitle.getIv_right_img().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).appClickRight(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                            Log.e(TAG, "status = " + status + ",statusMsg = " + statusMsg);
                        }
                    });
                }
            });

        }
    }

    /**
     * 分享内容：0、2 分享到微信，1 跳转三重礼联系人页面
     */
    public void shareContent(int shareType, int version, final String url, final String title, final String orderNo, final String ACTIVITY_TYPE, final String desc, final String imgUrl) {
        // Type 0 rejects any missing field with a toast, otherwise downloads the image and calls
        // shareWeiXin(true). Type 2 does the same with shareWeiXin(false) and then reports the
        // share through askForBackstage. Type 1 opens the contacts screen with request code 13.
        // Any other type does nothing.
        if (shareType == 0) {
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(imgUrl)) {
                Toast.makeText(context, getResources().getString(R.string.server_field_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // The image is fetched without memory or disk caching, and the share starts only when
            // the bitmap arrives. A failed image load leaves the share undone with no message.
            Glide.with(context).load(imgUrl).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    OneKeyShare oneKeyShare = new OneKeyShare();
                    oneKeyShare.setTitle(title);
                    oneKeyShare.setUrl(url);
                    oneKeyShare.setText(desc);
                    oneKeyShare.setBitmap(resource);
                    oneKeyShare.shareWeiXin(true);
                }
            });
        } else if (shareType == 1) {
            // paras is an inherited Bundle. Version 0 or 1 writes the matching threegitt_version;
            // any other version leaves whatever paras already held.
            if (version == 0) {
                paras.putString("threegitt_version", "0");
            } else if (1 == version) {
                paras.putString("threegitt_version", "1");
            }
            invokeActivity(ThreeGiftContactsActivity.class, null, paras, 13);
        } else if (shareType == 2) {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(imgUrl)) {
                Glide.with(context).load(imgUrl).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        OneKeyShare oneKeyShare = new OneKeyShare();
                        oneKeyShare.setTitle(title);
                        oneKeyShare.setUrl(url);
                        oneKeyShare.setText(desc);
                        oneKeyShare.setBitmap(resource);
                        oneKeyShare.shareWeiXin(false);
                        askForBackstage(ACTIVITY_TYPE, orderNo);
                    }
                });
            } else {
                Toast.makeText(context, getResources().getString(R.string.server_field_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 分享后通知后台
     */
    public void askForBackstage(String activityType, String orderId) {
        // The body carries the order id, the stored temporary session id and the activity type. It
        // is wrapped in ApiRequest, serialised with Gson and sent with the RedPackage.HB40800191
        // code; the response is only logged.
        Map<String, String> body = new HashMap<>();
        body.put("ORDERID", orderId);
        body.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        body.put("ACTIVITY_TYPE", activityType);
        ApiRequest apiRequest = new ApiRequest(body, this);
        RetrofitClient.execute(
                RetrofitClient.getInstance(this).create(ICommonBiz.class).share(RedPackage.HB40800191, GsonUtils.toJson(apiRequest)),
                new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        super.onNext(responseBody);
                        // string() consumes the body once; an IOException is printed and otherwise
                        // ignored.
                        try {
                            Log.i(TAG, responseBody.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs after commonHouseholdNumPayPre returns account data. It caches the bean, province code
     * and customer id, then takes exactly one route: 12101 may stop at a subscription step; 64101
     * with a card flag goes through meter-card dialogs; 61102 with a flag other than 01 or 04 goes
     * to shanXiInfo; 31102 is routed by payment type; everything else opens the details page.
     */
    @Override
    public void successNewEleUserInfoCallBack(EleNewUserInfoResponse response) {
        if (success(response)) {
            eleNewUserInfoResponseBean = response.getData();
            provinceCode = eleNewUserInfoResponseBean.PROVINCE_CODE;
            powerUserID = eleNewUserInfoResponseBean.CUSTOME_ID;
            // For 12101, a required subscription with no phone number ends in an error toast, and
            // one with a phone number opens the subscription dialog. Both return early;
            // successTJSubcrib re-queries later. Without the requirement, routing continues and
            // reaches the details page.
            if ("12101".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)) {
                if ("1".equals(eleNewUserInfoResponseBean.IS_DY_NEEDED) && TextUtils.isEmpty(eleNewUserInfoResponseBean.MOBILEPHONE)) { // 天津——如果需要订阅，但没有手机号
                    alertToast(R.string.server_field_error);
                    return;
                } else if ("1".equals(eleNewUserInfoResponseBean.IS_DY_NEEDED)) {  //天津——如果需要订阅,且有手机号
                    showTJSubscribeDialog(eleNewUserInfoResponseBean);
                    return;
                }
            }
            // These two card flags drive the province branches below; an empty flag lets a
            // province fall through to the details page.
            String sxCardFlag = eleNewUserInfoResponseBean.SX_CARD_FLAG;// 山西返回的户号状态
            final String NX_CARD_FLAG = eleNewUserInfoResponseBean.NX_CARD_FLAG;//宁夏返回的户号状态

            /**
             * 宁夏电力判断逻辑
             */
            if ("64101".equals(provinceCode) && !TextUtils.isEmpty(NX_CARD_FLAG)) {
                //判断电表是否插卡
                if ("01".equals(NX_CARD_FLAG)) {
                    // Flag 01 hands off to presenterElec.queryUserInfoNX2, whose answers arrive in
                    // the IElecView callbacks further down. Flag 02 goes straight to the details
                    // page.
                    presenterElec.queryUserInfoNX2(powerUserID, provinceCode);
                    //拔卡
                } else if ("02".equals(NX_CARD_FLAG)) {
                    toSkipDetailsPage(eleNewUserInfoResponseBean);
                    //表号不存在
                } else if ("03".equals(NX_CARD_FLAG)) {
                    // Flag 03 shows NX_MSG_FIRST with a single OK button. When a service phone is
                    // supplied, the dialog variant that makes the number tappable is used.
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(AllH5Activity.this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, AllH5Activity.this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                            @Override
                            public void TvPhoneNumberClickListener(View v) {
                                // Taps within 400 ms of the previous one are ignored. The dialer
                                // opens whether the phone-state permission is granted or denied,
                                // because ACTION_DIAL only pre-fills the number and needs no
                                // permission.
                                if (!OnClickUtil.isFastDoubleClick(400)) {
                                    PermissionUtil.getInstance()
                                            .request(AllH5Activity.this, new String[]{
                                                    Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onPermissionGranted(String... permission) {

                                                }

                                                @Override
                                                public void onRationalShow(String... permission) {

                                                }

                                                @Override
                                                public void onPermissionDenied(String... permission) {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }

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
                    }

                } else if ("331".equals(NX_CARD_FLAG) || "332".equals(NX_CARD_FLAG)) {
                    // Flags 331 and 332 ask whether the card is in the meter. On confirm, 332
                    // shows NX_MSG_SECOND instead of proceeding, while 331 opens the details page;
                    // cancel does nothing. Any Ningxia flag not listed here shows nothing at all.
                    if (TextUtils.isEmpty(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM)) {
                        showCustomDialog(AllH5Activity.this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示", new PrompfDialog.UpdateOnclickListener() {

                            @Override
                            public void BtnYesOnClickListener(View v) {
                                if ("332".equals(NX_CARD_FLAG)) {
                                    showCustomDialog(AllH5Activity.this, eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                        showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, AllH5Activity.this, eleNewUserInfoResponseBean.NX_MSG_FIRST, "已插表", "未插表", "提示", new PrompfDialog.PhoneOnClickListener() {

                            @Override
                            public void TvPhoneNumberClickListener(View v) {
                                if (!OnClickUtil.isFastDoubleClick(400)) {
                                    PermissionUtil.getInstance()
                                            .request(AllH5Activity.this, new String[]{
                                                    Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onPermissionGranted(String... permission) {

                                                }

                                                @Override
                                                public void onRationalShow(String... permission) {

                                                }

                                                @Override
                                                public void onPermissionDenied(String... permission) {
                                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                    startActivity(intent);
                                                }
                                            });
                                }
                            }

                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // The flag is read from the field here rather than the captured
                                // local, and both hold the same value when the dialog opens. The
                                // field is read at click time, so a newer response arriving in
                                // between would be used.
                                if ("332".equals(eleNewUserInfoResponseBean.NX_CARD_FLAG)) {
                                    showCustomDialog(eleNewUserInfoResponseBean.NX_SERV_TEL_NUM, AllH5Activity.this, eleNewUserInfoResponseBean.NX_MSG_SECOND, "确定", "", "提示", new PrompfDialog.PhoneOnClickListener() {
                                        @Override
                                        public void TvPhoneNumberClickListener(View v) {
                                            if (!OnClickUtil.isFastDoubleClick(400)) {
                                                PermissionUtil.getInstance()
                                                        .request(AllH5Activity.this, new String[]{
                                                                Manifest.permission.READ_PHONE_STATE}, new PermissionResultCallBack() {
                                                            @Override
                                                            public void onPermissionGranted() {
                                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                                startActivity(intent);
                                                            }

                                                            @Override
                                                            public void onPermissionGranted(String... permission) {

                                                            }

                                                            @Override
                                                            public void onRationalShow(String... permission) {

                                                            }

                                                            @Override
                                                            public void onPermissionDenied(String... permission) {
                                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + eleNewUserInfoResponseBean.NX_SERV_TEL_NUM));
                                                                startActivity(intent);
                                                            }
                                                        });
                                            }
                                        }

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
                    }
                }

                /**
                 * 山西判断逻辑
                 */
            } else if (isShanxi(eleNewUserInfoResponseBean.PROVINCE_CODE) && !TextUtils.isEmpty(sxCardFlag)
                    && (!sxCardFlag.equals("01") && !sxCardFlag.equals("04"))) {
                // Flags 01 and 04 skip this branch and fall through to the final else, ending on
                // the details page, since 61102 cannot also match 31102. shanXiInfo shows dialogs
                // only for 02 and 03; any other flag reaching it shows nothing.
                shanXiInfo(sxCardFlag, eleNewUserInfoResponseBean);
            } else if ("31102".equals(eleNewUserInfoResponseBean.PROVINCE_CODE)//上海
            ) {
                // Type 2 opens the recharge screen with request code 1. Type 1 shows the details
                // page when there are arrears, otherwise the result screen with code 3010. Any
                // other type does nothing.
                if ("2".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) {//预购电
                    Intent intent = new Intent(this, EleRechange2Activity.class);
                    intent.putExtra("eleInfoNew", eleNewUserInfoResponseBean);
                    startActivityForResult(intent, 1);

                } else if ("1".equalsIgnoreCase(eleNewUserInfoResponseBean.PAY_POWER_TYPE)) { //后付费
                    // Arrears mean a non-empty value other than the exact string "0". For example,
                    // "12.5" goes to details, "0" or empty goes to the result screen, and "0.00"
                    // is not equal to "0" so it goes to details.
                    if (!TextUtils.isEmpty(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH) && !"0".equals(eleNewUserInfoResponseBean.TOTAL_PAY_BREACH)) {//若有欠费
                        toSkipDetailsPage(eleNewUserInfoResponseBean);
                    } else {
                        EleResultSH2Activity.Companion.startAc(this, eleNewUserInfoResponseBean, 3010);
                    }
                }
            } else {
                /**
                 * 跳转户号信息列表信息
                 */
                 toSkipDetailsPage(eleNewUserInfoResponseBean);

            }
        }
    }
    /**
     * Opens the details page with the whole bean and if_homepage set, under
     * NEW_VERSION_PAY_PAGE_REQUEST_CODE. Its result reaches onActivityResult, which acts only on a
     * pay_result extra.
     */
    private void toSkipDetailsPage(EleNewUserInfoResponseBean eleNewUserInfoResponseBean){
        Intent intent = new Intent();
        intent.setClass(this, EleSecondTotalBaseActivity.class);
        intent.putExtra("eleInfoNew", eleNewUserInfoResponseBean);
        intent.putExtra("if_homepage", true);
        startActivityForResult(intent, NEW_VERSION_PAY_PAGE_REQUEST_CODE);
    }


    /**
     * This and the following empty callbacks are required by the two view interfaces and have no
     * effect in this screen.
     */
    @Override
    public void failedNewEleUserInfoCallBack(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void failElecUserList(ExceptionHandle.ResponeThrowable throwable) {

    }

    @Override
    public void successElecUserList(EleUserListResponse response) {

    }

    @Override
    public void successEleUserInfo(EleUserInfoResponse response) {

    }

    @Override
    public void failElecUserInfo(ExceptionHandle.ResponeThrowable throwable) {

    }

    /**
     * Result of the subscription sent from showTJSubscribeDialog. An empty status shows the
     * server-field error and leaves the dialog open. Status 1 closes the dialog and repeats the
     * account query, which re-enters successNewEleUserInfoCallBack. Status 0 closes it and shows
     * the server's message. subDialog must already exist when this runs.
     */
    @Override
    public void successTJSubcrib(TJSubcribResponse response) {
        if (success(response)) {
            String statu = StringUtils.check(((TJSubcrib) response.getData()).SUBSCRIBE_STATUS);
            if (statu.equals("")) {
                showSystemToast(getContext().getString(R.string.server_field_error));
            } else {
                // Statuses other than 1 and 0 change nothing and leave the dialog open.
                if (statu.equals("1")) {//成功
                    subDialog.dismiss();
                    //重新查询户号信息
                    skipCurrentVersionLogic2();
                } else if (statu.equals("0")) {//失败
                    subDialog.dismiss();
                    String msg = StringUtils.check(((TJSubcrib) response.getData()).SUBSCRIBE_MSG);
                    new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
                }
            }
        }
    }

    @Override
    public void failTJSubcrib(ExceptionHandle.ResponeThrowable throwable) {

    }



    /**
     * 查询电费
     */
    private void skipCurrentVersionLogic2() {

        // Rebuilds the account query from the cached provinceCode and powerUserID, so a successful
        // response must have set them first. The code goes through provinceCodeConvert with
        // TWO_CONVERT_FIVE before sending. Dates and amounts are sent empty, and the user type is
        // fixed at 00.
        String provinceCode = this.provinceCode;
        String powerUserID = this.powerUserID;
        Map<String, String> body = new HashMap<>();
        body.put("PROVINCE_CODE", Province.provinceCodeConvert(provinceCode, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE));
        body.put("CUSTOME_ID", powerUserID);
        body.put("PAYABLE_DATE", "");
        body.put("PAYABLE_AMT", "");

        body.put("POWERUSER_TYPE", "00");
        /** 上海预购电参数*/
        if ("31102".equalsIgnoreCase(Province.provinceCodeConvert(provinceCode, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE))) {
            // Added only when the converted code equals 31102, so other provinces never send this
            // field.
            body.put("PAY_POWER_TYPE", "1");
        }
        commonHouseholdNumPayPre.getNewEleUserInfo( "rest/consumeelectricity/querycustomermsg", body);
    }

    /**
     * Flag 02 shows an acknowledge-only dialog. Flag 03 offers to open the protocol screen with
     * the account's id, name, address, province and flag under request code 2001. These dialogs
     * use the core library's listener type, which selects a different showCustomDialog overload
     * from the Ningxia dialogs.
     */
    public void shanXiInfo(final String user_flag, final EleUserInfo userInfo) {
        if ("02".equals(user_flag)) {
            showCustomDialog(AllH5Activity.this, "对不起，您上次买入的电费，还未写卡。请持购电卡到附近的电力营业厅或者电力自助终端进行购电卡补写后再进行线上购电", "知道了", "", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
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

        } else if ("03".equals(user_flag)) {
            showCustomDialog(AllH5Activity.this, "对不起,您还未签订“线上无卡售电协议”。如需继续线上购电，请前往签订线上协议", "去签协议", "取消", new com.zalnevex.core.view.dialog.PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {
                    /*跳转电力电子协议*/
                    Intent intent=new Intent();
                    intent.setClass(context, ElcProtocal.class);
                    intent.putExtra("CUSTOME_ID",userInfo.CUSTOME_ID);
                    intent.putExtra("CUSTOM_NAME",userInfo.CUSTOME_NAME);
                    intent.putExtra("USE_ADDR",userInfo.USE_ADDR);
                    intent.putExtra("PROVICE_CODE",userInfo.PROVINCE_CODE);
                    intent.putExtra("USERFLAG",user_flag);
                    startActivityForResult(intent, 2001);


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


    /**
     * The value passed in is a province code; the result is true only for the exact string 61102.
     */
    private boolean isShanxi(String customeid) {
        if ("61102".equals(customeid)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 天津预購電訂閱
     */
    private void showTJSubscribeDialog(final EleUserInfo eleUserInfo) {
        // Builds a title-less dialog on a transparent window so only the layout's own shape shows.
        // It is stored in subDialog so successTJSubcrib can dismiss it; each call replaces the
        // previous reference.
        subDialog = new Dialog(context);
        subDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        subDialog.setContentView(R.layout.dg_payforele_intelligence_tianjinsubscribe);
        ((TextView) (subDialog.getWindow().findViewById(R.id.tv_custome_id))).setText(eleUserInfo.CUSTOME_ID);
        ((TextView) (subDialog.getWindow().findViewById(R.id.tv_custome_name))).setText(eleUserInfo.CUSTOME_NAME);
        TextView tv_address = ((TextView) (subDialog.getWindow().findViewById(R.id.tv_address)));
        // The address text is handed to TextViewExt together with its view instead of being set
        // directly.
        TextViewExt tvProtocol = new TextViewExt(tv_address, eleUserInfo.USE_ADDR);

        TextView tv_describe = ((TextView) (subDialog.getWindow().findViewById(R.id.tv_describe)));
        String describe = tv_describe.getText().toString();
        SpannableString spannableString = new SpannableString(describe);
        // Colors the five characters that start at the first occurrence of that fixed number in
        // the layout's description. The layout text must contain it; otherwise indexOf returns -1
        // and setSpan rejects the range.
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 108, 0)), describe.indexOf("95598"), describe.indexOf("95598") + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_describe.setText(spannableString);

        final EditText ev_subscribe_phone = (EditText) (subDialog.getWindow().findViewById(R.id.et_phone));
        ev_subscribe_phone.setText(eleUserInfo.MOBILEPHONE);
        // The dialog is shown before the buttons get listeners; they still work because the
        // listeners are attached to the same live views right after.
        subDialog.show();
        ((TextView) (subDialog.getWindow().findViewById(R.id.tv_cancel))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subDialog.dismiss();
            }
        });

        //提交订阅
        ((TextView) (subDialog.getWindow().findViewById(R.id.tv_submit))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String isPhone = ev_subscribe_phone.getText().toString().trim();
                // Only the length is checked, so any 11-character input is submitted whether or
                // not it is all digits. trim removes only outer spaces, so a 12-character input
                // with an inner space is rejected.
                if (isPhone.length() != 11) {
                    alertToast("请输入正确的手机号");
                    return;
                } else {
                    // Sends the typed phone with the bean's customer id and province code; the
                    // answer arrives in successTJSubcrib.
                    presenterElec.tianjinSubcribe2(isPhone, eleUserInfo.CUSTOME_ID, eleUserInfo.PROVINCE_CODE);
                }
            }
        });
    }

    /**
     * The last account bean, read by the Ningxia dialog listeners at click time rather than when
     * they were created.
     */
    private EleNewUserInfoResponseBean eleNewUserInfoResponseBean;
    private Dialog subDialog;
    //返回标记
    public static final int NEW_VERSION_PAY_PAGE_REQUEST_CODE = 456;





    /**
     * Pending single-Uri callback from the old openFileChooser variants. It must receive exactly
     * one value and then be cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending array callback from onShowFileChooser. The WebView offers no new chooser until the
     * previous callback gets a value, so every path clears it after answering.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * One request code shared by every file-picker launch, so onActivityResult decides by which
     * callback field is set.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;

    /**
     * Request code for camera recordings started by recordVideo.
     */
    private static final int VIDEO_REQUEST = 120;


    /**
     * Asks for storage and camera permissions. The capture intent is started from the variadic
     * onPermissionGranted; the other callbacks do nothing, so no recording starts from them.
     */
    private void recordVideo() {
        PermissionUtil.getInstance().request(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onRationalShow(String... permission) {

            }

            @Override
            public void onPermissionDenied(String... permission) {
            }

            @Override
            public void onPermissionGranted(String... permission) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);//设置录制视频最大质量
                startActivityForResult(intent, VIDEO_REQUEST);
            }
        });
    }

    /**
     * 处理onActivityResult返回的数据和文件类型
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        // FILECHOOSER_RESULTCODE returns in every case, so it never reaches super or the
        // pay_result step below. VIDEO_REQUEST answers a callback, then continues. Any other
        // request code goes straight to super and the pay_result forwarding.
        Uri result = null;
        if (requestCode == FILECHOOSER_RESULTCODE) {//文件选择返回
            // With no pending callback there is nothing to answer.
            if (mUploadMessage == null && uploadMessage == null) return;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            // The array callback takes priority; its handling, including multi-select, lives in
            // onActivityResultAboveL.
            if(uploadMessage != null){
                onActivityResultAboveL(requestCode,resultCode,intent);
                return;
            }
            if (mUploadMessage != null) {
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                } else {
                    result = null;
                }
                // Both branches deliver the value and clear the field; a cancelled pick delivers
                // null.
                if (null == result) {
                    this.mUploadMessage.onReceiveValue(result);
                    this.mUploadMessage = null;
                } else {
                    this.mUploadMessage.onReceiveValue(result);
                    this.mUploadMessage = null;//回调后置空
                }
                return;
            }
        } else if (requestCode == VIDEO_REQUEST) {
            if (mUploadMessage == null && uploadMessage == null) return;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            // For the array callback a cancelled recording answers with an empty array. A
            // successful one wraps the returned Uri, which may be null if the camera app sets no
            // data.
            if (uploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    uploadMessage.onReceiveValue(new Uri[]{result});
                } else {
                    uploadMessage.onReceiveValue(new Uri[]{});
                }
                uploadMessage = null;
            } else if (mUploadMessage != null) {
                // The old callback gets Uri.EMPTY on cancel instead of null.
                if (resultCode == Activity.RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                }
                mUploadMessage = null;
            }
        }
        // Reached only by results other than file picks.
        super.onActivityResult(requestCode, resultCode, intent);
        /**
         把支付结果回传给H5
         */
        if (null != intent && null != intent.getExtras()) {
            // Any result with extras is checked for pay_result; a missing key forwards null to the
            // page.
            final String str = intent.getExtras().getString("pay_result");
            Log.e(TAG, "pay_result = " + str);
            // Posted to the WebView so the script call runs on its thread after pending work,
            // using the bridge current at that moment.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).signResult(str, new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                            Log.e(TAG, "status = " + status + ",statusMsg = " + statusMsg);
                        }
                    });

                }
            });

        }

    }

    /**
     * 处理多文件选择回调返回的数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // Builds the Uri array for the array callback; calls for other request codes or with no
        // pending callback are ignored.
        if (requestCode != FILECHOOSER_RESULTCODE || uploadMessage == null)
            return;

        Uri[] results = null;

        // With RESULT_OK, every ClipData item is collected first; if the intent also has a data
        // string, that single Uri replaces them. A single pick that sets only data yields one Uri,
        // and a multi-pick with ClipData and no data yields all items. Cancel or a null intent
        // delivers null.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        uploadMessage.onReceiveValue(results);
        uploadMessage = null;
    }


    /**
     * Filled once in onCreate and read by onReceivedClientCertRequest; both stay null when the
     * keystore cannot be read.
     */
    private PrivateKey mPrivateKey;
    private X509Certificate[] mX509Certificates;

    /**
     * Opens the raw keystore resource with the platform default type and the fixed password.
     * Exceptions are caught and printed inside, and the final log records whether a key was found.
     */
    private void initPrivateKeyAndX509Certificate() throws Exception {
        try {
            // The finally block closes the stream even if load throws.
            InputStream inputStream = getContext ().getResources ().openRawResource(R.raw.keystore);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                keyStore.load(inputStream, "<KEYSTORE_PASSWORD>".toCharArray());
            } finally {
                inputStream.close();
            }
            // Every alias is visited. getKey returns null for certificate-only entries, which are
            // skipped. Each alias with a key overwrites both fields, so the last such alias wins.
            Enumeration<String> aliases = keyStore.aliases();
            String alias;
            while (aliases.hasMoreElements()){
                alias = aliases.nextElement();
                mPrivateKey = (PrivateKey) keyStore.getKey(alias,"<KEYSTORE_PASSWORD>".toCharArray());
                if (mPrivateKey == null) {
                    continue;
                }
                // Each certificate of the chain is cast to X509Certificate in chain order, which
                // is the form ClientCertRequest.proceed takes.
                Certificate[] certificate = keyStore.getCertificateChain(alias);
                mX509Certificates = new X509Certificate[certificate.length];
                for (int i = 0;i < mX509Certificates.length;i++){
                    mX509Certificates[i] = (X509Certificate) certificate[i];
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
        }
        // Logs only whether a private key was loaded, never the key itself.
        LogUtils.e("msj","initPrivateKey" + (mPrivateKey != null));
    }

    /**
     * 跳转生活缴费
     */
    public void gotoLifePay(String orgType, String provinceCode, String customeId, String artNo, String payableDate) {
        // Routes a bill from the page by orgType. Type 1 opens the non-smart electricity screen
        // through DispatchActivityUtils. Types 2 and 3 query the payment order with goods types
        // D1003 and C003. Any other type does nothing.
        try {
            // The arguments a branch uses must be non-null, since trim on null throws; the catch
            // below only prints, so the page gets no feedback.
            if("1".equals(orgType)){
                Intent intent = new Intent(this, EleSecondNoIntelligentActivity.class);
                intent.putExtra("AllH5Activity_EleSecondNoIntelligentActivity","AllH5Activity_EleSecondNoIntelligentActivity");
                intent.putExtra("PROVINCE_CODE", provinceCode.trim());
                intent.putExtra("CUSTOME_ID", customeId.trim());
                intent.putExtra("PAYABLE_DATE", payableDate.trim());
                DispatchActivityUtils.launch(this,intent);
            }else if("2".equals(orgType)){
                Bundle bundle=new Bundle();
                bundle.putString("ART_NO", artNo.trim());
                bundle.putString("CUSTOME_ID", customeId.trim());
                bundle.putString("PAYABLE_DATE", payableDate.trim());
                // The bundle carries the trimmed item, customer id and date on to
                // createQueryParams and the later screens.
                queryPaymentOrder2(AllH5Activity.this,artNo.trim(), LivesChargeGoodType.D1003.toString(),bundle);
            }else if("3".equals(orgType)){
                Bundle bundle=new Bundle();
                bundle.putString("ART_NO", artNo.trim());
                bundle.putString("CUSTOME_ID", customeId.trim());
                bundle.putString("PAYABLE_DATE", payableDate.trim());
                queryPaymentOrder2(AllH5Activity.this,artNo.trim(), LivesChargeGoodType.C003.toString(),bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void queryPaymentOrder2(final Activity context, final String artNo, final String goodeType, final Bundle bundle) {
        // The session id goes in a header here, whereas askForBackstage puts it in the body.
        ApiRequestParam requestParam = new ApiRequestParam();
        requestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
        String recInfo = "";
        try {
            // If the query list cannot be built, RECINFO is sent as an empty string.
            LivesChargeQuery livesChargeQuery = createQueryParams(artNo, bundle);
            recInfo = livesChargeQuery.getQueryListArray().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestParam.addBody("ART_NO", artNo);
        requestParam.addBody("RECINFO", recInfo);
        //存储到应用
        PreferencesUtils.saveString(context, "ART_NO", artNo);
        // The loading dialog opened here is closed in both onNext and onError.
        showLoadingDialog();
        NetworkData.queryPaymentOrderNet(requestParam, new Observer<LivesChargeQueryPayment>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LivesChargeQueryPayment livesChargeQueryPayment) {
                cancelLoadingDialog();
                // The raw payload is wrapped into an ApiResponse so the shared success() check
                // applies.
                ApiResponse<LivesChargeQueryPayment> liveChargeResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(livesChargeQueryPayment);
                if (success(liveChargeResponse)) {
                    final LivesChargeQueryPayment livesChargeQueryPayment1 = liveChargeResponse.getData();
                    List<LivesChargeQueryPayment.AccPer> accPerList = livesChargeQueryPayment1.getAccPerList();
                    //缴费月份
                    final String month;
                    // The month shown is everything after the first four characters of
                    // PAYABLE_DATE. For example, a six-character value 123407 gives 07, while four
                    // characters or fewer give an empty month.
                    String PAYABLE_DATE = bundle.getString("PAYABLE_DATE");
                    if (TextUtils.isEmpty(PAYABLE_DATE) || PAYABLE_DATE.length() <= 4) {
                        month = "";
                    } else {
                        month = PAYABLE_DATE.substring(4);
                    }
                    // An empty account-period list means this bill is already paid, and only an
                    // acknowledgement appears. Otherwise the user may go on to the check screen.
                    if (CollectionUtils.isEmpty(accPerList)) {
                        showCustomDialog(AllH5Activity.this, "您" + month + "月份的账单已缴纳", "是", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                    } else {
                        showCustomDialog(AllH5Activity.this, "您" + month + "月份的账单，您还有其他月份的\n应缴账单，是否缴纳？", "是", "否", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // The payment object gets the item and customer number, and the
                                // static LivesChargeActivity.goodType is set. The object is then
                                // passed both as an argument and inside the bundle.
                                livesChargeQueryPayment1.setArtNo(artNo);
                                livesChargeQueryPayment1.setCUMSTER_NO(bundle.getString("CUSTOME_ID"));
                                LivesChargeActivity.goodType = LivesChargeGoodType.valueOf(goodeType);

                                bundle.putSerializable("extra_serializable",livesChargeQueryPayment1);
                                LivesChargeCheckActivity.launch(context, goodeType, livesChargeQueryPayment1, bundle);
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
                // The error is wrapped the same way and passed to success() for its error
                // handling; the boolean result is not needed.
                cancelLoadingDialog();
                ApiResponse<LivesChargeQueryPayment> liveChargeResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(liveChargeResponse);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /** 旧接口{@link IWaterChargeBiz#queryPaymentOrder(String, String)}，只是暂时保留
     * */
    @Deprecated
    private void queryPaymentOrder(final Activity context, final String artNo, final String goodeType, final Bundle bundle) {
        String recInfo = "";
        try {
            LivesChargeQuery livesChargeQuery = createQueryParams(artNo, bundle);
            recInfo = livesChargeQuery.getQueryListArray().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        QueryPaymentOrderRequest queryPaymentOrderRequest = new QueryPaymentOrderRequest(context, artNo, recInfo);
        //存储到应用
        PreferencesUtils.saveString(context, "ART_NO", artNo);
        IWaterChargeBiz create = RetrofitClient.getInstance(context).create(IWaterChargeBiz.class);
        showProgressDialog();
        RetrofitClient.execute(
                create.queryPaymentOrder(Config.url,GsonUtils.toJson(queryPaymentOrderRequest)),
                new BaseSubscriber<QueryPaymentOrderResponse>(context) {
                    @Override
                    public void onNext(QueryPaymentOrderResponse queryPaymentOrderResponse) {
                        super.onNext(queryPaymentOrderResponse);
                        cancelLoadingDialog();
                        if (success(queryPaymentOrderResponse)) {
                            final LivesChargeQueryPayment livesChargeQueryPayment = queryPaymentOrderResponse.getData();
                            List<LivesChargeQueryPayment.AccPer> accPerList = livesChargeQueryPayment.getAccPerList();
                            //缴费月份
                            final String month;
                            String PAYABLE_DATE = bundle.getString("PAYABLE_DATE");
                            if (TextUtils.isEmpty(PAYABLE_DATE) || PAYABLE_DATE.length() <= 4) {
                                month = "";
                            } else {
                                month = PAYABLE_DATE.substring(4);
                            }
                            if (CollectionUtils.isEmpty(accPerList)) {
                                showCustomDialog(AllH5Activity.this, "您" + month + "月份的账单已缴纳", "是", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                            } else {
                                showCustomDialog(AllH5Activity.this, "您" + month + "月份的账单，您还有其他月份的\n应缴账单，是否缴纳？", "是", "否", "提示", new PrompfDialog.UpdateOnclickListener() {
                                    @Override
                                    public void BtnYesOnClickListener(View v) {
                                        livesChargeQueryPayment.setArtNo(artNo);
                                        livesChargeQueryPayment.setCUMSTER_NO(bundle.getString("CUSTOME_ID"));
                                        LivesChargeActivity.goodType = LivesChargeGoodType.valueOf(goodeType);

                                        bundle.putSerializable("extra_serializable",livesChargeQueryPayment);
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
                        cancelLoadingDialog();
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
     * Builds the query with two entries in insertion order. The first is billKey, order 1, holding
     * the trimmed customer id, left unset when empty. The second is filed2, order 2, with the
     * fixed value 2.
     */
    private LivesChargeQuery createQueryParams(String artNo, Bundle bundle) {
        LivesChargeQuery livesChargeQuery = new LivesChargeQuery();
        livesChargeQuery.setArtNo(artNo);
        List<LivesChargeQuery.QueryInfo> queryInfoList = new ArrayList<>();
        livesChargeQuery.setQueryInfoList(queryInfoList);
        LivesChargeQuery.QueryInfo queryInfo1 = new LivesChargeQuery.QueryInfo();
        queryInfo1.setKey("billKey");
        queryInfo1.setOrder("1");
        String CUSTOME_ID = bundle.getString("CUSTOME_ID");
        if (!TextUtils.isEmpty(CUSTOME_ID)) {
            queryInfo1.setValue(CUSTOME_ID.trim());
        }
        LivesChargeQuery.QueryInfo queryInfo2 = new LivesChargeQuery.QueryInfo();
        queryInfo2.setKey("filed2");
        queryInfo2.setOrder("2");
        queryInfo2.setValue("2");
        queryInfoList.add(queryInfo1);
        queryInfoList.add(queryInfo2);
        return livesChargeQuery;
    }

    /**
     * 在浏览器打开Url
     */
    public void openUrlInBrowser(String url){
        // Hands the URL to any activity that views it; with no handler, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        Intent intent= new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 重新查询户号信息，参数未使用
     */
    public void queryToJudgeServerAvailable(String url,String extraJson){
        // Repeats the account query with the cached province and customer id, so it depends on an
        // earlier successNewEleUserInfoCallBack having set them.
        skipCurrentVersionLogic2();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Three steps on each resume: ensure the JS receiver exists, answer any still-pending
        // array file callback, and, from the second resume on, rebuild the bridge and tell the
        // page to refresh.
        super.onResume();
        if(javaInterfaces4JS==null){
            javaInterfaces4JS= new JSBridge4AllH5(this);
        }
        // A callback still pending here was not answered by onActivityResult, which runs before
        // onResume. Answering null frees the WebView to open a chooser again.
        if(uploadMessage!=null){
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        // The first resume after onCreate skips this, because initWebView has just built the
        // bridge.
        if (isResume) {
            // The rebuilt bridge repeats initWebView's configuration, including the chrome client;
            // a change to either copy has to be made in the other.
            commonJavaJsBridge=null;
            commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                    .addJavaInterface4JS(javaInterfaces4JS)
                    .setWebView(webView)
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            if (view.getTitle().contains("http")) {
                                commWebTitle.setTitle("");
                            } else {
                                if (!title.contains("网页无法打开") && !title.contains("找不到网页")) {
                                    commWebTitle.setTitle(title);
                                } else {
                                    commWebTitle.setTitle("");
                                }
                            }
                            if (!TextUtils.isEmpty(str_title_name)) {
                                commWebTitle.setTitle(str_title_name);
                            }
                        }

                        /**
                         *	android 3.0以前调用的方法
                         */
                        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                            mUploadMessage = uploadMsg;
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("*/*");
                            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                        }

                        @Override
                        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                            uploadMessage = filePathCallback;
                            if (fileChooserParams.getAcceptTypes()[0] != null && fileChooserParams.getAcceptTypes()[0].contains("video")) {
                                recordVideo();
                            } else {
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("*/*");
                                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                            }
                            return true;
                        }

                        //3.0 +  android 3.0以--4.0调用的方法 可以不实现该方法
                        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                            mUploadMessage = uploadMsg;
                            if (acceptType != null && acceptType.contains("video")) {
                                recordVideo();
                            } else {
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("*/*");
                                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                            }
                        }

                        /**
                         * android 4.0 系统之后 面可以不实现该方法
                         *
                         * @param uploadMsg
                         * @param acceptType
                         * @param capture
                         */
                        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                                    String acceptType, String capture) {
                            mUploadMessage = uploadMsg;
                            if (acceptType != null && acceptType.contains("video")) {
                                recordVideo();
                            } else {
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("*/*");
                                startActivityForResult(
                                        Intent.createChooser(i, "File Browser"),
                                        FILECHOOSER_RESULTCODE);
                            }
                        }

                    })
                    .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                    .setProtocol("msj", "receive_msg")
                    .create();
            // Refreshed together with the bridge, so later calls target the new one.
            invokJSCommand = commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class);
            // Tells the page the app is back in the foreground; the reply is only logged.
            invokJSCommand.debAppCallbackRefresh(new IJavaCallback2JS() {
                @JavaCallback4JS
                public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                    Log.e(TAG, "status = " + status + ",statusMsg = " + statusMsg);
                }
            });
        }
        // Set after the check, so the rebuild starts from the second call to onResume.
        isResume = true;
    }
}
