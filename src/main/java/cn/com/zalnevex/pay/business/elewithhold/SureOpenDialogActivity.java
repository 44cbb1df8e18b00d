/*
 * Shows a payment-password confirmation screen for signing up to automatic electricity-bill
 * payment. The launching Intent's extras are copied into fields, the entered password is
 * encrypted, and both are passed to EleWithHoldPre.autoPyament2. onCreate binds the classic
 * password box and buttons, then loadViewByType swaps in a keyboard-driven password view when the
 * stored PAY_PWD_LV value is "1". The presenter answers through the IAutoPyament callbacks, and
 * openWithHoldResult routes on the returned STATUS to result screens, dialogs, or
 * WithholdContent.resultPage. The forgot-password action picks a reset screen from the stored
 * RELFLG and CARD_NUM values.
 */
package cn.com.zalnevex.pay.business.elewithhold;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Implements IAutoPyament so that the EleWithHoldPre built with this instance can deliver sign-up
 * and cancel-sign results back here.
 */
public class SureOpenDialogActivity extends BaseActivity implements View.OnClickListener, IAutoPyament {
   private Button btn_forget, btn_cancel, btn_submit;
    private CEditTextView cedt_paypwd;
  /**
   * These fields hold Intent extras that are forwarded unchanged, either to the presenter or into
   * the extras of the next result screen.
   */
  private   QueryEntranceBean queryEntranceBean;
   private String province_code;
   private String POWER_USER_ID;
   private String MONEY_MIN;
   private String PYA_MOENY;
   private String OPER_TYPE;
   private String MERCHANT_NAME;
   private String POWER_USER_ADDR;
   private String POWER_USER_NAME;
   private String PURCHASE_TYPE;

    /**
     * Holds the STATUS of the most recent server response; it is overwritten before each routing
     * decision.
     */
    private String status;
    private EleWithHoldPre eleWithHoldPre;
    /**
     * Assigned only when loadViewByType takes the new-style branch, so it stays null with the
     * classic layout; onDestroy checks for that.
     */
    private CPayEditTextView pwdEditTextNewStyle;
    private String PAY_PWD;
    /**
     * The "" defaults survive only when the Intent is null, because getStringExtra returns null
     * for a missing extra and getIntents overwrites these fields.
     */
    private String ORDER_AMT="";
    private String PACKAGE_CODE="";
    private String APPLY_ID="";
    private String  WALLET_AMT;
    private String  WALLET_GRANT_TYPE;

    private String  POINTS_COUNT;

    private String TRACTICCODE="";
    private String WITHHOLD_FLAG="";
    private String WITHHOLD_STATUS="";

    /**
     * getIntents sets both referrer fields to "" when the extras are absent, so with a non-null
     * Intent they are never null when sent to autoPyament2.
     */
    private String REFERRER_NAME;
    private String REFERRER_PHONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sure_open);
        ActivityList.activityList.add(this);
        // Extras must be read before the listeners and keyboard callbacks are set up, since those
        // callbacks send these fields to the presenter.
        getIntents();
        initData();
        // findView must run before setlistener, which dereferences the buttons it binds.
        findView();
        setlistener();
        setView();
        // Runs once here, and runs again in every onResume.
        loadViewByType();
    }

    private void getIntents() {
        Intent intent = getIntent();
        if (intent != null) {
         queryEntranceBean=(QueryEntranceBean)   intent.getSerializableExtra("queryEntranceBean");
         province_code=intent.getStringExtra("PROVINCE_CODE");
         POWER_USER_ID=      intent.getStringExtra("POWER_USER_ID");
         MONEY_MIN=      intent.getStringExtra("MONEY_MIN");
         PYA_MOENY=      intent.getStringExtra("PYA_MOENY");
         OPER_TYPE=      intent.getStringExtra("OPER_TYPE");
         MERCHANT_NAME=      intent.getStringExtra("MERCHANT_NAME");
         POWER_USER_ADDR=      intent.getStringExtra("POWER_USER_ADDR");
         POWER_USER_NAME=      intent.getStringExtra("POWER_USER_NAME");
         PURCHASE_TYPE=      intent.getStringExtra("PURCHASE_TYPE");
         ORDER_AMT=      intent.getStringExtra("ORDER_AMT");
         PACKAGE_CODE=      intent.getStringExtra("PACKAGE_CODE");
         APPLY_ID=      intent.getStringExtra("APPLY_ID");
         TRACTICCODE=      intent.getStringExtra("TRACTICCODE");
         WITHHOLD_FLAG=      intent.getStringExtra("WITHHOLD_FLAG");
         WITHHOLD_STATUS=      intent.getStringExtra("WITHHOLD_STATUS");

         POINTS_COUNT=      intent.getStringExtra("POINTS_COUNT");
         WALLET_AMT=      intent.getStringExtra("WALLET_AMT");
         WALLET_GRANT_TYPE=      intent.getStringExtra("WALLET_GRANT_TYPE");

                if(intent.hasExtra("REFERRER_NAME")){
                    REFERRER_NAME=      intent.getStringExtra("REFERRER_NAME");
                }else{
                    REFERRER_NAME="";
                }

                if(intent.hasExtra("REFERRER_PHONE")){
                    REFERRER_PHONE=      intent.getStringExtra("REFERRER_PHONE");
                }else{
                    REFERRER_PHONE="";
                }


        } else {
            // finish() only schedules the close, so the rest of onCreate still runs after this
            // toast.
            showSystemShortToast("数据异常");
            finish();
        }
    }

    private void initData() {
        eleWithHoldPre = new EleWithHoldPre(this);
    }


    private void findView() {
        cedt_paypwd = (CEditTextView) findViewById(R.id.cedt_paypwd);
        InitCEditTextView.initCEdit(cedt_paypwd, "Payment", (short) 6);
        btn_forget = (Button) findViewById(R.id.btn_forget);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void setlistener() {
        btn_forget.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The classic password view always exists, but the new-style one exists only if
        // loadViewByType created it.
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
            case R.id.btn_forget://忘记密码
              dealWithForgotPwdClick();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_submit:

                // Any non-zero result shows the same hint toast, and nothing is sent.
                int ret = cedt_paypwd.verify();  //0:密码有效
                if (ret == -1) {
                    alertToast(R.string.payment_password_describe);
                } else if (ret != 0) {
                    alertToast(R.string.payment_password_describe);
                } else {
                    // The anonymous EncryptViewPWD reports through encryptResult; its String ret
                    // is the encrypted password and shadows the int ret above. When result is
                    // false nothing is sent and the screen stays open.
                    new EncryptViewPWD(this) {
                        @Override
                        public void encryptResult(Boolean result, String ret, String pwdLen) {
                            if(result) {
                             // The two arguments after the encrypted password are "" and "" here,
                             // whereas the new-style keyboard path passes "" and "1"; that is the
                             // only difference between the two submit calls.
                             eleWithHoldPre.autoPyament2(OPER_TYPE,province_code,POWER_USER_ID,MONEY_MIN,PYA_MOENY,ret,"","",TRACTICCODE,ORDER_AMT,PACKAGE_CODE,
                                        APPLY_ID,POINTS_COUNT,WALLET_AMT,WALLET_GRANT_TYPE,REFERRER_NAME,REFERRER_PHONE);
                            }
                        }
                    }.startEncrypt(cedt_paypwd);
                }
                break;
        }
        // Runs for every click, including unmatched ids, after the switch has acted.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void autoPyamentSuccess(AutoPyamentResponse apl) {
        // Nothing happens unless success() accepts the response; the routing itself is in
        // openWithHoldResult.
        if (success(apl)) {
          openWithHoldResult(apl.getData());
        }
   }

    @Override
    public void autoPaymentCancelSignSuccess(AutoPaymentCancelSignResponse apsr) {
        // Reached after the user confirms the status "5" dialog. Statuses "1" to "3" route like
        // openWithHoldResult, but queryEntranceBean is also passed on, and any other status leaves
        // the screen open.
        if (success(apsr)) {
          status=apsr.getData().getSTATUS();
            String OPEN_TIME= apsr.getData().getOPEN_TIME();
            Intent intent = new Intent();
            intent.putExtra("queryEntranceBean",queryEntranceBean);
            intent.putExtra("status",status);
            intent.putExtra("PROVINCE_CODE",province_code);
            intent.putExtra("POWER_USER_ID",POWER_USER_ID);//户号
            intent.putExtra("MERCHANT_NAME",MERCHANT_NAME);
            intent.putExtra("POWER_USER_ADDR",POWER_USER_ADDR);
            intent.putExtra("POWER_USER_NAME",POWER_USER_NAME);
            intent.putExtra("PURCHASE_TYPE",PURCHASE_TYPE);
            intent.putExtra("MONEY_MIN",MONEY_MIN);
            intent.putExtra("PYA_MOENY",PYA_MOENY);
            intent.putExtra("OPEN_TIME",OPEN_TIME);
            if ("1".equals(status)) {
                intent.setClass(this,OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 111);
                finish();
            } else if ("2".equals(status)) {
                // Status "2" opens the same success screen as "1" but first posts
                // CostControl(true) on the shared EleBus.
                EleBusUtils.getInstance().post(new EleEvent.CostControl(true));
                intent.setClass(this,OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 111);
                finish();
            } else if ("3".equals(status)) {
                intent.setClass(this,OpenAutomaticpaymentFailedActivity.class);
                startActivityForResult(intent, 111);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A 3001 result from any started screen is handed back to this screen's caller and closes
        // it; other result codes are ignored.
        if (resultCode == 3001) {
            setResult(resultCode, data);
            finish();
        }

    }

    private void loadViewByType() {
        // Only the exact value "1" chooses the new-style layout; any other stored value keeps the
        // classic password box and buttons.
        if ("1".equals(SharePreStore.get(this,"PAY_PWD_LV"))) {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.VISIBLE);
            findViewById(R.id.cancle_btn).setVisibility(View.VISIBLE);
            // In the new-style layout this button replaces the classic cancel button and likewise
            // just closes the screen.
            findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.GONE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.GONE);

            pwdEditTextNewStyle = (CPayEditTextView) findViewById(R.id.pwd_edt_new_style);
            CEditTextAttrSet cEditTextAttrSet = new CEditTextAttrSet();
            cEditTextAttrSet.softkbdType = 3;
            // onFinish fires when the secure keyboard completes input; it starts encryption and
            // returns true right away, before the asynchronous encryptResult arrives.
            pwdEditTextNewStyle.initialize(cEditTextAttrSet, new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    new EncryptViewPWD(SureOpenDialogActivity.this) {
                        @Override
                        public void encryptResult(Boolean result, String ret, String pwdLen) {
                            if(result) {
                                eleWithHoldPre.autoPyament2(OPER_TYPE,province_code,POWER_USER_ID,MONEY_MIN,PYA_MOENY,ret,"","1",TRACTICCODE,ORDER_AMT,PACKAGE_CODE,
                                        APPLY_ID,POINTS_COUNT,WALLET_AMT,WALLET_GRANT_TYPE,REFERRER_NAME,REFERRER_PHONE);

                            }

                        }
                    }.startEncrypt(pwdEditTextNewStyle);
                    return true;
                }
            }, R.drawable.pwd_edit_new_style_bg, 6, getResources().getColor(R.color.black), 10, 0.6f, R.color.color999999);

            // The new-style forgot-password link shares dealWithForgotPwdClick with the classic
            // btn_forget.
            findViewById(R.id.forget_pwd_tv_new_style).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dealWithForgotPwdClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            findViewById(R.id.ly_pay_psw_new_style).setVisibility(View.GONE);
            findViewById(R.id.cancle_btn).setVisibility(View.GONE);
            findViewById(R.id.confirm_cancel_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ly_pay_psw).setVisibility(View.VISIBLE);
        }
    }

    private void dealWithForgotPwdClick() {
        String relflg = SharePreStore.get(context, "RELFLG");
        // RELFLG "1" or "9" leads to the card-based reset flows, and every other value, including
        // empty, goes to the real-name reset screen.
        if ("1".equals(relflg) || "9".equals(relflg)) {
            String CARD_NUM = SharePreStore.get(context, "CARD_NUM");
            // With no stored card number ("" or "0"), the bank card number input screen is opened
            // with request code 2017; otherwise the quick-card password reset opens with 999.
            if ("".equals(CARD_NUM) || "0".equals(CARD_NUM)) {
                Intent intent = new Intent(context, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                startActivityForResult(intent, 2017);
            } else {
                invokeActivity(RevisePayPWDQuickCardActivity.class, "", paras, 999);
            }
        } else {
            invokeActivity(RevisePayPWDWithRealNameActivity.class, "", paras, 999);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reruns loadViewByType, which re-applies the layout from the current
        // PAY_PWD_LV and re-initializes the new-style view and its listeners; on first launch it
        // has already run once in onCreate. Exceptions are only printed.
        try{
            setView();
            loadViewByType();
        }catch (Exception e){
           e.printStackTrace();
        }

    }


    /**
     * Routes a sign-up response by its STATUS. For example, status "5" asks before replacing other
     * sign-ups, and "2" also posts a cost-control event. Unlisted statuses leave the screen
     * unchanged.
     */
    public void openWithHoldResult(AutoPyamentBean autoPyamentBean){
        status = autoPyamentBean.getSTATUS();
        // An empty WITHHOLD_FLAG (null or "") selects local routing; a non-empty one hands the
        // whole result to WithholdContent.resultPage.
        if(TextUtils.isEmpty(WITHHOLD_FLAG)){
            String OPEN_TIME=autoPyamentBean.getOPEN_TIME();

            // The same extras go to the success screen and to the failure screen; only the target
            // class differs by status.
            Intent intent = new Intent();
            intent.putExtra("status", status);
            intent.putExtra("PROVINCE_CODE", province_code);
            intent.putExtra("POWER_USER_ID", POWER_USER_ID);//户号
            intent.putExtra("MERCHANT_NAME", MERCHANT_NAME);
            intent.putExtra("POWER_USER_ADDR", POWER_USER_ADDR);
            intent.putExtra("POWER_USER_NAME", POWER_USER_NAME);
            intent.putExtra("PURCHASE_TYPE", PURCHASE_TYPE);
            intent.putExtra("MONEY_MIN", MONEY_MIN);
            intent.putExtra("PYA_MOENY", PYA_MOENY);
            intent.putExtra("OPEN_TIME", OPEN_TIME);
            if ("1".equals(status)) {
                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                // finish() right after starting the result screen removes this dialog from the
                // back stack.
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

            }else if ("4".equals(status)) {
                // Status "4" shows a single-button notice, and confirming dismisses it and closes
                // the screen.
                showCustomDialog(this, "您的户号已经开通其它自动交费，请先解约后再进行电e宝自动交费签约", "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        dismiss();
                        finish();
                    }
                    @Override
                    public void BtnCancleOnClickListener(View v) {
                    }
                    @Override
                    public void dismiss() {
                    }
                });
            }else if ("5".equals(status) ) {


                // Status "5" asks whether to continue; "继续" calls autoPaymentCancelSign2, whose
                // reply arrives in autoPaymentCancelSignSuccess, while "取消" only dismisses.
                showCustomDialog(this, "您的户号已经存在其他签约信息，继续签约将自动解除其他签约信息，是否继续？", "继续", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        eleWithHoldPre.autoPaymentCancelSign2(province_code,POWER_USER_ID,MONEY_MIN,PYA_MOENY,TRACTICCODE);
                    }
                    @Override
                    public void BtnCancleOnClickListener(View v) {
                        dismiss();
                    }
                    @Override
                    public void dismiss() {
                    }
                });
            }else if ("6".equals(status)) {
                // Status "6" shows the server's MSG only when it is non-empty, its buttons take no
                // further action, and the screen stays open.
                if (!TextUtils.isEmpty(autoPyamentBean.getMSG()))
                    showCustomDialog(this, autoPyamentBean.getMSG(), "确认", "",new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void BtnCancleOnClickListener(View v) {

                        }

                        @Override
                        public void BtnYesOnClickListener(View v) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            }else if ("7".equals(status)) {
                // Status "7" opens the same success screen as "1", but with request code 1 instead
                // of 111.
                intent.setClass(this, OpenAdavanceAutomaticpaymentSuccessActivity.class);
                startActivityForResult(intent, 1);
                finish();
            }

        }else{
            // The final true and province_code are passed along with the stored WITHHOLD_STATUS,
            // the new status and the response's MSG_TIP.
            WithholdContent.resultPage(this,WITHHOLD_STATUS,status,autoPyamentBean.getMSG_TIP(),true,province_code);
        }




    }


    @Override
    public void queryIspwd(ApiResponse<PayPasswordCheckerRespone> r) {

    }


    private void setView() {

    }
}
