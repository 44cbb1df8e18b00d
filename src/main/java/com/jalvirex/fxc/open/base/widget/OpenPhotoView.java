/*
 * Shows a camera preview on the view's own surface and captures JPEG photos. The surface callbacks
 * drive the camera's lifetime: the camera is opened when the surface is created and closed when it
 * is destroyed. mSurfaceReady stops open() from starting a preview before there is a surface to
 * draw on. takePicture hands the JPEG bytes to the registered OpenJpegCallback.
 */
package com.jalvirex.fxc.open.base.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.open.base.tools.OpenJpegCallback;

/**
 * 相机预览控件：打开前/后置摄像头预览，拍照后把 JPEG 数据交给 OpenJpegCallback
 */
public class OpenPhotoView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int FRONT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT;
    public static final int BEHIND_CAMERA = Camera.CameraInfo.CAMERA_FACING_BACK;

    private Camera mCamera;
    private int mCameraOrientation = BEHIND_CAMERA;
    private OpenJpegCallback mJpegCallback;
    private boolean mSurfaceReady;

    public OpenPhotoView(Context context) {
        this(context, null);
    }

    public OpenPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Only stores the facing; it takes effect at the next open, for example when the surface is
     * recreated.
     */
    public void setCamera_Orientation(int orientation) {
        mCameraOrientation = orientation;
    }

    public void setMyJpegCallback(OpenJpegCallback callback) {
        mJpegCallback = callback;
    }

    /** 打开指定朝向的摄像头，界面已就绪时开始预览 */
    public void open(int orientation) {
        // Releases any open camera first, so reopening with a different facing does not leave two
        // cameras held.
        close();
        mCameraOrientation = orientation;
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == orientation) {
                    mCamera = Camera.open(i);
                    break;
                }
            }
            // When no camera has the requested facing, for example FRONT_CAMERA on a device with
            // only a back camera, camera 0 is used instead.
            if (mCamera == null && count > 0) {
                mCamera = Camera.open(0);
            }
            if (mCamera != null) {
                // Applies a fixed 90° rotation to the preview.
                mCamera.setDisplayOrientation(90);
            }
            // Without a surface the preview waits, and surfaceCreated starts it later.
            if (mSurfaceReady) {
                startPreView();
            }
        } catch (Exception e) {
            MyLogger.e("open camera failed: " + e);
            mCamera = null;
        }
    }

    public void startPreView() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            MyLogger.e("start preview failed: " + e);
        }
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        try {
            // Only the JPEG callback is given; shutter and raw callbacks are not requested.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The field is read when the picture arrives, so a callback set after
                    // takePicture is still used.
                    if (mJpegCallback != null) {
                        mJpegCallback.onMyJpegCallback(data, camera);
                    }
                }
            });
        } catch (Exception e) {
            MyLogger.e("take picture failed: " + e);
        }
    }

    public void close() {
        if (mCamera != null) {
            try {
                // A failing stopPreview is ignored so that the camera is still released. Nulling
                // mCamera makes repeated close calls do nothing.
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // mSurfaceReady is set first so that the open() call here starts the preview itself.
        if (mCamera == null) {
            open(mCameraOrientation);
        } else {
            startPreView();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        close();
    }
}
