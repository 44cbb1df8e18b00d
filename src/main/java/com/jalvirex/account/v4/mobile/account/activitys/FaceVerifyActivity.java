/*
 * Runs a front-camera headshot check: a capture is shrunk, compressed and saved to external
 * storage, then uploaded, optionally sent for face comparison, and the outcome is shown in a
 * result panel. Control goes from the take-photo button to OpenPhotoView.takePicture, then to
 * onMyJpegCallback, which saves the image and messages mHandler to offer a submit button.
 * Submitting calls uploadImg, whose response either calls faceVerify or goes straight to
 * showMyFaceResult. The tag on the reload button and the presence of the result panel decide what
 * cancel, restart and retry do, and every failure path returns to the capture state through
 * onReload.
 */
package com.jalvirex.account.v4.mobile.account.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.ResponseListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.account.v4.mobile.account.requests.FaceVerifyRequest;
import com.jalvirex.account.v4.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.open.base.OpenAcBaseActivity;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;
import com.jalvirex.fxc.open.base.tools.BitmapUtils;
import com.jalvirex.fxc.open.base.tools.DirectoryLoader;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.tools.OpenJpegCallback;
import com.jalvirex.fxc.open.base.tools.PictureUtils;
import com.jalvirex.fxc.open.base.widget.CommonAlertDialog;
import com.jalvirex.fxc.open.base.widget.OpenPhotoView;
import com.jalvirex.mobile.account.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceVerifyActivity extends OpenAcBaseActivity implements OpenJpegCallback {

	protected static final int MSG_FACE_VERIFY_FAILED = 8;

	protected static final int MSG_FACE_VERIFY_SUCCESS = 9;

	private Button takePhoto, resultBtn1, resultBtn2;

	private TextView reload, submitPhoto, notice, noticeResult;

	private ImageView mQrLineView;

	private OpenPhotoView photoView;

	private RelativeLayout bottomLay;

	/**
	 * filename is built in initData as userId_imgType.jpg; photoFilePath is the path that
	 * PictureUtils returns after saving, and stays empty until a capture has been saved.
	 */
	private String filename, photoFilePath;

	private View faceResultView;

	/**
	 * Set to "data:image/jpg;base64," plus the encoded downscaled bitmap on each capture; being
	 * static, it is shared by all instances of this activity.
	 */
	private static String base64Str;

	/**
	 * Directory for the saved photo: the external SD card path joined with the VIDEO_SAVE_PATH
	 * system config value.
	 */
	private String PATH;

	/**
	 * True once a capture has been saved (handler message 0); cleared by onReload, capture failure
	 * and finish.
	 */
	private boolean hasPhoto;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// transformer, from the base activity, supplies the user id, URLs and parameter maps that
		// every later step needs, so without it the activity exits at once.
		if (transformer == null) {
			Common.tips(FaceVerifyActivity.this, "数据异常");
			finish();
			return;
		}
		try {
			PATH = DirectoryLoader.getExtSDCardPath()
					+ ConfigManager.getInstance().getSystemConfigValue(
							"VIDEO_SAVE_PATH");
		} catch (IOException e) {
			Toast.makeText(this, "启动拍照失败，请检查是否开启SD卡读写权限",
					Toast.LENGTH_SHORT).show();
			finish();
		}
		// For example, user id 1001 with image type 3 gives "1001_3.jpg", so a retake by the same
		// user overwrites the same file.
		filename = transformer.getUserId() + "_" + transformer.getImgType()
				+ ".jpg";
	}

	@Override
	protected void initViews() {
		// Registering this activity as the JPEG callback routes each finished capture into
		// onMyJpegCallback.
		photoView.setCamera_Orientation(photoView.FRONT_CAMERA);
		photoView.setMyJpegCallback(this);
		// The "cancel" tag makes the reload button close the screen until a photo exists.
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
				// The tag picks the action: "cancel" (initial state and onRefreshViewState)
				// finishes, while "reload" (set by handler message 0) discards the photo and
				// restarts the preview.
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
				// Hiding capture and retake controls while the upload runs stops a second capture
				// or submit; the notice text shows instead.
				takePhoto.setVisibility(View.GONE);
				reload.setVisibility(View.GONE);
				notice.setVisibility(View.VISIBLE);
				submitPhoto.setVisibility(View.GONE);
				uploadImg();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void onTakePhoto() {
		// Disabled to block repeated taps until onRefreshViewState enables it again.
		takePhoto.setEnabled(false);
		photoView.takePicture();
	}

	/**
	 * Puts the screen back into capture mode: capture and cancel visible, scan line, notice and
	 * submit hidden, and the reload button turned back into "cancel".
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
		// The Android Camera stops its preview after a picture is taken, so the preview is
		// restarted before the controls are reset.
		photoView.startPreView();
		onRefreshViewState();
		hasPhoto = false;
	}

	/**
	 * 上传大头照
	 */
	private void uploadImg() {
		// An empty path means no capture was saved, so the user is sent back to capture mode.
		if (TextUtils.isEmpty(photoFilePath)) {
			Common.tips(FaceVerifyActivity.this, "图片路径异常!");
			onReload();
			return;
		}
		HashMap<String, String> map = transformer.createParameterMap();
		map.put("image_type", "otherimg");
		map.put("filePath", photoFilePath);
		map.put("fileUploadUrl", transformer.getUrl());
		map.put("filePath", photoFilePath);
		map.put("fileUploadKey", transformer.getFileUploadKey());
		map.put("fileName", filename);
		// The scan line animates for the whole upload and verify sequence; each failure path
		// clears it, and showMyFaceResult clears it on completion.
		startScanAnimation();
		startTask(new UploadFileRequest(map,
				new ResponseListener<JSONObject>() {
					
					@Override
					public void onResponse(JSONObject object) {
						MyLogger.e(object.toString());
						try {
							// A missing error_no becomes -1, so a reply without it counts as a
							// failure.
							int error_no = object.optInt("error_no", -1);
							String error_info = object.optString("error_info",
									"上传大头照失败!");

							if (error_no == 0) {
								// getJSONArray and getJSONObject(0) throw JSONException when
								// "results" is absent or empty, which the catch below turns into a
								// retake.
								JSONObject json = object.getJSONArray("results")
										.getJSONObject(0);
								String img_secret_key = json.optString("secret");
								String img_path = json.optString("filepath");
								// Only the value "1" asks for server face comparison; any other
								// value skips it and shows the result panel as passed.
								if(transformer.getIsFace().equals("1")){
									//需要人脸比对
									faceVerify(img_secret_key, img_path);
								}else{
									//不需要人脸比对
									showMyFaceResult("1");
								}
							} else {
								mQrLineView.clearAnimation();
								Common.tips(FaceVerifyActivity.this, error_info);
								onReload();
							}
						} catch (JSONException e) {
							mQrLineView.clearAnimation();
							e.printStackTrace();
							Common.tips(FaceVerifyActivity.this, "上传大头照失败!");
							onReload();
						}
					}

					@Override
					public void onErrorResponse(Exception error) {
						mQrLineView.clearAnimation();
						Common.tips(FaceVerifyActivity.this, "网络异常了，请重试！");
						onReload();
					}
				}));
	}

	/**
	 * 开始扫描动画
	 */
	private void startScanAnimation() {
		mQrLineView.setVisibility(View.VISIBLE);
		// The X scale stays 1 while the Y scale goes from 0 to 1 about the default top-left pivot,
		// so the line grows downward over 2000 ms and restarts with no end.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(2000);
		mQrLineView.startAnimation(animation);
	}

	/**
	 * 人脸识别的校验
	 */
	private void faceVerify(String... params) {
		// Needs the secret key first and the stored file path second, both taken from the upload
		// reply.
		if (params == null || params.length < 2) {
			showFaceFairNotice("图片参数异常!");
			return;
		}
		HashMap<String, String> map = transformer.createParameterMapFace();
		map.put("url", transformer.getUrl());
		map.put("img_secret_key", params[0]);
		map.put("img_path", params[1]);
		startTask(new FaceVerifyRequest(map,
				new ResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						MyLogger.e(object.toString());
						int error_no = object.optInt("error_no", -1);
						String error_info = object.optString("error_info",
								"人脸识别验证失败!");
						if (error_no == 0) {
							try {
								// pass_flag is passed through as given; showMyFaceResult fills its
								// panel only for "1" and "0".
								JSONObject json = object.getJSONArray(
										"results").getJSONObject(0);
								String pass_flag = json.optString("pass_flag");
								showMyFaceResult(pass_flag);
							} catch (Exception e) {
								e.printStackTrace();
								mQrLineView.clearAnimation();
								Common.tips(FaceVerifyActivity.this, "人脸识别验证失败!");
								onReload();
							}
						} else if (-999 == error_no) {
							if (!TKOpenPluginManager._notifyLoginTimeout(
									FaceVerifyActivity.this, transformer.getUrl())) {
								// 促使用户没有登录插件的时候也能够退出退出
								showLogoutNoticeDialog(-999, error_info);
							}
						} else {
							showFaceFairNotice(error_info);
						}
					}

					@Override
					public void onErrorResponse(Exception error) {
						mQrLineView.clearAnimation();
						Common.tips(FaceVerifyActivity.this, "网络异常了，请重试！");
						onReload();
					}
				}));

	}

	public void showFaceFairNotice(String error_info) {
		// An empty server message is replaced by the default no-valid-face text before the dialog
		// opens.
		if (TextUtils.isEmpty(error_info)) {
			error_info = "亲，您拍摄的大头照没有有效的人脸哦！";
		}
		CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {

			@Override
			public boolean onClick(DialogInterface dialog, int keyCode) {
				// The listener finishes the screen only when the reported key code is
				// KEYCODE_VOLUME_UP, and returns true in every case.
				if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
					finish();
				}
				return true;
			}
		});
		CommonAlertDialog.showDialog(this, error_info, "确定", null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// The camera is released before the activity closes, including when finish is called from
		// the back key or the result buttons.
		photoView.close();
		hasPhoto = false;
		super.finish();
	}

	@Override
	protected void onRestart() {
		// The camera is reopened in both branches because onStop closes it; the capture controls
		// are reset only when the result panel is not on screen, so a shown result stays visible.
		if (faceResultView != null
				&& faceResultView.getVisibility() == View.VISIBLE) {
			photoView.open(photoView.FRONT_CAMERA);
		} else {
			photoView.open(photoView.FRONT_CAMERA);
			onRefreshViewState();
		}
		super.onRestart();
	}
	
	@Override
	protected void onStop() {
		// Pairs with onRestart, which reopens the front camera.
		photoView.close();
		super.onStop();
	}

	@Override
	public void onMyJpegCallback(final byte[] data, Camera camera) {
		// A null buffer means the capture failed, and message 1 sends the user back to capture
		// mode.
		if (data == null) {
			mHandler.sendEmptyMessage(1);
		} else {
			// mHandler is created with the activity, on the main thread, so this decoding and
			// saving runs on that thread and the views can be updated after it.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// IMG_SIZE from the system config is the size target passed to the
					// compress-and-save step; 666 by 666 is the size passed to the downscale step.
					int imgSize = Integer.parseInt(ConfigManager.getInstance()
							.getSystemConfigValue("IMG_SIZE"));
					Bitmap bitmap = PictureUtils.getSmallBitmap(data, 666, 666);
					base64Str = "data:image/jpg;base64,"
							+ BitmapUtils.bitmapToBase64(bitmap);
					photoFilePath = PictureUtils.qualityCompressAndSaveBitmap(
							bitmap, imgSize, PATH, filename);
					mHandler.sendEmptyMessage(0);
				}
			});
		}
	}

	/**
	 * Message 0 means a photo is saved and ready to submit, which turns cancel into retake;
	 * message 1 means the capture failed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				hasPhoto = true;
				reload.setTag("reload");
				reload.setText("重拍");
				submitPhoto.setVisibility(View.VISIBLE);
				takePhoto.setVisibility(View.GONE);
				break;
			case 1:
				Common.tips(FaceVerifyActivity.this, "拍取大头照失败,请重试!");
				onReload();
				hasPhoto = false;
				break;
			default:
				break;
			}
		};
	};

	private void showMyFaceResult(final String passFlag) {
		// Called from network response callbacks, so the view work is moved onto the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				bottomLay.setVisibility(View.GONE);
				mQrLineView.clearAnimation();
				mQrLineView.setVisibility(View.GONE);
				// The result layout is inflated and added over the content only once; later calls
				// show the same view again, and its buttons get fresh listeners each time.
				if (faceResultView == null) {
					LayoutInflater inflaterRight = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					faceResultView = inflaterRight.inflate(
							R.layout.fxc_kh_layout_face_result, null);
					LinearLayout.LayoutParams params_left = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					addContentView(faceResultView, params_left);
					noticeResult = (TextView) faceResultView
							.findViewById(R.id.fxc_kh_face_result_notice);
					resultBtn1 = (Button) faceResultView
							.findViewById(R.id.fxc_kh_face_result_record);
					resultBtn2 = (Button) faceResultView
							.findViewById(R.id.fxc_kh_face_result_try_again);
					faceResultView.setVisibility(View.VISIBLE);
				} else {
					faceResultView.setVisibility(View.VISIBLE);
				}

				if (passFlag.equals("1")) {
					noticeResult.setText("这些年过去,您还是一如既往的美\n接下来请您自助完成一段录制");
					Drawable drawable = getResources().getDrawable(
							R.drawable.fxc_kh_single_verify_success);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					noticeResult.setCompoundDrawables(null, drawable, null,
							null);
					resultBtn1.setText("录制视频");
					resultBtn1.setVisibility(View.VISIBLE);
					resultBtn2.setVisibility(View.INVISIBLE);
					// On success, the camera is released and the transformer is passed on to
					// OneWayVideoActivity before this screen finishes.
					resultBtn1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							photoView.close();
							Intent it = new Intent(FaceVerifyActivity.this,
									OneWayVideoActivity.class);
							it.putExtra(BaseConstant.INTENT_TRANS_PARAMS,
									transformer);
							startActivity(it);
							finish();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});

				} else if (passFlag.equals("0")) {
					noticeResult.setText("这些您动刀次数过多,系统已无法识别");
					Drawable drawable = getResources().getDrawable(
							R.drawable.fxc_kh_single_verify_fair);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					noticeResult.setCompoundDrawables(null, drawable, null,
							null);
					resultBtn1.setText("联系客服");
					resultBtn1.setText("再试一次");
					resultBtn1.setVisibility(View.INVISIBLE);
					resultBtn2.setVisibility(View.VISIBLE);
					resultBtn1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							photoView.close();
							Intent intent = new Intent();
							// The witness activity is started by its class name string, so this
							// module needs no compile-time reference to it.
							intent.setClassName(
									FaceVerifyActivity.this,
									"com.jalvirex.anychat.activities.AnyChatApplyWitnessActivity");
							intent.putExtra(BaseConstant.INTENT_TRANS_PARAMS,
									transformer);
							startActivity(intent);
							finish();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}

				// Retry hides the result panel and goes back to a live preview, with the saved
				// photo discarded through onReload.
				resultBtn2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						faceResultView.setVisibility(View.GONE);
						onReload();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

			}
		});

	}

}
