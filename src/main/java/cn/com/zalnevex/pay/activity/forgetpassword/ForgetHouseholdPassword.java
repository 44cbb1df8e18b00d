/*
 * Lets a user recover a household account's password in two checks. First, the image code the user
 * types must match a code fetched from the server before an SMS code is requested for the phone
 * number. Then the region code, account id, phone number and SMS code are submitted together
 * through the IForgetPswPre presenter. The presenter reports back through sendPhoneCodeResult,
 * qrprovinceResult and findpowerpdResult, which all treat repcd "MCA00000" as success; the latter
 * two also clear the stored temporary user and session ids and open the login screen on
 * "MCA00002". The chosen region is kept as the tag of tv_household_address and read back on
 * submit; it is set from intent extras, the province picker activity, the popup list or a location
 * fix.
 */
package cn.com.zalnevex.pay.activity.forgetpassword;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.LoginActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.account.bean.request.GetRandomRequest;
import cn.com.zalnevex.pay.business.account.bean.response.FindPwdResponse;
import cn.com.zalnevex.pay.business.account.bean.response.GetRandomResponse;
import cn.com.zalnevex.pay.business.account.bean.response.QrprovinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.account.biz.IPwdBiz;
import cn.com.zalnevex.pay.business.account.presentor.IForgetPswPre;
import cn.com.zalnevex.pay.business.account.view.IForgetPswView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.utils.Atbash;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ClearEditTextInput;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.VerifyCode;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.UUID;

public class ForgetHouseholdPassword extends BaseActivity implements View.OnClickListener, AMapLocationListener,IForgetPswView {

    /**
     * Built by showPopupWindow and scanned by onLocationChanged to match the located province
     * against the listed regions.
     */
    private PopupAdapter popAdapter;
    /**
     * Region list taken from a successful qrprovinceResult.
     */
    private List<QrprovinceResponse.Province> list = null;
    /**
     * Account id used to prefill the id field; a non-null paras bundle overrides the intent extra.
     */
    private String POWER_USER_ID;
    private LinearLayout ly_back;
    private TextView tv_title;
    private boolean isClickProvince = false;
    private TextView tv_household_address;
    private EditText ev_household_id;
    private boolean isOpenMap = true;
    private EditText ev_sms;
    private EditText ev_phone;
    private Button btn_sendSMS;
    private String AREA_CODE;
    //获取图形验证码
    private EditText ac_regeiter_content_et;
    private VerifyCode ac_register_verifycode;
    /**
     * Expected image code decoded by getRandom2; it stays empty until a fetch succeeds, so the
     * send-SMS check fails before then.
     */
    private String resultCode;
    private TextView ac_register_fail_tv;
    private ImageView ac_register_refresh_img;
    private ImageView iv_clear_input;
    /**
     * Trimmed image code the user typed, sent along with the SMS code request.
     */
    private String validatecode;
    IForgetPswPre iForgetPswPre;
    private String ProvinceName;
    private String ProvinceNumber;
    /**
     * Resend countdown started after each successful SMS request and cancelled in onDestroy.
     */
    private TimeCount timeCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built first so that presenter results can come back to this activity through
        // IForgetPswView.
        iForgetPswPre = new IForgetPswPre(this);
        // Adds this activity to the shared static ActivityList.activityList.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_forget_household_password);
        // initData and initView must both run before setView, which reads the extras into the
        // views; getRandom2 then fetches the first image code.
        initData();
        initView();
        setView();
        getRandom2();
    }

    /**
     * Reads the account id and province from the intent, then lets the BaseActivity paras bundle
     * replace the account id.
     */
    private void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            POWER_USER_ID = intent.getStringExtra("POWER_USER_ID");
            ProvinceName = intent.getStringExtra("Province");
            ProvinceNumber = intent.getStringExtra("ProvinceNumber");
        }
        if (paras != null){
            POWER_USER_ID = paras.getString("POWER_USER_ID");
        }
    }
    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("找回密码");
        ly_back.setOnClickListener(this);
        findViewById(R.id.ly_payforele_first_selectprovinces).setOnClickListener(this);
        findViewById(R.id.img_customerid_prompt).setOnClickListener(this);
        btn_sendSMS = (Button) findViewById(R.id.btn_verify);
        btn_sendSMS.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        tv_household_address = (TextView) findViewById(R.id.tv_household_address);
        ev_household_id = (EditText) findViewById(R.id.ev_household_id);
        ev_phone = (EditText) findViewById(R.id.et_phone);
        ev_sms = (EditText) findViewById(R.id.et_verifyCode);
        iv_clear_input = (ImageView) findViewById(R.id.iv_clear_input);
        ac_regeiter_content_et = (EditText) findViewById(R.id.ac_regeiter_content_et);
        ac_register_verifycode = (VerifyCode) findViewById(R.id.ac_register_verifycode);
        ac_register_fail_tv = (TextView) findViewById(R.id.ac_register_fail_tv);
        ac_register_refresh_img = (ImageView) findViewById(R.id.ac_register_refresh_img);
        ac_register_refresh_img.setOnClickListener(this);
    }
    private void setView(){
        // The region is applied only when both name and number are present. The tag holds the
        // number converted from the five form to the two form, which is the form the submit step
        // reads.
        if(!TextUtils.isEmpty(ProvinceName) && !TextUtils.isEmpty(ProvinceNumber)){
            tv_household_address.setText(ProvinceName);
            tv_household_address.setTag(Province.provinceCodeConvert(ProvinceNumber, Province.ProvinceCodeConvertType.FIVE_CONVERT_TWO));
        }
        if(!TextUtils.isEmpty(POWER_USER_ID)){
            ev_household_id.setText(POWER_USER_ID);
        }
        // Wires the clear icon to the account id field.
        ClearEditTextInput.clearEditTextInput(ev_household_id, iv_clear_input,"");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;
            case R.id.ly_payforele_first_selectprovinces:
                //点击选择省份
                Intent intent = new Intent(this,ChooseForgetHouseHoldProvinceActivity.class);
                startActivityForResult(intent,ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                break;
            case R.id.img_customerid_prompt:
                PromptDialog dialog = new PromptDialog();
                dialog.showHouseholdPrompt(context);
                break;
            case R.id.btn_verify:
                // An empty image code shows a toast and sends nothing.
                if (TextUtils.isEmpty(ac_regeiter_content_et.getText())){
                    Toast.makeText(this, "请输入校验码", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Compares ignoring case, trimming only the typed text. For example, resultCode
                // "aB3d" matches the input " ab3D ".
                if (!TextUtils.isEmpty(resultCode) && resultCode.toLowerCase().equals(ac_regeiter_content_et.getText().toString().toLowerCase().trim())){
                    validatecode = ac_regeiter_content_et.getText().toString().trim();
                    String phone = ev_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                    } else if (!StringUtils.isMobileNO(phone)) {
                        alertToast("请输入正确的手机号");
                    } else {
                        sendCode(phone);
                    }
                }else {
                    // A wrong entry fetches a fresh image code, so each guess is made against a
                    // new code.
                    Toast.makeText(this, "校验码输入不正确", Toast.LENGTH_SHORT).show();
                    getRandom2();
                    break;
                }
                break;
            case R.id.btn_next:
                // The region code comes from the address field's tag; checkInputAccountCode
                // returning false stops the submit.
                String ADDRESSCODE = (String) tv_household_address.getTag();
                String POWERCUSTID = ev_household_id.getText().toString().trim();
                if (!StringUtils.checkInputAccountCode(ADDRESSCODE, POWERCUSTID, this)) {
                    break;
                }
                String sm = ev_sms.getText().toString().trim();
                // The SMS code must not be empty before the form is sent.
                if (!TextUtils.equals(sm, "")) {
                    String phone = ev_phone.getText().toString().trim();
                    queryCustomerInformation(tv_household_address.getTag().toString(), POWERCUSTID, phone, sm);
                } else {
                    alertToast("短信验证码不能为空");
                }
                break;
            case R.id.ac_register_refresh_img:
                //记住刷新时间，连续刷新防止崩溃
                if (!OnClickUtil.isFastDoubleClick(400)){
                    getRandom2();
                }
                sensorsDataManual.GetCode("pic","ForgetHouseholdPassword");
                break;
        }
    }

    @Override
    public void sendPhoneCodeResult(SendPhoneCodeResponse sendPhoneCodeResponse, ResponseHeader rsp) {
        // On success, starts a 60 s countdown that ticks once per second and disables the send
        // button; any other code shows the server message.
        String repcd = rsp.getRepcd();
        String repmsg = rsp.getRepmsg();
        if ("MCA00000".equals(repcd)) {
            // A new timer is created on each success.
            timeCount = new TimeCount(60000, 1000);
            timeCount.start();
            alertToast(R.string.send_sms_success);
        } else {
            alertToast(repmsg);
        }
    }

    /**
     * Each tick disables the send button and shows the seconds left; onFinish re-enables it and
     * restores its label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_sendSMS.setClickable(true);
            btn_sendSMS.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_sendSMS.setClickable(false);
            // Uses integer division, so 59500 ms left shows "59秒".
            btn_sendSMS.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * Sends use type "15", the same value getRandom2 sends as USETYP, together with the image code
     * saved in onClick.
     */
    private void sendCode(String phone) {
        String useType = "15";
        iForgetPswPre.sendPhoneCode(useType,phone, "", validatecode);
    }

    //定位方法回调

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is the success path for an AMap location.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                String province = aMapLocation.getProvince();//省信息
                // Matches on the first two characters of the province name, e.g. "广东省" gives "广东".
                String location = province.substring(0, 2);
                for (int i = 0; i < popAdapter.getCount(); i++) {
                    QrprovinceResponse.Province item = (QrprovinceResponse.Province) popAdapter.getItem(i);
                    String areaName = item.getAREA_NAME();

                    // The entry is written only while the address text is empty, so only the first
                    // matching entry is applied.
                    if (areaName.contains(location) && tv_household_address.getText().toString().trim().equals("")) {
                        tv_household_address.setText(areaName);
                        tv_household_address.setTag(item.getAREA_CODE());
                    }
                }
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Shows a full-screen focusable popup anchored at the bottom. Tapping the backdrop or the
     * close icon dismisses it; picking an item writes that region's name and code into the address
     * field.
     */
    private void showPopupWindow(List<QrprovinceResponse.Province> list) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_login_province, null, false);
        final PopupWindow popWindows = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindows.setFocusable(true);
        popWindows.setBackgroundDrawable(new BitmapDrawable());
        popWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        inflate.findViewById(R.id.ly_pop_login_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindows.dismiss();
            }
        });
        inflate.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindows.dismiss();
            }
        });

        ListView listView = (ListView) inflate.findViewById(R.id.listView_pop_login_province_window);
        // Replaces popAdapter each time the popup opens, so location matching uses the latest
        // list.
        popAdapter = new PopupAdapter(list);
        listView.setAdapter(popAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QrprovinceResponse.Province province = (QrprovinceResponse.Province) parent.getItemAtPosition(position);
                tv_household_address.setText(province.getAREA_NAME());
                tv_household_address.setTag(province.getAREA_CODE());
                popWindows.dismiss();
            }
        });
    }

    @Override
    public void qrprovinceResult(QrprovinceResponse qrprovinceResponse, ResponseHeader rsp) {
        String repcd = rsp.getRepcd();
        String repmsg = rsp.getRepmsg();
        if ("MCA00000".equals(repcd)) {
            // Stores the list only; the popup is not opened here.
            list = qrprovinceResponse.getREC();
        } else {
            alertToast(repmsg);
            if ("MCA00002".equals(repcd)) {
                // The toast shows first, then the temporary ids are cleared and the login screen
                // opens.
                SharePreStore.save(context, "tempUserId", "");
                SharePreStore.save(context,"tempSessionId","");
                goNext(LoginActivity.class, false);
            }
        }
    }
    /**
     * Requests the region list using the stored temporary session id.
     */
    private void queryProvinceCode() {
        String tempSessionId = SharePreStore.get(context,"tempSessionId");
        iForgetPswPre.qprovince2(tempSessionId);
    }
    /**
     * Shows region names in the popup list; null data gives a count of zero.
     */
    private static class PopupAdapter extends BaseAdapter {
        List<QrprovinceResponse.Province> data;

        public PopupAdapter(List<QrprovinceResponse.Province> data) {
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
            // Every row reports id 0, and the click handler reads rows by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Holder holder;
            // Recycled rows reuse the Holder stored in their tag, so the inflate and lookup happen
            // only for new rows.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_textview, null);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(R.id.item_textView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            QrprovinceResponse.Province item = (QrprovinceResponse.Province) getItem(position);
            holder.textView.setText(item.getAREA_NAME());
            return convertView;
        }

        private static class Holder {
            TextView textView;
        }
    }
    @Override
    public void findpowerpdResult(FindPwdResponse findPwdResponse, ResponseHeader rsp) {
        String repcd = rsp.getRepcd();
        String repmsg = rsp.getRepmsg();
        if ("MCA00000".equals(repcd)) {
            String RESPCODE = StringUtils.check(findPwdResponse.getRESPCODE());
            String RESPDESC = StringUtils.check(findPwdResponse.getRESPDESC());// 返回信息
            if ("".equals(RESPCODE) || "".equals(RESPDESC)) {
                alertToast(R.string.server_field_error);
                return;
            }
            showDialog(RESPDESC, RESPCODE);
        } else {
            alertToast(repmsg);
            if ("MCA00002".equals(repcd)) {
                SharePreStore.save(context, "tempUserId", "");
                SharePreStore.save(context,"tempSessionId","");
                goNext(LoginActivity.class, false);
            }
        }
    }
    //找回密码相关请求参数
    private void queryCustomerInformation(String AREA_CODE, String POWERCUSTID, String PHONENUM, String RANDOMCODE) {
        iForgetPswPre.findpowerpd(AREA_CODE,POWERCUSTID,PHONENUM,RANDOMCODE);
    }
    /**
     * Untitled dialog with a transparent background, showing the server description and one "知道了"
     * button. Any code other than the closing one only dismisses the dialog and leaves the form as
     * filled.
     */
    private void showDialog(String describe, final String isSuccess) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dg_payforele_balance);
        dialog.show();
        TextView tv_describe = (TextView) dialog.getWindow().findViewById(R.id.tv_describe);
        tv_describe.setText(describe);
        TextView tv_confirm = (TextView) dialog.getWindow().findViewById(R.id.tv_confirm);
        tv_confirm.setText("知道了");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //返回字符为1时关闭当前页面
                if (isSuccess.equals("1")) {
                    finish();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the button after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A 8001 result from any child is passed on to this activity's caller, and this activity
        // finishes.
        if (resultCode == 8001){
            setResult(8001,data);
            finish();
        }
        // The picker's number is stored as the tag exactly as returned, with no conversion.
        if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT){
            String Province = data.getStringExtra("Province");
            String ProvinceNumber = data.getStringExtra("ProvinceNumber");
            tv_household_address.setText(Province);
            tv_household_address.setTag(ProvinceNumber);
        }
    }

    private void getRandom2() {
        // Each call makes a new device id, saves it under "randomUUID" and sends it as DEVICE_NO,
        // with the temporary session id as the SESSIONID header.
        String randomUUID = getUUID();
        SharePreStore.save(ElectricPayApplication.getContext(), "randomUUID", randomUUID);
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(),"tempSessionId"));
        param.addBody("DEVICE_NO", randomUUID);// 字符窜全局唯一标示
        param.addBody("USETYP","15");
        // The loading dialog is closed in onNext or onError.
        showLoadingDialog();
        NetworkData.getRandomDigitalImage(param, new Observer<GetRandomResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetRandomResponse value) {
                cancelLoadingDialog();
                ApiResponse<GetRandomResponse> getRandomResponseApiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(value);
                // On success, hides the failure text and decodes RANDOM with Atbash.decrypt and
                // then StringBase64.decrypt into resultCode, which VerifyCode draws.
                if (success(getRandomResponseApiResponse)) {
                    if (ac_register_fail_tv.getVisibility() == View.VISIBLE) {
                        ac_register_fail_tv.setVisibility(View.GONE);
                    }
                    String random = getRandomResponseApiResponse.getData().getRANDOM();
                    // An empty RANDOM leaves the previous resultCode and image in place.
                    if (!"".equals(random)) {
                        String decrypt = Atbash.decrypt(random);
                        //产生的验证码
                        resultCode = StringBase64.decrypt(decrypt);
                        ac_register_verifycode.getValidationCode(resultCode);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Hands the wrapped error to success() for the base activity's handling and
                // ignores the result; the failure text is then shown, and resultCode keeps its
                // earlier value.
                ApiResponse<GetRandomResponse> getRandomResponseApiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(getRandomResponseApiResponse);
                ac_register_fail_tv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取图像验证码
    @Deprecated
    private void getRandom() {
        // Same flow as getRandom2, but through RetrofitClient and GetRandomRequest. The loading
        // dialog is tied to onStart and onCompleted.
        String randomUUID = getUUID();
        SharePreStore.save(ElectricPayApplication.getContext(), "randomUUID", randomUUID);
        GetRandomRequest getRandomRequest = new GetRandomRequest(this, randomUUID, "15");
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(IPwdBiz.class).getRandom(GsonUtils.toJson(getRandomRequest)),
                new BaseSubscriber<ApiResponse<GetRandomResponse>>(this) {
                    @Override
                    public void onNext(ApiResponse<GetRandomResponse> getRandomResponseApiResponse) {
                        super.onNext(getRandomResponseApiResponse);
                        if (success(getRandomResponseApiResponse)) {
                            if (ac_register_fail_tv.getVisibility() == View.VISIBLE) {
                                ac_register_fail_tv.setVisibility(View.GONE);
                            }
                            String random = getRandomResponseApiResponse.getData().getRANDOM();
                            if (!"".equals(random)) {
                                String decrypt = Atbash.decrypt(random);
                                //产生的验证码
                                resultCode = StringBase64.decrypt(decrypt);
                                ac_register_verifycode.getValidationCode(resultCode);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                        ac_register_fail_tv.setVisibility(View.VISIBLE);
                    }
                });
    }
    //获取uuid作为设备标识
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
