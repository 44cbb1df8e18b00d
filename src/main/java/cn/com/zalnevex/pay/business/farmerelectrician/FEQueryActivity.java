/*
 * Lets a user enter a customer number for a province given by the caller, typed or filled from
 * speech, and looks it up before opening the payment details page. onCreate reads the province
 * code and cipher text from the launching intent, binds views and listeners, then builds the
 * presenter that carries the lookup. The confirm button validates the input and sends the query
 * through that presenter, whose success callback forwards the returned data to the details screen.
 * Voice input records audio, uploads it for recognition and writes recognised text into the input
 * field; the recharge and transfer buttons first refresh the balance through a user-info query.
 */
package cn.com.zalnevex.pay.business.farmerelectrician;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.activity.recharge.RechargeInputMsgActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponse;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean.EleNewUserInfoResponseBean;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.presentor.CommonHouseholdNumPayPre;
import cn.com.zalnevex.pay.business.CommonHouseholdNumPay.view.CommonHouseholdNumPayView;
import cn.com.zalnevex.pay.business.farmerelectrician.bean.FEQueryResponse;
import cn.com.zalnevex.pay.business.farmerelectrician.view.FEQueryView;
import cn.com.zalnevex.pay.business.lifepay.elec.EleSecondTotalBaseActivity;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoResponse;
import cn.com.zalnevex.pay.mca.Province;
import cn.com.zalnevex.pay.record.AudioRecordButton;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.KeyBoardUtils;
import cn.com.zalnevex.pay.utils.MoneyUtil;
import cn.com.zalnevex.pay.utils.PromptDialog;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.StringUtils;
import cn.com.zalnevex.pay.utils.TouchUtils;
import cn.com.zalnevex.pay.utils.ViewUtil;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.upload.UploadHelper;
import cn.com.zalnevex.pay.utils.upload.UploadResultResponse;

import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Serves as its own click handler and as the view for both the query and household lookup paths,
 * so results from both requests arrive back in this class.
 */
public class FEQueryActivity extends BaseActivity implements FEQueryView, View.OnClickListener, CommonHouseholdNumPayView {
    private TextView tv_province, tv_record, tv_title, tv_recharge, tv_transfer;
    private String str_customernumber;
    private EditText et_customernumber;
    private ImageView img_customernumber_prompt, imgShow;
    private LinearLayout ll_platform, img_back;
    private Button btn_confirm;
    /**
     * PROVINCE_CODE and MBLNO_CIPHER come from the launching intent and must be non-empty; DRW_BAL
     * starts from the intent and is overwritten with the formatted balance after each user-info
     * query.
     */
    private String PROVINCE_CODE, MBLNO_CIPHER, DRW_BAL;
    private ImageView imgVoice;
    private AudioRecordButton imgVoiceStart;
    private RelativeLayout rlVoice, rlTopVoice;
    private CommonHouseholdNumPayPre commonHouseholdNumPayPre;
    private EleNewUserInfoResponseBean eleNewUserInfoResponseBean;
    /**
     * Request code passed with the details-page launch in toSkipDetailsPage.
     */
    public static final int NEW_VERSION_PAY_PAGE_REQUEST_CODE = 456;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_farmerele_query);
        // getData runs before findView and setView because setView reads PROVINCE_CODE to show the
        // province name.
        getData();
        findView();
        setView();
        setListener();

        // The presenter is given this activity, which implements the lookup callbacks further
        // down, so confirm results are delivered to successNewEleUserInfoCallBack or
        // failedNewEleUserInfoCallBack.
        commonHouseholdNumPayPre = new CommonHouseholdNumPayPre(this);
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            PROVINCE_CODE = intent.getExtras().getString("PROVINCE_CODE");
            MBLNO_CIPHER = intent.getExtras().getString("MBLNO_CIPHER");
            DRW_BAL = intent.getExtras().getString("DRW_BAL");
            // A missing province code or cipher text closes the screen; finish() only schedules
            // the close, so the rest of onCreate still runs.
            if (TextUtils.isEmpty(PROVINCE_CODE) || TextUtils.isEmpty(MBLNO_CIPHER)) {
                finish();
            }
        } else {
            finish();
        }
    }

    private void findView() {
        img_back = findViewById(R.id.img_back);
        tv_record = findViewById(R.id.tv_record);
        tv_province = findViewById(R.id.tv_province);
        et_customernumber = findViewById(R.id.et_customernumber);
        img_customernumber_prompt = findViewById(R.id.img_customernumber_prompt);
        ll_platform = findViewById(R.id.ll_platform);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_title = findViewById(R.id.tv_title);
        imgVoice = findViewById(R.id.img_voice);
        // The voice icon's tag starts false and is later set to the panel's new open state in the
        // permission callback.
        imgVoice.setTag(false);
        rlVoice = findViewById(R.id.rl_voice);
        rlTopVoice = findViewById(R.id.rl_voice_top_click);
        imgShow = findViewById(R.id.img_show);
        imgShow.setTag(false);
        imgVoiceStart = findViewById(R.id.voice_start);
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_transfer = findViewById(R.id.tv_transfer);
        // Outside release mode the help icon is hidden, while the voice icon is shown and given a
        // larger touch area.
        if (!PropertiesUtil.isReleaseMode()) {
            img_customernumber_prompt.setVisibility(View.GONE);
            imgVoice.setVisibility(View.VISIBLE);
            TouchUtils.expandClickRect(imgVoice);
        }
    }

    private void setView() {
        tv_province.setText(Province.getProvinceKey(PROVINCE_CODE));
        tv_title.setText("社会化代收");
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        img_customernumber_prompt.setOnClickListener(this);
        ll_platform.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        imgVoice.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        tv_transfer.setOnClickListener(this);
        // Any touch on the top strip closes the voice panel; returning true consumes the event so
        // it does not pass to the views beneath.
        rlTopVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rlVoice.setVisibility(View.GONE);
                return true;
            }
        });
        // The recording callbacks swap the button background between its recording and idle images
        // and show the indicator only while recording is in progress.
        imgVoiceStart.setAudioRecorderStatusListener(AudioRecordButton.BussinessType.FEQUERYACTIVITY, new AudioRecordButton.AudioStatusRecorderListener() {
            @Override
            public void onStartRecord() {
                imgVoiceStart.setBackgroundResource(R.drawable.voice_end);
                imgShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished(float second, final String filePath) {
                imgVoiceStart.setBackgroundResource(R.drawable.voice_start);
                imgShow.setVisibility(View.GONE);
                // The recorded file path goes under the AUDIO key to the speech recognition
                // endpoint; the loading dialog stays up until one of the two callbacks runs.
                Map<String, String> params = new HashMap<>();
                params.put("AUDIO", filePath);
                showLoadingDialog();
                UploadHelper.upload("rest/thirdplat/speechrecognition", params, null)
                        .subscribe(new Action1<String>() {
                                       @Override
                                       public void call(String s) {
                                           cancelLoadingDialog();
                                           // An empty body or an unsuccessful result leaves the
                                           // panel and input untouched; a success closes the
                                           // panel, and only non-empty recognised text replaces
                                           // the field's contents.
                                           if (!TextUtils.isEmpty(s)) {
                                               UploadResultResponse data = GsonUtils.gsonToBean(s, UploadResultResponse.class);
                                               if (success(data)) {
                                                   rlVoice.setVisibility(View.GONE);
                                                   String text = data.getData().getAUDIO_TEXT();
                                                   if (!TextUtils.isEmpty(text)) {
                                                       et_customernumber.setText(text);
                                                   }
                                               }
                                           }
                                           // The recording is deleted on both the success and the
                                           // error path, so each file is removed once its upload
                                           // finishes either way.
                                           delCacheFile(filePath);
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        cancelLoadingDialog();
                                        alertToast(e.getMessage());
                                        delCacheFile(filePath);
                                    }
                                });
            }

            @Override
            public void onRecordShort() {
                alertToast("录音时间太短!");
                imgVoiceStart.setBackgroundResource(R.drawable.voice_start);
                imgShow.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A click that comes too soon after the previous one is tracked for analytics but
        // otherwise ignored.
        if (ViewUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_record:
                startActivity(new Intent(this, FEChargeAnnalActivity.class));
                break;
            case R.id.img_customernumber_prompt:
                PromptDialog promptDialog = new PromptDialog();
                promptDialog.showHouseholdPrompt(context);
                break;
            case R.id.img_voice:
                // The voice panel toggles only after record-audio permission is granted; the
                // denial and rationale callbacks leave the screen unchanged.
                PermissionUtil.getInstance().request(this, new String[]{"android.permission.RECORD_AUDIO"},
                        new PermissionResultCallBack() {
                            @Override
                            public void onPermissionGranted() {
                                // The panel's open state is read from its own visibility, so a
                                // grant closes an open panel and opens a closed one, however it
                                // was closed last (the top strip, back, a recognised result).
                                Boolean isShow = rlVoice.getVisibility() == View.VISIBLE;
                                if (!isShow) {
                                    KeyBoardUtils.hideKeybord(et_customernumber, context);
                                    rlVoice.setVisibility(View.VISIBLE);
                                } else {
                                    rlVoice.setVisibility(View.GONE);
                                    KeyBoardUtils.showKeybord(et_customernumber, context);
                                }
                                imgVoice.setTag(!isShow);
                            }

                            @Override
                            public void onPermissionDenied(String... permissions) {
                            }

                            @Override
                            public void onRationalShow(String... permissions) {
                            }

                            @Override
                            public void onPermissionGranted(String... permissions) {
                            }
                        });
                break;
            case R.id.ll_platform:
                Bundle bundle = new Bundle();
                // The web page receives the stored temporary user id as plain text and the cipher
                // text URL-encoded, so characters in the cipher cannot break the query string.
                String backUrl = "https://ress.pay.example/ress/module/homepage?" +
                        "type=preEnter" +
                        "&PLAIN_TEXT=" + SharePreStore.get(context, "tempUserId") +
                        "&CIPHER_TEXT=" + URLEncoder.encode(MBLNO_CIPHER);
                bundle.putString("EXTRA_URL", backUrl);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(this, ThreeGiftsWebActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_confirm:
                // Input is trimmed before the province-specific check, and only input that passes
                // the check starts the lookup.
                str_customernumber = et_customernumber.getText().toString().trim();
                if (StringUtils.checkInputAccountCode(PROVINCE_CODE, str_customernumber, this)) {
                    skipCurrentVersionLogic();
                }
                break;
            case R.id.tv_recharge:
                // Both buttons first refresh the balance; the argument is 0 for recharge and 1 for
                // transfer.
                updateUserInfoToBusiness2(0);
                break;
            case R.id.tv_transfer:
                updateUserInfoToBusiness2(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void successQuery(FEQueryResponse response) {
        // Only a successful response opens the order page, passing its data under the FEQueryBean
        // key.
        if (success(response)) {
            Intent intent = new Intent(this, FEOrderActivity.class);
            intent.putExtra("FEQueryBean", response.getData());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back first closes an open voice panel and leaves the screen only when the panel is not
        // showing.
        if (rlVoice.isShown()) {
            rlVoice.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * A failed delete is ignored and any exception is printed and swallowed, so cleanup cannot
     * interrupt the upload callbacks.
     */
    private void delCacheFile(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户充值和转账，调用账户查询获得用户DRW_BAL
     */
    private void updateUserInfoToBusiness2(final int business) {
        // The session id stored earlier in shared preferences is sent as the SESSIONID header.
        showLoadingDialog();
        ApiRequestParam request = new ApiRequestParam();
        request.addHeader("SESSIONID", SharePreStore.get(ElectricPayApplication.getContext(), "tempSessionId"));

        NetworkData.queryUserInfo2(request, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // The mobile number and name arrive encrypted and are decrypted in place before
                // the bean is wrapped.
                userInfoBean.setMBLNO(AtbashAndBas64cryptor.decrypt(userInfoBean.getMBLNO()));
                userInfoBean.setUSRCNM(AtbashAndBas64cryptor.decrypt(userInfoBean.getUSRCNM()));
                cancelLoadingDialog();
                // The bean is wrapped in a response carrying the header from
                // getCorrectResponseHeader, so the shared success() check can handle it like any
                // other server reply.
                UserInfoResponse response = new UserInfoResponse();
                response.setData(userInfoBean);
                response.setHeader(HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                if (FEQueryActivity.this.success(response)) {
                    // The balance is formatted by MoneyUtil and handed on under DRW_BAL; only
                    // business 0 then opens the recharge input page, with request code 4499.
                    DRW_BAL = MoneyUtil.getBalanceDisplay(response.getData().getDRW_BAL(),2);
                    paras.putString("DRW_BAL", DRW_BAL);
                    if (business == 0) {
                        invokeActivity(RechargeInputMsgActivity.class, null, paras, 4499);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // Errors are wrapped into a response and passed through success(), so failures go
                // through the same handling as server replies.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 用户用电户号查询
     */
    private void skipCurrentVersionLogic() {
        // Date, amount and user-type fields are sent as empty strings; only province code 31102
        // adds PAY_POWER_TYPE set to 1.
        Map<String, String> map = new HashMap<>();
        map.put("PROVINCE_CODE", PROVINCE_CODE);
        map.put("CUSTOME_ID", str_customernumber);
        map.put("PAYABLE_DATE", "");
        map.put("PAYABLE_AMT", "");
        map.put("POWERUSER_TYPE", "");
        if ("31102".equalsIgnoreCase(PROVINCE_CODE)) {
            map.put("PAY_POWER_TYPE", "1");
        }

        commonHouseholdNumPayPre.getNewEleUserInfo("rest/consumeelectricity/querycustomermsg", map);
    }

    @Override
    public void successNewEleUserInfoCallBack(EleNewUserInfoResponse response) {
        if (success(response)) {
            // The looked-up data is kept in a field as well as passed to the details page.
            eleNewUserInfoResponseBean = response.getData();
            toSkipDetailsPage(eleNewUserInfoResponseBean);
        }
    }

    @Override
    public void failedNewEleUserInfoCallBack(ExceptionHandle.ResponeThrowable responeThrowable) {
    }

    /**
     * 跳转到家庭电费信息详情页面
     */
    private void toSkipDetailsPage(EleNewUserInfoResponseBean eleInfo) {
        Intent intent = new Intent();
        intent.setClass(this, EleSecondTotalBaseActivity.class);
        intent.putExtra("eleInfoNew", eleInfo);
        intent.putExtra("pay_collection", true);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing details activity in the task and
        // clears whatever sits above it, rather than stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, NEW_VERSION_PAY_PAGE_REQUEST_CODE);
    }
}
