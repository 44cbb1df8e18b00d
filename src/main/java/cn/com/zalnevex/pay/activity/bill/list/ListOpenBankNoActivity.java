/*
 * Shows a grid of banks for the business type and card type given in the launch parameters, and
 * returns the bank the user picks to the caller. A preference flag chooses between two query
 * paths. The old path posts a JSON ApiRequest through IBillBiz, and the new path sends
 * ApiRequestParam through NetworkData with the session id in a header. Both paths turn each
 * returned entity into a map with "bank" and "number" keys and add it to the shared adapter.
 * Tapping a cell ends the activity with result code 33 and both values as extras.
 */
package cn.com.zalnevex.pay.activity.bill.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.bill.IBillBiz;
import cn.com.zalnevex.pay.activity.bill.bean.BankListBean;
import cn.com.zalnevex.pay.adapter.BankNoAdapter;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.zalnevex.core.utils.config.SysConfigPreference;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListOpenBankNoActivity extends BaseActivity{
	private String mBankName;
	private IBillBiz biz;
	private ImageView iv_Back;
	private GridView gv_bank;
	private String mBankNumber;
	private String mBusTyp;
	private String mCrdTyp;
	private BankNoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_grid_bank_name);
		// Adds this instance to the shared static ActivityList.
		ActivityList.activityList.add(this);
		// The order matters: initData sets biz, mBusTyp and mCrdTyp, which queryBankNo inside
		// initView uses, and initView assigns iv_Back before onClickListener attaches to it.
		initData();
		initView();
		onClickListener();
	}
	
	private void initView(){
		// 返回
		iv_Back = (ImageView) findViewById(R.id.back);
		gv_bank = (GridView)this.findViewById(R.id.gv_bank_name);
		// The request starts before adapter is assigned two lines below, and its callbacks add
		// rows to adapter, so they must not run before initView finishes.
		queryBankNo();
		adapter = new BankNoAdapter(this);
		adapter.removeAllObject();
		gv_bank.setAdapter(adapter);
		gv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, String> array = (Map<String, String>) adapter.getItem(position);
				mBankName = array.get("bank");
				mBankNumber = array.get("number");
				Intent intent = new Intent();
				intent.putExtra("Bank", mBankName);
				intent.putExtra("BankNumber",mBankNumber);
				// The caller receives result code 33 with the extras "Bank" and "BankNumber".
				setResult(33, intent);
				finish();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}
	
	private void initData(){
		biz = RetrofitClient.getInstance(context).create(IBillBiz.class);
		// Without launch parameters, both types stay null and are still placed in the request.
		if (paras != null){
			mBusTyp = paras.getString("BUS_TYP");
			mCrdTyp = paras.getString("CRDTYP");
		}
		
	}
	
	private void onClickListener(){
		iv_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void queryBankNo() {
		// The flag is read at the time of each query, so it decides which endpoint is called.
		if(SysConfigPreference.isOldPaymentSwitch()){
			queryBankNoOld();
		}else{
			queryBankNoNew();
		}
	}

	private void queryBankNoNew() {
		ApiRequestParam param = new ApiRequestParam();
		param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));
		param.addBody("BUS_TYP", mBusTyp);
		param.addBody("CRDTYP", mCrdTyp);
		NetworkData.queryBankList(param,
				new Observer<SupportBankListBean>() {
					@Override
					public void onSubscribe(Disposable d) {
						// The dialog opens on subscription and closes in onError or onComplete,
						// not in onNext.
						showLoadingDialog();
					}

					@Override
					public void onNext(SupportBankListBean data) {
						// REC is used as a raw list and each element is cast to
						// BankListBean.Entity; an element of another type causes a
						// ClassCastException.
						List rec=data.getREC();
						int size=rec.size();
						for(int i=0;i<size;i++){
							BankListBean.Entity entityBean=(BankListBean.Entity) rec.get(i);
							String bnkno=entityBean.getBNKNO();
							String bnknm=entityBean.getBNKNM();
							Map<String,String> object = new HashMap<String, String>();
							object.put("bank", bnknm);
							object.put("number", bnkno);
							adapter.addObject(object);
						}

					}

					@Override
					public void onError(Throwable e) {
						cancelLoadingDialog();
					}

					@Override
					public void onComplete() {
						cancelLoadingDialog();
					}
				});
	}

	private void queryBankNoOld() {
		// The dialog is shown here and again in onStart. Unlike the new path, this request carries
		// no session id.
		showLoadingDialog();
		Map<String,String> bankNoMap = new HashMap<String, String>();
		bankNoMap.put("BUS_TYP", mBusTyp);
		bankNoMap.put("CRDTYP",mCrdTyp);
		ApiRequest apiRequest=new ApiRequest(bankNoMap,context);
		RetrofitClient.execute(biz.queryBankList(GsonUtils.toJson(apiRequest))
				, new BaseSubscriber<ApiResponse<BankListBean>>(context) {
					@Override
					public void onNext(ApiResponse<BankListBean> bankListBeanApiResponse) {
						super.onNext(bankListBeanApiResponse);
						cancelLoadingDialog();
						// Rows are added only when success() accepts the reply; a failed reply
						// leaves the grid empty.
						if(success(bankListBeanApiResponse)){
							List<BankListBean.Entity> rec = bankListBeanApiResponse.getData().getREC();
							int size=rec.size();
							for(int i=0;i<size;i++){
								BankListBean.Entity entityBean=rec.get(i);
								String bnkno=entityBean.getBNKNO();
								String bnknm=entityBean.getBNKNM();
								Map<String,String> object = new HashMap<String, String>();
								object.put("bank", bnknm);
								object.put("number", bnkno);
								adapter.addObject(object);
							}
						}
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

					@Override
					public void onError(ExceptionHandle.ResponeThrowable e) {
						super.onError(e);
						cancelLoadingDialog();
					}
				});
	}
	
}
