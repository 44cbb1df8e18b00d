/*
 * Shows an agreement page from a passed URL in a WebView, with a bottom popup to share it to
 * WeChat friends or moments, copy the link, or open a PDF. The launch method puts the title, page
 * URL and optional PDF path into the intent and sets a static share flag, which the next instance
 * reads in initViews. Before building views, onCreate loads a private key and certificate chain
 * from a raw keystore so the WebView client can answer client-certificate requests with them. When
 * a main-frame load fails, a no-network panel appears; its button reloads the same URL, and the
 * next finished page hides the panel again.
 */
package cn.com.zalnevex.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.protocol.bean.ProtocolShareResponse;
import cn.com.zalnevex.pay.business.protocol.presentor.ProtocolPre;
import cn.com.zalnevex.pay.business.protocol.view.IGetProtocolView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.CustomToast;
import cn.com.zalnevex.pay.utils.JumperUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.wxShare.WeiXinShareUtil;

import com.zalnevex.core.utils.android.NetWorkUtils;
import com.zalnevex.core.utils.log.LogUtils;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * 类描述：协议列表
 */
public class AllProtocolActivity extends BaseActivity implements View.OnClickListener, IGetProtocolView {
    private static final String TAG = "AllProtocolActivity";

    /**
     * Intent extra key for a relative PDF path; onClick adds the configured web base in front of
     * it when the share icon is tapped.
     */
    private static final String PDF_URL = "pdf_url";
    /**
     * 上个界面传过来的key
     */
    public static final String SKIP_TITLE = "topbar_title";

    /**
     * Intent extra key for the page URL; initDatas closes the activity when this value is missing
     * or empty.
     */
    public static final String SKIP_URL = "skip_url_tag";
    private ImageView mShareAgreementImv;
    private WebView webView;
    /**
     * 网页的标题
     */
    private TextView mTopbarTitle;
    /**
     * 返回按钮
     */
    private RelativeLayout backRlay;

    private String topbarTitle = ""; // 上个界面传入的标题
    private ProtocolPre mProtocolPre;
    /**
     * 访问的地址
     */
    private String loadingUrl;
    private String mDescription;
    /**
     * Static, so every instance shares it, and each launch call overwrites it: it becomes true
     * when no varargs are passed and false when any are passed, whatever their value.
     */
    private static boolean mCanShareOrNot = true;
    /**
     * Both stay null if the keystore fails to load; the WebView client then cancels
     * client-certificate requests.
     */
    private PrivateKey mPrivateKey;
    private X509Certificate[] mX509Certificates;
    /**
     * Link used by the WeChat share and by the PDF viewer; it is set either when the share icon is
     * tapped or by the share-URL response.
     */
    private String mPDFUrl;
    private View popContentView;
    private String mTitle;

    //无网络界面
    private LinearLayout ll_no_net;
    private ImageView img_no_net;
    private TextView tv_no_net;
    private Button btn_no_net;
    /**
     * Set by netfail and cleared by the retry button; onPageFinished hides the error panel only
     * while this is false.
     */
    private boolean isNetFalse = false;

    public static void launch(Context context, String topbarTitle, String skipUrl, String pdfUrl, boolean... canShareOrNot) {
        Intent intent = new Intent(context, AllProtocolActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, because such a context has no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (canShareOrNot.length == 0) {
            mCanShareOrNot = true;
        } else {
            mCanShareOrNot = false;
        }
        intent.putExtra(SKIP_TITLE, topbarTitle);
        intent.putExtra(SKIP_URL, skipUrl);
        intent.putExtra(PDF_URL, pdfUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_protocol);
        ActivityList.activityList.add(this);
        try {
            // Runs before initViews so the certificate fields are filled before the first page
            // load can ask for a client certificate; failures are only logged and the page still
            // loads.
            initPrivateKeyAndX509Certificate();
        } catch (Exception e) {
            LogUtils.e("msj", e.getMessage());
            e.printStackTrace();
        }
        initDatas();
        initViews();
        initActions();
        // The presenter is created after the first load has started; requestAgreementPdfUrl2 is
        // the method in this class that uses it.
        mProtocolPre = new ProtocolPre(this);

    }


    private void initDatas() {
        if (getIntent() != null) {
            loadingUrl = getIntent().getStringExtra(AllProtocolActivity.SKIP_URL);

            topbarTitle = getIntent().getStringExtra(AllProtocolActivity.SKIP_TITLE);

            // May be null; onClick treats null and empty alike and then shares the page URL
            // instead.
            sourcePdfUrl = getIntent().getStringExtra(PDF_URL);
        }
        if (TextUtils.isEmpty(loadingUrl)) {
            // finish only schedules closing, so onCreate still runs initViews and initActions
            // after this.
            finish();
        }
    }


    private LinearLayout ly_perent;

    private void initViews() {
        webView = (WebView) findViewById(R.id.all_protocol_webview);
        mTopbarTitle = (TextView) findViewById(R.id.topbar_tivle_tv);
        backRlay = (RelativeLayout) findViewById(R.id.topbar_back_rly);
        mShareAgreementImv = (ImageView) findViewById(R.id.share_agreement_imv);
        // Reads the static flag most recently written by launch.
        if (mCanShareOrNot) {
            mShareAgreementImv.setVisibility(View.VISIBLE);
        } else {
            mShareAgreementImv.setVisibility(View.GONE);
        }
        ly_perent = (LinearLayout) findViewById(R.id.all_protocal_root_view);
        // Keeps the layout's default title unless a title was passed; onPageFinished applies the
        // passed title again after each page load.
        if (!TextUtils.isEmpty(topbarTitle)) {
            mTopbarTitle.setText(topbarTitle);
        }
        // Must come before loadUrl so the client, settings and certificate handling apply to the
        // first load.
        initWebView();
        webView.loadUrl(loadingUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView, loadingUrl);
        // Inflated once and reused by every showPopupWindow call; its five entries all route to
        // this activity's onClick.
        popContentView = LayoutInflater.from(this).inflate(R.layout.pop_agreement_share, null);
        popContentView.findViewById(R.id.tv_share_circle).setOnClickListener(this);
        popContentView.findViewById(R.id.tv_share_friend).setOnClickListener(this);
        popContentView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        popContentView.findViewById(R.id.ll_down_load_pdf).setOnClickListener(this);
        popContentView.findViewById(R.id.ll_copy_link).setOnClickListener(this);
    }

    private void initActions() {
        backRlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mShareAgreementImv.setOnClickListener(this);
    }

    /**
     * Each call creates a new PopupWindow and replaces share_popupWindow, so the dismiss calls in
     * onClick act on the most recent one.
     */
    private void showPopupWindow(View ly_perent, boolean canDownLoadOrNot) {
        share_popupWindow = new PopupWindow(popContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        share_popupWindow.setFocusable(true);
        share_popupWindow.setOutsideTouchable(false);
        share_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown across the full width at the bottom of the root layout passed in.
        share_popupWindow.showAtLocation(ly_perent, Gravity.BOTTOM, 0, 0);
        // The PDF row belongs to the shared content view, so its visibility stays as set until the
        // next call changes it.
        if (canDownLoadOrNot) {
            popContentView.findViewById(R.id.ll_down_load_pdf).setVisibility(View.VISIBLE);
        } else {
            popContentView.findViewById(R.id.ll_down_load_pdf).setVisibility(View.GONE);
        }
    }

    public void gotoWeiXin(boolean isWeiXinFriend) {
        /**
         * 	分享的缩略图
         */
        Bitmap bmp;
        // The friend share uses the coloured thumbnail and the moments share the grey one; both
        // share mPDFUrl with fixed title and description texts.
        if (isWeiXinFriend) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_icon);
        } else {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_icon_gray);
        }
        WeiXinShareUtil weiXinShareUtil = new WeiXinShareUtil();
        weiXinShareUtil.shareWeiXin(isWeiXinFriend, mPDFUrl, "电e宝~用心与您在e起！", "无论何种手机，无论何时何地，点我，一键安装。", bmp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup entries call dismiss on share_popupWindow, which exists only after
            // showPopupWindow has run; these views can only be tapped while the popup is showing.
            case R.id.ll_copy_link:
                copyToClipboard();
                share_popupWindow.dismiss();
                break;
            case R.id.ll_down_load_pdf:
                skipToDownloadPdf();
                share_popupWindow.dismiss();
                break;
            case R.id.share_agreement_imv:
                // Example: with no pdf extra, mPDFUrl becomes loadingUrl and the PDF row is
                // hidden; with an extra of "a.pdf", mPDFUrl becomes the configured base followed
                // by "a.pdf" and the row is shown.
                if (sourcePdfUrl == null || sourcePdfUrl.length() == 0) {
                    mPDFUrl = loadingUrl;
                    showPopupWindow(ly_perent, false);
                } else {
                    mPDFUrl = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY") + sourcePdfUrl;
                    showPopupWindow(ly_perent, true);
                }
                break;
            // 寄予亲人-分享到微信好友
            case R.id.tv_share_friend:
                gotoWeiXin(true);
                share_popupWindow.dismiss();
                break;
            // 寄予亲人-分享到微信朋友圈
            case R.id.tv_share_circle:
                gotoWeiXin(false);
                share_popupWindow.dismiss();
                break;
            case R.id.tv_share_cancel:
                share_popupWindow.dismiss();
                break;
            default:
                break;
        }
        // Every click is reported to the analytics helper, including ids that fall to the default
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void copyToClipboard() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the page URL, not mPDFUrl, so the copied link is the same whether or not a PDF
        // path was passed.
        cm.setText(loadingUrl);
        CustomToast.showToast(this, "已复制", 500);
    }

    /**
     * Hands mPDFUrl to whatever app handles ACTION_VIEW for it; when none is installed,
     * startActivity throws and the catch dismisses the popup and shows a failure toast.
     */
    private void skipToDownloadPdf() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri pdfUrl = Uri.parse(mPDFUrl);
            intent.setData(pdfUrl);
            startActivity(intent);
        } catch (Exception e) {
            share_popupWindow.dismiss();
            CustomToast.showToast(this, "下载pdf失败", 500);
        }

    }

    private void requestAgreementPdfUrl2() {
        // The page URL is encoded with AtbashAndBas64cryptor before the request; the answer comes
        // back through getProtocolShareSuccessResponse or getProtocolShareErrorResponse.
        mProtocolPre.getAgreementUrl(true, AtbashAndBas64cryptor.encryptor(loadingUrl));
    }

    @Override
    public void getProtocolShareSuccessResponse(ProtocolShareResponse responseData) {
        // success is a BaseActivity check on the response; a failed result only shows a toast and
        // leaves mPDFUrl unchanged.
        if (success(responseData)) {
            // Both branches build mPDFUrl the same way, from the base plus the returned path; the
            // only difference is whether the popup shows the PDF row.
            if (!TextUtils.isEmpty(responseData.getData().getPDF_URL())) {
                mPDFUrl = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY") + responseData.getData().getPDF_URL();
                showPopupWindow(ly_perent, true);
            } else {
                mPDFUrl = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE_NO_MOBILEPAY") + responseData.getData().getPDF_URL();
                showPopupWindow(ly_perent, false);
            }
        } else {
            CustomToast.showToast(this, "请求服务器失败", 300);
        }

    }


    @Override
    public void getProtocolShareErrorResponse(ExceptionHandle.ResponeThrowable throwable) {
        // Network or parsing failures from the presenter give the same toast as an unsuccessful
        // response.
        CustomToast.showToast(this, "请求服务器失败", 300);
    }

    private PopupWindow share_popupWindow;
    private String sourcePdfUrl;


    /**
     * Opens the raw keystore with the default keystore type and a fixed password, then walks every
     * alias. mPrivateKey ends up holding the key read for the last alias visited, while the
     * certificate chain is copied from the last alias whose key was not null. All checked
     * exceptions are caught and printed here, so the caller's catch sees none of them.
     */
    private void initPrivateKeyAndX509Certificate() throws Exception {
        InputStream inputStream = null;
        try {
            inputStream = getContext().getResources().openRawResource(R.raw.keystore);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(inputStream, "KEYSTORE_PASSWORD".toCharArray());
            Enumeration<String> aliasEnum = keyStore.aliases();
            String keyAlias = null;
            while (aliasEnum.hasMoreElements()) {
                keyAlias = aliasEnum.nextElement();
                mPrivateKey = (PrivateKey) keyStore.getKey(keyAlias, "KEYSTORE_PASSWORD".toCharArray());
                if (mPrivateKey != null) {
                    Certificate[] certChain = keyStore.getCertificateChain(keyAlias);
                    // ClientCertRequest.proceed takes an X509Certificate array, so each chain
                    // entry is cast one by one into a new array of the same length.
                    mX509Certificates = new X509Certificate[certChain.length];
                    for (int i = 0; i < mX509Certificates.length; i++) {
                        mX509Certificates[i] = (X509Certificate) certChain[i];
                    }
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
            // Closes the raw resource stream whether loading succeeded or failed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.e("msj", "initPrivateKey" + mPrivateKey);
    }

    private void initWebView() {
        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        img_no_net = (ImageView) findViewById(R.id.img_no_net);
        tv_no_net = (TextView) findViewById(R.id.tv_no_net);
        btn_no_net = (Button) findViewById(R.id.btn_no_net);

        // Retries only when the network is available; clearing isNetFalse lets the next
        // onPageFinished hide the error panel.
        btn_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (NetWorkUtils.isNetworkAvailable(AllProtocolActivity.this)) {
                        if (!TextUtils.isEmpty(loadingUrl)) {
                            webView.loadUrl(loadingUrl);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, loadingUrl);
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
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The app's own link handler gets the first chance; when it handles the URL, the
                // WebView does not load it.
                if (JumperUtils.startWebActivityByDlbappTag(AllProtocolActivity.this, url)) {
                    return true;
                }
                // Phone links go to whatever app handles ACTION_VIEW for a tel: URI.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        new AlertDialog.Builder(AllProtocolActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the loading dialog, and onPageFinished cancels it.
                showLoadingDialog(true, getResources().getString(R.string.loading), false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed subresources such as images are ignored; only a failed main page switches
                // to the error panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                int errorCode = error.getErrorCode();
                CharSequence description = error.getDescription();
                Uri url = request.getUrl();
                netfail(view, errorCode, description.toString(), url.toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Older callback, used by platform versions that lack the request-based overload
                // above.
                netfail(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                cancelLoadingDialog();
                // Titles that contain "http" (a bare URL) or that match the two error-page titles
                // are blanked; any other title is shown as is.
                if (view != null && view.getTitle() != null) {
                    if (view.getTitle().contains("http")) {
                        mTopbarTitle.setText("");
                    } else if (view.getTitle().toString().trim().contains("网页无法打开") || view.getTitle().toString().trim().contains("找不到网页")) {
                        mTopbarTitle.setText("");
                    } else {
                        mTopbarTitle.setText(view.getTitle());
                    }
                }
                // A title passed by the caller always wins over the page's own title.
                if (!TextUtils.isEmpty(topbarTitle)) {
                    mTopbarTitle.setText(topbarTitle);
                }
                // After a successful load the panel is hidden after a 500 ms pause on a background
                // thread, and the change is posted back with runOnUiThread because views may only
                // be changed on the UI thread.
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
                                AllProtocolActivity.this.runOnUiThread(new Runnable() {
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
                // Uses the default WebViewClient handling, which cancels the load on an SSL error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                LogUtils.e("msj", "onReceivedClientCertRequest");
                // With no certificates loaded the request is cancelled; otherwise it is answered
                // with the keystore key and chain.
                if (mX509Certificates == null || mX509Certificates.length == 0) {
                    request.cancel();
                } else {
                    request.proceed(mPrivateKey, mX509Certificates);
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Disables the WebView cache on KitKat and later, so each visit fetches the page
            // again.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上禁止加载http和https混合的页面
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true); // 可用JS
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        String ua = webView.getSettings().getUserAgentString();
        // Pages see the default user agent followed by " DLB/DLB".
        String spaceUA = ua + " " + "DLB" + "/" + "DLB";
        webView.getSettings().setUserAgentString(spaceUA);
        //JS交互接口
        webView.addJavascriptInterface(this, "JSNative");
        //阻止长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // File downloads are handed to the system instead of being handled in the WebView.
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        //设置缓存
        webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 bytes is an 8 MiB cap for the application cache, which is stored in the
        // app's cache directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
    }

    /**
     * Codes from 400 to 499 show the system-error image and texts; any other code, such as -2 for
     * a failed host lookup, shows the network-error ones.
     */
    public void netfail(WebView view, int errorCode, String description, String failingUrl) {
        ll_no_net.setVisibility(View.VISIBLE);
        // Stops onPageFinished from hiding the panel until the retry button clears this flag.
        isNetFalse = true;
        if (errorCode < 500 && errorCode >= 400) {
            img_no_net.setImageResource(R.drawable.web_system_error);
            tv_no_net.setText("系统出错了");
            btn_no_net.setText("再试一次");
        } else {
            img_no_net.setImageResource(R.drawable.web_network_error);
            tv_no_net.setText("网络不给力");
            btn_no_net.setText("刷新");
        }
    }

    /**
     * Opens each download URL with ACTION_VIEW; when no app can handle it, the
     * ActivityNotFoundException is only printed and nothing is shown to the user.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // 需要下载文件时交给系统打开
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }
    }
}
