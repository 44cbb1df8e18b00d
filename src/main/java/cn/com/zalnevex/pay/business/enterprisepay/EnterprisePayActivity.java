/*
 * Shows the enterprise payment accounts for one sales order and drives binding, deleting and
 * freezing them. onCreate reads ORDNO, builds the presenter, then the views, then the adapter, and
 * only then the listeners, because setListener attaches to the adapter. Each onResume asks the
 * presenter for the account list, which comes back through onSuccess. Tapping a row asks the
 * presenter to freeze that account, and the reply arrives in queryStatus. Swiping to delete
 * confirms in a dialog and then calls one of two network paths chosen by a config switch.
 */
package cn.com.zalnevex.pay.business.enterprisepay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.enterprisepay.adapter.QueryAccountListAdapter;
import cn.com.zalnevex.pay.business.enterprisepay.bean.DeleteAccountList;
import cn.com.zalnevex.pay.business.enterprisepay.bean.DeleteAccountListResponse;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountBean;
import cn.com.zalnevex.pay.business.enterprisepay.bean.FrozeAccountResponse;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryAccountList;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryAccountListModel;
import cn.com.zalnevex.pay.business.enterprisepay.bean.QueryAccountListResponse;
import cn.com.zalnevex.pay.business.enterprisepay.biz.IBankPayBiz;
import cn.com.zalnevex.pay.business.enterprisepay.presenter.IQueryAccountListPresenter;
import cn.com.zalnevex.pay.business.enterprisepay.view.IQueryAccountListView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SwipeListView;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电费缴费 ------ 企业缴费主页
 * <p>
 * 展示账户列表，支持添加账户、左滑删除账户，点击账户后发起冻结并跳转解冻表单。
 */
public class EnterprisePayActivity extends BaseActivity implements IQueryAccountListView{

	/**
	 * Created in setView; setListener and every callback below rely on it being non-null.
	 */
	private QueryAccountListAdapter adapter;
	private SwipeListView mSwipeListView;
	private List<QueryAccountList> list;
	private TextView tv_title;
	/**
	 * Result codes that child pages may return; onActivityResult passes any of these three up to
	 * this page's caller.
	 */
	public static int ELE_ENTERPRISE_PROCESSING = 1014;
	public static int ELE_ENTERPRISE_SUCCESSED = 1007;
	public static int ELE_ENTERPRISE_TO_PAYCHOOSEACT = 1008;
	/**
	 * Sales order number from the launching intent, passed on to the binding page, the freeze
	 * request and the freezing page.
	 */
	private String ORDNO;
	/**
	 * The account fields are overwritten on each row tap, so queryStatus reads the account tapped
	 * most recently. ACC_NO is kept as received and is only decrypted when handed to the freezing
	 * page.
	 */
	private String ACC_NO;
	private String ACC_NO_VIEW;
	private String ACC_NAME;
	private String BANK_CODE;
	private String A_ID;
	private RelativeLayout rl_add_account;
	private IQueryAccountListPresenter presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_enterprisepay_layout);

		ActivityList.activityList.add(this);
		// Order matters: initData creates the presenter that onResume uses, and setView must come
		// before setListener.
		initData();
		initView();
		setView();
		setListener();
	}

	private void initData(){
		Intent intent = getIntent();
		// An intent that lacks the extra leaves ORDNO null without any toast; the toast only
		// appears when there is no intent at all.
		if (intent != null){
			ORDNO = intent.getStringExtra("ORDNO");
		}else {
			alertToast("ORDNO销售订单号为空");
		}
		presenter = new IQueryAccountListPresenter(this);
	}

	private void initView(){
		//初始化页面基础数据
		tv_title = (TextView)findViewById(R.id.tv_title);

		tv_title.setText("企业付款");
		findViewById(R.id.img_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EnterprisePayActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//增加账户
		rl_add_account = (RelativeLayout)findViewById(R.id.rl_add_account);

		//初始化ListView
		//账户查询返回的缴费账户列表
		mSwipeListView = (SwipeListView) findViewById(R.id.enterprise_pay_list);

		// Enables the swipe-to-reveal delete view whose width setView passes to the adapter.
		mSwipeListView.setDeleteAble(true);
	}

	private void setListener(){
		rl_add_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("ORDNO", ORDNO);
				intent.setClass(context, EnterpriseBindingAccountActivity.class);
				// Request code 1 is not checked later; onActivityResult looks only at the result
				// code.
				startActivityForResult(intent, 1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mSwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//选中账户后发起冻结请求，结果在 queryStatus 中处理

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				QueryAccountList info = adapter.getItem(position);
				ACC_NAME = info.getACC_NAME();
				BANK_CODE = info.getBANK_CODE();
				ACC_NO = info.getACC_NO();
				A_ID = info.getA_ID();
				// The presenter reports the freeze outcome through queryStatus.
				presenter.freezingAccount(ACC_NAME,ACC_NO,ORDNO);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		adapter.setOnRightItemClickListener(new QueryAccountListAdapter.OnRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, final int position) {
				//点击删除账户
				QueryAccountList info = adapter.getItem(position);
				// This local shadows the field A_ID, so deleting leaves the field unchanged.
				String A_ID = info.getA_ID();
				showDeleteDialog(A_ID,position);
			}
		});

	}

	private void setView(){
		// The adapter gets the swipe list's right view width so that each row's delete area
		// matches it.
		adapter = new QueryAccountListAdapter(this, mSwipeListView.getRightViewWidth());
		mSwipeListView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// For example, a child that returns 1007 makes this page call setResult(1007, data) and
		// close. Any other code, such as a cancel, leaves the page open, and onResume then reloads
		// the list.
		if(resultCode == ELE_ENTERPRISE_PROCESSING||resultCode == ELE_ENTERPRISE_SUCCESSED||resultCode == ELE_ENTERPRISE_TO_PAYCHOOSEACT){
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from the binding page, so a newly bound account
		// appears.
		presenter.queryAccountList();
	}


	// ----------- 删除列表账户的数据，上传到服务器处理

	public void doSurrender(String A_ID, int position) {
		// Both paths show the same toasts, remove the row and reload the list when STATUS is "0";
		// only the request format differs.
		if (SysConfigPreference.isOldPaymentSwitch()) {
			doSurrenderOld(A_ID, position);
		} else {
			doSurrenderNew(A_ID, position);
		}
	}

	public void doSurrenderNew(String A_ID, int position) {
		showProgressDialog();

		ApiRequestParam apiRequestParam = new ApiRequestParam();
		// The session id is read from shared preferences under the key tempSessionId.
		apiRequestParam.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
		apiRequestParam.addBody("A_ID", A_ID);

		NetworkData.deleteAccountListHistory(apiRequestParam, new Observer<DeleteAccountList>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(DeleteAccountList deleteAccountRecord) {
				cancelLoadingDialog();
				// The bare data is wrapped in a response that carries a header from
				// getCorrectResponseHeader, so it passes through the same success() check as the
				// old path.
				DeleteAccountListResponse response = new DeleteAccountListResponse();
				response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
				response.setData(deleteAccountRecord);

				if(success(response)){
					// STATUS "0" means deleted and any other non-empty value means failed. An
					// empty or null STATUS shows the server field error.
					if(!TextUtils.isEmpty(response.getData().getSTATUS())){
						if ("0".equals(response.getData().getSTATUS())) {
							alertToast("删除成功");
							// The row is removed at once and the list is then reloaded to match
							// the server. The position is the one captured when the dialog opened.
							adapter.remove(position);
							presenter.queryAccountList();

						}else{
							alertToast("删除失败");
						}
					}else {
						alertToast(R.string.server_field_error);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
				cancelLoadingDialog();
				// The throwable is wrapped as a response so the error goes through the same
				// success() handling as a server reply.
				success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
			}

			@Override
			public void onComplete() {

			}
		});
	}

	public void doSurrenderOld(String A_ID, final int position) {
		showProgressDialog();
		Map<String, String> params =new HashMap<String, String>();
		params.put("A_ID", A_ID);
		ApiRequest apiRequest = new ApiRequest(params, this, true);
		// The parameters are wrapped in an ApiRequest, serialized to JSON with Gson, and sent as
		// the body of delentaccountlisthistory.
		RetrofitClient.execute(RetrofitClient.getInstance(this).create(IBankPayBiz.class).delentaccountlisthistory(GsonUtils.toJson(apiRequest)), new BaseSubscriber<DeleteAccountListResponse>(this) {
			@Override
			public void onNext(DeleteAccountListResponse deleteAccountListResponse) {
				super.onNext(deleteAccountListResponse);
				cancelLoadingDialog();
				if(success(deleteAccountListResponse)){
					if(!TextUtils.isEmpty(deleteAccountListResponse.getData().getSTATUS())){
						if ("0".equals(deleteAccountListResponse.getData().getSTATUS())) {
							alertToast("删除成功");
							adapter.remove(position);
							presenter.queryAccountList();

						}else{
							alertToast("删除失败");
						}
					}else {
						alertToast(R.string.server_field_error);
					}
				}
			}

			@Override
			public void onError(ExceptionHandle.ResponeThrowable throwable) {
				super.onError(throwable);
				cancelLoadingDialog();

			}
		});
	}


	private void showDeleteDialog(final String A_ID, final int position){
		// Only the confirm button starts the deletion; cancel and dismiss do nothing.
		showCustomDialog(this, "您确认要删除此账户记录？", "确定", "取消","提示",
				new PrompfDialog.UpdateOnclickListener() {

					@Override
					public void dismiss() {
					}

					@Override
					public void BtnYesOnClickListener(View view) {
						doSurrender(A_ID,position);
					}

					@Override
					public void BtnCancleOnClickListener(View view) {
					}
				});
	}

	@Override
	public void queryStatus(FrozeAccountResponse response) {

		if(success(response)){

			FrozeAccountBean data = response.getData();
			String STATUS = data.getSTATUS();
			String PAY_FORM = data.getPAY_FORM();
			Intent intent;
			// The extras are added before STATUS is checked, but the intent is only used when
			// STATUS is "0".
			intent = new Intent();
			intent.putExtra("frozeAccountBean",data);
			intent.putExtra("PAY_FORM",data.getPAY_FORM());
			intent.putExtra("RESULT_MSG",data.getRESULT_MSG());
			// Only "0" and "1" are handled. Any other STATUS, including an empty one, does
			// nothing, and a null STATUS is treated as empty.
			switch (STATUS == null ? "" : STATUS){
				case "0":
					//跳转解冻表单
					intent.putExtra("ACC_NAME", ACC_NAME);
					// The decrypted account number goes to the freezing page, while the field
					// itself stays encrypted.
					intent.putExtra("ACC_NO", AtbashAndBas64cryptor.decrypt(ACC_NO));
					intent.putExtra("ORDNO", ORDNO);
					// PAY_FORM is set as the intent data, so the freezing page receives the form
					// address as a Uri. A reply without one leaves the data unset.
					if(!TextUtils.isEmpty(PAY_FORM)){
						intent.setData(Uri.parse(PAY_FORM));
					}
					intent.setClass(this,EnterpriseFreezingAccountActivity.class);
					// The freezing page returns through onActivityResult, which may forward its
					// result code up and close this page.
					startActivityForResult(intent, 1);
					break;
				case "1":
					//toast提交失败
					String RESULT_MSG = data.getRESULT_MSG();
					if(!TextUtils.isEmpty(RESULT_MSG)){
						alertToast(RESULT_MSG);
					}else{
						alertToast("提交失败，请稍后再试");
					}
					break;
			}
		}
	}

	@Override
	public void onSuccess(QueryAccountListResponse response) {

		if(success(response)){
			QueryAccountListModel data = response.getData();
			List<QueryAccountList> recList = data.getREC();
			// A null REC keeps the rows already shown. Either way, the list height is then
			// recomputed from its rows.
			if(recList!= null) adapter.setData(recList);
			ViewUtil.setListViewHeightBasedOnChildren(mSwipeListView);
		}
	}
}
