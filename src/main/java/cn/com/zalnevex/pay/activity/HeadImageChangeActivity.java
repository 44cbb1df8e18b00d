/*
 * Lets the user replace their avatar by picking an image from the gallery or taking a photo, then
 * uploads the result. The current avatar is loaded from the "iconUrl" intent extra, and each
 * source is opened only after a runtime permission request succeeds. Activity results go to
 * CropHelper.handleResult with this activity as the CropHandler, and getCropParams supplies the
 * crop settings. When onCompressed delivers a URI, Glide decodes it into a bitmap that is shown,
 * stored in bm and sent by updateImage as a Base64 PNG. The state shared across these steps is
 * mCropParams and bm.
 */
package cn.com.zalnevex.pay.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.NetworkData;
import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.withdraw.bean.StatusModel;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.utils.AsynImageLoader;
import cn.com.zalnevex.pay.utils.BitmapUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalnevex.networkcomponent.ApiRequestParam;
import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;
import htjc.pay.base.photeCropper.CropHandler;
import htjc.pay.base.photeCropper.CropHelper;
import htjc.pay.base.photeCropper.CropParams;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;

public class HeadImageChangeActivity extends BaseActivity implements View.OnClickListener, CropHandler{

    /**
     * Created once in initData, then reconfigured by getCropParams each time the crop helper asks
     * for it.
     */
    CropParams mCropParams;
    private final int REQUEST_CODE_TAKE_PHOTO = 100;//拍照
    private final int REQUEST_CODE_CLIP_PHOTO = 101;//剪辑
    private final int REQUEST_CODE_PICK_IMAGE = 102;//选择
    private LinearLayout back;
    private RelativeLayout rlgChangeHead;//修改头像
    private RelativeLayout rlgTakePhoto;//拍照

    private String strhead;
    private String iconUrl;
    private ImageView iv_headPortrait;

    /**
     * Latest decoded avatar. onCompressed sets it before calling updateImage, which encodes it,
     * and the success callback draws it again.
     */
    private Bitmap bm;
    /**
     * Read again from "tempSessionId" on every upload, so a session saved after this screen opened
     * is still picked up.
     */
    private String mSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_image_change);
        // initData must run before setView, which reads iconUrl, and initView must run before
        // setView, which draws into iv_headPortrait.
        initData();
        initView();
        setView();
    }

    private void initData() {
        mCropParams = new CropParams(this);
        iconUrl = getIntent().getStringExtra("iconUrl");
    }

    private void initView() {
        back = findViewById(R.id.back);
        iv_headPortrait = findViewById(R.id.img_head);
        rlgChangeHead = findViewById(R.id.rlg_change_head);
        rlgTakePhoto = findViewById(R.id.rlg_take_photo);
        rlgChangeHead.setOnClickListener(this);
        rlgTakePhoto.setOnClickListener(this);
        back.setOnClickListener(this);

        TextView textView = findViewById(R.id.tv_title);
        textView.setText("设置头像");
    }


    private void setView() {
        // Without a non-empty iconUrl nothing is loaded and the layout's default image stays.
        if (!TextUtils.isEmpty(iconUrl)) {
            AsynImageLoader.getInstance().LoadCircleImage(iv_headPortrait.getContext(), iconUrl, iv_headPortrait);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rlg_change_head://修改头像
                takeImage();
                break;
            case R.id.rlg_take_photo://拍照
                if (hasCamera()) {
                    takePhoto();
                }
                // 拍照获取图片
                break;
        }
        // Runs after the switch, so every click is tracked, including back and a camera tap that
        // hasCamera rejected.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean hasCamera() {
        PackageManager pm = getPackageManager();
        // Either a rear or a front camera is enough to allow the photo option.
        boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);// 检查是否有拍照功能
        if (!hasCamera) {// 手机没有拍照功能时
            Toast.makeText(this, "no camera found", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    //相册
    private void takeImage() {
        String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the no-argument onPermissionGranted acts. Denial and rationale callbacks are empty,
        // so a refused permission leaves the tap without visible effect.
        PermissionUtil.getInstance().request(this, permissions, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                Intent i = CropHelper.buildGalleryIntent(mCropParams);
                // The result comes back through onActivityResult, which passes every request code
                // to CropHelper.handleResult.
                startActivityForResult(i, 129);
            }

            @Override
            public void onPermissionGranted(String... permissions) {

            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }

            @Override
            public void onRationalShow(String... permissions) {

            }
        });
    }

    //拍照
    private void takePhoto() {
        // The camera option asks for the camera permission together with both storage permissions
        // in one request.
        String[] permissions = new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.getInstance().request(this, permissions, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                Intent i = CropHelper.buildCameraIntent(mCropParams);
                startActivityForResult(i, 128);
            }

            @Override
            public void onPermissionGranted(String... permissions) {

            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }

            @Override
            public void onRationalShow(String... permissions) {

            }
        });
    }

    /**
     * 将Bitmap转换成字符串
     */
    @Override
    public String bitmaptoString(Bitmap bitmap) {

        // 将Bitmap转换成字符串
        String string = null;
        // Any exception, such as a null bitmap, is caught and the method returns null, which
        // updateImage then sends as IMAGEBASE.
        try {
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
            byte[] bytes = bStream.toByteArray();
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            string = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    private void updateImage() {
        // The loading dialog opened here is closed in both onNext and onError.
        showLoadingDialog();
        ApiRequestParam request = new ApiRequestParam();
        mSessionId = SharePreStore.get(context, "tempSessionId");
        request.addHeader("SESSIONID", mSessionId);
        request.addBody("IMAGEBASE", bitmaptoString(bm));
        request.addBody("BUS_TYPE", "4");
        // The name combines "touxiang" with the stored tempUserId, so user id 123 gives
        // "touxiang123.jpg".
        String picname = "touxiang" + SharePreStore.get(context, "tempUserId") + ".jpg";
        request.addBody("FILENAME", picname);
        NetworkData.updateImage(request, new Observer<StatusModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(StatusModel result) {
                cancelLoadingDialog();
                ApiResponse<StatusModel> response = new ApiResponse<>();
                response.setData(result);
                ResponseHeader header = new ResponseHeader();
                header.setRepcd("MCA00000");
                response.setHeader(header);
                alertToast("上传成功");
                // Saves the upload time in milliseconds under "updateImgIconTime".
                SharePreStore.save("updateImgIconTime", "" + System.currentTimeMillis());
                iv_headPortrait.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(bm));
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                ApiResponse<StatusModel> response = new ApiResponse<>();
                response.setData(null);
                ResponseHeader header = new ResponseHeader();
                // Error messages are expected as "code|message"; a message with no '|' gets code
                // MCA00001 and the whole text. A null message falls back to the exception's text.
                String[] split = (e.getMessage() == null ? e.toString() : e.getMessage()).split("\\|");
                if (split.length > 1) {
                    header.setRepcd(split[0]);
                    header.setRepmsg(split[1]);
                } else {
                    header.setRepcd("MCA00001");
                    header.setRepmsg(split[0]);
                }
                response.setHeader(header);
                // Passes the failure header to BaseActivity.success and ignores its return value.
                success(response);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every result to the crop helper, with this activity as the handler that receives
        // its callbacks.
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Also clears the crop cache when the screen closes, in case no upload already cleared it.
        CropHelper.clearCacheDir();
        super.onDestroy();
    }

    @Override
    public void onPhotoCropped(Uri uri) {

    }

    @Override
    public void onCompressed(Uri uri) {
        // Disk and memory caching are both off, so loading a reused URI decodes the new file and
        // not an earlier cached crop.
        Glide.with(this).load(uri).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                iv_headPortrait.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(resource));
                // bm must be set before updateImage runs, because updateImage encodes bm.
                bm = resource;
                updateImage();
                // The cache is cleared only after Glide has decoded the image, because the URI
                // points into it.
                CropHelper.clearCacheDir();
            }
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailed(String message) {

    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        // Starting for a result sends the outcome back through onActivityResult to
        // CropHelper.handleResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public CropParams getCropParams() {
        // Turns on cropping and compression and sets the output size to 150 by 150 pixels.
        mCropParams.enable = true;
        mCropParams.compress = true;
        mCropParams.outputX = 150;
        mCropParams.outputY = 150;
        return mCropParams;
    }


}
