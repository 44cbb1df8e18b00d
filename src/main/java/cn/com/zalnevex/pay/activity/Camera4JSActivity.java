/*
 * Hosts a web page in a WebView and lets that page, through the Java-JS bridge built in
 * initWebView, ask for a QR scan or a photo via openCamera. A "QR" request checks permissions and
 * then initializes OCR through OCRHttpUtil. A "PICTURE" request captures a photo into mOutputFile
 * and then crops it into the same file. Results come back through onActivityResult: a scan result
 * is sent to the page with callBackCamera, while photo results drive the crop step. mOutputFile
 * survives activity recreation through the saved instance state, and load failures swap in a
 * no-network panel whose button reloads the page.
 */
package cn.com.zalnevex.pay.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.CommWebTitle;
import cn.com.zalnevex.pay.base.AbstractBaseWebViewActivity;
import cn.com.zalnevex.pay.base.javajsbridge.IInvokeJS;
import cn.com.zalnevex.pay.utils.OCRHttpUtil;

import com.zalnevex.core.utils.android.NetWorkUtils;
import com.zalnevex.core.utils.android.OnClickUtil;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.msj.javajsbright.IJavaCallback2JS;
import com.msj.javajsbright.annotation.JavaCallback4JS;
import com.msj.javajsbright.annotation.ParamResponseStatus;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.io.File;

/**
 * 供网页通过JS调起扫码或拍照的页面
 */
public class Camera4JSActivity extends AbstractBaseWebViewActivity {
    public RelativeLayout rl_title;

    /**
     * Besides showing the page title and back button, this view's post queue is used to run bridge
     * callbacks on the main thread.
     */
    CommWebTitle commWebTitle;
    /**
     * Built once in initWebView; onActivityResult relies on it, so initWebView must have run
     * before any scan result arrives.
     */
    private CommonJavaJsBridge commonJavaJsBridge;

    /**
     * The type strings a page passes to openCamera. Matching uses equals, so case must match
     * exactly, and any other value does nothing.
     */
    private static final String TYPE_CAMERA = "PICTURE";
    private static final String TYPE_SCAN = "QR";
    private LinearLayout ll_no_net;
    private ImageView img_no_net;
    private TextView tv_no_net;
    private Button btn_no_net;
    /**
     * True while the no-network panel is shown: netfail sets it, and a successful retry reload
     * clears it.
     */
    private boolean isNetFalse = false;



    /**
     * Restores the photo file path, because the activity may be recreated while the external
     * camera app is in front, and onActivityResult then needs mOutputFile to crop the picture.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String outputPath = savedInstanceState.getString("output_file");
            if (outputPath != null) {
                mOutputFile = new File(outputPath);
            }
        }
    }

    /**
     * Saves under the same key that onCreate reads; nothing is saved until takePhoto has created
     * the file reference.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mOutputFile != null) {
            outState.putString("output_file", mOutputFile.getAbsolutePath());
        }


    }
    @Override
    protected int getLayoutResId() {
        return R.layout.ac_threegift_webview;
    }

    /**
     * Delegates straight to the inherited onBackPressed, with no checks of its own.
     */
    @Override
    public void onBackPressedSupport() {
            super.onBackPressed();
    }

    /**
     * Only wires the no-network panel. The retry button reloads url when a network is available,
     * shows a toast asking the user to check the connection when none is, and does nothing when
     * url is empty.
     */
    @Override
    public void initView() {

        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        img_no_net = (ImageView) findViewById(R.id.img_no_net);
        tv_no_net = (TextView) findViewById(R.id.tv_no_net);
        btn_no_net = (Button) findViewById(R.id.btn_no_net);
        btn_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (NetWorkUtils.isNetworkAvailable(Camera4JSActivity.this)) {
                        if (!TextUtils.isEmpty(url)) {
                            webview.loadUrl(url);
                            ll_no_net.setVisibility(View.GONE);
                            isNetFalse = false;
                        }
                    } else {
                        showSystemToast("请检查网络连接是否正常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initWebView() {



        webview = (WebView) findViewById(R.id.ac_threegift_webview);


        commWebTitle = (CommWebTitle) findViewById(R.id.webview_title);
        commWebTitle.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        JsBridge4Camera jsBridgeImpl = new JsBridge4Camera(this);
        // The page address is read from the extra keyed exactly "URl"; the retry button in
        // initView reuses it.
        url = getIntent().getStringExtra("URl");
        // Registers jsBridgeImpl so the page can call into this activity, and names the page
        // function and message protocol the bridge uses to talk back.
        commonJavaJsBridge = new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(jsBridgeImpl)
                .setWebView(webview)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);

                        // Titles containing http are treated as addresses rather than real titles
                        // and blanked, as are the two error-page titles, so the bar never shows
                        // them.
                        if(title.contains("http")){
                            commWebTitle.setTitle("");
                        }
                        else  if(title.contains("网页无法打开")||title.contains("找不到网页")){
                            commWebTitle.setTitle("");
                        }else {
                            commWebTitle.setTitle(title);
                        }
                    }
                })
                .setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative")
                .setProtocol("msj", "receive_msg")
                .create();


    }
    /**
     * Shows the no-network panel. Codes 400 to 499 count as a page error with a retry label; every
     * other code counts as a network failure. So 404 gives the system error image, while 500 or a
     * negative error code gives the network image.
     */
    @Override
    public void netfail(WebView webView, int httpcode,String desc, String failingUrl) {

        ll_no_net.setVisibility(View.VISIBLE);
        isNetFalse = true;
        if(httpcode>=400&&httpcode<500){
            img_no_net.setImageResource(R.drawable.web_system_error);
            tv_no_net.setText("系统出错了");
            btn_no_net.setText("再试一次");
        }else{
            img_no_net.setImageResource(R.drawable.web_network_error);
            tv_no_net.setText("网络不给力");
            btn_no_net.setText("刷新");
        }
    }
    /**
     * 由JS调用，按类型打开扫码或拍照
     *
     * @param type
     * @param params
     */
    public void openCamera(String type, String params) {
        if (TYPE_SCAN.equals(type)) {
            scan();
        } else if (TYPE_CAMERA.equals(type)) {
            if (hasCarema()) {
                takePhoto();
            }
        }
    }

    /**
     * Returns true if either a back or a front camera feature is present, and shows a toast before
     * returning false.
     */
    private boolean hasCarema() {
        // Check if this device has a camera
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        } else {
            Toast.makeText(this, "no camera found", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Proceeds only when isFastDoubleClick(400) returns false, so rapid repeated requests are
     * dropped. Once permissions are granted it initializes OCR with the activity context, and the
     * scan result is handled in the 4097 branch of onActivityResult. The denial and rationale
     * callbacks do nothing, so the page then gets no reply.
     */
    private void scan() {

        boolean slow = OnClickUtil.isFastDoubleClick(400);
        if (!slow) {
            PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResultCallBack() {
                @Override
                public void onPermissionGranted() {
                    OCRHttpUtil.initOcr(context);
                }

                @Override
                public void onPermissionDenied(String... deniedPermissions) {

                }

                @Override
                public void onPermissionGranted(String... grantedPermission) {

                }

                @Override
                public void onRationalShow(String... shouldShowRationale) {

                }
            });
        }
    }

    /**
     * Request codes that tell the capture step and the crop step apart in onActivityResult.
     */
    private final int REQUEST_CODE_TAKE_PHOTO = 100;
    private final int REQUEST_CODE_CLIP_PHOTO = 101;
    /**
     * Created in takePhoto, written by the camera, overwritten by the crop and decoded in
     * onClipPhotoFinished.
     */
    private File mOutputFile;

    /**
     * Unlike scan, no double-click guard applies here.
     */
    private void takePhoto() {
        PermissionUtil.getInstance().request(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                String root = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                // Named from the current time in milliseconds plus .tmp, at the external storage
                // root, so each capture gets a fresh name.
                mOutputFile = new File(root, System.currentTimeMillis() + ".tmp");
                Uri uri = Uri.fromFile(mOutputFile);
                //noinspection deprecation
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera app write the full-size image to this file instead
                // of returning a thumbnail in the result Intent.
                i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(i, REQUEST_CODE_TAKE_PHOTO);
            }

            @Override
            public void onPermissionDenied(String... deniedPermissions) {

            }

            @Override
            public void onPermissionGranted(String... grantedPermission) {

            }

            @Override
            public void onRationalShow(String... shouldShowRationale) {

            }
        });


    }

    /**
     * Asks a crop activity for a square 1:1 crop scaled to 150 by 150 pixels and written back over
     * mOutputFile, so the crop replaces the captured photo.
     */
    private void clipPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是拍照得到的图片Uri
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);// 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("output", Uri.fromFile(new File(mOutputFile.getAbsoluteFile() + "")));
        startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
    }


    /**
     * A cancelled crop shows a toast and returns before decoding.
     */
    private void onClipPhotoFinished(int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "您取消了图片剪辑", Toast.LENGTH_SHORT).show();
            return;
        } else if (resultCode != RESULT_OK) {
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
        }

        BitmapFactory.decodeFile(mOutputFile.getAbsolutePath());
    }

    /**
     * resultCode 4097 is tested before requestCode, so any result carrying that code is treated as
     * a scan result, whatever request produced it.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097：扫码页返回的结果码
        if (resultCode == 4097) {
            if (null != data) {
                // Without a network the scan result is dropped and the page is not told.
                if (!OCRHttpUtil.isNetworkAvailable(this)) {
                    return;
                }
                final String recogResultText = data.getStringExtra("scan_result");
                // Posting to the title view runs the bridge call on the main thread.
                commWebTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        commonJavaJsBridge.createInvokJSCommand(IInvokeJS.class).callBackCamera(recogResultText, new IJavaCallback2JS() {
                            @JavaCallback4JS()
                            public void test(@ParamResponseStatus(value = "status") String status,
                                             @ParamResponseStatus(value = "msg") String statusMsg) {
                                // The page's reply status and message are only logged.
                                Log.e("Camera4JSActivity", "status = " + status + ",statusMsg = " + statusMsg);
                            }
                        });
                    }
                });
            }

        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // A cancelled or failed capture ends here without cropping.
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.fromFile(mOutputFile);
                clipPhoto(uri);
            }
        } else if (requestCode == REQUEST_CODE_CLIP_PHOTO) {
            // Every crop result, cancellation included, is passed on so the user is told the
            // outcome.
            onClipPhotoFinished(resultCode, data);
        }
    }
}
