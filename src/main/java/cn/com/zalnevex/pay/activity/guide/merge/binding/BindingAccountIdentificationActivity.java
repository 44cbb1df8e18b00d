/*
 * An activity that collects the identity number, bank card, card type, phone number and SMS code
 * needed to attach a household account to the user, then submits them for verification. The
 * account number, name and address come from the paras bundle and are shown through initParams.
 * The "not me" dialog can refresh those values from the server. The flow runs in a fixed order:
 * sendCode requests an SMS code and starts a 60-second countdown, and confirm runs checkInput
 * before checkAndLogin2 posts everything and closes the screen on success. A TextWatcher regroups
 * the card number into blocks of four digits as the user types, and both requests strip those
 * spaces into bankCardNumberStr before sending.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.activity.MainActivity;
import cn.com.zalnevex.pay.activity.guide.GuideBiz;
import cn.com.zalnevex.pay.activity.guide.bean.HouseHoldBoundBean;
import cn.com.zalnevex.pay.activity.guide.merge.login.GuideSetLoginPasswordActivity;
import cn.com.zalnevex.pay.activity.wealth.kuaijie.BankListActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.common.biz.ICommonBiz;
import cn.com.zalnevex.pay.dialog.TipDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Guide;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ObjectUtils;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.BaseEntity;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BindingAccountIdentificationActivity extends BaseActivity implements View.OnClickListener{
    private TextView et_accountNumber;//户号
    private TextView et_accountName;//户名
    private TextView et_address;//地址
    private EditText et_identiryCode;//证件号码

    private EditText et_bankCardNumber;//银行卡号
    private TextView et_bankName;//银行名称

    private EditText et_cvn2;//CVN2
    private EditText et_validityDate;//有效期
    private EditText et_mobilePhone;//手机号
    private EditText et_verifyCode;//校验码
    private ImageView img_cvn2;//cvn2提示信息
    private ImageView img_validityDate;//有效期提示信息
    private TextView tv_cardType;//卡类型
    private LinearLayout ly_cvn2;//cvn2布局
    private LinearLayout ly_validityDate;//有效期布局

    private View line_cvn2;
    private View line_validityDate;

    private Button btn_verify;//获取校验码
    private Button btn_confirm;//下一步
    /**
     * Countdown for the resend button, built in initData and started only after sendCode gets a
     * successful reply.
     */
    private TimeCount time;//计时器

    /**
     * Retrofit service used by the deprecated checkAndLogin and toQueryPersonInfo paths.
     */
    GuideBiz biz = RetrofitClient.getInstance(this).create(GuideBiz.class);
    /**
     * Non-empty only when paras carries POWER_USER_NAME_SUB. When set, it shows the select row,
     * and every request adds SELECT_FLAG from the checkbox.
     */
    private String power_user_name_sub;
    private TextView tv_power_user_name_sub;
    private LinearLayout linearLayout;
    private View v_view;
    private CheckBox iv_checkbox_select;
    /**
     * Real name from paras, sent encrypted as the card-holder name in sendCode.
     */
    private String POWER_REAL_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_binding_account_identification);

        // Adds this screen to the shared static activity list.
        ActivityList.activityList.add(this);

        // initData must run before initView, because initView reads power_user_name_sub and calls
        // initParams, which both depend on paras.
        initData();
        initView();

        // Runs after initView because it writes tv_cardType and the CVN2/expiry rows. It also
        // gives tv_cardType its first tag, which checkInput and every request read with getTag().
        updateCardType("130001");
    }

    private void initData(){
        // A missing bundle is replaced with an empty one so later paras lookups do not hit null;
        // the optional name fields then stay null.
        if(paras == null){
            paras = new Bundle();

        }else{
            power_user_name_sub = paras.getString("POWER_USER_NAME_SUB");
            POWER_REAL_NAME = paras.getString("POWER_REAL_NAME");
        }

        // 60000 ms total with 1000 ms ticks, so the button counts down about once per second for a
        // minute.
        time = new TimeCount(60000, 1000);
    }

    private void initView(){
        et_accountNumber = (TextView)findViewById(R.id.et_accountNumber);
        et_accountName = (TextView)findViewById(R.id.et_accountName);
        et_address = (TextView)findViewById(R.id.et_address);
        // Called as soon as the three header views are bound and before the rest, because it only
        // writes those three views.
        initParams();
        et_identiryCode = (EditText)findViewById(R.id.et_identityCode);

        et_bankCardNumber = (EditText)findViewById(R.id.et_bankCardNumber);
        et_bankName = (TextView)findViewById(R.id.et_bankName);

        et_cvn2 = (EditText)findViewById(R.id.et_cvn2);
        et_validityDate = (EditText)findViewById(R.id.et_validityDate);
        et_mobilePhone = (EditText)findViewById(R.id.et_mobilePhone);
        et_verifyCode = (EditText)findViewById(R.id.et_verifyCode);
        img_cvn2 = (ImageView)findViewById(R.id.img_cvn2_period_warning);
        img_validityDate = (ImageView)findViewById(R.id.img_validity_period_warning);
        tv_cardType = (TextView)findViewById(R.id.tv_cardType);
        ly_cvn2 = (LinearLayout)findViewById(R.id.ly_cvn2);
        ly_validityDate = (LinearLayout)findViewById(R.id.ly_validityDate);
        line_cvn2 = findViewById(R.id.line_cvn2);
        line_validityDate = findViewById(R.id.line_validityDate);

        btn_verify = (Button)findViewById(R.id.btn_verify);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);

        btn_verify.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        img_cvn2.setOnClickListener(this);
        img_validityDate.setOnClickListener(this);
        findViewById(R.id.btn_not_me).setOnClickListener(this);

        // Attaches the formatter that inserts a space after every four card digits.
        et_bankCardNumber.addTextChangedListener(textWatcher);

        v_view = findViewById(R.id.v_view);
        tv_power_user_name_sub = (TextView)findViewById(R.id.tv_power_user_name_sub);
        linearLayout = (LinearLayout)findViewById(R.id.ll_selectAccountName);
        iv_checkbox_select = (CheckBox)findViewById(R.id.iv_checkbox_select);

        // The sub-name row and its divider appear only when power_user_name_sub has text, and the
        // checkbox is only meaningful in that case.
        if(StringUtils.isEmpty(power_user_name_sub)){
            linearLayout.setVisibility(View.GONE);
            v_view.setVisibility(View.GONE);
        }else{
            linearLayout.setVisibility(View.VISIBLE);
            v_view.setVisibility(View.VISIBLE);
            tv_power_user_name_sub.setText(power_user_name_sub);
        }

    }

    @Override
    public void onClick(View v){
        // Every branch falls through to the analytics click tracking at the end of the method.
        switch(v.getId()){
            case R.id.ly_bankName:
                paras.putString("back", "change");
                invokeActivity(BankListActivity.class, "", paras, MainActivity.FLAG_REQ_BANK_LIST);
                break;
            case R.id.btn_verify:
                // Spaces added by the card-number formatter are removed, so "6222 0212" becomes
                // "62220212" before sendCode encrypts it.
                bankCardNumberStr = et_bankCardNumber.getText().toString().trim().replace(" ", "");
                sendCode();
                break;
            case R.id.btn_confirm:
                // The card number is captured only after checkInput passes, so a failed check
                // sends no request.
                if(checkInput()){
                    bankCardNumberStr = et_bankCardNumber.getText().toString().trim().replace(" ", "");

                    checkAndLogin2();
                }
                break;
            case R.id.img_cvn2_period_warning:
                new PromptDialog().showCVN2Prompt(context);
                break;
            case R.id.img_validity_period_warning:
                validityPeriodWarning();
                break;
            case R.id.btn_not_me:
                showRe();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows the "not me" tip dialog. Its content is a SpannableString in which only the word 刷新 is
     * clickable. indexOf finds that word inside tipStr, and the span covers exactly its two
     * characters.
     */
    private void showRe(){
        final TipDialog dialog = new TipDialog(this);
        dialog.show();
        String tipStr = "1.如果近期变更过户号相关信息,请点击刷新。\n\n2.如果户名与本人信息不一致,请联系当地营业厅进行变更。";
        String high = "刷新";
        SpannableString spannableString = new SpannableString(tipStr);
        int startIndex = spannableString.toString().indexOf(high);
        int endIndex = startIndex + high.length();
        ClickSpan clickSpan = new ClickSpan(dialog);
        spannableString.setSpan(clickSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.getTitleView().setText("不是本人?");
        dialog.getContentView().setText(spannableString);
    }

    /**
     * Clickable span for the refresh word. It starts the account re-query and then closes the
     * dialog it was given.
     */
    public class ClickSpan extends ClickableSpan {
         Dialog dialog;
        public ClickSpan(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            toQueryPersonInfo2();
            if (dialog != null) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the default link styling, then drops the underline and sets a fixed blue so
            // the word reads as a link.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#4A90E2"));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case MainActivity.FLAG_REQ_BANK_LIST:
                // Only the bank-list result code is handled; other results leave the bank fields
                // unchanged.
                if(MainActivity.FLAG_RSP_BK == resultCode){
                    et_bankName.setText(data.getStringExtra("BNKNM"));
                    // The bank number travels in the view tag rather than the text. sendCode and
                    // checkAndLogin include BNKNO only when this tag is non-empty.
                    et_bankName.setTag(data.getStringExtra("BNKNO"));

                    // The bank list also returns the card type, which switches the label and the
                    // CVN2/expiry rows.
                    updateCardType(data.getStringExtra("CADTYP"));
                }
                break;
        }
    }

    /**
     * Maps a card-type code to its label and tag. With 130001 the savings-card label is shown and
     * the CVN2 and expiry rows plus their dividers are hidden. With 130002 the credit-card label
     * is shown and they are made visible. Any other code leaves the label, tag and rows as they
     * were.
     */
    private void updateCardType(String flagCadtyp){
        if(flagCadtyp.equals("130001")){
            tv_cardType.setText("储蓄卡");
            tv_cardType.setTag("130001");
            ViewUtil.setVisible(View.GONE, ly_cvn2, ly_validityDate, line_cvn2, line_validityDate);
        }else if(flagCadtyp.equals("130002")){
            tv_cardType.setText("信用卡");
            tv_cardType.setTag("130002");
            ViewUtil.setVisible(View.VISIBLE, ly_cvn2, ly_validityDate, line_cvn2, line_validityDate);
        }
    }

    /**
     * Checks fields in screen order and toasts the first one that is empty, returning false.
     * Lengths are raw, so a field holding only spaces counts as filled.
     */
    private boolean checkInput(){
        if(et_identiryCode.length() == 0){
            //提示请输入用户证件号码
            alertToast(R.string.toast_empty_identiy);
            return false;
        }
        if(et_bankCardNumber.length() == 0){
            alertToast(R.string.toast_empty_card);
            return false;
        }
        if(et_bankName.length() == 0){
            alertToast(R.string.toast_empty_bank);
            return false;
        }
        if(tv_cardType.length() == 0){
            alertToast(R.string.toast_empty_cardtype);
            return false;
        }

        // CVN2 and expiry are required only when the card-type tag is 130002, which matches the
        // rows updateCardType makes visible for that code.
        if(tv_cardType.getTag().equals("130002")){
            if(et_cvn2.length() == 0){
                alertToast(R.string.toast_empty_cvn2);
                return false;
            }
            if(et_validityDate.length() == 0){
                alertToast(R.string.toast_empty_valid_data);
                return false;
            }
        }

        if(et_mobilePhone.length() == 0){
            alertToast(R.string.toast_empty_phone);
            return false;
        }
        if(et_verifyCode.length() == 0){
            alertToast(R.string.toast_empty_smscode);
            return false;
        }
        return true;
    }

    /**
     * Card number with spaces removed, filled in onClick just before sendCode or checkAndLogin2
     * reads it.
     */
    private String bankCardNumberStr;

    /**
     * 添加用户接口 仅校验
     */
    private void checkAndLogin2(){
        // Verification-only request. The session header comes from the stored tempSessionId. CVN2
        // and expiry are always sent, as empty strings when their hidden fields were never filled.
        showProgressDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("SMSCD", et_verifyCode.getText().toString().trim());
        apiRequestParam.addBody("MOBILE_PHONE", et_mobilePhone.getText().toString().trim());
        if(!ObjectUtils.isEmpty(et_bankName.getTag())){
            apiRequestParam.addBody("BNKNO", et_bankName.getTag().toString());
        }
        apiRequestParam.addBody("BNKCRDNO", bankCardNumberStr);
        apiRequestParam.addBody("CVN2", et_cvn2.getText().toString().trim());
        apiRequestParam.addBody("CRDEXPDT", et_validityDate.getText().toString().trim());
        apiRequestParam.addBody("CRDTYP", tv_cardType.getTag().toString());
        apiRequestParam.addBody("ID_NO", et_identiryCode.getText().toString().trim());
        // paras must hold POWER_USER_ID here, since its value is converted with toString.
        apiRequestParam.addBody("POWER_USER_ID", paras.get("POWER_USER_ID").toString() );
        if(!StringUtils.isEmpty(power_user_name_sub)){
            apiRequestParam.addBody("SELECT_FLAG",iv_checkbox_select.isChecked() ? "1" : "0");
        }
        // The loading dialog opened above is closed in both onNext and onError, so it stays up
        // until the request ends either way.
        NetworkData.commit(apiRequestParam, new Observer<BaseEntity>(){
            @Override
            public void onSubscribe(Disposable d){

            }

            @Override
            public void onNext(BaseEntity baseEntity){
                cancelLoadingDialog();
                // The raw entity is wrapped into an ApiResponse so the shared success check can
                // judge it. Only an accepted response toasts and closes the screen.
                ApiResponse<BaseEntity> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(baseEntity);
                if(success(apiResponse)){
                    alertToast("添加成功");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e){
                cancelLoadingDialog();
                // Errors are wrapped and passed to success only for its side effects; its return
                // value is ignored and the screen stays open.
                ApiResponse<BaseEntity> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete(){

            }
        });

    }
    /**
     * 校验通过后登录
     */
    @Deprecated
    private void checkAndLogin(){
        // Older variant of checkAndLogin2. It puts the session id from the SESSIONID preference
        // into the JSON body and posts through the biz service to the addElecCustomVerify path.
        showProgressDialog();
        Map<String, String> childParams = new HashMap<>();
        childParams.put("SESSIONID", SharePreStore.get(context, "SESSIONID"));
        childParams.put("SMSCD", et_verifyCode.getText().toString().trim());//验证码
        childParams.put("MOBILE_PHONE", et_mobilePhone.getText().toString().trim());//手机号
        if(!ObjectUtils.isEmpty(et_bankName.getTag())){
            childParams.put("BNKNO", et_bankName.getTag().toString());//银行编号
        }
        childParams.put("BNKCRDNO", bankCardNumberStr);//银行卡号
        childParams.put("CVN2", et_cvn2.getText().toString().trim());
        childParams.put("CRDEXPDT", et_validityDate.getText().toString().trim());
        childParams.put("CRDTYP", tv_cardType.getTag().toString());
        childParams.put("ID_NO", et_identiryCode.getText().toString().trim());

        childParams.put("POWER_USER_ID", paras.get("POWER_USER_ID").toString());
        if(!StringUtils.isEmpty(power_user_name_sub)){
            childParams.put("SELECT_FLAG", iv_checkbox_select.isChecked() ? "1" : "0");
        }
        ApiRequest apiRequest = new ApiRequest(childParams, this);

        RetrofitClient.execute(
                biz.checkAndLogin("rest/powerinfo/addElecCustomVerify", GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<BaseEntity>>(this) {
                    @Override
                    public void onNext(ApiResponse<BaseEntity> response){
                        super.onNext(response);
                        cancelLoadingDialog();
                        if(success(response)){
                            alertToast("添加成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e){
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * Reads the login-password flag and phone number from paras and stores the phone as
     * tempUserId, even when it is empty. If either value is empty, it toasts a field error and
     * returns without showing the dialog.
     */
    private void showDialog(){
        String flag = StringUtils.check(paras.getString("LOGPWD_FLAG"));
        String MBLNO = StringUtils.check(paras.getString("MBLNO"));
        SharePreStore.save(context, "tempUserId", MBLNO);
        if(TextUtils.isEmpty(flag) || TextUtils.isEmpty(MBLNO)){
            alertToast(R.string.server_field_error);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("实名认证成功");
        // Flag "0" offers to skip to Main2Activity or to open the password screen with USRID set
        // to the phone number. Flag "1" only confirms the binding and goes to Main2Activity.
        if("0".equals(flag)){
            builder.setMessage("设置登录密码后可以用手机号作为登录帐号哦!");
            builder.setNegativeButton("跳过", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which){
                    goNext(Main2Activity.class, paras, true);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which){
                    paras.putString("USRID", MBLNO);
                    goNext(GuideSetLoginPasswordActivity.class, paras, true);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }else if("1".equals(flag)){
            builder.setMessage("已将户号绑定到您已有的电e宝账号" + MBLNO + "也可以用手机号登录哦！");
            builder.setPositiveButton("知道了", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which){
                    goNext(Main2Activity.class, paras, true);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        // Not cancelable, so the user must pick one of the buttons to leave.
        builder.setCancelable(false);
        builder.create().show();
    }

    private void sendCode(){
        // An empty phone number only shows a toast; no request is made and the countdown does not
        // start.
        if(TextUtils.isEmpty(et_mobilePhone.getText().toString().trim())){
            alertToast(R.string.login_input_right_tel);
        }else{
            showProgressDialog();
            Map<String, String> childParams = new HashMap<>();
            // Phone, holder name, card number and ID number are each passed through
            // AtbashAndBas64cryptor.encryptor before they are placed in the request.
            childParams.put("MBL_NO", AtbashAndBas64cryptor.encryptor(et_mobilePhone.getText().toString().trim()));
            childParams.put("USETYP", "8");
            childParams.put("SESSIONID", SharePreStore.get(context, "tempSessionId"));
            if(!ObjectUtils.isEmpty(et_bankName.getTag())){
                childParams.put("BNKNO", et_bankName.getTag().toString());//银行编号
            }
            // The card-type tag always holds a value here, because onCreate sets it through
            // updateCardType.
            childParams.put("CRDTYP", tv_cardType.getTag().toString());
            childParams.put("CRDHOLDERNM", AtbashAndBas64cryptor.encryptor(POWER_REAL_NAME));
            childParams.put("BNKCRDNO", AtbashAndBas64cryptor.encryptor(bankCardNumberStr));
            childParams.put("ID_NO", AtbashAndBas64cryptor.encryptor(et_identiryCode.getText().toString().trim()));
            ApiRequest apiRequest = new ApiRequest(childParams, this);

            RetrofitClient.execute(RetrofitClient.getInstance(this).create(ICommonBiz.class).sendCode(GsonUtils.toJson(apiRequest)), new BaseSubscriber<SendCodeResponse>(this) {
                        @Override
                        public void onNext(SendCodeResponse response){
                            super.onNext(response);
                            cancelLoadingDialog();
                            if(success(response)){
                                // The countdown starts only on a successful send, so a failed
                                // request leaves the button clickable for an immediate retry.
                                time.start();
                                alertToast("校验码发送成功，请在1分钟内输入");
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e){
                            super.onError(e);
                            cancelLoadingDialog();
                        }
                    }
            );


        }
    }

    //有效期提示信息
    private void validityPeriodWarning(){
        // Custom dialog with no title and a transparent window background, so only the content of
        // the layout shows. Its acknowledge text just dismisses it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_prompt_validity_period);
        dialog.show();
        TextView dialog_prompt_validity_known =
                (TextView)dialog.getWindow().findViewById(R.id.dialog_prompt_validity_know);
        dialog_prompt_validity_known.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0){
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    /**
     * 刷新（获取户号信息）
     */
    private void toQueryPersonInfo2(){
        // Refreshes the account details. It needs both AREA_CODE and POWER_USER_ID in paras and
        // returns silently when StringUtils.check yields "" for either.
        String areaCode = paras.getString("AREA_CODE");
        String powerUserId = paras.getString("POWER_USER_ID");
        if(StringUtils.check(areaCode).equals("") || StringUtils.check(powerUserId).equals("")){
            return;
        }

        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("AREA_CODE", areaCode);
        apiRequestParam.addBody("POWER_USER_ID", powerUserId);
        if(!StringUtils.isEmpty(power_user_name_sub)){
            apiRequestParam.addBody("SELECT_FLAG", iv_checkbox_select.isChecked() ? "1" : "0");
        }
        // The progress dialog opens only after the early return, so a skipped refresh shows
        // nothing.
        showProgressDialog();
        NetworkData.toUpdatePersonInfo2(apiRequestParam, new Observer<HouseHoldBoundBean>(){
            @Override
            public void onSubscribe(Disposable d){

            }

            @Override
            public void onNext(HouseHoldBoundBean houseHoldBoundBean){
                cancelLoadingDialog();
                ApiResponse<HouseHoldBoundBean> apiResponse = HttpCompatibleInterfaceTools.wrapCorrectResponse(houseHoldBoundBean);
                if(success(apiResponse)){
                    String POWER_USER_ID = apiResponse.getData().getPOWER_USER_ID();
                    String POWER_USER_NAME = apiResponse.getData().getPOWER_USER_NAME();
                    String POWER_USER_ADDRESS = apiResponse.getData().getPOWER_USER_ADDRESS();

                    // A reply missing any of the three account fields is dropped, and the header
                    // keeps its old values.
                    if(TextUtils.isEmpty(POWER_USER_ID) || TextUtils.isEmpty(POWER_USER_NAME) || TextUtils.isEmpty(POWER_USER_ADDRESS)){
                        return;
                    }

                    if(paras == null){
                        paras = new Bundle();
                    }
                    // The refreshed values overwrite paras, so a later checkAndLogin2 also sends
                    // the new POWER_USER_ID. initParams then shows all three.
                    paras.putString("POWER_USER_ID", POWER_USER_ID);
                    paras.putString("POWER_USER_NAME", POWER_USER_NAME);
                    paras.putString("POWER_USER_ADDRESS", POWER_USER_ADDRESS);
                    initParams();
                }
            }

            @Override
            public void onError(Throwable e){
                cancelLoadingDialog();
                ApiResponse<HouseHoldBoundBean> apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete(){

            }
        });
    }

    /**
     * Older refresh through the biz service. It puts the session id from the SESSIONID preference
     * into the body.
     */
    @Deprecated
    private void toQueryPersonInfo(){
        String areaCode = paras.getString("AREA_CODE");
        String powerUserId = paras.getString("POWER_USER_ID");
        if(StringUtils.check(areaCode).equals("") || StringUtils.check(powerUserId).equals("")){
            return;
        }
        showProgressDialog();
        Map<String, String> childParams = new HashMap<>();
        childParams.put("AREA_CODE", areaCode);
        childParams.put("POWER_USER_ID", powerUserId);
        childParams.put("SESSIONID", SharePreStore.get(context, "SESSIONID"));
        if(!StringUtils.isEmpty(power_user_name_sub)){
            childParams.put("SELECT_FLAG", iv_checkbox_select.isChecked() ? "1" : "0");
        }
        ApiRequest apiRequest = new ApiRequest(childParams, this);

        RetrofitClient.execute(
                biz.toUpdatePersonInfo(Guide.APP4080100, GsonUtils.toJson(apiRequest)), new BaseSubscriber<ApiResponse<HouseHoldBoundBean>>(this) {
                    @Override
                    public void onNext(ApiResponse<HouseHoldBoundBean> response){
                        super.onNext(response);
                        cancelLoadingDialog();
                        if(success(response)){
                            String POWER_USER_ID = response.getData().getPOWER_USER_ID();
                            String POWER_USER_NAME = response.getData().getPOWER_USER_NAME();
                            String POWER_USER_ADDRESS = response.getData().getPOWER_USER_ADDRESS();

                            if(TextUtils.isEmpty(POWER_USER_ID) || TextUtils.isEmpty(POWER_USER_NAME) || TextUtils.isEmpty(POWER_USER_ADDRESS)){
                                return;
                            }

                            // paras is filled with the response only when it is null. Otherwise
                            // initParams shows the values already stored in paras.
                            if(paras == null){
                                paras = new Bundle();
                                paras.putString("POWER_USER_ID", POWER_USER_ID);
                                paras.putString("POWER_USER_NAME", POWER_USER_NAME);
                                paras.putString("POWER_USER_ADDRESS", POWER_USER_ADDRESS);
                            }
                            initParams();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e){
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });
    }

    /**
     * Drives the resend button. While ticking the button is not clickable. onFinish restores the
     * label and clickability once the time runs out.
     */
    class TimeCount extends CountDownTimer{
        private boolean isRun = false;

        public TimeCount(long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
            //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish(){
            btn_verify.setText("获取校验码");
            btn_verify.setClickable(true);
            isRun = false;
        }

        @Override
        public void onTick(long millisUntilFinished){
            btn_verify.setClickable(false);
            // Whole seconds by integer division. For example, 42500 ms remaining shows "42秒重新发送".
            btn_verify.setText(millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    //卡号自动空格
    private TextWatcher textWatcher = new TextWatcher(){

        // Lengths before and during the change. onTextChanged compares them to decide whether a
        // reformat is needed.
        int beforeTextLength = 0;
        int onTextLength = 0;
        // Set when a reformat is pending. It stays true during the nested setText callback, which
        // makes that callback skip, and is cleared at the end of afterTextChanged.
        boolean isChanged = false;

        // Cursor position to restore after reformatting, shifted by the number of newly added
        // spaces.
        int location = 0;//记录光标的位置
        private char[] tempChar;
        // Holds the new text from onTextChanged, which afterTextChanged strips and regroups.
        private StringBuffer buffer = new StringBuffer();
        // Number of spaces in the text before the edit. It is compared with the count after
        // regrouping to move the cursor.
        int konggeNumberB = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
            onTextLength = s.length();
            buffer.append(s.toString());
            // No reformat when the length is unchanged, when 3 or fewer characters remain, or when
            // this is the nested call caused by setText. In all three cases the flag is cleared.
            if(onTextLength == beforeTextLength || onTextLength <= 3 || isChanged){
                isChanged = false;
                return;
            }
            isChanged = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
            // Records the old length, empties the buffer and counts the existing spaces, so each
            // edit starts from a clean state.
            beforeTextLength = s.length();
            if(buffer.length() > 0){
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for(int i = 0; i < s.length(); i++){
                if(s.charAt(i) == ' '){
                    konggeNumberB++;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s){
            if(isChanged){
                // The cursor is read before any change so that it can be moved forward by the
                // inserted spaces.
                location = et_bankCardNumber.getSelectionEnd();
                int index = 0;
                // Removes every space. The index advances only when nothing was deleted, so two
                // spaces in a row are both removed.
                while(index < buffer.length()){
                    if(buffer.charAt(index) == ' '){
                        buffer.deleteCharAt(index);
                    }else{
                        index++;
                    }
                }

                index = 0;
                int konggeNumberC = 0;
                while(index < buffer.length()){
                    // A space goes in at each index where (index + 1) % 5 == 0, which means
                    // positions 4, 9, 14 and so on. For example, "123456789" becomes "1234 5678
                    // 9", with two spaces added.
                    if((index + 1) % 5 == 0){
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }

                // Typing "5" after "1234" adds one space where there were none, so a cursor at 5
                // moves to 6, just after the new digit.
                if(konggeNumberC > konggeNumberB){
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // Clamps the cursor to the range 0 to the text length, so setSelection cannot be
                // given an out-of-range position.
                if(location > str.length()){
                    location = str.length();
                }else if(location < 0){
                    location = 0;
                }

                // This setText fires the watcher again. isChanged is still true at that point, so
                // the nested onTextChanged clears it and returns, and the nested afterTextChanged
                // does nothing.
                et_bankCardNumber.setText(str);
                Editable etable = et_bankCardNumber.getText();
                Selection.setSelection(etable, location);
                // Cleared again here so the next real edit is judged afresh.
                isChanged = false;
            }
        }
    };

    /**
     * Copies the account number, name and address from paras into the header views. It is called
     * on startup and after a successful refresh.
     */
    private void initParams(){
        et_accountNumber.setText(paras.getString("POWER_USER_ID"));
        et_accountName.setText(paras.getString("POWER_USER_NAME"));
        et_address.setText(paras.getString("POWER_USER_ADDRESS"));
    }
}
