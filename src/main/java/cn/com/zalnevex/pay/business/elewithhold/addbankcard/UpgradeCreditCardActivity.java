/*
 * Confirms a credit card for withholding signing. Holder name, card number, ID number, phone and
 * signing id come from the GotoPaymentBean in the intent and are shown read-only. The user enters
 * CVN2, picks an expiry date through a prompt, and types an SMS code. Tapping the code button runs
 * judgeCardInfo and then the presenter's sendMsg2; a successful reply starts a 60-second TimeCount
 * that locks the button. Submit runs judge, which reuses judgeCardInfo and adds the SMS-code
 * check, then bankCradSign2. If the reply's STATUS is "1", the screen returns FLAG_RSP_JUST_RETURN
 * and closes.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.wealth.response.Querycertnoforidentity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankCradSignResopnse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.CheckSignInfoBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.GotoPaymentBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IEleWithHoldAddCardSendMsgResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IdentityverapplyResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.presenter.EleWithHoldAddBankCardPre;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.view.IEleWithHoldAddDepositCardView;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 用以下界面让用户填写信用卡信息
 * 发送信用卡签约请求
 */
public class UpgradeCreditCardActivity extends BaseActivity implements View.OnClickListener, IEleWithHoldAddDepositCardView{
	private RelativeLayout rl_realname_back;
	private ImageView img_bank_logo,img_cardname_warning, img_cvn2_period_warning, img_validity_period_warning;
	private TextView tv_bank_name, accountName, personCardNo, accountNo, accountPhone, yanzhengButton, validityDate, tv_tt, tv_elewithhold_xieyi;
    /**
     * Filled in stages: intent values in initData, validityDate_text on each code or submit click,
     * cvn2_test in judgeCardInfo, and accountName_text in judge, where it takes the text of
     * yanzhengCode.
     */
    private String validityDate_text, accountName_text, cvn2_test, NAME, SIGN_ID, PROVINCE_CODE, BANK_CARD_NO, BNKPHONE, ID_NO, bank_code, bank_acc_name;
	private Button btn_submit;
	private EditText cvn2, yanzhengCode;
	/**
	 * Created in initData, started only in sendMsgSuccsee, cancelled in onDestroy.
	 */
	private TimeCount time;
	private EleWithHoldAddBankCardPre eleWithHoldAddBankCardPre;
	private CheckBox cbox_elewithhold_xieyi;
	private GotoPaymentBean gotoPaymentBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_credit_card);
		initData();
		findView();
		setListener();
		setView();
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy stops any pending onTick or onFinish from touching
		// yanzhengButton once the screen is gone.
		time.cancel();
		super.onDestroy();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			SIGN_ID = intent.getStringExtra("SIGN_ID");
			bank_acc_name = intent.getStringExtra("bank_acc_name");
			PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
			bank_code = intent.getStringExtra("bank_code");
			gotoPaymentBean = (GotoPaymentBean) intent.getSerializableExtra("gotoPaymentBean");
		} else {
			finish();
		}
		// A 60000 ms total with a 1000 ms step gives about one tick per second for a minute,
		// matching the toast's one-minute window.
		time = new TimeCount(60000, 1000);
		eleWithHoldAddBankCardPre = new EleWithHoldAddBankCardPre(this);
		NAME = gotoPaymentBean.getNAME();
		// Replaces the SIGN_ID read from the intent, so the bean's value is the one sent to
		// sendMsg2 and bankCradSign2.
		SIGN_ID = gotoPaymentBean.getSIGN_ID();
		BANK_CARD_NO= gotoPaymentBean.getBANK_CARD_NO();
		BNKPHONE= gotoPaymentBean.getBNKPHONE();
		ID_NO= gotoPaymentBean.getID_NO();
	}

	private void findView() {
		tv_tt = (TextView) findViewById(R.id.tv_tt);
		rl_realname_back = (RelativeLayout) findViewById(R.id.rl_realname_back);	
		img_bank_logo = (ImageView) findViewById(R.id.img_bank_logo);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		accountName = (TextView) findViewById(R.id.accountName);
		personCardNo = (TextView) findViewById(R.id.personCardNo);
		accountNo = (TextView) findViewById(R.id.accountNo);
		cvn2 = (EditText) findViewById(R.id.cvn2);
		validityDate = (TextView) findViewById(R.id.validityDate);
	    accountPhone = (TextView) findViewById(R.id.accountPhone);
		yanzhengCode = (EditText) findViewById(R.id.yanzhengCode);
		yanzhengButton  = (TextView) findViewById(R.id.yanzhengButton);
		cbox_elewithhold_xieyi = (CheckBox) findViewById(R.id.cbox_elewithhold_xieyi);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		img_cardname_warning = (ImageView) findViewById(R.id.img_cardname_warning);
		img_cvn2_period_warning = (ImageView) findViewById(R.id.img_cvn2_period_warning);
		img_validity_period_warning = (ImageView) findViewById(R.id.img_validity_period_warning);
		tv_elewithhold_xieyi = (TextView) findViewById(R.id.tv_elewithhold_xieyi);
	}

	private void setListener() {
		rl_realname_back.setOnClickListener(this);
		yanzhengButton.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		img_cardname_warning.setOnClickListener(this);
		img_cvn2_period_warning.setOnClickListener(this);
		validityDate.setOnClickListener(this);
		img_validity_period_warning.setOnClickListener(this);
		tv_elewithhold_xieyi.setOnClickListener(this);
	}

	private void setView() {
		tv_tt.setText("信息确认");
		accountName.setText(NAME);
		accountNo.setText(BANK_CARD_NO);
		personCardNo.setText(ID_NO);
		accountPhone.setText(BNKPHONE);
		tv_bank_name.setText(bank_acc_name);
		cbox_elewithhold_xieyi.setChecked(true);
		// The user cannot untick the box by tapping it, so the agreement check in judgeCardInfo
		// passes as long as nothing else changes the box.
		cbox_elewithhold_xieyi.setClickable(false);
		// ORing in UNDERLINE_TEXT_FLAG underlines the protocol link and keeps the paint's existing
		// flags.
		tv_elewithhold_xieyi.getPaint().setFlags(tv_elewithhold_xieyi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		AsynImageLoader.getInstance().showBankImageAsyn(img_bank_logo, bank_code, R.drawable.bank2_ic);
	}

	@Override
	public void onClick(View v) {
		PromptDialog promptDialog = new PromptDialog();
		switch (v.getId()) {
		case R.id.rl_realname_back:// 返回键
			finish();
			break;
		case R.id.img_cardname_warning:// 姓名提示
			cardNameWarning();
			break;
		case R.id.validityDate:// 有效期
			// The chosen date goes into the validityDate TextView; the code and submit branches
			// read it back from that view's text.
			promptDialog.showDatePrompt(context, validityDate);
			break;
		case R.id.img_cvn2_period_warning:// cvn2的提示
			promptDialog.showCVN2Prompt(context);
			break;
		case R.id.img_validity_period_warning:// 有效期提示
			validityPeriodWarning();
			break;
		case R.id.yanzhengButton:// 短信校验码
			// judgeCardInfo checks validityDate_text but does not read it itself, so this line
			// must come first.
			validityDate_text = validityDate.getText().toString();
			if (judgeCardInfo()) {  // 发送校验码
				// "130002" marks this as a credit card request. cvn2_test and validityDate_text
				// were filled by judgeCardInfo() just before this call.
				eleWithHoldAddBankCardPre.sendMsg2(NAME, BANK_CARD_NO, ID_NO, BNKPHONE, "130002", bank_code,
						SIGN_ID, cvn2_test,validityDate_text);
			    sensorsDataManual.GetCode("msg","UpgradeCreditCard");
			}

			break;
		case R.id.btn_submit:
					// Refreshes the date for judge, which checks it through judgeCardInfo.
					validityDate_text = validityDate.getText().toString();
					if (judge()) {
						    // 填写完成后，点击提交按钮，提交用户的信息。
							eleWithHoldAddBankCardPre.bankCradSign2(NAME, BANK_CARD_NO, ID_NO, BNKPHONE, "130002", bank_code, accountName_text,"", SIGN_ID, PROVINCE_CODE,cvn2_test,validityDate_text);
					}
			break;
		case R.id.tv_elewithhold_xieyi:// 银行代扣服务协议
			AllProtocolActivity.launch(context, "银行代扣服务协议", AllProtocolConstant.SKIP_URL_BANK_WITHHOLD,"");
			break;
		}
		// Runs after every branch, including the ones that have already called finish.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/*
	 * 名字提示
	 */
	private void cardNameWarning() {
		final Dialog cardNameWarning_dialog = new Dialog(context);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content has been added.
		cardNameWarning_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加入下面这句去除边框：
		cardNameWarning_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		cardNameWarning_dialog.setContentView(R.layout.dialog_cardname_explain);
		cardNameWarning_dialog.show();
		TextView cardname_warning_confirm = (TextView) cardNameWarning_dialog.getWindow()
				.findViewById(R.id.dialog_cardname_confirm);

		cardname_warning_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardNameWarning_dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/*
	 * 有效期提示
	 */
	private void validityPeriodWarning() {
		final Dialog validityPeriod_dialog = new Dialog(context);
		validityPeriod_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加入下面这句去除边框：
		validityPeriod_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		validityPeriod_dialog.setContentView(R.layout.dialog_prompt_validity_period);
		validityPeriod_dialog.show();
		TextView validitypwarning_confirm = (TextView) validityPeriod_dialog.getWindow()
				.findViewById(R.id.dialog_prompt_validity_know);
		validitypwarning_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				validityPeriod_dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
			}
		});
	}
	
	
	// 短信校验码
	@Override
	public void sendMsgSuccsee(IEleWithHoldAddCardSendMsgResponse iEleWithHoldAddCardSendMsgResponse) {
		if (success(iEleWithHoldAddCardSendMsgResponse)) {
			// Runs only for a successful response. The button is disabled right away so a second
			// tap cannot resend before the first tick arrives.
			time.start();
			alertToast("校验码已发送，请在1分钟内输入");
			yanzhengButton.setClickable(false);
		}
	}
	
	@Override
	public void checkSignInfoSuccess(ApiResponse<CheckSignInfoBean> response) {}

	@Override
	public void querycertnoforIdentitySuccess(ApiResponse<Querycertnoforidentity> response) {}

	@Override
	public void identityVerapplySuccess(IdentityverapplyResponse response) {}

	@Override
	public void bankCradSignSuccess(BankCradSignResopnse bankCradSignResopnse) {
		if (success(bankCradSignResopnse)) {
			String status = bankCradSignResopnse.getData().getSTATUS();//1签约成功；2签约失败
			// Only "1" and "2" are handled; any other STATUS leaves the screen open with no
			// message.
			if (status.equals("1")) {
				// FLAG_RSP_JUST_RETURN is the same code EleWithHoldChoiceBankListActivity forwards
				// to its own caller after a card is added.
				setResult(MainActivity.FLAG_RSP_JUST_RETURN);
				finish();
			}
			if (status.equals("2")) {
				alertToast("签约失败");
			}
		}
	}
	
	/**
	 * Declared as an inner class so its callbacks can reach yanzhengButton in this activity.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			yanzhengButton.setClickable(true);
			yanzhengButton.setText("获取校验码");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			yanzhengButton.setClickable(false);
			// Integer division shows whole seconds; for example, 42500 ms left gives 42500 / 1000
			// = 42, shown as "42秒".
			yanzhengButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 获取校验码前判断卡信息是否完整
	 */
	private boolean judgeCardInfo() {
		// Checks run in order (CVN2, then expiry, then agreement), and the first one that fails
		// shows its toast and returns false, so the user sees one message at a time.
		cvn2_test = cvn2.getText().toString();
		if (StringUtils.isEmpty(cvn2_test)) {
			alertToast("请填写CVN2");
			return false;
		}
		if (StringUtils.isEmpty(validityDate_text)) {
			alertToast("请填写有效期");
			return false;
		}
		if (!cbox_elewithhold_xieyi.isChecked()) {
			alertToast("请同意认证服务协议！");
			return false;
		}
		return true;
	}

	/**
	 * 判断输入信息是否完整，是否满足规则
	 */
	 boolean judge() {
		// The code is read first, but its emptiness is checked only after the card checks pass, so
		// card-field messages take priority.
		accountName_text = yanzhengCode.getText().toString();
		if (!judgeCardInfo()) {
			return false;
		}
		if (StringUtils.isEmpty(accountName_text)) {
			alertToast("短信校验码不能为空！");
			return false;
		}
	return true;
	}
}
