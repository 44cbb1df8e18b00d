/*
 * Collects and submits the details needed to bind a credit card whose number arrives in the
 * launching Intent: holder name, ID number, CVN2, expiry, reserved phone and SMS code. onCreate
 * reads the extras, wires the views, asks the presenter for the card's sign info and requests the
 * agreement configuration. Presenter callbacks then prefill or lock fields, decide whether an
 * identity check runs, and finally bind the card. On submit, judge() validates locally, then
 * either certNoSaveCard() runs directly or an identity query runs, whose reply is routed by the
 * shared field type (1 on load, 2 on submit) in queryCertNoForIden. The SMS button is held by a
 * 60-second TimeCount started after a successful send, and a TextWatcher regroups the card number
 * into blocks of four.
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
import cn.com.zalnevex.pay.utils.CustomToast;
import cn.com.zalnevex.pay.utils.PromptDialog;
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

/**
 * @description: 添加信用卡界面
 */

public class EleWithHoldAddCreditCardActivity
        extends BaseActivity
        implements View.OnClickListener, IEleWithHoldAddDepositCardView,
                   AgreementConfigView
{
    /**
     * 卡身份校验返回标识
     */
    private String MODIFY_FLAG;

    /**
     * 姓名、身份证号布局
     */
    private LinearLayout lly_name, lly_idCard;
    /**
     * 返回按钮
     */
    private RelativeLayout rl_realname_back;
    /**
     * 标题
     */
    private TextView tv_tt;
    /**
     * 银行logo
     */
    private ImageView img_bank_logo, img_cardname_warning, img_validity_period_warning,
            img_cvn2, img_takePhoto;
    /**
     * 清除输入按钮
     */
    private ImageView iv_clear_input, iv_clear_input_personCardNo, iv_clear_input_accountNo,
            iv_clear_input_accountPhone;
    /**
     * 银行名称
     */
    private TextView tv_bank_name;
    /**
     * 实名认证提示
     */
    private RelativeLayout rl_uthentication_prompt;

    /**
     * 下一步按钮
     */
    private Button btn_submit;
    /**
     * 获取验证码
     */
    private TextView yanzhengButton;
    /**
     * 持卡人姓名,银行卡号,持卡人身份证号,银行预留手机号码,短信验证码
     */
    private EditText accountName, accountNo, personCardNo, accountPhone, yanzhengCode, cvn2;
    /**
     * 有效期
     */
    private TextView validityDate;
    /**
     * Both agreement checkboxes are forced checked and made unclickable in setView, so they only
     * display consent and the user cannot untick them.
     */
    private CheckBox cbox_uthentication_xieyi, cbox_elewithhold_xieyi;
    private TextView tv_uthentication_xieyi, tv_elewithhold_xieyi;
    /**
     * Rows holding each agreement; setView hides both in every RELFLG case, and queryCertNoForIden
     * hides the first one again when it shows the real-name prompt.
     */
    private LinearLayout ly_uthentication_xieyi, ly_elewithhold_xieyi;

    /**
     * 传过来数据
     */
    private String BNKNO, BNKNM, RELFLG, TXN_ID, PROVINCE_CODE, BUSI_CODE = "";
    /**
     * 信用卡卡种
     */
    private String CRDTYP, FLAG, isEditFlag;

    /**
     * 身份校验查询类型：1 初始化，2 提交
     */
    private int type;
    /**
     * Request code passed to startActivityForResult when sweepCard launches the card.io scanner.
     */
    private int MY_SCAN_REQUEST_CODE = 100;

    /**
     * Presenter that performs the sign-info, SMS, identity and binding requests; its replies come
     * back through the IEleWithHoldAddDepositCardView callbacks implemented below.
     */
    private EleWithHoldAddBankCardPre eleWithHoldAddBankCardPre;
    /**
     * Created in initData and cancelled unconditionally in onDestroy, so it has to exist for the
     * whole lifetime of the activity.
     */
    private TimeCount time;

    /**
     * 银行卡号,身份证号,CVN2,有效期
     */
    private String BNKCRDNO, personCardNo_text, BNKCRDNO_SHOW, cvn2_text,
            validityDate_text;

    /**
     * 协议配置
     */
    private AgreementConfigPre mAgreementConfigPre;
    /**
     * Latest agreement configuration reply; it stays null until
     * getConfiguredAgreementSuccessResponse runs, and while it or its data is null judge() skips
     * the agreement check.
     */
    private AgreementConfigResponse mAgreementConfigResponse;
    /**
     * Container that AgreementBusiness fills with agreement views and later reads back in judge()
     * to see whether the required agreements were accepted.
     */
    private ViewGroup mAgreementConfigRootVG;//存放协议容器的布局

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_elewithholdaddcreditcard);
        // Adds this activity to the shared static ActivityList so code elsewhere can reach open
        // activities.
        ActivityList.activityList.add(this);
        // 键盘弹出时调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The order matters: initData must run first because setView reads BNKNO, BNKNM, RELFLG
        // and BNKCRDNO_SHOW and uses the presenter, and setListener and setView need the views
        // that findView looks up.
        initData();
        findView();
        setListener();
        setView();

        // The agreement query is keyed by channel, business, bank, card type and optionally
        // province; the reply lands in getConfiguredAgreementSuccessResponse or
        // getConfiguredAgreementErrorResponse.
        mAgreementConfigPre = new AgreementConfigPre(this);
        /**
         * 获取配置协议的请求参数
         */
        Map<String, String> mapProvince = new HashMap<String, String>();
        // CHANNEL_CODE is fixed at "1", while BUSI_CODE, BANK_CODE and CARD_TYPE come from the
        // Intent extras read in initData.
        mapProvince.put("CHANNEL_CODE", "1");
        mapProvince.put("BUSI_CODE", BUSI_CODE);
        mapProvince.put("BANK_CODE", BNKNO);
        mapProvince.put("CARD_TYPE", CRDTYP);
        // The province key is added only when PROVINCE_CODE is non-empty, so the request leaves it
        // out rather than sending a blank value.
        if (!TextUtils.isEmpty(PROVINCE_CODE))
        {
            mapProvince.put("PROVINCE_CODE", PROVINCE_CODE);
        }
        mAgreementConfigPre.getConfiguredAgreement2(true, mapProvince);
    }

    @Override
    protected void onDestroy()
    {
        // Stops the countdown so onTick and onFinish no longer write to yanzhengButton after the
        // activity is destroyed.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Copies the launch parameters into fields and creates the presenter and timer that the rest
     * of the class relies on.
     */
    private void initData()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            BNKNO = intent.getStringExtra("BNKNO");
            BNKNM = intent.getStringExtra("BNKNM");
            RELFLG = intent.getStringExtra("RELFLG");
            // The card type is read from the extra keyed "CADTYP" and stored in CRDTYP, which is
            // later sent as CARD_TYPE and passed to the SMS and binding calls.
            CRDTYP = intent.getStringExtra("CADTYP");
            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");//省份代码
            BNKCRDNO = intent.getStringExtra("BNKCRDNO");
            BNKCRDNO_SHOW = intent.getStringExtra("BNKCRDNO_SHOW");
            BUSI_CODE = intent.getStringExtra("BUSI_CODE");
        } else
        {
            // finish() only schedules closing, so execution continues and the presenter and timer
            // below are still created when there is no Intent.
            this.finish();
        }

        eleWithHoldAddBankCardPre = new EleWithHoldAddBankCardPre(this);
        // 60000 ms in total with a tick every 1000 ms, so the SMS button shows a per-second
        // countdown for one minute before onFinish re-enables it.
        time = new TimeCount(60000, 1000);
    }

    private void findView()
    {
        tv_tt = (TextView) findViewById(R.id.tv_tt);
        img_bank_logo = (ImageView) findViewById(R.id.img_bank_logo);
        rl_realname_back = (RelativeLayout) findViewById(R.id.rl_realname_back);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        yanzhengButton = (TextView) findViewById(R.id.yanzhengButton);

        accountName = (EditText) findViewById(R.id.accountName);
        accountNo = (EditText) findViewById(R.id.accountNo);
        personCardNo = (EditText) findViewById(R.id.personCardNo);
        cvn2 = (EditText) findViewById(R.id.cvn2);
        validityDate = (TextView) findViewById(R.id.validityDate);
        accountPhone = (EditText) findViewById(R.id.accountPhone);
        yanzhengCode = (EditText) findViewById(R.id.yanzhengCode);
        // The scan icon is the view with id bank_no, which is why onClick's bank_no case starts
        // sweepCard().
        img_takePhoto = (ImageView) findViewById(R.id.bank_no);
        img_cardname_warning = (ImageView) findViewById(R.id.img_cardname_warning);
        img_validity_period_warning = (ImageView) findViewById(R.id.img_validity_period_warning);
        img_cvn2 = (ImageView) findViewById(R.id.img_cvn2_period_warning);
        ly_uthentication_xieyi = (LinearLayout) findViewById(R.id.ly_uthentication_xieyi);
        cbox_uthentication_xieyi = (CheckBox) findViewById(R.id.cbox_uthentication_xieyi);
        tv_uthentication_xieyi = (TextView) findViewById(R.id.tv_uthentication_xieyi);
        rl_uthentication_prompt = (RelativeLayout) findViewById(R.id.rl_uthentication_prompt);
        lly_name = (LinearLayout) findViewById(R.id.lly_name);
        lly_idCard = (LinearLayout) findViewById(R.id.lly_idCard);

        ly_elewithhold_xieyi = (LinearLayout) findViewById(R.id.ly_elewithhold_xieyi);
        cbox_elewithhold_xieyi = (CheckBox) findViewById(R.id.cbox_elewithhold_xieyi);
        tv_elewithhold_xieyi = (TextView) findViewById(R.id.tv_elewithhold_xieyi);

        iv_clear_input = (ImageView) findViewById(R.id.iv_clear_input);
        iv_clear_input_personCardNo = (ImageView) findViewById(R.id.iv_clear_input_personCardNo);
        iv_clear_input_accountNo = (ImageView) findViewById(R.id.iv_clear_input_accountNo);
        iv_clear_input_accountPhone = (ImageView) findViewById(R.id.iv_clear_input_accountPhone);

        mAgreementConfigRootVG = (ViewGroup) findViewById(R.id.blb_agreement_root_vg);
    }

    /**
     * Routes these views to onClick; the clear-input icons are not registered here, because
     * ClearEditTextInput wires them in setView and checkSignInfoSuccess.
     */
    private void setListener()
    {
        img_cvn2.setOnClickListener(this);
        tv_uthentication_xieyi.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        yanzhengButton.setOnClickListener(this);
        rl_realname_back.setOnClickListener(this);
        img_takePhoto.setOnClickListener(this);
        img_cardname_warning.setOnClickListener(this);
        img_validity_period_warning.setOnClickListener(this);
        validityDate.setOnClickListener(this);
        tv_elewithhold_xieyi.setOnClickListener(this);
    }

    /**
     * Sets the screen's initial state, starts the sign-info query and fills the read-only card
     * number.
     */
    private void setView()
    {
        //卡号过滤
        accountNo.addTextChangedListener(textWatcher);

        cbox_uthentication_xieyi.setChecked(true);
        cbox_uthentication_xieyi.setClickable(false);
        // Loads the bank logo asynchronously by bank code, with bank2_ic passed as the default
        // drawable.
        AsynImageLoader.getInstance()
                       .showBankImageAsyn(img_bank_logo, BNKNO, R.drawable.bank2_ic);
        tv_bank_name.setText(BNKNM);
        cbox_elewithhold_xieyi.setChecked(true);
        cbox_elewithhold_xieyi.setClickable(false);

        tv_tt.setText("添加银行卡");

        // Both branches hide the two agreement rows, so the rows start hidden whatever RELFLG
        // holds.
        if (RELFLG.equals("2") || RELFLG.equals("3") || RELFLG.equals("4"))
        {
            ly_uthentication_xieyi.setVisibility(View.GONE);
            ly_elewithhold_xieyi.setVisibility(View.GONE);
        } else
        {
            ly_uthentication_xieyi.setVisibility(View.GONE);
            ly_elewithhold_xieyi.setVisibility(View.GONE);
        }

        //查询卡身份
        eleWithHoldAddBankCardPre.checkSignInfo();
        // The watcher is attached before this setText, so the initial display value is itself
        // regrouped into blocks of four. The field is then disabled; the SMS and binding calls
        // send BNKCRDNO, not this text, although bankCradSign still checks this text's length.
        accountNo.setText(BNKCRDNO_SHOW);
        accountNo.setEnabled(false);
        // The card-number and phone clear icons are bound with an empty flag; the name and ID
        // icons are bound later, in checkSignInfoSuccess, with isEditFlag.
        ClearEditTextInput.clearEditTextInput(accountNo, iv_clear_input_accountNo, "");
        ClearEditTextInput.clearEditTextInput(accountPhone, iv_clear_input_accountPhone, "");
    }

    @Override
    public void onClick(View v)
    {
        // A new PromptDialog is created on every click but only the expiry-date and CVN2 cases use
        // it.
        PromptDialog dialog = new PromptDialog();
        switch (v.getId())
        {
        /**
         * 扫描银行卡
         */
            case R.id.bank_no:
                sweepCard();
                break;
            /* 下一步 */
            case R.id.btn_submit:
                // 是否填写完整信息
                if (judge())
                {
                    //判断是否带有电子签约背景
                    if (RELFLG.equals("2") || RELFLG.equals("3") || RELFLG.equals("4"))
                    {

                        // When RELFLG is 2, 3 or 4 and checkSignInfoSuccess recorded MODIFY_FLAG
                        // "0", the identity query is skipped and saving starts at once. Every
                        // other case sets type to 2 so that the identity reply continues in
                        // queryCertNoForIden, either into certNoSaveCard or into the confirm
                        // dialog.
                        if ("0".equals(MODIFY_FLAG))
                        {
                            certNoSaveCard();
                        } else
                        {
                            type = 2;
                            queryCertNoForIdentity(personCardNo_text);
                        }
                    } else
                    {
                        type = 2;
                        queryCertNoForIdentity(personCardNo_text);
                    }
                } else
                {
                    // The early return skips the tracking call at the end of the method, so a
                    // failed validation reports the click here instead.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            /* 姓名帮助 */
            case R.id.img_cardname_warning:
                cardNameWarning();
                break;
            /* 有效期帮助 */
            case R.id.img_validity_period_warning:
                validityPeriodWarning();
                break;
            /* 获取验证码 */
            case R.id.yanzhengButton:
                // 是否填写完整信息
                if (judge())
                {
                    sendCode();
                    // The analytics event is recorded as soon as the request is issued, whether or
                    // not the send later succeeds.
                    sensorsDataManual.GetCode("msg", "EleWithHoldAddCreditCard");
                }
                break;
            /* 返回 */
            case R.id.rl_realname_back:
                this.finish();
                break;
            /*选择日期*/
            case R.id.validityDate:
                // The chosen date is written into validityDate, and judge() then requires that
                // text to be exactly 4 characters long.
                dialog.showDatePrompt(context, validityDate);
                break;
            case R.id.img_cvn2_period_warning:
                dialog.showCVN2Prompt(context);
                break;
            /*电e宝认证服务协议*/
            case R.id.tv_uthentication_xieyi:
                AllProtocolActivity
                        .launch(context, "电e宝认证服务协议", AllProtocolConstant.SKIP_URL_ELECTRI_VERIFY_SERVICE,
                                "");
                break;
            /*银行代扣服务协议*/
            case R.id.tv_elewithhold_xieyi:
                AllProtocolActivity
                        .launch(context, "银行代扣服务协议", AllProtocolConstant.SKIP_URL_BANK_WITHHOLD, "");
                break;
            default:
                break;
        }
        // Every case except a failed submit reaches this single analytics call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void alertDialogForFirst()
    {
        // Confirmation shown before a first binding whose typed name does not match the stored
        // user name: "退出" only dismisses, and "确定" goes on to bankCradSign().
        new AlertDialog.Builder(this).setTitle("提示信息").setMessage(
                "尊敬的用户，请您使用本人银行卡进行绑卡/认证，操作成功后您的姓名和身份证号码将不可变更，请认真核对！")
                                     .setNegativeButton("退出",
                                             new DialogInterface.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(DialogInterface dialog,
                                                         int which)
                                                 {
                                                     dialog.dismiss();
                                                     SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                                 }
                                             })
                                     .setPositiveButton("确定",
                                             new DialogInterface.OnClickListener()
                                             {
                                                 @Override
                                                 public void onClick(DialogInterface dialog,
                                                         int which)
                                                 {
                                                     // The positive button starts binding without
                                                     // dismissing the dialog explicitly.
                                                     bankCradSign();
                                                     SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                                 }
                                             }).show();
    }

    /**
     * 获取验证码
     */
    private void sendCode()
    {
        // Name, ID and phone are read fresh, while the card number sent is BNKCRDNO from the
        // Intent. CVN2 and expiry come from the fields that judge() filled just before, because
        // onClick always validates first.
        String accountName_text = accountName.getText().toString();
        String accountNo_text = accountNo.getText().toString().replace(" ", "");
        String personCardNo_text = personCardNo.getText().toString();
        String accountPhone_text = accountPhone.getText().toString();
        eleWithHoldAddBankCardPre
                .sendMsg2(accountName_text, BNKCRDNO, personCardNo_text, accountPhone_text, CRDTYP,
                        BNKNO, "", cvn2_text, validityDate_text);
    }

    //====================================================================
    //=========================提供数据处理方法
    //====================================================================

    //--短信验证码回调-----------------------------------------
    @Override
    public void sendMsgSuccsee(IEleWithHoldAddCardSendMsgResponse iEleWithHoldAddCardSendMsgResponse)
    {
        // The countdown and toast follow only a successful reply. The button is made unclickable
        // here, onTick keeps it that way, and onFinish re-enables it.
        if (success(iEleWithHoldAddCardSendMsgResponse))
        {
            time.start();
            alertToast("校验码已发送，请在1分钟内输入");
            yanzhengButton.setClickable(false);
        }
    }

    //--查询签约信息回调-----------------------------------------
    @Override
    public void checkSignInfoSuccess(
            ApiResponse<CheckSignInfoBean> checkSignInfoBeanApiResponse)
    {
        // On success the server's ID number, holder name and MODIFY_FLAG drive which fields are
        // prefilled, which are locked and whether the submit button becomes usable.
        if (success(checkSignInfoBeanApiResponse))
        {
            CheckSignInfoBean mCheckSignInfoBean = checkSignInfoBeanApiResponse.getData();
            String certNo = mCheckSignInfoBean.getID_NO();
            MODIFY_FLAG = mCheckSignInfoBean.getMODIFY_FLAG();//卡身份校验状态
            String accountName = mCheckSignInfoBean.getCRDHOLDERNM();

            if (certNo != null)
            {
                // The ID number and name are prefilled only when RELFLG is 2, 3 or 4 and the
                // server value is non-null; otherwise the user types them.
                if ("2".equals(RELFLG) || "3".equals(RELFLG) || "4".equals(RELFLG))
                {
                    personCardNo.setText(certNo);
                }
            }

            if (accountName != null)
            {
                if ("2".equals(RELFLG) || "3".equals(RELFLG) || "4".equals(RELFLG))
                {
                    this.accountName.setText(accountName);
                }
            }

            if (MODIFY_FLAG != null)
            {
                // Captured after the prefill, so the type-1 query below uses whatever the ID field
                // holds at this point.
                personCardNo_text = personCardNo.getText().toString();

                // MODIFY_FLAG "0" locks name and ID and sets isEditFlag to "1". With RELFLG 2, 3
                // or 4 the prompt is hidden and submit is enabled directly; otherwise a type-1
                // identity query decides between enabling submit and showing the real-name prompt.
                if ("0".equals(MODIFY_FLAG))
                {
                    personCardNo.setEnabled(false);
                    this.accountName.setEnabled(false);
                    isEditFlag = "1";
                    if (RELFLG.equals("2") || RELFLG.equals("3") || RELFLG.equals("4"))
                    {
                        rl_uthentication_prompt.setVisibility(View.GONE);
                        ifButtonCanClick(true);
                    } else
                    {
                        type = 1;
                        queryCertNoForIdentity(personCardNo_text);
                    }
                } else if ("1".equals(MODIFY_FLAG))
                {
                    // "1" unlocks both fields. Any other value, or null, leaves the enabled state
                    // and isEditFlag as they were, so isEditFlag can still be null below.
                    isEditFlag = "";
                    personCardNo.setEnabled(true);
                    this.accountName.setEnabled(true);
                }
            }
            // Rebinds the name and ID clear icons with the flag decided above.
            ClearEditTextInput
                    .clearEditTextInput(this.accountName, iv_clear_input, this.isEditFlag);
            ClearEditTextInput
                    .clearEditTextInput(this.personCardNo, iv_clear_input_personCardNo,
                            this.isEditFlag);
        }
    }

    //--查询是否实名认证回调-----------------------------------------
    @Override
    public void querycertnoforIdentitySuccess(
            ApiResponse<Querycertnoforidentity> querycertnoforidentityApiResponse)
    {
        if (success(querycertnoforidentityApiResponse))
        {
            // FLAG is passed on with the current shared type. Because type is a field, its value
            // when the reply arrives, 1 from load or 2 from submit, picks the branch.
            FLAG = querycertnoforidentityApiResponse.getData().getFLAG();
            queryCertNoForIden(FLAG, type);
        }
    }

    //--银行卡签约回调-----------------------------------------
    @Override
    public void bankCradSignSuccess(BankCradSignResopnse bankCradSignResopnse)
    {
        if (success(bankCradSignResopnse))
        {
            // STATUS "1" sets the result FLAG_RSP_JUST_RETURN, refreshes user info and closes the
            // screen; "2" only shows a failure toast; any other value does nothing.
            String STATUS = bankCradSignResopnse.getData().getSTATUS();
            if (STATUS.equals("1"))
            {
                alertToast("签约成功");
                setResult(MainActivity.FLAG_RSP_JUST_RETURN, new Intent());
                // 更新用户信息
                UpdataUserMsg.updataUserMsg2(this);
                this.finish();
            }
            if (STATUS.equals("2"))
            {
                alertToast("签约失败");
            }
        }
    }

    //--身份认证申请回调-----------------------------------------
    @Override
    public void identityVerapplySuccess(
            IdentityverapplyResponse identityverapplyResponse)
    {
        if (success(identityverapplyResponse))
        {
            IdentityverapplyBean mIdentityverapplyBean = identityverapplyResponse.getData();
            // The reply's fields are copied into paras for RealNameActivity, with RELFLG set to
            // the reply's STATUS and num fixed at "1".
            paras.putString("REALNAME", mIdentityverapplyBean.getREALNAME());
            paras.putString("CERTNO", mIdentityverapplyBean.getCERTNO());
            paras.putString("IDENTITY_TIME", mIdentityverapplyBean.getIDENTITY_TIME());
            paras.putString("RELFLG", mIdentityverapplyBean.getSTATUS());
            paras.putString("num","1");
            // STATUS must be an integer string, since parseInt throws otherwise. Statuses 1 and 9
            // only toast STATUS_VIEW, and any other status opens RealNameActivity with request
            // code 70.
            int status = Integer.parseInt(mIdentityverapplyBean.getSTATUS());
            switch (status)
            {
                case 1:
                case 9:
                    alertToast(mIdentityverapplyBean.getSTATUS_VIEW());
                    break;
                default:
                    invokeActivity(RealNameActivity.class, "", paras, 70);
                    break;
            }
        }
    }

    //====================================================================
    //=========================功能方法
    //====================================================================

    /**
     * 判断卡身份校验后保存
     */
    private void certNoSaveCard()
    {
        //根据已绑卡数量判断是否需要提示
        String card_num = SharePreStore.get(context, "CARD_NUM");
        // When the stored CARD_NUM is "0", binding goes ahead directly only if the typed name is
        // non-empty and equal to the stored USRCNM; otherwise the confirmation dialog comes first.
        // Any other CARD_NUM binds at once. Example: CARD_NUM "0", USRCNM "A", typed "B" shows the
        // dialog.
        String USRCNM = SharePreStore.get(context, "USRCNM");
        if (card_num.equals("0"))
        {
            if (USRCNM.equals(accountName.getText().toString()) &&
                    !"".equals(accountName.getText().toString()))
            {
                bankCradSign();
            } else
            {
                alertDialogForFirst();
            }
        } else
        {
            //直接添加绑卡
            bankCradSign();
        }
    }

    /**
     * 绑卡
     */
    private void bankCradSign()
    {
        // 获取输入信息
        String accountName_text = accountName.getText().toString();
        // The length check uses the displayed number without spaces and requires 10 to 30
        // characters; "1234 5678 9012 3456" becomes 16 characters and passes.
        String accountNo_text = accountNo.getText().toString().replace(" ", "");
        // A lowercase x in the ID number is upper-cased before sending, matching the normalisation
        // in judge().
        String personCardNo_text = personCardNo.getText().toString().replace("x", "X");
        String accountPhone_text = accountPhone.getText().toString();
        String yanzhengCode_text = yanzhengCode.getText().toString();
        if (accountNo_text.length() < 10 || accountNo_text.length() > 30)
        {
            alertToast("请输入正确的银行卡号！");
            return;
        }
        // The SMS code is checked only here; judge() does not require it, so "get code" works
        // before a code exists.
        if (StringUtils.isEmpty(yanzhengCode_text))
        {
            alertToast("请填写校验码！");
            return;
        }
        // The card number sent is BNKCRDNO from the Intent, not the displayed text, and CVN2 and
        // expiry are the values captured by the last judge() call.
        eleWithHoldAddBankCardPre
                .bankCradSign2(accountName_text, BNKCRDNO, personCardNo_text, accountPhone_text,
                        CRDTYP, BNKNO, yanzhengCode_text, TXN_ID, "", PROVINCE_CODE, cvn2_text,
                        validityDate_text);
    }

    /**
     * 身份校验
     *
     * @param certNo query_type根据身份证
     */
    private void queryCertNoForIdentity(String certNo)
    {
        // Queries the identity status by ID number; the reply arrives in
        // querycertnoforIdentitySuccess.
        eleWithHoldAddBankCardPre.queryCertNoForIdentity2(certNo);
    }

    /**
     * 查询是否实名认证
     *
     * @param ifAuth     是否实名认证
     * @param changePush 选择跳转
     */
    public void queryCertNoForIden(String ifAuth, int changePush)
    {
        // ifAuth "1" with type 1 hides the prompt and enables submit, and with type 2 saves the
        // card. ifAuth "2" with type 1 shows the real-name prompt, hides the first agreement row
        // and disables submit, and with type 2 shows the confirm dialog. Other combinations do
        // nothing. Example: loading with FLAG "2" greys out submit.
        int status;
        status = changePush;
        if (ifAuth.equals("1"))
        {
            if (status == 1)
            {
                rl_uthentication_prompt.setVisibility(View.GONE);
                ifButtonCanClick(true);
            } else if (status == 2)
            {
                certNoSaveCard();
            }
        } else if (ifAuth.equals("2"))
        {
            if (status == 1)
            {
                //提示去实名认证
                rl_uthentication_prompt.setVisibility(View.VISIBLE);
                ly_uthentication_xieyi.setVisibility(View.GONE);
                ifButtonCanClick(false);
            } else if (status == 2)
            {
                //保存卡弹框
                showCertNoForIdentity();
            }
        }
    }

    /**
     * 持卡人姓名帮助
     */
    private void cardNameWarning()
    {
        // The help dialog has no title and a transparent background; its content is set and shown
        // before its confirm view is looked up through the window.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cardname_explain);
        dialog.show();

        // The confirm text view only dismisses the dialog.
        final TextView dialog_cardname_confirm = (TextView) dialog.getWindow()
                                                                  .findViewById(R.id.dialog_cardname_confirm);
        dialog_cardname_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 有效期帮助
     */
    private void validityPeriodWarning()
    {
        // Same pattern as cardNameWarning, using the expiry-date help layout and its "know"
        // button.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_prompt_validity_period);
        dialog.show();

        final TextView dialog_cardname_confirm = (TextView) dialog.getWindow()
                                                                  .findViewById(R.id.dialog_prompt_validity_know);
        dialog_cardname_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 弹出是否允许保存卡的框
     */
    public void showCertNoForIdentity()
    {
        // The confirm dialog's continue button runs certNoSaveCard() and then dismisses; it is the
        // only button this method wires.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_card_identity);
        dialog.show();

        final TextView tv_continue = (TextView) dialog.getWindow().findViewById(R.id.tv_continue);
        tv_continue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                certNoSaveCard();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    /**
     * 扫描银行卡
     */
    private void sweepCard()
    {
        // 扫卡代码
        Intent scanIntent = new Intent(this, CardIOActivity.class);

        // 不要求有效期、CVV、邮编，关闭手动输入
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);

        // Starts card.io scanning with expiry, CVV and postal code not required and manual entry
        // suppressed; the result comes back under request code 100.
        startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
    }

    /**
     * 验证是否填写完整信息
     *
     * @return
     */
    boolean judge()
    {
        // Besides validating, this stores cvn2_text, validityDate_text and personCardNo_text in
        // fields that sendCode, bankCradSign and the submit branch read afterwards. The checks run
        // in order, and the first failure shows a toast and returns false.
        String accountName_text = accountName.getText().toString();
        String accountNo_text = accountNo.getText().toString().replace(" ", "");
        cvn2_text = cvn2.getText().toString();
        validityDate_text = validityDate.getText().toString();
        personCardNo_text = personCardNo.getText().toString().replace("x", "X");
        String accountPhone_text = accountPhone.getText().toString();

        if (StringUtils.isEmpty(accountName_text))
        {
            CustomToast.showToast(EleWithHoldAddCreditCardActivity.this, "请填写持卡人！");
            return false;
        }
        if (StringUtils.isEmpty(accountNo_text))
        {
            alertToast("请填写银行卡号");
            return false;
        }
        if (StringUtils.isEmpty(cvn2_text))
        {
            alertToast("请填写CVN2");
            return false;
        }
        if (StringUtils.isEmpty(validityDate_text))
        {
            alertToast("请填写有效期");
            return false;
        }
        // Expiry must be exactly 4 characters; an empty field has already been caught above.
        if (4 != validityDate_text.length())
        {
            alertToast("有效期错误");
            return false;
        }
        if (StringUtils.isEmpty(personCardNo_text))
        {
            alertToast("请填写身份证号");
            return false;
        }
        // After x is upper-cased, the ID number must be 15 or 18 characters long; 17 digits
        // followed by x pass as 18.
        if (15 != personCardNo_text.length() && 18 != personCardNo_text.length())
        {
            alertToast("请填写正确的身份证号");
            return false;
        }
        if (StringUtils.isEmpty(accountPhone_text))
        {
            alertToast("请填写银行预留手机号");
            return false;
        }

        // Without agreement data the form passes. Otherwise the REC entries are converted for
        // display, checked against the views under mAgreementConfigRootVG, and the notice helper's
        // boolean becomes the result.
        if (this.mAgreementConfigResponse == null
                || this.mAgreementConfigResponse.getData() == null)
        {
            return true;
        } else
        {
            return AgreementBusiness
                    .showResultNotice(AgreementBusiness.getBusinessCheckResult(
                            this.mAgreementConfigRootVG,
                            AgreementBusiness.convertServerDataToDisplayForm(
                                    ((AgreementConfigResponseMode) this.mAgreementConfigResponse.getData()).getREC()), this),
                            EleWithHoldAddCreditCardActivity.this);
        }
    }

    /**
     * 下一步按钮是否可点击
     *
     * @param is
     */
    public void ifButtonCanClick(boolean is)
    {
        // Enabled restores the button drawable and white text; disabled uses a flat colour,
        // different text and no clicks, which is how the type-1 identity result blocks submitting.
        if (is)
        {
            btn_submit
                    .setBackground(getResources().getDrawable(R.drawable.bg_add_card_button));
            btn_submit.setTextColor(getResources().getColor(R.color.color_white));
            btn_submit.setClickable(true);
        } else
        {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.btn_not_click));
            btn_submit.setTextColor(getResources().getColor(R.color.btn_not_click_text_color));
            btn_submit.setClickable(false);
        }
    }

    /**
     * 卡号过滤
     */
    private TextWatcher textWatcher = new TextWatcher()
    {
        // Watcher state: the lengths before and during a change, a flag that arms one reformat
        // pass, the cursor position, a buffer of the new text and the space count before the
        // change.
        int beforeTextLength = 0;
        int onTextLength = 0;
        boolean isChanged = false;

        int location = 0;//记录光标的位置
        private char[] tempChar;
        private StringBuffer buffer = new StringBuffer();
        int spaceCountBefore = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Arms a reformat when the length changed, exceeds 3 and no reformat is pending. When
            // setText in afterTextChanged re-enters, isChanged is already true, so it is reset to
            // false and the nested afterTextChanged does nothing.
            onTextLength = s.length();
            buffer.append(s.toString());
            if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged)
            {
                isChanged = true;
                return;
            }
            isChanged = false;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            // Records the old length, empties the buffer so onTextChanged holds only the new text,
            // and counts the old spaces for cursor correction.
            beforeTextLength = s.length();
            if (buffer.length() > 0)
            {
                buffer.delete(0, buffer.length());
            }
            spaceCountBefore = 0;
            for (int i = 0; i < s.length(); i++)
            {
                if (s.charAt(i) == ' ')
                {
                    spaceCountBefore++;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Strips every space, then inserts one wherever index % 5 == 4, which places a space
            // after each group of four. Example: "12345678" becomes "1234 5678", while
            // "123456789012" becomes "1234 5678 9012" with no trailing space.
            if (isChanged)
            {
                // setText方法会调用到最上边的onTextChanged这个方法,所以会有限制
                // 文本改变之后,光标一直停留在最前面,这里我们获取光标的位置
                location = accountNo.getSelectionEnd();
                int index = 0;
                int spaceCountAfter = 0;
                while (index < buffer.length())
                {
                    if (buffer.charAt(index) == ' ')
                    {
                        buffer.deleteCharAt(index);
                    } else
                    {
                        index++;
                    }
                }

                index = 0;
                while (index < buffer.length())
                {
                    if (index % 5 == 4)
                    {
                        buffer.insert(index, ' ');
                        spaceCountAfter++;
                    }
                    index++;
                }

                // The cursor moves right by the spaces that were added; typing the 5th digit after
                // "1234" gives 0 spaces before and 1 after, so a cursor at 5 moves to 6.
                if (spaceCountAfter > spaceCountBefore)
                {
                    location += (spaceCountAfter - spaceCountBefore);
                }
                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // Clamped so that setSelection never gets a position outside the new text.
                if (location > str.length())
                {
                    location = str.length();
                } else if (location < 0)
                {
                    location = 0;
                }

                // This setText re-enters the watcher; the isChanged handling in onTextChanged
                // stops a second pass, and the flag is cleared again here.
                accountNo.setText(str);
                Selection.setSelection(accountNo.getText(), location);
                isChanged = false;
            }
        }

    };

    //==============================================================
    //=========================计时器
    //===============================================================

    /**
     * @description:倒计时
     */
    class TimeCount extends CountDownTimer
    {

        /**
         * The SMS resend countdown; it writes directly to yanzhengButton from the enclosing
         * activity.
         */
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish()
        {
            // When the countdown ends, the button is clickable again and shows its original label.
            yanzhengButton.setClickable(true);
            yanzhengButton.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            yanzhengButton.setClickable(false);
            // Integer division shows whole seconds; 59500 ms remaining displays as "59秒".
            yanzhengButton.setText((millisUntilFinished / 1000) + "秒");
        }
    }

    @Override
    public void getConfiguredAgreementSuccessResponse(AgreementConfigResponse response)
    {
        // The reply is stored even when it is not a success, so judge() still uses it whenever its
        // data is non-null.
        this.mAgreementConfigResponse = response;
        if (success(this.mAgreementConfigResponse))
        {
            AgreementBusiness.setAgreementConfigViews(this.mAgreementConfigResponse,
                    this.mAgreementConfigRootVG, EleWithHoldAddCreditCardActivity.this);
        } else
        {
            // On failure a toast is shown and no agreement views are built.
            showToast(getResources().getString(R.string.get_agreement_failed_notice));
        }
    }

    @Override
    public void getConfiguredAgreementErrorResponse(ExceptionHandle.ResponeThrowable throwable)
    {
        // A request error leaves mAgreementConfigResponse unchanged (null if no reply came), so
        // judge() then skips the agreement check.
        showToast(getString(R.string.get_agreement_failed_notice));
    }
}
