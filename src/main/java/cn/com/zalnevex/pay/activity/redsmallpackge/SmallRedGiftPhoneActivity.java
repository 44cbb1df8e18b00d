/*
 * Lets the user pick a phone number to regift small red packets to, either typed in or chosen from
 * a contacts picker, then checks with the server whether that number is registered. The request
 * values arrive as a SerializableMap in the "params" extra, which initView stores in params. The
 * check calls YHQ148, and its answer picks the mode of a confirmation dialog showing a masked
 * number and the TOTAL_NUM count. The dialog's OK button sends the regift to YHQ149. On success
 * the activity returns FLAG_RSP_JUST_RETURN to its caller and closes.
 */
package cn.com.zalnevex.pay.activity.redsmallpackge;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.redpackage.RedPackagebiz;
import cn.com.zalnevex.pay.activity.redpackage.response.RedPackageRegistBean;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.SmallRed;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;

import com.zalnevex.core.utils.java.GsonUtils;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class SmallRedGiftPhoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back, iv_linkman;
    private EditText edt_mTransferAccount;
    private Button btn_Next;
    private String mSessionId;
    /**
     * Filled from the "params" extra in initView; givingContactsFriend reads SESSIONID,
     * REGIFT_AMOUNT and RECINFO from it and showDialog reads TOTAL_NUM, so both depend on it being
     * set.
     */
    private HashMap<String, String> params;
    private String linkNum;
    private String linkName;
    /**
     * Latest registration flag returned by the server, handled as "0" or "1" in queryIsRegister.
     */
    private String IS_REGISTER;

    RedPackagebiz biz = RetrofitClient.getInstance(this).create(RedPackagebiz.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smallred_gift_phone);
        // Adds this instance to the static ActivityList.activityList shared across screens.
        ActivityList.activityList.add(this);
        initView();
    }

    private void initView() {
        // The check runs before paras is reloaded from getIntent().getExtras(), so params is
        // filled only when paras is already non-null on entry; otherwise it stays null.
        if (paras != null) {
            mSessionId = SharePreStore.get(context, "tempSessionId");
            paras = getIntent().getExtras();
            // The extra must be a SerializableMap stored under "params"; its getMap() supplies the
            // request fields used later.
            SerializableMap serializableMap = (SerializableMap) paras.get("params");
            params = serializableMap.getMap();
        }
        iv_back = findViewById(R.id.iv_back);
        iv_linkman = findViewById(R.id.iv_linkman);
        edt_mTransferAccount = findViewById(R.id.input_transfer_account);
        btn_Next = findViewById(R.id.btn_transfer_next);
        // Next starts disabled; the watcher below turns it on once enough characters are typed.
        changeButton(false);

        edt_mTransferAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables Next at more than 10 characters, i.e. 11 or more: 10 digits keep it
                // gray, 11 turn it orange. The number's format is only checked later in
                // nextToGiving.
                if (s.length() > 10) {
                    changeButton(true);
                } else {
                    changeButton(false);
                }
            }
        });
        iv_back.setOnClickListener(this);
        btn_Next.setOnClickListener(this);
        iv_linkman.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_transfer_next:
                // The isFastClick guard drops rapid repeat taps so the registration query is not
                // sent twice.
                if (!ViewUtil.isFastClick()) {
                    nextToGiving();
                }
                break;
            case R.id.iv_linkman:
                if (!ViewUtil.isFastClick()) {
                    // Opens the contacts picker with request code 13 and the current extras;
                    // onActivityResult expects result code 13 with the LinkmanNum and LinkmanName
                    // extras.
                    invokeActivity(SmallRedGiftContactsActivity.class, null, paras, 13);
                }
                break;
            default:
                break;
        }
        // Every click, including the default branch, is reported to the Sensors Data tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Validates before any network call: empty input and a number StringUtils.isMobileNO rejects
     * each end with a toast, so only a passing number reaches queryIsRegister.
     */
    protected void nextToGiving() {

        linkNum = edt_mTransferAccount.getText().toString();
        if ("".equals(linkNum) || linkNum == null) {
            alertToast("对方账号不能为空");
            return;
        } else if (!StringUtils.isMobileNO(linkNum)) {
            alertToast("请输入正确的对方账号");
            return;
        }
        queryIsRegister(linkNum);
    }

    /**
     * Asks YHQ148 whether MOBILE is a registered user; the loading dialog stays up until onNext or
     * onError closes it.
     */
    private void queryIsRegister(String MOBILE) {
        Map<String, String> map = new HashMap<>();
        map.put("MOBILE", MOBILE);
        showLoadingDialog();
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient.execute(biz.isRegister(SmallRed.YHQ148, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<RedPackageRegistBean>>(this) {
            @Override
            public void onNext(ApiResponse<RedPackageRegistBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    IS_REGISTER = apiResponse.getData().getIS_REGISTER();
                    // "0" opens the dialog in not-registered mode and "1" in gift mode; any other
                    // flag, or an unsuccessful response, leaves the screen unchanged.
                    if (IS_REGISTER.equals("0")) {
                        showDialog(false, MOBILE);
                    } else if (IS_REGISTER.equals("1")) {
                        showDialog(true, MOBILE);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * Sends the regift for MOBILE to YHQ149, together with SESSIONID, REGIFT_AMOUNT and RECINFO
     * from params.
     */
    private void givingContactsFriend(String MOBILE) {
        Map<String, String> map = new HashMap<>();
        map.put("SESSIONID", params.get("SESSIONID"));
        map.put("MOBILE", MOBILE);
        map.put("REGIFT_AMOUNT", params.get("REGIFT_AMOUNT"));
        map.put("RECINFO", params.get("RECINFO"));
        showLoadingDialog();
        ApiRequest request = new ApiRequest(map, this);
        RetrofitClient.execute(biz.shareFriend(SmallRed.YHQ149, GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<RedPackageRegistBean>>(this) {
            @Override
            public void onNext(ApiResponse<RedPackageRegistBean> apiResponse) {
                super.onNext(apiResponse);
                cancelLoadingDialog();
                if (success(apiResponse)) {
                    String IS_REGIFT = apiResponse.getData().getIS_REGIFT();
                    // Only IS_REGIFT "1" counts as success: the caller gets FLAG_RSP_JUST_RETURN
                    // with this screen's own intent and the screen closes. Any other value leaves
                    // it open with no message.
                    if (IS_REGIFT.equals("1")) {
                        Intent data = getIntent();
                        setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
                        alertToast("转赠成功");
                        finish();
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                super.onError(responeThrowable);
                cancelLoadingDialog();
            }
        });
    }

    /**
     * flag true shows the masked number and ticket count, and false shows a plain notice. In both
     * modes the OK button calls givingContactsFriend for number, while Cancel only dismisses.
     */
    private void showDialog(boolean flag, String number) {

        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(SmallRedGiftPhoneActivity.this).inflate(R.layout.dialog_cardpackage_redpg, null);
        AlertDialog show = new AlertDialog.Builder(SmallRedGiftPhoneActivity.this).create();
        // The custom layout is put on the window after show(), replacing the default AlertDialog
        // content.
        show.show();
        Window window = show.getWindow();
        window.setContentView(inflate);
        show.setCanceledOnTouchOutside(true);

        TextView tv_warn = (TextView) inflate.findViewById(R.id.tv_warn);
        tv_warn.setText("");
        // TOTAL_NUM in params must parse as an int; otherwise Integer.parseInt throws
        // NumberFormatException.
        int int_tot = Integer.parseInt(params.get("TOTAL_NUM"));
        // Keeps the first 3 characters and everything from index 7, with "****" between them:
        // "12345678901" becomes "123" + "****" + "8901" = "123****8901". substring throws if
        // number is shorter than 7 characters.
        String telePhoneNum = number.substring(0, number.length() - number.substring(3).length()) + "****" + number.substring(7);
        if (flag == true) {
            tv_warn.setText(Html.fromHtml("<font color='#394044'>送给</font>" + "<font color='#394044'>“" + telePhoneNum + "”</font>" + "<font color='#394044'>" + int_tot + "</font>" + "<font color='#394044'>张电费小红包！</font>"));
        } else {
            tv_warn.setText("您的好友非注册用户，快去提醒您的好友注册电e宝领取吧！");
        }

        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                show.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fast-click guard stops a double tap from sending the regift twice.
                if (!ViewUtil.isFastClick()) {
                    givingContactsFriend(number);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Clickability, enabled state and background change together, so gray always means disabled
     * and orange means enabled.
     */
    private void changeButton(boolean ables) {
        if (!ables) {
            btn_Next.setClickable(false);
            btn_Next.setEnabled(false);
            btn_Next.setBackgroundResource(R.drawable.bg_btn_regift_gray);
        } else {
            btn_Next.setClickable(true);
            btn_Next.setEnabled(true);
            btn_Next.setBackgroundResource(R.drawable.bg_btn_regift_orange);
        }
    }

        @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a later screen returns FLAG_RSP_JUST_RETURN, it is passed unchanged to this
        // screen's caller and this screen closes.
        if (resultCode == MainActivity.FLAG_RSP_JUST_RETURN) {
            setResult(MainActivity.FLAG_RSP_JUST_RETURN, data);
            finish();
        }
        // Result code 13 comes from the contacts picker: the chosen number fills the input and the
        // cursor moves to its end. Next is then enabled whatever the number's length. data and
        // LinkmanNum are dereferenced here, so both must be non-null.
        if (13 == resultCode) {
            linkNum = data.getStringExtra("LinkmanNum");
            linkName = data.getStringExtra("LinkmanName");
            edt_mTransferAccount.setText(linkNum);
            edt_mTransferAccount.setSelection(linkNum.length());
            changeButton(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
