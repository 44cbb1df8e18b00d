/*
 * Receives the captured JPEG bytes and camera from OpenPhotoView.takePicture.
 */
package com.jalvirex.fxc.open.base.tools;

import android.hardware.Camera;

/**
 * 拍照得到 JPEG 数据后的回调
 */
public interface OpenJpegCallback {

    void onMyJpegCallback(byte[] data, Camera camera);
}
