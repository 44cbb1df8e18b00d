/*
 * Lets the user register a request for the invoice of an earlier electricity recharge by
 * confirming the contact phone, the ID type and number, and the unit where the invoice is
 * collected. initData copies the order details from the QueryBillMakeUpBean extra into string
 * fields and loads the ID type and collection unit lists from EleRechangeContent; setView then
 * fills the form from those fields. The two pickers change CERT_TYPE and DEPT_NO, and submit runs
 * checkInfo and sends the form through elecPre.billBakeUp2. The reply reaches submitResult via
 * billAskForSuccess, and the outcome is returned to the caller with result code 1006 and the
 * REGRST value.
 */
package cn.com.zalnevex.pay.business.lifepay.elec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.BillMakeUpBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.BillMakeUpResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.CredentialsBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryBillMakeUpBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.UnitAddressBean;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.lifepay.elec.view.IBillAskForView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.wheelviewutil.WheelViewUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票索取补登
 */

public class EleBillAskForActivity extends BaseActivity implements View.OnClickListener, IBillAskForView {

    private ElecPre elecPre;
    //控件
    private LinearLayout img_back, ll_credentials_type, ll_get_address;//证件类型、领取地址
    private TextView tv_title, tv_powerunit, tv_usernumber, tv_username, tv_useraddress, tv_rechange_money, tv_credentials_type, tv_get_address;
    private EditText et_phone_no, et_credentials_no;
    private Button btn_submit;
    //数据
    private Context mContext = this;
    private QueryBillMakeUpBean billMakeUpBean;
    /**
     * These fields hold the current form values. CERT_TYPE and DEPT_NO hold codes rather than
     * display text, and MOBILE and CERT_NO hold decoded text that checkInfo later overwrites with
     * what the user typed.
     */
    private String CUSTOME_ID, CUSTOME_NAME, USE_ADDR, AMOUNT, POWERCOMPANYNM, ORDNO, MOBILE, CERT_TYPE, CERT_NO, DEPT_NO,
            REG_NO;//证件类型、证件号码、领取地址
    //证件类型
    private List<CredentialsBean> list_credentials_type = new ArrayList<>();
    //领取地址
    private List<UnitAddressBean> list_get_addrass = new ArrayList<>();
    //证件类型,领取地址 展示
    private List<String> credentials_types = new ArrayList<>(), get_addrasses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_ele_bill_askfor);
        // initData must run first so the fields exist, and setView last, because it needs both the
        // fields and the views from initView.
        initData();
        initView();
        setListener();
        setView();
    }

    //初始化数据
    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // MOBILE and CERT_NO are decoded here so the form can show and edit them as plain
            // text; onClick encodes them again when submitting.
            billMakeUpBean = (QueryBillMakeUpBean) intent.getSerializableExtra("billMakeUpBean");
            CUSTOME_ID = billMakeUpBean.getCUSTOME_ID();
            CUSTOME_NAME = billMakeUpBean.getCUSTOME_NAME();
            USE_ADDR = billMakeUpBean.getUSE_ADDR();
            AMOUNT = billMakeUpBean.getAMOUNT();
            POWERCOMPANYNM = billMakeUpBean.getPOWERCOMPANYNM();
            ORDNO = billMakeUpBean.getORDNO();
            MOBILE = AtbashAndBas64cryptor.decrypt(billMakeUpBean.getMOBILE());
            CERT_TYPE = billMakeUpBean.getCERT_TYPE();
            CERT_NO = AtbashAndBas64cryptor.decrypt(billMakeUpBean.getCERT_NO());
            DEPT_NO = billMakeUpBean.getDEPT_NO();
            REG_NO = billMakeUpBean.getREG_NO();
        } else
            finish();
        // The bean lists and their display-string lists are read together by position. A picker
        // index taken from the string list is used to index the bean list, so both must have the
        // same order and length.
        list_credentials_type = EleRechangeContent.getCredentials();
        list_get_addrass = EleRechangeContent.getUnitAddress();
        get_addrasses = EleRechangeContent.getUnitAddressStringList(list_get_addrass);
        credentials_types = EleRechangeContent.getCredentialsStringList(list_credentials_type);
        elecPre = new ElecPre(this);
    }

    private void initView() {
        img_back = (LinearLayout) findViewById(R.id.img_back);
        ll_credentials_type = (LinearLayout) findViewById(R.id.ll_credentials_type);
        ll_get_address = (LinearLayout) findViewById(R.id.ll_get_address);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_powerunit = (TextView) findViewById(R.id.tv_powerunit);
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        tv_rechange_money = (TextView) findViewById(R.id.tv_rechange_money);
        tv_credentials_type = (TextView) findViewById(R.id.tv_credentials_type);
        tv_get_address = (TextView) findViewById(R.id.tv_get_address);
        et_phone_no = (EditText) findViewById(R.id.et_phone_no);
        et_credentials_no = (EditText) findViewById(R.id.et_credentials_no);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        ll_credentials_type.setOnClickListener(this);
        ll_get_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    //显示数据
    private void setView() {
        tv_title.setText("充值发票索取补登");
        tv_powerunit.setText(POWERCOMPANYNM);
        tv_usernumber.setText(CUSTOME_ID);
        tv_username.setText(CUSTOME_NAME);
        tv_useraddress.setText(USE_ADDR);
        tv_rechange_money.setText(MoneyUtil.getBalanceDisplay(AMOUNT, 2));
        if (!TextUtils.isEmpty(MOBILE))
            et_phone_no.setText(MOBILE);
        if (!TextUtils.isEmpty(CERT_TYPE)) {
            // Every entry is checked without stopping, so if several share the code, the last
            // one's text is shown. With no match, the label keeps its layout text while CERT_TYPE
            // still holds the code and passes checkInfo.
            for (int i = 0; i < list_credentials_type.size(); i++) {
                if (CERT_TYPE.equals(list_credentials_type.get(i).getCODE())) {
                    tv_credentials_type.setText(list_credentials_type.get(i).getCREDENTIALS_CONTENT());
                }
            }
        }
        if (!TextUtils.isEmpty(CERT_NO)) {
            et_credentials_no.setText(CERT_NO);
        }
        if (!TextUtils.isEmpty(DEPT_NO)) {
            // The loop stops at the first unit whose BUSINESS_CODE matches. As with the ID type,
            // an unmatched DEPT_NO leaves the label unchanged but still counts as filled.
            for (int i = 0; i < list_get_addrass.size(); i++) {
                if (DEPT_NO.equals(list_get_addrass.get(i).getBUSINESS_CODE())) {
                    tv_get_address.setText(list_get_addrass.get(i).getBUSINESS_ADDRESS());
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_credentials_type:
                // A picker opens only when there is something to choose, and choosing updates both
                // the label and the code field that is sent. For example, picking position 2
                // copies the third CredentialsBean's text and CODE.
                if (!CollectionUtils.isEmpty(credentials_types)) {
                    WheelViewUtil.alertBottomWheelOption(mContext, (ArrayList<String>) credentials_types, new WheelViewUtil.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            tv_credentials_type.setText(list_credentials_type.get(postion).getCREDENTIALS_CONTENT());
                            CERT_TYPE = list_credentials_type.get(postion).getCODE();
                        }
                    });
                } else
                    alertToast("证件类型数据源为空");
                break;
            case R.id.ll_get_address:
                if (!CollectionUtils.isEmpty(get_addrasses)) {
                    WheelViewUtil.alertBottomWheelOption(mContext, (ArrayList<String>) get_addrasses, new WheelViewUtil.OnWheelViewClick() {
                        @Override
                        public void onClick(View view, int postion) {
                            tv_get_address.setText(list_get_addrass.get(postion).getBUSINESS_ADDRESS());
                            DEPT_NO = list_get_addrass.get(postion).getBUSINESS_CODE();
                        }
                    });
                } else
                    alertToast("领取地址数据源为空");
                break;
            case R.id.btn_submit:
                // Nothing is sent unless checkInfo passes. The phone and ID number are encoded
                // just for the request, while the fields keep the plain text.
                if (checkInfo())
                    elecPre.billBakeUp2(ORDNO, REG_NO, AtbashAndBas64cryptor.encryptor(MOBILE), CERT_TYPE, AtbashAndBas64cryptor.encryptor(CERT_NO), DEPT_NO);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 检查非空
     */
    public Boolean checkInfo() {
        // The edited phone and ID number are read back into the fields first, so the request uses
        // what is on screen. Checks run in order, and the first failure shows its toast and
        // returns false: an empty phone, a phone whose first character is not 1 (13800000000
        // passes, 0591 fails), then a missing ID type, ID number or collection unit.
        MOBILE = et_phone_no.getText().toString();
        CERT_NO = et_credentials_no.getText().toString();

        if (TextUtils.isEmpty(MOBILE)) {
            alertToast("联系电话不能为空");
            return false;

        }
        if (!MOBILE.startsWith("1")) {
            alertToast("联系电话格式非法");
            return false;

        }
        if (TextUtils.isEmpty(CERT_TYPE)) {
            alertToast("证件类型不能为空");
            return false;

        }
        if (TextUtils.isEmpty(CERT_NO)) {
            alertToast("证件号码不能为空");
            return false;

        }
        if (TextUtils.isEmpty(DEPT_NO)) {
            alertToast("领取地点不能为空");
            return false;

        }
        return true;

    }

    /**
     * 提交返回结果
     */
    public void submitResult(final String REGRST, String reason) {
        // Both dialogs' listeners share one intent, which gets REGRST only when the user acts on
        // the dialog.
        final Intent intent = new Intent();
        // REGRST 1 reports success and, on OK, returns 1006 with REGRST and closes the page. 2
        // shows the failure reason and does the same when the dialog is dismissed. Any other value
        // shows nothing and leaves the page open.
        if ("1".equals(REGRST)) {
            showCustomDialog(this, "请前往选择的领取点领取发票", "确定", "", "补登成功", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {
                    intent.putExtra("REGRST", REGRST);
                    setResult(1006, intent);
                    finish();
                }

                @Override
                public void BtnCancleOnClickListener(View v) {

                }

                @Override
                public void dismiss() {

                }
            });
        } else if ("2".equals(REGRST)) {
            showCustomDialog(this, "失败原因:" + reason, "确定", "", "补登失败", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View v) {

                }

                @Override
                public void BtnCancleOnClickListener(View v) {

                }

                @Override
                public void dismiss() {
                    intent.putExtra("REGRST", REGRST);
                    setResult(1006, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void billAskForSuccess(BillMakeUpResponse response) {
        // Only a successful response reaches submitResult, with REGRST and the server's ERRORMSG
        // as the reason; otherwise the form stays open.
        if (success(response)) {
            BillMakeUpBean billMakeUpBean = response.getData();
            String order_number = billMakeUpBean.getREG_NO();
            String REGRST = billMakeUpBean.getREGRST();
            String reason = billMakeUpBean.getERRORMSG();
            submitResult(REGRST, reason);
        }
    }
}
