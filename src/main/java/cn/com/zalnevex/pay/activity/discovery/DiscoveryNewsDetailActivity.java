/*
 * Shows one discovery article in a WebView, choosing the source from intent extras. Type "1" with
 * an http or https address loads that page directly, and type "0" asks HomePresenter for the
 * article by id, then renders the returned HTML. The presenter answers through onGetNewsDetail or
 * onGetNewsDetail2, which store the response in articleDetailData; the share button later reads
 * the title, label, link and icon from that field. Connectivity is checked after the first request
 * and again when a page finishes loading, and an error layout is swapped in whose retry button
 * repeats the request.
 */
package cn.com.zalnevex.pay.activity.discovery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.discovery.httpApiInterface.bean.ArticleDetailData2;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.fragment.bean.ArticleDetailData;
import cn.com.zalnevex.pay.fragment.presenter.HomePresenter;
import cn.com.zalnevex.pay.utils.DeviceUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gyf.barlibrary.ImmersionBar;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.NetworkUtil;

/**
 * 发现页面-新闻资讯列表页面详情
 */

public class DiscoveryNewsDetailActivity extends BaseActivity implements IDiscoveryNewsDetailView, View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; the caller must put the article id, the type and the
     * HTML or URL under these names.
     */
    public static String INTENT_ARTICLE_ID = "IntentArticleId";
    public static String INTENT_ARTICLE_TYPE = "ARTICLE_TYPE";
    public static String INTENT_ARTICLE_HTML = "ARTICLE_HTML";
    private TextView article_title;
    private WebView webview_content;
    private String mArticleId;
    private String mArticleType;
    private String mArticleHtml;
    private static final String TAG = "NewsDetail";

    private HomePresenter homePresenter;

    /**
     * Set only by a successful presenter response, so it stays null for external pages loaded
     * straight from a URL, and the share button then does nothing for them.
     */
    private ArticleDetailData articleDetailData;
    private String str_SHARE_LINK;
    private String str_SHARE_ICON;
    private ImageView iv_share;

    private LinearLayout ly_perent;
    private EmptyLayoutFrame empty_vg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the shared static ActivityList.activityList.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_discovey_news_detail);
        article_title = (TextView) findViewById(R.id.article_title);

        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);


        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor("#FFFFFF")
                .statusBarDarkFont(true, 0.2f)
                .init();

        View remove_layout = findViewById(R.id.rl_title);
        // The cast assumes rl_title sits inside a LinearLayout; the title bar is made taller by
        // the amount DeviceUtils.getActionBarHight returns, to go with the transparent status bar
        // set just above.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) remove_layout.getLayoutParams();
        linearParams.height = linearParams.height + DeviceUtils.getActionBarHight(this);
        remove_layout.setLayoutParams(linearParams);

        // The extras are read before requestNewsDetails runs at the end of onCreate; a missing
        // extra leaves its field null.
        mArticleType = getIntent().getStringExtra(INTENT_ARTICLE_TYPE);
        mArticleHtml = getIntent().getStringExtra(INTENT_ARTICLE_HTML);
        mArticleId = getIntent().getStringExtra(INTENT_ARTICLE_ID);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscoveryNewsDetailActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        webview_content = (WebView) findViewById(R.id.webview_content);

        WebSettings webSettings = webview_content.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        webSettings.setLoadWithOverviewMode(true);

        // Lets pages served over https load http images but not http scripts; the call needs API 21 or
        // higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both callbacks fire while the WebView loads, whether the content comes from a URL or
        // from HTML passed to loadDataWithBaseURL.
        final WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 外链文章显示网页标题
                if ("1".equals(mArticleType)) {
                    article_title.setText(title);
                } else {
                    article_title.setText("文章详情");
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Rechecks connectivity once the page reports full progress, so the error layout
                // reflects the state after loading and not only at start.
                if (newProgress == 100) {
                    showErrorSituationViewsWhenOccurError();
                }
            }
        };

        webview_content.setWebChromeClient(wvcc);

        ly_perent = (LinearLayout) findViewById(R.id.ll_discovery_news_detail);
        empty_vg = (EmptyLayoutFrame) findViewById(R.id.empty_vg);
        empty_vg.setGone();
        homePresenter = new HomePresenter(this);

        // The request goes out first and the connectivity check follows; when offline, the error
        // layout covers the view and its retry button calls requestNewsDetails again.
        requestNewsDetails();
        showErrorSituationViewsWhenOccurError();
    }

    /**
     * Nothing is requested when the type is empty, when type "1" has an empty or non-web address,
     * or for any type other than "0" and "1". The retry button also calls this, so it can run more
     * than once.
     */
    void requestNewsDetails() {
        if (!TextUtils.isEmpty(mArticleType)) {
            if ("1".equals(mArticleType) && !TextUtils.isEmpty(mArticleHtml) && isWebUrl(mArticleHtml)) {
                webview_content.loadUrl(mArticleHtml);
                // Mirrors the load call for the SensorsData analytics SDK.
                SensorsDataAutoTrackHelper.loadUrl2(webview_content, mArticleHtml);
            } else if ("0".equals(mArticleType)) {
                homePresenter.reqNewsDetailData2(mArticleId);
            }
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onGetNewsDetail(ApiResponse<ArticleDetailData> response) {
        if (success(response)) {
            empty_vg.setGone();
            articleDetailData = response.getData();
            if (!response.getData().getSTATUS().equals("1")) {
                showToast("该文章已经不存在");
                finish();
                return;
            }

            if (response.getData() != null && response.getData().getARTICLE_CONTENT() != null) {
                String article_content = response.getData().getARTICLE_CONTENT();
                // With a null base URL, relative links in the HTML have no site to resolve
                // against.
                webview_content.loadDataWithBaseURL(null,
                        article_content, "text/html", "utf-8", null);
                SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webview_content, null,
                        article_content, "text/html", "utf-8", null);
            }

            // Empty share fields keep their earlier values instead of clearing them.
            if (!TextUtils.isEmpty(response.getData().getSHARE_LINK())) {
                str_SHARE_LINK = response.getData().getSHARE_LINK();
            }
            if (!TextUtils.isEmpty(response.getData().getSHARE_ICON())) {
                str_SHARE_ICON = response.getData().getSHARE_ICON();
            }

        }
    }

    @Override
    public void onGetNewsDetail2(ApiResponse<ArticleDetailData2> response) {
        // Only a successful response reaches afterGetNewsDetail2Business; a failed one leaves the
        // current view as it is.
        if (success(response)
                ) {
            afterGetNewsDetail2Business(response);
        }
    }

    private void afterGetNewsDetail2Business(ApiResponse<ArticleDetailData2> response) {
        empty_vg.setGone();
        // An ArticleDetailData2 is stored in the ArticleDetailData field, so the share popup reads
        // it the same way as a response of the first kind.
        articleDetailData = response.getData();
        if (!response.getData().getSTATUS().equals("1")) {
            showToast("该文章已经不存在");
            finish();
            return;
        }

        if (response.getData() != null && response.getData().getARTICLE_CONTENT() != null) {
            String article_content = response.getData().getARTICLE_CONTENT();
            webview_content.loadDataWithBaseURL(null,
                    article_content, "text/html", "utf-8", null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webview_content, null,
                    article_content, "text/html", "utf-8", null);
        }

        if (!TextUtils.isEmpty(response.getData().getSHARE_LINK())) {
            str_SHARE_LINK = response.getData().getSHARE_LINK();
        }
        if (!TextUtils.isEmpty(response.getData().getSHARE_ICON())) {
            str_SHARE_ICON = response.getData().getSHARE_ICON();
        }
    }

    @Override
    public void onClick(View v) {

        // Rapid repeat taps are dropped but still reported to the analytics tracker, so each tap
        // is tracked exactly once.
        if (ViewUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {

            case R.id.iv_share:
                showPopupWindow(ly_perent);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    private void showPopupWindow(View rootView) {
        // Sharing needs a loaded article, and a missing share link stops it with a toast.
        if (null == articleDetailData) {
            return;
        }
        String strShareUrl = articleDetailData.getSHARE_LINK();

        if (TextUtils.isEmpty(strShareUrl)) {
            alertToast("分享链接不能为空");
            return;
        }
        String imgUlr = articleDetailData.getSHARE_ICON();

        String strTitle = articleDetailData.getARTICLE_TITLE();
        String strText = articleDetailData.getARTICLE_LABEL();

        strTitle = TextUtils.isEmpty(strTitle) ? strShareUrl : strTitle;
        strText = TextUtils.isEmpty(strText) ? strShareUrl : strText;

        final OneKeyShare oks = new OneKeyShare();
        oks.setTitle(strTitle);
        oks.setUrl(strShareUrl);
        oks.setText(strText);

        if (TextUtils.isEmpty(imgUlr)) {
            // With no icon, the bundled gray image is decoded and the share sheet opens at once.
            oks.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.weixin_share_icon_gray));
            oks.show(this);
        } else {

            // With an icon URL, the image is fetched fresh, skipping both memory and disk caches.
            // The share sheet opens only inside onResourceReady, so it appears after the download
            // and not at all if no bitmap arrives.
            Glide.with(context)
                    .load(imgUlr)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            oks.setBitmap(resource);
                            oks.show(DiscoveryNewsDetailActivity.this);
                        }
                    });
        }
    }

    /**
     * Offline shows the network error layout with a retry that requests the article again; online
     * hides it. It runs both at the end of onCreate and when the page reaches full progress.
     */
    void showErrorSituationViewsWhenOccurError() {

        if (!NetworkUtil.isNetworkConnected(this)) {
            empty_vg.showError(R.drawable.empty_netwrok_top_image, getString(R.string.error_network_failed_notice),
                    getString(R.string.error_network_failed_bt_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestNewsDetails();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        } else {
            empty_vg.setGone();
        }
    }
}
