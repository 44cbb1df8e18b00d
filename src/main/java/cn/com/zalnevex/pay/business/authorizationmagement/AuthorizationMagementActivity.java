/*
 * Screen for creating, editing or clearing the sharing authorization of another user, chosen by
 * the ACTINTYPE intent extra: "00" edits an existing record passed as a ShareManageModel, "01"
 * opens a blank form for a new one. The public string fields hold the request parameters; the
 * buttons, switches and date pickers fill them, and every submit sends them to
 * AuthorizationMagementPre.shareInviting with a TYPE code. The presenter reports back through
 * shareInvitingSuccess and sendMsgCodeSuccess. The rental date area and its checks apply only for
 * province code 35101 or 35. A contact picker can fill the name and phone fields, and a 60-second
 * countdown blocks repeated code sending.
 */
package cn.com.zalnevex.pay.business.authorizationmagement;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareInvitingModel;
import cn.com.zalnevex.pay.business.authorizationmagement.model.ShareManageModel;
import cn.com.zalnevex.pay.business.authorizationmagement.presenter.AuthorizationMagementPre;
import cn.com.zalnevex.pay.business.authorizationmagement.view.ISendMsgCodeView;
import cn.com.zalnevex.pay.business.authorizationmagement.view.IShareInvitingView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.calendarutil.CalendarDay;
import cn.com.zalnevex.pay.utils.calendarutil.MaterialCalendarUtil;
import cn.com.zalnevex.pay.utils.calendarutil.MaterialCalendarView;
import cn.com.zalnevex.pay.utils.calendarutil.OnCancledListener;
import cn.com.zalnevex.pay.utils.calendarutil.OnDateSelectedListener;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.util.Calendar;

/**
 * 授权管理修改界面
 */
public class AuthorizationMagementActivity extends BaseActivity implements View.OnClickListener,
        IShareInvitingView,
        ISendMsgCodeView {

    //业务请求参数
    public String PROVINCE_CODE;
    /**
     * In edit mode these come from the model; checkDataIsEmpty overwrites them from the date text
     * views, but only for province code 35101 or 35, so for other provinces they keep whatever the
     * intent gave, possibly null.
     */
    public String RENT_BEGIN_TIME;
    public String RENT_END_TIME;
    /**
     * Starts empty and only checkInput fills it, so edit and clear requests send an empty code
     * unless a new-authorization attempt ran first in the same screen.
     */
    public String CHECK_CODE = "";
    public String SHARED_MOBILE;
    public String SHARED_NAME;
    /**
     * Set to "01" by showDredgeViews and to "" by showReviseViews, which replaces the value read
     * from the model in edit mode.
     */
    public String ROLE;
    public String SHARE_INFO_ID;
    /**
     * Uses "00" for granted and "01" for not granted, kept in step with selector_zd by
     * imgSelectChanged and showDredgeImageSelect; IS_AUTHORIZE_INVOICE follows selector_fp the
     * same way.
     */
    public String IS_AUTHORIZE_BILL;
    public String IS_AUTHORIZE_INVOICE;
    /**
     * Each submit button sets this just before its request: "01" new, "02" edit, "03" clear.
     * shareInvitingSuccess reads it again to pick the outcome, so it must still hold the value of
     * the request being answered.
     */
    public String TYPE;
    /**
     * Only read from the intent and passed through unchanged as the first argument of every
     * shareInviting call.
     */
    private String POWER_USER_ID;
    //页面跳转参数
    public String ACTINTYPE;

    /**
     * Present only when ACTINTYPE is "00" and the caller put a ShareManageModel extra; it seeds
     * the fields in initData.
     */
    public ShareManageModel shareManageModel;

    //-----------------------信息修改主Layout------------------
    //授权编辑部分
    private LinearLayout ll_edit_button;
    //新授权部分
    private LinearLayout ll_author;

    private LinearLayout img_back;
    private TextView tv_title;
    private TextView tv_df_tips;
    private LinearLayout ll_author_data;

    //显示部分  编辑授权使用
    private TextView tv_username;
    private TextView tv_phone_num;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private ImageView iv_open_selector_zd;
    private ImageView iv_open_selector_fp;

    private Button btn_sure_edit;
    private Button btn_clear_info;


    //新授权界面使用
    private ImageView iv_user_list;
    public EditText et_username;
    public EditText et_phone_num;
    private TextView tv_send_msg;
    private Button btn_sure;

    private LinearLayout ll_send_msg;
    private EditText et_msg_code;

    /**
     * Both switches start on; setView and showPageInfo switch them off only when the matching flag
     * is exactly "01".
     */
    private boolean selector_zd = true;
    private boolean selector_fp = true;
    public AuthorizationMagementPre pre;
    /**
     * Created in initData and cancelled in onDestroy, so it must exist before the screen can be
     * destroyed.
     */
    TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen in a shared static list; this class never removes it.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_authorization_magement);
        // The order matters: initData fills the fields and ACTINTYPE, initView binds the views,
        // and setView needs both to pick the layout and draw the switches.
        initData();
        initView();
        setListener();
        setView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish do not write to tv_send_msg after the screen
        // is gone.
        time.cancel();
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null == intent) {
            // finish() does not end this method, so the presenter and timer below are still
            // created when there is no intent.
            finish();
        } else {
            ACTINTYPE = intent.getStringExtra("ACTINTYPE");
            POWER_USER_ID = intent.getStringExtra("POWER_USER_ID");
            PROVINCE_CODE = intent.getStringExtra("PROVINCE_CODE");
            // Only "00" reads more data; with "01" the form stays blank, and setView later
            // switches on the same string.
            switch (ACTINTYPE) {
                case "00":
                    shareManageModel = (ShareManageModel) intent.getSerializableExtra("ShareManageModel");
                    if (shareManageModel != null) {
                        // The model's province code replaces the one from the intent, so the
                        // province checks in edit mode use the record's province.
                        PROVINCE_CODE = shareManageModel.getPROVINCE_CODE();
                        ROLE = shareManageModel.getROLE();
                        SHARED_NAME = shareManageModel.getSHARED_NAME();
                        SHARED_MOBILE = shareManageModel.getSHARED_MOBILE();
                        RENT_BEGIN_TIME = shareManageModel.getRENT_BEGIN_TIME();
                        RENT_END_TIME = shareManageModel.getRENT_END_TIME();
                        IS_AUTHORIZE_INVOICE = shareManageModel.getIS_AUTHORIZE_INVOICE();
                        IS_AUTHORIZE_BILL = shareManageModel.getIS_AUTHORIZE_BILL();
                        SHARE_INFO_ID = shareManageModel.getSHARE_INFO_ID();
                    }
                    break;
                case "01":
                    break;
            }
        }
        // The presenter calls back into this screen through the two view interfaces it implements.
        pre = new AuthorizationMagementPre(this);
        // Counts down 60 seconds, ticking once per second; sendMsgCodeSuccess starts it.
        time = new TimeCount(60000, 1000);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        ll_send_msg = findViewById(R.id.ll_send_msg);
        ll_edit_button = findViewById(R.id.ll_edit_button);
        ll_author = findViewById(R.id.ll_author);
        tv_username = findViewById(R.id.tv_username);
        tv_phone_num = findViewById(R.id.tv_phone_num);
        tv_send_msg = findViewById(R.id.tv_send_msg);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_title = findViewById(R.id.tv_title);
        et_msg_code = findViewById(R.id.et_msg_code);
        iv_open_selector_zd = findViewById(R.id.iv_open_selector_zd);
        iv_open_selector_fp = findViewById(R.id.iv_open_selector_fp);
        btn_sure_edit = findViewById(R.id.btn_sure_edit);
        btn_clear_info = findViewById(R.id.btn_clear_info);
        btn_sure = findViewById(R.id.btn_sure);
        tv_df_tips = findViewById(R.id.tv_df_tips);
        ll_author_data = findViewById(R.id.ll_author_data);
        iv_user_list = findViewById(R.id.iv_user_list);
        et_username = findViewById(R.id.et_username);
        et_phone_num = findViewById(R.id.et_phone_num);


    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        iv_open_selector_zd.setOnClickListener(this);
        iv_open_selector_fp.setOnClickListener(this);
        btn_sure_edit.setOnClickListener(this);
        btn_clear_info.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        iv_user_list.setOnClickListener(this);
    }

    private void setView() {
        tv_title.setText("授权管理");
        // Turns the two "00"/"01" flags into the switch booleans before either layout is drawn;
        // empty or unknown values leave the default true.
        if (!TextUtils.isEmpty(IS_AUTHORIZE_INVOICE)) {
            if ("00".equals(IS_AUTHORIZE_INVOICE)) {
                selector_fp = true;
            } else if ("01".equals(IS_AUTHORIZE_INVOICE)) {
                selector_fp = false;
            }
        }
        if (!TextUtils.isEmpty(IS_AUTHORIZE_BILL)) {
            if ("00".equals(IS_AUTHORIZE_BILL)) {
                selector_zd = true;
            } else if ("01".equals(IS_AUTHORIZE_BILL)) {
                selector_zd = false;
            }
        }
        // "00" shows the edit layout filled from the model, "01" the empty new form; any other
        // value keeps the default view state.
        switch (ACTINTYPE) {
            case "00":
                showReviseViews();
                break;
            case "01":
                showDredgeViews();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The end date can only be picked once a start date exists, because picking a start
            // date also pre-fills the end date.
            case R.id.tv_end_time:
                if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                    alertToast("需填写开始日期");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens the date dialog with the last argument false, while the start picker
                // passes true; the shared materialCalendarUtil field lets both callbacks close the
                // dialog.
                materialCalendarUtil = MaterialCalendarUtil.getInstance(this, new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                        if (date == null) {
                            alertToast("请选择日期");
                            return;
                        }
                        int year = date.getYear();
                        int month = date.getMonth();
                        int day = date.getDay();
                        // Adds 1 to the month, so the calendar month counts from zero, and pads
                        // month and day to two digits: month 2 and day 7 give "-03-07".
                        tv_end_time.setText(year + "-" +
                                ((month + 1) <= 9 ? ("0" + (month + 1)) : (month + 1)) + "-" +
                                (day <= 9 ? ("0" + day) : day));
                        materialCalendarUtil.cancleDialog();
                    }
                }, new OnCancledListener() {
                    @Override
                    public void onCancled() {
                        materialCalendarUtil.cancleDialog();
                    }
                }, false);

                break;
            case R.id.tv_start_time:
                materialCalendarUtil = MaterialCalendarUtil.getInstance(this, new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                        if (date == null) {
                            alertToast("请选择日期");
                            return;
                        }
                        int year = date.getYear();
                        int month = date.getMonth();
                        int day = date.getDay();


                        // Same formatting as the end picker; for example month 10 and day 15
                        // become "-11-15".
                        tv_start_time.setText(year + "-" +
                                ((month + 1) <= 9 ? ("0" + (month + 1)) : (month + 1)) + "-" +
                                (day <= 9 ? ("0" + day) : day));

                        // Pre-fills the end date as the same month and day one year later, so a
                        // start in year Y gives an end in year Y+1; the user can still change it
                        // with the end picker.
                        tv_end_time.setText((year + 1) + "-" +
                                ((month + 1) <= 9 ? ("0" + (month + 1)) : (month + 1)) + "-" +
                                (day <= 9 ? ("0" + day) : day));
                        materialCalendarUtil.cancleDialog();
                    }
                }, new OnCancledListener() {
                    @Override
                    public void onCancled() {
                        materialCalendarUtil.cancleDialog();
                    }
                }, true);
                break;
            case R.id.iv_open_selector_zd:
                imgSelectChanged(R.id.iv_open_selector_zd);
                break;
            case R.id.iv_open_selector_fp:
                imgSelectChanged(R.id.iv_open_selector_fp);
                break;
            case R.id.btn_clear_info:
                // Clearing asks for confirmation first; the request goes out only if the user taps
                // the confirm button.
                TYPE = "03";
                if (checkDataIsEmpty()) {
                    showCustomDialog(this,
                            "您是否要清除授权对象信息，并" + "\n解除与该授权对象的授权关系？",
                            "确定",
                            "取消",
                            "",
                            new PrompfDialog.UpdateOnclickListener() {
                                @Override
                                public void BtnCancleOnClickListener(View w) {

                                }

                                @Override
                                public void BtnYesOnClickListener(View w) {
                                    // Sends the stored record's data unchanged with TYPE "03";
                                    // shareInvitingSuccess then closes the screen with result
                                    // 2018.
                                    pre.shareInviting(
                                            POWER_USER_ID,
                                            PROVINCE_CODE,
                                            ROLE,
                                            SHARE_INFO_ID,
                                            SHARED_NAME,
                                            SHARED_MOBILE,
                                            RENT_BEGIN_TIME,
                                            RENT_END_TIME,
                                            IS_AUTHORIZE_INVOICE,
                                            IS_AUTHORIZE_BILL,
                                            CHECK_CODE,
                                            TYPE);

                                }

                                @Override
                                public void dismiss() {
                                }
                            });
                }
                break;
            case R.id.btn_sure_edit:
                // Edit submits the current switch flags and, for the two province codes, the dates
                // just read by checkDataIsEmpty.
                TYPE = "02";
                if (checkDataIsEmpty()) {
                    pre.shareInviting(
                            POWER_USER_ID,
                            PROVINCE_CODE,
                            ROLE,
                            SHARE_INFO_ID,
                            SHARED_NAME,
                            SHARED_MOBILE,
                            RENT_BEGIN_TIME,
                            RENT_END_TIME,
                            IS_AUTHORIZE_INVOICE,
                            IS_AUTHORIZE_BILL,
                            CHECK_CODE,
                            TYPE);
                }
                break;
            case R.id.btn_sure:
                // A new authorization must pass checkInput, which copies name, phone and code from
                // the form into the fields, and then the date check.
                TYPE = "01";
                if (checkInput()) {
                    if (checkDataIsEmpty()) {
                        pre.shareInviting(
                                POWER_USER_ID,
                                PROVINCE_CODE,
                                ROLE,
                                SHARE_INFO_ID,
                                SHARED_NAME,
                                SHARED_MOBILE,
                                RENT_BEGIN_TIME,
                                RENT_END_TIME,
                                IS_AUTHORIZE_INVOICE,
                                IS_AUTHORIZE_BILL,
                                CHECK_CODE,
                                TYPE);
                    }
                }
                break;
            case R.id.tv_send_msg:
                // The number is taken straight from the input and only checked for emptiness here;
                // its format is checked later by checkInput.
                SHARED_MOBILE = et_phone_num.getText().toString();
                if (TextUtils.isEmpty(SHARED_MOBILE)) {
                    alertToast("手机号码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Sends the fixed value "20" along with the number; on success the presenter calls
                // sendMsgCodeSuccess, which starts the countdown.
                pre.sendMsgCode(SHARED_MOBILE, "20");
                break;
            case R.id.iv_user_list:
                // The contact picker starts only after READ_CONTACTS is granted; its answer
                // arrives in onActivityResult with request code 0.
                PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.READ_CONTACTS}, new PermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        //跳到通讯录
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onPermissionDenied(String... deniedPermission) {

                    }

                    @Override
                    public void onPermissionGranted(String... grantedPermission) {

                    }

                    @Override
                    public void onRationalShow(String... deniedPermission) {
                    }
                });
                break;
        }
        // Every click is tracked exactly once: the early returns above call the tracker themselves
        // before leaving.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * New-authorization layout: editable name and phone, code sending and contact picker are
     * shown, and the read-only labels and edit buttons are hidden.
     */
    private void showDredgeViews() {
        //开通隐藏或显示
        ll_edit_button.setVisibility(View.GONE);
        ll_author.setVisibility(View.VISIBLE);
        et_username.setVisibility(View.VISIBLE);
        et_phone_num.setVisibility(View.VISIBLE);
        ll_send_msg.setVisibility(View.VISIBLE);
        iv_user_list.setVisibility(View.VISIBLE);

        tv_username.setVisibility(View.GONE);
        tv_phone_num.setVisibility(View.GONE);
        // The tip depends on selector_fp, so setView must set that flag before this runs.
        showFJTips();
        IfShowFJDateLayout();
        //管显示，默认为全选
        showDredgeImageSelect();
        ROLE = "01";
    }

    MaterialCalendarUtil materialCalendarUtil;

    /**
     * Edit layout: shows the read-only name and phone with the save and clear buttons, hides the
     * input fields, and fills the views from the loaded record.
     */
    private void showReviseViews() {
        //编辑隐藏或显示
        ll_edit_button.setVisibility(View.VISIBLE);
        tv_username.setVisibility(View.VISIBLE);
        tv_phone_num.setVisibility(View.VISIBLE);

        ll_author.setVisibility(View.GONE);
        ll_send_msg.setVisibility(View.GONE);
        iv_user_list.setVisibility(View.GONE);

        et_username.setVisibility(View.GONE);
        et_phone_num.setVisibility(View.GONE);
        showFJTips();
        IfShowFJDateLayout();
        //显示页面信息
        showPageInfo();
        ROLE = "";
    }

    /**
     * Flips one switch per call: its boolean, its "00"/"01" flag and its drawable change together.
     * Only the invoice switch updates the tip, since the tip depends on it alone.
     */
    public void imgSelectChanged(int id) {
        if (id == R.id.iv_open_selector_fp) {
            if (selector_fp) {
                selector_fp = false;
                IS_AUTHORIZE_INVOICE = "01";
                iv_open_selector_fp.setBackgroundResource(R.drawable.oo);
                showFJTips();
            } else {
                selector_fp = true;
                IS_AUTHORIZE_INVOICE = "00";
                iv_open_selector_fp.setBackgroundResource(R.drawable.oi);
                showFJTips();
            }
        }
        if (id == R.id.iv_open_selector_zd) {
            if (selector_zd) {
                selector_zd = false;
                IS_AUTHORIZE_BILL = "01";
                iv_open_selector_zd.setBackgroundResource(R.drawable.oo);
            } else {
                selector_zd = true;
                IS_AUTHORIZE_BILL = "00";
                iv_open_selector_zd.setBackgroundResource(R.drawable.oi);
            }
        }
    }

    /*-------其他方法 START--------- */

    //是否勾选图片初始化
    public void showDredgeImageSelect() {
        // Draws both switches from their booleans and writes the flags to match, so the request
        // fields agree with the screen even when nothing set them.
        if (selector_fp) {
            iv_open_selector_fp.setBackgroundResource(R.drawable.oi);
            IS_AUTHORIZE_INVOICE = "00";
        } else {
            iv_open_selector_fp.setBackgroundResource(R.drawable.oo);
            IS_AUTHORIZE_INVOICE = "01";
        }

        if (selector_zd) {
            iv_open_selector_zd.setBackgroundResource(R.drawable.oi);
            IS_AUTHORIZE_BILL = "00";
        } else {
            iv_open_selector_zd.setBackgroundResource(R.drawable.oo);
            IS_AUTHORIZE_BILL = "01";
        }
    }

    //是否显示tip区域-----福建省且勾选发票时显示
    public void showFJTips() {
        // The tip shows only when both hold: province code 35101 or 35, and the invoice switch on.
        if ("35101".equals(PROVINCE_CODE) || "35".equals(PROVINCE_CODE)) {
            if (selector_fp) {
                tv_df_tips.setVisibility(View.VISIBLE);
            } else {
                tv_df_tips.setVisibility(View.GONE);
            }

        } else {
            tv_df_tips.setVisibility(View.GONE);
        }
    }

    //是否显示授权日期区域
    public void IfShowFJDateLayout() {
        // The date area shows only for these two province codes, the same test checkDataIsEmpty
        // uses to decide whether dates are required.
        if ("35101".equals(PROVINCE_CODE) || "35".equals(PROVINCE_CODE)) {
            ll_author_data.setVisibility(View.VISIBLE);
        } else {
            ll_author_data.setVisibility(View.GONE);
        }
    }


    /**
     * Fills the read-only labels from the model fields; the dates are set only when present, so
     * empty values leave the views as they are.
     */
    private void showPageInfo() {
        tv_username.setText(SHARED_NAME);
        tv_phone_num.setText(SHARED_MOBILE);
        if (!TextUtils.isEmpty(RENT_BEGIN_TIME)) {
            tv_start_time.setText(RENT_BEGIN_TIME);
        }
        if (!TextUtils.isEmpty(RENT_END_TIME)) {
            tv_end_time.setText(RENT_END_TIME);
        }


        // Repeats the flag mapping done in setView and also sets the matching drawable; unknown
        // values leave both switch and drawable unchanged.
        if ("00".equals(IS_AUTHORIZE_INVOICE)) {
            selector_fp = true;
            iv_open_selector_fp.setBackgroundResource(R.drawable.oi);
        } else if ("01".equals(IS_AUTHORIZE_INVOICE)) {
            selector_fp = false;
            iv_open_selector_fp.setBackgroundResource(R.drawable.oo);
        }
        if ("00".equals(IS_AUTHORIZE_BILL)) {
            selector_zd = true;
            iv_open_selector_zd.setBackgroundResource(R.drawable.oi);
        } else if ("01".equals(IS_AUTHORIZE_BILL)) {
            selector_zd = false;
            iv_open_selector_zd.setBackgroundResource(R.drawable.oo);
        }
    }
    /*-------其他方法  END---------- */

    /*-------网络请求 START--------- */

    //授权邀请---新授权\解除授权
    @Override
    public void shareInvitingSuccess(ApiResponse<ShareInvitingModel> shareInvitingModelApiResponse) {
        if (success(shareInvitingModelApiResponse)) {
            // IS_SHARED decides the outcome: "01" shows a dialog saying the number is not
            // registered and stops, "02" stops silently, and anything else goes on to the TYPE
            // check.
            ShareInvitingModel data = shareInvitingModelApiResponse.getData();

            //验证返回结果字段
            String isSHARED = data.getIS_SHARED();
            //未在电e宝注册
            if ("01".equals(isSHARED)) {
                showCustomDialog(this,
                        "该手机号尚未在电e宝注册",
                        "知道了",
                        "",
                        "提示",
                        new PrompfDialog.UpdateOnclickListener() {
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
                return;
            }
            else if ("02".equals(isSHARED)) {
                return;
            }

            // For a clear request the screen closes with result 2018. For new or edit it opens the
            // result screen, whose 2018 answer onActivityResult passes on in turn.
            if ("03".equals(TYPE)) {
                setResult(2018);
                alertToast("清除授权对象信息成功");
                finish();
            } else {
                Intent intent = new Intent(this, AuthorizationResultActivity.class);
                intent.putExtra("ShareInvitingModel", data);
                intent.putExtra("ACTINTYPE", ACTINTYPE);
                // Request code 111 is used here, but onActivityResult looks only at the result
                // code.
                startActivityForResult(intent, 111);
            }

        }

    }

    /**
     * Checks run in this order and stop at the first failure with a toast: name, non-empty phone,
     * phone format, non-empty code, code length. Each passing value is stored in its field on the
     * way.
     */
    public boolean checkInput() {
        SHARED_NAME = et_username.getText().toString();
        if (TextUtils.isEmpty(SHARED_NAME)) {
            alertToast(" 姓名不能为空");
            return false;
        }

        SHARED_MOBILE = et_phone_num.getText().toString();
        if (TextUtils.isEmpty(SHARED_MOBILE)) {
            alertToast("手机号码不能为空");
            return false;
        }
        if (!StringUtils.isMobileNO(SHARED_MOBILE)) {
            alertToast("输入正确的手机号");
            return false;
        }

        CHECK_CODE = et_msg_code.getText().toString();
        if (TextUtils.isEmpty(CHECK_CODE)) {
            alertToast("验证码不能为空");
            return false;
        }

        // Codes shorter than 6 characters fail; longer ones are accepted as they are.
        if (CHECK_CODE.length() < 6) {
            alertToast("请输入正确的验证码");
            return false;
        }


        return true;
    }

    /**
     * 发送验证码-----新授权
     *
     * @param sendCodeResponse
     */
    @Override
    public void sendMsgCodeSuccess(SendCodeResponse sendCodeResponse) {
        // Only a successful response starts the 60-second countdown and tells the user the code
        // went to the other person's phone and is valid for 5 minutes.
        if (success(sendCodeResponse)) {
            //开始验证码倒计时
            time.start();
            showSystemToast(getString(R.string.send_sms_success));
            showCustomDialog(this,
                    "验证码已发送给授权对象手机，请于" + "\n5分钟内联系对方获取验证码",
                    "确定",
                    "",
                    "",
                    new PrompfDialog.UpdateOnclickListener() {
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
    /*-------网络请求 END--------- */

    /*-------系统返回结果处理部分 START--------- */


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2018 from the result screen is passed on to this screen's caller, so the whole
        // chain closes back to the list.
        if (resultCode == 2018) {
            setResult(2018);
            finish();
        }
        //选择联系人页面返回结果处理
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK is treated as a contact pick, and data must then carry a contact URI.
            ContentResolver reContentResolverol = getContentResolver();
            //点击一个通信录后通过getData()方法可以获取对应的内容
            Uri contactData = data.getData();
            //查询数据库然后返回结果
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            // Reads display name and contact ID from the first row of the picked contact, then
            // uses the ID to look up that contact's phone rows.
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //联系人电话号码
            String phoneNumber = "";
            //查询 phone 表拿到电话信息
            Cursor mCursor = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Each phone row overwrites the previous one, so the last number wins. Spaces and
            // hyphens are removed, so "123 456-78" becomes "12345678". Both the editable and
            // read-only views get the values, whichever layout is showing.
            while (mCursor.moveToNext()) {
                phoneNumber = mCursor.getString(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phoneNumber = phoneNumber.replace(" ", "");
                phoneNumber = phoneNumber.replace("-", "");
                et_phone_num.setText(phoneNumber);
                tv_phone_num.setText(phoneNumber);


                et_username.setText(username);
                tv_username.setText(username);


            }
            mCursor.close();
        }


    }


    /*-------系统返回结果处理部分  END---------- */

    public void getNowDate() {
        // Builds start and end date strings without zero padding, with the end one year later on
        // the current day of the month; for month 3 and day 5 the start ends in "-3-5".
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String date = "" + year + "-" + month + "-" + day;
        tv_start_time.setText(date);
        tv_end_time.setText("" + getNextYearDate().get(Calendar.YEAR) + "-" + (getNextYearDate().get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Calendar getNextYearDate() {
        // Returns the current moment with the year raised by one; month and day stay as they are.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);// 让日历的年份增加1年
        return calendar;
    }


    public boolean checkDataIsEmpty() {
        // Only for province code 35101 or 35 are the dates read from the views and required; for
        // others it returns true and leaves the date fields unchanged.
        if ("35101".equals(PROVINCE_CODE) || "35".equals(PROVINCE_CODE)){
            RENT_BEGIN_TIME = tv_start_time.getText().toString();
            RENT_END_TIME = tv_end_time.getText().toString();
            if (TextUtils.isEmpty(RENT_BEGIN_TIME)) {
                alertToast("开始日期不能为空");
                return false;
            }
            if (TextUtils.isEmpty(RENT_END_TIME)) {
                alertToast("结束日期不能为空");
                return false;
            }
        }
        return true;
    }


    /**
     * Countdown for the code-send button: while running the button cannot be clicked and shows the
     * seconds left.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and clickability once the full 60 seconds have passed.
            tv_send_msg.setText("发送校验码");
            tv_send_msg.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_send_msg.setClickable(false);
            // Integer division drops the fraction, so 59500 ms left shows as 59 seconds.
            tv_send_msg.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }


}
