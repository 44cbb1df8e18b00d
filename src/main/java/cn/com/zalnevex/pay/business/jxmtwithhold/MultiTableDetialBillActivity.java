/*
 * Shows a user's bill summary: it requests bill data when created, then either shows an add-bill
 * panel when no account is bound or loads a local H5 page into the WebView. The bill data is
 * serialized into the bill_data JSON string, which the page receives through javascript: calls
 * when each page load finishes. The page calls back through the dbjcObject bridge to navigate,
 * re-query bills for another date, or start a payment order. A created order opens
 * PayChooseActivity, and onActivityResult turns its PayResult into a toast or a result screen.
 */
package cn.com.zalnevex.pay.business.jxmtwithhold;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.BindingAccountListActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.OrderBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.AddBillNetActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.BillDataModel;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QueryBillModel;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QueryBillRequest_Multi;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean.QueryBillResponse;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.biz.IMyBillBiz;
import cn.com.zalnevex.pay.base.EleBaseWebViewActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.payment.PayChooseActivity;
import cn.com.zalnevex.pay.business.payment.bean.PayResult;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 详细账单页面
 */
public class MultiTableDetialBillActivity extends EleBaseWebViewActivity implements View.OnClickListener {
	private ImageView ly_back;
	private ImageView skip_out;
	private TextView tv_title;
	/**
	 * Order amount taken from the page in zdPay and kept here because the order callback needs it
	 * later to pass on to PayChooseActivity.
	 */
	private String ORDERAMOUNT = "";
	private LinearLayout ll_addbill;
	/**
	 * Last bill payload as a JSON string, pushed into the page by onPageFinished and refreshed by
	 * each successful bill query.
	 */
	private String bill_data;
	private Button btn_confirm_transfer;
	private String POWER_USER_ID;
	private String SOURCE_CODE;
	private String UN_ID;
	/**
	 * Bill date taken from the page's last h5HttpRequest; it becomes TO_DATE in the payload when
	 * non-empty.
	 */
	private String date_month;
	private String PROVINCE_CODE = "";
	private IMyBillBiz billBiz;

	/**
	 * True until the first onPageFinished, which sends requestBackDataUn instead of
	 * requestBackData and then clears this flag.
	 */
	private boolean isFirst = true;

	/**
	 * Built during construction, before onCreate runs, and used only by orderFun.
	 */
	private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData runs before findView and setListener, and setView comes last, because setView
		// starts the request whose callback shows or hides ll_addbill and webView.
		super.onCreate(savedInstanceState);
		ActivityList.activityList.add(this);
		initData();
		findView();
		setListener();
		setView();
	}

	private void initData() {

		// Bundle.getString returns null for a missing key, so absent extras leave the matching
		// fields null and they are sent that way in the requests.
		if (paras == null) {
			paras = new Bundle();
		}
		POWER_USER_ID = paras.getString("POWER_USER_ID");
		SOURCE_CODE = paras.getString("SOURCE_CODE");
		UN_ID = paras.getString("UN_ID");
		PROVINCE_CODE = paras.getString("PROVINCE_CODE");
		// Used only by the deprecated request methods.
		billBiz = RetrofitClient.getInstance(this).create(IMyBillBiz.class);
	}

	private void findView() {
		// The same guard as in initData, so paras is non-null whichever of the two runs first.
		if (paras == null) {
			paras = new Bundle();
		}
		ly_back = commWebTitle.getIvBack();
		skip_out = commWebTitle.getImSkipOut();
		tv_title = commWebTitle.getTv_title();
		// 设置导航栏标题
		tv_title.setText("我的账单");
		ll_addbill = (LinearLayout) findViewById(R.id.ll_addbill);
		btn_confirm_transfer = (Button) findViewById(R.id.btn_confirm_transfer);
	}

	private void setListener() {
		ly_back.setOnClickListener(this);
		skip_out.setOnClickListener(this);
		btn_confirm_transfer.setOnClickListener(this);
	}

	private void setView() {
		// Sends the first bill query, with no date chosen yet.
		requestDillData2();

	}

	private void reStartMain2Activity() {
		//如果没有mainactivity  则跳转

		List<Activity> list  = ActivityList.activityList;
		boolean isJump = false;
		if(list!=null&&list.size()>0){
			for (Activity activity : list) {
				if(activity.getClass().equals(Main2Activity.class)){
					isJump = true;
				}
			}
		}
		if(isJump==false){
			startActivity(new Intent(this, Main2Activity.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_add_bill2;
	}

	@Override
	public boolean needLoadingDialog() {
		return true;
	}

	@Override
	public int getWebViewId() {
		return R.id.webview_bill;
	}

	@Override
	public String[] getX509() {
		return null;
	}

	@Override
	public boolean needTopTitle() {
		return true;
	}

	@Override
	public int getTitleViewId() {
		return R.id.topbar_title_tv;
	}

	/**
	 * The confirm button opens AddBillNetActivity with the same paras, then closes this screen;
	 * back, skip and return-bill buttons only close it. Each click, handled or not, is reported to
	 * the analytics helper.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm_transfer: {
				invokeActivity(AddBillNetActivity.class, null, paras, 2);
				finish();
			}
			break;

			case R.id.iv_back:
			case R.id.skip_out:
			case R.id.btn_returnBill: {
				finish();
			}
			break;

			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * Current bill query: builds the body from the identifiers read in initData, with BILL_DATE
	 * left empty, and shows the loading dialog before the call; both onNext and onError close it.
	 */
	private void requestDillData2 () {

		ApiRequestParam param = new ApiRequestParam();
		// The session id is sent as a header and is also written into the bill payload later, so
		// the page gets the same value.
		param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
		param.addBody("BILL_DATE","");
		param.addBody("POWER_USER_ID",POWER_USER_ID);
		param.addBody("SOURCE_CODE",SOURCE_CODE);
		param.addBody("UN_ID",UN_ID);
		param.addBody("PROVINCE_CODE",PROVINCE_CODE);
        showLoadingDialog();
		NetworkData.requestDillDataNet(param, new Observer<QueryBillModel>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(QueryBillModel data) {
                MultiTableDetialBillActivity.this.cancelLoadingDialog();
				// Wraps the raw model in a QueryBillResponse with a header from
				// getCorrectResponseHeader, so it goes through the same success() check as the
				// response of the deprecated Retrofit path.
				QueryBillResponse queryBillResponse = new QueryBillResponse();
				queryBillResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
				queryBillResponse.setData(data);
				if (success(queryBillResponse)) {

					BillDataModel bill_data = queryBillResponse.getData().getBILL_DATA();
					String bind_userCount = bill_data.getBIND_USER_COUNT();
					bill_data.setSESSIONID(SharePreStore.get(context, "tempSessionId"));
					// The payload's code field is "0" in release mode and "1" otherwise.
					if(PropertiesUtil.isReleaseMode()){
						bill_data.setCode("0");
					}else {
						bill_data.setCode("1");
					}
					bill_data.setUSERNAME(SharePreStore.get(context, "USRCNM"));
					bill_data.setUSERID(SharePreStore.get(context, "USER_ID"));
					// Stored before initView2 loads the page, so the data is ready when
					// onPageFinished injects it.
					MultiTableDetialBillActivity.this.bill_data = GsonUtils.toJson(bill_data);
					// A bind count of "0" shows the add-bill panel and hides the WebView; any
					// other value shows the WebView and loads the H5 page.
					if (bind_userCount.equals("0")) {// 没有绑账户
						ll_addbill.setVisibility(View.VISIBLE);
						webView.setVisibility(View.GONE);
					} else {
						webView.setVisibility(View.VISIBLE);
						ll_addbill.setVisibility(View.GONE);
						initView2();
					}
				}
			}

			@Override
			public void onError(Throwable e) {
                // The throwable is wrapped as an ApiResponse and passed to success(), the same
                // handling used for normal responses.
                MultiTableDetialBillActivity.this.cancelLoadingDialog();
				ApiResponse error = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(error);
			}

			@Override
			public void onComplete() {

			}
		});


	}
	/**
	 * Older Retrofit version of requestDillData2, posting a QueryBillRequest_Multi to
	 * rest/bill/queryBill; the loading dialog opens in onStart and closes in onCompleted or
	 * onError.
	 */
	@Deprecated
	private void requestDillData() {
		String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/bill/queryBill";
		QueryBillRequest_Multi queryBillRequest = new QueryBillRequest_Multi(this, "", POWER_USER_ID, SOURCE_CODE,UN_ID,PROVINCE_CODE);
		RetrofitClient.execute(billBiz.requestDillData(url, GsonUtils.toJson(queryBillRequest)), new BaseSubscriber<QueryBillResponse>(this) {
			@Override
			public void onNext(QueryBillResponse queryBillResponse) {
				super.onNext(queryBillResponse);
				if (success(queryBillResponse)) {

					BillDataModel bill_data = queryBillResponse.getData().getBILL_DATA();
					String bind_userCount = bill_data.getBIND_USER_COUNT();
					bill_data.setSESSIONID(SharePreStore.get(context, "tempSessionId"));
					if(PropertiesUtil.isReleaseMode()){
						bill_data.setCode("0");
					}else {
						bill_data.setCode("1");
					}
					bill_data.setUSERNAME(SharePreStore.get(context, "USRCNM"));
					bill_data.setUSERID(SharePreStore.get(context, "USER_ID"));
					MultiTableDetialBillActivity.this.bill_data = GsonUtils.toJson(bill_data);
					if (bind_userCount.equals("0")) {// 没有绑账户
						ll_addbill.setVisibility(View.VISIBLE);
						webView.setVisibility(View.GONE);
					} else {
						webView.setVisibility(View.VISIBLE);
						ll_addbill.setVisibility(View.GONE);
						initView2();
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
				showLoadingDialog();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				cancelLoadingDialog();
			}


		});
	}


	/**
	 * Adds the session, user fields, code "0" and TO_DATE to the given map and returns the same
	 * map instance.
	 */
	private Map<String, Object> addBillData(Map<String, Object> billData) {
		billData.put("code", "0");
		billData.put("USERID", SharePreStore.get(context, "USER_ID"));
		billData.put("USERNAME", SharePreStore.get(context, "USRCNM"));
		billData.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		billData.put("TO_DATE", date_month);
		return billData;
	}

	/**
	 * Serializes the map with a new Gson instance.
	 */
	private String map2String(Map<String, Object> billData) {

		return new Gson().toJson(billData);
	}

	/**
	 * 加载账单h5页面
	 */
	private void initView2() {
		// The bridge and clients are set up only after loadUrl in this method, so onPageFinished
		// for this page is handled by the client from initWebViewClient.
		webView.loadUrl("file:///android_asset/h5/jxmultitable/html/jxzd.html");
		SensorsDataAutoTrackHelper.loadUrl2(webView, "file:///android_asset/h5/jxmultitable/html/jxzd.html");
		// The page reaches every @JavascriptInterface method below through the name dbjcObject;
		// those calls arrive on the WebView's JavaScript thread, not the UI thread.
		webView.addJavascriptInterface(this, "dbjcObject");
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		// Downloads started in the page are passed to the system as VIEW intents instead of being
		// saved here.
		webView.setDownloadListener(new MyWebViewDownLoadListener1());

	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (webView == null) {
			return super.onKeyDown(keyCode, event);
		}
		// Back first walks the WebView history; it leaves the screen through the default handling
		// only when there is no page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 打开网页监听
	 */
	private class MyWebViewDownLoadListener1 implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			// Any app that handles the URL may open it; no type filter is applied.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/********************************** JavaScript Interface **********************************************/

	/** 绑定 */
	@JavascriptInterface
	public void goUnband() {
		// Opens the bound-account list with this screen's paras; unlike addAddress, this screen
		// stays open.
		invokeActivity(BindingAccountListActivity.class, null, paras, 2);
	}

	/** 分享键设置 */
	@JavascriptInterface
	public void shareConfig(boolean result) {
		// The page decides whether the share button is shown.
		showShareImage(result);
	}

	/** 新增账单 */
	@JavascriptInterface
	public void addAddress() {
		// Replaces this screen with AddBillNetActivity, forwarding the same paras.
		invokeActivity(AddBillNetActivity.class, null, paras, 2);
		finish();
	}

	/** 返回 */
	@JavascriptInterface
	public void backBtn() {
		finish();
	}

	/** 账单支付 */
	@JavascriptInterface
	public void zdPay(String jsonString) {

		// Expects a flat JSON object of string values, such as ORDERAMOUNT, RCVBL_YM, COUNT and
		// BILL_DETAIL, read from the page.
		Map<String, String> map = new Gson().fromJson(jsonString, new TypeToken<Map<String, String>>() {
		}.getType());
		Map<String, String> requestParams = new HashMap<>();
		String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/bill/order";
		// Kept in the field for the later PayChooseActivity intent; the raw page value, not this
		// checked copy, goes into the request.
		ORDERAMOUNT = StringUtils.check(map.get("ORDERAMOUNT"));

		requestParams.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		requestParams.put("CHANNELSYSNO", "1000000002");
		requestParams.put("RCVBL_YM", map.get("RCVBL_YM"));
		requestParams.put("SOURCE_CODE", "06");
		requestParams.put("ORDERAMOUNT", map.get("ORDERAMOUNT"));
		requestParams.put("COUNT", map.get("COUNT"));
		requestParams.put("BILL_DETAIL", map.get("BILL_DETAIL"));
		// Channel and source code are fixed here, whatever SOURCE_CODE was passed in the extras.
		orderFun(url, requestParams);
	}

	/**
	 * Posts the order to the given url; on success it starts PayChooseActivity with request code
	 * 1, and the payment outcome comes back through onActivityResult.
	 */
	public void orderFun(String url,Map<String, String> requestParams){
		ApiRequest request = new ApiRequest(requestParams, this);
		RetrofitClient.execute(iJiCaiZhangDanBiz.order(url, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<OrderBean>>(this) {
			@Override
			public void onNext(ApiResponse<OrderBean> response) {
				super.onNext(response);
				if (success(response)) {
					// The order number from the response and the amount saved by zdPay are the two
					// values the payment screen gets from this order.
					String ORDNO = StringUtils.check(response.getData().getORDNO());
					Intent intent = new Intent(MultiTableDetialBillActivity.this, PayChooseActivity.class);
					// 传订单号
					intent.putExtra("ORDNO", ORDNO);
					// 传订单金额
					intent.putExtra("ORDERAMOUNT", ORDERAMOUNT);
					intent.putExtra("PRODUCT_TYPE", "001");
					intent.putExtra("UseTreasurePay", false);
					intent.putExtra("UseFastPay", true);
					intent.putExtra("UseHQBPay", true);
					intent.putExtra("isNeedSuportFingerPay", true);
					intent.putExtra("isEle", false);
					startActivityForResult(intent, 1);
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				cancelLoadingDialog();
			}

			@Override
			public void onCompleted() {
				MultiTableDetialBillActivity.this.cancelLoadingDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
				MultiTableDetialBillActivity.this.showLoadingDialog();
			}
		});
	}

	/** 网络请求 js->h5 */
	@JavascriptInterface
	public void h5HttpRequest(String params, String jsonString) {
		h5HttpRequestLocal2(params, jsonString);
	}
	/** 网络请求 js->h5 */
	private void h5HttpRequestLocal2(String params, String jsonString) {
		// Page fields are merged with the activity's own: session, POWER_USER_ID, SOURCE_CODE,
		// UN_ID and PROVINCE_CODE overwrite any page values, so the page can only change the other
		// keys, such as BILL_DATE.
		Map<String, String> RequestParams = (Map<String, String>) new Gson().fromJson(jsonString,
				new TypeToken<Map<String, String>>() {}.getType());
		RequestParams.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		// The assignment inside put also stores the checked date in date_month for TO_DATE below
		// and for addBillData.
		RequestParams.put("BILL_DATE", date_month = StringUtils.check(RequestParams.get("BILL_DATE")));
		RequestParams.put("POWER_USER_ID", POWER_USER_ID);
		RequestParams.put("SOURCE_CODE", SOURCE_CODE);
		RequestParams.put("UN_ID",UN_ID);
		RequestParams.put("PROVINCE_CODE",PROVINCE_CODE);

		showLoadingDialog();
		ApiRequestParam param = new ApiRequestParam();
		param.addHeader("SESSIONID", SharePreStore.get(context,"tempSessionId"));
		Set<String> keySet = RequestParams.keySet();
		// Each merged entry becomes a body field of the same request used by requestDillData2.
		for (String key : keySet) {
			param.addBody(key,RequestParams.get(key));
		}
		NetworkData.requestDillDataNet(param, new Observer<QueryBillModel>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(QueryBillModel data) {
				MultiTableDetialBillActivity.this.cancelLoadingDialog();
				QueryBillResponse queryBillResponse = new QueryBillResponse();
				queryBillResponse.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
				queryBillResponse.setData(data);
				if (success(queryBillResponse)) {
					BillDataModel billData = queryBillResponse.getData().getBILL_DATA();
					billData.setSESSIONID(SharePreStore.get(context, "tempSessionId"));
					if(PropertiesUtil.isReleaseMode()){
						billData.setCode("0");
					}else {
						billData.setCode("1");
					}
					billData.setUSERNAME(SharePreStore.get(context, "USRCNM"));
					billData.setUSERID(SharePreStore.get(context, "USER_ID"));
					// An empty date keeps whatever TO_DATE the server returned.
					if (date_month != null && !TextUtils.isEmpty(date_month)) {
						billData.setTO_DATE(date_month);
					}
					bill_data = GsonUtils.toJson(billData);
					// The JSON is embedded directly as the argument of requestBackData, so the
					// page receives it as an object literal, not a string.
					String urlBackData = "javascript: requestBackData(" + bill_data + ")";
					webView.loadUrl(urlBackData);
					SensorsDataAutoTrackHelper.loadUrl2(webView, urlBackData);
				}
			}

			@Override
			public void onError(Throwable e) {
				MultiTableDetialBillActivity.this.cancelLoadingDialog();
				ApiResponse error = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(error);
			}

			@Override
			public void onComplete() {

			}
		});

	}

	/**
	 * Older Retrofit version of h5HttpRequestLocal2 that posts to rest/bill/queryBill; it merges
	 * fields and returns data to the page the same way.
	 */
	@Deprecated
	private void h5HttpRequestLocal(String params, String jsonString) {
		Map<String, String> RequestParams = (Map<String, String>) new Gson().fromJson(jsonString,
				new TypeToken<Map<String, String>>() {
				}.getType());
		String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/bill/queryBill";
		RequestParams.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		RequestParams.put("BILL_DATE", date_month = StringUtils.check(RequestParams.get("BILL_DATE")));
		RequestParams.put("POWER_USER_ID", POWER_USER_ID);
		RequestParams.put("SOURCE_CODE", SOURCE_CODE);
		RequestParams.put("UN_ID",UN_ID);
		RequestParams.put("PROVINCE_CODE",PROVINCE_CODE);

		ApiRequest request = new ApiRequest(RequestParams, this);
		RetrofitClient.execute(billBiz.requestDillData(url, GsonUtils.toJson(request)), new BaseSubscriber<QueryBillResponse>(this) {
			@Override
			public void onNext(QueryBillResponse queryBillResponse) {
				super.onNext(queryBillResponse);
				if (success(queryBillResponse)) {
					BillDataModel billData = queryBillResponse.getData().getBILL_DATA();
					billData.setSESSIONID(SharePreStore.get(context, "tempSessionId"));
					if(PropertiesUtil.isReleaseMode()){
						billData.setCode("0");
					}else {
						billData.setCode("1");
					}
					billData.setUSERNAME(SharePreStore.get(context, "USRCNM"));
					billData.setUSERID(SharePreStore.get(context, "USER_ID"));
					if (date_month != null && !TextUtils.isEmpty(date_month)) {
						billData.setTO_DATE(date_month);
					}
					bill_data = GsonUtils.toJson(billData);
					String urlBackData = "javascript: requestBackData(" + bill_data + ")";
					webView.loadUrl(urlBackData);
					SensorsDataAutoTrackHelper.loadUrl2(webView, urlBackData);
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
				showLoadingDialog();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				cancelLoadingDialog();
			}

		});
	}

	/**
	 * 账单归集支付
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode. For a payment result, status "01" and "03"
		// each show a toast, "02" and "04" open the result screen, and any other status does
		// nothing.
		if (resultCode == ResultCodeManage.PAYMENT_RESULT) {
			PayResult mPayResult = (PayResult) data.getSerializableExtra("PayResult");
			String ORDERSTATUS = mPayResult.getORDERSTATUS();
			if ("01".equals(ORDERSTATUS)) {
				alertToast("支付未完成");
			} else if ("02".equals(ORDERSTATUS) || "04".equals(ORDERSTATUS)) {
				// 生成的归集页面
				Intent intent = new Intent(this, MultiTablePayResultActivity.class);
				// The result screen gets the completion date, paid amount, status and order
				// number, and is started with request code 11.
				intent.putExtra("COMP_DATE", mPayResult.getCOMP_DATE());
				intent.putExtra("PAYAMOUNT", mPayResult.getPAYAMOUNT());
				intent.putExtra("ORDERSTATUS", ORDERSTATUS);
				intent.putExtra("ORDERNO", mPayResult.getORDERNO());
				startActivityForResult(intent, 11);
			} else if ("03".equals(ORDERSTATUS)) {
				alertToast("支付失败");
			}
		}
		// A 5001 result from any child is passed up with the same code and this screen closes.
		if (resultCode == 5001) {
			setResult(5001);
			finish();
		}
	}

	@Override
	public void initWebViewClient(){

		// Installed in place of the base client; it feeds the bill JSON into each finished page
		// and keeps the top bar title and no-network panel in step.
		webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView webView, String s) {
					super.onPageFinished(webView, s);

					// This check comes before the isFirst block on purpose: on the first finish
					// isFirst is still true here, so only requestBackDataUn is sent. Later
					// finishes send requestBackData only when the title equals one fixed title.
					if (!isFirst && webView.getTitle().equals("电e宝账单")) {
						String urlBackData = "javascript: requestBackData(" + bill_data + ")";
						MultiTableDetialBillActivity.this.webView.loadUrl(urlBackData);
						SensorsDataAutoTrackHelper.loadUrl2(MultiTableDetialBillActivity.this.webView, urlBackData);
					}

					if (isFirst) {
						String urlBackData = "javascript: requestBackDataUn(" + bill_data + ")";
						MultiTableDetialBillActivity.this.webView.loadUrl(urlBackData);
						SensorsDataAutoTrackHelper.loadUrl2(MultiTableDetialBillActivity.this.webView, urlBackData);
						isFirst = false;
					}
					MultiTableDetialBillActivity.this.cancelLoadingDialog();

					// Titles containing "http" or either of two fixed error phrases clear the top
					// bar title; otherwise it shows the page title.
					if (webView.getTitle().contains("http")) {
						topBarTitleTv.setText("");
					} else if (webView.getTitle().toString().trim().contains("网页无法打开") || webView.getTitle().toString().trim().contains("找不到网页")) {
						topBarTitleTv.setText("");
					} else {
						topBarTitleTv.setText(webView.getTitle());
					}

					// When the base flags no network failure but the no-network panel is still
					// visible, it is hidden after 500 ms.
					if (isNetFalse == false && ll_no_net.getVisibility() == View.VISIBLE) {
						// The wait runs on a new thread so the UI thread is not blocked; the view
						// change itself is posted back with runOnUiThread.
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

				@Override
				public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

					// Load errors are handed to the base class's dealWebViewNetFaild.
					dealWebViewNetFaild(webView,errorCode,description,failingUrl);
				}


				@Override
				public void onPageStarted(WebView webView, String loadingUrl, Bitmap bitmap) {
					// Stores the URL in the base field loadingUrl and opens a loading dialog that
					// onPageFinished closes.
					MultiTableDetialBillActivity.this.loadingUrl = loadingUrl;
					showLoadingDialog(true,"加载中",false);
					super.onPageStarted(webView, loadingUrl, bitmap);
				}

				@Override
				public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
					super.onReceivedSslError(webView, sslErrorHandler, sslError);
					// Date-invalid, expired, invalid and untrusted certificate errors show a toast
					// to check the network environment; other SSL errors show nothing.
					if (sslError.getPrimaryError() == SslError.SSL_DATE_INVALID
							|| sslError.getPrimaryError() == SslError.SSL_EXPIRED
							|| sslError.getPrimaryError() == SslError.SSL_INVALID
							|| sslError.getPrimaryError() == SslError.SSL_UNTRUSTED ) {
						showSystemToast("证书有误，请确认访问环境");
					}
				}
			});
	}
}
