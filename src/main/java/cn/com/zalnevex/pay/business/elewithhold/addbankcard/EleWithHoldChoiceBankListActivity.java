/*
 * Lists banks for adding a card, switching between debit and credit lists with a radio group, and
 * hands the tapped bank on to a card-entry screen. Each radio change sets CRDTYP and asks
 * EleWithHoldAddBankCardPre for the list for that card type, and inquireBankListInfoSuccess pushes
 * the reply into the adapter. A tapped row goes to the deposit-card or credit-card screen,
 * depending on the checked radio, carrying the bank, RELFLG, CRDTYP and PROVINCE_CODE.
 * onActivityResult then closes this screen and forwards the result for three result codes.
 * onCreate must run initData first, because setView relies on the presenter and adapter it builds.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.adapter.IEleWithHoldBankListAdapter;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBeanList;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankInfoBeanListResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.presenter.EleWithHoldAddBankCardPre;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.view.IInquireBankListInfoView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡时选择银行的列表（储蓄卡/信用卡）
 */
public class EleWithHoldChoiceBankListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,IInquireBankListInfoView {
	private ListView banklistView;
	private RadioGroup rg;
	private RadioButton debitCard, creditCard;
	private LinearLayout back;
	private IEleWithHoldBankListAdapter iEleWithHoldBankListAdapter;
	/**
	 * Starts as an empty list handed to the adapter; later responses replace this reference, so
	 * the adapter only changes through reLoadList.
	 */
	private List<BankInfoBean> bankList = new ArrayList<>();
	private EleWithHoldAddBankCardPre eleWithHoldAddBankCardPre;
	/**
	 * BUS_TYP is fixed to "20" in initData. CRDTYP stays null until onCheckedChanged runs, and is
	 * then "130001" for debit or "130002" for credit.
	 */
	private String BUS_TYP, CRDTYP,PROVINCE_CODE,RELFLG;
	private TextView tv_title;
	private Resources resources;
	private Drawable drawableNocolor;
	private Drawable drawable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wealth_kuaijie_banklist);
		ActivityList.activityList.add(this);
		initData();
		findView();
		setView();
	}
	private void initData() {
		Intent intent =getIntent();
		if (intent!=null) {
			PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
		}else {
			finish();
		}
		BUS_TYP = "20";
		// Read from shared preferences and passed through unchanged to the next screen.
		RELFLG = SharePreStore.get(context, "RELFLG");
		eleWithHoldAddBankCardPre = new EleWithHoldAddBankCardPre(this);
		iEleWithHoldBankListAdapter = new IEleWithHoldBankListAdapter(this, bankList);
	}
	private void findView() {
		rg = (RadioGroup) findViewById(R.id.rg);
		// Registered before setView calls debitCard.setChecked(true), so that call fires
		// onCheckedChanged and sends the first list query.
		rg.setOnCheckedChangeListener(this);
		debitCard = (RadioButton) findViewById(R.id.debitCard);
		creditCard = (RadioButton) findViewById(R.id.creditCard);
		back = (LinearLayout) findViewById(R.id.ll_realname_back);
		banklistView = (ListView) findViewById(R.id.banklistView);
		tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
		findViewById(R.id.ll_realname_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	private void setView() {
		showLoadingDialog();
		tv_title.setText("选择银行");
		banklistView.setAdapter(iEleWithHoldBankListAdapter);
		 resources = getBaseContext().getResources();
		 drawableNocolor = resources.getDrawable(R.drawable.bg_border_banklist_nocolor);
		 drawable = resources.getDrawable(R.drawable.bg_radio_left_true);
		// Selecting debit here runs onCheckedChanged, which sets CRDTYP to "130001" and loads the
		// debit bank list as the default.
		debitCard.setChecked(true);
		banklistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row comes from the adapter, so it reflects the list from the most recent
				// reLoadList.
				BankInfoBean bankInfoBean = (BankInfoBean) iEleWithHoldBankListAdapter.getItem(position);
				String bankname = bankInfoBean.getBNKNM();
				String bankcode = bankInfoBean.getBNKNO();
				Intent intent = new Intent();
				intent.putExtra("BNKNO", bankcode);
				intent.putExtra("BNKNM", bankname);
				intent.putExtra("RELFLG", RELFLG);
				intent.putExtra("CADTYP", CRDTYP);
				intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
				if (debitCard.isChecked()) {
					intent.setClass(EleWithHoldChoiceBankListActivity.this, EleWithHoldAddDepositCardActivity.class);
				}else if (creditCard.isChecked()) {
					intent.setClass(EleWithHoldChoiceBankListActivity.this, EleWithHoldAddCreditCardActivity.class);
				}

				// Masking keeps the low 16 bits: 333333 is 0x51615, and 0x51615 & 0xffff gives
				// 0x1615, which is 5653. onActivityResult ignores the request code and checks only
				// resultCode.
				startActivityForResult(intent, 333333 & 0xffff); // FragmentActivity takes 16-bit request codes only
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case turns the chosen button's text white and the other's blue, records the
		// card-type code, and asks the presenter for that type's banks.
		switch (checkedId) {
		case R.id.debitCard:
			showLoadingDialog();
			debitCard.setTextColor(Color.WHITE);
			creditCard.setTextColor(Color.parseColor("#4A90E2"));
			CRDTYP = "130001";
			eleWithHoldAddBankCardPre.queryBankList(BUS_TYP, "130001");
			break;

		case R.id.creditCard:
			showLoadingDialog();
			creditCard.setTextColor(Color.WHITE);
			debitCard.setTextColor(Color.parseColor("#4A90E2"));
			CRDTYP = "130002";
			eleWithHoldAddBankCardPre.queryBankList(BUS_TYP, "130002");
			break;
		}
		SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
	}
	
	@Override
	public void inquireBankListInfoSuccess(BankInfoBeanListResponse bankInfoBeanListResponse) {
		// The list is replaced only when success() accepts the response; otherwise the previous
		// list stays on screen.
		if (success(bankInfoBeanListResponse)) {
			BankInfoBeanList bankInfoBeanList = (BankInfoBeanList) bankInfoBeanListResponse.getData();
			bankList = bankInfoBeanList.getList();
			iEleWithHoldBankListAdapter.reLoadList(bankList, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only three result codes close this screen: 29 closes with no result, while 70 and
		// FLAG_RSP_JUST_RETURN are passed back to the caller. Any other code leaves the list open.
		if (resultCode == 29) {
			finish();
		} else if (resultCode == 70) {
			// 把下一个页面传回的信息转发给上一个页面
			setResult(70, data);
			finish();
		} else if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
			// 12表示添加储蓄卡或者信用卡成功
			setResult(MainActivity.FLAG_RSP_JUST_RETURN);
			finish();
		}
	}
}
