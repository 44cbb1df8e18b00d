/*
 * Screen where the user enters a bank card number, by typing it or filling it in from a card
 * scanner, and submits it through BankCardPre. On create it reads launch extras, falls back to
 * "01" for BUS_TYPE and AGREEMENT_SOURCE_TYPE, and starts an identity query whose answer shows the
 * holder name and sets BUSI_CODE. Submit checks the number length, then calls addCard when
 * ONLINORUNDERLINE is "1" and the quick-card query otherwise. The query answer forwards card
 * details to a debit or credit add-card screen chosen by card type: with a Bundle when no
 * PROVINCE_CODE was passed, with an Intent otherwise. Every presenter callback goes through
 * success(), which saves MOBILETOKEN, sends some codes to login and shows the rest in a dialog,
 * while some result codes from later screens close this one too.
 */
package cn.com.zalnevex.pay.business.bankcard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AllProtocolActivity;
import cn.com.zalnevex.pay.activity.AllProtocolConstant;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.user.realname.IdentityQuery;
import cn.com.zalnevex.pay.activity.wealth.kuaijie.AddCreditCardActivity;
import cn.com.zalnevex.pay.activity.wealth.kuaijie.AddDebitCardActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.bankcard.bean.BindQuickCardQueryBean;
import cn.com.zalnevex.pay.business.bankcard.presenter.BankCardPre;
import cn.com.zalnevex.pay.business.bankcard.view.IBindQuickCardQuery;
import cn.com.zalnevex.pay.business.bankcard.view.IIdentityQueryView;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.EleWithHoldAddCreditCardActivity;
import cn.com.zalnevex.pay.business.elewithhold.addbankcard.EleWithHoldAddDepositCardActivity;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.AddCardResp;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.thirdsdk.bankcard.BankCardScanActivity;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SystemUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 输入卡号界面
 */
public class InputBankCardNumberActivity extends BaseActivity implements View.OnClickListener, IIdentityQueryView, IBindQuickCardQuery {

    /**
     * Request code for the card scanner; onActivityResult uses it to copy the scanned number into
     * the input field.
     */
    private static final int INTO_IDCARDSCAN_PAGE = 100;

    private LinearLayout ll_account_tip, ll_account;

    private TextView tv_account;
    private Button btn_submit;
    private TextView tv_bank_list;
    private LinearLayout img_back;
    private TextView tv_title;
    private EditText et_banknumber;
    private LinearLayout img_ocr_bankno;
    /**
     * Passed on unchanged to the add-card screens on the Bundle path only.
     */
    private String goal;
    /**
     * Overwritten from the intent; a non-empty value sends the bind result to the withhold
     * add-card screens instead of the quick-pay ones.
     */
    private String PROVINCE_CODE = "";
    private String BNKCRDNO;  // 输入的银行卡号
    private String CRDHOLDERNM = "";  //持卡人姓名
    /**
     * Set only in identityQuerySuccess from STATUS and AGREEMENT_SOURCE_TYPE, then forwarded as
     * is; stays null if that query has not succeeded.
     */
    private String BUSI_CODE;
    /**
     * Identity status from identityQuerySuccess, forwarded to the next screen as RELFLG.
     */
    private String STATUS;
    private String AGREEMENT_SOURCE_TYPE;
    /**
     * Overwritten by the intent in initData and restored to "01" there if the extra is missing or
     * empty.
     */
    private String BUS_TYPE = "01";
    private BankCardPre pre;
    private ImageView img_bank_bind_warn;
    /**
     * "1" hides the supported-bank link and makes submit call addCard instead of the quick-card
     * query.
     */
    private String onlinOrUnderLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);

        setContentView(R.layout.ac_input_bank_card_number);
        // Order matters: setView needs the views from initView and the presenter and extras from
        // initData.
        initData();
        initView();
        setListener();
        setView();

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            BUS_TYPE = intent.getStringExtra("BUS_TYPE");
            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
            goal = intent.getStringExtra("goal");
            onlinOrUnderLine = intent.getStringExtra("ONLINORUNDERLINE");
            AGREEMENT_SOURCE_TYPE = intent.getStringExtra("AGREEMENT_SOURCE_TYPE");
        } else {
            // finish() does not return, so the defaults below are still applied and the presenter
            // is still created.
            finish();
        }
        // TextUtils.isEmpty already covers null, so any missing or empty value falls back to "01".
        if (TextUtils.isEmpty(BUS_TYPE) || BUS_TYPE == null) {
            BUS_TYPE = "01";
        }
        if (TextUtils.isEmpty(AGREEMENT_SOURCE_TYPE) || AGREEMENT_SOURCE_TYPE == null) {
            AGREEMENT_SOURCE_TYPE = "01";
        }
        // The presenter gets this activity as its view and serves the identity, quick-card and
        // add-card requests below.
        pre = new BankCardPre(this);
    }

    private void initView() {
        ll_account_tip = (LinearLayout) findViewById(R.id.ll_account_tip);
        ll_account = (LinearLayout) findViewById(R.id.ll_account);
        tv_account = (TextView) findViewById(R.id.tv_account);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_bank_list = (TextView) findViewById(R.id.tv_bank_list);
        img_back = (LinearLayout) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_banknumber = (EditText) findViewById(R.id.et_banknumber);
        img_ocr_bankno = (LinearLayout) findViewById(R.id.img_ocr_bankno);
        img_bank_bind_warn = (ImageView) findViewById(R.id.img_bank_bind_warn);
    }

    private void setListener() {
        ll_account_tip.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_bank_list.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_ocr_bankno.setOnClickListener(this);
        img_bank_bind_warn.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("添加银行卡");
        tv_bank_list.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // When onlinOrUnderLine is "1" the link keeps its place in the layout but is invisible.
        if ("1".equals(onlinOrUnderLine))
            tv_bank_list.setVisibility(View.INVISIBLE);
        // Runs on every create; its answer decides whether the holder-name row is shown and which
        // BUSI_CODE is used.
        pre.identityQuery();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_account_tip:
                cardNameWarning();
                break;
            case R.id.btn_submit:
                // checkInputInfo also stores BNKCRDNO and CRDHOLDERNM, which both calls below
                // read.
                if (checkInputInfo()) {
                    if ("1".equals(onlinOrUnderLine)) {
                        // In this mode only the card number is sent, after
                        // AtbashAndBas64cryptor.encryptor; the holder name is not sent.
                        pre.addCard(AtbashAndBas64cryptor.encryptor(BNKCRDNO));
                    } else {
                        pre.bindQuickCardQuery(BUS_TYPE, BNKCRDNO, CRDHOLDERNM);
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_ocr_bankno:
                // The scanner opens only from the permission-granted callback of SystemUtil.
                SystemUtil.cameraPromissionIfRefuse(this, new SystemUtil.PermissionGranted() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent=new Intent(context, BankCardScanActivity.class);
                        intent.putExtra("key_isdebuge",false);
                        intent.putExtra("key_isallcard",false);
                        startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
                    }
                });
                break;
            case R.id.tv_bank_list:
                Intent intent_list = new Intent(this, SupportBankActivity.class);
                // The key is "BUS_TYP", which is the name SupportBankActivity reads.
                intent_list.putExtra("BUS_TYP", BUS_TYPE);
                startActivity(intent_list);
                break;
            case R.id.img_bank_bind_warn:
                AllProtocolActivity.launch(context, "银行卡绑定帮助说明", AllProtocolConstant.BANK_BIND_HELP_URL, "", false);
                break;
        }
        // Tracking runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 检查数据是否正确
     *
     * @return true or false
     */
    public boolean checkInputInfo() {
        // The raw text is used with no trimming, so spaces count toward the length check.
        BNKCRDNO = et_banknumber.getText().toString();

        // tv_account is filled by identityQuerySuccess only when STATUS is 2, 3 or 4.
        if (tv_account.getText() != null) {
            CRDHOLDERNM = tv_account.getText().toString();
        } else {
            CRDHOLDERNM = "";
        }

        if (TextUtils.isEmpty(BNKCRDNO)) {
            alertToast("银行卡号不能为空");
            return false;
        }
        // Accepts 10 to 30 characters inclusive: a 16-digit number passes, a 9-digit one fails.
        if (BNKCRDNO.length() < 10 || BNKCRDNO.length() > 30) {
            alertToast("请输入正确的银行卡号");
            return false;
        }
        return true;
    }

    /**
     * 持卡人名告警
     */
    private void cardNameWarning() {
        // Titleless dialog with a transparent background; its confirm view only dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_cardname_explain);
        dialog.show();
        TextView btn_destroy = (TextView) dialog.getWindow().findViewById(R.id.dialog_cardname_confirm);
        btn_destroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 不支持快捷的弹屏弹出
     */
    public void showNonsupportKJDialog(String msg) {
        // All three listener callbacks do nothing, so the prompt has no follow-up action.
        showCustomDialog(this, msg, "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnYesOnClickListener(View v) {

            }

            @Override
            public void BtnCancleOnClickListener(View v) {

            }

            @Override
            public void dismiss() {

            }
        });

    }

    @Override
    public void identityQuerySuccess(ApiResponse<IdentityQuery> t) {
        if (success(t)) {
            STATUS = t.getData().STATUS;
            // STATUS 2, 3 or 4 shows the holder-name row with the decrypted USER_NAME; any other
            // status hides it.
            if ("2".equals(STATUS) || "3".equals(STATUS) || "4".equals(STATUS)) {
                ll_account.setVisibility(View.VISIBLE);
                tv_account.setText(AtbashAndBas64cryptor.decrypt(t.getData().USER_NAME) + "");
                // Source types 01 and 02 get 2002 here and 2003 in the other branch; other types
                // are left to the override below.
                if ("01".equalsIgnoreCase(AGREEMENT_SOURCE_TYPE))
                    BUSI_CODE = "2002";
                else if ("02".equalsIgnoreCase(AGREEMENT_SOURCE_TYPE))
                    BUSI_CODE = "2002";
            } else {
                ll_account.setVisibility(View.GONE);
                if ("01".equalsIgnoreCase(AGREEMENT_SOURCE_TYPE))
                    BUSI_CODE = "2003";
                else if ("02".equalsIgnoreCase(AGREEMENT_SOURCE_TYPE))
                    BUSI_CODE = "2003";
            }
            //根据AGREEMENT_SOURCE_TYPE设置 busicode值
            if ("03".equalsIgnoreCase(AGREEMENT_SOURCE_TYPE))
                BUSI_CODE = "2012";
            else if ("04".equalsIgnoreCase(AGREEMENT_SOURCE_TYPE))
                BUSI_CODE = "2013";
            else if ("05".equalsIgnoreCase(AGREEMENT_SOURCE_TYPE))
                BUSI_CODE = "2016";
            // Focus and the keyboard come only after a successful identity answer.
            et_banknumber.setFocusable(true);
            et_banknumber.setFocusableInTouchMode(true);
            et_banknumber.requestFocus();
            //自动弹出键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void bindQuickCardQuerySuccess(ApiResponse<BindQuickCardQueryBean> t) {
        if (success(t)) {
            // With no PROVINCE_CODE the details go in the inherited paras Bundle to invokeActivity
            // with request code 10000.
            if (TextUtils.isEmpty(PROVINCE_CODE)) {
                paras.putString("RELFLG", STATUS);
                paras.putString("CADTYP", t.getData().getCRDTYP());
                paras.putString("BNKNM", t.getData().getBNKNM());
                paras.putString("BNKNO", t.getData().getBNKNO());
                // BNKCRDNO_SHOW is the number returned by the server; BNKCRDNO is the raw input.
                paras.putString("BNKCRDNO_SHOW", t.getData().getBNKCRDNO());
                paras.putString("BNKCRDNO", BNKCRDNO);
                paras.putString("goal", goal);
                paras.putString("BUSI_CODE", BUSI_CODE);
                // 130001 routes to the debit screen and 130002 to the credit screen; any other
                // type starts nothing here.
                if ("130001".equals(t.getData().getCRDTYP())) {
                    invokeActivity(AddDebitCardActivity.class, "", paras, 10000);
                } else if ("130002".equals(t.getData().getCRDTYP())) {
                    invokeActivity(AddCreditCardActivity.class, "", paras, 10000);
                }
            } else {
                // With a PROVINCE_CODE the same details go in an Intent to the withhold add-card
                // screens, using request code 3.
                Intent intent = new Intent();
                intent.putExtra("BNKNO", t.getData().getBNKNO());
                intent.putExtra("BNKNM", t.getData().getBNKNM());
                intent.putExtra("RELFLG", STATUS);
                intent.putExtra("CADTYP", t.getData().getCRDTYP());
                intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                intent.putExtra("BNKCRDNO_SHOW", t.getData().getBNKCRDNO());
                intent.putExtra("BNKCRDNO", BNKCRDNO);
                intent.putExtra("PROVINCE_CODE", PROVINCE_CODE);
                intent.putExtra("BUSI_CODE", BUSI_CODE);
                if ("130001".equals(t.getData().getCRDTYP())) {
                    intent.setClass(context, EleWithHoldAddDepositCardActivity.class);
                } else if ("130002".equals(t.getData().getCRDTYP())) {
                    intent.setClass(context, EleWithHoldAddCreditCardActivity.class);
                }
                startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    public void bindQuickCardQueryFail(ApiResponse t) {
        // Called only for its side effects (token save, login redirect or dialog); the boolean is
        // ignored.
        success(t);
    }

    @Override
    public void addCardSuccess(ApiResponse<AddCardResp> t) {
        if (success(t)) {

            // Closes after a successful add without setting a result.
            finish();
        }
    }

    @Override
    public void addCardFail(ApiResponse t) {
        success(t);
    }

    @Override
    public boolean success(ApiResponse t) {

        // The token is saved whenever the header carries a non-empty one, even when the response
        // code is a failure.
        if (t.getHeader() != null && !TextUtils.isEmpty(t.getHeader().getMOBILETOKEN())) {
            SharePreStore.save(ElectricPayApplication.getContext(), "MOBILETOKEN", t.getHeader().getMOBILETOKEN());
        }
        if (t.getHeader() == null) {
            return false;
        }
        // MCA00000 is the only success; MCA00002 and MCA00007 clear tempUserId and tempSessionId
        // and open login, MCA00007 also toasts repmsg, and any other code shows repmsg in a
        // dialog.
        if ("MCA00000".equals(t.getHeader().getRepcd())) {
            return true;
        } else if ("MCA00002".equals(t.getHeader().getRepcd()) || "MCA00007".equals(t.getHeader().getRepcd())) {
            SharePreStore.save(context, "tempUserId", "");
            SharePreStore.save(context, "tempSessionId", "");
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            if ("MCA00007".equals(t.getHeader().getRepcd())) {
                Toast.makeText(context, t.getHeader().getRepmsg(), Toast.LENGTH_SHORT).show();

            }
            return false;
        } else {
            showNonsupportKJDialog(t.getHeader().getRepmsg());
        }
        return false;
    }

    /**
     * 扫描银行卡结果及后续页面返回处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTO_IDCARDSCAN_PAGE:
                if (resultCode == RESULT_OK) {


                    String filePath = data.getStringExtra("filePath");
                    String bankNum = data.getStringExtra("bankNum");
                    String confidence = data.getStringExtra("confidence");
                    // The scan only fills the field when bankNum is non-empty; the user still has
                    // to press submit.
                    if (!TextUtils.isEmpty(bankNum))
                        et_banknumber.setText(bankNum);
                }
                break;
            default:
                break;
        }
        // Checked for every request code: 777 hands the same data back to whichever screen started
        // this one, then closes it.
        if (resultCode == 777) {
            setResult(777, data);
            finish();
            return;
        }
        // FLAG_RSP_JUST_RETURN and 70 close this screen without setting a result.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            finish();
            return;
        }
        if (resultCode == 70) {
            finish();
            return;
        }
    }

}
