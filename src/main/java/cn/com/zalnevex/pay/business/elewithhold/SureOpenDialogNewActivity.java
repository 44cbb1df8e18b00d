/*
 * Collects a six-digit payment password, encrypts it, and sends an auto-payment signing request
 * for a power account through EleWithHoldPre. It then opens a result screen chosen by the status
 * the server returns. onCreate copies the launching Intent's extras into fields, builds the
 * presenter and wires the views. It picks one of two password inputs from the stored "PAY_PWD_LV"
 * value, and onResume repeats that choice. Both inputs encrypt through EncryptViewPWD and call
 * autoPyament2 with the same fields; only the eighth argument differs ("" versus "1"). Presenter
 * replies arrive through the IAutoPyament callbacks, and a confirmed status "5" sends a
 * cancel-sign request whose reply is routed on statuses "1" to "3".
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPaymentCancelSignResponse;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentBean;
import cn.com.zalnevex.pay.business.elewithhold.bean.AutoPyamentResponse;
import cn.com.zalnevex.pay.business.elewithhold.presentor.EleWithHoldPre;
import cn.com.zalnevex.pay.business.elewithhold.view.IAutoPyament;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.WithholdContent;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceBean;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.keyboard.EncryptViewPWD;
import cn.com.zalnevex.pay.keyboard.InitCEditTextView;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.bean.PayPasswordCheckerRespone;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SureOpenDialogNewActivity extends BaseActivity implements View.OnClickListener, IAutoPyament {
    private TextView btn_forget;
    private TextView btn_submit;
    private CEditTextView cedt_paypwd;
    private CPayEditTextView pwdEditTextNewStyle;
    /**
     * Created in initData and reused for both the signing call and the cancel-sign call, so it
     * must exist before any click or keyboard callback can fire.
     */
    private EleWithHoldPre eleWithHoldPre;
    private QueryEntranceBean queryEntranceBean;
    private ImageView img_back;
    /**
     * Holds the STATUS of the latest server reply, either the signing reply or the cancel-sign
     * reply, and is sent on to the result screen.
     */
    private String status;
    private String province_code; //省份代码
    private String POWER_USER_ID; //户号
    private String MONEY_MIN; //最低购电金额
    private String PYA_MOENY; //签约金额
    private String PAY_PWD;
    private String OPER_TYPE;//状态
    private String MERCHANT_NAME; //商户名称
    private String POWER_USER_ADDR;//地址
    private String POWER_USER_NAME;//姓名
    private String PURCHASE_TYPE;//购电类型
    /**
     * These "" defaults are overwritten in getIntents by getStringExtra, which returns null for an
     * absent extra, so they last only when getIntent() returned null.
     */
    private String ORDER_AMT = "";
    private String PACKAGE_CODE = "";
    private String APPLY_ID = "";
    private String TRACTICCODE = "";
    /**
     * An empty or null value sends openWithHoldResult down its own status routing; any non-empty
     * value hands routing to WithholdContent.resultPage.
     */
    private String WITHHOLD_FLAG = "";
    private String WITHHOLD_STATUS = "";
    private String POINTS_COUNT;  //积分数
    private String WALLET_AMT; //电e宝金额
    private String WALLET_GRANT_TYPE; //授权扣款类型
    private String REFERRER_NAME; //推荐人姓名 非必传
    private String REFERRER_PHONE; //推荐人电话 非必传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sure_open_new);

        // Adds this screen to the shared static ActivityList.activityList.
        ActivityList.activityList.add(this);
        // The order matters: the fields must be filled before use, and findView must run before
        // setlistener, setView and loadViewByType, because all three dereference the views it
        // looks up.
        getIntents();//获取intent数据
        initData(); //初始化变量等
        findView();  //找view
        setlistener();  //设置点击事件监听
        setView();  //设置view样式


        loadViewByType();  //根据不同的样式加载不同的界面

    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {

            queryEntranceBean = (QueryEntranceBean) intent.getSerializableExtra("queryEntranceBean");
            province_code = intent.getStringExtra("PROVINCE_CODE");
            POWER_USER_ID = intent.getStringExtra("POWER_USER_ID");
            MONEY_MIN = intent.getStringExtra("MONEY_MIN");
            PYA_MOENY = intent.getStringExtra("PYA_MOENY");
            OPER_TYPE = intent.getStringExtra("OPER_TYPE");
            MERCHANT_NAME = intent.getStringExtra("MERCHANT_NAME");
            POWER_USER_ADDR = intent.getStringExtra("POWER_USER_ADDR");
            POWER_USER_NAME = intent.getStringExtra("POWER_USER_NAME");
            PURCHASE_TYPE = intent.getStringExtra("PURCHASE_TYPE");
            ORDER_AMT = intent.getStringExtra("ORDER_AMT");
            PACKAGE_CODE = intent.getStringExtra("PACKAGE_CODE");
            APPLY_ID = intent.getStringExtra("APPLY_ID");
            TRACTICCODE = intent.getStringExtra("TRACTICCODE");
            WITHHOLD_FLAG = intent.getStringExtra("WITHHOLD_FLAG");
            WITHHOLD_STATUS = intent.getStringExtra("WITHHOLD_STATUS");
            POINTS_COUNT = intent.getStringExtra("POINTS_COUNT");
            WALLET_AMT = intent.getStringExtra("WALLET_AMT");
            WALLET_GRANT_TYPE = intent.getStringExtra("WALLET_GRANT_TYPE");


            // Unlike the other extras, these two fall back to "" rather than null when absent, so
            // autoPyament2 always receives a non-null referrer name and phone.
            if (intent.hasExtra("REFERRER_NAME")) {
                REFERRER_NAME = intent.getStringExtra("REFERRER_NAME");
            } else {
                REFERRER_NAME = "";
            }

            if (intent.hasExtra("REFERRER_PHONE")) {
                REFERRER_PHONE = intent.getStringExtra("REFERRER_PHONE");
            } else {
                REFERRER_PHONE = "";
            }


        } else {
            // finish() does not stop onCreate, so the remaining setup steps still run with every
            // field left at its default.
            showSystemShortToast("数据异常");
            finish();
        }
    }

    private void initData() {
        eleWithHoldPre = new EleWithHoldPre(this);
    }

    private void findView() {
        cedt_paypwd = findViewById(R.id.cedt_paypwd);
        // Sets up the secure input for the "Payment" use with a length of 6.
        InitCEditTextView.initCEdit(cedt_paypwd, "Payment",
                (short) 6);
        btn_forget = findViewById(R.id.tv_forget_pwd);
        btn_submit = findViewById(R.id.btn_submit);
        img_back = findViewById(R.id.img_back);

    }


    private void setlistener() {
        btn_forget.setOnClickListener(this);
        img_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void setView() {
        //下划线
        btn_forget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_forget.getPaint().setAntiAlias(true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cedt_paypwd is always looked up in findView, but pwdEditTextNewStyle is only assigned
        // when loadViewByType took the level-1 branch, hence the null check.
        cedt_paypwd.clear();
        cedt_paypwd.onDestroy();
        if (pwdEditTextNewStyle != null) {
            pwdEditTextNewStyle.clear();
            pwdEditTextNewStyle.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_forget_pwd:
                dealWithForgotPwdClick();
                break;
            case R.id.btn_submit:
                //原先样式，即纯数字密码，未使用密码键盘
                if (cedt_paypwd.verify() == -1) {
                    alertToast(R.string.payment_password_describe);
                    return;
                }
                if (cedt_paypwd.verify() != 0) {
                    alertToast(R.string.payment_password_describe);
                    return;
                }
                // Encryption reports back through encryptResult. On success, result1 is the
                // encrypted password and becomes autoPyament2's sixth argument. On failure nothing
                // is sent and errorMsg is not shown.
                new EncryptViewPWD(SureOpenDialogNewActivity.this) {
                    @Override
                    public void encryptResult(Boolean result, String result1, String errorMsg) {
                        if (result) {
                            // The eighth argument is "" on this plain-input path and "1" on the
                            // secure-keyboard path; every other argument comes from the same
                            // fields.
                            eleWithHoldPre.autoPyament2(OPER_TYPE, province_code, POWER_USER_ID, MONEY_MIN, PYA_MOENY, result1, "", "", TRACTICCODE, ORDER_AMT, PACKAGE_CODE, APPLY_ID, POINTS_COUNT, WALLET_AMT, WALLET_GRANT_TYPE, REFERRER_NAME, REFERRER_PHONE);
                        }
                    }
                }.startEncrypt(cedt_paypwd);
                break;
        }
    }

    @Override

    //开通自动交费
    public void autoPyamentSuccess(AutoPyamentResponse response) {
        // Routing runs only when BaseActivity's success check accepts the response; otherwise this
        // screen stays as it is.
        if (success(response)) {
            openWithHoldResult(response.getData());
        }

    }

    @Override
    //取消自动交费
    public void autoPaymentCancelSignSuccess(AutoPaymentCancelSignResponse response) {

        if (success(response)) {
            // Routes statuses "1" to "3" the same way openWithHoldResult does, but this Intent
            // also carries queryEntranceBean. Any other status leaves this screen open.
            status = response.getData().getSTATUS();
            String OPEN_TIME = response.getData().getOPEN_TIME();
            Intent intent = new Intent();


            intent.putExtra("queryEntranceBean", queryEntranceBean);
            intent.putExtra("status", status);
            intent.putExtra("PROVINCE_CODE", province_code);
            intent.putExtra("POWER_USER_ID", POWER_USER_ID);
            intent.putExtra("MERCHANT_NAME", MERCHANT_NAME);
            intent.putExtra("POWER_USER_ADDR", POWER_USER_ADDR);
            intent.putExtra("POWER_USER_NAME", POWER_USER_NAME);
            intent.putExtra("PURCHASE_TYPE", PURCHASE_TYPE);
            intent.putExtra("MONEY_MIN", MONEY_MIN);
            intent.putExtra("PYA_MOENY", PYA_MOENY);
            intent.putExtra("OPEN_TIME", OPEN_TIME);
            if ("1".equals(status)) {

                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 111);
                finish();
            } else if ("2".equals(status)) {
                // Status "2" differs from "1" only by first posting CostControl(true) on the
                // EleBusUtils bus; both then open the same success screen.
                EleBusUtils.getInstance().post(new EleEvent.CostControl(true));
                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 111);
                finish();
            } else if ("3".equals(status)) {
                intent.setClass(this, OpenAutomaticpaymentFailedActivity.class);
                startActivityForResult(intent, 111);
                finish();
            }
        }


    }

    /**
     * Required by IAutoPyament; this screen makes no use of the password-check response.
     */
    @Override
    public void queryIspwd(ApiResponse<PayPasswordCheckerRespone> response) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 3001 result from any child is passed to this screen's caller with the same data, and
        // this screen closes. Other result codes, including replies to requests 999 and 2017,
        // cause no action here.
        if (resultCode == 3001) {
            setResult(resultCode, data);
            finish();
        }
    }

    //根据不同的样式加载不同的界面
    private void loadViewByType() {
        //支付密码分级:1 纯数字，使用密码键盘
        if ("1".equals(SharePreStore.get(this, "PAY_PWD_LV"))) { //支付密码分级:1 纯数字
            //使用新的键盘样式
            btn_submit.setVisibility(View.GONE);
            cedt_paypwd.setVisibility(View.GONE);
            // Looked up here rather than in findView, so it stays null unless this branch runs.
            // Because onResume calls this method again, the keyboard is re-initialised on every
            // resume.
            pwdEditTextNewStyle = findViewById(R.id.pwd_edt_new_style);
            pwdEditTextNewStyle.setVisibility(View.VISIBLE);
            //创建安全键盘的属性集
            CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
            // Type 3 selects the numeric soft keyboard.
            cEditTextAttrSet.softkbdType = 3;    //数字
            pwdEditTextNewStyle.initialize(cEditTextAttrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    //完成操作:执行加密
                    new EncryptViewPWD(SureOpenDialogNewActivity.this) {
                        @Override
                        public void encryptResult(Boolean result, String result1, String errorMsg) {
                            if (result) {  //加密成功
                                // Same request as the plain-input path except that the eighth
                                // argument is "1", which marks a submission from the secure
                                // keyboard.
                                eleWithHoldPre.autoPyament2(OPER_TYPE, province_code, POWER_USER_ID, MONEY_MIN, PYA_MOENY, result1, "", "1", TRACTICCODE, ORDER_AMT, PACKAGE_CODE, APPLY_ID, POINTS_COUNT, WALLET_AMT, WALLET_GRANT_TYPE, REFERRER_NAME, REFERRER_PHONE);
                            }
                        }
                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);

        } else {  //使用原先样式，即纯数字密码，未使用密码键盘
            btn_submit.setVisibility(View.VISIBLE);
            cedt_paypwd.setVisibility(View.VISIBLE);
        }
    }

    private void dealWithForgotPwdClick() {
        // RELFLG "1" or "9" leads to the card-based routes. Any other value, for example "2" or a
        // missing one, opens RevisePayPWDWithRealNameActivity with request code 999.
        String RELFLG = SharePreStore.get(context, "RELFLG");
        if (!("1".equals(RELFLG) || "9".equals(RELFLG))) {
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        } else {
            String cardNum = SharePreStore.get(context, "CARD_NUM");
            // Treats CARD_NUM as a bound card unless it is "" or "0". A null value also passes
            // both checks, so it goes to RevisePayPWDQuickCardActivity.
            if (!"".equals(cardNum) && !"0".equals(cardNum)) { //已绑定过银行卡
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            } else { //未绑定过银行卡
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                // Request code 2017; onActivityResult acts only on the result code 3001, not on
                // this request code.
                startActivityForResult(intent, 2017);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the underline and re-picks the password input on every resume, so the input
        // follows the current stored PAY_PWD_LV. Any exception is printed and swallowed so that
        // resuming does not crash.
        try {
            setView();
            loadViewByType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns the signing reply into navigation. When WITHHOLD_FLAG is empty, statuses "1" to "7"
     * each map to a screen or a dialog, and any other status does nothing. Otherwise the whole
     * decision goes to WithholdContent.resultPage.
     */
    public void openWithHoldResult(AutoPyamentBean body) {
        status = body.getSTATUS();
        if (TextUtils.isEmpty(WITHHOLD_FLAG)) {
            String OPEN_TIME = body.getOPEN_TIME();
            Intent intent = new Intent();
            intent.putExtra("status", status);
            intent.putExtra("PROVINCE_CODE", province_code);
            intent.putExtra("POWER_USER_ID", POWER_USER_ID);
            intent.putExtra("MERCHANT_NAME", MERCHANT_NAME);
            intent.putExtra("POWER_USER_ADDR", POWER_USER_ADDR);
            intent.putExtra("POWER_USER_NAME", POWER_USER_NAME);
            intent.putExtra("PURCHASE_TYPE", PURCHASE_TYPE);
            intent.putExtra("MONEY_MIN", MONEY_MIN);
            intent.putExtra("PYA_MOENY", PYA_MOENY);
            // These extras match the ones autoPaymentCancelSignSuccess sends, except that
            // queryEntranceBean is not included here.
            intent.putExtra("OPEN_TIME", OPEN_TIME);

            if ("1".equals(status)) {

                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 111);
                finish();
            } else if ("2".equals(status)) {
                EleBusUtils.getInstance().post(new EleEvent.CostControl(true));
                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 111);
                finish();

            } else if ("3".equals(status)) {
                intent.setClass(this, OpenAutomaticpaymentFailedActivity.class);
                startActivityForResult(intent, 111);
                finish();

            } else if ("4".equals(status)) {
                // Status "4" shows a single-button notice; confirming it dismisses the dialog and
                // closes this screen without signing.
                showCustomDialog(this, "您的户号已经开通其它自动交费，请先解约后再进行电e宝自动交费签约", "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        dismiss();
                        finish();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });

            } else if ("5".equals(status)) {
                showCustomDialog(this, "您的户号已经存在其他签约信息，继续签约将自动解除其他签约信息，是否继续？", "继续", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        // Confirming status "5" sends the cancel-sign request with the same
                        // province, account, amounts and TRACTICCODE. Its reply comes back through
                        // autoPaymentCancelSignSuccess, which does the routing from there. "取消"
                        // only dismisses the dialog.
                        eleWithHoldPre.autoPaymentCancelSign2(province_code, POWER_USER_ID, MONEY_MIN, PYA_MOENY, TRACTICCODE);
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {
                        dismiss();
                    }

                    @Override
                    public void dismiss() {
                    }
                });

            } else if ("6".equals(status)) {
                // Status "6" shows the server's MSG only when it is non-empty. Its listeners take
                // no action, so this screen stays open whether or not the message is shown.
                if (!TextUtils.isEmpty(body.getMSG())) {
                    showCustomDialog(this, body.getMSG(), "确认", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }
            } else if ("7".equals(status)) {
                // Status "7" opens the same success screen as "1", but with request code 1 instead
                // of 111.
                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 1);
                finish();

            }

        } else {
            // Passes the caller-supplied WITHHOLD_STATUS, the new status, the reply's MSG_TIP,
            // true and province_code, and leaves this screen open.
            WithholdContent.resultPage(this, WITHHOLD_STATUS, status, body.getMSG_TIP(), true, province_code);
        }

    }

}
