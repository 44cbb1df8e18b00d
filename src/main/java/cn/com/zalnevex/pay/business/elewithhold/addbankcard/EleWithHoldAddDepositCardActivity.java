/*
 * Binds a bank card to the user's account. The user enters the holder name, ID number and
 * bank-reserved phone, requests an SMS code, and the signing request is submitted through a
 * presenter. On creation it reads the card and bank details from the launching Intent, wires the
 * views, asks for the current sign info, and separately fetches the agreement configuration that
 * judge() later checks. Server answers arrive through the view callbacks. checkSignInfoSuccess may
 * lock the name and ID and start an identity query; querycertnoforIdentitySuccess routes the
 * answer through queryCertNoForIden using the shared type field; bankCradSignSuccess closes the
 * screen on success. A countdown throttles code resends, and a TextWatcher regroups the
 * card-number field into blocks of four digits.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.RealNameActivity;
import cn.com.zalnevex.pay.activity.wealth.response.Querycertnoforidentity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.agreementConfig.AgreementBusiness;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponse;
import cn.com.zalnevex.pay.business.agreementConfig.bean.response.AgreementConfigResponseMode;
import cn.com.zalnevex.pay.business.agreementConfig.presentor.AgreementConfigPre;
import cn.com.zalnevex.pay.business.agreementConfig.view.AgreementConfigView;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.BankCradSignResopnse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.CheckSignInfoBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IEleWithHoldAddCardSendMsgResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IdentityverapplyBean;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean.IdentityverapplyResponse;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.presenter.EleWithHoldAddBankCardPre;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.view.IEleWithHoldAddDepositCardView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.UpdataUserMsg;
import cn.com.zalnevex.pay.utils.sensorsDataManual;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.card.payment.CardIOActivity;

import java.util.HashMap;
import java.util.Map;

public class EleWithHoldAddDepositCardActivity extends BaseActivity implements View.OnClickListener, IEleWithHoldAddDepositCardView, AgreementConfigView {

    private TextView tv_tt;
    /**
     * Created in findView and started only after a code is sent successfully; onDestroy cancels it
     * so its callbacks stop touching the button once the screen is gone.
     */
    private TimeCount time;
    /**
     * Null until checkSignInfoSuccess sets it: "1" when name and ID are locked, "" when editable.
     * It is then passed to ClearEditTextInput for the name and ID fields.
     */
    private String isEditFlag;
    private ImageView iv_clear_input;
    private ImageView iv_clear_input_perNo;
    private ImageView img_bank_logo;
    private ImageView iv_clear_input_accountNo;
    private ImageView iv_clear_input_accountPhone;
    private String CRDTYP;
    /**
     * Bank code from the Intent. It picks the logo, goes into the agreement query and every
     * presenter request, and is compared against fixed codes in findView.
     */
    private String BNKNO;
    private String BNKNM;
    /**
     * Full card number from the Intent. The send-code and sign requests use this value rather than
     * the text shown in accountNo, which is filled from BNKCRDNO_SHOW.
     */
    private String BNKCRDNO;
    /**
     * The values "2", "3" and "4" are treated as one group (already verified, per the comments
     * below) in setView, onClick and checkSignInfoSuccess.
     */
    private String RELFLG;
    private String PROVINCE_CODE;
    private String BNKCRDNO_SHOW;
    private String FLAG;
    /**
     * Stays null until the sign-info response arrives. "0" locks name and ID and lets a verified
     * user skip the identity query on submit.
     */
    private String MODIFY_FLAG;
    /**
     * Refreshed by judge() (with lowercase x turned into X) and by checkSignInfoSuccess. It is the
     * argument of every identity query.
     */
    private String personCardNo_text;
    private String TXN_ID;
    private TextView yanzhengButton;

    private EditText accountPhone;
    private EditText accountName;
    private EditText personCardNo;
    private EditText yanzhengCode;
    private EditText accountNo;

    private Button btn_submit;
    private RelativeLayout rl_realname_back;
    private RelativeLayout rl_uthentication_prompt;
    private ImageView img_takePhone;
    private ImageView img_cardname_warning;

    private CheckBox cbox_uthentication_xieyi;
    private CheckBox cbox_elewithhold_xieyi;
    private CheckBox cbox_china_bank_xieyi;
    private CheckBox cbox_youchu_bank_xieyi;
    private LinearLayout ly_uthentication_xieyi;
    private LinearLayout ly_elewithhold_xieyi;
    private LinearLayout ly_china_bank_xieyi;
    private LinearLayout ly_youchu_bank_xieyi;
    private TextView tv_china_bank_xieyi;
    private TextView tv_youchu_bank_xieyi;
    private TextView tv_elewithhold_xieyi;
    private TextView tv_uthentication_xieyi;
    private TextView tv_bank_name;
    private EleWithHoldAddBankCardPre eleWithHoldAddBankCardPre;
    /**
     * Request code for the card scanner started by sweepCard.
     */
    private int MY_SCAN_REQUEST_CODE = 100;//cardio
    /**
     * Records who asked for the identity query: 1 means the sign-info check, 2 means the submit
     * button. querycertnoforIdentitySuccess reads it to choose the branch in queryCertNoForIden.
     */
    private int type;
    private String BUSI_CODE="";//业务类型
    // region 协议配置部分成员变量
    private AgreementConfigPre mAgreementConfigPre;
    private ViewGroup mAgreementConfigRootVG;
    /**
     * Stays null until the agreement config callback stores it. While it or its data is null,
     * judge() skips the agreement check.
     */
    private AgreementConfigResponse mAgreementConfigResponse;
    // endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_elewithholdaddbankcard);
        ActivityList.activityList.add(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The order matters. initData fills BNKNO and creates the presenter, which findView and
        // setView read; views must be found before listeners and values are set; the agreement
        // query below needs the Intent values.
        initData();
        findView();
        setListener();//控件监听
        setView();//控件赋值

        // region 获取交易协议配置信息
        mAgreementConfigPre = new AgreementConfigPre(this);
        // PROVINCE_CODE is added only when non-empty. The other values go in as read from the
        // Intent, so they may be null.
        Map<String, String> params = new HashMap<>();
        params.put("CHANNEL_CODE", "1");
        params.put("BUSI_CODE", BUSI_CODE);
        params.put("BANK_CODE", BNKNO);
        params.put("CARD_TYPE", CRDTYP);
        if (!TextUtils.isEmpty(PROVINCE_CODE)) {
            params.put("PROVINCE_CODE", PROVINCE_CODE);
        }
        mAgreementConfigPre.getConfiguredAgreement2(true, params);
        // endregion
    }

    @Override
    protected void onDestroy() {
        // time is always non-null here because findView creates it during onCreate.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Fills the static parts of the screen and starts the sign-info query. It must run after
     * findView because it uses the views and the presenter.
     */
    private void setView() {
        //初始化各个协议、免密不可点击
        cbox_elewithhold_xieyi.setChecked(true);
        cbox_elewithhold_xieyi.setClickable(false);
        cbox_uthentication_xieyi.setChecked(true);
        cbox_uthentication_xieyi.setClickable(false);

        //初始化银行卡
        AsynImageLoader.getInstance().showBankImageAsyn(img_bank_logo,BNKNO,R.drawable.bank2_ic);
        tv_bank_name.setText(BNKNM);
        tv_tt.setText("添加银行卡");

        if("2".equals(RELFLG) || "3".equals(RELFLG) || "4".equals(RELFLG)){
            ly_uthentication_xieyi.setVisibility(View.GONE);
            ly_elewithhold_xieyi.setVisibility(View.GONE);
        }else {
            ly_uthentication_xieyi.setVisibility(View.GONE);
            ly_elewithhold_xieyi.setVisibility(View.GONE);
        }
        // 签约状态查询
        eleWithHoldAddBankCardPre.checkSignInfo();

        //校正-初始化输入框清除字符
        ifButtonCanClick(true);
        // The card field shows the Intent's display form and is not editable. Setting the text
        // still passes through textWatcher, which was attached in findView, so the shown number is
        // regrouped into blocks of four.
        accountNo.setText(BNKCRDNO_SHOW);
        accountNo.setEnabled(false);
        //不合法的文字
        String illegalTips="";
        //清除输入框-按钮和输入监听
        ClearEditTextInput.clearEditTextInput(accountNo,iv_clear_input_accountNo,illegalTips);
        ClearEditTextInput.clearEditTextInput(accountPhone,iv_clear_input_accountPhone,illegalTips);

    }

    private void setListener() {
        tv_uthentication_xieyi.setOnClickListener(this);
        rl_realname_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        yanzhengButton.setOnClickListener(this);
        img_takePhone.setOnClickListener(this);
        img_cardname_warning.setOnClickListener(this);
        tv_elewithhold_xieyi.setOnClickListener(this);
        tv_china_bank_xieyi.setOnClickListener(this);
    }

    private void findView() {

        tv_tt = findViewById(R.id.tv_tt);
        // 60-second countdown ticking once per second, driving the label of the code button.
        time = new TimeCount(60000, 1000);
        img_bank_logo=findViewById(R.id.img_bank_logo);
        tv_bank_name=findViewById(R.id.tv_bank_name);
        rl_uthentication_prompt=findViewById(R.id.rl_uthentication_prompt);
        btn_submit = findViewById(R.id.btn_submit);
        yanzhengButton = findViewById(R.id.yanzhengButton);
        accountName = findViewById(R.id.accountName);
        accountNo = findViewById(R.id.accountNo);
        personCardNo = findViewById(R.id.personCardNo);
        accountPhone = findViewById(R.id.accountPhone);
        yanzhengCode = findViewById(R.id.yanzhengCode);
        img_takePhone = findViewById(R.id.bank_no);
        img_cardname_warning = findViewById(R.id.img_cardname_warning);

        ly_uthentication_xieyi=findViewById(R.id.ly_uthentication_xieyi);
        cbox_uthentication_xieyi=findViewById(R.id.cbox_uthentication_xieyi);
        tv_uthentication_xieyi=findViewById(R.id.tv_uthentication_xieyi);

        rl_realname_back=findViewById(R.id.rl_realname_back);

        //电宝免密协议
        ly_elewithhold_xieyi=findViewById(R.id.ly_elewithhold_xieyi);
        cbox_elewithhold_xieyi=findViewById(R.id.cbox_elewithhold_xieyi);
        // Attached before setView sets the card text, so the initial value is already regrouped.
        accountNo.addTextChangedListener(textWatcher);




        tv_elewithhold_xieyi=findViewById(R.id.tv_elewithhold_xieyi);

        iv_clear_input = findViewById(R.id.iv_clear_input);
        iv_clear_input_perNo = findViewById(R.id.iv_clear_input_perNo);
        iv_clear_input_accountNo = findViewById(R.id.iv_clear_input_accountNo);
        iv_clear_input_accountPhone = findViewById(R.id.iv_clear_input_accountPhone);

        //中国银行协议
        ly_china_bank_xieyi=findViewById(R.id.ly_china_bank_xieyi);
        cbox_china_bank_xieyi=findViewById(R.id.cbox_china_bank_xieyi);
        // Preset checked. On submit, this box is checked only while its layout is visible.
        cbox_china_bank_xieyi.setChecked(true);
        tv_china_bank_xieyi=findViewById(R.id.tv_china_bank_xieyi);
        if(!TextUtils.isEmpty(BNKNO) && "104".equals(BNKNO)){
            ly_china_bank_xieyi.setVisibility(View.GONE);
        }else {
            ly_china_bank_xieyi.setVisibility(View.GONE);

        }
        //邮储银行协议
        ly_youchu_bank_xieyi=findViewById(R.id.ly_youchu_bank_xieyi);
        cbox_youchu_bank_xieyi=findViewById(R.id.cbox_youchu_bank_xieyi);
        // Preset checked like the box above.
        cbox_youchu_bank_xieyi.setChecked(true);
        tv_youchu_bank_xieyi=findViewById(R.id.tv_youchu_bank_xieyi);
        // Unlike the other agreement links, this one gets its click listener here and not in
        // setListener.
        tv_youchu_bank_xieyi.setOnClickListener(this);
        if(!TextUtils.isEmpty(BNKNO) && "403".equals(BNKNO)){
            ly_youchu_bank_xieyi.setVisibility(View.GONE);
        }else {
            ly_youchu_bank_xieyi.setVisibility(View.GONE);
        }

        // region 协议配置
        mAgreementConfigRootVG = findViewById(R.id.blb_agreement_root_vg);
        // endregion

    }

    /**
     * Copies the card and bank parameters from the Intent into fields. The card type comes from
     * the extra named CADTYP. finish() does not return early, so onCreate keeps running after it.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            BNKNO = intent.getStringExtra("BNKNO");
            BNKNM = intent.getStringExtra("BNKNM");
            RELFLG = intent.getStringExtra("RELFLG");

            CRDTYP = intent.getStringExtra("CADTYP");
            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
            BNKCRDNO = intent.getStringExtra("BNKCRDNO");
            BNKCRDNO_SHOW = intent.getStringExtra("BNKCRDNO_SHOW");
            BUSI_CODE = intent.getStringExtra("BUSI_CODE");
        }else {
            finish();
        }
        eleWithHoldAddBankCardPre=new EleWithHoldAddBankCardPre(this);

    }

    /**
     * Handles every clickable view on the screen. Each case uses break, so the tracking call at
     * the end runs for every click, including clicks stopped by validation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_realname_back:
                finish();
                break;
            case R.id.btn_submit:
                // Submit checks, in order: form validity and agreements (judge), a non-empty code,
                // then the optional bank agreement box. Only after all of these does it decide how
                // to sign.
                if(!judge()){
                    break;
                }
                if(StringUtils.isEmpty(yanzhengCode.getText().toString())){
                    alertToast("请填写校验码");
                    break;
                }
                if(ly_china_bank_xieyi.getVisibility() == View.VISIBLE && !cbox_china_bank_xieyi.isChecked()){
                    alertToast("请阅读并同意中国银行支付服务协议");
                    break;
                }

                // For RELFLG 2/3/4 with MODIFY_FLAG "0", signing goes straight to certNoSaveCard.
                // Every other case first asks whether the ID is already verified, with type 2.
                // Example: RELFLG "1" sets type 2, the query answers FLAG "1", queryCertNoForIden
                // calls certNoSaveCard, and that calls bankCradSign.
                if(RELFLG.equals("2") || RELFLG.equals("3") || RELFLG.equals("4")){
                    if("0".equals(MODIFY_FLAG)){
                        //已经绑定过银行卡-检查订单 或 认证
                        certNoSaveCard();
                    }else {
                        //认证
                        type=2;
                        queryCertNoForIdentity(personCardNo_text);
                    }
                }else {
                    type=2;
                    queryCertNoForIdentity(personCardNo_text);
                }
                break;
            case R.id.img_cardname_warning:
                cardNameWarning();
                break;
            case R.id.tv_uthentication_xieyi:// 电e宝认证服务协议
                AllProtocolActivity.launch(context,
                        "电e宝认证服务协议", AllProtocolConstant.SKIP_URL_ELECTRI_VERIFY_SERVICE, "");

                break;
            case R.id.tv_elewithhold_xieyi:// 银行代扣服务协议
                AllProtocolActivity.launch(context,
                        "银行代扣服务协议", AllProtocolConstant.SKIP_URL_BANK_WITHHOLD, "");

                break;
            case R.id.tv_china_bank_xieyi:// 中国银行支付服务协议
                AllProtocolActivity.launch(context,
                        "中国银行支付服务协议", "https://agreements.example/mobresource/webhtml5/protocol/protocol.html?protocolId=255fcbfb6c334befb7d6027fe219222e", "");
                break;
            case R.id.tv_youchu_bank_xieyi:// 邮储借记卡快捷支付线上服务协议
                AllProtocolActivity.launch(context,
                        "邮储借记卡快捷支付线上服务协议", "https://agreements.example/debaogdc/protocol/HzjQjIC8x5vBwWeO", "");
                break;
            case R.id.bank_no:
                sweepCard();
                break;
            case R.id.yanzhengButton:
                // Sending a code also needs the full judge() check, so the agreements and the ID
                // length must pass before any SMS is requested.
                if(!judge()){
                    break;
                }
                sendCode();
                sensorsDataManual.GetCode("msg","EleWithHoldAddDepositCard");
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the form and asks the presenter to send the SMS code; the answer lands in
     * sendMsgSuccsee. The card number sent is BNKCRDNO from the Intent, not the field text.
     */
    private void sendCode() {
        String accountName_text = accountName.getText().toString();
        String accountNo_text = accountNo.getText().toString();
        accountNo_text = accountNo_text.replace(" ", "");
        String personCardNo_text = personCardNo.getText().toString();
        String accountPhone_text = accountPhone.getText().toString();
        eleWithHoldAddBankCardPre.sendMsg2(accountName_text, BNKCRDNO, personCardNo_text, accountPhone_text, CRDTYP, BNKNO, "","","");

    }

    /**
     * Builds and sends the final signing request; the result lands in bankCradSignSuccess. It
     * repeats the code check because it is also reached from the confirm dialog.
     */
    private void bankCradSign() {
        //点击下一步
        String accountName_text = accountName.getText().toString();
        String accountNo_text = accountNo.getText().toString();
        accountNo_text = accountNo_text.replace(" ", "");

        String personCardNo_text = personCardNo.getText().toString().replace("x", "X");
        String accountPhone_text = accountPhone.getText().toString();
        String verify_text = yanzhengCode.getText().toString();
        // The length is counted with spaces removed. For example, "1234 5678 9012 3456" becomes 16
        // digits and passes; fewer than 10 or more than 30 digits stops here with a toast.
        if(accountNo_text.length()<10 || accountNo_text.length()>30){
            alertToast("请输入正确的银行卡号！");
            return;
        }
        if(StringUtils.isEmpty(verify_text)){
            alertToast("请填写校验码！");
            return;
        }

        eleWithHoldAddBankCardPre.bankCradSign2(accountName_text, BNKCRDNO, personCardNo_text, accountPhone_text, CRDTYP, BNKNO, verify_text, "", "", PROVINCE_CODE, "", "");
    }


    /**
     * Validates the form in a fixed order and stops at the first failure with a toast. As a side
     * effect it stores the uppercased ID in personCardNo_text for the identity query.
     */
    boolean judge() {

        String accountName_text = accountName.getText().toString();
        String accountNo_text = accountNo.getText().toString().replace(" ", "");
        personCardNo_text = personCardNo.getText().toString();
        personCardNo_text = personCardNo_text.replace("x", "X");
        String accountPhone_text = accountPhone.getText().toString();

        if (StringUtils.isEmpty(accountName_text)) {
            alertToast("请填写持卡人！");
            return false;
        }

        if (StringUtils.isEmpty(accountNo_text)) {
            alertToast("请填写银行卡号");
            return false;
        }

        if (StringUtils.isEmpty(personCardNo_text)) {
            alertToast("请填写身份证号");
            return false;
        }

        // Only the length is checked. For example, "12345678901234567x" becomes "...X", has 18
        // characters and passes.
        if (personCardNo_text.length() != 18 && personCardNo_text.length() != 15) {
            alertToast("请填写正确的身份证号");
            return false;
        }

        if (StringUtils.isEmpty(accountPhone_text)) {
            alertToast("请填写银行预留手机号");
            return false;
        }
        //判断协议是否同意
        if(mAgreementConfigResponse == null || mAgreementConfigResponse.getData() == null){
            return true;
        }
        // Converts the server's REC list to display form, checks it against the agreement views
        // built in mAgreementConfigRootVG, and lets AgreementBusiness show any notice. Its boolean
        // is the result of judge().
        return AgreementBusiness.showResultNotice(AgreementBusiness.getBusinessCheckResult(mAgreementConfigRootVG, AgreementBusiness.convertServerDataToDisplayForm(((AgreementConfigResponseMode) mAgreementConfigResponse.getData()).getREC()),this),this);
    }

    //卡姓名认证提示
    private void cardNameWarning() {
        // Shows a one-button explanation dialog for the card-holder name. The transparent window
        // background lets the layout's own shape show.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置透明背景
        dialog.setContentView(R.layout.dialog_cardname_explain);
        dialog.show();

        // The button is looked up after show(). That works because setContentView has already
        // inflated the layout.
        final TextView dialog_confirm = (TextView) dialog.getWindow().findViewById(R.id.dialog_cardname_confirm);
        dialog_confirm.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
    }

    private void sweepCard() {
        //cardio
        Intent scanIntent = new Intent(this, CardIOActivity.class);
        // The scanner is asked only for the card number: expiry, CVV and postal code are turned
        // off, and manual entry is suppressed.
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }

    /**
     * 查询是否已经被认证
     *
     * @param personCardNo_text
     */
    private void queryCertNoForIdentity(String personCardNo_text) {
        //查询此身份证号是否已经被认证过一次
        eleWithHoldAddBankCardPre.queryCertNoForIdentity2(personCardNo_text
        );
    }

    /**
     * Routes the identity-query answer. FLAG "1" (not yet verified): with type 1 it hides the
     * prompt and enables submit; with type 2 it continues to certNoSaveCard. FLAG "2" (already
     * verified): with type 1 it shows the prompt and disables submit; with type 2 it shows the
     * blocking dialog and stops. Any other FLAG or type does nothing.
     */
    public void queryCertNoForIden(String FLAG,int strType) {
        if(FLAG.equals("1")){
            //未被认证
            if(strType==1){
                //隐藏协议
                rl_uthentication_prompt.setVisibility(View.GONE);
                ifButtonCanClick(true);
            }else if(strType==2){
                //检查订单
                certNoSaveCard();
            }
        }else if(FLAG.equals("2")){
            //认证过
            if(strType==1){
                //显示认证提示
                rl_uthentication_prompt.setVisibility(View.VISIBLE);
                ly_uthentication_xieyi.setVisibility(View.GONE);
                ifButtonCanClick(false);
            }else if(strType==2){
                showCertNoForIdentity();
            }
        }
    }

    // 显示不可以认证  确定
    public void showCertNoForIdentity() {
        // Tells the user this identity cannot be used. Its only button just dismisses the dialog,
        // so the submit flow ends here.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置透明背景
        dialog.setContentView(R.layout.dg_card_identity);
        dialog.show();

        final TextView tv_continue = (TextView) dialog.getWindow().findViewById(R.id.tv_continue);
        tv_continue.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }


    /**
     * Decides whether a confirmation comes before signing, using values stored in shared
     * preferences. When CARD_NUM is "0" (first card, per its note), the dialog is shown if the
     * stored real name is non-empty and differs from the entered name, or if the entered name is
     * empty. Example: stored "A" and entered "B" shows the dialog. Otherwise, or when CARD_NUM is
     * not "0", it signs directly.
     */
    private void certNoSaveCard() {
        String RESULT_CARD_NUM = SharePreStore.get(context, "CARD_NUM");//CARD_NUM 是否首次添加银行卡标识（0：是）
        String RESULT_USRCNM = SharePreStore.get(context, "USRCNM");//用户真实姓名
        if (RESULT_CARD_NUM.equals("0")) {
            if (!TextUtils.isEmpty(RESULT_USRCNM) && !(RESULT_USRCNM.equals(accountName.getText().toString()))) {
                alertDialogForFirst();
            } else if ("".equals(accountName.getText().toString())) {
                alertDialogForFirst();
            } else {
                bankCradSign();
            }
        } else {
            bankCradSign();
        }
    }

    /**
     * Warns that name and ID become fixed after binding. Only the positive button goes on to
     * bankCradSign; the negative one just closes the dialog.
     */
    private void alertDialogForFirst() {
        new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("尊敬的用户，请您使用本人银行卡进行绑卡/认证，操作成功后您的姓名和身份证号码将不可变更，请认真核对！")
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bankCradSign();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }


    @Override
    public void sendMsgSuccsee(IEleWithHoldAddCardSendMsgResponse data) {
        // Only a successful response starts the countdown and locks the code button, so a failed
        // send can be retried at once.
        if (success(data)) {
            time.start();
            alertToast("校验码已发送，请在1分钟内输入");
            yanzhengButton.setClickable(false);
        }
    }

    /**
     * Drives the code button during the 60-second wait after a send.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            yanzhengButton.setClickable(true);
            yanzhengButton.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            yanzhengButton.setClickable(false);
            yanzhengButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Prefills the ID and name from the server only for RELFLG 2/3/4 and only when the values are
     * non-null. MODIFY_FLAG then locks or unlocks the fields. A null or unknown MODIFY_FLAG leaves
     * isEditFlag as it was, which is null on the first call.
     */
    @Override
    public void checkSignInfoSuccess(ApiResponse<CheckSignInfoBean> bean) {
        if(success(bean)){
            CheckSignInfoBean checkSignInfoBean=bean.getData();
            String  ID_NO=checkSignInfoBean.getID_NO();
            MODIFY_FLAG = checkSignInfoBean.getMODIFY_FLAG();
            String CRDHOLDERNM = checkSignInfoBean.getCRDHOLDERNM();
            if(ID_NO!=null&&("2".equals(RELFLG) || "3".equals(RELFLG) || "4".equals(RELFLG))){
                personCardNo.setText(ID_NO);
            }
            if(CRDHOLDERNM!=null&&("2".equals(RELFLG) || "3".equals(RELFLG) || "4".equals(RELFLG))){
                accountName.setText(CRDHOLDERNM);
            }
            if(MODIFY_FLAG!=null){
                // Captured after the prefill above, so the identity query uses the server's ID
                // when one was filled in.
                personCardNo_text = personCardNo.getText().toString();
                //'0' 时姓名和身份证号不可修改
                if(MODIFY_FLAG.equals("0")){

                    personCardNo.setEnabled(false);
                    accountName.setEnabled(false);
                    isEditFlag="1";

                    // Verified users (RELFLG 2/3/4) go straight to an enabled submit. Others ask
                    // the server with type 1, and the answer may disable the submit button.
                    if(RELFLG.equals("2") || RELFLG.equals("3") || RELFLG.equals("4")){
                        //已经认证过
                        rl_uthentication_prompt.setVisibility(View.GONE);
                        ifButtonCanClick(true);
                    }else {
                        //查询是否已经认证过
                        type=1;
                        queryCertNoForIdentity(personCardNo_text);
                    }


                }else if("1".equals(MODIFY_FLAG)){
                    personCardNo.setEnabled(true);
                    accountName.setEnabled(true);
                    isEditFlag = "";
                }
            }
            // Runs after the flag is settled, so the clear icons match whether the fields are
            // editable.
            ClearEditTextInput.clearEditTextInput(accountName, iv_clear_input, isEditFlag);
            ClearEditTextInput.clearEditTextInput(personCardNo, iv_clear_input_perNo, isEditFlag);
        }
    }

    @Override
    public void querycertnoforIdentitySuccess(ApiResponse<Querycertnoforidentity> bean) {
        if(success(bean)){
            Querycertnoforidentity data = bean.getData();
            // Kept in FLAG; type still holds the value set by whichever caller started this query.
            FLAG = data.getFLAG();
            queryCertNoForIden(FLAG,type);
        }
    }

    @Override
    public void bankCradSignSuccess(BankCradSignResopnse data) {
        if (success(data)) {
            String status = data.getData().getSTATUS();
            // STATUS "1" returns FLAG_RSP_JUST_RETURN to the caller, refreshes the stored user
            // info and closes the screen. "2" only shows a failure toast. Any other status shows
            // nothing.
            if (status.equals("1")) {
                alertToast("签约成功");
                setResult(MainActivity.FLAG_RSP_JUST_RETURN, new Intent());
                UpdataUserMsg.updataUserMsg2(this);
                finish();
            }
            if (status.equals("2")) {
                alertToast("签约失败");
            }

        }

    }

    /**
     * 电e宝 实名认证参数接口
     *
     * @param data
     */
    @Override
    public void identityVerapplySuccess(IdentityverapplyResponse data) {
        // Copies the real-name data into paras. STATUS is parsed as an integer: 1 and 9 only show
        // the server's STATUS_VIEW text; every other value opens RealNameActivity with request
        // code 70.
        if (success(data)) {
            IdentityverapplyBean mIdentityverapplyBean = data.getData();
            paras.putString("REALNAME", mIdentityverapplyBean.getREALNAME());
            paras.putString("CERTNO", mIdentityverapplyBean.getCERTNO());
            paras.putString("IDENTITY_TIME", mIdentityverapplyBean.getIDENTITY_TIME());
            paras.putString("RELFLG", mIdentityverapplyBean.getSTATUS());
            paras.putString("num", "1");
            int status = Integer.parseInt(mIdentityverapplyBean.getSTATUS());//状态
            switch (status) {
                case 1:
                case 9:
                    alertToast(mIdentityverapplyBean.getSTATUS_VIEW());
                    break;
                default:
                    invokeActivity(RealNameActivity.class,"",paras,70);
                    break;
            }
        }
    }

    /**
     * 是否可以点击按钮
     *
     * @param isCanClick
     */
    public void ifButtonCanClick(boolean isCanClick) {

        if (isCanClick) {
            btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_add_card_button));
            btn_submit.setTextColor(getResources().getColor(R.color.color_white));
            btn_submit.setClickable(true);
        } else {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.btn_not_click));
            btn_submit.setTextColor(getResources().getColor(R.color.btn_not_click_text_color));
            btn_submit.setClickable(false);
        }
    }

    //卡号输入整形
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // A regroup is armed only when the length changed and is over 3. When afterTextChanged
            // calls setText, the listener runs again with isChanged still true, so this check
            // fails and the flag is reset, which stops endless recursion.
            if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                isChanged = true;
                return;
            }
            isChanged = false;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;

            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    konggeNumberB++;
                }
            }
        }


        // Watcher state shared across the three callbacks of a single edit.
        int beforeTextLength = 0;
        int onTextLength = 0;
        boolean isChanged = false;

        int location = 0;// 记录光标的位置

        private char[] tempChar;
        private StringBuffer buffer = new StringBuffer();
        // konggeNumberB为改变之前的空格数
        int konggeNumberB = 0;

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                location = accountNo.getSelectionEnd();
                int index = 0;
                // Removes every space first so that old grouping cannot survive the change.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                index = 0;
                int konggeNumberA = 0;
                // Walks the growing buffer and inserts a space wherever index % 5 == 4. Example:
                // "123456789" becomes "1234 56789" at index 4, then "1234 5678 9" at index 9, so
                // konggeNumberA is 2. Exactly 8 digits end without a trailing space.
                while (index < buffer.length()) {
                    if ((index % 5 == 4)) {
                        buffer.insert(index, ' ');
                        konggeNumberA++;
                    }
                    index++;
                }

                // Moves the cursor forward by the number of added spaces. For example, typing the
                // fifth digit into "1234" changes the count from 0 to 1 and moves the cursor from
                // 5 to 6. When spaces are removed, the cursor is not moved back.
                if (konggeNumberA > konggeNumberB) {
                    location += konggeNumberA - konggeNumberB;
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // Clamps the cursor to 0..length so Selection.setSelection gets a valid offset.
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }


                accountNo.setText(str);
                Editable etable = accountNo.getText();
                Selection.setSelection(etable, location);
                isChanged = false;
            }
        }
    };

    // region 处理协议配置内容
    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse mResponse) {
        // Stored before the success check, so judge() will use whatever data this response
        // carries. On success the agreement views are built into mAgreementConfigRootVG, which
        // judge() later reads.
        this.mAgreementConfigResponse = mResponse;
        if (success(mAgreementConfigResponse)) {
            AgreementBusiness.setAgreementConfigViews(mAgreementConfigResponse, mAgreementConfigRootVG, this);
        } else {
            // region TODO 如何处理获取协议列表失败
            showToast(getResources().getString(R.string.get_agreement_failed_notice));
            // endregion
        }
    }

    /**
     * Only shows a toast. mAgreementConfigResponse stays as it was (null if nothing arrived), so
     * judge() skips the agreement check.
     */
    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable throwable) {
        // region TODO 如何处理获取协议列表失败
        showToast(getString(R.string.get_agreement_failed_notice));
        // endregion
    }

    // endregion
}
