/*
 * Lets the user look up an electricity customer number for the heating-period tier, either by
 * typing it or by picking it from a history list of bound numbers, and then routes to the
 * application form. onCreate binds the views and sets the province label and its code tag from a
 * scanned result or a default. It then attaches the history adapter, and only after that creates
 * the presenter and asks it for the bound numbers of that province. A number is checked from the
 * confirm button or from a list row through jump, in both cases via querydbbypoweruserid2.
 * querydbpoweruserid then opens CustomApplyActivity on 0000 or shows a dialog. A phone-plus-code
 * path, with its own 60-second resend timer, opens PhoneNumApplyActivity instead.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.adapter.HeatingWinterHistoryAdapter;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerPhoneResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridBean;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridresp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QuerydbByPowerUserIdResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.presenter.QueryBindPowerUerIdPre;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.view.IheatingQueryBindPowerUserView;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.StringBase64;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：供暖期阶梯申请Activity
 **/


public class HeatingWinterActivity extends BaseActivity implements View.OnClickListener, HeatingWinterHistoryAdapter.JumpTo, IheatingQueryBindPowerUserView {
    private LinearLayout img_back;
    private TextView tv_title;
    private FrameLayout framelayout_heating_winter;
    private TextView tv_heating_winter_province;
    private EditText et_heating_winter_usernumber;
    private EditText et_heating_winter_smscode;
    private EditText et_tel_number;
    private TextView tv_tell_query;
    private TextView tv_custom_query;
    private TextView tv_tell_queycode;
    private Button btn_heating_winter_confirm;
    /**
     * Chooses which check the confirm button runs: true means the customer-number input, false the
     * phone-plus-code input. Only the two tab taps in onClick change it.
     */
    private boolean isCustom = true;
    private ListView listview;
    /**
     * Backing list shared with heatingWinterHistoryAdapter. It is changed in place and the adapter
     * is then notified, so the adapter must keep referring to this same list.
     */
    private List<QueryBindPowerUseridBean> mDatas = new ArrayList<>();
    private HeatingWinterHistoryAdapter heatingWinterHistoryAdapter;
    private QueryBindPowerUerIdPre queryBindPowerUerIdPre;
    private LinearLayout telphone_query;
    private LinearLayout custom_query;
    /**
     * Sentinel position for numbers typed by hand, which tells querydbpoweruserid that there is no
     * list row to update. A real row index must never equal it.
     */
    private static final int POSITIONNULL = 2000;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_heating_winter);
        initView();
        initDatas();
        setListener();
        // The presenter is created after initDatas because queryDatas, called next, reads the
        // province code tag that initDatas sets.
        queryBindPowerUerIdPre = new QueryBindPowerUerIdPre(this);
        queryDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }

    private void queryDatas() {
        // The tag holds the province code, not the label shown. If the intent was null, initDatas
        // set no tag and null is passed.
        String provinceCode = (String) tv_heating_winter_province.getTag();
        queryBindPowerUerIdPre.querybindpoweruserid2(provinceCode);
    }

    private void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            String scanResult = intent.getStringExtra("ScanResult");
            if (!TextUtils.isEmpty(scanResult)) {
                // The scan result is split on '#' and its second field is Base64-decoded into the
                // province code, so the string must contain at least one '#'. The decoded code
                // becomes the tag, and Province.getProvinceKey turns it into the label.
                String[] s2 = scanResult.split("#");
                tv_heating_winter_province.setText(Province.getProvinceKey(StringBase64.Base64ToStr(s2[1])));
                tv_heating_winter_province.setTag(StringBase64.Base64ToStr(s2[1]));
            } else {
                // Without a scan result, the label and the code tag fall back to a fixed pair, so
                // text and tag stay in step.
                tv_heating_winter_province.setText("河南");
                tv_heating_winter_province.setTag("41101");
            }
        }
        // The adapter is built on mDatas while the list is still empty, and querybindpoweruserid
        // fills it later.
        heatingWinterHistoryAdapter = new HeatingWinterHistoryAdapter(this, mDatas);
        heatingWinterHistoryAdapter.setJumpTo(this);
        listview.setAdapter(heatingWinterHistoryAdapter);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        framelayout_heating_winter = findViewById(R.id.framelayout_heating_winter);
        tv_heating_winter_province = findViewById(R.id.tv_heating_winter_province);
        et_heating_winter_usernumber = findViewById(R.id.et_heating_winter_usernumber);
        et_heating_winter_smscode = findViewById(R.id.et_heating_winter_smscode);
        et_tel_number = findViewById(R.id.et_tel_number);
        tv_tell_query = findViewById(R.id.tv_tell_query);
        // The view is hidden from the start, so while it stays hidden no tap sets isCustom to
        // false and confirm always runs checkCustomInfo.
        tv_tell_query.setVisibility(View.GONE);
        tv_custom_query = findViewById(R.id.tv_custom_query);
        tv_tell_queycode = findViewById(R.id.tv_tell_queycode);
        btn_heating_winter_confirm = findViewById(R.id.btn_heating_winter_confirm);
        listview = findViewById(R.id.listview_heating_winter_common);
        tv_title.setText("供暖期阶梯");
        telphone_query = findViewById(R.id.telphone_query);
        custom_query = findViewById(R.id.custom_query);

    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_tell_query.setOnClickListener(this);
        tv_custom_query.setOnClickListener(this);
        tv_tell_queycode.setOnClickListener(this);
        btn_heating_winter_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_custom_query:
                custom_query.setVisibility(View.VISIBLE);
                telphone_query.setVisibility(View.GONE);
                isCustom = true;
                break;
            case R.id.tv_tell_query:
                custom_query.setVisibility(View.GONE);
                telphone_query.setVisibility(View.VISIBLE);
                isCustom = false;
                break;
            case R.id.tv_tell_queycode:
                // 接口获取手机验证码
                String tel = et_tel_number.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                    // The early return skips the tracking call at the end of onClick, so the call
                    // is made here as well.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                queryBindPowerUerIdPre.sendPhoneCode(tel);
                break;
            case R.id.btn_heating_winter_confirm:
                if (isCustom) {
                    checkCustomInfo();
                } else {
                    checkPhoneInfo();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkPhoneInfo() {
        // 手机号+验证码
        String phoneNumberStr = et_tel_number.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumberStr)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only shorter input is rejected: a 10-character entry is refused, while 11 or more
        // characters pass.
        if (phoneNumberStr.length() < 11) {
            Toast.makeText(context, "请输入11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String codeStr = et_heating_winter_smscode.getText().toString().trim();
        if (TextUtils.isEmpty(codeStr)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 调查询接口
        queryBindPowerUerIdPre.querybindpoweruseridbyphone(phoneNumberStr, codeStr);
    }

    private void checkCustomInfo() {
        // 客户号
        String userNum = et_heating_winter_usernumber.getText().toString().trim();
        if (TextUtils.isEmpty(userNum)) {
            Toast.makeText(context, "请输入用电户号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same lower-bound rule with 10: nine characters are refused, and ten or more pass.
        if (userNum.length() < 10) {
            Toast.makeText(context, "请输入10位用电户号", Toast.LENGTH_SHORT).show();
            return;
        }
        // POSITIONNULL marks this lookup as typed rather than picked from the list, so confirming
        // the 0001 dialog leaves mDatas untouched.
        queryBindPowerUerIdPre.querydbbypoweruserid2(userNum, (String) tv_heating_winter_province.getTag(), POSITIONNULL);
    }

    @Override
    public void querybindpoweruserid(ApiResponse<QueryBindPowerUseridresp> response) {
        if (success(response)) {
            // The list is replaced only when REC_NUM has rows, so a null or empty result keeps
            // whatever rows were shown before.
            if (response.getData().getREC_NUM() != null && response.getData().getREC_NUM().size() > 0) {
                List<QueryBindPowerUseridBean> useridBeanList = response.getData().getREC_NUM();
                mDatas.clear();
                mDatas.addAll(useridBeanList);
                heatingWinterHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void querybindpoweruseridbyphone(ApiResponse<QueryBindPowerPhoneResp> response) {
        //跳转手机号用电户号查询页面
        if (success(response)) {
            // The phone passed on is read from the field again when the response arrives, so an
            // edit made while the request ran is what gets sent. An empty result opens nothing and
            // shows no message.
            List<QueryBindPowerUseridBean> rec_num = response.getData().getREC_NUM();
            if (rec_num != null && rec_num.size() > 0) {
                PhoneNumApplyActivity.start(this, PhoneNumApplyActivity.class, rec_num, et_tel_number.getText().toString().trim());
            }
        }
    }

    @Override
    public void querydbpoweruserid(ApiResponse<QuerydbByPowerUserIdResp> response, int position) {
        if (success(response)) {
            QuerydbByPowerUserIdResp data = response.getData();
            String status = data.getRETURN_CODE();
            // 0000 opens the application form with the returned customer number and address plus
            // the province code tag, and this screen stays open underneath.
            if (!TextUtils.isEmpty(status) && status.equals("0000")) {
                CustomApplyActivity.start(this, CustomApplyActivity.class, data.getCONS_NO(), data.getELEC_ADDR(), (String) tv_heating_winter_province.getTag());
            } else if (!TextUtils.isEmpty(status) && status.equals("0001")) {
                showCustomDialog(this, "已办理过供暖期阶梯业务", "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void BtnYesOnClickListener(View view) {
                        // position is an index into mDatas unless it equals POSITIONNULL. When
                        // this callback receives 3, confirming sets POWER_STATUS to "0" on the
                        // bean at index 3. Removing it and inserting it again at the same index
                        // keeps the list order, and the adapter is then refreshed.
                        if (position != POSITIONNULL) {
                            QueryBindPowerUseridBean queryBindPowerUseridBean = mDatas.get(position);
                            queryBindPowerUseridBean.setPOWER_STATUS("0");
                            mDatas.remove(position);
                            mDatas.add(position, queryBindPowerUseridBean);
                            heatingWinterHistoryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }
                });
            } else {
                // Any other code, an empty one included, shows RETURN_MSG as it is, with listeners
                // that do nothing.
                showCustomDialog(this, data.getRETURN_MSG(), "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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

    @Override
    public void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader responseHeader) {
        String respCode = responseHeader.getRepcd();
        String respMsg = responseHeader.getRepmsg();
        if ("MCA00000".equals(respCode)) {
            // Any earlier countdown is cancelled first, so two timers never both write the resend
            // label.
            if (timeCount != null) {
                timeCount.cancel();
            }
            // Runs 60000 ms in total in 1000 ms steps, matching the one-minute hint in the toast.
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
            tv_tell_queycode.setText("发送校验码");
            tv_tell_queycode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Stays unclickable on every tick so no second code is requested. Integer division
            // truncates, so 42800 ms left shows as 42.
            tv_tell_queycode.setClickable(false);
            tv_tell_queycode.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    /**
     * heatingWinterHistoryAdapter calls this through JumpTo when a history row is chosen. Unlike
     * checkCustomInfo, it skips the length checks and uses the row's own province code and index
     * instead of the tag and POSITIONNULL.
     */
    @Override
    public void jump(String POWER_USER_ID, String ELEC_ADDR, String PROVINCE_CODE, int position) {
        queryBindPowerUerIdPre.querydbbypoweruserid2(POWER_USER_ID, PROVINCE_CODE, position);
    }
}
