/*
 * Hosts a treasure screen as a WebView page and bridges it to native screens and server data.
 * onCreate loads the page, and each finished page load calls getData, which posts a request to
 * rest/fund/enterFund, stores the sign-open status, toggles the detail icon and pushes the
 * response into the page through showData. Page script calls back into the activity under the name
 * treasureObject to open native screens, and under myObj to request identity data, which returns
 * through requestBackData. A broadcast and selected activity results reload the bundled index
 * page, which starts the same fetch-and-push cycle again.
 */
package cn.com.zalnevex.pay.activity.treasure;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.AuthRealNameInActivity;
import cn.com.zalnevex.pay.activity.bill.details.DetailAllActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureIntoActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureOutActivity;
import cn.com.zalnevex.pay.activity.treasure.activity.TreasureTradeAutoListActivity;
import cn.com.zalnevex.pay.activity.treasure.bean.TreasureIdentityResult;
import cn.com.zalnevex.pay.activity.treasure.biz.TreasureBiz;
import cn.com.zalnevex.pay.activity.treasure.http.HttpConfig;
import cn.com.zalnevex.pay.activity.treasure.response.TreasureWebBean;
import cn.com.zalnevex.pay.activity.treasure.util.TreasureBroadCastUtils;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.AutoPaySignListActivity;
import cn.com.zalnevex.pay.business.elewithhold.OpenAutoPayActivity;
import cn.com.zalnevex.pay.business.jfybindcard.ConstraintBindCardActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

/**
 * Acts as the click handler for its three header icons and as the refresh listener that the
 * registered broadcast receiver is given.
 */
public class TressureWebActivity extends BaseActivity implements View.OnClickListener, TreasureBroadCastUtils.IRefreshWebListener {
	private WebView m_webView;
	private ImageView img_back, img_detail, img_help;
	private String SESSIONID;
	/**
	 * Static, so a value set before launch stays in place for later instances; an empty value
	 * makes onCreate fall back to the bundled index page.
	 */
	public static String URL = "";
	/**
	 * Holds the STATUS value from the last successful enterFund response.
	 */
	private String status;
	private BroadcastReceiver receiver;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_treasure_webview);
		// Adds this instance to the shared activity list.
		ActivityList.activityList.add(TressureWebActivity.this);
		initData();
		initView();
		// Runs after initView, so the WebView and its clients are already set up before the first
		// load.
		if(TextUtils.isEmpty(URL)){
			URL = "file:///android_asset/h5/treasure/dfbindex.html";
		}

		m_webView.loadUrl(URL);
		// Reports the same load to the analytics helper; each loadUrl in this class is paired this
		// way.
		SensorsDataAutoTrackHelper.loadUrl2(m_webView, URL);
		// The receiver is registered once here and unregistered in onDestroy.
		initBroadCast();
	}


	private void initData() {
		SESSIONID = SharePreStore.get(context, "tempSessionId");
	}

	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		img_detail = (ImageView) findViewById(R.id.img_detail);
		img_help = (ImageView) findViewById(R.id.img_help);
		m_webView = (WebView) findViewById(R.id.web_treasure);

		// Turns off the cache on KitKat and later, so every load fetches fresh page content.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		m_webView.getSettings().setJavaScriptEnabled(true);
		m_webView.getSettings().setSupportZoom(false);
		m_webView.getSettings().setBuiltInZoomControls(false);
		m_webView.getSettings().setUseWideViewPort(true);
		m_webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		m_webView.getSettings().setLoadWithOverviewMode(true);
		m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 可以打开js的弹窗
		m_webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url,
									 String message, JsResult result) {
				//对alert的处理
				return super.onJsAlert(view, url, message, result);
			}
		});
		//添加android原生方法给JS调用

		m_webView.addJavascriptInterface(this, "treasureObject");
		// The activity itself is exposed as treasureObject, so each of its @JavascriptInterface
		// methods can be called from page script; the inner JavaScriptObject is exposed separately
		// as myObj.
		m_webView.addJavascriptInterface(new JavaScriptObject(), "myObj");

		m_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(
					WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Each completed page load starts a new enterFund request, so a reload of the page
				// also refreshes its data.
				getData();
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
				super.onReceivedSslError(webView, sslErrorHandler, sslError);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		img_back.setOnClickListener(this);
		img_detail.setOnClickListener(this);
		img_help.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Shows the loading dialog, posts an ApiRequest built from this activity as JSON, and hides
	 * the dialog again in both onNext and onError.
	 */
	private void getData() {
		showLoadingDialog();
		String url = HttpConfig.IP_PORT + "rest/fund/enterFund";
		ApiRequest request = new ApiRequest(this);
		String json = GsonUtils.toJson(request);
		RetrofitClient.execute(RetrofitClient.getInstance(this).create(TreasureBiz.class).getWebData(url, json), new BaseSubscriber<ApiResponse<TreasureWebBean>>(this) {

			@Override
			public void onNext(ApiResponse<TreasureWebBean> moudle) {
				super.onNext(moudle);
				cancelLoadingDialog();
				if (success(moudle)) {
					status = moudle.getData().STATUS;
					String sign_status = moudle.getData().SIGN_OPEN_STATUS;
					// A missing sign status is stored as "0", so the preference always holds a
					// value after a successful response.
					if (StringUtils.isEmpty(sign_status)){
						sign_status = "0";
					}
					SharePreStore.save(TressureWebActivity.this.context,"Tressure_is_auto_pay",sign_status);
					// STATUS "01" hides the detail icon; any other status shows it.
					if (!status.equals("01")) {
						img_detail.setVisibility(View.VISIBLE);
					} else {
						img_detail.setVisibility(View.GONE);
					}

					//转化为json
					String mJson = new Gson().toJson(moudle.getData());
					// The JSON is escaped and wrapped in single quotes. For example, {"A":"it's"}
					// becomes javascript: showData('{"A":"it\'s"}').
					String mObjStr = "javascript: showData('" + toJsStringLiteral(mJson) + "')";
					m_webView.loadUrl(mObjStr);
					SensorsDataAutoTrackHelper.loadUrl2(m_webView, mObjStr);

				}
			}

			@Override
			public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
				super.onError(responeThrowable);
				cancelLoadingDialog();
			}
		});
	}

	/**
	 * Escapes text so that it can sit inside a single-quoted JavaScript string in a javascript:
	 * URL. Backslash and quote come first so the literal cannot close early; line breaks,
	 * including U+2028 and U+2029, are turned into escapes because JavaScript strings cannot hold
	 * them raw.
	 */
	private static String toJsStringLiteral(String value) {
		// Adds 16 characters of room, since each escaped character takes more than one output
		// character.
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				// Writes the percent sign as \x25 so that it is not read as the start of a URL
				// percent escape when the javascript: URL is loaded.
				case '%': sb.append("\\x25"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				// The replace call produces the six-character escape backslash-u2028; the next
				// case does the same for U+2029.
				case '\u2028': sb.append("\\x2028".replace("x2028", "u2028")); break;
				case '\u2029': sb.append("\\x2029".replace("x2029", "u2029")); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;
			case R.id.img_detail:
				Intent intent = new Intent(this, DetailAllActivity.class);
				// Opens the detail list with the extra hlwjr_intent set to "1".
				intent.putExtra("hlwjr_intent", "1");
				startActivity(intent);
				break;
			case R.id.img_help:
				AllProtocolActivity.launch(context, "帮助说明",
						AllProtocolConstant.SKIP_URL_TREASURE_AUTO, "", false);
				break;
		}
		// Runs after the switch, so clicks are tracked for every view, including ids not matched
		// above.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first, and only leaves the screen once there is
		// no page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && m_webView.canGoBack()) {
			m_webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	//    2.H5调用Java方法
	@JavascriptInterface
	public void TurnIn() {
		//跳转收益投入
		invokeActivity(TreasureIntoActivity.class, null, paras, 0);
	}

	//    2.H5调用Java方法
	@JavascriptInterface
	public void TurnOut() {
		// Opens the transfer-out screen with the shared paras bundle and request code 0.
		invokeActivity(TreasureOutActivity.class, null, paras, 0);
	}

	//供H5调用的网络请求接口
	public class JavaScriptObject {
		/**
		 * Ignores the page's own URL and always posts to rest/fund/queryIdentity, then passes the
		 * escaped JSON result to the page's requestBackData function.
		 */
		@JavascriptInterface
		public void h5HttpRequest(String params, String urlP) {
			String url = HttpConfig.IP_PORT;
			showLoadingDialog();
			String serverUrl = HttpConfig.IP_PORT + "rest/fund/queryIdentity";
			ApiRequest request = new ApiRequest(getContext());
			String json = com.zalnevex.core.utils.java.GsonUtils.toJson(request);
			RetrofitClient.execute(RetrofitClient.getInstance(getContext()).create(TreasureBiz.class).queryIdentity(serverUrl, json), new BaseSubscriber<ApiResponse<TreasureIdentityResult>>(getContext()) {

				@Override
				public void onNext(ApiResponse<TreasureIdentityResult> moudle) {
					super.onNext(moudle);
					cancelLoadingDialog();
					if (success(moudle)) {
						//转化为json
						String mJson = new Gson().toJson(moudle.getData());
						//供H5更新数据
						String mObjStr = "javascript: requestBackData('" + toJsStringLiteral(mJson) + "')";
						m_webView.loadUrl(mObjStr);
						SensorsDataAutoTrackHelper.loadUrl2(m_webView, mObjStr);
					}
				}

				@Override
				public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
					super.onError(responeThrowable);
					cancelLoadingDialog();
				}
			});

		}

	}


	//    2.H5调用Java方法  到快快赚页面
	@JavascriptInterface
	public void goBuy() {
		// Opens the same screen as TurnIn.
		invokeActivity(TreasureIntoActivity.class, null, paras, 0);
	}

	//    2.H5调用Java方法
	@JavascriptInterface
	public void goAutoPay() {
		// Opens the auto-pay setup screen.
		invokeActivity(OpenAutoPayActivity.class, null, paras, 0);
	}

	//    2.H5调用Java方法  到快快赚记录页面
	@JavascriptInterface
	public void goKKrecord() {
		// Opens the trade record list.
		invokeActivity(TreasureTradeAutoListActivity.class, null, paras, 0);
	}

	//    2.H5调用Java方法  到自动购买页面
	@JavascriptInterface
	public void goAutoPlace(String params) {
		// Expects params to be a JSON object with string values.
		Gson gson = new Gson();
		Map<String, String> map = gson.fromJson(params, new TypeToken<Map<String, String>>() {
		}.getType());
		String pId = map.get("POWER_USER_ID");
		String cId = map.get("PROVINCE_CODE");
		// Rejects only empty strings; a missing key gives null, and this check lets it through.
		if (("").equals(pId)||("").equals(cId)){
			alertToast(R.string.server_field_error);
			return;
		}
		paras.putString("POWER_USER_ID", pId);
		paras.putString("PROVINCE_CODE", cId);
		// IS_OPEN is always sent as "0" from this entry point.
		paras.putString("IS_OPEN","0");
		invokeActivity(AutoPaySignListActivity.class, null, paras, 0);
	}

	//    2.H5调用Java方法  到实名认证页面
	@JavascriptInterface
	public void goOnUp() {
		// Tags the launch with the flag "jiaofeiyin", carried in the shared paras bundle.
		paras.putString("flag", "jiaofeiyin");
		Intent intent = new Intent(this, AuthRealNameInActivity.class);
		// Sets a marker extra whose key and value are the same string.
		intent.putExtra("TressureXxActivity_AuthRealNameInActivity", "TressureXxActivity_AuthRealNameInActivity");
		intent.putExtras(paras);
		// Launches with request code 0; onActivityResult checks only the result code.
		DispatchActivityUtils.launchForResult(this, intent, 0);
	}

	//到强制绑卡页面
	@JavascriptInterface
	public void goToForceBindCard() {
		// Request code 111; a CONSTRAINT_BIND_CARD_RESULT result reloads the page.
		startActivityForResult(new Intent(TressureWebActivity.this,
				ConstraintBindCardActivity.class), 111);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Passes this activity to the receiver as its refresh listener and listens only for the
	 * backFinishRefresh action.
	 */
	private void initBroadCast() {
		receiver = new TreasureBroadCastUtils(context, this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("backFinishRefresh");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initBroadCast.
		unregisterReceiver(receiver);
	}

	@Override
	public void onRefreshWeb() {
		//重新加载
		String mObjStr = "file:///android_asset/h5/treasure/dfbindex.html";
		m_webView.loadUrl(mObjStr);
		SensorsDataAutoTrackHelper.loadUrl2(m_webView, mObjStr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each of the four result codes checked below reloads the bundled index page; any other
		// result code leaves the page as it is, and requestCode is not checked.
		super.onActivityResult(requestCode, resultCode, data);
		//重新加载
		if (resultCode==20160831){
			String mObjStr = "file:///android_asset/h5/treasure/dfbindex.html";
			m_webView.loadUrl(mObjStr);
			SensorsDataAutoTrackHelper.loadUrl2(m_webView, mObjStr);
		}else if(resultCode==7002){
			String mObjStr = "file:///android_asset/h5/treasure/dfbindex.html";
			m_webView.loadUrl(mObjStr);
			SensorsDataAutoTrackHelper.loadUrl2(m_webView, mObjStr);
		}else if (resultCode==7001){
			String mObjStr = "file:///android_asset/h5/treasure/dfbindex.html";
			m_webView.loadUrl(mObjStr);
			SensorsDataAutoTrackHelper.loadUrl2(m_webView, mObjStr);
		}
		else if (resultCode==ResultCodeManage.CONSTRAINT_BIND_CARD_RESULT){
			String mObjStr = "file:///android_asset/h5/treasure/dfbindex.html";
			m_webView.loadUrl(mObjStr);
			SensorsDataAutoTrackHelper.loadUrl2(m_webView, mObjStr);
		}
	}
}
