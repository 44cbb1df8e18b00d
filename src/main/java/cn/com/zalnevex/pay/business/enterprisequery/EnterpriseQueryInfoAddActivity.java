/*
 * Collects the data for a new enterprise query binding and uploads it. The company name and social
 * credit code are typed in, while the authorizer fields come read-only from the "apiResponseLocal"
 * extra. Each of the two documents is picked from the gallery or the camera through a bottom
 * popup. uploadType remembers which document is being picked, and onCompressed loads the
 * compressed image, shows it on its button and saves it through FaceFileUtils. Submit validates
 * the inputs and image files, then sends a multipart request; a non-empty COMPANY_ID in the reply
 * is returned to the caller with ENTERPRISE_ADD_COMPANY_SUCCESS.
 */
package cn.com.zalnevex.pay.business.enterprisequery;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.enterprisequery.bean.AddCompanyResponse;
import cn.com.zalnevex.pay.business.enterprisequery.bean.ECompanyQueryEntranceResponse;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.moudle.setings.safe.swipface.FaceFileUtils;
import cn.com.zalnevex.pay.utils.ResultCodeManage;
import cn.com.zalnevex.pay.utils.SharePreStore;
import cn.com.zalnevex.pay.utils.netTools.HttpCompatibleInterfaceTools;
import cn.com.zalnevex.pay.view.TextImageButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnevex.core.utils.java.GsonUtils;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.zalnevex.networkcomponent.ApiUploadProgressCallBack;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;
import htjc.pay.base.photeCropper.CropHandler;
import htjc.pay.base.photeCropper.CropHelper;
import htjc.pay.base.photeCropper.CropParams;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

/**
 * 企业管理-查询-企业信息添加
 */
public class EnterpriseQueryInfoAddActivity extends BaseActivity implements View.OnClickListener, CropHandler {

    /**
     * These are values stored in uploadType, not request codes; they tell onCompressed which
     * document the next picked image belongs to.
     */
    private static final int REQUERT_UPLOAD_BUSINESS_LINCENSE = 1;
    private static final int REQUERT_UPLOAD_ANTHORIZATION = 2;
    private EditText et_enterprise_name;
    private EditText et_social_credit_code;
    private TextView tv_authorizered_account;
    private TextView tv_authorizer_name;
    private TextView tv_authorizer_id_number;
    private TextImageButton tib_business_license;
    private TextImageButton tib_authorization;
    private Button btn_submit;
    /**
     * Set when a popup option is clicked, before a picker starts, and read later in onCompressed;
     * it keeps the last chosen type until another popup option is tapped.
     */
    private int uploadType;
    /**
     * Single crop configuration passed to the gallery and camera intent builders and returned,
     * after being refilled, from getCropParams.
     */
    private CropParams mCropParams;
    private ApiResponse<ECompanyQueryEntranceResponse> apiResponseLocal;
    /**
     * The currently shown upload popup, or null once closePopupWindow has dismissed it.
     */
    private PopupWindow pop;
    private TextView tv_template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityList.activityList.add(this);
        setContentView(R.layout.ac_enterprise_info_add);
        initData();
        initView();
        // deleteFaceImg is called on entry and again after a successful submit; the document
        // images this screen saves are written through the same FaceFileUtils class.
        FaceFileUtils.deleteFaceImg();
    }

    private void initData() {
        apiResponseLocal = (ApiResponse<ECompanyQueryEntranceResponse>) getIntent().getSerializableExtra("apiResponseLocal");
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("企业信息添加");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        et_enterprise_name = (EditText) findViewById(R.id.et_enterprise_name);
        et_social_credit_code = (EditText) findViewById(R.id.et_social_credit_code);
        tv_authorizered_account = (TextView) findViewById(R.id.tv_authorizered_account);
        tv_authorizer_name = (TextView) findViewById(R.id.tv_authorizer_name);
        tv_authorizer_id_number = (TextView) findViewById(R.id.tv_authorizer_id_number);
        // The intent extra may be missing here, so the authorizer fields stay empty in that case.
        // downLoadTemplate checks for it as well.
        if (apiResponseLocal != null) {
            tv_authorizered_account.setText(apiResponseLocal.getData().getAUTHORIZED_DEB_ACCOUNT());
            tv_authorizer_name.setText(apiResponseLocal.getData().getAUTHORIZED_USER_NAME());
            tv_authorizer_id_number.setText(apiResponseLocal.getData().getAUTHORIZED_USER_ID_NUM());
        }
        tib_business_license = (TextImageButton) findViewById(R.id.tib_business_license);
        tib_business_license.setOnClickListener(this);
        tib_authorization = (TextImageButton) findViewById(R.id.tib_authorization);
        tib_authorization.setOnClickListener(this);
        tv_template = (TextView) findViewById(R.id.tv_template);
        tv_template.setOnClickListener(this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        // Built from this activity; takeImage, takePhoto and getCropParams all use it, so it must
        // exist here before any click can reach them.
        mCropParams = new CropParams(this);
    }

    /**
     * 检查输入信息是否合理
     */
    private boolean checkInputInfo() {
        // Checks run in screen order and stop at the first failure, so only one toast shows; on an
        // all-blank form the missing name is reported first.
        if (TextUtils.isEmpty(et_enterprise_name.getText())) {
            alertToast("请输入企业名称全称");
            return false;
        }
        if (TextUtils.isEmpty(et_social_credit_code.getText())) {
            alertToast("请输入企业统一社会信用代码");
            return false;
        }
        // The two document checks look only at whether the files exist at FaceFileUtils' path
        // constants, not at the previews shown on the buttons.
        if (!FaceFileUtils.isExistFile(FaceFileUtils.BUSINESS_LICENCE_PATH)) {
            alertToast("请上传营业执照");
            return false;
        }
        if (!FaceFileUtils.isExistFile(FaceFileUtils.ENT_BAILMENT_PATH)) {
            alertToast("请上传授权书");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Nothing is sent unless every check in checkInputInfo passes.
                if (checkInputInfo()) {
                    submit();
                }
                break;
            case R.id.tib_authorization:
                showUploadPop(REQUERT_UPLOAD_ANTHORIZATION);
                break;
            case R.id.tib_business_license:
                showUploadPop(REQUERT_UPLOAD_BUSINESS_LINCENSE);
                break;
            case R.id.tv_template:
                downLoadTemplate();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //下载请求模板
    private void downLoadTemplate() {
        // The link is opened with an ACTION_VIEW intent, so an installed app that handles the URI
        // shows it; a missing extra or an empty link only shows a toast.
        if (apiResponseLocal != null && !TextUtils.isEmpty(apiResponseLocal.getData().getAUTH_DELEGATION_TEMPLATE())) {
            Uri uri = Uri.parse(apiResponseLocal.getData().getAUTH_DELEGATION_TEMPLATE());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            alertToast("暂无模板下载地址");
        }
    }

    /**
     * 提交企业信息
     */
    private void submit() {
        // Both fields are non-empty here because checkInputInfo ran first in onClick.
        addCompany(et_enterprise_name.getText().toString(), et_social_credit_code.getText().toString());
    }

    private void takeImage() {
        // Requests storage read and write permissions; only the no-argument onPermissionGranted
        // starts the gallery picker, and the denial and rationale callbacks do nothing.
        PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResultCallBack() {
            @Override
            public void onRationalShow(String... permission) {

            }

            @Override
            public void onPermissionGranted(String... permission) {

            }

            @Override
            public void onPermissionGranted() {
                Intent intent = CropHelper.buildGalleryIntent(mCropParams);
                // Request code 129 is used for the gallery and 128 for the camera; the result
                // comes back through onActivityResult to CropHelper.handleResult.
                startActivityForResult(intent, 129);
            }

            @Override
            public void onPermissionDenied(String... permission) {

            }
        });

    }

    private void takePhoto() {
        // Same flow as takeImage, except that CAMERA is added to the requested permissions and the
        // camera intent is built instead.
        PermissionUtil.getInstance().request(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionResultCallBack() {
                    @Override
                    public void onRationalShow(String... permission) {

                    }

                    @Override
                    public void onPermissionGranted(String... permission) {

                    }

                    @Override
                    public void onPermissionGranted() {
                        Intent intent = CropHelper.buildCameraIntent(mCropParams);
                        startActivityForResult(intent, 128);
                    }

                    @Override
                    public void onPermissionDenied(String... permission) {
                    }
                });

    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // CropHandler hook: any intent passed here is started for a result, so its reply also
        // reaches onActivityResult and CropHelper.handleResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPhotoCropped(Uri uri) {

    }

    @Override
    public void onCompressed(Uri uri) {
        // uploadType decides the target; any other value, such as the initial 0 when no popup
        // option has been tapped, drops the image.
        if (uploadType == REQUERT_UPLOAD_BUSINESS_LINCENSE) {
            // Disk and memory caches are both skipped, so an image picked again at the same URI is
            // decoded anew rather than taken from Glide's cache.
            Glide.with(this)
                    .load(uri)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            tib_business_license.setImageBitmap(resource);
                            // The save happens only after Glide finishes loading, not when
                            // onCompressed returns, under a fixed file name for each document.
                            FaceFileUtils.saveImg("BUSINESS_LICENCE.png", resource);
                        }
                    });
        } else if (uploadType == REQUERT_UPLOAD_ANTHORIZATION) {
            Glide.with(this)
                    .load(uri)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            tib_authorization.setImageBitmap(resource);
                            FaceFileUtils.saveImg("ENT_BAILMENT.png", resource);
                        }
                    });
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(String message) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to CropHelper.handleResult together with this activity
        // as the CropHandler.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    public CropParams getCropParams() {
        // Rewrites the shared params on every call, so any values set on mCropParams elsewhere are
        // overwritten before they are returned.
        mCropParams.enable = true;
        mCropParams.compress = true;
        mCropParams.compressHeight = 1000;
        mCropParams.compressWidth = 1200;
        mCropParams.compressQuality = 99;
        //宽高比
        mCropParams.scale = true;
        mCropParams.aspectX = 0;
        mCropParams.aspectY = 0;

        mCropParams.outputX = 2000;
        mCropParams.outputY = 2000;
        return mCropParams;
    }

    private void showUploadPop(final int type) {
        // 获取自定义布局文件的视图
        View popupView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView tv_album = (TextView) popupView.findViewById(R.id.tv_album);
        TextView tv_camera = (TextView) popupView.findViewById(R.id.tv_camera);
        TextView tv_cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        // A new popup is built on every call, and the previous reference held in pop is replaced.
        pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 能够点击其他区域使其隐藏
        pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha is set to 1f both here and on dismiss, so the activity behind the popup
        // keeps full opacity.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // 设置popwindow的进入和退出动画
        pop.setAnimationStyle(R.style.pop_menu_photo_anim);
        // 设置PopupWindow显示的位置
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document type comes from this call's argument and is stored on any option
                // click, including cancel.
                uploadType = type;
                switch (v.getId()) {
                    case R.id.tv_album:
                        // The permission request is made before the popup closes; closing does not
                        // wait for the permission result.
                        takeImage();
                        closePopupWindow();
                        break;
                    case R.id.tv_camera:
                        takePhoto();
                        closePopupWindow();
                        break;
                    case R.id.tv_cancel:
                        closePopupWindow();
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        tv_album.setOnClickListener(onClickListener);
        tv_camera.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(onClickListener);
    }

    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            // Cleared so that a later close call does nothing until showUploadPop creates a new
            // popup.
            pop = null;
        }
    }

    private void addCompany(String enterpriseName, String socialCreditCode) {
        ApiRequestParam param = new ApiRequestParam();
        // The session header value comes from the stored "tempSessionId" entry.
        param.addHeader("SESSIONID", SharePreStore.get(context, "tempSessionId"));
        String url = "/debapi/eCompanyQuery/addCompany";
        param.setPath(url);
        param.addBody("ENT_NAME", enterpriseName);
        param.addBody("ENT_SOCIAL_CODE", socialCreditCode);
        // The province code is sent as a fixed value on every request.
        param.addBody("PROVINCE_CODE", "41101");
        // Files are sent under the part names BUSINESS_LICENCE and ENT_BAILMENT, read from the
        // FaceFileUtils path constants that checkInputInfo has just checked.
        HashMap<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put("BUSINESS_LICENCE", new File(FaceFileUtils.BUSINESS_LICENCE_PATH));
        fileHashMap.put("ENT_BAILMENT", new File(FaceFileUtils.ENT_BAILMENT_PATH));
        // Upload progress is ignored; only the loading dialog opened in onSubscribe shows that the
        // request is running.
        NetworkData.uploadFile(param, fileHashMap, new ApiUploadProgressCallBack() {
            @Override
            public void onUIResponseProgress(String s, long bytesWrite, long contentLength, boolean done) {
            }
        }, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoadingDialog();
            }

            @Override
            public void onNext(String s) {
                // The raw reply string is parsed with Gson into AddCompanyResponse before
                // wrapping, because this upload call delivers text rather than a typed bean.
                AddCompanyResponse addCompanyResponse = GsonUtils.gsonToBean(s, AddCompanyResponse.class);
                ApiResponse<AddCompanyResponse> apiResponse_add = HttpCompatibleInterfaceTools.wrapCorrectResponse(addCompanyResponse);
                if (success((apiResponse_add))) {
                    AddCompanyResponse data = apiResponse_add.getData();
                    // Success also requires a non-empty COMPANY_ID; otherwise the screen stays
                    // open, the saved images are kept, and only onComplete closes the dialog.
                    if (!TextUtils.isEmpty(data.getCOMPANY_ID())) {
                        alertToast("已提交审核");
                        FaceFileUtils.deleteFaceImg();
                        Intent intent = new Intent();
                        intent.putExtra("COMPANY_ID", data.getCOMPANY_ID());
                        // The caller receives the new ID in the "COMPANY_ID" extra, under result
                        // code ENTERPRISE_ADD_COMPANY_SUCCESS.
                        setResult(ResultCodeManage.ENTERPRISE_ADD_COMPANY_SUCCESS, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                // The failure is wrapped and handed to success(); the form and the saved images
                // stay, so the user can submit again.
                ApiResponse apiResponse = HttpCompatibleInterfaceTools.wrapErrorResponse(e);
                success(apiResponse);
            }

            @Override
            public void onComplete() {
                cancelLoadingDialog();
            }
        });
    }
}
