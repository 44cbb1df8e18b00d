/*
 * Captures or picks a photo of an identity card face, crops and watermarks it, saves it, and then
 * hands the result back. A camera capture arrives in onMyJpegCallback, is cropped by displayPhoto
 * and saved by postStoragePhoto; an album pick goes from onActivityResult straight to
 * postStoragePhoto. The save posts message 0 to mHandler, and onPhotoFinish then shows the preview
 * and retags the main button from capture to submit. A submit either returns the file path, sends
 * base64 data to H5, or uploads the photo for OCR and handles the reply in onOCRResult. When
 * img_type lists both faces, IDJsonObj collects the front fields first, onReload switches to the
 * back face, and postSendH5Message sends everything and finishes after one second.
 */
package com.jalvirex.account.v4.mobile.account.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.MessageManager;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.account.v4.android.common.Constant;
import com.jalvirex.account.v4.android.common.TkStatisticAgentHelper;
import com.jalvirex.account.v4.android.widget.AlphaImageView;
import com.jalvirex.account.v4.mobile.account.data.IdentityCard;
import com.jalvirex.fxc.open.base.OpenAcBaseActivity;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.common.StatisticEvent;
import com.jalvirex.fxc.open.base.common.TKStatisticEventHelper;
import cn.com.zalnevex.logger.log.Logger;
import com.jalvirex.fxc.open.base.okhttp.callback.StringCallback;
import com.jalvirex.fxc.open.base.tools.BitmapUtils;
import com.jalvirex.fxc.open.base.tools.DirectoryLoader;
import com.jalvirex.fxc.open.base.tools.FileUploadHelper;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.tools.OpenJpegCallback;
import com.jalvirex.fxc.open.base.tools.PictureUtils;
import com.jalvirex.fxc.open.base.widget.OpenPhotoView;
import com.jalvirex.fxc.open.base.widget.photoview.PhotoView;
import com.jalvirex.fxc.open.base.widget.photoview.PhotoViewAttacher;
import com.jalvirex.mobile.account.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人像面/国徽面界面
 */
public class IdentityPhotoActivity extends OpenAcBaseActivity implements
	OpenJpegCallback {
	private Button back;
    private OpenPhotoView photoView;
    private ImageView touxiang, guohui;
    private PhotoView idCard;
    private TextView reload, tv1, tv2;
    private Button takePhoto;// 拍照
    private TextView selectPhoto;// 从相册选择照片
    /**
     * Directory for saved photos, built in initData from the external SD path plus the
     * VIDEO_SAVE_PATH config value, and passed to PictureUtils.saveBitmap.
     */
    private String PATH;
    /**
     * Path of the last saved watermarked photo, set by mHandler message 0. returnImg returns it,
     * and uploadImg refuses to upload when it is empty.
     */
    private String photoFilePath;
    /**
     * Built in dispatchImageType as userId_type.jpg, e.g. user 123 shooting face "4" gives
     * "123_4.jpg", so the front and back faces save under different names and a retake reuses the
     * same name.
     */
    private String filename;  // 文件名称

    private FileUploadHelper mHelper;

    private PhotoViewAttacher mAttacher;
    private AlphaImageView rotationPhoto;
    /**
     * Tag values on takePhoto: "0" means the next tap captures, and "1" means the next tap submits
     * the displayed photo.
     */
    private static final String ACTION_RECOGNIZE_PHOTO = "1";
    private static final String ACTION_TAKE_PHOTO = "0";
    /**
     * True when launched with action "phone": album-only mode, in which the reload button stays
     * hidden and both a retake and a cancelled pick finish the activity.
     */
    private boolean isSelectPhotoAction;

    /**
     * Values of the RESULT_TYPE intent extra: RESULT_TYPE_PHOTO returns the file path through
     * setResult, and RESULT_TYPE_OCR, the default, routes to H5 or to upload.
     */
    public static final int RESULT_TYPE_OCR = 0;
    public static final int RESULT_TYPE_PHOTO = 1;
    public static final String RESULT_TYPE = "result_type";

    private int actionType = RESULT_TYPE_OCR;

    /**
     * Accumulates the front-face fields and then the back-face fields across both shooting passes.
     * postSendH5Message sends it as the message payload.
     */
    private JSONObject IDJsonObj = new JSONObject();
    /**
     * Face being shot, "4" or "5" per the codes noted in dispatchImageType; it is always the first
     * entry of the current img_type.
     */
    private String currentImageType = "4";
    private Bitmap idCardBM;
    /**
     * Degrees turned so far in the current rotation; rotaLoop stops at the next nonzero multiple
     * of 90 and resets this to 0.
     */
    private float rotateCount = 0f;
    /**
     * Data URI of the photo last shown by onPhotoFinish. It is static, so onDestroy clears it to
     * keep the image data from outliving this screen.
     */
    protected static String base64Str;
    /**
     * Comma list of faces still to shoot. After the front face is done, substring(2) drops the
     * leading "4,", so "4,5" becomes "5".
     */
    protected static String img_type;

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_activity_identity_photo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	MyLogger.e("IdentityPhotoActivity onCreate");

	// Album-only mode: the camera surface is hidden, the button is already labelled and tagged for
	// submit, and the album picker opens at once; performClick only opens it if setListeners has
	// already attached the listener.
	if (transformer != null && !TextUtils.isEmpty(transformer.getAction())
			&& transformer.getAction().equals("phone")) {
	    isSelectPhotoAction = true;
	    photoView.setVisibility(View.GONE);
	    idCard.setVisibility(View.VISIBLE);
	    reload.setVisibility(View.GONE);
	    tv1.setVisibility(View.INVISIBLE);
	    tv2.setVisibility(View.INVISIBLE);
	    touxiang.setVisibility(View.GONE);
	    guohui.setVisibility(View.GONE);

	    takePhoto.setText("识别");
	    takePhoto.setTag(ACTION_RECOGNIZE_PHOTO);
	    selectPhoto.setVisibility(View.GONE);

	    /**
	     * 模拟点击事件 从相册选择
	     */
	    selectPhoto.performClick();// 立即执行从相册选择照片的逻辑
	}
    }

    @Override
    protected void findViews() {
	photoView = (OpenPhotoView) findViewById(R.id.fxc_kh_takephoto_surface);
	takePhoto = (Button) findViewById(R.id.fxc_kh_takephoto_btn_takephoto);
	selectPhoto = (TextView) findViewById(R.id.fxc_kh_takephoto_btn_selectphoto);
	back = (Button) findViewById(R.id.fxc_kh_takephoto_btn_back);
	tv1 = (TextView) findViewById(R.id.fxc_kh_takephoto_tv_notice1);
	tv2 = (TextView) findViewById(R.id.fxc_kh_takephoto_tv_notice2);
	idCard = (PhotoView) findViewById(R.id.fxc_kh_iv_takePhoto_idCard);
	reload = (TextView) findViewById(R.id.fxc_kh_takephoto_btn_reload);
	touxiang = (ImageView) findViewById(R.id.fxc_kh_takephoto_img_touxiang);
	guohui = (ImageView) findViewById(R.id.fxc_kh_takephoto_img_guohui);
	rotationPhoto = (AlphaImageView) findViewById(R.id.fxc_kh_takephoto_btn_rotation);
    }

    @Override
    protected void initViews() {
	// Selects the rear camera and registers this activity as the JPEG receiver, so captures arrive
	// in onMyJpegCallback.
	photoView.setCamera_Orientation(OpenPhotoView.BEHIND_CAMERA);
	photoView.setMyJpegCallback(this);

	takePhoto.setTag(ACTION_TAKE_PHOTO);
	if (transformer == null) {
	    return;
	}
	// Only "true" or "1" shows the album button; any other value, including null, hides it.
	String isAlbum = transformer.getIsAlbum();
	if ("true".equals(isAlbum) || "1".equals(isAlbum)) {
	    selectPhoto.setVisibility(View.VISIBLE);
	} else {
	    selectPhoto.setVisibility(View.GONE);
	}

	setLockTips(transformer.getLockTips());
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void initData() {
	MyLogger.e("IdentityPhotoActivity initData()");
	super.initData();
	// finish() does not return, so a null transformer returns here; initViews and onCreate skip
	// their transformer work too.
	if (transformer == null) {
	    Common.tips(this, "数据异常");
	    finish();
	    return;
	}

	// With no extra, the screen runs in OCR mode.
	actionType = getIntent().getIntExtra(RESULT_TYPE, RESULT_TYPE_OCR);

	mHelper = FileUploadHelper.getInstance(this);
	// The helper receives the WebView cookies for the upload URL before any upload starts.
	mHelper.syncCookies(Common.getWebViewCookieStrings(this, transformer.getUrl()), transformer.getUrl());
	// 照片存储地址
	try {
	    PATH = DirectoryLoader.getExtSDCardPath()
		    + ConfigManager.getInstance().getSystemConfigValue(
			    "VIDEO_SAVE_PATH");
	} catch (IOException e) {
	    Toast.makeText(this, "启动拍照失败，请检查是否开启SD卡读写权限", Toast.LENGTH_SHORT)
		    .show();
	    finish();// 结束当前页面
	}

	// The image type comes from the transformer, for example "4", "5" or "4,5".
	img_type = transformer.getImgType();

	dispatchImageType(img_type);
	rotateRunnable = new Runnable() {

	    @Override
	    public void run() {
		idCard.setRotationBy(1);
		rotaLoop();
	    }
	};
    }

    private Runnable rotateRunnable;

    private void dispatchImageType(String s) {
	// The first entry selects the face and the file name. With "4,5", kinds is ["4","5"], the
	// length check passes and the front-face texts show. With "4,5,6" the error tip shows and the
	// activity finishes. A non-numeric first entry makes parseInt throw.
	String[] kinds = s.split(",");
	currentImageType = kinds[0];
	MyLogger.e("IdentityPhotoActivity  dispatchImageType currentImageType = "
		+ currentImageType);
	filename = transformer.getUserId() + "_" + currentImageType + ".jpg";

	// "4" 身份证人像面
	// "5" 身份证国徽面
	if (kinds.length > 0 && kinds.length <= 2) {
	    switch (Integer.parseInt(currentImageType)) {
	    case 4:
		tv1.setText("拍摄身份证人像照片");
		tv2.setText("请将身份证人像面置于框内，尽可能对齐边缘");
		touxiang.setVisibility(View.VISIBLE);
		guohui.setVisibility(View.GONE);
		TKStatisticEventHelper.getInstance().onEvent(
			StatisticEvent.IDCARD_FRONT_START, createEventParams(null));
		TkStatisticAgentHelper.visitPage("tk.fxcstkkh.app.3.1002");
		break;

	    case 5:
		tv1.setText("拍摄身份证国徽照片");
		tv2.setText("请将身份证国徽面置于框内，尽可能对齐边缘");
		touxiang.setVisibility(View.GONE);
		guohui.setVisibility(View.VISIBLE);
		TKStatisticEventHelper.getInstance().onEvent(
			StatisticEvent.IDCARD_BACK_START, createEventParams(null));
		TkStatisticAgentHelper.visitPage("tk.fxcstkkh.app.3.1004");
		break;

	    default:
		Common.tips(this, "数据异常");
		finish();
		break;
	    }
	} else {
	    Common.tips(this, "数据异常");
	    finish();
	}
    }

    @Override
    protected void setListeners() {
	takePhoto.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {

		// The tag decides the action: a capture hands off to the camera, and the photo comes back
		// asynchronously through onMyJpegCallback; a submit sends the displayed photo on.
		if (takePhoto.getTag().equals(ACTION_TAKE_PHOTO)) {

		    // Stays disabled until onPhotoFinish, so a double tap cannot fire a second capture. If
		    // the capture yields no bitmap or saving fails it is re-enabled.
		    takePhoto.setEnabled(false);

		    photoView.takePicture();

		    if (currentImageType.equals("4")) {
			TKStatisticEventHelper.getInstance().onEvent(
				StatisticEvent.IDCARD_FRONT_TAKE_PHOTO,
				createEventParams(null));
			TkStatisticAgentHelper.onEvent(
				"tk.fxcstkkh.app.3.1014",
				"2",
				"tk.fxcstkkh.app.3.205", null);
		    } else {
			TKStatisticEventHelper.getInstance().onEvent(
				StatisticEvent.IDCARD_BACK_TAKE_PHOTO,
				createEventParams(null));
			TkStatisticAgentHelper.onEvent(
				"tk.fxcstkkh.app.3.1016",
				"2",
				"tk.fxcstkkh.app.3.207", null);
		    }

		} else {

		    if (currentImageType.equals("4")) {
			TKStatisticEventHelper.getInstance().onEvent(
				StatisticEvent.IDCARD_FRONT_TAKE_COMMIT,
				createEventParams(null));
			TkStatisticAgentHelper.onEvent(
				"tk.fxcstkkh.app.3.1014",
				"2",
				"tk.fxcstkkh.app.3.205", null);
		    } else {
			TKStatisticEventHelper.getInstance().onEvent(
				StatisticEvent.IDCARD_BACK_COMMIT,
				createEventParams(null));
			TkStatisticAgentHelper.onEvent(
				"tk.fxcstkkh.app.3.1022",
				"2",
				"tk.fxcstkkh.app.3.213", null);
		    }

		    // RESULT_TYPE_PHOTO 时将图片路径通过intent返回上一页面
		    if (actionType == RESULT_TYPE_PHOTO) {
			returnImg();
		    } else if (transformer.getIsAppUpload() == 0) {
			// 通知H5页面
			returnToH5();
		    } else {
			// 上传照片
			uploadImg();
		    }
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	    }
	});

	selectPhoto.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// 从相册选择照片 ，触发api文件选择控件
		Intent intent = new Intent();
		try {
		    intent.setType("image/*");
		    intent.setAction(Intent.ACTION_PICK);
		    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		    // Request code 2 is the only one onActivityResult handles. If no app answers
		    // ACTION_PICK, the ACTION_GET_CONTENT picker is tried instead.
		    startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
		    Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		    photoPickerIntent.setType("image/*");
		    startActivityForResult(photoPickerIntent, 2);
		}
		if (currentImageType.equals("4")) {
		    TKStatisticEventHelper.getInstance().onEvent(
			    StatisticEvent.IDCARD_FRONT_TAKE_ALBUM,
			    createEventParams(null));
		    TkStatisticAgentHelper.onEvent("tk.fxcstkkh.app.3.1013",
			    "2", "tk.fxcstkkh.app.3.204", null);

		} else {
		    TKStatisticEventHelper.getInstance().onEvent(
			    StatisticEvent.IDCARD_BACK_TAKE_ALBUM,
			    createEventParams(null));
		    TkStatisticAgentHelper.onEvent("tk.fxcstkkh.app.3.1019",
			    "2", "tk.fxcstkkh.app.3.210", null);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	    }
	});

	rotationPhoto.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Because rotateCount is 0 here, rotaLoop starts a turn; the button stays unclickable
		// until rotaLoop finishes the 90 degrees and re-enables it.
		rotaLoop();
		rotationPhoto.setClickable(false);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	    }
	});

	back.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		if (currentImageType.equals("4")) {
		    TKStatisticEventHelper.getInstance().onEvent(
			    StatisticEvent.IDCARD_FRONT_TAKE_CANCEL,
			    createEventParams(null));
		    TkStatisticAgentHelper.onEvent("tk.fxcstkkh.app.3.1012",
			    "2", "tk.fxcstkkh.app.3.203", null);
		} else {
		    TKStatisticEventHelper.getInstance().onEvent(
			    StatisticEvent.IDCARD_BACK_TAKE_CANCEL,
			    createEventParams(null));
		    TkStatisticAgentHelper.onEvent("tk.fxcstkkh.app.3.1018",
			    "2", "tk.fxcstkkh.app.3.209", null);
		}
		// The back button records the cancel event for the current face and then closes the
		// screen.
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	    }
	});
	reload.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		if (currentImageType.equals("4")) {
		    TKStatisticEventHelper.getInstance().onEvent(
			    StatisticEvent.IDCARD_FRONT_TAKE_RELOAD,
			    createEventParams(null));
		    TkStatisticAgentHelper.onEvent("tk.fxcstkkh.app.3.1014",
			    "2", "tk.fxcstkkh.app.3.205", null);
		} else {
		    TKStatisticEventHelper.getInstance().onEvent(
			    StatisticEvent.IDCARD_BACK_TAKE_RELOAD,
			    createEventParams(null));
		    TkStatisticAgentHelper.onEvent("tk.fxcstkkh.app.3.1014",
			    "2", "tk.fxcstkkh.app.3.205", null);
		}
		// Retakes with the current img_type, so in a two-face flow that has moved past the front
		// face this reshoots only the back face.
		onReload(img_type);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	    }
	});
    }

    /**
     * Degrees added per tick. 90 / 1.5 = 60 ticks of about 10 ms each, and 1.5 sums to exactly
     * 90.0 in float, so the modulo test can hit 0.
     */
    private float step = 1.5f;

    /**
     * 旋转操作
     */
    private void rotaLoop() {
	// A count of 0 starts a turn, and any count that is not a multiple of 90 continues it. At 90
	// the count resets and the button is re-enabled. The turn is applied to the idCard view only;
	// nothing here rewrites the saved file.
	if (rotateCount == 0f || rotateCount % 90f != 0f) {
	    mHandler.postDelayed(new Runnable() {
		public void run() {
		    rotateCount += step;
		    idCard.setRotationBy(step);
		    rotaLoop();
		}
	    }, 10);
	} else {
	    rotateCount = 0f;
	    rotationPhoto.setClickable(true);
	    mHandler.removeCallbacks(rotateRunnable);
	}
    }

    /**
     * 返回界面,将路径传递给上一界面
     */
    private void returnImg() {
	Intent intent = new Intent();
	// The caller receives the saved path under the "filePath" extra.
	intent.putExtra("filePath", photoFilePath);
	setResult(RESULT_OK, intent);
	finish();
    }

    /**
     * 返回H5界面,将图片base64传递给h5
     */
    private void returnToH5() {
	try {
	    // On the front face, an img_type longer than two characters, such as "4,5", still has the
	    // back face to shoot, so it is trimmed to "5" and the screen reloads; otherwise the data
	    // is sent now. Any face other than 4 or 5 sends nothing.
	    if (currentImageType.equals("4")) {
		IDJsonObj.put("frontBase64", base64Str);
		if (img_type.length() > 2) {// 人像面和国徽面都拍摄的情况
		    img_type = img_type.substring(2);
		    onReload(img_type);
		} else {

		    postSendH5Message();
		}
	    } else if (currentImageType.equals("5")) {
		IDJsonObj.put("backBase64", base64Str);
		postSendH5Message();
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	}

    }

    /**
     * 上传图片到服务器 进行ocr识别
     */
    private void uploadImg() {

	// Without a saved photo there is nothing to upload, so the screen shows a tip and closes.
	if (TextUtils.isEmpty(photoFilePath)) {
	    Common.tips(IdentityPhotoActivity.this, "图片路径异常,请重试!");
	    finish();
	    return;
	}

	// Starts from the transformer's parameters and adds the upload target, the file and the
	// face-specific image_type, with is_ocr set to "1" so the reply carries recognized fields.
	HashMap<String, String> params = transformer.createParameterMap();

	if (currentImageType.equals("4")) {
	    params.put("image_type", "idfrontimg");
	} else {
	    params.put("image_type", "idbackimg");
	}

	params.put("is_ocr", "1");
	params.put("fileUploadUrl", transformer.getUrl());
	params.put("filePath", photoFilePath);
	params.put("fileUploadKey", transformer.getFileUploadKey());
	params.put("fileName", filename);

	// onBefore shows the progress dialog, and both outcomes dismiss it. An error keeps the photo
	// on screen so the user can resubmit, while a reply goes to onOCRResult.
	mHelper.doFileUploadWithOkHttp(params, new StringCallback() {

	    @Override
	    public void onBefore(Request request, int id) {
		showProgress();
	    }

	    @Override
	    public void onError(Call call, Exception e, int id) {
		dismissProgress();
		Common.tips(IdentityPhotoActivity.this, "网络异常了，请重试！");
		if (currentImageType.equals("4")) {
		    TKStatisticEventHelper.getInstance().onEvent(
			    StatisticEvent.IDCARD_FRONT_UPLOAD_RESULT,
			    createEventParams("网络异常了，请重试！"));
		} else {
		    TKStatisticEventHelper.getInstance().onEvent(
			    StatisticEvent.IDCARD_BACK_UPLOAD_RESULT,
			    createEventParams("网络异常了，请重试！"));
		}
	    }

	    @Override
	    public void onResponse(String response, int id) {
		dismissProgress();
		Logger.json(response);
		onOCRResult(response);
	    }

	});

    }

    /**
     * 拍照完成
     */
    private void onPhotoFinish(String filePath) {
	TkStatisticAgentHelper.visitPageFinish();
	photoView.setVisibility(View.GONE);
	// Decodes the saved watermarked file, which also supplies the base64 data URI that H5
	// receives.
	idCardBM = BitmapFactory.decodeFile(filePath);
	base64Str = "data:image/jpg;base64,"
		+ BitmapUtils.bitmapToBase64(idCardBM);
	idCard.setImageBitmap(idCardBM);
	idCard.setImageURI(Uri.fromFile(new File(filePath)));

	// A new attacher is made for each shown photo, and onReload and onDestroy clean it up.
	mAttacher = new PhotoViewAttacher(idCard);
	mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
	mAttacher.setOnPhotoTapListener(new PhotoTapListener());
	mAttacher.setOnSingleFlingListener(new SingleFlingListener());

	idCard.setVisibility(View.VISIBLE);
	// The retake button is hidden in album-only mode because onReload would just finish there.
	reload.setVisibility(isSelectPhotoAction ? View.GONE : View.VISIBLE);
	tv1.setVisibility(View.INVISIBLE);
	tv2.setVisibility(View.INVISIBLE);
	touxiang.setVisibility(View.GONE);
	guohui.setVisibility(View.GONE);
	takePhoto.setText("识别");
	takePhoto.setTag(ACTION_RECOGNIZE_PHOTO);
	if (currentImageType.equals("4")) {
	    TkStatisticAgentHelper.visitPage("tk.fxcstkkh.app.3.1003");
	} else {
	    TkStatisticAgentHelper.visitPage("tk.fxcstkkh.app.3.1005");
	}
	selectPhoto.setVisibility(View.GONE);
	// Re-enables the button that the capture tap disabled.
	takePhoto.setEnabled(true);
    }

    /**
     * 重拍
     */
    private void onReload(String img_type) {
	// In album-only mode there is no camera to return to, so a retake closes the screen.
	if (isSelectPhotoAction) {
	    finish();
	    return;
	}
	photoView.startPreView();
	dispatchImageType(img_type);

	tv1.setVisibility(View.VISIBLE);
	tv2.setVisibility(View.VISIBLE);
	// Drops the reference to the previous photo so onDestroy does not recycle a bitmap that is no
	// longer shown.
	idCardBM = null;
	reload.setVisibility(View.INVISIBLE);
	takePhoto.setText("拍照");
	takePhoto.setTag(ACTION_TAKE_PHOTO);
	String isAlbum = transformer.getIsAlbum();
	if ("true".equals(isAlbum) || "1".equals(isAlbum)) {
	    selectPhoto.setVisibility(View.VISIBLE);
	} else {
	    selectPhoto.setVisibility(View.GONE);
	}
	rotationPhoto.setVisibility(View.INVISIBLE);
	// The captured image stays visible for 500 ms while the preview restarts, and only then is the
	// camera surface shown again.
	mHandler.postDelayed(new Runnable() {

	    @Override
	    public void run() {
		idCard.setVisibility(View.GONE);
		photoView.setVisibility(View.VISIBLE);
	    }
	}, 500L);
	mAttacher.cleanup();
	rotationPhoto.cancelAlphaAnim();
    }

    /** Handler */
    private Handler mHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
		photoFilePath = (String) msg.obj;
		onPhotoFinish(photoFilePath);
		break;
	    case 1:
		Common.tips(IdentityPhotoActivity.this, "获取图片失败,请重新从相册选择");
		takePhoto.setEnabled(true);
		break;

	    default:
		break;
	    }
	}
    };

    /** 获取图片返回回调函数 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only request code 2, the album picker, is handled. The URI is resolved to a file path, and
	// an empty path reports failure through message 1. Album images skip displayPhoto's crop and
	// are downscaled within 800×480 before saving.
	if (resultCode == RESULT_OK) {
	    switch (requestCode) {
	    case 2:
		if (data != null && data.getData() != null) {
		    Uri uri = data.getData();
		    String path = BitmapUtils.uri2FilePath(this, uri);
		    if (TextUtils.isEmpty(path)) {
			mHandler.sendEmptyMessage(1);
			return;
		    }
		    Bitmap imgMap = null;
		    try {
			System.gc();
			imgMap = PictureUtils.getSmallBitmap(path, 800, 480);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    // If decoding threw, imgMap is still null when it is passed on.
		    postStoragePhoto(imgMap);
		} else {
		    mHandler.sendEmptyMessage(1);
		}
		break;
	    }
	} else if (isSelectPhotoAction) {
	    finish();
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示图片
     * 
     * @param bitmapOrg
     *            图片对象
     */
    private void displayPhoto(Bitmap bitmapOrg) {
	// Keeps the region from 13.4% to 83.3% of the width and from 13.6% to 90.0% of the height. For
	// 800×480: xmin 107, ymin 65, newWidth 559, newHeight 366, ending at 666 and 431, inside the
	// bitmap.
	int width = bitmapOrg.getWidth();
	int height = bitmapOrg.getHeight();
	int newWidth = (int) (width * 0.699);
	int newHeight = (int) (height * 0.764);
	int xmin = (int) (width * 0.134);
	int ymin = (int) (height * 0.136);
	Bitmap bitmap = Bitmap.createBitmap(bitmapOrg, xmin, ymin, newWidth,
		newHeight);
	postStoragePhoto(bitmap);
    }

    private void postStoragePhoto(final Bitmap bitmap) {
	// The save runs later on mHandler's thread. The watermark is the default drawable when no name
	// is set; otherwise the name is stripped of its extension and looked up as a drawable, so
	// "mark.png" looks up "mark".
	mHandler.post(new Runnable() {
	    @Override
	    public void run() {
		String imgName = transformer.getWatermarkImgName();
		int drawableID;
		Bitmap stamp;
		if (TextUtils.isEmpty(imgName)) {
		    stamp = BitmapFactory
			    .decodeResource(getResources(),
				    R.drawable.fxc_kh_takephoto_watermark);

		} else {
		    String key = imgName;
		    if (imgName.lastIndexOf(".") != -1) {
			key = imgName.substring(0, imgName.lastIndexOf("."));
		    }
		     drawableID = ResourceUtil.getResourceID(IdentityPhotoActivity.this,"drawable",key);
		    stamp = BitmapFactory
			    .decodeResource(getResources(), drawableID);
		}
		String path = PictureUtils.saveBitmap(bitmap, stamp, PATH,
			filename);
		// A non-empty saved path goes to onPhotoFinish through message 0, and an empty one reports
		// failure through message 1.
		if (!TextUtils.isEmpty(path)) {
		    Message msg = Message.obtain();
		    msg.what = 0;
		    msg.obj = path;
		    mHandler.sendMessage(msg);
		} else {
		    mHandler.sendEmptyMessage(1);
		}
	    }
	});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The back key finishes the screen, and the key event still goes on to the superclass.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    finish();
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
	MyLogger.e("camera activity onRestart");
	super.onRestart();
    }

    @Override
    protected void onPause() {
	MyLogger.e("camera activity onPause");
	// The camera is released only while the live preview is showing; onResume reopens it under the
	// same condition, after an 88 ms delay.
	if (photoView != null && idCard != null
		&& idCard.getVisibility() != View.VISIBLE) {
	    photoView.close();
	}
	super.onPause();
    }

    @Override
    protected void onResume() {
	MyLogger.e("camera activity onResume");
	if (idCard.getVisibility() != View.VISIBLE) {
	    mHandler.postDelayed(new Runnable() {
		public void run() {
		    photoView.open(OpenPhotoView.BEHIND_CAMERA);
		}
	    }, 88);
	}
	super.onResume();
    }

    @Override
    protected void onStop() {
	MyLogger.e("camera activity onStop");
	super.onStop();
    }

    @Override
    protected void onDestroy() {
	MyLogger.e("IdentityPhotoActivity activity onDestroy");
	super.onDestroy();
	if (photoView != null) {
	    photoView.close();
	}
	dismissProgress();
	if (idCardBM != null) {
	    idCardBM.recycle();
	}
	if (mAttacher != null) {
	    mAttacher.cleanup();
	}
	if (rotationPhoto != null) {
	    rotationPhoto.cancelAlphaAnim();
	}
	// base64Str is static, so it is cleared here; otherwise the last image would outlive this
	// screen.
	base64Str = null;
	TkStatisticAgentHelper.visitPageFinish();
    }

    @Override
    public void finish() {
	// Every path that finishes the screen releases the camera here first; onDestroy also closes
	// photoView.
	if (photoView != null) {
	    photoView.close();
	}
	super.finish();
    }

    /**
     * 处理ocr回调结果
     * 
     * @param ocrResult
     */
    @SuppressWarnings("unchecked")
    private void onOCRResult(String ocrResult) {
	Gson gson = new Gson();
	// A reply is successful only when error_no is "0", and then the first entry of getResults()
	// holds the recognized card.
	IdentityCard idCard = gson.fromJson(ocrResult, IdentityCard.class);
	String error_no = idCard.getError_no();
	String error_info = idCard.getError_info();

	if (currentImageType.equals("4")) {
	    if ("0".equals(error_no)) {
		IdentityCard card = (IdentityCard) idCard.getResults().get(0);
		try {
		    IDJsonObj.put("errorNo", "0");
		    IDJsonObj.put("idNo", card.getIdno());
		    IDJsonObj.put("custName", card.getCustname());
		    IDJsonObj.put("native", card.getNativeAdress());
		    IDJsonObj.put("birthday", card.getBirthday());
		    IDJsonObj.put("ethnicName", card.getEthnicname());
		    IDJsonObj.put("frontBase64", base64Str);
		    IDJsonObj.put("frontFilePath", card.getFilepath());
		    IDJsonObj.put("frontSecret", card.getSecret());
		    IDJsonObj.put("userSex", card.getSex());
		} catch (JSONException e) {
		    e.printStackTrace();
		}
		// A length of 1 ("4") means only the front face was requested, so the data is sent now.
		// "4,5" has length 3, which is trimmed to "5" to shoot the back face next.
		if (img_type.length() == 1) {// 正面面
		    postSendH5Message();
		} else {// 人像面和国徽面都拍摄的情况
		    Common.tips(this, "识别成功");
		    if (img_type.length() > 2) {
			img_type = img_type.substring(2);
			onReload(img_type);
		    }
		}
		TKStatisticEventHelper.getInstance().onEvent(
			StatisticEvent.IDCARD_FRONT_UPLOAD_RESULT,
			createEventParams(null));
	    } else {
		// On failure the tip shows the server's error_info and the same face is reshot.
		Common.tips(this, error_info);
		onReload(img_type);
		TKStatisticEventHelper.getInstance().onEvent(
			StatisticEvent.IDCARD_FRONT_UPLOAD_RESULT,
			createEventParams(error_info));
	    }

	} else if (currentImageType.equals("5")) {
	    if ("0".equals(error_no)) {
		IdentityCard card = (IdentityCard) idCard.getResults().get(0);
		try {
		    IDJsonObj.put("errorNo", "0");
		    IDJsonObj.put("policeOrg", card.getPoliceorg());
		    IDJsonObj.put("idbeginDate", card.getIdbegindate());
		    IDJsonObj.put("idendDate", card.getIdenddate());
		    IDJsonObj.put("backBase64", base64Str);
		    IDJsonObj.put("backFilePath", card.getFilepath());
		    IDJsonObj.put("backSecret", card.getSecret());
		} catch (JSONException e) {
		    e.printStackTrace();
		}
		// By this point IDJsonObj also holds any front fields stored on the earlier pass, so one
		// message carries both faces.
		postSendH5Message();
		TKStatisticEventHelper.getInstance().onEvent(
			StatisticEvent.IDCARD_BACK_UPLOAD_RESULT,
			createEventParams(error_info));
	    } else {
		Common.tips(this, error_info);
		onReload(img_type);
		TKStatisticEventHelper.getInstance().onEvent(
			StatisticEvent.IDCARD_BACK_UPLOAD_RESULT,
			createEventParams(error_info));
	    }

	}

    }

    private Map<String, String> createEventParams(String errorMsg) {
	Map<String, String> params;
	// The extra params are copied so that adding event_err does not change the transformer's map.
	// A null errorMsg is stored as a null value, which HashMap allows.
	if (transformer.getExtParams() != null) {
	    params = new HashMap<String, String>(transformer.getExtParams());
	} else {
	    params = new HashMap<String, String>();
	}
	params.put("event_err", errorMsg);

	return params;
    }

    /**
     * 发送消息回H5
     */
    private void postSendH5Message() {
	setLockTips("数据提交中...");
	showProgress();
	// The collected JSON is sent to the module that opened this screen under FUNCTION_60050. Then,
	// after one second on the framework's handler, the progress dialog is dismissed and the screen
	// finishes.
	AppMessage message = new AppMessage(transformer.getModuleName(),
		Constant.FUNCTION_60050, IDJsonObj);
	MessageManager messageManager = MessageManager
		.getInstance(IdentityPhotoActivity.this);
	messageManager.sendMessage(message);
	JalvirexInitializer.getInstance().getHandler()
		.postDelayed(new Runnable() {
		    @Override
		    public void run() {
			dismissProgress();
			finish();
		    }
		}, 1000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMyJpegCallback(byte[] data, Camera camera) {
	MyLogger.e(String.format("拍照原始图片大小为:%sKB", data.length / 1024));
	Bitmap bitmap = null;
	// Captures over 0.5 MiB (524288 bytes) are downscaled within 800×480; smaller ones are decoded
	// as is. For example, 600 KB = 614400 bytes takes the downscale path.
	if (data.length > 0.5 * 1024 * 1024) {
	    bitmap = PictureUtils.getSmallBitmap(data, 800, 480);
	} else {
	    bitmap = PictureUtils.loadBitmapWithByte(data);

	}
	if(bitmap !=null){
	    displayPhoto(bitmap);
	} else {
	    // With no bitmap, nothing is saved, so the capture button is re-enabled here instead of in
	    // onPhotoFinish.
	    takePhoto.setEnabled(true);
	}
	System.gc();
    }

    private class MatrixChangeListener implements
    PhotoViewAttacher.OnMatrixChangedListener {

	@Override
	public void onMatrixChanged(RectF rect) {

	}
    }

    private class SingleFlingListener implements
    PhotoViewAttacher.OnSingleFlingListener {

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
		float velocityX, float velocityY) {
	    // Returns true, reporting every single-finger fling on the photo as handled.
	    return true;
	}
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

	@Override
	public void onPhotoTap(View view, float x, float y) {


	}

	@Override
	public void onOutsidePhotoTap() {

	}
    }
}
