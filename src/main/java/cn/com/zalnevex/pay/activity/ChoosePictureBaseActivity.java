/*
 * Offers a bottom dialog for taking a photo or picking one from the gallery, optionally passes the
 * image through the system crop activity, and hands the final image path to cutPath for subclasses
 * to override. Each dialog button starts an activity for result with a request code chosen by
 * isCut, and onActivityResult routes the crop-mode codes onward: the capture and pick codes go
 * into startCrop, and the crop code goes into cutPath. photoUri is shared state: launchCamera
 * points it at the camera output file, startCrop repoints it at the crop output file, and the
 * result handlers fall back to it when the returned Intent has no data Uri.
 */
package cn.com.zalnevex.pay.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.utils.Path;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.io.File;
import java.util.UUID;

/**
 * 选择头像或拍照 基类
 *         获取拍照图片，启动裁剪功能
 */
public class ChoosePictureBaseActivity extends BaseActivity {
    //头像相关
    public static final int PHOTO_CUTBASEGRAPH = 5001;//拍照裁剪
    public static final int PHOTO_CUTBASEZOOM = 5002;//图片裁剪
    public static final int PHOTO_BASECUT = 5003;
    /**
     * Results for this code and PHOTO_BASEZOOM fall to the default branch of onActivityResult
     * here, so a subclass using them must read the result itself.
     */
    public static final int PHOTO_BASEGRAPH = 5004;//拍照不裁剪
    public static final int PHOTO_BASEZOOM = 5005;//选择图片不裁剪


    //选择头像dialog
    Dialog choosePictureDialog;
    //图片路径提供者
    public Uri photoUri;
    /**
     * Set on each showChoosePictureDialog call, then read by choosePicture and launchCamera to
     * choose between the crop and no-crop request codes.
     */
    public boolean isCut = true;//是否裁剪图片
    /**
     * 选择头像或拍照
     */
    View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // choosePicture and launchCamera close the dialog after starting their activity, so
            // only the cancel button dismisses it here.
            switch (v.getId()) {
                case R.id.takePhoto:
                    takePhoto();
                    break;
                case R.id.choosePhoto:
                    choosePicture();
                    break;
                case R.id.cancel:
                    choosePictureDialog.dismiss();
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before the reference is cleared.
        if (choosePictureDialog != null && choosePictureDialog.isShowing()) {
            choosePictureDialog.dismiss();
        }
        choosePictureDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PHOTO_CUTBASEGRAPH://拍照裁剪

                //返回的data为空时，使用photoUri中已保存的图片
                if (data == null || data.getData() == null) {
                    // A camera given EXTRA_OUTPUT may return no data Intent, so the photo exists
                    // only at photoUri, and cropping starts only if that file was written.
                    if (photoUri != null && Path.isFileExist(photoUri.getPath())) {
                        startCrop(photoUri);
                    }
                } else {
                    // Even when a data Uri comes back, the crop source is the file at photoUri set
                    // by launchCamera.
                    startCrop(photoUri);
                }


                break;
            case PHOTO_CUTBASEZOOM://图片裁剪


                if (data != null && data.getData() != null) {
                    startCrop(data.getData());
                }


                break;
            case PHOTO_BASECUT://裁剪完成

                //返回的data为空时，使用photoUri中已保存的图片
                if (data == null || data.getData() == null) {
                    // With no data Uri, photoUri here is the crop output set in startCrop; if that
                    // file is missing, the method returns before cutPath and before closing the
                    // dialog.
                    if (!(photoUri != null && Path.isFileExist(photoUri.getPath()))) {
                        return;
                    }
                }

                if (data != null && data.getData() != null) {
                    String path = Path.getAbsoluteImagePath(data.getData(), this);
                    cutPath(path);
                } else {
                    cutPath(photoUri.getPath());
                }
                if (choosePictureDialog != null && choosePictureDialog.isShowing())
                    choosePictureDialog.dismiss();


                break;
            default:
                break;

        }
    }

    /**
     * 显示选择图片的dialog
     *
     * @param isCut               是否需要裁剪图片
     * @param isShowTakePhoto     是否显示拍照
     * @param isShowChoosePicture 是否显示相册
     */
    protected void showChoosePictureDialog(boolean isCut, final boolean isShowTakePhoto, final boolean isShowChoosePicture) {
        this.isCut = isCut;
        // The old reference is dropped, so a fresh view and dialog are built on every call with
        // the current visibility flags.
        choosePictureDialog = null;
        if (choosePictureDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_avatar, null);
            view.findViewById(R.id.cancel).setOnClickListener(dialogListener);
            choosePictureDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            choosePictureDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            choosePictureDialog.setCancelable(true);

            Window window = choosePictureDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;// 新位置X坐标
            @SuppressWarnings("deprecation")
            int height = getWindowManager().getDefaultDisplay().getHeight();
            // A y equal to the full screen height pushes the window to the bottom edge, where it
            // sits full width with wrapped height.
            lp.y = height; // 新位置Y坐标
            lp.width = LinearLayout.LayoutParams.FILL_PARENT; // 宽度
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
            choosePictureDialog.onWindowAttributesChanged(lp);
            choosePictureDialog.setCanceledOnTouchOutside(true);
            // The optional buttons get listeners only after show; a hidden button gets no listener
            // and is removed from the layout with GONE.
            choosePictureDialog.show();
            if (isShowTakePhoto) {
                view.findViewById(R.id.takePhoto).setOnClickListener(dialogListener);
            } else {
                view.findViewById(R.id.takePhoto).setVisibility(View.GONE);
            }
            if (isShowChoosePicture) {
                view.findViewById(R.id.choosePhoto).setOnClickListener(dialogListener);
            } else {
                view.findViewById(R.id.choosePhoto).setVisibility(View.GONE);
            }
        } else {
            choosePictureDialog.show();
        }


    }


    //打开相册
    protected void choosePicture() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        if (isCut)
            startActivityForResult(intentFromGallery, PHOTO_CUTBASEZOOM);
        else
            startActivityForResult(intentFromGallery, PHOTO_BASEZOOM);
        if (choosePictureDialog != null && choosePictureDialog.isShowing())
            choosePictureDialog.cancel();
    }

    //拍照
    protected void takePhoto() {

        // Camera, storage read and storage write are requested together; only the all-granted
        // callback launches the camera, a denial does nothing, and the rationale callback only
        // shows a toast.
        PermissionUtil.getInstance().request(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new PermissionResultCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        launchCamera();
                    }

                    @Override
                    public void onPermissionGranted(String... permission) {

                    }

                    @Override
                    public void onPermissionDenied(String... permission) {

                    }

                    @Override
                    public void onRationalShow(String... permission) {
                        alertToast("开启拍照失败,请开启相机权限!");
                    }

                });

    }

    private void launchCamera() {
        try {
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File tempFile = Path.getDiskCacheDir(this, "tempPic");
            // The capture goes to a new uniquely named file under the "tempPic" cache folder, and
            // photoUri keeps that Uri because the result Intent may not carry it back.
            photoUri = Uri.fromFile(new File(tempFile.getPath(), getPicName()));
            it.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            if (isCut)
                startActivityForResult(it, PHOTO_CUTBASEGRAPH);
            else
                startActivityForResult(it, PHOTO_BASEGRAPH);

        } catch (Exception e) {
            e.printStackTrace();
            alertToast("开启拍照失败!");
        }
        if (choosePictureDialog != null && choosePictureDialog.isShowing()) {
            choosePictureDialog.cancel();
        }
    }

    /**
     * 获取随机的图片名字
     */
    protected String getPicName() {
        // Yields a random UUID string followed by ".jpg", 36 characters plus the extension, so
        // captures and crops do not reuse a file name.
        return UUID.randomUUID() + ".jpg".trim();
    }


    /**
     * 加载（裁剪后）图片地址，后续处理，传递给参数一个图片绝对地址
     */
    public void cutPath(String path) {//自身处理

    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri 待裁剪图片
     */
    void startCrop(Uri uri) {
        try {
            // 裁剪后保存到文件中
            File cropTempFile = Path.getDiskCacheDir(this, "tempPic");
            Uri cropUri = Uri.fromFile(new File(cropTempFile.getPath() + "/"
                    + getPicName()));
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");

            intent.putExtra("crop", "true");
            // An aspect of 1:1 with 500 by 500 output asks the crop tool for a square 500-pixel
            // image.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            // Set before launching so that PHOTO_BASECUT can fall back to this file when the crop
            // activity returns no data Uri.
            photoUri = cropUri;

            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);//是否去除面部检测
            // With return-data false, the cropped image comes back as the EXTRA_OUTPUT file, not
            // as a bitmap inside the result Intent.
            intent.putExtra("return-data", false);


            startActivityForResult(intent, PHOTO_BASECUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
