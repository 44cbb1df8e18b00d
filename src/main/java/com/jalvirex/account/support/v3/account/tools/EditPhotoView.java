/*
 * Shows a camera preview inside an inflated layout and stores the captured JPEG bytes in the
 * shared State. Once the preview surface exists, the holder callback opens the front or back
 * camera based on PhotographActivity.imageType. initCamera then sets orientation, picture size and
 * JPEG format, and starts the preview. takePicture shoots at once if an earlier autofocus
 * succeeded, and otherwise focuses first. The JPEG callback swaps the hosting activity's buttons
 * and stops the preview. The static fields keep focus state and the camera type shared across
 * instances.
 */
package com.jalvirex.account.support.v3.account.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalvirex.account.support.v3.account.activitys.PhotographActivity;
import com.jalvirex.account.support.v3.account.base.State;
import com.jalvirex.account.support_v3.R;

import java.io.IOException;
import java.util.List;

public class EditPhotoView extends FrameLayout {
	private SurfaceView photoView = null;
	private SurfaceHolder photoHolder = null;
	private Camera camera;
	/**
	 * Stops initCamera from opening a second camera, and gates close and takePicture.
	 */
	private boolean isPreview = false;
	private int FRONT_CAMERA = 1;
	private int BEHIND_CAMERA = 0;
	/**
	 * This class only ever sets this to true, so one successful focus lets every later shot skip
	 * focusing.
	 */
	public static boolean ifFoucs = false; //是否聚焦
	public static boolean ifFirstFoucs = false; //是否首次聚焦
	public static int cameraType = 0; //当前相机类型
	/**
	 * jpegCallback casts this to Activity, so the view must be inflated from an Activity context.
	 */
	private Context context;

	public EditPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.fxc_kh_v3_control_photo_view, this, true);
		// 获取SurfaceView 和它的 SurfaceHolder
		photoView = (SurfaceView)view.findViewById(R.id.photo_view);
		// Each tap asks the camera to refocus. Returning false leaves the touch event unconsumed.
		photoView.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (camera != null) {
					try { //点击聚焦，并把是否可聚焦标志置为true
						// autoFocus throws if the camera cannot focus at this point. The empty
						// catch ignores that, so the tap has no effect.
						camera.autoFocus(new AutoFocusCallback(){
							public void onAutoFocus(boolean success, Camera camera) {
								if (success) {
									ifFoucs = true;
								}
							}
						});
					} catch(Exception ex){}
				}
				return false;
			}
		});
		photoHolder = photoView.getHolder();
		// Needed on old Android versions for a camera preview surface; newer versions ignore it.
		photoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		initPhotoView();
	}

	/**
	 * This constructor and the one-argument one skip inflation, so photoView, photoHolder and
	 * context stay null. Only the two-argument constructor builds a working view.
	 */
	public EditPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditPhotoView(Context context) {
		super(context);
	}

	private void initPhotoView(){
		photoHolder.addCallback(new Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Image type "3" selects the front camera; any other value selects the back
				// camera.
				if(PhotographActivity.imageType.equals("3")){//影像资料时默认启动前置摄像头，其他为后置摄像头
					open(FRONT_CAMERA);
				}else{
					open(BEHIND_CAMERA);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}

			// The surface going away does not release the camera. Only close() does that.
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
	}

	private void initCamera(int type) {
		// The type is recorded even when the preview is already running and nothing is opened.
		cameraType = type;//修改当前相机类型
		// While a preview is running the call does nothing, so switching cameras needs close()
		// first.
		if(!isPreview){
			try {
				if(type == BEHIND_CAMERA){
					try{//开启后置摄像头
						camera = Camera.open();
					}catch(Throwable e){
						Toast.makeText(context, "无法启动相机服务", Toast.LENGTH_LONG).show();
					}
				}else if(type == FRONT_CAMERA){//2.3以上才可以调用开启前置摄像头API
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {//API 9为2.3,开启前置摄像头
						// Uses the first front-facing camera found. If there is none, camera stays
						// null and no preview starts.
						for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {  
							Camera.CameraInfo cameraInfo = new Camera.CameraInfo();  
							Camera.getCameraInfo(camIdx, cameraInfo);  
							if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {  
								camera = Camera.open(camIdx);  
								break; 
							}
						}
					}
				}
				if (camera != null) {
					// This rotates only the on-screen preview. The saved JPEG's orientation comes
					// from setRotation below.
					camera.setDisplayOrientation(90);//设置预览成像旋转90度
					Camera.Parameters params = camera.getParameters();
					if(PhotographActivity.imageType.equals("3")){//影像资料拍照时设置图片元数据旋转度数，使保存的图片为竖着的
						if(type == FRONT_CAMERA){//前置摄像头
							params.setRotation(270);
						}else{//后置
							params.setRotation(90);
						}
					}
					List<Size> sizeList = params.getSupportedPictureSizes();
					Size picSize = CameraUtil.getInstance().getPictureSize(sizeList, 1024, 768);//获取最合适的图片存储尺寸
					params.setPictureSize(picSize.width, picSize.height);
					params.setPictureFormat(ImageFormat.JPEG);
					try {
						// A rejected parameter set is only logged, and the preview starts with the
						// camera's earlier settings.
						camera.setParameters(params);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This can throw IOException. The catch below then releases the camera and
					// clears it, so the next open starts fresh.
					camera.setPreviewDisplay(photoHolder);
					camera.startPreview();
					isPreview = true;
				}
			} catch (IOException e) {
				if (camera != null) {
					camera.release();
					camera = null;
				}
				close();
			}
		}
	}

	public void open(int type) {
		initCamera(type);
		try { //开启后聚焦，并把是否可聚焦标志置为true
			// If initCamera left camera null, this throws NullPointerException, which the catch
			// ignores.
			camera.autoFocus(new AutoFocusCallback(){
				public void onAutoFocus(boolean success, Camera camera) {
					if (success) {
						ifFoucs = true;
					}
				}
			});
		} catch(Exception ex){}
	}

	public void close() {
		if (camera != null&&isPreview) {
			// The preview callback is cleared before stopping and releasing, so no preview frame
			// arrives after release.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			isPreview = false;
		}
	}

	public void takePicture() {
		if (camera != null&&isPreview) {
			if(ifFoucs){//已聚焦则直接拍照，否则先聚焦再拍照
				camera.takePicture(shutterCallback, rawCallback, jpegCallback);
			}else{
				try {
					camera.autoFocus(new AutoFocusCallback() {
						// The picture is taken whether or not focusing succeeded.
						public void onAutoFocus(boolean success, Camera camera) {
							camera.takePicture(shutterCallback, rawCallback, jpegCallback);
						}
					});
				} catch (Exception ex) {
				}
			}
		}
	}

	private ShutterCallback shutterCallback = new ShutterCallback() {
		public void onShutter() {
		}
	};
	private PictureCallback rawCallback = new PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};
	/**
	 * Runs after capture. It hides the capture button, shows ok and cancel, and keeps the JPEG
	 * bytes in State. isPreview stays true after stopPreview, so close() still releases the
	 * camera.
	 */
	private PictureCallback jpegCallback = new PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			Button photo_ok = (Button)((Activity)context).findViewById(R.id.btn_photo_ok);
			Button photo_cancel = (Button)((Activity)context).findViewById(R.id.btn_photo_cancel);
			Button get_photo = (Button)((Activity)context).findViewById(R.id.btn_get_photo);
			get_photo.setVisibility(View.INVISIBLE);
			get_photo.setEnabled(true);
			photo_ok.setVisibility(View.VISIBLE);
			photo_cancel.setVisibility(View.VISIBLE);
			if(!PhotographActivity.imageType.equals("3")){//拍摄非影像资料时，切换ok和cancel按钮背景图片
				photo_ok.setBackgroundResource(R.drawable.fxc_kh_v3_ok_land_draw);
				photo_cancel.setBackgroundResource(R.drawable.fxc_kh_v3_cancel_land_draw_selector);
			}
			State.getState().setByteImage(data);//把拍摄图片保存到内存
			EditPhotoView.this.camera.stopPreview();
			System.gc();
		}
	};
}
