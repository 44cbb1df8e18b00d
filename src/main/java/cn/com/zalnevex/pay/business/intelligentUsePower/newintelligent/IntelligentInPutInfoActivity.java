/*
 * Lets a user bind an electricity account for the intelligent power service, either by typing the
 * area, account number, query password and SMS code, or by tapping one of the listed accounts.
 * Every request goes through IntelligentPre, and the answer comes back through the view callbacks
 * implemented here. Each callback reads a status code and then opens the next screen, shows a
 * dialog or sends a follow-up request. The chosen area code is stored as the tag of
 * add_account_area, and it decides which request is sent and which inputs are visible. The check
 * methods copy the inputs into fields just before a request, and the last tapped list row is kept
 * for later dialog callbacks.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.AuthRealNameInActivity;
import cn.com.zalnevex.pay.activity.forgetpassword.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.activity.h5.AllH5Activity;
import cn.com.zalnevex.pay.activity.user.realname.RealNameMainActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.adapter.QueryPowerListAdapter;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QueryPowerListResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.IUpLoad;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.PowerUserInfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.QueryPowerInfoFJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceMode;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.QueryPowerInfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.sh.UnauditdetailsSHResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk.Querypowerinfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.fjfk.IDCardShowAdapter;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.fjfk.IntelligentPaymentServiceForFJActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.IntelligentPre;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.zjfk.IntelligentauthFacePre;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.sh.IntelligentPaymentServiceForSHActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.sh.IntelligentPaymentStatusSHActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.IIntelligentInPutInfoView;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.fjfk.IIntellUpLoadView;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.CustomerValidateCardInfo;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.IntelligentPaymentServiceForZJ;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.RealNameAndFaceManager;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaListBean;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.SnackDialogManager;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.TimeCount;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import static cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor.encryptor;

/**
 * 功能：智能用电点击开通界面
 */
public class IntelligentInPutInfoActivity extends BaseActivity implements View.OnClickListener, IIntelligentInPutInfoView, IIntellUpLoadView, IUpLoad {


    /**
     * Created in initData. Every server call from this screen goes through it, and its results
     * come back through the callback methods of this activity.
     */
    private IntelligentPre intelligentPre;

    /**
     * SMS code, trimmed by chekcInfo. Unlike the account number and password, it is passed to
     * requests without going through encryptor.
     */
    private String addCount_msg;
    /**
     * Query password, refreshed by both chekcInfo and checkmsgInfo before a request uses it.
     */
    private String addCount_pwd;
    private String ADD_TYPE_2;
    /**
     * Starts as INTELLIGENTINPUT. The first tap on a row with flag 0 or 1 overwrites it with
     * INTELLIGENTHISTORYLIST, and nothing in this class sets it back.
     */
    private String REQ_TYPE_2;
    /**
     * Backing list given to the adapter at creation. Rows from the server reach the adapter
     * through reLoadData in QueryPowerListSuccess.
     */
    private List<QueryPowerBean> listpower = new ArrayList<QueryPowerBean>();
    private LinearLayout img_back;
    private TextView tv_title;
    private EditText add_account_number;
    private TextView forget_psw;
    private TextView tv_btn_sendmsg;
    private TextView add_account_area;
    private EditText add_account_password;
    private Button btn_confirm;
    private LinearLayout ll_pwd;
    private EditText et_checkmsg;
    private ListView lv_accountlist;
    private QueryPowerListAdapter adapter;
    /**
     * Last tapped list row. The dialog buttons in unauditdetails and unauditdetailsSH read its
     * area code and account number when they are pressed.
     */
    private QueryPowerBean item;
    /**
     * SIGN_APPLY_FLAG of the last tapped row, forwarded as the "flag" extra to the status screens.
     */
    private String flag;
    /**
     * Account number taken from the input box by chekcInfo, checkmsgInfo and the forget-password
     * click.
     */
    private String POWER_USER_ID;
    private String id_no;
    private TextView tv_list_title;
    /**
     * Created only when querypowerinfoFJ receives flag 7. It is dismissed when flag 3 or 4 arrives
     * and destroyed in onDestroy.
     */
    private SnackDialogManager snackDialogManger;
    private LinearLayout parent;
    private ImageView img_intell_alert;
    private LinearLayout linearlayout_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in a fixed order: initData builds the adapter that setView attaches, and
        // initView finds the views that setListener and setView then use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_self_telephone_reply_info);
        // Adds this screen to the shared ActivityList registry.
        ActivityList.activityList.add(this);
        initData();
        initView();
        setListener();
        setView();
    }

    private String AREA_CODE;

    private RadioGroup fjfk_type_rg;
    private LinearLayout fjfk_ll_type;
    private RadioButton fjfk_rb_account;
    private RadioButton fjfk_rb_id_card;

    /**
     * Id of the radio button currently selected, so choose can ignore a repeated event. It starts
     * on the account button, which matches the state clearContent restores.
     */
    private int witchRadioIsChecked = R.id.fjfk_rb_account;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the account list on every resume, so returning from a signing or status screen
        // shows fresh rows.
        intelligentPre.queryPowerList("1");
    }

    private void initData() {
        intelligentPre = new IntelligentPre(this);
        // Fixed add type that is sent with every addPowerInfo call from this screen.
        ADD_TYPE_2 = IntelligentContent.ADD_TYPE.INTELLIGENT;
        REQ_TYPE_2 = IntelligentContent.REQ_TYPE.INTELLIGENTINPUT;
        // The adapter wraps the initial empty list. Rows are replaced later through reLoadData.
        adapter = new QueryPowerListAdapter(this, listpower);
    }

    private void initView() {
        parent = findViewById(R.id.ll_parent);
        img_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        forget_psw = findViewById(R.id.forget_psw);
        tv_btn_sendmsg = findViewById(R.id.tv_btn_sendmsg);
        add_account_area = findViewById(R.id.add_account_area);
        add_account_number = findViewById(R.id.add_account_number);
        add_account_password = findViewById(R.id.add_account_password);
        et_checkmsg = findViewById(R.id.et_checkmsg);
        lv_accountlist = findViewById(R.id.lv_accountlist);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_list_title = findViewById(R.id.tv_list_title);
        img_intell_alert = findViewById(R.id.img_intell_alert);
        linearlayout_group = findViewById(R.id.linearlayout_group);
        //福建福卡
        fjfk_ll_type = findViewById(R.id.fjfk_ll_type);
        fjfk_type_rg = findViewById(R.id.fjfk_type_rg);
        ll_pwd = findViewById(R.id.ll_pwd);

        fjfk_rb_account = findViewById(R.id.fjfk_rb_account);
        fjfk_rb_id_card = findViewById(R.id.fjfk_rb_id_card);
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        forget_psw.setOnClickListener(this);
        tv_btn_sendmsg.setOnClickListener(this);
        add_account_area.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        img_intell_alert.setOnClickListener(this);
        //福建福卡
        fjfk_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // choose applies the visual and input changes for the new mode, and then the
                // analytics helper records the change.
                choose(checkedId);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    //请求上传人脸信息
    @Override
    public void upLoadFaceImages() {
        // A new IntelligentauthFacePre sends the face images each time. Its result arrives in
        // upLoadFaceImages(UpLoadFaceResp).
        new IntelligentauthFacePre(this).upLoadFaceImage();
    }

    //刷脸失败处理
    @Override
    public void authFaceFailed() {
        // Cancel only closes the dialog. The confirm button switches to bank-card verification.
        showCustomDialog(this, "刷脸失败，您还可以选择银行卡认证方式完成身份认证。", "银行卡认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
            @Override
            public void BtnCancleOnClickListener(View v) {

            }

            @Override
            public void BtnYesOnClickListener(View v) {
                // Removes the name-auth screen from the registry before the bank-card input screen
                // opens with the extras below.
                ActivityList.removeActivity(AuthRealNameInActivity.class);
                Intent intent = new Intent(IntelligentInPutInfoActivity.this, InputBankCardNumberActivity.class);
                intent.putExtra("BUS_TYPE", "01");
                intent.putExtra("goal", "SM");
                intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                startActivity(intent);

            }

            @Override
            public void dismiss() {

            }
        });
    }

    private void setView() {
        tv_title.setText("开通智能用电");

        lv_accountlist.setAdapter(adapter);
        // The tapped row is saved in item and flag, because later dialog callbacks act on it.
        lv_accountlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                item = (QueryPowerBean) adapter.getItem(position);
                flag = item.getSIGN_APPLY_FLAG();
                // Substring test against a pipe-separated list. For example, flag "4" gives
                // indexOf 2, so the status details of the application are fetched.
                if ("3|4|5".indexOf(item.getSIGN_APPLY_FLAG()) > -1) {
                    // Area 31102 uses the SH detail request. All other areas use the general one.
                    if (item.getAREA_CODE().equals("31102")) {
                        intelligentPre.unauditdetailsSH(item.getAREA_CODE(), item.getPOWER_USER_ID());
                    } else {

                        intelligentPre.unauditdetails(item.getAREA_CODE(), item.getPOWER_USER_ID());
                    }
                } else if ("0|1".indexOf(item.getSIGN_APPLY_FLAG()) > -1) {
                    REQ_TYPE_2 = IntelligentContent.REQ_TYPE.INTELLIGENTHISTORYLIST;
                    String area_CODE = item.getAREA_CODE();

                    if ("31102".equals(area_CODE)) {
                        // For area 31102, the account goes through encryptor and the password and
                        // code are sent as empty strings.
                        intelligentPre.querypowerinfoSh(item.getAREA_CODE(), encryptor(item.getPOWER_USER_ID()), "", "", REQ_TYPE_2);
                    } else if ("33101".equals(area_CODE)) {
                        // Area 33101 needs only the encrypted account and the area. The answer
                        // arrives in querypowerinfo.
                        intelligentPre.querypowerinfo(encryptor(item.getPOWER_USER_ID()), area_CODE);
                    } else if ("35101".equals(area_CODE)) {
                        // Area 35101 reuses REQ_TYPE_2 in the slot that the confirm button fills
                        // with a data source. The answer arrives in querypowerinfoFJ.
                        intelligentPre.querypowerinfofj(encryptor(item.getPOWER_USER_ID()), area_CODE, "", "", REQ_TYPE_2);
                    } else {
                        // All other areas go straight to addPowerInfo. The answer arrives in
                        // AddPowerInfoSuccess.
                        intelligentPre.addPowerInfo(item.getAREA_CODE(), encryptor(item.getPOWER_USER_ID()), "", "", ADD_TYPE_2, REQ_TYPE_2);
                    }

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Shows the query password as masked dots.
        add_account_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.img_intell_alert:
                // Shows a pop-up window anchored to the root layout that relates to the account
                // number field.
                ViewUtil.showPopWindowForAccount(parent, this, add_account_number);
                break;
            case R.id.forget_psw:
                Intent intent = new Intent(this, ForgetHouseholdPassword.class);
                // The account number is read untrimmed here, unlike in the check methods.
                POWER_USER_ID = add_account_number.getText().toString();
                String province = (String) add_account_area.getText();
                // The tag holds the area code set in onActivityResult. Before an area is picked it
                // is null, TextUtils.isEmpty treats null as empty, and the province extras are
                // left out.
                String tag = (String) add_account_area.getTag();

                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(tag)) {
                    intent.putExtra("Province", province);
                    intent.putExtra("ProvinceNumber", tag);
                }
                intent.putExtra("POWER_USER_ID", POWER_USER_ID);
                startActivity(intent);
                break;
            case R.id.tv_btn_sendmsg:
                // A code is requested only after checkmsgInfo accepts the account and, when it is
                // visible, the password. The mobile number is read from the MBLNO preference.
                if (checkmsgInfo()) {
                    intelligentPre.sendMsgCode("99", SharePreStore.get(this, "MBLNO"));
                }

                break;
            case R.id.btn_confirm:
                // chekcInfo fills POWER_USER_ID, addCount_pwd and addCount_msg, which the branches
                // below send.
                if (chekcInfo()) {
                    if (add_account_area.getTag().equals("33101")) {
                        // Area 33101 sends only the encrypted account. chekcInfo skips the
                        // password and SMS code checks for this area.
                        intelligentPre.querypowerinfo(encryptor(POWER_USER_ID), (String) add_account_area.getTag());
                    } else if (add_account_area.getTag().equals("35101")) {
                        // DATA_SOURCE defaults to "3" with an empty account and name. Account mode
                        // changes it to "1" and sends the encrypted account, with the encrypted
                        // password placed in the COMMUNITY_NAME slot.
                        String DATA_SOURCE = "3";
                        String POWER_USER_IDs = "";
                        String COMMUNITY_NAME = "";
                        if (fjfk_rb_account.isChecked()) {
                            DATA_SOURCE = "1";
                            POWER_USER_IDs = encryptor(POWER_USER_ID);
                            COMMUNITY_NAME = encryptor(addCount_pwd);
                        } else if (fjfk_rb_id_card.isChecked()) {
                            // ID card mode keeps the empty account and name. The server gets only
                            // the area, the SMS code and source "3".
                            DATA_SOURCE = "3";
                        }

                        intelligentPre.querypowerinfofj(POWER_USER_IDs, add_account_area.getTag().toString(), COMMUNITY_NAME, addCount_msg, DATA_SOURCE);

                    } else if (add_account_area.getTag().equals("31102")) {

                        // Area 31102 sends the encrypted account and password, the plain SMS code
                        // and request type "1".
                        intelligentPre.querypowerinfoSh(add_account_area.getTag().toString(), encryptor(POWER_USER_ID), encryptor(addCount_pwd), addCount_msg, "1");
                    } else {
                        // All other areas go through addPowerInfo with the add type fixed in
                        // initData and request type "1".
                        intelligentPre.addPowerInfo(add_account_area.getTag().toString(), encryptor(POWER_USER_ID), encryptor(addCount_pwd), addCount_msg, ADD_TYPE_2, "1");
                    }
                }

                break;
            case R.id.add_account_area:
                // The shared paras bundle is created on first use and reused after that.
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putString("EXTRA_TYPE", "SKIP_PROVICE_TYPE");
                paras.putString("from", "0");
                // The chosen area comes back through onActivityResult, which matches on the result
                // code, not on request code 17324.
                invokeActivity(ChooseEcProvinceActivity.class, "",
                        paras, 17324);

                break;
        }
        // Each click is reported to the analytics helper after it is handled, including clicks
        // that fail validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Validates the inputs before confirming. The account check comes first and its result is
     * returned, which skips the later checks. Any failure shows a toast and returns false.
     */
    public Boolean chekcInfo() {
        addCount_msg = et_checkmsg.getText().toString().trim();

        addCount_pwd = add_account_password.getText().toString().trim();
        POWER_USER_ID = add_account_number.getText().toString().trim();

        // StringUtils checks the account number against the chosen area code. It gets this
        // activity, and returns false when the account is rejected.
        if (!StringUtils.checkInputAccountCode((String) add_account_area.getTag(), POWER_USER_ID, this)) {
            return false;
        }
        // Area 33101 needs only a valid account. Other areas need an SMS code, and also a password
        // unless ID card mode is checked. For example, area 35101 in ID card mode with a code
        // filled in passes with an empty password.
        if (!"33101".equals(add_account_area.getTag())) {
            if (TextUtils.isEmpty(addCount_msg)) {
                alertToast("短信校验码不能为空");
                return false;
            } else if (!fjfk_rb_id_card.isChecked() && TextUtils.isEmpty(addCount_pwd)) {
                alertToast("查询密码不能为空");
                return false;
            }
        }
        return true;
    }

    @Override
    public void QueryPowerListSuccess(QueryPowerListResponse queryPowerListResponse) {
        // Only a successful response changes the list. The title line appears only when at least
        // one row comes back.
        if (success(queryPowerListResponse)) {
            listpower = ((QueryPowerListBean) queryPowerListResponse.getData()).getREC();
            if (listpower.size() > 0) {
                tv_list_title.setText("您还可以开通或设置以下地址的智能用电");
                tv_list_title.setVisibility(View.VISIBLE);
            }
            adapter.reLoadData(((QueryPowerListBean) queryPowerListResponse.getData()).getREC(), true);
        }
    }

    @Override
    public void AddPowerInfoSuccess(ApiResponse<AddPowerInfoBean> addPowerInfoBean) {
        // SIGN_FLAG "01" and "02" both open IntelligentPaymentServiceActivity with the response
        // data. "03" shows a notice. An empty flag or any other value does nothing.
        if (success(addPowerInfoBean)) {
            AddPowerInfoBean data = addPowerInfoBean.getData();
            String SIGN_FLAG = data.getSIGN_FLAG();
            if (!TextUtils.isEmpty(SIGN_FLAG)) {
                if ("01".equals(SIGN_FLAG)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    intent.setClass(this, IntelligentPaymentServiceActivity.class);
                    startActivity(intent);
                } else if ("02".equals(SIGN_FLAG)) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    intent.setClass(this, IntelligentPaymentServiceActivity.class);
                    startActivity(intent);
                } else if ("03".equals(SIGN_FLAG)) {
                    showCustomDialog(this, "该户号不满足开通智能用电服务的条件", "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                }
            }
        }
    }


    @Override
    public void getMsgSuccess(SendCodeResponse sendCodeResponse) {
        // The countdown covers 60000 ms in steps of 1000 ms, which gives 60 ticks on the send
        // button and matches the one-minute hint.
        TimeCount timecount = new TimeCount(tv_btn_sendmsg, 60000, 1000);
        timecount.start();
        alertToast("校验码发送成功，请在1分钟内输入");

    }


    /**
     * Errors are ignored here, so the screen stays as it is.
     */
    @Override
    public void onError() {

    }

    @Override
    public void unauditdetails(ApiResponse<UnauditdetailsResp> unauditdetailsRespApiResponse) {
        if (success(unauditdetailsRespApiResponse)) {
            if ("02".equals(unauditdetailsRespApiResponse.getData().getSIGN_APPLY_FLAG())) {
                showCustomDialog(this, "您的申请已处理成功", "去查看", "", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void BtnYesOnClickListener(View v) {

                        // Re-queries the saved row with request type "2" and no password or code.
                        // The answer arrives in AddPowerInfoSuccess.
                        intelligentPre.addPowerInfo(item.getAREA_CODE(), encryptor(item.getPOWER_USER_ID()), "", "", ADD_TYPE_2, "2");
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else if ("06|07".indexOf(unauditdetailsRespApiResponse.getData().getSIGN_APPLY_FLAG()) > -1) {
                showCustomDialog(this, "您的申请未处理成功，您可重新申请", "立即申请", "查看详情", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View v) {
                        // The dialog's second button ("查看详情") opens the status screen with the
                        // details and the row flag.
                        Intent intent = new Intent();
                        intent.putExtra("data", unauditdetailsRespApiResponse.getData());
                        intent.putExtra("flag", flag + "");
                        intent.setClass(IntelligentInPutInfoActivity.this, IntelligentPaymentStatusActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void BtnYesOnClickListener(View v) {
                        intelligentPre.addPowerInfo(item.getAREA_CODE(), encryptor(item.getPOWER_USER_ID()), "", "", ADD_TYPE_2, "2");
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else if ("04|05".indexOf(unauditdetailsRespApiResponse.getData().getSIGN_APPLY_FLAG()) > -1) {
                Intent intent = new Intent();
                intent.putExtra("data", unauditdetailsRespApiResponse.getData());
                intent.putExtra("flag", flag + "");
                intent.setClass(IntelligentInPutInfoActivity.this, IntelligentPaymentStatusActivity.class);
                startActivity(intent);
            } else if ("08".equals(unauditdetailsRespApiResponse.getData().getSIGN_APPLY_FLAG())) {
                Intent intent = new Intent();
                intent.putExtra("data", unauditdetailsRespApiResponse.getData());
                // Status "08" always sends flag "5", whatever flag the tapped row had.
                intent.putExtra("flag", "5");
                intent.setClass(IntelligentInPutInfoActivity.this, IntelligentPaymentStatusActivity.class);
                startActivity(intent);
            }
        }
    }


    @Override
    public void unauditdetailsSH(ApiResponse<UnauditdetailsSHResp> unauditdetailsSHRespApiResponse) {
        if (success(unauditdetailsSHRespApiResponse)) {
            String SIGN_APPLY_FLAG = unauditdetailsSHRespApiResponse.getData().getSIGN_APPLY_FLAG();
            if ("02".equals(SIGN_APPLY_FLAG)) {
                showCustomDialog(this, "您的申请已处理成功", "去查看", "", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View inflate) {

                    }

                    @Override
                    public void BtnYesOnClickListener(View inflate) {

                        // Re-queries the saved row with request type "2". The answer comes back
                        // through querypowerinfoSH.
                        intelligentPre.querypowerinfoSh(item.getAREA_CODE(), encryptor(item.getPOWER_USER_ID()), "", "", "2");
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else if ("06|07".indexOf(SIGN_APPLY_FLAG) > -1) {
                showCustomDialog(this, "您的申请未处理成功，您可重新申请", "立即申请", "查看详情", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("data", unauditdetailsSHRespApiResponse.getData());
                        intent.putExtra("flag", flag + "");
                        intent.setClass(IntelligentInPutInfoActivity.this, IntelligentPaymentStatusSHActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void BtnYesOnClickListener(View v) {
                        intelligentPre.querypowerinfoSh(item.getAREA_CODE(), encryptor(item.getPOWER_USER_ID()), "", "", "2");
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else if ("04|05|08".indexOf(SIGN_APPLY_FLAG) > -1) {
                Intent intent = new Intent();
                intent.putExtra("data", unauditdetailsSHRespApiResponse.getData());
                intent.putExtra("flag", flag + "");
                intent.setClass(IntelligentInPutInfoActivity.this, IntelligentPaymentStatusSHActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void upLoadFaceImages(UpLoadFaceResp resp) {
        if (success(resp)) {
            UpLoadFaceMode data = resp.getData();
            if (data != null) {
                String status = data.getSTATUS();// STATUS	String	回执状态（0：成功，1：失败）
                if (!"0".equals(status)) {
                    if ("1".equals(status)) {
                        String fail_NUMBER = data.getFAIL_NUMBER();
                        if (!TextUtils.isEmpty(fail_NUMBER)) {
                            // For example, FAIL_NUMBER "4" is more than 3 and offers bank-card
                            // verification, while "3" shows the message with a single OK button.
                            int times = Integer.parseInt(fail_NUMBER);
                            if (times > 3) {
                                showCustomDialog(this, data.getMSG(), "银行卡认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                                    @Override
                                    public void BtnCancleOnClickListener(View v) {

                                    }

                                    @Override
                                    public void BtnYesOnClickListener(View v) {
                                        // Same bank-card route as authFaceFailed.
                                        ActivityList.removeActivity(AuthRealNameInActivity.class);
                                        Intent intent = new Intent(IntelligentInPutInfoActivity.this, InputBankCardNumberActivity.class);
                                        intent.putExtra("BUS_TYPE", "01");
                                        intent.putExtra("goal", "SM");
                                        intent.putExtra("AGREEMENT_SOURCE_TYPE", "01");
                                        startActivity(intent);

                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                            } else if (times <= 3) {
                                showCustomDialog(this, data.getMSG(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void querypowerinfo(ApiResponse<Querypowerinfo> querypowerinfo) {

        if (success(querypowerinfo)) {
            Querypowerinfo data = querypowerinfo.getData();
            if (data != null) {
                String RETURN_CODE = data.getRETURN_CODE();
                if (!TextUtils.isEmpty(RETURN_CODE)) {
                    if ("01".equals(RETURN_CODE)) {//标识可以正常实名刷脸
                        // Opens IntelligentPaymentServiceForZJ with the full response through
                        // intentTo.
                        intentTo(data);
                    } else if ("02".equals(RETURN_CODE)) {//标识有过实名及刷脸，需要重新认证
                        showCustomDialog(this, data.getFAILE_REASON(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View v) {
                                if (paras == null) {
                                    paras = new Bundle();
                                }
                                paras.putBoolean("ZJFK", true);
                                // Marks the bundle with ZJFK so the auth screen can tell where it
                                // was opened from. Request code 1314.
                                invokeActivity(AuthRealNameInActivity.class, "", paras, 1314);
                            }

                            @Override
                            public void dismiss() {

                            }
                        });//去认证：走实名认证和刷脸
                    } else if ("03".equals(RETURN_CODE)) {//标识此用户之前没有实名，并未实名认证
                        // Opens real-name verification with request code 2 and the shared bundle,
                        // which may still be null at this point.
                        invokeActivity(RealNameMainActivity.class, null, paras, 2);
                    } else if ("04".equals(RETURN_CODE)) {//标识查询过该用户，但是还未刷过脸
                        //智能支付
                        intentTo(data);
                    } else if ("05".equals(RETURN_CODE) || "06".equals(RETURN_CODE) || "11".equals(RETURN_CODE)) {//手机号未实名认证，请重新认证、标识支付宝实名认证的用户与平台的实名认证关联不上、标识支付宝实名认证的用户与中金实名认证的用户关联不上
                        showCustomDialog(this, data.getFAILE_REASON(), "确定", "", "", new PrompfDialog.UpdateOnclickListener() {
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
                    } else if ("07".equals(RETURN_CODE)) {//标识此用户在支付宝平台重新实名过的情况下，进行一次身份变更校验，用户清楚本次操作，可以点击“去实名”进行实名
                        showCustomDialog(this, data.getFAILE_REASON(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View v) {
                                // Passes true to authRealName. The "09" case below passes false.
                                RealNameAndFaceManager.getInstance(IntelligentInPutInfoActivity.this).authRealName(paras, true);

                            }

                            @Override
                            public void dismiss() {

                            }
                        });//去实名
                    } else if ("08".equals(RETURN_CODE)) {//标识此用户已经通过支付宝实名认证，请刷脸确认
                        // Face verification receives this activity. It implements IUpLoad, so
                        // upLoadFaceImages and authFaceFailed are the callbacks available to it.
                        RealNameAndFaceManager.getInstance(this).authFace(IntelligentInPutInfoActivity.this);

                    } else if ("09".equals(RETURN_CODE)) {//标识此用户在支付宝平台重新实名过的情况下，进行一次身份变更校验，用户清楚本次操作，可以点击“直接去实名”进行实名
                        showCustomDialog(this, data.getFAILE_REASON(), "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void BtnCancleOnClickListener(View v) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View v) {
                                RealNameAndFaceManager.getInstance(IntelligentInPutInfoActivity.this).authRealName(paras, false);

                            }

                            @Override
                            public void dismiss() {

                            }
                        });//直接去实名
                    } else if ("20".equals(RETURN_CODE)) {//需要进行绑卡校验
                        Intent intent = new Intent();
                        intent.setClass(this, CustomerValidateCardInfo.class);
                        // The bank-card validation screen gets the account holder's name and the
                        // account id from the response.
                        intent.putExtra("customerName", data.getPOWER_USER_NAME());
                        intent.putExtra("powerUserID", data.getPOWER_USER_ID());
                        startActivity(intent);
                    }else if ("21".equals(RETURN_CODE)){
                        // Code "21" only shows a toast, using the context inherited from
                        // BaseActivity.
                        Toast.makeText(context, "尊敬的客户，请至电力营业厅咨询并维护户主相关信息后进行智能交费签约。", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    //福建福卡
    @Override
    public void querypowerinfoFJ(ApiResponse<QueryPowerInfoFJ> queryPowerInfoFJBeanApiResponse) {
        // Routes on SIGN_APPLY_FLAG after a 35101 query. "0" and "1" lead to real-name
        // verification, "3" and "4" open the signing screen, "7" lists accounts to pick from, and
        // "2", "5", "6", "8" and "9" show the reason text.
        if (success(queryPowerInfoFJBeanApiResponse)) {
            QueryPowerInfoFJ data = queryPowerInfoFJBeanApiResponse.getData();
            String SIGN_APPLY_FLAG = data.getSIGN_APPLY_FLAG();
            if ("0".equals(SIGN_APPLY_FLAG)) {
                showCustomDialog(this, "您还未进行实名认证，请进行实名认证后才可开通智能用电", "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }

                    @Override
                    public void BtnYesOnClickListener(View v) {
                        Intent intent = new Intent();
                        intent.setClass(IntelligentInPutInfoActivity.this, RealNameMainActivity.class);
                        // Real-name verification is started for result with request code 2. This
                        // screen only reacts to the province result code, so the return changes
                        // nothing here.
                        startActivityForResult(intent, 2);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else if ("1".equals(SIGN_APPLY_FLAG)) {
                Intent intent = new Intent();
                intent.setClass(IntelligentInPutInfoActivity.this, RealNameMainActivity.class);
                startActivityForResult(intent, 2);

            } else if ("2".equals(SIGN_APPLY_FLAG)) {
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            } else if ("3".equals(SIGN_APPLY_FLAG)) {
                // Closes the account picker left from a flag-7 reply before the signing screen
                // opens.
                if (null != snackDialogManger && snackDialogManger.isShow()) {
                    snackDialogManger.dismiss();
                }
                IntelligentPaymentServiceForFJActivity.startActivity(this, data);
            } else if ("4".equals(SIGN_APPLY_FLAG)) {
                if (null != snackDialogManger && snackDialogManger.isShow()) {
                    snackDialogManger.dismiss();
                }
                IntelligentPaymentServiceForFJActivity.startActivity(this, data);
            } else if ("5".equals(SIGN_APPLY_FLAG)) {
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            } else if ("6".equals(SIGN_APPLY_FLAG)) {
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            } else if ("7".equals(SIGN_APPLY_FLAG)) {
                List<PowerUserInfo> powerUserInfo = data.getPOWER_USER_INFO();
                if (null != powerUserInfo && powerUserInfo.size() > 0) {
                    // Builds a bottom picker over the returned accounts. An empty or null list
                    // shows nothing.
                    snackDialogManger = SnackDialogManager.make(this, new IDCardShowAdapter(this, powerUserInfo), new SnackDialogManager.SnackCallBackListner() {
                        @Override
                        public void callBack(AdapterView<?> parent, View view, int position, long id) {
                            // Re-queries the picked account with data source "2". The reply comes
                            // back to this same method, where flag 3 or 4 closes the picker.
                            intelligentPre.querypowerinfofj(encryptor(powerUserInfo.get(position).getPOWER_USER_ID()), powerUserInfo.get(position).getAREA_CODE(), "", "", "2");
                        }
                    });
                    snackDialogManger.show();
                }
            } else if ("8".equals(SIGN_APPLY_FLAG)) {
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            } else if ("9".equals(SIGN_APPLY_FLAG)) {
                showTip(data.getFAILE_REASON(), "确定", "", "提示");
            }
        }
    }

    /**
     * Opens the ZJ signing screen with the query response in the "data" extra.
     */
    private void intentTo(Querypowerinfo querypowerinfo) {
        Intent intent = new Intent();
        intent.putExtra("data", querypowerinfo);
        intent.setClass(this, IntelligentPaymentServiceForZJ.class);
        startActivity(intent);
    }

    @Override
    public void querypowerinfoSH(ApiResponse<QueryPowerInfoResp> queryPowerInfoRespApiResponse) {
        if (success(queryPowerInfoRespApiResponse)) {
            QueryPowerInfoResp data = queryPowerInfoRespApiResponse.getData();
            String SIGN_APPLY_FLAG = data.getSIGN_APPLY_FLAG();
            if ("2".equals(SIGN_APPLY_FLAG) || "3".equals(SIGN_APPLY_FLAG)) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                intent.setClass(IntelligentInPutInfoActivity.this, IntelligentPaymentServiceForSHActivity.class);
                startActivity(intent);
            } else if ("0".equals(SIGN_APPLY_FLAG) || "1".equals(SIGN_APPLY_FLAG) || "7".equals(SIGN_APPLY_FLAG)) {
                String AUTH_URL = data.getAUTH_URL();
                Intent intent = new Intent();
                intent.setClass(getContext(), AllH5Activity.class);
                // The web view is opened with a title bar, an empty title and the all-credentials
                // flag set to true.
                intent.putExtra("URL", AUTH_URL);
                intent.putExtra("BOOLEAN_TITLE", true);
                intent.putExtra("TITLE_NAME", "");
                intent.putExtra("BOOLEAN_ALL_CREDENTIALS", true);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(SIGN_APPLY_FLAG) && "4|5|6".indexOf(SIGN_APPLY_FLAG) > -1) {
                // Details are requested with the area and account from the response, not from the
                // tapped row.
                intelligentPre.unauditdetailsSH(data.getAREA_CODE(), data.getPOWER_USER_ID());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择省份后返回
        if (resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {
            String province = data.getStringExtra("Province");
            String ProvinceNumber = data.getStringExtra("ProvinceNumber");
            add_account_area.setText(province);
            add_account_area.setTag(ProvinceNumber);
            // Area 33101 hides both the input group and the type selector, since that area needs
            // no password or code. Area 35101 shows both. Other areas show the group and the
            // password row.
            if (ProvinceNumber.equals("33101")) {
                linearlayout_group.setVisibility(View.GONE);
                fjfk_ll_type.setVisibility(View.GONE);
            } else if (ProvinceNumber.equals("35101")) {
                fjfk_ll_type.setVisibility(View.VISIBLE);
                linearlayout_group.setVisibility(View.VISIBLE);
            } else {
                fjfk_ll_type.setVisibility(View.GONE);
                linearlayout_group.setVisibility(View.VISIBLE);
                ll_pwd.setVisibility(View.VISIBLE);
            }
            // Resetting the inputs also sets account mode back, which fires the radio listener and
            // so calls choose.
            clearContent();
        }
    }

    private void clearContent() {
        add_account_number.setText("");
        add_account_password.setText("");
        et_checkmsg.setText("");
        // This calls choose only when ID card mode was selected. Otherwise choose returns early
        // because witchRadioIsChecked already matches.
        fjfk_rb_account.setChecked(true);
    }

    /**
     * Switches between account and ID card modes. It returns early when the id matches the saved
     * one, so the account box is not cleared twice.
     */
    private void choose(int radioIndex) {
        if (radioIndex == witchRadioIsChecked) {
            return;
        }
        witchRadioIsChecked = radioIndex;
        // Every radio child is set to #4A90E2, then the selected one is set to white.
        for (int i = 0; i < fjfk_type_rg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) fjfk_type_rg.getChildAt(i);
            rb.setTextColor(Color.parseColor("#4A90E2"));
            if (radioIndex == rb.getId()) {
                rb.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        if (radioIndex == R.id.fjfk_rb_account) {
            // Account mode shows the password row, clears the account box and lets it be edited
            // again.
            ll_pwd.setVisibility(View.VISIBLE);
            add_account_number.setText("");
            changeEditor(true);
        } else if (radioIndex == R.id.fjfk_rb_id_card) {
            // An RELFLG of "1" or "9" means the user is asked to verify first. Both dialog buttons
            // move the selection back to account mode.
            String relFlag = SharePreStore.get(context, "RELFLG");
            if ("1".equals(relFlag) || "9".equals(relFlag)) {
                showCustomDialog(IntelligentInPutInfoActivity.this, "您还未进行实名认证，请进行实名认证后才可开通智能用电", "去认证", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View v) {
                        fjfk_rb_account.setChecked(true);
                    }

                    @Override
                    public void BtnYesOnClickListener(View v) {
                        fjfk_rb_account.setChecked(true);
                        Intent intent = new Intent();
                        intent.setClass(IntelligentInPutInfoActivity.this, RealNameMainActivity.class);
                        startActivityForResult(intent, 2);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
            } else {
                // With verified status, the stored ID_NO fills the account box, the password row
                // is hidden and the box is locked.
                String idNo = SharePreStore.get(this, "ID_NO");
                add_account_number.setText(idNo);
                ll_pwd.setVisibility(View.GONE);
                changeEditor(false);
            }
        }
    }

    /**
     * Turning off both focus flags stops typing in the account box without disabling the view.
     */
    private void changeEditor(boolean isEabled) {
        if (isEabled) {
            add_account_number.setFocusable(true);
            add_account_number.setFocusableInTouchMode(true);
        } else {
            add_account_number.setFocusable(false);
            add_account_number.setFocusableInTouchMode(false);
        }
    }

    /**
     * Shows a dialog with the given texts and handlers that do nothing. Used for the FJ failure
     * reasons.
     */
    private void showTip(String FAILE_REASON, String YES, String NO, String title) {
        showCustomDialog(this, FAILE_REASON, YES, NO, title, new PrompfDialog.UpdateOnclickListener() {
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
    }

    @Override
    protected void onDestroy() {
        // Releases the account picker before the activity goes away.
        if (null != snackDialogManger) {
            snackDialogManger.destroyDialog();
            snackDialogManger = null;
        }
        super.onDestroy();
    }


    /**
     * Area list replies are not used on this screen.
     */
    @Override
    public void qfeeControleArea(ApiResponse<QfeeControleAreaListBean> qfeeControleAreaListBeanApiResponse) {

    }

    /**
     * Validation before sending an SMS code. The account check comes first, and the password is
     * required only while its row is visible, so ID card mode skips it. The SMS field is not read.
     */
    public Boolean checkmsgInfo() {
        addCount_pwd = add_account_password.getText().toString().trim();
        POWER_USER_ID = add_account_number.getText().toString().trim();
        if (!StringUtils.checkInputAccountCode((String) add_account_area.getTag(), POWER_USER_ID, this)) {
            return false;
        } else if (TextUtils.isEmpty(addCount_pwd) && ll_pwd.getVisibility() == View.VISIBLE) {
            alertToast("查询密码不能为空");
            return false;
        }
        return true;

    }
}
