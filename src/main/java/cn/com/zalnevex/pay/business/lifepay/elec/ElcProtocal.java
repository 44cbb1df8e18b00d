/*
 * Shows the agreement for buying electricity online without a card for one account, signs it, and
 * then moves on to the purchase flow. onCreate reads the account number, name, address and
 * province code from the launching intent and fills the three labels. The agree button opens a
 * payment password dialog whose confirm button sends the signing request through elecPre, and the
 * reply comes back in shanXiSignCard. After a successful signing, the user's tap asks
 * commonHouseholdNumPayPre for the account details, and successNewEleUserInfoCallBack sets a
 * result or opens the next page before closing. custome_id is treated as holding the encoded
 * account number and is passed through decrypt wherever it is shown or sent in plain form.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.forgetpassword.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor.CommonHouseholdNumPayPre;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.ShanXiSigncardRep;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IELecSignCardView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议页面
 */
public class ElcProtocal extends BaseActivity implements View.OnClickListener, IELecSignCardView, CommonHouseholdNumPayView {

    private LinearLayout img_back;
    private TextView tv_elc_customid, tv_elc_username, tv_elc_address, tv_elec_agree, tv_elec_disagree, tv_title;
    /**
     * Values read from the launching intent in initData. provice_code is sent unchanged with the
     * signing request but converted before the account query.
     */
    private String custome_id, custom_name, user_flag, use_addr, provice_code;
    private static String CUSTOMID = "用电户号：%s", CUSTOMNAME = "用户名称：%s", ADDRESS = "用电地址：%S";
    /**
     * Presenter that sends the signing request, whose reply arrives in shanXiSignCard. It is
     * created in onCreate before any view work, so the dialog's confirm button can always use it.
     */
    private ElecPre elecPre;
    ElecPre presenterElec;
    /**
     * Created in initData and used only by skipCurrentVersionLogic; its replies come back through
     * the CommonHouseholdNumPayView callbacks below.
     */
    private CommonHouseholdNumPayPre commonHouseholdNumPayPre;
    private String checkResult_IS_NEWINTERFACE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_elec_proto);
        elecPre = new ElecPre(this);
        // initView must run before setOnclicListener and initData, because both use the views it
        // looks up; calling them first would dereference null fields.
        initView();
        setOnclicListener();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        //接值
        custome_id = intent.getStringExtra("CUSTOME_ID");
        // The number is encoded only when it is non-empty and all digits, such as a raw 12345. A
        // value with any other character is stored as given and later passed to decrypt unchanged.
        if (!TextUtils.isEmpty(custome_id) && TextUtils.isDigitsOnly(custome_id)) {
            custome_id = AtbashAndBas64cryptor.encryptor(custome_id);
        }
        custom_name = intent.getStringExtra("CUSTOM_NAME");
        user_flag = intent.getStringExtra("USERFLAG");
        use_addr = intent.getStringExtra("USE_ADDR");
        provice_code = intent.getStringExtra("PROVICE_CODE");
        //赋值
        if (!TextUtils.isEmpty(custome_id)) {
            // The label shows the decoded number, while the field itself stays encoded for the
            // signing request.
            tv_elc_customid.setText(String.format(CUSTOMID, AtbashAndBas64cryptor.decrypt(custome_id)));
        }
        if (!TextUtils.isEmpty(custom_name)) {
            tv_elc_username.setText(String.format(CUSTOMNAME, custom_name));
        }
        if (!TextUtils.isEmpty(use_addr)) {
            tv_elc_address.setText(String.format(ADDRESS, use_addr));
        }
        presenterElec = new ElecPre(this);
        commonHouseholdNumPayPre = new CommonHouseholdNumPayPre(this);
    }

    /**
     * 初始点击操作
     */
    private void setOnclicListener() {
        img_back.setOnClickListener(this);
        tv_elec_disagree.setOnClickListener(this);
        tv_elec_agree.setOnClickListener(this);
    }

    private void initView() {
        // The title view id comes from the R class of the com.zalnevex.htjcadsdk module rather
        // than this app's R.
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("线上无卡购电协议");
        img_back = (LinearLayout) findViewById(R.id.img_back);
        tv_elc_customid = (TextView) findViewById(R.id.tv_elc_customid);
        tv_elc_username = (TextView) findViewById(R.id.tv_elc_username);
        tv_elc_address = (TextView) findViewById(R.id.tv_elc_address);
        tv_elec_disagree = (TextView) findViewById(R.id.tv_elec_disagree);
        tv_elec_agree = (TextView) findViewById(R.id.tv_elec_agree);
    }

    @Override
    public void onClick(View v) {
        // Back and disagree both close the page without setting a result; only agree goes on to
        // the password dialog. The click is recorded for analytics after the switch, whichever
        // view was tapped.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_elec_disagree:
                finish();
                break;
            case R.id.tv_elec_agree:
                showQueryDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A fresh untitled dialog is built on each agree tap, and the password entered in it is sent,
     * encoded, with the signing request.
     */
    private void showQueryDialog() {
        final Dialog queryDialog = new Dialog(context);
        queryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = queryDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Taps outside do not close the dialog, so it is left through its buttons or the back key.
        queryDialog.setCanceledOnTouchOutside(false);
        queryDialog.setContentView(R.layout.ac_elcprotocal_dialog);
        // This freshly inflated view replaces the layout set just above, and the EditText and
        // buttons below are looked up in this instance, so they are the ones on screen.
        View view = LayoutInflater.from(this).inflate(R.layout.ac_elcprotocal_dialog, null);
        queryDialog.setContentView(view);
        final EditText editText = (EditText) view.findViewById(R.id.edt_elcprotocal);
        TextView forgetTextView = (TextView) view.findViewById(R.id.tv_elcprotocal_forget);
        TextView btn_query = (TextView) view.findViewById(R.id.tv_elcprotocal_aggree);
        // 忘记支付密码
        forgetTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                queryDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 查询按钮点击
        btn_query.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String password = editText.getText().toString().toString();
                // An empty password keeps the dialog open and shows a toast. Otherwise the already
                // encoded account number, the encoded password and the province code are sent, and
                // the dialog closes at once, before any reply.
                if (!TextUtils.isEmpty(password)) {
                    elecPre.shanxisigncard2(custome_id, AtbashAndBas64cryptor.encryptor(password), provice_code);
                    queryDialog.dismiss();
                } else {
                    Toast.makeText(ElcProtocal.this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 跳转忘记密码页面
        forgetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paras here is the inherited field, not the local map of skipCurrentVersionLogic.
                // The reset page gets the decoded account number under POWER_USER_ID, with 111
                // passed as the last argument.
                paras.putString("POWER_USER_ID", AtbashAndBas64cryptor.decrypt(custome_id));
                invokeActivity(ForgetHouseholdPassword.class, null, paras, 111);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        queryDialog.show();
    }

    // 签约结果返回
    @Override
    public void shanXiSignCard(ApiResponse<ShanXiSigncardRep> model) {
        // A failed response closes the page without a dialog. On success, RES_FLAG 0 shows the
        // server's message and closes the page on OK, and 1 offers to go on to purchase. Any other
        // flag leaves the page open with nothing shown.
        if (success(model)) {
            ShanXiSigncardRep responseBean = model.getData();
            String res_flag = responseBean.getRES_FLAG();
            if ("0".equals(res_flag)) {
                showCustomDialog(this, responseBean.getRES_MSG(), "确定", "", "签订协议失败", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        finish();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else if ("1".equals(res_flag)) {
                showCustomDialog(this, "您已成功签订“线上无卡售电协议”", "去购电", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View v) {
                        // The loading dialog stays up while the account query runs.
                        showLoadingDialog();
                        skipCurrentVersionLogic();
                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {
                    }

                    @Override
                    public void dismiss() {
                    }
                });
            }
        } else {
            finish();
        }
    }

    /**
     * 用户信息查询结果处理
     */
    @Override
    public void successEleUserInfo(EleUserInfoResponse response) {
        // The loading dialog is closed before the check, so it goes away even when the response
        // fails and the page stays open.
        cancelLoadingDialog();
        if (success(response)) {
            EleUserInfo userInfo = response.getData();
            String SX_CARD_FLAG = userInfo.SX_CARD_FLAG;//是否签过线上无卡
            String POWERUSERTYPE = userInfo.POWERUSERTYPE;
            // SX_CARD_FLAG 02 sets result code 289 for the caller, and 01 with POWERUSERTYPE 00
            // opens EleSecondNoIntelligentActivity with this user info and 0. Every successful
            // response closes this page, including flag or type values that match no branch.
            if ("02".equals(SX_CARD_FLAG)) {
                setResult(289);
            } else if ("01".equals(SX_CARD_FLAG)) {
                if ("00".equals(POWERUSERTYPE)) {
                    EleSecondNoIntelligentActivity.startAc(this, userInfo, SX_CARD_FLAG, false, 0);
                } else if ("01".equals(POWERUSERTYPE)) {

                }
            }
            finish();
        }
    }

    /**
     * 新接口购电逻辑处理
     */
    private void skipCurrentVersionLogic() {
        // The query endpoint takes the plain account number and the province code converted with
        // TWO_CONVERT_FIVE, unlike the signing request, which gets the encoded number and the code
        // as received. The payable date, amount and user type are sent as empty strings.
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("PROVINCE_CODE", Province.provinceCodeConvert(provice_code, Province.ProvinceCodeConvertType.TWO_CONVERT_FIVE));
        paras.put("CUSTOME_ID", AtbashAndBas64cryptor.decrypt(custome_id));
        paras.put("PAYABLE_DATE", "");
        paras.put("PAYABLE_AMT", "");
        paras.put("POWERUSER_TYPE", "");
        commonHouseholdNumPayPre.getNewEleUserInfo("rest/consumeelectricity/querycustomermsg", paras);
    }

    @Override
    public void successNewEleUserInfoCallBack(EleNewUserInfoResponse response) {
        // The routing matches successEleUserInfo, but type 00 leads to toSkipDetailsPage with the
        // full response bean. finish still runs right after that activity is started.
        if (success(response)) {
            EleNewUserInfoResponseBean responseBean = response.getData();
            String SX_CARD_FLAG = responseBean.SX_CARD_FLAG;//是否签过线上无卡
            String POWERUSERTYPE = responseBean.POWERUSERTYPE;
            if ("02".equals(SX_CARD_FLAG)) {
                setResult(289);
            } else if ("01".equals(SX_CARD_FLAG)) {
                if ("00".equals(POWERUSERTYPE)) {
                    toSkipDetailsPage(responseBean);
                } else if ("01".equals(POWERUSERTYPE)) {

                }
            }
            finish();
        }
    }

    /**
     * 跳转下一页
     *
     * @param interFaceDatas 新接口返回的用户信息
     */
    private void toSkipDetailsPage(EleNewUserInfoResponseBean interFaceDatas) {
        // The next page receives the response bean under eleInfoNew and if_homepage set to false,
        // and is started with request code 456.
        Intent skipIntent = new Intent();
        skipIntent.setClass(this, EleSecondTotalBaseActivity.class);
        skipIntent.putExtra("eleInfoNew", interFaceDatas);
        skipIntent.putExtra("if_homepage", false);
        startActivityForResult(skipIntent, 456);
    }

    @Override
    public void failedNewEleUserInfoCallBack(ExceptionHandle.ResponeThrowable e) {
        // The new request path passes null here and reports its error through
        // successNewEleUserInfoCallBack, so only the old path's failure is toasted here.
        if (e != null) {
            alertToast(e.getMessage());
        }
    }
}
