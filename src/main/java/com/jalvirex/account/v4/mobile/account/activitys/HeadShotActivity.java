/*
 * Runs a front-camera or photo-library head-shot capture screen and hands the picture back to the
 * web page. A capture goes from the camera's JPEG callback, or a library pick, through scaling and
 * Base64 encoding, into a compressed file under PATH. From there it is either uploaded and the
 * server's secret and filepath forwarded, or forwarded as Base64 only, depending on the
 * transformer's upload flag. The mHandler codes 0 and 1, together with the reload button's tag,
 * switch the UI between capture mode and review mode. Camera open and close follow the activity
 * lifecycle and finish().
 */
package com.jalvirex.account.v4.mobile.account.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.account.v4.android.common.Constant;
import com.jalvirex.fxc.open.base.OpenAcBaseActivity;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.data.FileUploadResponse;
import cn.com.zalnevex.logger.log.Logger;
import com.jalvirex.fxc.open.base.okhttp.callback.StringCallback;
import com.jalvirex.fxc.open.base.tools.BitmapUtils;
import com.jalvirex.fxc.open.base.tools.DirectoryLoader;
import com.jalvirex.fxc.open.base.tools.FileUploadHelper;
import com.jalvirex.fxc.open.base.tools.OpenJpegCallback;
import com.jalvirex.fxc.open.base.tools.PictureUtils;
import com.jalvirex.fxc.open.base.widget.OpenPhotoView;
import com.jalvirex.mobile.account.R;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 拍照
 */
public class HeadShotActivity extends OpenAcBaseActivity implements OpenJpegCallback {

    private OpenPhotoView photoView;

    private Button takePhoto;
    private TextView reload;
    private TextView submitPhoto;
    private TextView notice;

    private String filename;

    private RelativeLayout bottomLay;


    /**
     * Only ever assigned in this class; its value is not read here.
     */
    private boolean hasPhoto;

    /**
     * Save directory for the compressed JPEG, formed as the external SD card path followed by the
     * VIDEO_SAVE_PATH system config value.
     */
    private String PATH;

    /**
     * Path returned by the compress-and-save step; uploadImg refuses to upload while it is empty.
     */
    private String photoFilePath;

    /**
     * Static, so the latest Data URI outlives this activity instance and is shared by every
     * instance.
     */
    private static String base64Str;

    private ImageView mQrLineView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // transformer is inherited from the base activity; the action "phone" skips the camera
        // flow and opens the photo picker at once.
        if(transformer != null && !TextUtils.isEmpty(transformer.getAction())){
            if(transformer.getAction().equals("phone")){ //从相册获取
                albumSelect();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_activity_face_verify;
    }

    @Override
    protected void findViews() {
        mQrLineView = (ImageView) findViewById(R.id.fxc_kh_picture_scan_line);
        photoView = (OpenPhotoView) findViewById(R.id.fxc_kh_face_verify_sv);
        takePhoto = (Button) findViewById(R.id.fxc_kh_face_verify_take_photo);
        reload = (TextView) findViewById(R.id.fxc_kh_face_verify_reload);
        submitPhoto = (TextView) findViewById(R.id.fxc_kh_face_verify_submit_photo);
        notice = (TextView) findViewById(R.id.fxc_kh_face_verify_notice);
        bottomLay = (RelativeLayout) findViewById(R.id.fxc_kh_face_verify_take_lay);
    }

    @Override
    protected void initData() {
        super.initData();
        // Every later step reads the user id, URL and upload settings from transformer, so the
        // screen closes without it.
        if (transformer == null) {
            Common.tips(this, "数据异常");
            finish();
            return;
        }
        try {
            PATH = DirectoryLoader.getExtSDCardPath() + ConfigManager.getInstance().getSystemConfigValue("VIDEO_SAVE_PATH");
        } catch (IOException e) {
            Toast.makeText(this, "启动拍照失败，请检查是否开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            finish();
        }

        // One file per user and image type, so a retake overwrites the earlier file; for example
        // user "u1" with image type "3" gives "u1_3.jpg".
        filename = transformer.getUserId() + "_" + transformer.getImgType() + ".jpg";
        // Copies the web view's cookies for the upload URL into the upload helper, so the native
        // upload carries the same session as the page.
        String webViewCookieStrings = Common.getWebViewCookieStrings(this, transformer.getUrl());
        FileUploadHelper.getInstance(this).syncCookies(webViewCookieStrings, transformer.getUrl());
    }

    @Override
    protected void initViews() {
        photoView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        photoView.setMyJpegCallback(this);
        // The tag, not the text, decides what the left button does: "cancel" closes the screen and
        // "reload" restarts the preview.
        reload.setTag("cancel");
    }

    @Override
    protected void setListeners() {


        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTakePhoto();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reload.getTag().equals("cancel")) {
                    finish();
                } else {
                    onReload();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        submitPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every action button before uploading, so the same photo cannot be
                // submitted twice while the request runs.
                takePhoto.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                notice.setText(" ");
                notice.setVisibility(View.VISIBLE);
                submitPhoto.setVisibility(View.GONE);
                uploadImg();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    //从相册获取
    private void albumSelect() {
        Intent intent = new Intent();
        // 优先从相册选取
        try {
            /* 开启Pictures画面Type设定为image */
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 is the only code onActivityResult handles.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            // 图库
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 2);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Any result other than RESULT_OK, cancelled or not, shows the same hint and closes the
        // screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if (data != null && data.getData() != null) {
                    final String strImgPath = BitmapUtils.uri2FilePath(this, data.getData());

                    // A URI that cannot be resolved to a file path is reported through the same
                    // failure code 1 as a failed camera capture.
                    if (TextUtils.isEmpty(strImgPath)) {
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    // Restarts the preview first, so the buttons are back in capture mode if the
                    // upload later fails.
                    onReload();
                    // mHandler is created without a looper and so runs on the activity's thread;
                    // the scaling, encoding and saving all happen there.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Target compressed size taken from config; a non-numeric IMG_SIZE
                            // makes parseInt throw NumberFormatException.
                            int imgsize = Integer.parseInt(ConfigManager.getInstance().getSystemConfigValue("IMG_SIZE"));
                            Bitmap bitmap = PictureUtils.getSmallBitmap(strImgPath, 800, 480);
                            // Prefixed with a Data URI header so the page can show the string as
                            // an image directly.
                            base64Str = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bitmap);
                            photoFilePath = PictureUtils.qualityCompressAndSaveBitmap(bitmap,  imgsize, PATH, filename);
                            // A picked image is submitted at once, with no review step, unlike a
                            // camera capture.
                            uploadImg();
                        }
                    });
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Common.tips(this, "请选择照片或者拍照");
            finish();
        } else {
            Common.tips(this, "请选择照片或者拍照");
            finish();
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onTakePhoto() {
        // Stays disabled until onRefreshViewState re-enables it, which stops repeated taps from
        // firing several captures.
        takePhoto.setEnabled(false);
        photoView.takePicture();
    }

    /**
     * Resets the screen to capture mode: the left button becomes "取消" with tag "cancel", and the
     * submit button and notice are hidden.
     */
    private void onRefreshViewState() {
        bottomLay.setVisibility(View.VISIBLE);
        mQrLineView.setVisibility(View.GONE);
        takePhoto.setVisibility(View.VISIBLE);
        reload.setVisibility(View.VISIBLE);
        reload.setText("取消");
        reload.setTag("cancel");
        notice.setVisibility(View.GONE);
        submitPhoto.setVisibility(View.GONE);
        takePhoto.setEnabled(true);
    }

    private void onReload() {
        photoView.startPreView();
        onRefreshViewState();
        hasPhoto = false;
    }

    /**
     * Used when the app does not upload the file itself: only the Base64 image is forwarded to the
     * page.
     */
    private void returnToH5() {
        JSONObject object = new JSONObject();
        try {
            object.put("base64", base64Str);
            postSendH5Message(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void uploadImg() {
        // An upload flag of 0 means the page gets the image inline; any other value uploads the
        // saved file first.
        if (transformer.getIsAppUpload() == 0) {
            returnToH5();
        } else {

            if (!TextUtils.isEmpty(photoFilePath)) {
                HashMap<String, String> paraMap = transformer.createParameterMap();
                paraMap.put("image_type", "otherimg");
                paraMap.put("filePath", photoFilePath);
                paraMap.put("fileUploadUrl", transformer.getUrl());
                paraMap.put("filePath", photoFilePath);
                paraMap.put("fileUploadKey", transformer.getFileUploadKey());
                paraMap.put("fileName", filename);
                // The parameter map starts from the transformer's own parameters, then adds the
                // file path, upload URL, form key and file name.
                FileUploadHelper.getInstance(this).doFileUploadWithOkHttp(paraMap, new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        setLockTips("影像上传中，请稍后...");
                        showProgress();
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the progress dialog is closed and the preview
                        // restarted so the user can shoot again.
                        dismissProgress();
                        Common.tips(HeadShotActivity.this, "网络异常了，请重试！");
                        onReload();
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        Logger.json(response);
                        Gson gson = new Gson();
                        FileUploadResponse fileUploadResponse = gson.fromJson(response, FileUploadResponse.class);
                        String errorNo = fileUploadResponse.getError_no();
                        String errorInfo = fileUploadResponse.getError_info();
                        // error_no "0" means success. The first result carries the server's secret
                        // and stored filepath, which are sent to the page together with the Base64
                        // image. The progress dialog stays open because postSendH5Message shows
                        // its own and closes the screen.
                        if (errorNo.equals("0")) {
                            FileUploadResponse responseBody = (FileUploadResponse) fileUploadResponse.getResults().get(0);
                            String secret = responseBody.getSecret();
                            String filepath = responseBody.getFilepath();

                            JSONObject object = new JSONObject();
                            try {
                                object.put("secret", secret);
                                object.put("filepath", filepath);
                                object.put("base64", base64Str);
                                postSendH5Message(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Server-side rejection: its error_info is shown to the user and the
                            // screen returns to capture mode.
                            dismissProgress();
                            mQrLineView.clearAnimation();
                            Common.tips(HeadShotActivity.this, errorInfo);
                            onReload();
                        }
                    }
                });
            } else {
                Common.tips(this, "图片路径异常!");
                onReload();
            }
        }
    }

    private void postSendH5Message(JSONObject object) {
        setLockTips("影响资料上传完成,数据提交中...");
        showProgress();
        // Delivers the result to the module named by transformer, under function number 60050.
        AppMessage message = new AppMessage(transformer.getModuleName(), Constant.FUNCTION_60050, object);
        MessageManager.getInstance(this).sendMessage(message);
        // The screen closes 1888 ms after sending, whether or not the message has been handled by
        // then.
        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                finish();
            }
        }, 1888);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity here, and the key is then still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Closes the camera before the activity ends, since finish() can be reached from several
        // paths: cancel, back, errors and the delayed close.
        photoView.close();
        hasPhoto = false;
        super.finish();
    }


    @Override
    protected void onRestart() {
        // onStop closes the camera, so returning to the screen must reopen the front camera and
        // reset the buttons to capture mode.
        photoView.open(OpenPhotoView.FRONT_CAMERA);
        onRefreshViewState();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        photoView.close();
        super.onStop();
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 means a camera frame was processed and saved: review mode shows "重拍" with
                // tag "reload" plus the submit button, and hides the shutter button.
                case 0:
                    hasPhoto = true;
                    reload.setTag("reload");
                    reload.setText("重拍");
                    submitPhoto.setVisibility(View.VISIBLE);
                    takePhoto.setVisibility(View.GONE);

                    break;
                // Code 1 means no usable image, from the camera or from the picker; the user is
                // told and the preview restarts.
                case 1:
                    Common.tips(HeadShotActivity.this, "获取大头照失败,请重试!");
                    onReload();
                    hasPhoto = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onMyJpegCallback(final byte[] data, Camera camera) {
        // Null JPEG data is treated as a failed capture.
        if (data == null){
            mHandler.sendEmptyMessage(1);
        }else{
            // Same processing as a library pick, down to 800 by 480 pixels, except that code 0
            // then waits for the user to submit instead of uploading at once.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int imgsize = Integer.parseInt(ConfigManager.getInstance().getSystemConfigValue("IMG_SIZE"));
                    Bitmap bitmap = PictureUtils.getSmallBitmap(data, 800, 480);
                    base64Str = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bitmap);
                    photoFilePath = PictureUtils.qualityCompressAndSaveBitmap(bitmap,  imgsize, PATH, filename);
                    mHandler.sendEmptyMessage(0);
                }
            });
        }

    }
}
