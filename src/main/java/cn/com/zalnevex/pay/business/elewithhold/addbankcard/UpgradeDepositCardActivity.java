/*
 * Shows a bank card's holder name, card number, ID number and phone for confirmation, requests an
 * SMS code, then submits the card signing with the code the user typed. onCreate runs initData,
 * findView, setListener and setView in that order, because setView fills views from fields that
 * the first two set. Taps go through onClick to the presenter, which reports back through the view
 * callbacks: sendMsgSuccsee starts the countdown, and bankCradSignSuccess either closes the screen
 * or shows a failure. The TimeCount timer, shared by those callbacks and onDestroy, controls the
 * code button's clickable state and label.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @Description: 升级借记卡界面
 * @ClassName: UpgradeDepositCardActivity
 */
//快捷支付 确认升级填写信息页面
public class UpgradeDepositCardActivity extends BaseActivity implements View.OnClickListener, IEleWithHoldAddDepositCardView {

    private ImageView img_bank_logo;
    private TextView tv_bank_name;
    private TextView accountName;
    private TextView accountNo;
    private TextView personCardNo;
    private TextView accountPhone;
    private EditText yanzhengCode;
    private TextView yanzhengButton;
    private CheckBox cbox_elewithhold_xieyi;
    private RelativeLayout rl_realname_back;
    private TextView tv_tt;
    private Button btn_submit;
    private TextView tv_elewithhold_xieyi;
    /**
     * Holds the SMS code text read from yanzhengCode on each submit tap; judge tests this value
     * and the same value is sent.
     */
    private String accountName_text;


    /**
     * Created once in initData, started only after a successful SMS send, and cancelled in
     * onDestroy.
     */
    private TimeCount time;
    private String bank_acc_name;
    private String bank_code;
    private String PROVINCE_CODE;
    private String SIGN_ID;
    /**
     * Built with this activity as its view, so request results return through the interface
     * callbacks below.
     */
    private EleWithHoldAddBankCardPre eleWithHoldAddBankCardPre;
    private GotoPaymentBean gotoPaymentBean;
    private String NAME;
    private String BNKPHONE;
    private String BANK_CARD_NO;
    private String ID_NO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_upgradebankcard);
        ActivityList.activityList.add(this);
        initData();
        findView();
        setListener();
        setView();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so onTick and onFinish no longer touch the button once the screen is
        // being destroyed.
        time.cancel();
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The bean supplies the name, card number, ID number, phone and SIGN_ID. The other
            // extras supply the bank name shown, the bank code used for the logo and both
            // requests, and PROVINCE_CODE.
            gotoPaymentBean = (GotoPaymentBean) intent.getSerializableExtra("gotoPaymentBean");
            bank_acc_name = intent.getStringExtra("bank_acc_name");
            bank_code = intent.getStringExtra("bank_code");
            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
            SIGN_ID = intent.getStringExtra("SIGN_ID");
        } else {
            this.finish();
        }
        // 60,000 ms in total with a tick every 1,000 ms, which matches the one-minute limit stated
        // in the toast shown after a code is sent.
        time = new TimeCount(60000, 1000);
        eleWithHoldAddBankCardPre = new EleWithHoldAddBankCardPre(this);
        NAME = gotoPaymentBean.getNAME();
        // Replaces the SIGN_ID read from the intent, so the bean's value is the one both requests
        // send.
        SIGN_ID = gotoPaymentBean.getSIGN_ID();
        BANK_CARD_NO = gotoPaymentBean.getBANK_CARD_NO();
        BNKPHONE = gotoPaymentBean.getBNKPHONE();
        ID_NO = gotoPaymentBean.getID_NO();
    }

    private void findView() {
        img_bank_logo = (ImageView) findViewById(R.id.img_bank_logo);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        accountName = (TextView) findViewById(R.id.accountName);
        accountNo = (TextView) findViewById(R.id.accountNo);
        personCardNo = (TextView) findViewById(R.id.personCardNo);
        accountPhone = (TextView) findViewById(R.id.accountPhone);
        yanzhengCode = (EditText) findViewById(R.id.yanzhengCode);
        yanzhengButton = (TextView) findViewById(R.id.yanzhengButton);
        cbox_elewithhold_xieyi = (CheckBox) findViewById(R.id.cbox_elewithhold_xieyi);
        rl_realname_back = (RelativeLayout) findViewById(R.id.rl_realname_back);
        tv_tt = (TextView) findViewById(R.id.tv_tt);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_elewithhold_xieyi = (TextView) findViewById(R.id.tv_elewithhold_xieyi);
    }

    private void setListener() {
        yanzhengButton.setOnClickListener(this);
        rl_realname_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_elewithhold_xieyi.setOnClickListener(this);
    }

    private void setView() {
        tv_tt.setText("信息确认");

        accountName.setText(NAME);
        accountNo.setText(BANK_CARD_NO);
        personCardNo.setText(ID_NO);
        accountPhone.setText(BNKPHONE);
        tv_bank_name.setText(bank_acc_name);
        // The agreement box is forced on and made unclickable, so the user cannot untick it here;
        // judge still tests it before submitting.
        cbox_elewithhold_xieyi.setChecked(true);
        cbox_elewithhold_xieyi.setClickable(false);
        // The underline flag is added to the existing paint flags rather than replacing them.
        tv_elewithhold_xieyi.getPaint().setFlags(tv_elewithhold_xieyi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Loads the logo asynchronously by bank code, with bank2_ic as the fallback drawable.
        AsynImageLoader.getInstance().showBankImageAsyn(img_bank_logo, bank_code, R.drawable.bank2_ic);
    }

    /**
     * 升级借记卡 短信验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the button that sendMsgSuccsee and onTick disabled, so a new code can be
            // requested.
            yanzhengButton.setClickable(true);
            yanzhengButton.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            yanzhengButton.setClickable(false);
            // Integer division truncates, so 59,400 ms left shows 59秒 and the label drops by about
            // one each second.
            yanzhengButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The code is read at tap time, so the value judge checks is the one passed to the
                // presenter.
                accountName_text = yanzhengCode.getText().toString();
                if (judge()) {
                    // In position, the twelve arguments line up with BankCradSignRequest's
                    // constructor: the typed code sits in the SMSCD slot, and empty strings fill
                    // TXN_ID, CVN_CODE and VALIDIT_DATE.
                    eleWithHoldAddBankCardPre.bankCradSign2(NAME,
                            BANK_CARD_NO, ID_NO, BNKPHONE,
                            "130001", bank_code, accountName_text, "",
                            SIGN_ID, PROVINCE_CODE, "", "");
                }
                break;
            case R.id.rl_realname_back:
                finish();
                break;
            case R.id.tv_elewithhold_xieyi:
                AllProtocolActivity.launch(context, "银行代扣服务协议", AllProtocolConstant.SKIP_URL_BANK_WITHHOLD, "");
                break;
            case R.id.yanzhengButton:
                // Sends the request with no local checks. The nine arguments line up with
                // IEleWithHoldAddCardSendMsgResquest's constructor. The countdown starts only when
                // the response succeeds, not on this tap.
                eleWithHoldAddBankCardPre
                        .sendMsg2(NAME, BANK_CARD_NO, ID_NO,
                                BNKPHONE, "130001", bank_code, SIGN_ID, "", "");
                sensorsDataManual.GetCode("msg", "UpgradeDepositCard");
                break;
            default:
                break;
        }
        // Runs after the switch, so every click, including back, is reported to the analytics
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void identityVerapplySuccess(IdentityverapplyResponse response) {

    }

    @Override
    public void sendMsgSuccsee(IEleWithHoldAddCardSendMsgResponse response) {
        // On a failed response the timer does not start, so the button keeps its label and stays
        // clickable.
        if (success(response)) {
            time.start();
            alertToast("校验码已发送，请在1分钟内输入");
            yanzhengButton.setClickable(false);
        }
    }

    @Override
    public void querycertnoforIdentitySuccess(ApiResponse<Querycertnoforidentity> response) {

    }

    @Override
    public void bankCradSignSuccess(BankCradSignResopnse resopnse) {
        if (success(resopnse)) {
            // Status "1" sets FLAG_RSP_JUST_RETURN as the result and closes the screen, and "2"
            // shows a failure toast. Any other value leaves the screen open with no message.
            String status = resopnse.getData().getSTATUS();
            if (status.equals("1")) {
                setResult(MainActivity.FLAG_RSP_JUST_RETURN);
                finish();
            }
            if (status.equals("2")) {
                alertToast("签约失败");
            }
        }
    }

    @Override
    public void checkSignInfoSuccess(ApiResponse<CheckSignInfoBean> response) {

    }

    /**
     * @Description:判断是否可以下一步操作
     * @Title: judge
     * @return boolean
     */
    boolean judge() {
        // The code check runs before the agreement check, so a tap with both problems shows only
        // the code toast.
        if (StringUtils.isEmpty(accountName_text)) {
            alertToast("短信校验码不能为空！");
            return false;
        }
        if (!cbox_elewithhold_xieyi.isChecked()) {
            alertToast("请同意认证服务协议！");
            return false;
        }
        return true;
    }
}
