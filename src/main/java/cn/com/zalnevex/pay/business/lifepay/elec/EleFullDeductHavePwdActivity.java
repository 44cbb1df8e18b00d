/*
 * Collects payment credentials for an electricity bill order and submits the order through
 * ElecPre. onCreate reads the order data from the Intent, binds the views, and then shows or hides
 * the SMS and password sections according to PAY_MARK and the stored PAY_PWD_LV flag. A submit
 * validates the password control and any SMS code, encrypts the password with EncryptViewPWD, and
 * calls submitOrder once for each of eleInfo and feQueryBean that is non-null. The presenter
 * callbacks start the resend countdown after a code is sent. On a PAY_STATUS of "02" they either
 * return a result to the caller or open EleResultSuccessActivity, whose result is then relayed
 * back before this screen finishes.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;
import cn.zalreria.iprotect.view.CPayEditTextView;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDQuickCardActivity;
import cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.RevisePayPWDWithRealNameActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.common.presentor.CommonPre;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEQueryBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleSubmitOrderResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IElecDetailView;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.network.event.bean.enums.SendCodeType;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.network.event.view.ISendCodeView;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 电费输入交易密码
 */
public class EleFullDeductHavePwdActivity extends BaseActivity implements ISendCodeView, IElecDetailView, View.OnClickListener {

    private ImageView img_back;
    private TextView tv_amount;
    private CEditTextView cedt_paypwd;
    private Button btn_forgetpwd, btn_sendCode, btn_cancel, btn_submit;
	private String phoneNum;

	private CommonPre commonPre;

	private ElecPre elecPresentere;

    private EditText et_smsCode;
    private String smsCode;// 验证码
	/**
	 * Created fresh in sendCodeNext on each successful send, and cancelled in onDestroy so its
	 * callbacks never touch views after the activity is gone.
	 */
	private TimeCount timeCount;
	/**
	 * Parsed from the "sendCodeType" extra and passed unchanged to commonPre.sendCode.
	 */
	private SendCodeType useType;
	private String orderNO;
	private String cardId;
	private String bankLevel;
	private String creditType;
	private String bankNum;
	private String accountNum;
	private String idCard;
	private String cVN;
	private String valueDate;
	private String smsToken;
	/**
	 * One of the two possible order sources, along with feQueryBean; submit calls are made for
	 * whichever of them is non-null. successOrder reads its fields when feQueryBean is null.
	 */
	private EleUserInfo eleInfo;
	private String MOBILEPHONENO;
	private String ORDERAMOUNT;
	private String WALLET_ACCDUC_AMOUNT;
	private String POWER_WALDUC_AMOUNT;
	private String TOTAL_AMOUNT;
	private String POWER_WALDUC_CODE;
	private String VERSION;
	private String SIGNDATA;
	private String REVIEWPOLICY;
	private String ORDER_SOURCE;
	private String PAYABLE_DATE;
	private String ACTIVITY_CODE;
	private String WALLET_VALUE;
	/**
	 * Selects the flow: "0" submits with no password or SMS code; "1" requires the password and
	 * sends an empty SMS code; "2" requires both the password and a non-empty SMS code.
	 */
	private String PAY_MARK;
	private String ACTIVITY_TYPE;
	/**
	 * When non-null, successOrder hands the payment result back to the caller with setResult
	 * instead of opening the success screen.
	 */
	private FEQueryBean feQueryBean;
	private String DY_MOBILE_PHONE;
	private String POINTS;
	private String POINTS_AMOUNT;
	private String recommend_name;
	private String recommend_tel;
	private String couponListString;
	private String allCouponDedutionString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_payforele_pay);
		elecPresentere = new ElecPre(this);
		commonPre = new CommonPre(this);
		// Must run before setView and loadViewByType, because both of them read PAY_MARK and
		// ORDERAMOUNT from the fields it fills.
		getIntents();
		findView();
		setListener();
		setView();
		loadViewByType();
	}

	private void getIntents() {
		Intent intent = getIntent();
		if (intent != null) {
			phoneNum = intent.getStringExtra("MBL_NO");
			// SendCodeType.valueOf throws if the extra is absent or does not match an enum
			// constant name, so a caller must always supply "sendCodeType".
			useType = SendCodeType.valueOf(intent.getStringExtra("sendCodeType"));
			orderNO = intent.getStringExtra("ORDNO");
			cardId = intent.getStringExtra("CARDID");
			bankLevel = intent.getStringExtra("BNKNO");
			creditType = intent.getStringExtra("CRDTYP");
			bankNum = intent.getStringExtra("BNKCRDNO");
			accountNum = intent.getStringExtra("CRDHOLDERNM");
			idCard = intent.getStringExtra("ID_NO");
			cVN = intent.getStringExtra("CVN2");
			valueDate = intent.getStringExtra("CRDEXPDT");
			smsToken = intent.getStringExtra("SMSTOKEN");
			// Missing extras leave their fields null. Those null fields are later passed straight
			// into submitOrder.
			eleInfo = (EleUserInfo) intent.getSerializableExtra("eleInfo");
			MOBILEPHONENO = intent.getStringExtra("MOBILEPHONENO");
			ORDERAMOUNT = intent.getStringExtra("ORDERAMOUNT");
			WALLET_ACCDUC_AMOUNT = intent.getStringExtra("WALLET_ACCDUC_AMOUNT");
			POWER_WALDUC_AMOUNT = intent.getStringExtra("POWER_WALDUC_AMOUNT");
			TOTAL_AMOUNT = intent.getStringExtra("TOTAL_AMOUNT");
			POWER_WALDUC_CODE = intent.getStringExtra("POWER_WALDUC_CODE");
			VERSION = intent.getStringExtra("VERSION");
			SIGNDATA = intent.getStringExtra("SIGNDATA");
			REVIEWPOLICY = intent.getStringExtra("REVIEWPOLICY");
			ORDER_SOURCE = intent.getStringExtra("ORDER_SOURCE");
			PAYABLE_DATE = intent.getStringExtra("PAYABLE_DATE");
			ACTIVITY_CODE = intent.getStringExtra("ACTIVITY_CODE");
			WALLET_VALUE = intent.getStringExtra("WALLET_VALUE");
			PAY_MARK = intent.getStringExtra("PAY_MARK");
			ACTIVITY_TYPE = intent.getStringExtra("ACTIVITY_TYPE");
			feQueryBean = (FEQueryBean) intent.getSerializableExtra("feQueryBean");
			DY_MOBILE_PHONE = intent.getStringExtra("DY_MOBILE_PHONE");
			POINTS = intent.getStringExtra("POINTS");
			POINTS_AMOUNT = intent.getStringExtra("POINTS_AMOUNT");
			recommend_name = intent.getStringExtra("RECOMMEND_NAME");
			recommend_tel = intent.getStringExtra("RECOMMEND_TEL");
			couponListString = intent.getStringExtra("REC_COUPON_LIST");
			allCouponDedutionString = intent.getStringExtra("COUPON_AMT");
		}
	}

    private void findView() {
        img_back = findViewById(R.id.img_payforele_pay_fork);
        tv_amount = findViewById(R.id.tv_payforele_pay_money);
        cedt_paypwd = findViewById(R.id.cedt_paypwd);
        // Configures the older password control for six-character payment entry. The submit path
        // checks this control with verify() and encrypts its contents.
        InitCEditTextView.initCEdit(cedt_paypwd,
                "Payment", (short)6);//密码控件加载
        btn_forgetpwd = findViewById(R.id.btn_forget);
        et_smsCode = findViewById(R.id.edt_smsCode);
        btn_sendCode = findViewById(R.id.btn_sendCode);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_submit = findViewById(R.id.btn_submit);
    }

    /**
     * Every listener registered here is this activity, so all five views are handled in the single
     * switch inside onClick.
     */
    private void setListener() {
        img_back.setOnClickListener(this);
        btn_forgetpwd.setOnClickListener(this);
        btn_sendCode.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    /**
     * Shows the order amount with two decimals and hides parts of the layout by PAY_MARK. Because
     * onResume calls it again, each branch sets visibility explicitly. A PAY_MARK outside "0", "1"
     * and "2" leaves the layout as inflated.
     */
    private void setView() {
        tv_amount.setText("￥ " + MoneyUtil.getBalanceDisplay(ORDERAMOUNT, 2));
		// With "0" both the SMS and password rows are hidden, and only the spacer views stay
		// visible.
		if("0".equals(PAY_MARK)){
			findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
			findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
			findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
			findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);
		}else if("1".equals(PAY_MARK)){
			findViewById(R.id.ly_pay_sms).setVisibility(View.GONE);
			findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.VISIBLE);
			findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.VISIBLE);
		}else if("2".equals(PAY_MARK)){
			findViewById(R.id.v_payforele_pay_station_1).setVisibility(View.GONE);
			findViewById(R.id.v_payforele_pay_station_2).setVisibility(View.GONE);
		}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_payforele_pay_fork:// 关闭
                finish();
                break;
            case R.id.btn_forget://忘记支付密码
                dealWithForgotPwdClick();
                break;
            case R.id.btn_cancel:// 取消
                finish();
                break;
            case R.id.btn_sendCode:// 发送短信验证码
				// The bank card and token fields read from the Intent are passed through
				// unchanged. The countdown starts only after sendCodeNext reports success.
				commonPre.sendCode(phoneNum, useType, orderNO, cardId, bankLevel, creditType, bankNum, accountNum, idCard, cVN, valueDate, smsToken, false);
				sensorsDataManual.GetCode("msg","EleFullDeductHavePwd");
                break;
            case R.id.btn_submit:// 确定
				// In mode "0" no password is collected. The order goes out immediately with empty
				// strings in the password and SMS-code arguments, and the method returns before
				// any password check.
				if("0".equals(PAY_MARK)){
					// This call passes empty strings for the points, recommender, coupon, company
					// and address arguments. The eleInfo call below fills those slots from the
					// Intent and eleInfo.
					if(feQueryBean != null){
						elecPresentere.submitOrder("1000000002", feQueryBean.getORG_NO(), feQueryBean.getPROVINCE_CODE(), feQueryBean.getCUSTOME_ID(), feQueryBean.getCUSTOME_NAME(), feQueryBean.getPOWERUSERTYPE(), MOBILEPHONENO, ORDERAMOUNT, WALLET_ACCDUC_AMOUNT, POWER_WALDUC_AMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, "", VERSION, SIGNDATA, REVIEWPOLICY, ORDER_SOURCE, PAYABLE_DATE, "", "", ACTIVITY_CODE, WALLET_VALUE, DY_MOBILE_PHONE, "", ACTIVITY_TYPE,"","","","","","","","");
					}
					if (eleInfo !=null) {
						elecPresentere.submitOrder("1000000002", eleInfo.ORG_NO, eleInfo.PROVINCE_CODE, eleInfo.CUSTOME_ID, eleInfo.CUSTOME_NAME, eleInfo.POWERUSERTYPE, MOBILEPHONENO, ORDERAMOUNT, WALLET_ACCDUC_AMOUNT, POWER_WALDUC_AMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, "", VERSION, SIGNDATA, REVIEWPOLICY, ORDER_SOURCE, PAYABLE_DATE, "", "", ACTIVITY_CODE, WALLET_VALUE, DY_MOBILE_PHONE, "", ACTIVITY_TYPE,POINTS,POINTS_AMOUNT,recommend_name,recommend_tel,couponListString,allCouponDedutionString,eleInfo.POWERCOMPANYNM,eleInfo.USE_ADDR);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
                // A verify() result of -1 and any other non-zero result both show the same toast.
                // Every early return records the click tracking itself, because it skips the call
                // at the end of the method.
                if (cedt_paypwd.verify() == -1) {
                    alertToast(R.string.payment_password_describe);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
                }
                if (cedt_paypwd.verify() != 0) {
                    alertToast(R.string.payment_password_describe);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
                }
				// Mode "1" clears any text left in smsCode from an earlier attempt, so a stale
				// code is never sent with the order.
				if ("1".equals(PAY_MARK)) {
					smsCode = "";
				}else if("2".equals(PAY_MARK)){
					smsCode = et_smsCode.getText().toString().trim();
					// The input is trimmed first, so a code made only of spaces counts as empty
					// and blocks the submit.
					if (TextUtils.equals(smsCode, "")) {
						alertToast("短信校验码不能为空");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}

				// Encryption reports its result through encryptResult. The order is submitted only
				// when success is true, and a failure produces no message here.
				new EncryptViewPWD(EleFullDeductHavePwdActivity.this) {
					@Override
					public void encryptResult(Boolean success, String encryptPWD, String signPWD) {
						if (success){
							if (eleInfo !=null) {
								elecPresentere.submitOrder("1000000002", eleInfo.ORG_NO, eleInfo.PROVINCE_CODE, eleInfo.CUSTOME_ID, eleInfo.CUSTOME_NAME, eleInfo.POWERUSERTYPE, MOBILEPHONENO, ORDERAMOUNT, WALLET_ACCDUC_AMOUNT, POWER_WALDUC_AMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, "", VERSION, SIGNDATA, REVIEWPOLICY, ORDER_SOURCE, PAYABLE_DATE, encryptPWD, smsCode, ACTIVITY_CODE, WALLET_VALUE, DY_MOBILE_PHONE, "", ACTIVITY_TYPE,POINTS,POINTS_AMOUNT,recommend_name,recommend_tel,couponListString,allCouponDedutionString,eleInfo.POWERCOMPANYNM,eleInfo.USE_ADDR);
							}
							if(feQueryBean != null){
								elecPresentere.submitOrder("1000000002", feQueryBean.getORG_NO(), feQueryBean.getPROVINCE_CODE(), feQueryBean.getCUSTOME_ID(), feQueryBean.getCUSTOME_NAME(), feQueryBean.getPOWERUSERTYPE(), MOBILEPHONENO, ORDERAMOUNT, WALLET_ACCDUC_AMOUNT, POWER_WALDUC_AMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, "", VERSION, SIGNDATA, REVIEWPOLICY, ORDER_SOURCE, PAYABLE_DATE, encryptPWD, smsCode, ACTIVITY_CODE, WALLET_VALUE, DY_MOBILE_PHONE, "", ACTIVITY_TYPE,"","","","","","","","");
							}
						}
					}
				}.startEncrypt(cedt_paypwd);
                // Breaking out instead of returning lets the tracking call after the switch record
                // this click exactly once.
                break;
            default:
                break;
        }
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Cancels the countdown, if one was started, and clears and destroys the secure password
     * control when the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.cancelLoadingDialog();
        if (timeCount != null) {
            timeCount.cancel();
        }
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();
    }

    /**
     * 定义一个倒计时的内部类
     */
    public class TimeCount extends CountDownTimer {
        /**
         * Drives the resend button: it is disabled and shows the seconds left on each tick, then
         * is re-enabled when the countdown ends.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the button label and makes the button clickable again, so a new code can be
         * requested.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            btn_sendCode.setText("发送校验码");
            btn_sendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示，millisUntilFinished
            // ：剩余时长
			btn_sendCode.setClickable(false);
			// The remaining time is divided by 1000 with integer division. For example, 42700 ms
			// left gives 42, so the button reads "42秒重新发送".
			btn_sendCode.setText(millisUntilFinished / 1000  + "秒重新发送");
        }
    }

    /**
     * Only a successful response starts a new 60000 ms countdown with 1000 ms ticks, about one
     * label update per second. A failed send leaves the button clickable.
     */
    @Override
    public void sendCodeNext(SendCodeResponse response) {
        if (success(response)) {
            timeCount = new TimeCount(60000, 1000);
            timeCount.start(); // 倒计时开始
			showSystemToast(getString(R.string.send_sms_success));
        }
    }

    @Override
	public void successOrder(EleSubmitOrderResponse response) {
		if (success(response)) {
			// Only PAY_STATUS "02" is acted on. Any other status, like a failed response, leaves
			// the screen open with no message from this method.
			if("02".equals(response.getData().PAY_STATUS)){
				// Order data that arrived as feQueryBean goes back to the caller with
				// ResultCodeManage.PAYMENT_RESULT and this screen finishes. The success page is
				// not shown.
				if(feQueryBean !=null){
					Intent mintent = new Intent();
					mintent.putExtra("TOTAL_AMOUNT", response.getData().TOTAL_AMOUNT);
					mintent.putExtra("PAYTIME", response.getData().PAYTIME);
					mintent.putExtra("PAY_STATUS", response.getData().PAY_STATUS);
					mintent.putExtra("ORDNO", response.getData().ORDNO);
					setResult(ResultCodeManage.PAYMENT_RESULT,mintent);
					finish();
				}else{
					// This branch reads CUSTOME_ID and other fields from eleInfo, so it relies on
					// eleInfo being set when feQueryBean is null.
					Intent intent = new Intent(this, EleResultSuccessActivity.class);
					intent.putExtra("COMP_DATE",response.getData().COMP_DATE);
					intent.putExtra("CUSTOME_ID",eleInfo.CUSTOME_ID);
					intent.putExtra("CUSTOME_NAME",eleInfo.CUSTOME_NAME);
					intent.putExtra("USE_ADDR",eleInfo.USE_ADDR);
					intent.putExtra("TOTAL_AMOUNT",response.getData().TOTAL_AMOUNT);
					intent.putExtra("ORDERAMOUNT",response.getData().ORDERAMOUNT);
					intent.putExtra("POWER_WALDUC_AMOUNT",response.getData().POWER_WALDUC_AMOUNT);
					intent.putExtra("POINTS_AMOUNT",response.getData().POINTS_AMOUNT);
					intent.putExtra("COUPON_AMOUNT",allCouponDedutionString);
					intent.putExtra("SHAKE_ACT_CODE",response.getData().SHAKE_ACT_CODE);
					intent.putExtra("PAYORDERID",response.getData().ORDNO);
					// Request code 1. When the success page returns, onActivityResult passes its
					// result on and closes this screen.
					startActivityForResult(intent, 1);
				}
			}
		}
    }
    @Override
    public void sendCodeError(ExceptionHandle.ResponeThrowable error) {
    }
	@Override
	public void queryEntrance(QueryEntranceResponse response) {

	}
	@Override
	public void failOrder(ExceptionHandle.ResponeThrowable error) {

	}


	/**
	 * Whatever the request code, including the 2017 started from the forgot-password flow, the
	 * returned result code and data become this activity's own result and the activity finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		setResult(resultCode,data);
		finish();
	}

	/**
	 * 修改交易密码新控件
	 */
	private CPayEditTextView pwdEditTextNewStyle;
	/**
	 * Chooses between two password layouts. PAY_PWD_LV "1" uses the newer CPayEditTextView, which
	 * submits as soon as its keyboard finishes and has no separate confirm button. Any other value
	 * restores the older layout and its confirm and cancel row.
	 */
	private void loadViewByType() {
		if("0".equals(PAY_MARK)){
			// Returning here keeps the password row that setView hid for mode "0" from being made
			// visible again by the else branch below.
			return;
		}
		String payPwdLV = SharePreStore.get(this, "PAY_PWD_LV");
		if ("1".equals(payPwdLV)) {
			findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
			findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
			// Gives the remaining cancel button its standalone background and closes the screen
			// when tapped, since the confirm and cancel row is hidden in this layout.
			findViewById(R.id.cancle_btn).setBackground(getResources().getDrawable(R.drawable.bg_btn_cancel_only));
			findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			findViewById(R.id.line_top_money).setVisibility(View.GONE);
			findViewById(R.id.line_below_money).setVisibility(View.GONE);
			findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);
			findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);
			pwdEditTextNewStyle = findViewById(R.id.pwd_edt_new_style);
			CEditTextAttrSet attrSet = new CEditTextAttrSet();
			attrSet.softkbdType = 3;
			// The callback runs when the secure keyboard finishes. It encrypts the entered
			// password and returns true. The trailing arguments pass the background, a length of
			// 6, the text colour and the other styling values to the control.
			pwdEditTextNewStyle.initialize(attrSet, new CKeyBoardFinishCallBack() {
				@Override
				public boolean onFinish() {
					EncryptViewPWD encryptViewPWD = new EncryptViewPWD(EleFullDeductHavePwdActivity.this) {
						@Override
						public void encryptResult(Boolean success, String encryptPWD, String signPWD) {
							// Here the SMS code is read after encryption completes and is not
							// trimmed. A missing code in mode "2" dismisses the progress dialog
							// and stops before anything is submitted.
							smsCode = et_smsCode.getText().toString();
							if (TextUtils.isEmpty(smsCode) && "2".equals(PAY_MARK)) {
								hideProgressDialog();
								alertToast("短信校验码不能为空");
								return;
							}
							if (success){
								if (eleInfo !=null) {
									elecPresentere.submitOrder("1000000002", eleInfo.ORG_NO, eleInfo.PROVINCE_CODE, eleInfo.CUSTOME_ID, eleInfo.CUSTOME_NAME, eleInfo.POWERUSERTYPE, MOBILEPHONENO, ORDERAMOUNT, WALLET_ACCDUC_AMOUNT, POWER_WALDUC_AMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, "", VERSION, SIGNDATA, REVIEWPOLICY, ORDER_SOURCE, PAYABLE_DATE, encryptPWD, smsCode, ACTIVITY_CODE, WALLET_VALUE, DY_MOBILE_PHONE, "", ACTIVITY_TYPE,POINTS,POINTS_AMOUNT,recommend_name,recommend_tel,couponListString,allCouponDedutionString,eleInfo.POWERCOMPANYNM,eleInfo.USE_ADDR);
								}
								if(feQueryBean != null){
									// The 24th argument is "1" here, while every other submitOrder
									// call in this class passes an empty string in that position.
									elecPresentere.submitOrder("1000000002", feQueryBean.getORG_NO(), feQueryBean.getPROVINCE_CODE(), feQueryBean.getCUSTOME_ID(), feQueryBean.getCUSTOME_NAME(), feQueryBean.getPOWERUSERTYPE(), MOBILEPHONENO, ORDERAMOUNT, WALLET_ACCDUC_AMOUNT, POWER_WALDUC_AMOUNT, TOTAL_AMOUNT, POWER_WALDUC_CODE, "", VERSION, SIGNDATA, REVIEWPOLICY, ORDER_SOURCE, PAYABLE_DATE, encryptPWD, smsCode, ACTIVITY_CODE, WALLET_VALUE, DY_MOBILE_PHONE, "1", ACTIVITY_TYPE,"","","","","","","","");
								}
							}
						}
					};
					encryptViewPWD.startEncrypt(pwdEditTextNewStyle);
					return true;
				}
			},R.drawable.pwd_edit_new_style_bg,6,getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);

			findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dealWithForgotPwdClick();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}else {
			findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
			findViewById(R.id.cancle_btn).setVisibility(View.GONE);
			findViewById(R.id.line_top_money).setVisibility(View.VISIBLE);
			findViewById(R.id.line_below_money).setVisibility(View.VISIBLE);
			findViewById(R.id.confirm_cancel_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 处理忘记密码点击事件
	 */
	private void dealWithForgotPwdClick() {
		// The stored RELFLG value picks the reset route: "1" or "9" goes to a bank-card based
		// flow, and anything else goes to the real-name reset screen.
		String relFlg = SharePreStore.get(context, "RELFLG");
		if(relFlg.equals("1") || relFlg.equals("9")) {
			String cardNum = SharePreStore.get(context, "CARD_NUM");
			// A stored card count that is neither empty nor "0" opens the quick-card reset.
			// Otherwise the user is sent to enter a bank card number, with the extras below, under
			// request code 2017.
			if (!"".equals(cardNum) && !cardNum.equals("0")) {
				invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
			}else {
				Intent intent = new Intent(context, InputBankCardNumberActivity.class);
				intent.putExtra("BUS_TYPE", "01");
				intent.putExtra("goal", "SM");
				intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
				startActivityForResult(intent, 2017);
			}
		}else {
			invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
		}
	}
	/**
	 * Runs setView and loadViewByType again each time the screen comes back to the foreground, so
	 * the layout reflects the current PAY_PWD_LV value. Any exception thrown is printed and
	 * otherwise ignored.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			setView();
			loadViewByType();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
