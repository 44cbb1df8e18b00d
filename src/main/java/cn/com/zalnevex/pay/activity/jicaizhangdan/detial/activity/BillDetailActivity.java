/*
 * Shows the details of one bill, identified by an order number that arrives in the inherited paras
 * bundle. onCreate reads that number, binds the views, asks the server for the bill, then sets the
 * click listeners. When the query succeeds, the reply is kept in bean and setView draws the
 * status, amount, time, bank and item list from it. The pay button asks for a payment order number
 * and opens MuchInOnePaymentActivity. The delete button cancels the sale and closes the screen
 * when CANCELSTATUS is "1". The deprecated methods send the same requests as a JSON-encoded map
 * through RetrofitClient.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.detial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.bean.CancelSaleBean;
import cn.com.zalnevex.pay.activity.bill.bean.ContinuePayBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.MuchInOnePaymentActivity;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.CancelSaleOrderBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.BillDetailBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.adapter.JczdDetialAdapter;
import cn.com.zalnevex.pay.activity.jicaizhangdan.detial.utils.SListView;
import cn.com.zalnevex.pay.activity.treasure.util.StringUtils;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.CustomApiRequestParam;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Read from SharePreStore key "tempSessionId" in initView; cancelSaleOrder2 sends it as a
	 * header and continuePay2 sends it as a body field.
	 */
	private String mSessionId;

	/**账单列表 实体类数据**/
	private BillDetailBean bean;
	/**账单列表 子项数据集合**/
	private List<BillDetailBean.Rec> list = new ArrayList<BillDetailBean.Rec>();

	private TextView jczdDetialMoney,jczdDetialCreateTime,jczdDetialBankTxt,jczdDetialTypeTxt,jczdDetialImmediatePayBtn,
			jczdDetialResetBtn,tv_title;

	 private ImageView tv_back;
	private ImageView iv_yh;
	private ImageView jczdDetialTypeImg;
	private LinearLayout jczdDetialTwoButtonLinear;
	private SListView jczdDetialListView;
	private JczdDetialAdapter adapter;

	/**
	 * Filled by initIntent from the "ORDNO" extra before initData runs; used as ORDNO in the
	 * detail query and as SALENO when cancelling.
	 */
	private String ORDER_NO;

	//定义相应的接口类
	private IJiCaiZhangDanBiz iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);

	//账单详情 测试数据生成
	private BillDetailBean.Rec setParentData(){
		// Builds one Rec with fixed customer fields and three Detail children, each taken from
		// setChildData.
		BillDetailBean bdb = new BillDetailBean();
		// Rec is an inner class, so an outer BillDetailBean instance is needed to create it.
		BillDetailBean.Rec rec = bdb.new Rec();
		rec.setCUMSTER_ADDR("北京市朝阳区");
		rec.setCUMSTER_NAME("张三");
		rec.setORDER_YM("20160913");
		rec.setDetail(new ArrayList<BillDetailBean.Detail>());
		for (int x=0;x<3;x++){
			rec.getDetail().add(setChildData());
		}
		return rec;
	}
	//账单详情 测试数据生成
	private BillDetailBean.Detail setChildData(){
		BillDetailBean bdb = new BillDetailBean();
		// Each Detail gets its own throwaway outer BillDetailBean, for the same inner-class reason
		// as Rec.
		BillDetailBean.Detail detail = bdb.new Detail();
		detail.setAMOUNT("20.00");
		detail.setSUB_STATUS("01");
		detail.setFEE_TYPE("01");
		detail.setRTN_AMOUNT("100");
		detail.setRTN_AMOUNT("");
		return detail;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_jczd_detial);
		// Adds this screen to the shared static ActivityList.activityList.
		ActivityList.activityList.add(this);
		// This id comes from com.zalnevex.htjcadsdk.R rather than the app's own R class.
		tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
		tv_title.setText("交易明细");
		// The order matters: ORDER_NO must be set before initData sends it, and the views must be
		// bound before addListener and setView use them.
		initIntent();
		initView();
		initData();
		addListener();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	private void initIntent(){
		//获得 其他页面传递而来的订单号
		ORDER_NO=paras.getString("ORDNO");
	}

	/** 初始化控件 **/
	private void initView(){
		// The session id is cached once here, while continuePay2 also reads the store again for
		// its header.
		mSessionId = SharePreStore.get(context, "tempSessionId");
		tv_back = (ImageView) findViewById(R.id.btn_back);
		//交易状态
		jczdDetialTypeImg = (ImageView) findViewById(R.id.jczdDetialTypeImg);
		//交易状态
		jczdDetialTypeTxt = (TextView) findViewById(R.id.jczdDetialTypeTxt);
		//交易金额
		jczdDetialMoney = (TextView) findViewById(R.id.jczdDetialMoney);
		//银行名称
		jczdDetialBankTxt = (TextView) findViewById(R.id.jczdDetialBankTxt);
		//交易时间
		jczdDetialCreateTime = (TextView) findViewById(R.id.jczdDetialCreateTime);
		//账单list View
		jczdDetialListView = (SListView) findViewById(R.id.jczdDetialListView);
		//立即支付 和  删除 两个按钮 布局
		jczdDetialTwoButtonLinear = (LinearLayout) findViewById(R.id.jczdDetialTwoButtonLinear);
		//立即支付按钮
		jczdDetialImmediatePayBtn = (TextView) findViewById(R.id.jczdDetialImmediatePayBtn);
		//删除按钮
		jczdDetialResetBtn = (TextView) findViewById(R.id.jczdDetialResetBtn);
		//白色小银行图标
		iv_yh = (ImageView) findViewById(R.id.imageYH);
	}

	//初始化数据
	private void initData(){
		//获取数据
		getQuerytxnrecordsdb2();
	}

	/**
	 * Sends ORDER_NO as ORDNO, shows the loading dialog, and on a successful reply stores bean and
	 * calls setView. Until that happens, bean stays null.
	 */
	public void getQuerytxnrecordsdb2() {
		CustomApiRequestParam params = new CustomApiRequestParam();

		params.addBody("ORDNO", ORDER_NO);


		showLoadingDialog();


		NetworkData.getQuerytxnrecordsdb2(params, new Observer<BillDetailBean>() {

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(BillDetailBean billDetailBean) {
				// The dialog opened before the call is closed here, before the reply is checked.
				cancelLoadingDialog();


				// Wraps the raw bean in an ApiResponse so the inherited success check can run;
				// bean and the view are only updated when it passes.
				ApiResponse<BillDetailBean> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(billDetailBean);
				if (success(apiResponse)) {

					bean = apiResponse.getData();
					//设置界面
					setView();
				}

			}

			@Override
			public void onError(Throwable e) {
				HttpCompatibleInterfaceTools.failedAction(BillDetailActivity.this,e);
			}

			@Override
			public void onComplete() {

			}
		});

	}

	@Deprecated
	public void getQuerytxnrecordsdb() {
		// The endpoint is the configured web base plus a fixed path; the map with the session id
		// and order number is sent as a JSON string.
		String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/transfermob/querytxnrecordsdb";
		Map<String, String> map = new HashMap<String,String>();
		map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		map.put("ORDNO", ORDER_NO);
		showLoadingDialog();
		ApiRequest request = new ApiRequest(map, this);
		RetrofitClient.execute(iJiCaiZhangDanBiz.getQuerytxnrecordsdb(url, GsonUtils.toJson(request)),
				new BaseSubscriber<ApiResponse<BillDetailBean>>(this){

					@Override
					public void onNext(ApiResponse<BillDetailBean> apiResponse) {
						super.onNext(apiResponse);
						cancelLoadingDialog();
						if (success(apiResponse)) {
							bean = apiResponse.getData();
							//设置界面
							setView();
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

	/**将获取到的账单详情数据填充进界面**/
	private void setView(){
		// Loads the bank icon for BANKCODE into iv_yh without blocking, also passing
		// R.drawable.bank2_ic.
		AsynImageLoader.getInstance().showBankImageAsyn(iv_yh, bean.getBANKCODE(),R.drawable.bank2_ic);
		//钱
		jczdDetialMoney.setText("-" + getMoney(bean.getORDER_AMOUNT()));
		//时间
		jczdDetialCreateTime.setText(StringUtils.subStringTime(bean.getTXNTIME()));
		//交易状态  01-未支付； 02-成功； 99-关闭。
		if ("01".equals(bean.getSTATUS())){
			jczdDetialTypeTxt.setText("未支付");
			jczdDetialTypeImg.setImageResource(R.drawable.ic_bill_notpayment);
			jczdDetialTypeTxt.setTextColor(getResources().getColor(R.color.bill_detail_uncomplete_textcolor));
		}else if ("02".equals(bean.getSTATUS())){
			jczdDetialTypeTxt.setText("已完成");
			jczdDetialTypeImg.setImageResource(R.drawable.ic_bill_complete);
			jczdDetialTypeTxt.setTextColor(getResources().getColor(R.color.bill_detail_complete_textcolor));
		}else if ("99".equals(bean.getSTATUS())){
			jczdDetialTypeTxt.setText("已关闭");
			jczdDetialTypeImg.setImageResource(R.drawable.ic_bill_close);
			jczdDetialTypeTxt.setTextColor(getResources().getColor(R.color.bill_detail_close_textcolor));
		}
		//银行名称
		if ("02".equals(bean.getSTATUS())){
			jczdDetialBankTxt.setText(bean.getBANKNAME());
			jczdDetialBankTxt.setVisibility(View.VISIBLE);
		}else{
			jczdDetialBankTxt.setVisibility(View.GONE);
		}
		//底部 两个按钮 的显示隐藏
		if ("01".equals(bean.getSTATUS())){
			jczdDetialTwoButtonLinear.setVisibility(View.VISIBLE);
		}else{
			jczdDetialTwoButtonLinear.setVisibility(View.GONE);
		}
		//账单详情列表
		list.clear();
		// The list is cleared and refilled in place, and a new adapter is built over it on every
		// setView call.
		list.addAll(bean.getREC());
		adapter = new JczdDetialAdapter(context,list);
		jczdDetialListView.setAdapter(adapter);
	}

	/**
	 * 监听器
	 */
	private void addListener(){
		//立即支付和删除按钮监听
		jczdDetialImmediatePayBtn.setOnClickListener(this);
		jczdDetialResetBtn.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Picks the action by the clicked view's id; ids not listed do nothing here.
		switch (v.getId()) {
			case R.id.jczdDetialImmediatePayBtn:
				//立即支付
				isContinuePay();
				break;
			case R.id.btn_back:
				//返回
				finish();
				break;
			case R.id.jczdDetialResetBtn:
				//删除
				delete();
				break;
			default:
				break;
		}
		// The click is reported to the tracking helper after every click, whatever the branch.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/** 继续支付   完成支付操作   ****/
	private void isContinuePay(){
		continuePay2();
	}

	private void continuePay2() {
		// The order number sent here is bean.getORDNO(), not ORDER_NO, so this needs the detail
		// query to have succeeded first.
		ApiRequestParam params = new ApiRequestParam();
		// The session id goes both in the header, freshly read from SharePreStore, and in the
		// body, from the value cached in mSessionId.
		params.addHeader("SESSIONID",SharePreStore.get(BillDetailActivity.this, "tempSessionId"));
		params.addBody("ORDNO",String.valueOf(bean.getORDNO()));

		params.addBody("SESSIONID",mSessionId);



		showLoadingDialog();

		NetworkData.continuePay2(params, new Observer<ContinuePayBean>() {

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(ContinuePayBean continuePayBean) {
				cancelLoadingDialog();


				ApiResponse<ContinuePayBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(continuePayBean);

				if (success(response) && success(response)){


					// A non-empty PAYORDNO replaces ORDNO in paras, next to MONEY, and the payment
					// screen opens with request code 999. Its result comes back through
					// onActivityResult.
					String payordno = response.getData().getPAYORDNO();
					if (!cn.com.zalnevex.pay.utils.StringUtils.isEmpty(payordno)) {
						paras.putString("MONEY", bean.getORDER_AMOUNT());
						paras.putString("ORDNO", payordno);
						invokeActivity(MuchInOnePaymentActivity.class, null, paras, 999);
					} else {
						// An empty PAYORDNO only shows a toast with an empty message.
						alertToast("");
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();

				// The error is turned into an ApiResponse and passed to success() only for what
				// that check does itself; its return value is ignored.
				ApiResponse<ContinuePayBean> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(apiResponse);
			}

			@Override
			public void onComplete() {

			}
		});

	}

	@Deprecated
	public void continuePay() {
		// Unlike continuePay2, this sends ORDER_NO from the intent as ORDNO.
		String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/consumeunionmob/cotinuePay";
		Map<String, String> map = new HashMap<String,String>();
		map.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
		map.put("ORDNO", ORDER_NO);
		ApiRequest request = new ApiRequest(map, this);
		showLoadingDialog();
		RetrofitClient.execute(iJiCaiZhangDanBiz.continuePay(url, GsonUtils.toJson(request)),
				new BaseSubscriber<ApiResponse<ContinuePayBean>>(this){

					@Override
					public void onNext(ApiResponse<ContinuePayBean> apiResponse) {
						super.onNext(apiResponse);
						cancelLoadingDialog();
						if (success(apiResponse)) {
							String payordno = apiResponse.getData().getPAYORDNO();
							if(!cn.com.zalnevex.pay.utils.StringUtils.isEmpty(payordno)){
								paras.putString("MONEY", bean.getORDER_AMOUNT());
								paras.putString("ORDNO", payordno);
								invokeActivity(MuchInOnePaymentActivity.class, null, paras, 999);
							}else{
								alertToast("");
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

	/** 处理金额 **/
	private String getMoney(String money_str){
		// Unsigned strings are formatted directly to two decimals. For a signed value such as
		// "-15.5", the sign "-" is split off, "15.5" is formatted, and the sign is put back in
		// front. money_str must not be null.
		if(!money_str.startsWith("+")&&!money_str.startsWith("-")){
			return MoneyUtil.getBalanceDisplay(money_str,2);
		}else{
			String sign= money_str.substring(0,1);
			String unsignedMoney= money_str.substring(1,money_str.length());
			return sign+MoneyUtil.getBalanceDisplay(unsignedMoney,2);
		}
	}

	/** 删除  操作   ,删除订单 *****/
	private void delete(){
		cancelSaleOrder2();
	}

	/**
	 * 取消订单
	 */
	private void cancelSaleOrder2() {
		// Cancels the sale with ORDER_NO as SALENO and the cached session id as the header.
		ApiRequestParam params = new ApiRequestParam();
		params.addHeader("SESSIONID",mSessionId);

		params.addBody("SALENO",String.valueOf(ORDER_NO));

		showLoadingDialog();

		NetworkData.cancelSaleOrder2(params, new Observer<CancelSaleBean>() {

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(CancelSaleBean cancelSaleBean) {
				cancelLoadingDialog();

				ApiResponse<CancelSaleBean> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(cancelSaleBean);
				if (success(response)) {
					// CANCELSTATUS "1" shows a toast and closes the screen, "2" shows a failure
					// toast and stays open, and any other value does nothing visible.
					String cancelStatus = response.getData().getCANCELSTATUS();
					if (cancelStatus.equals("1")) {
						alertToast("取消成功");
						BillDetailActivity.this.finish();
					} else if (cancelStatus.equals("2")) {
						alertToast("取消失败");
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();

				// As in continuePay2, the error reply is passed to success() only for what that
				// check does itself.
				ApiResponse<CancelSaleBean> response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
				success(response);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/** 账单交易取消 ***/
	@Deprecated
	public void cancelSaleOrder() {
		// Sends SALENO and SESSIONID in the JSON body, where cancelSaleOrder2 puts the session id
		// in a header.
		String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + "rest/consumeunionmob/cancelSaleOrder";
		Map<String, String> map = new HashMap<String,String>();
		map.put("SALENO", String.valueOf(ORDER_NO));
		map.put("SESSIONID",mSessionId);
		ApiRequest request = new ApiRequest(map, this);
		showLoadingDialog();
		RetrofitClient.execute(iJiCaiZhangDanBiz.cancelSaleOrder(url, GsonUtils.toJson(request)),
				new BaseSubscriber<ApiResponse<CancelSaleOrderBean>>(this){

					@Override
					public void onNext(ApiResponse<CancelSaleOrderBean> apiResponse) {
						super.onNext(apiResponse);
						cancelLoadingDialog();

						if (success(apiResponse)) {
							String cancelstatus = apiResponse.getData().getCANCELSTATUS();
							if(cancelstatus.equals("1")){
								alertToast("取消成功");
								BillDetailActivity.this.finish();
							}else if(cancelstatus.equals("2")){
								alertToast("取消失败");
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
						// This onStart closes the loading dialog that was just opened before the
						// call.
						cancelLoadingDialog();
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
						cancelLoadingDialog();
					}
				});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 5001 and 5002 from the payment screen are handed on with their data to
		// whoever opened this screen, and this screen then closes. Other codes leave it open.
		if (resultCode == 5001) {
			setResult(5001, data);
			finish();
		} else if (resultCode == 5002) {
			setResult(5002, data);
			finish();
		}
	}
}
