/*
 * Binding form for a new group account. The area is picked on a separate chooser screen; the user
 * also enters an account number, a query password, a phone number, and an image verification code
 * fetched from the server. getRandom fetches that code when the screen opens, when the image is
 * tapped and after a wrong entry; the decoded value is kept in resultCode and drawn by VerifyCode.
 * Every text change and every area pick re-runs checkButtonColor to enable or disable the confirm
 * button. Confirm runs checkInput, then bindGroupUser2. On "01", bindGroupUserSuccess finishes the
 * screen, which lets the list screen reload in its onResume.
 */
package cn.com.zalnevex.pay.business.groupcustomermanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.guide.merge.binding.ChooseEcProvinceActivity;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetRandomResponse;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.groupcustomermanage.bean.BindGroupUserRespone;
import cn.com.zalnevex.pay.business.groupcustomermanage.presentor.IGroupCustomManagePresenter;
import cn.com.zalnevex.pay.business.groupcustomermanage.view.IGroupCustomManageBindingView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.Atbash;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.CommonItem;
import cn.com.zalnevex.pay.view.VerifyCode;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GroupCustomerManageBindingActivity extends BaseActivity implements View.OnClickListener, IGroupCustomManageBindingView {

    private EditText et_binding_account_password;
    private EditText et_binding_account_number;

    private Button btn_confirm_binding;
    private LinearLayout ly_back;
    private TextView tv_title;
    private ImageView ac_binding_add_img;
    private TextView ac_binding_add_tv;
    private EditText ac_binding_add_et;
    private VerifyCode verifyCode;
    /**
     * Decoded verification code from the last successful getRandom; it stays null until then. Note
     * that the int parameter of onActivityResult has the same name and shadows this field inside
     * that method.
     */
    private String resultCode;
    /**
     * Filled only when checkInput passes, and sent with the bind request.
     */
    private String validatecode;
    /**
     * Set only from the area chooser, and only when it returns a non-empty number.
     * checkButtonColor requires it.
     */
    private String AREA_CODE;
    private CommonItem commonItem;
    private EditText et_binding_account_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_groupcosm_bingding);
        initView();
        initData();
    }

    private void initData() {

        // Fetches the first verification code as soon as the screen opens.
        getRandom();
    }

    private void initView() {

        et_binding_account_password = (EditText) findViewById(R.id.et_binding_account_password);
        et_binding_account_password.addTextChangedListener(textWatcher);

        et_binding_account_number = (EditText) findViewById(R.id.et_binding_account_number);
        et_binding_account_number.addTextChangedListener(textWatcher);
        et_binding_account_number.clearFocus();

        et_binding_account_tel = (EditText) findViewById(R.id.et_binding_account_tel);
        et_binding_account_tel.addTextChangedListener(textWatcher);



        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("绑定集团户");

        btn_confirm_binding = (Button) findViewById(R.id.btn_confirm_binding);
        btn_confirm_binding.setOnClickListener(this);

        ac_binding_add_img = (ImageView) findViewById(R.id.ac_binding_add_img);
        ac_binding_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A 400 ms window keeps quick repeated taps from firing several code requests.
                if (!OnClickUtil.isFastDoubleClick(400)){
                    getRandom();
                    sensorsDataManual.GetCode("pic", "GroupCustomerManagerBinding");

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ac_binding_add_tv = (TextView) findViewById(R.id.ac_binding_add_tv);
        ac_binding_add_et = (EditText) findViewById(R.id.ac_binding_add_et);
        ac_binding_add_et.addTextChangedListener(textWatcher);
        verifyCode = findViewById(R.id.ac_binding_add_verifycode);
        commonItem = (CommonItem) findViewById(R.id.add_account_area);
        commonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paras is inherited and reused across taps, so EXTRA_TYPE is simply overwritten
                // each time. The request code is matched again in onActivityResult.
                if (paras == null) {
                    paras = new Bundle();
                }
                paras.putString("EXTRA_TYPE", "GroupBindingAccountActivity");
                invokeActivity(ChooseEcProvinceActivity.class, "", paras, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:
                finish();
                break;

            case R.id.btn_confirm_binding:
                // Throttled first, then validated. A new presenter is built per tap with this
                // activity as its view, so the reply arrives in bindGroupUserSuccess. The final
                // "01" argument is passed as it stands.
                if (!ViewUtil.isFastClick()) {
                    if (checkInput()) {
                        new IGroupCustomManagePresenter(this).bindGroupUser2(AREA_CODE, et_binding_account_number.getText().toString(), et_binding_account_password.getText().toString(), et_binding_account_tel.getText().toString(), validatecode, "01");
                    }
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
    @Override
    public void bindGroupUserSuccess(ApiResponse<BindGroupUserRespone> response){
        if (success(response)){
            // "01" toasts and closes the screen. "02" shows the server's reason and keeps the
            // form. Any other code does nothing.
            if ("01".equals(response.getData().getRETURN_CODE())) {
               alertToast("绑定成功");

                finish();


            } else if  ("02".equals(response.getData().getRETURN_CODE())) {
                alertToast(response.getData().getFAIL_REASON());
            }

        }
    }

    private boolean checkInput() {
        // The province number comes from the tag that onActivityResult sets on the major text.
        // When the check fails, this method returns without showing a toast of its own.
        if (!StringUtils.checkInputAccountCode((String) commonItem.getMajorText().getTag(), et_binding_account_number.getText().toString(), this)) {
            return false;
        }
        if (TextUtils.isEmpty(et_binding_account_password.getText().toString())) {
            alertToast("请输入查询密码");
            return false;
        }
        if (TextUtils.isEmpty(et_binding_account_tel.getText().toString())) {
            alertToast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(ac_binding_add_et.getText())) {
            Toast toast = Toast.makeText(this,"请输入校验码",Toast.LENGTH_SHORT);
            toast.show();
            return false;

        }
        // Both sides are lowercased, but only the typed text is trimmed: "Ab3d" against " aB3D "
        // passes. A mismatch fetches a new code, so every failed attempt shows a fresh image. If
        // no code has arrived yet, resultCode is empty, so the check always fails and triggers a
        // refetch.
        if (TextUtils.isEmpty(resultCode) || !resultCode.toLowerCase().equals(ac_binding_add_et.getText().toString().toLowerCase().trim())) {
            Toast toast = Toast.makeText(this,"校验码输入不正确",Toast.LENGTH_SHORT);
            toast.show();
            getRandom();
            return false;
        } else {
            // The trimmed text the user typed is sent, in the case they typed it, not resultCode.
            validatecode = ac_binding_add_et.getText().toString().trim();
            return true;

        }

    }


    private void getRandom() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        // The session id stored under "tempSessionId" is sent both as a header and in the body.
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        NetworkData.getRandom(apiRequestParam, new Observer<GetRandomResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetRandomResponse json) {
                ApiResponse<GetRandomResponse> response = HttpCompatibleInterfaceTools.wrapCorrectResponse(json);

                if (success(response)) {
                    // A successful fetch hides the failure hint that onError shows.
                    if (ac_binding_add_tv.getVisibility() == View.VISIBLE) {
                        ac_binding_add_tv.setVisibility(View.GONE);
                    }

                    String VALIDATECODE = response.getData().getVALIDATECODE();
                    // An empty code is skipped, so resultCode and the image keep their previous
                    // values.
                    if (!"".equals(VALIDATECODE)) {
                        // the code arrives Atbash-encoded on top of Base64
                        String VALIDATECODE1 = Atbash.decrypt(VALIDATECODE);

                        resultCode = StringBase64.decrypt(VALIDATECODE1);
                        verifyCode.getValidationCode(resultCode);
                    }


                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the hint stays visible and the toast tells the user to tap the image,
                // which calls getRandom again through its listener.
                cancelLoadingDialog();
                ac_binding_add_tv.setVisibility(View.VISIBLE);
                alertToast("校验码获取失败，请点击图片重试");
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST:
                // Acts only when the chooser returns CHOOSE_EC_PROVINCE_RESULT. The name goes into
                // the text and the number into the tag that checkInput reads. An empty number
                // still clears the tag but leaves AREA_CODE at its previous value.
                if (resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT){
                    String province = data.getStringExtra("Province");
                    String ProvinceNumber = data.getStringExtra("ProvinceNumber");
                    commonItem.getMajorText().setText(province);
                    commonItem.getMajorText().setTag(ProvinceNumber);
                    if (!TextUtils.isEmpty(ProvinceNumber)) {
                        AREA_CODE = ProvinceNumber;
                    }
                    // The area is one of the five required fields, so the button state is
                    // recomputed here as well as on each text change.
                    checkButtonColor();



                }
                break;
        }
    }

    /**
     * A single watcher is shared by all four EditTexts, so a change in any of them re-evaluates
     * the whole form.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkButtonColor();
        }
    };

    private void checkButtonColor(){

        String tel = et_binding_account_tel.getText().toString();
        String accountNumber = et_binding_account_number.getText().toString();
        String password = et_binding_account_password.getText().toString();
        String validateCode = ac_binding_add_et.getText().toString();
        // The button is enabled only when all five values are non-empty. The enabled flag and the
        // background are always switched together.
        if (TextUtils.isEmpty(AREA_CODE)||TextUtils.isEmpty(tel)||TextUtils.isEmpty(accountNumber)||TextUtils.isEmpty(password)||TextUtils.isEmpty(validateCode)){
            btn_confirm_binding.setEnabled(false);
            btn_confirm_binding.setBackgroundResource(R.drawable.bg_btn_bill_confirm_gray);
        }else {
            btn_confirm_binding.setEnabled(true);
            btn_confirm_binding.setBackgroundResource(R.drawable.bg_btn_bill_confirm);
        }
    }



}
