/*
 * Shows an electronic-invoice H5 page in a WebView and lets the page call back into the activity.
 * onCreate runs initData, which picks the page URL and customer fields from the launching intent,
 * then initView, which builds the JS bridge, sets the page clients and WebView settings, and loads
 * the URL, then setListener for the back arrow. Page finish, full progress, load errors and SSL
 * errors all go to showErrorSituationViewsWhenOccurError, which shows the error panel only while
 * the device is offline. The url field is shared state: the retry button and onActivityResult
 * reload it. shareContent turns a type code into a share or a contacts-screen launch.
 */
package cn.com.zalnevex.pay.business.electronicinvoice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftContactsActivity;
import cn.com.zalnevex.pay.app.Config;
import cn.com.zalnevex.pay.base.AbsControlWebViewActivity;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.wxShare.OneKeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnevex.core.utils.android.NetWorkUtils;
import com.zalnevex.views.library.emptyLayout.EmptyLayoutFrame;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.NetworkUtil;

public class EleInvonceListH5Activity extends AbsControlWebViewActivity {
	/**
	 * Set from the "flag" extra. "0" copies all four customer fields; "1" may replace the URL and
	 * take the province and customer ID.
	 */
	public String flag;
	/**
	 * Chosen once in initData and reloaded unchanged by the retry button and onActivityResult, so
	 * a reload returns to this page, not to the current one.
	 */
	private String url;

	private WebView webview;
	private CommonJavaJsBridge commonJavaJsBridge;
	public int REQUEST_CODE = 28889;
	private EmptyLayoutFrame empty_vg;
	private boolean firstLink = false;
	/**
	 * Filled from the intent extras with the same names in initData. They stay null when the flag
	 * is neither "0" nor "1".
	 */
	public String PROVINCE_CODE;
	public String CUSTOME_ID;
	public String CUSTOME_NAME;
	public String USE_ADDR;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData must run first, because initView loads the url field that initData sets.
		initData();
		initView();
		setListener();
	}

	@Override
	protected AbsControlWebViewActivity.ShareInfo getShareInfo() {
		// Built from the page now shown, which may differ from url after navigation. The
		// description is always empty.
		return new AbsControlWebViewActivity.ShareInfo(webview.getUrl(), webview.getTitle(), "");
	}

	public void initData() {

		// Default page: the configured resource base plus a fixed path. It is kept unless the flag
		// is "1" and DEVICENO is non-empty.
		url = PropertiesUtil.getConfigProperties(Config.CONFIG_URL_MOBRESOURCE) + "webhtml5/intelligence/eleinvoice/invoice.html";


		Intent intent = getIntent();
		if(intent!=null){
			flag = intent.getStringExtra("flag");

			// Under "0" the four extras are copied as they are, so any missing extra becomes null.
			if("0".equals(flag)){
				PROVINCE_CODE=intent.getStringExtra("PROVINCE_CODE");
				CUSTOME_ID=intent.getStringExtra("CUSTOME_ID");
				CUSTOME_NAME=intent.getStringExtra("CUSTOME_NAME");
				USE_ADDR=intent.getStringExtra("USE_ADDR");
			}
			String company = intent.getStringExtra("DEVICENO");
			// For example, flag "1" with DEVICENO "A7" gives url = SWEEP_BILL_URL + "A7".
			if("1".equals(flag) && !TextUtils.isEmpty(company)){
				url = Config.SWEEP_BILL_URL+company;
			}

			String provinceCode = intent.getStringExtra("PROVINCE_CODE");
			String customeId = intent.getStringExtra("CUSTOME_ID");
			// Both extras must be non-empty. If only one is present, neither field changes.
			if("1".equals(flag) && !TextUtils.isEmpty(provinceCode)&&!TextUtils.isEmpty(customeId)){
				PROVINCE_CODE=provinceCode;
				CUSTOME_ID=customeId;
			}
		}else {
			// finish() only schedules the close, so onCreate still goes on into initView with the
			// default url.
			finish();
		}

	}

	public void initView() {
		webview = (WebView) findViewById(R.id.h5_webview);
		empty_vg = (EmptyLayoutFrame) findViewById(R.id.empty_vg);

		// Closes the screen at once, even when the WebView has history, unlike the back arrow.
		commWebTitle.getImSkipOut().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// 将缓存预清理
		webview.clearCache(true);

		JSBridge4EletronicvoiceList jsBridge4EletronicvoiceList = new JSBridge4EletronicvoiceList(this);

		// The bridge exposes the JSBridge4EletronicvoiceList object to the page and sends
		// native-to-JS calls through the named JS function. The msj/receive_msg pair is the
		// protocol the bridge is set up with.
		commonJavaJsBridge =
				new CommonJavaJsBridge.Builder()
						.addJavaInterface4JS(jsBridge4EletronicvoiceList)
						.setWebView(webview)
						.setWebChromeClient(new WebChromeClient() {
							@Override
							public void onReceivedTitle(WebView view, String title) {
								super.onReceivedTitle(view, title);
								// A title containing "http", or one of the two error titles ("page
								// cannot be opened", "page not found"), blanks the header instead
								// of showing it.
								if (view.getTitle().contains("http")) {
									commWebTitle.setTitle("");
								} else if (title.contains("网页无法打开") || title.contains("找不到网页")) {
									commWebTitle.setTitle("");
								} else {
									commWebTitle.setTitle(title);
								}
							}

							@Override
							public void onProgressChanged(WebView view, int newProgress) {
								super.onProgressChanged(view, newProgress);
								// Re-checks the network once loading reaches 100, as
								// onPageFinished also does.
								if (newProgress == 100) {
									showErrorSituationViewsWhenOccurError();
								}
							}
						})
						.setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative") //
						.setProtocol("msj", "receive_msg") //
						.create();

		webview.setWebViewClient(new WebViewClient() {

			// Every navigation stays inside this WebView, and the analytics helper is told of each
			// URL.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				SensorsDataAutoTrackHelper.loadUrl2(view, url);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// One loading dialog per page start; onPageFinished cancels it.
				showLoadingDialog(true, getResources().getString(R.string.loading), false);
			}

			// Newer overload that receives request and error objects. It unpacks them so both
			// overloads end in netfail.
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				String url = request.getUrl().toString();
				String description = error.getDescription().toString();
				int errorCode = error.getErrorCode();
				netfail(view, errorCode, description, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				netfail(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				cancelLoadingDialog();

				// 隐藏页面顶部布局
				String js = "javascript:(function() { document.getElementById('top').style.display='none'; })()";
				view.loadUrl(js);
				SensorsDataAutoTrackHelper.loadUrl2(view, js);

				// Same title rules as onReceivedTitle, applied again once the page has finished.
				if (view.getTitle().contains("http")) {
					commWebTitle.setTitle("");
				} else if (view.getTitle().toString().trim().contains("网页无法打开") || view.getTitle().toString().trim().contains("找不到网页")) {
					commWebTitle.setTitle("");
				} else {
					commWebTitle.setTitle(view.getTitle());
				}

				showErrorSituationViewsWhenOccurError();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Runs after the default SSL handling, which only decides whether to show the
				// offline panel.
				showErrorSituationViewsWhenOccurError();
			}
		});

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Never uses cached responses on KitKat and later.
			webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//配置5.0 以兼容模式处理http与https混合内容
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(false);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Exposes this activity to page scripts under the name "JSNative", in addition to the
		// bridge object.
		webview.addJavascriptInterface(this, "JSNative");
		// Returning true consumes long presses, so the WebView's default long-press behaviour does
		// not run.
		webview.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				return true;
			}
		});
		// Downloads are not saved here; the URL goes to another app through ACTION_VIEW.
		webview.setDownloadListener(new MyWebViewDownLoadListener());
		webview.loadUrl(url);
		SensorsDataAutoTrackHelper.loadUrl2(webview, url);
	}

	private void setListener() {
		commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow first walks back through WebView history and closes the screen
				// only when there is none left.
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					finish();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/**
	 * Ignores all its arguments, so every load error gets the same network check.
	 */
	public void netfail(WebView view, int errorCode, String description, String failingUrl) {
		showErrorSituationViewsWhenOccurError();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key gets the same history-first behaviour as the back arrow.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			// 返回键退回
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 1031 reloads, and it reloads the initial url.
		if (resultCode == 1031) {
			webview.loadUrl(url);
			SensorsDataAutoTrackHelper.loadUrl2(webview, url);
		}
	}

	/**
	 * @param type 0 分享到微信（shareWeiXin(true)），1 打开三人送礼联系人页，2 分享到微信（shareWeiXin(false)）
	 */
	public void shareContent(final String type,final int goodflag, final String url, final String title, final String desc, final String imgUrl) {
		// Types "0" and "2" need all four fields to be non-empty; otherwise a toast is shown. The
		// image is fetched with memory and disk caching off, and the share starts only when the
		// bitmap is ready, so a failed image load shares nothing and shows no toast.
		if ("0".equals(type)) {
			if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(imgUrl)) {

				Glide.with(context).load(imgUrl).asBitmap().skipMemoryCache(true) //不做内存缓存
						.diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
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
			} else {
				Toast.makeText(context, getResources().getString(R.string.server_field_error), Toast.LENGTH_SHORT).show();
			}
		} else if ("1".equals(type)) {
            {

                // paras comes from the base class and is created lazily, then reused, so keys from
                // earlier calls stay in it.
                if (paras == null) {
                    paras = new Bundle();
                }
				// A goodflag other than 0 or 1 leaves any earlier "threegitt_version" value in
				// place.
				if (goodflag == 0) {
					paras.putString("threegitt_version", "0");
				} else if (1 == goodflag) {
					paras.putString("threegitt_version", "1");
				}
				invokeActivity(ThreeGiftContactsActivity.class, null, paras, 13);

            }
		}else if ("2".equals(type)) {
			// Same checks as type "0", but passes false to shareWeiXin. Any other type does
			// nothing.
			if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(imgUrl)) {
				Toast.makeText(context, getResources().getString(R.string.server_field_error), Toast.LENGTH_SHORT).show();
			} else {
				Glide.with(context).load(imgUrl).asBitmap().skipMemoryCache(true) //不做内存缓存
						.diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						OneKeyShare oneKeyShare = new OneKeyShare();
						oneKeyShare.setTitle(title);
						oneKeyShare.setUrl(url);
						oneKeyShare.setText(desc);
						oneKeyShare.setBitmap(resource);
						oneKeyShare.shareWeiXin(false);
					}
				});
			}
		}
	}

	void showErrorSituationViewsWhenOccurError() {
		// Only connectivity decides: when the device is online the panel is hidden, whatever
		// triggered the call.
		if (!NetworkUtil.isNetworkConnected(this)) {
			empty_vg.showError(R.drawable.loading_failed_notice,
					getString(R.string.error_load_failed_notice),
					getString(R.string.error_network_failed_bt_text),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							networkErrorAction();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
			// Sets a fixed title ("electricity invoice"), because the error-page titles are
			// blanked above.
			commWebTitle.setTitle("电费发票");
		} else {
			empty_vg.setGone();
		}
	}

	/**
	 * Retry reloads only when the network is available. Otherwise the click does nothing and the
	 * panel stays.
	 */
	void networkErrorAction() {
		boolean isNetworkAvailable = false;
		isNetworkAvailable = NetWorkUtils.isNetworkAvailable(this);
		if (isNetworkAvailable) {
			try {
				if (!TextUtils.isEmpty(url)){
					webview.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(webview, url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected int getLayoutResId() {
		// The layout must contain h5_webview and empty_vg, which initView looks up.
		return R.layout.ac_ele_invoince_list_h5;
	}

}
