/*
 * Collects a customer's name, ID card number, phone and SMS check code for the heating-period tier
 * application. It submits them together with the customer number, address and province code that
 * start hands over. onCreate builds the presenter, binds the views, copies the intent extras into
 * the header fields and wires up click handling. The send-code link asks the presenter for a code,
 * and a successful result starts a 60-second TimeCount that locks the link. The confirm button
 * checks the four inputs in order and calls exeSubmit2. Its callback opens the success screen on
 * return code 0000, or otherwise shows the server message in a dialog.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExeSubmitResp2;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExesubimtResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerPhoneResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridresp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QuerydbByPowerUserIdResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.presenter.QueryBindPowerUerIdPre;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.view.AbExesubmitView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 描述：客户申请供暖期阶梯
 **/
public class CustomApplyActivity extends BaseActivity implements View.OnClickListener, AbExesubmitView {
    private LinearLayout img_back;
    private TextView tv_title;
    private TextView customer_num;
    private TextView customer_address;
    private EditText customer_customername;
    private EditText customer_idcardnum;
    private EditText customer_telphone;
    private EditText et_custom_apply_code;
    private TextView tv_custom_apply_queycode;
    private Button btn_confirm;
    private QueryBindPowerUerIdPre queryBindPowerUerIdPre;
    /**
     * Filled from the intent in initData and passed unchanged to exeSubmit2; it stays null if the
     * extra was absent.
     */
    private String province_code;
    /**
     * Countdown for the send-code link, kept in a field so onDestroy can cancel it.
     */
    private TimeCount timeCount;

    /**
     * The extra keys used here must match the ones initData reads back. CONS_NO is shown as the
     * customer number and ELEC_ADDR as the address.
     */
    public static void start(Context context, Class<? extends BaseActivity> clazz, String CONS_NO, String ELEC_ADDR,String province_code) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("custom_num", CONS_NO);
        intent.putExtra("custom_addr", ELEC_ADDR);
        intent.putExtra("province_code", province_code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_custom_apply);
        // The presenter is created here because every click path that talks to the server goes
        // through it.
        queryBindPowerUerIdPre = new QueryBindPowerUerIdPre(this);
        // initView must run before initData, because initData writes into the views that initView
        // finds.
        initView();
        initData();
        setListener();

    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            // TimeCount is an inner class that writes to tv_custom_apply_queycode, so cancelling
            // it here keeps ticks from reaching a destroyed screen.
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String custom_num = intent.getStringExtra("custom_num");
            String custom_addr = intent.getStringExtra("custom_addr");
             province_code = intent.getStringExtra("province_code");
            // An empty extra leaves the layout's own text in place, and checkInputInfo later reads
            // that text back and submits it.
            if (!TextUtils.isEmpty(custom_num)) {
                customer_num.setText(custom_num);
            }
            if (!TextUtils.isEmpty(custom_addr)) {
                customer_address.setText(custom_addr);
            }
        }
    }


    private void setListener() {
        img_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_custom_apply_queycode.setOnClickListener(this);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("供暖期阶梯");
        customer_num = findViewById(R.id.customer_num);
        customer_address = findViewById(R.id.customer_address);
        customer_customername = findViewById(R.id.customer_customername);
        customer_idcardnum = findViewById(R.id.customer_idcardnum);
        customer_telphone = findViewById(R.id.customer_telphone);
        et_custom_apply_code = findViewById(R.id.et_custom_apply_code);
        tv_custom_apply_queycode = findViewById(R.id.tv_custom_apply_queycode);
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_custom_apply_queycode:
                String tel = customer_telphone.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    // The early return skips the tracking call at the end of onClick, so the call
                    // is made here as well.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                queryBindPowerUerIdPre.sendPhoneCode(tel);
                break;
            case R.id.btn_confirm:
                checkInputInfo();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The checks run in the order name, ID card, phone, code. The first empty field gets a toast
     * and stops the submit, so at most one message shows per tap. Only emptiness is checked, not
     * length or format.
     */
    private void checkInputInfo() {

        //客户名称
        String name = customer_customername.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(context, "请输入客户名称", Toast.LENGTH_SHORT).show();
            return;
        }

        String idCardId = customer_idcardnum.getText().toString().trim();
        if (TextUtils.isEmpty(idCardId)) {
            Toast.makeText(context, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = customer_telphone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //校验码
        String code = et_custom_apply_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, "请输入校验码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Address and customer number come from the TextViews filled in initData. The ID card
        // number and phone go through AtbashAndBas64cryptor.encryptor, while the name and code are
        // sent as typed.
        queryBindPowerUerIdPre.exeSubmit2(
                customer_address.getText().toString().trim(),
                province_code,
                customer_num.getText().toString().trim(),
                name,
                AtbashAndBas64cryptor.encryptor(idCardId),
                AtbashAndBas64cryptor.encryptor(phone),
                code


        );
    }

    /**
     * This screen calls only sendPhoneCode and exeSubmit2 on the presenter, so these three query
     * callbacks of the view interface are left empty.
     */
    @Override
    public void querybindpoweruserid(ApiResponse<QueryBindPowerUseridresp> response) {
        //不做处理
    }

    @Override
    public void querybindpoweruseridbyphone(ApiResponse<QueryBindPowerPhoneResp> response) {
        //不做处理
    }

    @Override
    public void querydbpoweruserid(ApiResponse<QuerydbByPowerUserIdResp> response, int position) {
        //不做处理
    }

    /**
     * On return code 0000 this opens the success screen through start and finishes this form, so
     * Back does not return to it. Any other code shows RETURN_MSG in a one-button dialog whose
     * listeners do nothing. An empty message shows nothing at all.
     */
    @Override
    public void exesubmit(ApiResponse<ExesubimtResp> response) {
        if (success(response) && response.getData() != null) {
            ExesubimtResp exesubimtResp = response.getData();
            String status = exesubimtResp.getRETURN_CODE();
            if (!TextUtils.isEmpty(status) && status.equals("0000")) {
                HeatingWinterApplySuccessActivity.start(this, HeatingWinterApplySuccessActivity.class, exesubimtResp);
                finish();
            } else {
                if (!TextUtils.isEmpty(exesubimtResp.getRETURN_MSG())) {
                    showCustomDialog(this, exesubimtResp.getRETURN_MSG(), "确定", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Uses the same branching as exesubmit, but handles the result of exeSubmit2, which
     * checkInputInfo calls. It uses start2 to hand the ExeSubmitResp2 to the success screen.
     */
    @Override
    public void exeSubmit2(ApiResponse<ExeSubmitResp2> response) {
        if (success(response) && response.getData() != null) {
            ExeSubmitResp2 exesubimtResp = response.getData();
            String status = exesubimtResp.getRETURN_CODE();
            if (!TextUtils.isEmpty(status) && status.equals("0000")) {
                HeatingWinterApplySuccessActivity.start2(this, HeatingWinterApplySuccessActivity.class, exesubimtResp);
                finish();
            } else {
                if (!TextUtils.isEmpty(exesubimtResp.getRETURN_MSG())) {
                    showCustomDialog(this, exesubimtResp.getRETURN_MSG(), "确定", "", new PrompfDialog.UpdateOnclickListener() {
                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void BtnYesOnClickListener(View view) {

                        }

                        @Override
                        public void BtnCancleOnClickListener(View view) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader responseHeader) {
        String respCode = responseHeader.getRepcd();
        String respMsg = responseHeader.getRepmsg();
        // Because the constant is on the left of equals, a null code falls through to the last
        // branch and shows respMsg. Only MCA00000 starts the countdown, and MCA00002 gets the
        // fixed re-login toast.
        if ("MCA00000".equals(respCode)) {
            // Runs 60 * 1000 = 60000 ms in total with a tick every 1000 ms, matching the
            // one-minute hint in the toast.
            timeCount = new TimeCount(60 * 1000, 1000);//构造CountDownTimer对象
            timeCount.start();
            showSystemToast("校验码发送成功，请在1分钟内输入");
        } else if ("MCA00002".equals(respCode)) {
            showSystemToast("操作超时，请重新登录");
        } else {
            showSystemToast(respMsg);
        }
    }

    /*计时器*/
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the link text and makes the link clickable again once the minute is over.
            tv_custom_apply_queycode.setText("发送校验码");
            tv_custom_apply_queycode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickable is set to false on every tick, so a new code cannot be requested
            // mid-countdown. Integer division truncates, so with 59400 ms left the label shows 59.
            tv_custom_apply_queycode.setClickable(false);
            tv_custom_apply_queycode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

}
