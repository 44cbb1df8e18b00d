/*
 * Camera capture screen that shows a live EditPhotoView preview and lets the user take, retake or
 * accept a photo. The "img_type" intent extra picks the mode: "3" selects the front camera, hides
 * the four corner guide images and the top bar and shows img, while any other value switches the
 * three buttons to landscape drawables. The type and image bytes sit in public static fields, and
 * ok returns an empty Intent, so no photo data travels in the result itself.
 */
package com.jalvirex.account.support.v3.account.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalvirex.account.support.v3.account.tools.EditPhotoView;
import com.jalvirex.account.support_v3.R;

public class PhotographActivity extends Activity {
    private Button ok;
    private Button cancel;
    private Button getPhoto;
    private EditPhotoView photoView;
    private ImageView imageViewZS;
    private ImageView imageViewZX;
    private ImageView imageViewYS;
    private ImageView imageViewYX;
    /**
     * Static, so it outlives this activity instance; cancel resets it to null before reopening the
     * camera.
     */
    public static byte[] byteImage;
    private static final int FRONT_CAMERA = 1;   //前置摄像头
    private static final int BEHIND_CAMERA = 0;  //后置摄像头
    public static String imageType;
    /**
     * Passed to photoView.open on retake; it stays 0 (BEHIND_CAMERA, the int default) unless
     * img_type is "3".
     */
    private int camerStatus;
    private ImageView img;
    private RelativeLayout mRelaTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fxc_kh_v3_photograph);

        photoView = (EditPhotoView) findViewById(R.id.pv_view);

        ok = (Button) findViewById(R.id.btn_photo_ok);
        cancel = (Button) findViewById(R.id.btn_photo_cancel);
        getPhoto = (Button) findViewById(R.id.btn_get_photo);

        imageViewZS = (ImageView) findViewById(R.id.image_zs);
        imageViewZX = (ImageView) findViewById(R.id.image_zx);
        imageViewYS = (ImageView) findViewById(R.id.image_ys);
        imageViewYX = (ImageView) findViewById(R.id.image_yx);

        img = (ImageView) findViewById(R.id.img);
        mRelaTop = (RelativeLayout) findViewById(R.id.rela_top);

        imageType = getIntent().getStringExtra("img_type");

        // Only the exact string "3" selects front-camera mode; every other value takes the else
        // branch.
        if (imageType.equals("3")) {
            camerStatus = FRONT_CAMERA;

            imageViewZS.setVisibility(View.INVISIBLE);
            imageViewZX.setVisibility(View.INVISIBLE);
            imageViewYS.setVisibility(View.INVISIBLE);
            imageViewYX.setVisibility(View.INVISIBLE);

            mRelaTop.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

        } else {
            getPhoto.setBackgroundResource(R.drawable.fxc_kh_v3_take_photo_land_draw);
            ok.setBackgroundResource(R.drawable.fxc_kh_v3_ok_land_draw);
            cancel.setBackgroundResource(R.drawable.fxc_kh_v3_cancel_land_draw_selector);

            img.setVisibility(View.GONE);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok();
                // Tracking runs after the action, so the click is still recorded even after ok has
                // called finish.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPhoto();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Disables the shutter button before takePicture so repeated taps cannot start a second
     * capture; this method re-enables it only when takePicture throws.
     */
    public void getPhoto() {
        try {
            getPhoto.setEnabled(false);
            photoView.takePicture();
        } catch (Exception e) {
            e.printStackTrace();
            getPhoto.setEnabled(true);
        }
    }

    /**
     * Accepts the photo by returning RESULT_OK and closing the camera before finishing.
     */
    public void ok() {
        setResult(Activity.RESULT_OK, new Intent());
        photoView.close();
        finish();
    }

    /**
     * Retake: clears the static focus flag and stored bytes, closes and reopens the camera on the
     * same side, then shows the shutter button and hides ok and cancel.
     */
    public void cancel() {
        EditPhotoView.ifFoucs = false;

        byteImage = null;
        photoView.close();
        photoView.open(camerStatus);
        getPhoto.setVisibility(View.VISIBLE);
        ok.setVisibility(View.INVISIBLE);
        cancel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the camera on back navigation as well as in onStop.
        photoView.close();
        finish();
    }

    @Override
    protected void onStop() {
        // Releases the camera before the superclass stop so it is freed whenever the screen leaves
        // view; ok and onBackPressed also close it, so close can run more than once per instance.
        photoView.close();
        super.onStop();
    }

}
