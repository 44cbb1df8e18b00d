/*
 * Runs an identity verification screen that collects a name, an ID number and photos of both sides
 * of an ID card, then submits them for real-name checking, optionally after a face check. On
 * create it queries the user's identity record, and its QUICKFLAG chooses between prefilled
 * read-only fields and lower fields that stay covered until the card photos are uploaded. Card
 * photos come back from a scanner screen through onActivityResult and their paths collect in
 * streamMap. Once both sides exist they are uploaded, and the returned file IDs are kept in
 * filedMap. Submitting runs checkInfo, then either face authentication, whose callbacks lead to
 * uploadInfo, or uploadInfo directly, which ends in a result screen or a failure dialog.
 */
package cn.com.zalnevex.pay.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.treasure.activity.TipActivity;
import cn.com.zalnevex.pay.activity.treasure.bean.UploadImageResult;
import cn.com.zalnevex.pay.activity.treasure.bean.UploadResult;
import cn.com.zalnevex.pay.activity.treasure.bean.enums.TipType;
import cn.com.zalnevex.pay.activity.user.realname.IdentityQuery;
import cn.com.zalnevex.pay.activity.user.realname.RealnameBiz;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.bankcard.InputBankCardNumberActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.IUpLoad;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceMode;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk.UpLoadFaceResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.presenter.zjfk.IntelligentauthFacePre;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view.fjfk.IIntellUpLoadView;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.zjfk.RealNameAndFaceManager;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk.IDCardScanActivity;
import cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk.IdCardFileUtils;
import cn.com.zalnevex.pay.moudle.utils.DispatchActivityUtils;
import cn.com.zalnevex.pay.network.event.ApiRequest;
import cn.com.zalnevex.pay.utils.AtbashAndBas64cryptor;
import cn.com.zalnevex.pay.utils.BaseSubscriber;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.IdCardUtils;
import cn.com.zalnevex.pay.utils.PropertiesUtil;
import cn.com.zalnevex.pay.utils.RetrofitClient;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.utils.upload.UploadHelper;
import cn.com.zalnevex.pay.view.TextImageButton;
import cn.com.zalnevex.pay.view.TipEditText;

import com.zalnevex.core.utils.config.UserConfigPreference;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.utils.ExceptionHandle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

/** 实名认证 (带人脸识别) **/
public class AuthRealNameInActivity extends BaseActivity implements IIntellUpLoadView, IUpLoad, View.OnClickListener {

    /**
     * Keys for the three image kinds. They index streamMap and filedMap, are uppercased as upload
     * field names such as "FRONTPIC", and form the suffix of each IMGTYPE entry, so the file IDs
     * returned by the server must end in exactly these names for the filedMap lookups to match.
     */
    public static final String FRONTPIC = "frontPic";
    public static final String BACKPIC = "backPic";
    public static final String FACEPIC = "facePic";


    /**
     * 姓名
     **/
    private TipEditText tet_name;
    /**
     * 身份证号
     **/
    private TipEditText tet_card;
    /**
     * Block holding the prefilled, disabled name and ID fields, made visible when the identity
     * query returns QUICKFLAG "1".
     */
    private LinearLayout ll_name_up;

    /**
     * 证件图片路径，键为图片类型
     **/
    private Map<String, String> streamMap = new HashMap<>();
    /**
     * Chooses how many images are checked and sent: "01" adds the face picture to the upload, the
     * stored file IDs and IMGTYPE, and any other value uses front and back only. With its initial
     * "02", checkInfo takes the two-image branch and uploads leave the face picture out.
     */
    private String APPLY_TYPE = "02";
    /**
     * 证件图片是否上传成功
     **/
    private boolean isUploadSuccess;
    /**
     * 身份快速标志
     **/
    private static String QUICKFLAG;

    /**
     * Block with the name and ID fields used when QUICKFLAG is not "1"; a successful uploadImage
     * fills these fields from the card recognition result and unlocks them.
     */
    private LinearLayout ll_name_down;
    /**
     * 名字
     **/
    private TipEditText tet_name_down;
    /**
     * 身份证号
     **/
    private TipEditText tet_id_down;
    private TextView tv_title;
    /**
     * Overlay kept over the lower fields until a successful card upload hides it. While it is
     * visible, checkInfo rejects submission, so in that mode nothing can be submitted before an
     * upload has succeeded.
     */
    private View name_down_covers;
    private TextImageButton tib_personal, tib_authback, tib_authfront;
    private ImageView img_right;
    /**
     * ZJFK, ZJFKLINVESS and PHOTOSTAT come from getData. ZJFK or PHOTOSTAT adds the request code
     * pair to uploads and FK_CODE to submission, PHOTOSTAT also adds BUSIN_TYPE, and ZJFKLINVESS
     * "1" routes submit through face authentication and adds BUSIN_FLAG.
     */
    private boolean ZJFK;
    private String ZJFKLINVESS;
    private boolean PHOTOSTAT;
    /**
     * Presenter built with this activity as its view; the no-argument upLoadFaceImages callback
     * forwards to it.
     */
    private IntelligentauthFacePre intelligentauthFacePre;
    private Button btn_prompt;
    /**
     * Name and ID number, first set from the decrypted query result, then overwritten by checkInfo
     * from whichever fields are in use. The upload methods send whatever these hold, so checkInfo
     * must pass before they run.
     */
    private String name;
    private String card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared activity list lets the bank card dialogs remove this screen with
        // ActivityList.removeActivity before moving on.
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_authentication);
        intelligentauthFacePre = new IntelligentauthFacePre(this);
        findView();
        // findView must come first because getData starts the identity query, whose callbacks
        // change the visibility and state of the views found there.
        getData();
        // The intro dialog opens straight away, alongside the loading dialog started by the query.
        getStartInfoDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the code onClick uses to launch the scanner, and result code 100
        // with data marks a finished scan. The "side" extra is 0 for the front and 1 for the back.
        // The upload starts only when both paths are in streamMap and IdCardFileUtils reports two
        // pictures. Scanning the front and then the back therefore triggers one upload after the
        // back, and rescanning either side later uploads again.
        if (requestCode == 101 && resultCode == 100 && data != null) {
            int side = data.getIntExtra("side", 0);
            loadImage(side);
            if (streamMap != null &&
                    streamMap.get(FRONTPIC) != null &&
                    streamMap.get(BACKPIC) != null && IdCardFileUtils.isHasTwoPic()) {
                uploadImage();
            }
        } else if (requestCode == 102) {
            finish();
        }
    }

    private void findView() {
        // The title text and back arrow are looked up through a second resource class, the one
        // imported with the ad SDK package, rather than this app's R.
        tv_title = findViewById(com.zalnevex.htjcadsdk.R.id.tv_title);
        tv_title.setText("身份证认证");
        tet_name = findViewById(R.id.tet_name);
        tet_card = findViewById(R.id.tet_id);
        tib_authfront = findViewById(R.id.tib_authfront);
        tib_authfront.setOnClickListener(this);
        tib_authback = findViewById(R.id.tib_authback);
        tib_authback.setOnClickListener(this);
        tib_personal = findViewById(R.id.tib_personal);
        tib_personal.setOnClickListener(this);
        img_right = findViewById(R.id.img_right);
        img_right.setBackgroundResource(R.drawable.img_help);
        img_right.setVisibility(View.VISIBLE);
        // The help icon opens the same help page as right(), and each click is also passed to the
        // tracking helper.
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllProtocolActivity.launch(context, "帮助", AllProtocolConstant.REAL_NAME_HELP, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(com.zalnevex.htjcadsdk.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ll_name_down = findViewById(R.id.ll_name_down);
        ll_name_up = findViewById(R.id.ll_name_up);
        tet_name_down = findViewById(R.id.tet_name_down);
        tet_id_down = findViewById(R.id.tet_id_down);
        name_down_covers = findViewById(R.id.name_down_covers);
    }

    private void getData() {
        // When paras exists, PHOTOSTAT is read from it and then replaced by the intent's boolean
        // extra, defaulting to false, whenever the intent is present, so the extra takes
        // precedence. The identity query runs whether or not paras exists.
        if (paras != null) {
            ZJFK = paras.getBoolean("ZJFK");
            ZJFKLINVESS = paras.getString("ZJFKLINVESS");
            PHOTOSTAT = paras.getBoolean("PHOTOSTAT");
            Intent intent = getIntent();
            if (intent != null) {
                PHOTOSTAT = intent.getBooleanExtra("PHOTOSTAT", false);
            }
        }
        getIdentifyQueryDetails2();
    }

    private void getIdentifyQueryDetails2() {
        ApiRequestParam apiRequestParam = new ApiRequestParam();
        apiRequestParam.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        // A loading dialog starts here and a progress dialog in onSubscribe. onError and
        // onComplete both call cancelLoadingDialog; onNext closes neither.
        showLoadingDialog();
        NetworkData.identityQuery2(apiRequestParam, new Observer<IdentityQuery>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgressDialog();
            }

            @Override
            public void onNext(IdentityQuery identityQuery) {
                // A missing response or header is reported as a network problem and leaves the
                // inflated layout as it is. A response the success check rejects changes nothing
                // either.
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(identityQuery);
                if (response == null || response.getHeader() == null) {
                    alertToast(R.string.network_not_work);
                    return;
                }
                if (success(response)) {
                    IdentityQuery data = (IdentityQuery) response.getData();
                    // QUICKFLAG is static, so its value is shared by every instance of this
                    // screen. checkInfo and uploadImage both read it to decide which field set is
                    // in use.
                    QUICKFLAG = data.QUICKFLAG;
                    // "1" means the identity is already on file: the encrypted user name and cert
                    // number are decrypted and shown in disabled fields. Any other value hides
                    // that block and shows the lower fields without hints, unfocusable and under
                    // the cover view.
                    if ("1".equals(data.QUICKFLAG)) {
                        ll_name_up.setVisibility(View.VISIBLE);
                        tet_name.getEditText().setEnabled(false);
                        tet_card.getEditText().setEnabled(false);
                        name = AtbashAndBas64cryptor.decrypt(data.USER_NAME);
                        card = AtbashAndBas64cryptor.decrypt(data.CERT_NO);
                        tet_name.setText(name);
                        tet_card.setText(card);
                    } else {
                        ll_name_up.setVisibility(View.GONE);
                        ll_name_down.setVisibility(View.VISIBLE);
                        tet_name_down.getEditText().setHint("");
                        tet_name_down.getEditText().setFocusable(false);
                        tet_name_down.getEditText().setFocusableInTouchMode(false);
                        tet_id_down.getEditText().setHint("");
                        tet_id_down.getEditText().setFocusable(false);
                        tet_id_down.getEditText().setFocusableInTouchMode(false);
                        name_down_covers.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                // The wrapped error is passed to the shared success check so that it is reported
                // there; the boolean result is not used.
                success(response);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }

    @Deprecated
    private void getIdentifyQueryDetails() {
        // Earlier form of the identity query. It builds the URL from the CONFIG_URL_WEB_BASE
        // property plus the path, puts the session ID in the request body, serializes an
        // ApiRequest to JSON and posts it through Retrofit. Its layout handling matches
        // getIdentifyQueryDetails2.
        Map<String, String> params = new HashMap<>();
        params.put("SESSIONID", UserConfigPreference.getSessionId());
        String subUrl = "rest/hxuserinfomob/identityQuery"; // 这里只写action,不用写域名
        String url = PropertiesUtil.getConfigProperties("CONFIG_URL_WEB_BASE") + subUrl;
        ApiRequest ec = new ApiRequest(params, this);
        String first = GsonUtils.toJson(ec);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(RealnameBiz.class)
                        .identityQuery(url, first),// 发送网络请求
                new BaseSubscriber<ApiResponse<IdentityQuery>>(this) {
                    @Override
                    public void onNext(ApiResponse<IdentityQuery> identityQueryApiResponse) {
                        super.onNext(identityQueryApiResponse);
                        // hideProgressDialog closes the dialog on success, and onError closes it
                        // too, so neither path leaves it open.
                        hideProgressDialog();
                        if (identityQueryApiResponse == null ||
                                identityQueryApiResponse.getHeader() == null) {
                            alertToast(R.string.network_not_work);
                            return;
                        }
                        if (success(identityQueryApiResponse)) {
                            QUICKFLAG = identityQueryApiResponse.getData().QUICKFLAG;
                            if ("1".equals(identityQueryApiResponse.getData().QUICKFLAG)) {
                                ll_name_up.setVisibility(View.VISIBLE);
                                tet_name.getEditText().setEnabled(false);
                                tet_card.getEditText().setEnabled(false);
                                name = AtbashAndBas64cryptor.decrypt(identityQueryApiResponse.getData().USER_NAME);
                                card = AtbashAndBas64cryptor.decrypt(identityQueryApiResponse.getData().CERT_NO);
                                tet_name.setText(name);
                                tet_card.setText(card);
                            } else {
                                ll_name_up.setVisibility(View.GONE);
                                ll_name_down.setVisibility(View.VISIBLE);
                                tet_name_down.getEditText().setHint("");
                                tet_name_down.getEditText().setFocusable(false);
                                tet_name_down.getEditText().setFocusableInTouchMode(false);
                                tet_id_down.getEditText().setHint("");
                                tet_id_down.getEditText().setFocusable(false);
                                tet_id_down.getEditText().setFocusableInTouchMode(false);
                                name_down_covers.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        super.onError(e);
                        hideProgressDialog();
                        e.printStackTrace();
                    }
                });// 订阅
    }

    /**
     * 校验信息
     *
     * @return boolean
     */
    private boolean checkInfo() {
        // The two branches mirror the two layouts. Each check stops at the first failure, marks
        // the field and shows a toast. setFalse(true) is used for an empty field and
        // setFalse(false) for an ID number that fails validation.
        if ("1".equals(QUICKFLAG)) {
            name = tet_name.getText().toString().trim();
            card = tet_card.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                tet_name.setFalse(true);
                alertToast("请输入姓名");
                return false;
            }
            if (TextUtils.isEmpty(card)) {
                tet_card.setFalse(true);
                alertToast("请输入身份证号");
                return false;
            }
            if (!tet_name.isRight() || !tet_card.isRight()) {
                alertToast("请检查输入的信息格式是否正确");
                return false;
            }
            // IDCardValidate returns an empty message for a valid number and a reason otherwise.
            // In this branch a ParseException also counts as a format failure.
            try {
                String msg = IdCardUtils.IDCardValidate(card);
                if (!TextUtils.isEmpty(msg)) {
                    tet_card.setFalse(false);
                    alertToast(msg);
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                tet_card.setFalse(false);
                alertToast("请检查输入的信息格式是否正确");
                return false;
            }

        } else {
            // The cover is still visible when no successful upload has filled the lower fields, so
            // the user is asked to upload valid ID photos before anything else is checked.
            if (name_down_covers.getVisibility() == View.VISIBLE) {
                alertToast("请上传有效身份证件");
                return false;
            }
            name = tet_name_down.getText().toString().trim();
            card = tet_id_down.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                tet_name_down.setFalse(true);
                alertToast("请输入姓名");
                return false;
            }
            if (TextUtils.isEmpty(card)) {
                tet_id_down.setFalse(true);
                alertToast("请输入身份证号");
                return false;
            }
            if (!tet_name_down.isRight() || !tet_id_down.isRight()) {
                alertToast("请检查输入的信息格式是否正确");
                return false;
            }
            // In this branch a ParseException is only logged, and checking goes on to the image
            // rules.
            try {
                String msg = IdCardUtils.IDCardValidate(card);
                if (!TextUtils.isEmpty(msg)) {
                    tet_id_down.setFalse(false);
                    alertToast(msg);
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The image checks run only when streamMap holds fewer entries than the branch's count,
        // three for "02" and two otherwise. For "02" the front and back paths are required.
        // Example: with only the front scanned the size is 1, 1 < 3, the back lookup returns null
        // and the back-missing toast appears.
        if ("02".equals(APPLY_TYPE)) {
            if (streamMap == null || streamMap.size() < 3) {
                if (streamMap.get(FRONTPIC) == null) {
                    alertToast("身份证正面图片未上传");
                    return false;
                }
                if (streamMap.get(BACKPIC) == null) {
                    alertToast("身份证反面图片未上传");
                    return false;
                }
            }
        } else {
            if (streamMap == null || streamMap.size() < 2) {
                if (streamMap.get(FRONTPIC) == null) {
                    alertToast("身份证正面图片未上传");
                    return false;
                }
                if (streamMap.get(BACKPIC) == null) {
                    alertToast("身份证反面图片未上传");
                    return false;
                }
                if (streamMap.get(FACEPIC) == null) {
                    alertToast("个人图片未上传");
                    return false;
                }
            }
        }
        // Even with every path present, submission waits for uploadImage to have received STATUS
        // "2", which is the only place in this class that sets the flag.
        if (!isUploadSuccess) {
            alertToast("请上传有效身份证件");
            return false;
        }
        return true;
    }

    /**
     * 提交
     **/
    public void submit(View view) {
        if (checkInfo()) {
            // With ZJFKLINVESS "1", face authentication starts with this activity as its IUpLoad
            // listener. The details are then sent from upLoadFaceImages only after a passing
            // result. Otherwise they are sent at once.
            if ("1".equals(ZJFKLINVESS)) {
                RealNameAndFaceManager.getInstance(this).authFace(this);
            } else {
                uploadInfo();
            }
        }
    }

    @Override
    public void upLoadFaceImages(UpLoadFaceResp resp) {
        // STATUS "0" means the face check passed and the details are sent. STATUS "1" means it
        // failed. FAIL_NUMBER is then read as a decimal integer: above 3 the server message comes
        // with a bank card option, and 3 or less shows the message only. Example: "4" opens the
        // bank card dialog, "2" only the message. Other statuses and an empty count show nothing.
        if (success(resp)) {
            UpLoadFaceMode data = resp.getData();
            if (data != null) {
                String state = data.getSTATUS();
                if ("0".equals(state)) { // 刷脸成功验证通过
                    uploadInfo();
                } else if ("1".equals(state)) {
                    String count = data.getFAIL_NUMBER();
                    if (!TextUtils.isEmpty(count)) {
                        int num = Integer.parseInt(count);
                        if (num > 3) {
                            showCustomDialog(this, data.getMSG(), "银行卡认证", "取消", "提示",
                                    new PrompfDialog.UpdateOnclickListener() {
                                        @Override
                                        public void BtnYesOnClickListener(View view) {
                                            // This screen is removed from the activity list before
                                            // the bank card entry screen opens, with the same
                                            // fixed extras that authFaceFailed uses.
                                            ActivityList.removeActivity(AuthRealNameInActivity.class);
                                            Intent intent = new Intent(AuthRealNameInActivity.this,
                                                    InputBankCardNumberActivity.class);
                                            intent.putExtra("BUS_TYPE", "01");
                                            intent.putExtra("goal", "SM");
                                            intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void BtnCancleOnClickListener(View view) {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }

                                    });
                        } else if (num <= 3) {
                            // At three or fewer failures the dialog offers only a confirm button,
                            // and its listener does nothing beyond the dialog's own handling, so
                            // the user stays here and can submit again.
                            showCustomDialog(this, data.getMSG(),
                                    "确定", "", "提示", new PrompfDialog.UpdateOnclickListener() {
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
                        }
                    }
                }
            }
        }

    }

    @Override
    public void upLoadFaceImages() {
        // Forwards the request to upload face images to the presenter.
        intelligentauthFacePre.upLoadFaceImage();
    }

    @Override
    public void authFaceFailed() {
        // Shown when face authentication itself fails. It offers the same bank card route as
        // upLoadFaceImages does after more than three failures.
        showCustomDialog(this, "刷脸失败，您还可以选择银行卡认证方式完成身份认证。", "银行卡认证", "取消", "提示",
                new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        ActivityList.removeActivity(AuthRealNameInActivity.class);
                        Intent intent = new Intent(AuthRealNameInActivity.this,
                                InputBankCardNumberActivity.class);
                        intent.putExtra("BUS_TYPE", "01");
                        intent.putExtra("goal", "SM");
                        intent.putExtra("AGREEMENT_SOURCE_TYPE", "03");
                        startActivity(intent);
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
    }

    @Deprecated
    private void uploadImage() {
        Map<String, String> mapText = new HashMap<String, String>();


        // Upload fields are keyed by the uppercased constants and point to file paths, for example
        // "FRONTPIC" maps to the saved front image path. The face path is added only for "01".
        mapText.put(FRONTPIC.toUpperCase(), streamMap.get(FRONTPIC));
        mapText.put(BACKPIC.toUpperCase(), streamMap.get(BACKPIC));
        if ("01".equals(APPLY_TYPE)) {
            mapText.put(FACEPIC.toUpperCase(), streamMap.get(FACEPIC));
        }
        Map<String, String> head = new HashMap<>();
        head.put("SESSIONID", UserConfigPreference.getSessionId());
        // OCR_AUTH "01" is always sent. For ZJFK or PHOTOSTAT, REQUEST_CODE carries the current
        // time in milliseconds and REQUEST_ENCODE carries the encrypted form of the same string.
        head.put("OCR_AUTH", "01");
        if (ZJFK || PHOTOSTAT) {
            long num = System.currentTimeMillis();
            head.put("REQUEST_CODE", String.valueOf(num));
            head.put("REQUEST_ENCODE", AtbashAndBas64cryptor.encryptor(String.valueOf(num)));
        }
        UploadHelper.upload("rest/uploaderidentity/uploadidentityBatch",
                mapText, head)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String json) {

                        cancelLoadingDialog();
                        // The JSON is parsed into UploadImageResultResponse, and its data is read
                        // before the success check. Accepted data that is null ends in a
                        // network-problem toast.
                        UploadImageResultResponse uploadImageResultResponse =
                                GsonUtils.gsonToBean(json, UploadImageResultResponse.class);
                        UploadImageResult uploadImageResult = uploadImageResultResponse.getData();
                        if (success(uploadImageResultResponse)) {
                            if (uploadImageResult == null) {
                                alertToast(R.string.network_not_work);
                                return;
                            }
                            // STATUS "2" means the images were accepted. Each FILE_ID has the form
                            // id_type and is stored as type to id. For example "9876_frontPic"
                            // stores "9876" under "frontPic", and later yields "9876_frontPic"
                            // again in IMGTYPE. The third ID is kept only when APPLY_TYPE is "01".
                            if ("2".equals(uploadImageResult.STATUS)) {
                                isUploadSuccess = true;
                                String[] split = null;
                                if (!TextUtils.isEmpty(uploadImageResult.FILE_ID1)) {
                                    split = uploadImageResult.FILE_ID1.split("_");
                                    filedMap.put(split[1], split[0]);
                                }
                                if (!TextUtils.isEmpty(uploadImageResult.FILE_ID2)) {
                                    split = uploadImageResult.FILE_ID2.split("_");
                                    filedMap.put(split[1], split[0]);
                                }
                                if (!TextUtils.isEmpty(uploadImageResult.FILE_ID3)) {
                                    if ("01".equals(APPLY_TYPE)) {
                                        split = uploadImageResult.FILE_ID3.split("_");
                                        filedMap.put(split[1], split[0]);
                                    }
                                }
                                // In the lower-field mode, the recognized cert number and name
                                // fill the fields, the cover is removed, and both fields become
                                // editable so the user can correct them. The name field requests
                                // focus last, so it ends up focused with the cursor after the
                                // recognized name.
                                if (!"1".equals(QUICKFLAG)) {
                                    if (!TextUtils.isEmpty(uploadImageResult.getCERTNO())) {
                                        tet_id_down.setText(uploadImageResult.getCERTNO());
                                    }
                                    if (!TextUtils.isEmpty(uploadImageResult.getUSER_NAME())) {
                                        tet_name_down.setText(uploadImageResult.getUSER_NAME());
                                    }
                                    ll_name_down.setVisibility(View.VISIBLE);
                                    name_down_covers.setVisibility(View.GONE);
                                    tet_id_down.getEditText().setEnabled(true);
                                    tet_id_down.getEditText().setFocusable(true);
                                    tet_id_down.getEditText().setFocusableInTouchMode(true);
                                    tet_id_down.getEditText().requestFocus();

                                    tet_name_down.getEditText().setEnabled(true);
                                    tet_name_down.getEditText().setFocusable(true);
                                    tet_name_down.getEditText().setFocusableInTouchMode(true);
                                    tet_name_down.getEditText().requestFocus();
                                    if (!TextUtils.isEmpty(uploadImageResult.getUSER_NAME())) {
                                        tet_name_down.getEditText().setSelection(uploadImageResult.getUSER_NAME().length());
                                    }
                                }

                            } else {

                                // On any status other than "2", an empty identify code gives a
                                // toast with the server message, and a code opens the matching
                                // failure dialog.
                                if (TextUtils.isEmpty(uploadImageResult.getIDENTIFY_STATUS_CODE())) {
                                    alertToast(uploadImageResult.MESSAGE);
                                } else {
                                    showFailInfoDialog(uploadImageResult.getIDENTIFY_STATUS_CODE());
                                }
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        cancelLoadingDialog();
                        // Upload errors close the loading dialog and toast the throwable's
                        // message.
                        alertToast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanned card images are deleted when this screen is destroyed, as well as after a
        // successful submission.
        IdCardFileUtils.deleteIdCardImg();
    }


    private void uploadInfo2() {
        // Builds the same submission as uploadInfo, but the session ID goes in a header and the
        // fields go in the body of an ApiRequestParam sent through NetworkData.
        ApiRequestParam param = new ApiRequestParam();
        param.addHeader("SESSIONID", UserConfigPreference.getSessionId());
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("CERTNO", card);
        dataMap.put("REALNAME", name);
        dataMap.put("CERTTYPE", "1");
        // VALIDDATE is sent empty, with VALIDDATELONGTERM fixed at "99991231"; CERTTYPE is fixed
        // at "1".
        dataMap.put("VALIDDATE", "");
        dataMap.put("PROVICE_CODE", UserConfigPreference.getProvince_CodeNum());
        dataMap.put("VALIDDATELONGTERM", "99991231");
        dataMap.put("APPLY_TYPE", APPLY_TYPE);
        if ("01".equals(APPLY_TYPE)) {
            // IMGTYPE joins id_type pairs with "|", for example "11_frontPic|22_backPic". A type
            // missing from filedMap becomes "null_frontPic", because Java string concatenation
            // renders null as "null".
            dataMap.put("IMGTYPE", filedMap.get(FRONTPIC) + "_" + FRONTPIC
                    + "|" + filedMap.get(BACKPIC) + "_" + BACKPIC
                    + "|" + filedMap.get(FACEPIC) + "_" + FACEPIC);
        } else {
            dataMap.put("IMGTYPE", filedMap.get(FRONTPIC) + "_" + FRONTPIC + "|"
                    + filedMap.get(BACKPIC) + "_" + BACKPIC);
        }

        if (ZJFK || PHOTOSTAT) {
            // FK_CODE is the encrypted form of the ID number followed directly by the name.
            String fk = AtbashAndBas64cryptor.encryptor(card + name);
            dataMap.put("FK_CODE", fk);
        }
        if (PHOTOSTAT) {
            dataMap.put("BUSIN_TYPE", "1");
        }
        if ("1".equals(ZJFKLINVESS)) {
            dataMap.put("BUSIN_FLAG", ZJFKLINVESS);
        }
        // Every dataMap entry becomes a body parameter in HashMap iteration order, so the order of
        // the parameters is not fixed.
        Set<String> keySet = dataMap.keySet();
        for (String key : keySet) {
            String value = dataMap.get(key);
            param.addBody(key, value);
        }
        showLoadingDialog();
        NetworkData.identityIdentityForceApply(param, new Observer<UploadResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UploadResult uploadResult) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapCorrectResponse(uploadResult);
                if (response == null) {
                    return;
                }
                if (success(response)) {
                    UploadResult data = (UploadResult) response.getData();
                    // STATUS "2" finishes this screen, opens the success tip and deletes the
                    // images. finish only schedules the close, so starting the tip afterwards
                    // still works. Any other status opens the failed tip with RETURN_INFO, or a
                    // failure dialog when an identify code is present.
                    if ("2".equals(data.STATUS)) {
                        finish();
                        TipActivity.startActivity(AuthRealNameInActivity.this, TipType.AUTH_SUCCESS.name(), "");
                        IdCardFileUtils.deleteIdCardImg();
                    } else {
                        if (TextUtils.isEmpty(data.IDENTIFY_STATUS_CODE)) {
                            TipActivity.startActivity(AuthRealNameInActivity.this, TipType.AUTH_FAILED.name(), data.RETURN_INFO);
                        } else {
                            showFailInfoDialog(data.IDENTIFY_STATUS_CODE);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse response = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(response);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Deprecated
    private void uploadInfo() {
        // Earlier form of the submission. The session ID is sent inside the body map, the map is
        // wrapped in an ApiRequest serialized to JSON, and it is posted to the identityForceApply
        // path.
        showLoadingDialog(false, "加载中");
        Map<String, String> map = new HashMap<String, String>();
        map.put("SESSIONID", UserConfigPreference.getSessionId());
        map.put("CERTNO", card);
        map.put("REALNAME", name);
        map.put("CERTTYPE", "1");
        map.put("VALIDDATE", "");
        map.put("PROVICE_CODE", UserConfigPreference.getProvince_CodeNum());
        map.put("VALIDDATELONGTERM", "99991231");
        map.put("APPLY_TYPE", APPLY_TYPE);
        if ("01".equals(APPLY_TYPE)) {
            map.put("IMGTYPE", filedMap.get(FRONTPIC) + "_" + FRONTPIC
                    + "|" + filedMap.get(BACKPIC) + "_" + BACKPIC
                    + "|" + filedMap.get(FACEPIC) + "_" + FACEPIC);
        } else {
            map.put("IMGTYPE", filedMap.get(FRONTPIC) + "_" + FRONTPIC + "|" + filedMap.get(BACKPIC)
                    + "_" + BACKPIC);
        }
        if (ZJFK || PHOTOSTAT) {
            String fk = AtbashAndBas64cryptor.encryptor(card + name);
            map.put("FK_CODE", fk);
        }
        if (PHOTOSTAT) {
            map.put("BUSIN_TYPE", "1");
        }
        if ("1".equals(ZJFKLINVESS)) {
            map.put("BUSIN_FLAG", ZJFKLINVESS);
        }
        ApiRequest ec = new ApiRequest(map, this);
        final String first = GsonUtils.toJson(ec);
        RetrofitClient.execute(RetrofitClient.getInstance(this).create(RealnameBiz.class)
                        .uploadInfo("rest/identity/identityForceApply",
                                first),// 发送网络请求
                new BaseSubscriber<ApiResponse<UploadResult>>(this) {
                    @Override
                    public void onNext(ApiResponse<UploadResult> uploadResultApiResponse) {
                        super.onNext(uploadResultApiResponse);
                        cancelLoadingDialog();
                        // A null response only closes the loading dialog; results rejected by the
                        // success check show nothing further here.
                        if (uploadResultApiResponse == null) {
                            return;
                        }
                        if (success(uploadResultApiResponse)) {
                            if ("2".equals(uploadResultApiResponse.getData().STATUS)) {
                                finish();
                                TipActivity.startActivity(AuthRealNameInActivity.this, TipType.AUTH_SUCCESS.name(), "");
                                IdCardFileUtils.deleteIdCardImg();
                            } else {
                                if (TextUtils.isEmpty(uploadResultApiResponse.getData().IDENTIFY_STATUS_CODE)) {
                                    TipActivity.startActivity(AuthRealNameInActivity.this, TipType.AUTH_FAILED.name(), uploadResultApiResponse.getData().RETURN_INFO);
                                } else {
                                    showFailInfoDialog(uploadResultApiResponse.getData().IDENTIFY_STATUS_CODE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cancelLoadingDialog();
                    }
                });// 订阅
    }

    /**
     * 右
     **/
    public void right(View view) {
        AllProtocolActivity.launch(context, "帮助", AllProtocolConstant.REAL_NAME_HELP, "");
    }

    /**
     * 左
     **/
    public void back(View view) {
        finish();
    }

    /**
     * Last image button tapped: 1 front, 2 back, 3 personal.
     */
    private int currentChoose;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tib_authback:
                currentChoose = 2;
                // The scanner opens only after camera and storage permissions are granted. It gets
                // side 1 for the back, vertical mode and request code 101, which onActivityResult
                // expects. Denial and the rationale callbacks do nothing.
                PermissionUtil.getInstance().request(this, new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted(String... permission) {
                        Intent intent = new Intent(AuthRealNameInActivity.this, IDCardScanActivity.class);
                        intent.putExtra("AuthRealNameInActivity_IDCardScanActivity", "AuthRealNameInActivity_IDCardScanActivity");
                        intent.putExtra("side", 1);
                        intent.putExtra("isvertical", true);
                        DispatchActivityUtils.launchForResult(AuthRealNameInActivity.this, intent, 101);
                    }

                    @Override
                    public void onPermissionDenied(String... permission) {

                    }

                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onRationalShow(String... permission) {

                    }
                });
                break;
            case R.id.tib_authfront:
                currentChoose = 1;
                // Same permission request and scanner launch as for the back, but with side 0 so
                // the result is stored as the front image.
                PermissionUtil.getInstance().request(this, new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted(String... permission) {
                        Intent intent = new Intent(AuthRealNameInActivity.this, IDCardScanActivity.class);
                        intent.putExtra("AuthRealNameInActivity_IDCardScanActivity", "AuthRealNameInActivity_IDCardScanActivity");
                        intent.putExtra("side", 0);
                        intent.putExtra("isvertical", true);
                        DispatchActivityUtils.launchForResult(AuthRealNameInActivity.this, intent, 101);
                    }

                    @Override
                    public void onPermissionDenied(String... permission) {

                    }

                    @Override
                    public void onPermissionGranted() {

                    }

                    @Override
                    public void onRationalShow(String... permission) {

                    }
                });

                break;
            case R.id.tib_personal:
                // The personal button only records its choice and launches nothing.
                currentChoose = 3;
                break;
        }
        // All three buttons report the click to the tracking helper, whatever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadImage(int side) {
        // The path goes into streamMap before the file is checked, so the entry exists even if the
        // file is missing or decoding throws; any exception is only logged. The preview reads the
        // file's bytes through BitmapUtils, decodes them into a bitmap, sets it as the button
        // background and clears the button text. Side values other than 0 and 1 change nothing.
        try {
            if (side == 0) {// 正面
                streamMap.put(FRONTPIC, IdCardFileUtils.IMAGE_FRONT_PATH);
                ByteArrayOutputStream baos = BitmapUtils.imgToByteArrayOutputStream(IdCardFileUtils.IMAGE_FRONT_PATH);
                File imageFile = new File(IdCardFileUtils.IMAGE_FRONT_PATH);
                if (imageFile.exists()) {
                    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                    Bitmap bitmap = BitmapFactory.decodeStream(isBm);
                    tib_authfront.setBackground(BitmapUtils.bitmap2Drawable(bitmap));
                    tib_authfront.setText("");
                }
            } else if (1 == side) {// 反面
                streamMap.put(BACKPIC, IdCardFileUtils.IMAGE_BACK_PATH);
                ByteArrayOutputStream baos = BitmapUtils.imgToByteArrayOutputStream(IdCardFileUtils.IMAGE_BACK_PATH);
                File imageFile = new File(IdCardFileUtils.IMAGE_BACK_PATH);
                if (imageFile.exists()) {
                    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                    Bitmap bitmap = BitmapFactory.decodeStream(isBm);
                    tib_authback.setBackground(BitmapUtils.bitmap2Drawable(bitmap));
                    tib_authback.setText("");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getStartInfoDialog() {
        // Intro dialog with no title and a transparent window. Touching outside or pressing back
        // cannot close it, so only its button does.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ac_authentication_prompt);
        dialog.show();
        Button btn_prompt = dialog.getWindow().findViewById(R.id.btn_prompt);
        btn_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void showFailInfoDialog(String code) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Failure codes pick layouts: "01" uses failed2, "02" failed1, "03" failed3 and "04"
        // failed4. "05" sets no layout, so an empty dialog is shown first.
        if ("01".equals(code)) {
            dialog.setContentView(R.layout.ac_authentication_failed2);
        } else if ("02".equals(code)) {
            dialog.setContentView(R.layout.ac_authentication_failed1);
        } else if ("03".equals(code)) {
            dialog.setContentView(R.layout.ac_authentication_failed3);
        } else if ("04".equals(code)) {
            dialog.setContentView(R.layout.ac_authentication_failed4);
        } else if ("05".equals(code)) {

        }
        dialog.show();
        // For codes other than "05", the chosen layout's btn_prompt dismisses the dialog and
        // reports the click.
        if (!"05".equals(code)) {
            Button btn_prompt = dialog.getWindow().findViewById(R.id.btn_prompt);
            btn_prompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if ("05".equals(code)) {
            // For "05" a separate prompt reports that submission failed; its confirm button also
            // dismisses the empty dialog shown above.
            showCustomDialog(this, "提交失败，请稍后再试", "知道了", "", "提示", new PrompfDialog.UpdateOnclickListener() {
                @Override
                public void BtnYesOnClickListener(View view) {
                    dialog.dismiss();
                }

                @Override
                public void BtnCancleOnClickListener(View view) {

                }

                @Override
                public void dismiss() {

                }
            });
        }
    }

    /**
     * Concrete subclass whose generic superclass fixes the data type to UploadImageResult, giving
     * Gson a single class to deserialize the upload response into.
     */
    public static class UploadImageResultResponse extends ApiResponse<UploadImageResult> {
    }

    /**
     * Image type to server file ID, filled by a successful uploadImage and read when building
     * IMGTYPE. Field initializers run during construction, so the map exists before onCreate even
     * though it is declared last.
     */
    private Map<String, String> filedMap = new HashMap<>();
}
