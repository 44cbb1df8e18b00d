/*
 * Shows the banks supported for a business type, split into debit and credit tabs. BUS_TYP comes
 * from the intent; setView checks the debit button, which fires onCheckedChanged and queries the
 * presenter with card type 130001, and the answer replaces the adapter's list. Switching tabs
 * queries again with the other card type. For BUS_TYP 06 or 07 the tabs are hidden and tv_supprot
 * shown, but the debit query still runs.
 */
package cn.com.zalnevex.pay.business.bankcard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.adapter.SupportBankAdapter;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankBean;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListBean;
import cn.com.zalnevex.pay.business.bankcard.bean.SupportBankListResponse;
import cn.com.zalnevex.pay.business.bankcard.presenter.BankCardPre;
import cn.com.zalnevex.pay.business.bankcard.view.ISupportBankListView;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持的银行卡界面
 */
public class SupportBankActivity extends BaseActivity implements ISupportBankListView, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup rg;
	private RadioButton debitCard, creditCard;
	/**
	 * Starts empty so the adapter can be built before the first answer; each answer replaces it.
	 */
	private List<SupportBankBean> list = new ArrayList<>();
	private TextView tv_title;
	private LinearLayout img_back;
	private ListView banklistView;
	private SupportBankAdapter supportBankAdapter;
	/**
	 * CRDTYP follows the selected tab; BUS_TYP comes from the intent key "BUS_TYP".
	 */
	private String CRDTYP, BUS_TYP;
	private BankCardPre bankCardPre;
	private View view_line;
	private TextView tv_supprot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加Activity到堆栈
		ActivityList.activityList.add(this);

		setContentView(R.layout.ac_support_bank);
		initData();
		initView();
		setListener();
		setView();
	}

	private void initData() {
		Intent intent = getIntent();
		// Created before the intent check, so the presenter exists even on the finishing path.
		bankCardPre = new BankCardPre(this);
		if (intent == null) {
			// No return here; setView still runs with BUS_TYP null, which takes the branch that
			// shows the tabs.
			finish();
		} else {
			BUS_TYP = intent.getStringExtra("BUS_TYP");
		}
	}

	private void initView() {
		rg = (RadioGroup) findViewById(R.id.rg);
		debitCard = (RadioButton) findViewById(R.id.debitCard);
		creditCard = (RadioButton) findViewById(R.id.creditCard);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_back = (LinearLayout) findViewById(R.id.img_back);
		banklistView = (ListView) findViewById(R.id.banklistView);
		view_line = (View) findViewById(R.id.view_line);
		tv_supprot = (TextView) findViewById(R.id.tv_supprot);
	}

	private void setListener() {
		rg.setOnCheckedChangeListener(this);
		img_back.setOnClickListener(this);
	}

	private void setView() {
		tv_title.setText("支持的银行卡");

		// 06 or 07 hides the tab group and shows tv_supprot; the debit button is still checked
		// below, so a debit list is still requested.
		if("06".equals(BUS_TYP) || "07".equals(BUS_TYP)){
			rg.setVisibility(View.GONE);
			tv_supprot.setVisibility(View.VISIBLE);
		}else{
			rg.setVisibility(View.VISIBLE);
			tv_supprot.setVisibility(View.GONE);
		}

		// The checked-change listener is already set, so checking debit here triggers the first
		// bank-list query.
		debitCard.setChecked(true);
		supportBankAdapter = new SupportBankAdapter(this, list);
		banklistView.setAdapter(supportBankAdapter);
	}

	@Override
	public void getSupportBankListSuccess(SupportBankListResponse t) {
		if (success(t)) {
			// The whole list is replaced, so the previous tab's banks are dropped rather than
			// merged.
			list = t.getData().getREC();
			supportBankAdapter.setList(list);
			supportBankAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
		switch (radioButtonId) {
			case R.id.debitCard:
				// The selected tab's text turns white and the other blue.
				debitCard.setTextColor(Color.parseColor("#FFFFFF"));
				creditCard.setTextColor(Color.parseColor("#4A90E2"));
				CRDTYP = "130001";

				// Each tab switch issues a fresh query; switching back re-queries rather than
				// reusing the earlier list.
				bankCardPre.querybanklist(BUS_TYP, CRDTYP);
				break;

			case R.id.creditCard:
				creditCard.setTextColor(Color.parseColor("#FFFFFF"));
				debitCard.setTextColor(Color.parseColor("#4A90E2"));
				CRDTYP = "130002";
				bankCardPre.querybanklist(BUS_TYP, CRDTYP);
				break;

			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, radioButtonId);
	}

}
