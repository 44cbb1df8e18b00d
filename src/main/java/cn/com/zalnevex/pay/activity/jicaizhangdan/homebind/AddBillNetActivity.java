/*
 * Collects a utility account to add to the user's bills: a province, an account number and a 6 to
 * 12 character query password, checked by a picture code and a slider captcha before it is
 * submitted. onCreate builds the views and wires their handlers, then calls getRandom2 at once;
 * getRandom2 decrypts the returned picture code and hands it to verifyCode. Confirm runs
 * checkInput, then showDialog, whose captcha success stores the token in validatecode and calls
 * addElecCustom2 to post the encrypted account number and password. A return code other than "01"
 * copies the response into the paras bundle and opens AddBillFixActivity. A code of "01" shows a
 * dialog with a tappable phone number instead, and a failed response fetches a new picture code.
 * The province code is kept in the tag of commonItem's major text, set by a history tap or by the
 * province chooser, and is read when validating, submitting and building the next screen's bundle.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.forgetpassword.ForgetHouseholdPassword;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetRandomRequest;
import cn.com.zalnevex.pay.activity.guide.merge.binding.bean.GetRandomResponse;
import cn.com.zalnevex.pay.activity.guide.merge.binding.biz.GetRandomBiz;
import cn.com.zalnevex.pay.activity.jicaizhangdan.bean.AddElecCustomBean;
import cn.com.zalnevex.pay.activity.jicaizhangdan.biz.IJiCaiZhangDanBiz;
import cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.adapter.EleUserRecordAdapter;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserRec;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.Atbash;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.ServerConfig;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringBase64;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.sensorsDataManual;
import cn.com.zalnevex.pay.view.CommonItem;
import cn.com.zalnevex.pay.view.EncryptEditText;
import cn.com.zalnevex.pay.view.VerifyCode;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.views.library.dialog.CaptchaDialog;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [ 水电煤网络账单 ]
 */
public class AddBillNetActivity extends BaseActivity {
    private LinearLayout ly_back, parent;
    private CommonItem commonItem;
    private EncryptEditText add_account_password, add_account_number;
    private VerifyCode verifyCode;
    private EditText ac_add_bill_et;
    private ImageView ac_add_bill_img, img_payforele_first_more;
    private TextView ac_add_bill_tv, tv_title;
    /**
     * Entry tag from the launching intent's "tig" extra; when the extra is absent or empty it
     * becomes "addbill", and the back handler clears it to "" once it has opened AddBillActivity.
     */
    private String tig;
    /**
     * True only when the intent carried a non-empty "tig"; then back simply finishes, and a
     * successful add also puts "AddBollNetActivity" = "1" into the bundle for the next screen.
     */
    boolean isFromH5;
    private IJiCaiZhangDanBiz iJiCaiZhangDanBiz;
    private ListView lv_payforele;
    private EleUserRecordAdapter adapter;
    private LinearLayout ll_payforele;
    /**
     * Full history list, replaced as a whole by the history callback; the "more" button swaps the
     * adapter to it.
     */
    private List<EleUserRec> list;//总的缴费记录列表
    /**
     * Captcha token from showDialog's success event, sent as VALIDATECODE, so it must be set
     * before addElecCustom2 runs.
     */
    private String validatecode;
    /**
     * Decrypted picture code given to verifyCode; the resultCode parameter of onActivityResult
     * hides this field inside that method.
     */
    private String resultCode;

    public AddBillNetActivity() {
        // The Retrofit service is created in the constructor with this activity as context, before
        // onCreate; the empty list keeps list non-null until the history callback replaces it.
        iJiCaiZhangDanBiz = RetrofitClient.getInstance(this).create(IJiCaiZhangDanBiz.class);
        list = new ArrayList<>();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.activity_add_bill_net);
        // initView must run before initData, because initData sets listeners on views that
        // initView looks up, such as ly_back and commonItem.
        initView();
        initData();
        // A new picture code is requested on every creation, with no user action needed.
        getRandom2();
    }

    private void initView() {
        // paras can be null here; it is created so that the forget-password handler and
        // putObjectIntoMap can write into it.
        if(paras == null){
            paras = new Bundle();
        }
        parent = findViewById(R.id.ll_parent);
        ly_back = findViewById(R.id.ly_back);
        // The title id comes from another module's R class, not this app's R.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("添加户号");
        commonItem = findViewById(R.id.add_account_area);
        add_account_password = findViewById(R.id.add_account_password);
        add_account_password.initEncryptView(null);
        add_account_number = findViewById(R.id.add_account_number);
        add_account_password.getCommonEdit().setTransformationMethod(PasswordTransformationMethod.getInstance()); //秘文显示
        verifyCode = findViewById(R.id.ac_add_bill_verifycode);
        ac_add_bill_et = findViewById(R.id.ac_add_bill_et);
        ac_add_bill_img = findViewById(R.id.ac_add_bill_img);
        ac_add_bill_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When OnClickUtil.isFastDoubleClick(400) reports a fast repeat, no new code is
                // requested and nothing is sent to sensorsDataManual, but the click is still
                // tracked below.
                if (!OnClickUtil.isFastDoubleClick(400)){
                    getRandom2();
                    sensorsDataManual.GetCode("pic", "AddBillNet");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ac_add_bill_tv = findViewById(R.id.ac_add_bill_tv);
        ll_payforele = findViewById(R.id.ll_payforele);
        lv_payforele = findViewById(R.id.lv_payforele);
        img_payforele_first_more = findViewById(R.id.img_payforele_first_more);
        adapter = new EleUserRecordAdapter(this);
        lv_payforele.setAdapter(adapter);
        //获取历史缴费户号记录
        EleAccountHistoryUtils.getEleUserRecord2(this, new EleAccountHistoryUtils.EleUserRecordListener() {
            @Override
            public void getEleUserRecord(List<EleUserRec> eleUserRecList) {
                list = eleUserRecList;//总的缴费记录列表
                int size = eleUserRecList.size();
                if (size == 0) {//无缴费记录数据
                    ll_payforele.setVisibility(View.GONE);
                    img_payforele_first_more.setVisibility(View.GONE);//更多的按钮
                } else if (size <= 3) { //N条缴费记录数据
                    ll_payforele.setVisibility(View.VISIBLE);
                    img_payforele_first_more.setVisibility(View.GONE);
                    adapter.setData(eleUserRecList);
                    adapter.notifyDataSetChanged();
                } else {//三条以上的缴费记录
                    ll_payforele.setVisibility(View.VISIBLE);
                    img_payforele_first_more.setVisibility(View.VISIBLE);
                    List<EleUserRec> threeEleUserRecs = eleUserRecList.subList(0, 3);//默认显示最近三条缴费记录
                    adapter.setData(threeEleUserRecs);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        img_payforele_first_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping "more" hides the button for good and points the adapter at the full
                // list.
                img_payforele_first_more.setVisibility(View.GONE);
                adapter.setData(list);//显示全部历史记录
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lv_payforele.setOnItemClickListener(new AdapterView.OnItemClickListener() {//listView的每个item的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取需要回填的信息
                EleUserRec eur = (EleUserRec) adapter.getItem(position);
                String customeId = eur.CUSTOME_ID;
                String provCode = eur.PROV_CODE;//省区域码

                add_account_number.getCommonEdit().setText(customeId);//户号回填
                // The visible text is the short province name from Province.getShortProvinceKey,
                // while the tag keeps the raw province code that checkInput, addElecCustom2 and
                // putObjectIntoMap read.
                commonItem.getMajorText().setText(Province.getShortProvinceKey(provCode));//所在省回填
                commonItem.getMajorText().setTag(provCode);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 已改用 getRandom2 请求验证码
     */
    @Deprecated
    private void getRandom() {
        // Sends a GetRandomRequest as JSON through GetRandomBiz, shows the loading dialog in
        // onStart and closes it in onCompleted or onError; an error makes ac_add_bill_tv visible,
        // and a later success hides it again.
        GetRandomRequest request = new GetRandomRequest(this);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(GetRandomBiz.class).getRandom(GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<GetRandomResponse>>(this) {
            @Override
            public void onNext(ApiResponse<GetRandomResponse> getRandomResponseApiResponse) {
                super.onNext(getRandomResponseApiResponse);
                if(success(getRandomResponseApiResponse)) {
                    if (ac_add_bill_tv.getVisibility() == View.VISIBLE) {
                        ac_add_bill_tv.setVisibility(View.GONE);
                    }
                    // An empty code is skipped; otherwise it goes through Atbash.decrypt first and
                    // StringBase64.decrypt second, in that order, before reaching verifyCode.
                    String sr = getRandomResponseApiResponse.getData().getVALIDATECODE();
                    if (!"".equals(sr)) {
                        String decrypt = Atbash.decrypt(sr);
                        resultCode = StringBase64.decrypt(decrypt);
                        verifyCode.getValidationCode(resultCode);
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
                ac_add_bill_tv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 使用 NetworkData 请求验证码接口
     */
    private void getRandom2() {
        // The loading dialog is shown before the call and closed in onError and onNext, because
        // onComplete here is empty; the stored "tempSessionId" is sent both as a header and as a
        // body field.
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        NetworkData.getRandom(apiRequestParam, new Observer<GetRandomResponse>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The error is wrapped as an ApiResponse so that the same success() check used for
                // server replies also handles transport failures; the boolean result is ignored.
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onNext(GetRandomResponse getRandomResponseApiResponse) {
                cancelLoadingDialog();
                // The raw bean is wrapped in an ApiResponse so that success() can judge it the
                // same way as responses from the older Retrofit path.
                ApiResponse resp = HttpCompatibleInterfaceTools.wrapCorrectResponse(getRandomResponseApiResponse);
                if(success(resp)) {
                    if (ac_add_bill_tv.getVisibility() == View.VISIBLE) {
                        ac_add_bill_tv.setVisibility(View.GONE);
                    }
                    String sr = ((GetRandomResponse) resp.getData()).getVALIDATECODE();
                    if (!"".equals(sr)) {
                        // Same two-step decryption as in getRandom: Atbash first, then
                        // StringBase64; an empty code leaves the current picture unchanged.
                        String decrypt = Atbash.decrypt(sr);
                        resultCode = StringBase64.decrypt(decrypt);
                        verifyCode.getValidationCode(resultCode);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    private void initData() {
        // A non-empty "tig" extra marks an entry from H5; any other case falls back to "addbill".
        tig = getIntent().getStringExtra("tig");
        if (!TextUtils.isEmpty(tig)) {
            isFromH5 = true;
        } else {
            tig = "addbill";
        }
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromH5) {
                    finish();
                } else {
                    // When not from H5, tig is always "addbill" on the first tap, so
                    // AddBillActivity opens with showShare false and this activity finishes; a
                    // second tap before it closes finds tig empty and only tracks the click.
                    if (tig.equals("addbill")) {
                        Intent intent = new Intent(
                                AddBillNetActivity.this,
                                AddBillActivity.class);
                        intent.putExtra("showShare", false);
                        startActivityForResult(intent, 0);
                        tig = "";
                        finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        commonItem.getMinorText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the province chooser, whose result onActivityResult writes into
                // commonItem.
                queryLocation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        add_account_number.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.showPopWindowForAccount(parent, AddBillNetActivity.this, ac_add_bill_et);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captcha is shown only after checkInput passes, so mUserId is always set
                // before addElecCustom2 reads it.
                if (checkInput()) {
                    nextAction();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * [忘记密码]
         */
        findViewById(R.id.forget_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the account number typed so far under POWER_USER_ID, with request code
                // 111; this is the same paras bundle that putObjectIntoMap later fills and
                // overwrites.
                paras.putString("POWER_USER_ID", add_account_number.getCommonEdit().getText().toString());
                invokeActivity(ForgetHouseholdPassword.class, null, paras, 111);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void nextAction() {
        // The only step between input checks and submission is the captcha dialog.
        showDialog();
    }

    public void showDialog() {
        // Builds a new captcha dialog on each confirm; only DXCAPTCHA_SUCCESS acts, taking "token"
        // from the event map, closing the dialog, storing the token and submitting, while every
        // other event is only logged.
        final CaptchaDialog mCaptDialog = new CaptchaDialog(this);
        mCaptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        DXCaptchaListener dxCaptchaListener = new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map map) {
                Log.e(TAG, "dxCaptchaEvent:" + dxCaptchaEvent);
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        String token = (String) map.get("token");

                        mCaptDialog.dismiss();
                        validatecode = token;
                        nextBusinessAction();

                        break;
                }
            }
        };
        mCaptDialog.setListener(dxCaptchaListener);
        HashMap config = getConfig();
        mCaptDialog.init(ServerConfig.APPID, config, 80);
        // The isShowing check keeps show() from being called on a dialog that is already visible.
        if (!mCaptDialog.isShowing()){
            mCaptDialog.show();
        }
    }

    private void nextBusinessAction() {

        addElecCustom2();
    }

    /**
     * Always returns language "cn" with empty customStyle and customLanguage maps; only when
     * ServerConfig.IS_PRIVATE is set are the server and script settings added, together with tpc
     * and isSaaS = false.
     */
    public HashMap<String, Object> getConfig() {
        // 一般接入
        HashMap customStyle = new HashMap();
        HashMap customLanguage = new HashMap();
        HashMap<String, Object> config = new HashMap<>();
        config.put("customLanguage", customLanguage);
        config.put("customStyle", customStyle);
        config.put("language", "cn");

        // 混合接入
        if (ServerConfig.IS_PRIVATE) {
            String apiServer = ServerConfig.API_SERVER;
            String ua_js = ServerConfig.UA_JS;
            String captchaJS = ServerConfig.CAP_JS;
            String constIDServer = ServerConfig.CONST_ID_SERVER;
            String constID_js = ServerConfig.CONST_ID_JS;

            // TextUtils.isEmpty is true for both null and "", so a missing setting is left out of
            // the map instead of being stored empty.
            if (!TextUtils.isEmpty(apiServer)) {
                config.put("apiServer", apiServer);
            }
            if (!TextUtils.isEmpty(ua_js)) {
                config.put("ua_js", ua_js);
            }
            if (!TextUtils.isEmpty(captchaJS)) {
                config.put("captchaJS", captchaJS);
            }
            if (!TextUtils.isEmpty(constIDServer)) {
                config.put("constIDServer", constIDServer);
            }
            if (!TextUtils.isEmpty(constID_js)) {
                config.put("constID_js", constID_js);
            }
            config.put("tpc", ServerConfig.TPC);
            config.put("isSaaS", false);
        }

        return config;
    }

    private boolean checkInput() {
        // mUserId is set here and read again by addElecCustom2; the province code can still be
        // null if no province was chosen, and it is passed as is to
        // StringUtils.checkInputAccountCode.
        mUserId = add_account_number.getCommonEdit().getText().toString();
        String num = (String) commonItem.getMajorText().getTag();
        if (!StringUtils.checkInputAccountCode(num, mUserId, this)) {
            return false;
        }
        String pwd = add_account_password.getCommonEdit().getText().toString();
        // Only lengths 6 to 12 pass: for example "12345" (5) and a 13-character password are
        // rejected with a toast, and "123456" is accepted.
        if (pwd.length() < 6 || pwd.length() > 12) {
            alertToast("密码长度不正确");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 添加电费户号的接口, 使用 NetworkData 请求
     */
    public void addElecCustom2() {
        // Sends the province code, the account number and password each encoded by
        // AtbashAndBas64cryptor.encryptor, and the captcha token; the loading dialog is closed in
        // onNext, onError and onComplete.
        showLoadingDialog();
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        apiRequestParam.addBody("AREA_CODE", commonItem.getMajorText().getTag().toString());
        apiRequestParam.addBody("POWER_USER_ID", AtbashAndBas64cryptor.encryptor(mUserId));
        apiRequestParam.addBody("QUERY_PWD",AtbashAndBas64cryptor.encryptor(add_account_password.getCommonEdit().getText().toString()));
        apiRequestParam.addBody("VALIDATECODE", validatecode);
        NetworkData.addAccount(apiRequestParam, new Observer<AddElecCustomBean>() {
            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                success(HttpCompatibleInterfaceTools.wrapErrorResponse(e));
            }

            @Override
            public void onNext(AddElecCustomBean addElecCustomBean) {
                cancelLoadingDialog();
                ApiResponse resp = HttpCompatibleInterfaceTools.wrapCorrectResponse(addElecCustomBean);
                if(success(resp)) {
                    AddElecCustomBean bean = (AddElecCustomBean) resp.getData();
                    String retCode = bean.getRET_CODE();
                    // Return code "01" keeps the user on this screen and shows a dialog built from
                    // RET_MSG followed by RET_MSG_PHONE.
                    if ("01".equals(retCode)) {
                        String retMsg = bean.getRET_MSG();
                        final String retMsgPhone = bean.getRET_MSG_PHONE();
                        String expand = retMsg + retMsgPhone;
                        SpannableString spannableString = new SpannableString(expand);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {

                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + retMsgPhone));
                                startActivity(intent);

                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.new_orange));
                                ds.setUnderlineText(false);

                            }
                        };
                        // The clickable range covers only the phone part: with a 10-character
                        // message and an 11-digit phone, the span runs from 10 to 21.
                        int retMsgLength = retMsg.length();//可点击的字体的的起始位置
                        int retMsgAllLength = expand.length();//可点击的字体的的结束位置
                        spannableString.setSpan(clickableSpan, retMsgLength, retMsgAllLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
                        // The dialog's button callbacks are empty, so pressing a button only
                        // closes the dialog.
                        showCustomDialog(AddBillNetActivity.this, spannableString, "确定", "", "", new PrompfDialog.UpdateOnclickListener() {
                            @Override
                            public void dismiss() {
                            }

                            @Override
                            public void BtnCancleOnClickListener(View view) {

                            }

                            @Override
                            public void BtnYesOnClickListener(View view) {

                            }
                        });

                    } else {
                        // Any other return code copies the response into paras, tags entries from
                        // H5, opens AddBillFixActivity with request code 0 and finishes this
                        // screen.
                        putObjectIntoMap(paras, bean);
                        if (isFromH5) {
                            paras.putString("AddBollNetActivity", "1");
                        }
                        invokeActivity(AddBillFixActivity.class, null, paras, 0);
                        finish();
                    }
                }else{
                    // A response that fails success() fetches a fresh picture code; transport
                    // errors in onError do not.
                    getRandom2();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Deprecated
    public void addElecCustom() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("AREA_CODE", commonItem.getMajorText().getTag().toString());
        parmas.put("POWER_USER_ID", AtbashAndBas64cryptor.encryptor(mUserId));
        parmas.put("QUERY_PWD", AtbashAndBas64cryptor.encryptor(add_account_password.getCommonEdit().getText().toString()));
        parmas.put("VALIDATECODE", validatecode);
        new ApiRequest(parmas, this, true, new ApiRequest.AddDXSdkListener(  ) {
            @Override
            public void sdkInitSuccess(ApiRequest.TempApiRequest request) {
                RetrofitClient.execute(iJiCaiZhangDanBiz.addElecCustom("rest/powerinfo/addElecCustom"
                        , cn.com.zalnevex.pay.utils.GsonUtils.toJson(request)), new BaseSubscriber<ApiResponse<AddElecCustomBean>>(AddBillNetActivity.this) {
                    @Override
                    public void onNext(ApiResponse<AddElecCustomBean> addElecCustomBeanApiResponse) {
                        super.onNext(addElecCustomBeanApiResponse);
                        if(success(addElecCustomBeanApiResponse)) {
                            // Here the loading dialog is closed in the success branch and in
                            // onCompleted, unlike addElecCustom2, which closes it at the start of
                            // onNext.
                            cancelLoadingDialog();
                            AddElecCustomBean bean = addElecCustomBeanApiResponse.getData();
                            String retCode = bean.getRET_CODE();
                            if ("01".equals(retCode)) {

                                String retMsg = bean.getRET_MSG();
                                final String retMsgPhone = bean.getRET_MSG_PHONE();
                                String expand = retMsg + retMsgPhone;
                                SpannableString spannableString = new SpannableString(expand);
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {

                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + retMsgPhone));
                                        startActivity(intent);

                                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);

                                        ds.setColor(getResources().getColor(R.color.new_orange));
                                        ds.setUnderlineText(false);
                                    }
                                };
                                // Same range as in addElecCustom2: the clickable span starts after
                                // RET_MSG and ends with the phone number.
                                int retMsgLength = retMsg.length();//可点击的字体的的起始位置
                                int retMsgAllLength = expand.length();//可点击的字体的的结束位置
                                spannableString.setSpan(clickableSpan, retMsgLength, retMsgAllLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
                                showCustomDialog(AddBillNetActivity.this, spannableString, "确定", "", "", new PrompfDialog.UpdateOnclickListener() {
                                    @Override
                                    public void BtnCancleOnClickListener(View view) {

                                    }

                                    @Override
                                    public void BtnYesOnClickListener(View view) {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                });
                            } else {
                                putObjectIntoMap(paras, bean);
                                if (isFromH5) {
                                    paras.putString("AddBollNetActivity", "1");
                                }
                                invokeActivity(AddBillFixActivity.class, null, paras, 0);
                                finish();
                            }
                        }else{
                            // As in addElecCustom2, a rejected response brings a new picture code,
                            // while onError only logs the error and closes the dialog.
                            getRandom2();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        cancelLoadingDialog();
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

                });
            }
        });
    }

    public void putObjectIntoMap(Bundle map, AddElecCustomBean bean) {
        // Copies eleven string fields from the bean under keys of the same name, overwriting any
        // earlier value in the bundle, such as POWER_USER_ID from the forget-password handler.
        String powerUserId = bean.getPOWER_USER_ID();
        String powerUserName = bean.getPOWER_USER_NAME();
        String powerUserAddress = bean.getPOWER_USER_ADDRESS();
        String identityStatus = bean.getIDENTITY_STATUS();
        String mobilePhone = bean.getMOBILE_PHONE();
        String certNo = bean.getCERT_NO();
        String realName = bean.getREAL_NAME();
        String loginOpenFlag = bean.getLOGIN_OPEN_FLAG();
        String bindOrIdentity = bean.getBIND_OR_IDENTITY();
        String powerUserNameSub = bean.getPOWER_USER_NAME_SUB();
        String powerRealName = bean.getPOWER_REAL_NAME();

        map.putString("POWER_USER_ID", powerUserId);
        map.putString("POWER_USER_NAME", powerUserName);
        map.putString("POWER_USER_ADDRESS", powerUserAddress);
        map.putString("IDENTITY_STATUS", identityStatus);
        map.putString("MOBILE_PHONE", mobilePhone);
        map.putString("CERT_NO", certNo);
        map.putString("REAL_NAME", realName);
        map.putString("BIND_OR_IDENTITY", bindOrIdentity);
        map.putString("LOGIN_OPEN_FLAG", loginOpenFlag);
        map.putString("POWER_USER_NAME_SUB", powerUserNameSub);
        map.putString("POWER_REAL_NAME", powerRealName);

        // The province code is taken from the current commonItem tag, not from the response.
        map.putString("PROVINCE_CODE_SHORT", commonItem.getMajorText().getTag().toString());
    }

    private void queryLocation() {
        Intent intent = new Intent(this, ChooseBillProvinceActivity.class);
        // CHOOSE_EC_PROVINCE_REQUEST is matched in onActivityResult together with
        // CHOOSE_EC_PROVINCE_RESULT.
        startActivityForResult(intent, ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST);
    }

    /**
     * A URL span drawn without underline and in the fixed colour #4A90E2.
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {

            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#4A90E2"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 8001 is checked before the request code, so a child returning it with any request
        // code is passed straight to this activity's caller, and this activity closes.
        if (resultCode == 8001) {
            setResult(8001, data);
            finish();
        } else {
            // Only the province chooser with the matching result updates the form: the name
            // becomes the shown text and the province number becomes the tag read at submission.
            if (requestCode == ResultCodeManage.CHOOSE_EC_PROVINCE_REQUEST && resultCode == ResultCodeManage.CHOOSE_EC_PROVINCE_RESULT) {  //所在地
                String provinceName = data.getStringExtra("Province");
                String provinceNumber = data.getStringExtra("ProvinceNumber");

                commonItem.getMajorText().setText(provinceName);
                commonItem.getMajorText().setTag(provinceNumber);
            }
        }
    }
}
