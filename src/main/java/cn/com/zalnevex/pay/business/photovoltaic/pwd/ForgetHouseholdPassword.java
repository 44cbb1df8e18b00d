/*
 * Lets a user recover the query password of a photovoltaic household account: pick a province,
 * enter the generation customer number and mobile number, request an SMS code, then submit. Every
 * request goes through the IPhotovoltaicPwdPre presenter, which answers through the
 * IPhotovoltaicPwdView callbacks qrprovinceResult, sendPhoneCodeResult and findpowerpdResult. The
 * province list is requested at start-up, and again when the region row is tapped before it has
 * loaded; in that case isClickProvince makes the callback open the picker once the list arrives.
 * The chosen province code is kept as the tag of tv_household_address and read back on submit. A
 * successful SMS send starts a 60-second TimeCount that locks the send button, and onDestroy
 * cancels it.
 */
package cn.com.zalnevex.pay.business.photovoltaic.pwd;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.FindPwdResultModel;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.ProvinceResponse;
import cn.com.zalnevex.pay.business.photovoltaic.presenter.IPhotovoltaicPwdPre;
import cn.com.zalnevex.pay.business.photovoltaic.view.IPhotovoltaicPwdView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.msj.networkcore.mvp.bean.ResponseHeader;

import java.util.List;

/**
 * Description:光伏查询密码
 */
public class ForgetHouseholdPassword extends BaseActivity implements View.OnClickListener, AMapLocationListener, IPhotovoltaicPwdView {

    private LinearLayout ly_back;
    private TextView tv_title;
    /**
     * Province entries from the last successful query; null until qrprovinceResult succeeds, and
     * handed to the picker popup.
     */
    private List<ProvinceResponse.Entity> list = null;

    private TextView tv_household_address;
    private EditText ev_household_id;
    /**
     * Set once the province query succeeds; it decides whether a tap on the region row opens the
     * picker at once or starts a new query.
     */
    private boolean isQueryProvinceOK = false;
    /**
     * Records a tap on the region row made while the list was still loading, so qrprovinceResult
     * opens the picker when the list arrives and then clears the flag.
     */
    private boolean isClickProvince = false;
    private boolean isOpenMap = true;

    private Button btn_sendSMS;

    private EditText ev_phone;
    private EditText ev_sms;
    private TextView smsError;
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private TimeCount timeCount;

    IPhotovoltaicPwdPre mPrenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setView runs, because setView starts the province query through this
        // presenter.
        mPrenter = new IPhotovoltaicPwdPre(this, this);

        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_forget_photovoltaic_password);
        initData();
        // Views are bound before setView starts the province query, because the query's callbacks
        // write to them.
        initView();
        setView();
    }

    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_comm_title_back);
        tv_title = (TextView) findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("找回密码");
        ly_back.setOnClickListener(this);

        findViewById(R.id.ly_payforele_first_selectprovinces).setOnClickListener(this);
        findViewById(R.id.img_customerid_prompt).setOnClickListener(this);

        btn_sendSMS = (Button) findViewById(R.id.btn_verify);
        btn_sendSMS.setOnClickListener(this);

        findViewById(R.id.btn_confirm).setOnClickListener(this);

        tv_household_address = (TextView) findViewById(R.id.tv_household_address);
        ev_household_id = (EditText) findViewById(R.id.ev_household_id);
        ev_phone = (EditText) findViewById(R.id.et_phone);
        ev_sms = (EditText) findViewById(R.id.et_verifyCode);
        smsError = (TextView) findViewById(R.id.verify_error);
        smsError.setVisibility(View.GONE);
    }

    private void initData() {
    }

    private void setView() {
        queryProvinceCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_comm_title_back: // 返回
                finish();
                break;
            case R.id.ly_payforele_first_selectprovinces: // 选择地区
                // Hides the soft keyboard so it does not cover the province picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // If the list is loaded, the picker opens now; otherwise a progress dialog shows,
                // the tap is flagged and the query is sent again, and qrprovinceResult opens the
                // picker when it succeeds.
                if (isQueryProvinceOK) {
                    showPopupWindow(list);
                } else {
                    showProgressDialog();
                    isClickProvince = true;
                    queryProvinceCode();
                }
                break;

            case R.id.img_customerid_prompt:
                PromptDialog promptDialog = new PromptDialog();
                promptDialog.showHouseholdPrompt(this.context);
                break;
            case R.id.btn_confirm: // 提交找回密码请求
                // The province code is the tag set by a picker row click or by a location match; a
                // null or empty tag means no region has been chosen yet.
                String areaCode = (String) tv_household_address.getTag();
                if (TextUtils.isEmpty(areaCode)) {
                    alertToast("地区不能为空");
                    return;
                }
                // The trimmed customer number may be at most 10 characters: "1234567890" passes,
                // while "12345678901" (11 characters) is rejected with a toast.
                String genPowerId = ev_household_id.getText().toString().trim();
                if (TextUtils.isEmpty(genPowerId)) {
                    alertToast("发电客户号不能为空");
                    return;
                }
                if (genPowerId.length() > 10) {
                    alertToast("发电客户号小于10位");
                    return;
                }
                String phone = ev_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    alertToast("手机号码不能为空");
                    return;
                }
                String sms = ev_sms.getText().toString().trim();
                if (TextUtils.isEmpty(sms)) {
                    alertToast("短信校验码不能为空");
                    return;
                }

                // paras is created lazily and filled under the keys GEN_POWER_NO and AREA_CODE,
                // the same keys ReviseHouseholdPassword reads from its intent extras.
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putString("GEN_POWER_NO", genPowerId);
                paras.putString("AREA_CODE", areaCode);
                // The checks run in order (region, customer number, phone, SMS code), and the
                // first one that fails shows a toast and returns before any request is sent; the
                // result comes back in findpowerpdResult.
                queryCustomerInformation(areaCode, genPowerId, phone, sms);
                break;
            case R.id.btn_verify:
                String mobileNo = ev_phone.getText().toString().trim();
                // A number that fails StringUtils.isMobileNO only shows a toast, so no SMS request
                // is made.
                if (StringUtils.isMobileNO(mobileNo)) {
                    sendCode(mobileNo);
                } else {
                    alertToast("请输入正确的手机号");
                }
                break;
        }
    }

    /**
     * Shows the seconds left on the send button and keeps it unclickable until the countdown ends,
     * then puts back its label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_sendSMS.setClickable(true);
            btn_sendSMS.setText("获取校验码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_sendSMS.setClickable(false);
            // Integer division truncates the remaining time: 59400 ms left gives 59400 / 1000 =
            // 59, shown as "59秒".
            btn_sendSMS.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    public void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader header) {
        String repcd = header.getRepcd();
        String repmsg = header.getRepmsg();
        // On "MCA00000" a countdown of 60000 ms with a tick every 1000 ms starts and a success
        // toast shows; any other code only shows the server message, so the button stays usable.
        if ("MCA00000".equals(repcd)) {
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            alertToast(R.string.send_sms_success);
        } else {
            alertToast(repmsg);
        }
    }


    private void sendCode(String mobile) {
        // The presenter is called with "99", the phone number and an empty string; its answer
        // arrives in sendPhoneCodeResult.
        mPrenter.sendPhoneCode("99", mobile, "");
    }

    /**
     * POP list Adapter
     */
    private static class PopupAdapter extends BaseAdapter {
        /**
         * May be null, in which case getCount reports 0 rows and getItem returns null.
         */
        List<ProvinceResponse.Entity> data;

        public PopupAdapter(List<ProvinceResponse.Entity> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the item click handler finds its entry with
            // getItemAtPosition instead of the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // View-holder pattern: a new row inflates item_textview and caches its TextView in the
            // tag, and a recycled row reuses the cached TextView.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_textview, null);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.item_textView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ProvinceResponse.Entity ele = (ProvinceResponse.Entity) getItem(position);
            holder.textView.setText(ele.getPROV_NAME());
            // The row's TextView carries the province code as its tag, next to the displayed name.
            holder.textView.setTag(ele.getPROV_CODE());
            return convertView;
        }

    }

    /**
     * Caches a row's TextView so recycled rows skip the findViewById lookup.
     */
    private static class Holder {
        TextView textView;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // On error code 0, takes the first two characters of the located province name (null if
        // the name is missing or shorter than two characters) and scans the picker entries. An
        // entry whose name contains them fills the address text and its code tag, but only while
        // the address is still blank, so the first match wins and an address already shown is
        // kept. Any other error code is logged.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                String city = aMapLocation.getProvince() == null || aMapLocation.getProvince().length() < 2 ? null : aMapLocation.getProvince().substring(0, 2);
                for (int i = 0; city != null && i < popAdapter.getCount(); i++) {
                    QrprovinceResponse.Province temp = (QrprovinceResponse.Province) popAdapter.getItem(i);
                    String area = temp.getAREA_NAME();
                    if (area.contains(city)) {
                        if (tv_household_address.getText().toString().trim().equals("")) {
                            tv_household_address.setText(area);
                            tv_household_address.setTag(temp.getAREA_CODE());
                        }
                    }
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Adapter of the most recently built picker; replaced each time showPopupWindow runs and null
     * before the first time.
     */
    private PopupAdapter popAdapter;

    /**
     * Builds a new full-screen, focusable popup on every call and shows it at the bottom of the
     * window; tapping the backdrop or the close button dismisses it.
     */
    private void showPopupWindow(List<ProvinceResponse.Entity> data) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_login_province, null);

        final PopupWindow popWindows = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindows.setFocusable(true);
        // Gives the popup a background drawable, which some platform versions need before outside
        // touches and the back key will dismiss it.
        popWindows.setBackgroundDrawable(new BitmapDrawable());
        popWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // 背景布局，模拟活动框背景
        contentView.findViewById(R.id.ly_pop_login_bg).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindows.dismiss();
            }
        });
        // 关闭按钮
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindows.dismiss();
            }
        });
        ListView listView = (ListView) contentView.findViewById(R.id.listView_pop_login_province_window);

        popAdapter = new PopupAdapter(data);
        listView.setAdapter(popAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked entry's PROV_NAME becomes the shown address and its PROV_CODE
                // becomes the tag that the confirm button reads.
                ProvinceResponse.Entity temp = (ProvinceResponse.Entity) parent.getItemAtPosition(position);
                tv_household_address.setText(temp.getPROV_NAME());
                tv_household_address.setTag(temp.getPROV_CODE());
                popWindows.dismiss();
            }
        });
    }

    @Override
    public void qrprovinceResult(ProvinceResponse response, ResponseHeader header) {
        String repcd = header.getRepcd();
        String repmsg = header.getRepmsg();
        // On success the list is stored and marked loaded, and a tap that was waiting on the list
        // opens the picker now. On failure the server message shows, and for "MCA00002" the stored
        // tempUserId and tempSessionId are blanked and LoginActivity opens.
        if ("MCA00000".equals(repcd)) {
            list = response.getREC();
            isQueryProvinceOK = true;
            if (isClickProvince) {
                isClickProvince = false;
                showPopupWindow(list);
            }
        } else {
            alertToast(repmsg);
            //登录过时重新登录
            if ("MCA00002".equals(repcd)) {
                SharePreStore.save(context, "tempUserId", "");
                SharePreStore.save(context, "tempSessionId", "");
                goNext(LoginActivity.class, false);
            }
        }
    }

    private void queryProvinceCode() {
        // Sends the session id stored under tempSessionId, the same key that is blanked when the
        // server returns "MCA00002".
        mPrenter.qprovince(SharePreStore.get(context, "tempSessionId"));
    }

    @Override
    public void findpowerpdResult(FindPwdResultModel model, final ResponseHeader header) {
        String repcd = header.getRepcd();
        String repmsg = header.getRepmsg();
        if ("MCA00000".equals(repcd)) {
            // RESPCODE and RESPDESC are read through StringUtils.check. If both are empty, a
            // generic server-field error toast shows; otherwise a dialog shows the description,
            // and the code decides what its button does.
            String state = StringUtils.check(model.getRESPCODE());
            String describe = StringUtils.check(model.getRESPDESC());
            if (TextUtils.isEmpty(state) && TextUtils.isEmpty(describe)) {
                alertToast(R.string.server_field_error);
            } else {
                showDialog(describe, state);
            }
        } else {
            alertToast(repmsg);
            //登录过时重新登录
            if ("MCA00002".equals(repcd)) {
                SharePreStore.save(context, "tempUserId", "");
                SharePreStore.save(context, "tempSessionId", "");
                goNext(LoginActivity.class, false);
            }
        }
    }

    /**
     * @Title queryCustomerInformation
     * @Description 提交找回密码请求
     */
    private void queryCustomerInformation(String cityId, String custId, String mobile, String smsCode) {
        // Hands the four validated values to the presenter; the reply arrives in
        // findpowerpdResult.
        mPrenter.findpowerpd(cityId, custId, mobile, smsCode);
    }

    /**
     * @param describe
     * @param state
     * @return void 返回类型
     * @Title showDialog
     * @Description 弹出对话框，显示返回结果
     */
    private void showDialog(String describe, final String state) {
        // Untitled dialog with a transparent window background, so only the dg_household_pwd
        // layout is visible.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_household_pwd);

        // The dialog is shown before its views are looked up and filled.
        dialog.show();
        TextView text = (TextView) dialog.getWindow().findViewById(
                R.id.tv_describe);
        text.setText(describe);

        TextView confirm = (TextView) dialog.getWindow().findViewById(
                R.id.tv_confirm);
        confirm.setText("知道了");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only state "1" closes this screen after the dialog; any other state leaves the
                // form open so the user can correct it and submit again.
                if ("1".equals(state)) {
                    finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels the countdown before the activity is torn down, so no further tick updates the
        // send button.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

}
