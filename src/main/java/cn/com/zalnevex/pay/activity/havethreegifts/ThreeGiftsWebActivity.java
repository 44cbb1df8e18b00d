/*
 * Hosts a web page in a WebView joined to a JS bridge. onCreate reads the address and an optional
 * title from the intent, wires the title-bar buttons, configures the WebView and the bridge in
 * initWebView, then loads the page. The bridge's Java side is JavaInterfaces4JS, built with this
 * activity. The public methods restyle the title bar, add a right-hand button that calls into the
 * page, hand back handling to the page, share a link and open the browser. After each page finish
 * or load error the network is checked, and an error layout with a retry button is shown while
 * offline.
 */
package cn.com.zalnevex.pay.activity.havethreegifts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.AbsControlWebViewActivity;
import cn.com.zalnevex.pay.base.javajsbridge.IInvokeJS;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.msj.javajsbright.IJavaCallback2JS;
import com.msj.javajsbright.annotation.JavaCallback4JS;
import com.msj.javajsbright.annotation.ParamResponseStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;

import htjc.pay.base.core.utils.NetworkUtil;

/**
 * General H5 page of the app (activities, gifts, menus from the server): loads EXTRA_URL (or
 * "url") with the JS bridge, and lets the page restyle the title bar, take over back, share and
 * open links in the browser.
 */
public class ThreeGiftsWebActivity extends AbsControlWebViewActivity {

    /**
     * Preferred intent key for the address; the plain "url" key is read only when this one is
     * missing or empty.
     */
    public static final String EXTRA_URL = "EXTRA_URL";
    /**
     * Intent key for a fixed title; when it is present, the titles the page reports are ignored.
     */
    public static final String TITLE_NAME = "TITLE_NAME";

    protected WebView webView;
    /**
     * Built once in initWebView; invokePage and handleBackBySelf create their IInvokeJS commands
     * from it.
     */
    protected CommonJavaJsBridge commonJavaJsBridge;
    private EmptyLayoutFrame emptyLayoutFrame;
    private String url;
    private String titleName;

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_new_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("url");
        }
        titleName = intent.getStringExtra(TITLE_NAME);

        webView = (WebView) findViewById(R.id.ac_newbill_webview);
        emptyLayoutFrame = (EmptyLayoutFrame) findViewById(R.id.empty_vg);
        // The error layout starts hidden and only appears again through showErrorWhenOffline.
        emptyLayoutFrame.setGone();
        initWebView();
        // The back icon walks the web history before leaving, while the skip-out icon below closes
        // the screen at once; handleBackBySelf may later replace this back listener.
        commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        commWebTitle.getImSkipOut().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!TextUtils.isEmpty(titleName)) {
            commWebTitle.setTitle(titleName);
        }
        load();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Lets page script open windows without a user tap.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The suffix lets the page detect it is running inside this app.
        settings.setUserAgentString(settings.getUserAgentString() + " DLB/DLB");

        // The JS entry name and the msj/receive_msg protocol pair are handed to CommonJavaJsBridge
        // unchanged, together with this WebView and the title-watching chrome client.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(new JavaInterfaces4JS(this))
                .setWebView(webView)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // Page titles are used only when there is no TITLE_NAME; a null title, or
                        // one containing "http" such as a bare page address, leaves the title
                        // blank.
                        if (TextUtils.isEmpty(titleName)) {
                            commWebTitle.setTitle(title == null || title.contains("http") ? "" : title);
                        }
                    }
                })
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();

        // Both callbacks end in the same offline check, so a page that finishes while the phone
        // has no connection also shows the error layout.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                showErrorWhenOffline();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showErrorWhenOffline();
            }
        });
    }

    private void load() {
        // With no address nothing is loaded and the WebView stays blank; the address is also
        // passed to SensorsDataAutoTrackHelper.loadUrl2.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    /** Shows the error page with a retry when there is no network. */
    private void showErrorWhenOffline() {
        // Only a missing connection shows the error; after other load errors, with the network up,
        // the layout is hidden. Retry calls load again, and the next finish or error checks once
        // more.
        if (!NetworkUtil.isNetworkConnected(this)) {
            emptyLayoutFrame.showError(R.drawable.loading_failed_notice, getString(R.string.error_load_failed_notice),
                    getString(R.string.error_network_failed_bt_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else {
            emptyLayoutFrame.setGone();
        }
    }

    private void goBack() {
        // Used by the title back icon and as the fallback when the page does not take over back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same history rule and is not affected by
        // handleBackBySelf.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected ShareInfo getShareInfo() {
        // The WebView's current address and title at the moment of sharing, with an empty third
        // field.
        return new ShareInfo(webView.getUrl(), webView.getTitle(), "");
    }

    /**
     * 改变titleview背景: picture, text colour ("#ffffff" gives dark text) and opacity ("0" lays the
     * bar over the page).
     */
    public void resetTitleView(String picUrl, String textColor, String opaque) {
        // Glide fetches the picture and sets it as the bar background only when it arrives, so it
        // can appear after the colours below are applied.
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(this).load(picUrl).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    commWebTitle.setBackground(resource);
                }
            });
        }
        if (!TextUtils.isEmpty(textColor)) {
            commWebTitle.setCommTitleColor(textColor);
        }
        // For example, "#ffffff" gives dark title and right text with the dark back arrow; any
        // other value, null included, gives white text and the white arrow.
        if ("#ffffff".equals(textColor)) {
            commWebTitle.getTv_title().setTextColor(getResources().getColor(R.color.text_normal));
            commWebTitle.getTv_right_title().setTextColor(getResources().getColor(R.color.text_normal));
            commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_text));
        } else {
            commWebTitle.getTv_title().setTextColor(Color.WHITE);
            commWebTitle.getTv_right_title().setTextColor(Color.WHITE);
            commWebTitle.getIvBack().setImageDrawable(getResources().getDrawable(R.drawable.home_navigation_back_white));
        }
        // With no opacity, the layout is left as it is.
        if (TextUtils.isEmpty(opaque)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();
        // child is the content laid out against the bar: "0" drops its BELOW rule so the content
        // starts at the top under the bar, and any other value puts it below webview_title again.
        if ("0".equals(opaque)) {
            layoutParams.removeRule(RelativeLayout.BELOW);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.webview_title);
        }
        child.setLayoutParams(layoutParams);
        // opaque must parse as a float, such as "0.5"; a non-number throws NumberFormatException
        // here, after the layout change has already been applied.
        commWebTitle.setBackgroundAlpha(Float.parseFloat(opaque));
        // Keeps the bar drawn over the page when the two overlap.
        commWebTitle.bringToFront();
    }

    /**
     * 设置右标题: an image or a text on the right of the title bar whose tap calls the page's
     * method (appClickRight, fpReturnHelp, editCar, toSearch, sbcgReturnHelp).
     */
    public void resetRightTitleView(String rightBtn, String rightTitle, final String method, String rightColor) {
        // When both an image and a text are given, isText ends true because the text branch runs
        // second; with neither, the image is hidden and the old text stays as it was.
        if (!TextUtils.isEmpty(rightBtn)) {
            commWebTitle.getIv_right_img().setVisibility(View.VISIBLE);
            AsynImageLoader.getInstance().showImageAsyn(getApplicationContext(), commWebTitle.getIv_right_img(), rightBtn, -1);
            commWebTitle.isText(false);
        } else {
            commWebTitle.getIv_right_img().setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            commWebTitle.isText(true);
            commWebTitle.getTv_right_title().setText(rightTitle);
            if (!TextUtils.isEmpty(rightColor)) {
                try {
                    commWebTitle.getTv_right_title().setTextColor(Color.parseColor(rightColor));
                } catch (IllegalArgumentException e) {
                    // Unsupported colour format: keep the current text colour.
                }
            }
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokePage(method);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // Both views get the same listener even when hidden, so a tap on either calls the page
        // method given here.
        commWebTitle.getTv_right_title().setOnClickListener(listener);
        commWebTitle.getIv_right_img().setOnClickListener(listener);
    }

    private void invokePage(String method) {
        IInvokeJS invoke = commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class);
        IJavaCallback2JS callback = new IJavaCallback2JS() {
            @JavaCallback4JS
            public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
            }
        };
        // Only the listed names reach the page; any other name, null included, makes the tap do
        // nothing. The status and message passed to the callback are ignored.
        if ("appClickRight".equals(method)) {
            invoke.appClickRight(callback);
        } else if ("fpReturnHelp".equals(method)) {
            invoke.fpReturnHelp(callback);
        } else if ("editCar".equals(method)) {
            invoke.editCar(callback);
        } else if ("toSearch".equals(method)) {
            invoke.toSearch(callback);
        } else if ("sbcgReturnHelp".equals(method)) {
            invoke.sbcgReturnHelp(callback);
        }
    }

    /**
     * 自己处理返回事件: with "true" and "h5SelfBack" the back button is handed to the page.
     */
    public void handleBackBySelf(final String isBackSelf, final String methodName) {
        // Replaces the back listener set in onCreate for the rest of the screen's life. Only the
        // exact pair "true" and "h5SelfBack" hands the tap to the page; anything else falls back
        // to goBack.
        commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("true".equals(isBackSelf) && "h5SelfBack".equals(methodName)) {
                    commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).h5SelfBack(new IJavaCallback2JS() {
                        @JavaCallback4JS
                        public void test(@ParamResponseStatus("status") String status, @ParamResponseStatus("msg") String statusMsg) {
                        }
                    });
                } else {
                    goBack();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shares a link the page gives (title, description, icon address) through the share sheet.
     * type and version are the page's share kind; the sheet offers every channel.
     */
    public void shareContent(int type, int version, String shareUrl, String title, String desc, String image) {
        final OneKeyShare oks = new OneKeyShare();
        // An empty title or description falls back to the shared address, so neither reaches the
        // sheet empty.
        oks.setTitle(TextUtils.isEmpty(title) ? shareUrl : title);
        oks.setUrl(shareUrl);
        oks.setText(TextUtils.isEmpty(desc) ? shareUrl : desc);
        // With no icon address, the grey share icon is used and the sheet opens at once.
        if (TextUtils.isEmpty(image)) {
            oks.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_icon_gray));
            oks.show(this);
            return;
        }
        // With an icon address, the sheet opens only after Glide finishes: with the loaded bitmap
        // on success, or with the grey icon on failure.
        Glide.with(this).load(image).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                oks.setBitmap(resource);
                oks.show(ThreeGiftsWebActivity.this);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                oks.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_icon_gray));
                oks.show(ThreeGiftsWebActivity.this);
            }
        });
    }

    /** Opens the address in the phone's browser. */
    public void openUrlInBrowser(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }
}
