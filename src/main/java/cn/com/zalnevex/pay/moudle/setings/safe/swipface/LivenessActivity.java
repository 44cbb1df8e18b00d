/*
 * Collects a face photo from a file path the user types, checks that it decodes as a bitmap,
 * writes it under both FaceFileUtils face-image names, and hands the result back based on which
 * caller opened the screen. onCreate fixes the caller tag once. onClick either cancels or saves
 * the photo and calls deliver, which routes on that tag. The back key and the back arrow both go
 * through cancel, so the caller gets the same answer either way.
 */
package cn.com.zalnevex.pay.moudle.setings.safe.swipface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.moudle.IntentConstant;
import cn.com.zalnevex.pay.utils.elebus.EleBusUtils;
import cn.com.zalnevex.pay.utils.elebus.EleEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 人脸采集：无活体检测 SDK，由用户给出并确认一张人脸照片文件。照片存为 FaceFileUtils 的 IMAGE_BEST / IMAGE_ENV，
 * 再按启动方带来的标记（键与值相同）交回结果：刷脸设置去上传，其余发出各自等待的 EleEvent。
 */
public class LivenessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order matters here: onCreate takes the first key in this array whose extra matches, so if an
     * intent carried two of these flags, the earlier one wins.
     */
    private static final String[] TAGS = {IntentConstant.SET_LIVENESS, IntentConstant.LOGINS_LIVENESS,
            IntentConstant.LOGIN_LIVENESS, IntentConstant.ENTERPRISE_LIVENESS, IntentConstant.FK_LIVENESS,
            IntentConstant.ALLH5_HLWJR_LIVENESS, IntentConstant.PHOTOVOLATIC_LIVENESS};

    private EditText et_image_path;
    /**
     * Stays empty when no TAGS extra matched; in that case deliver posts nothing and cancel posts
     * nothing.
     */
    private String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_liveness);
        for (String t : TAGS) {
            // A key counts only when its extra equals the key itself, e.g. extra FK_LIVENESS with
            // value FK_LIVENESS; a missing extra gives null, which fails equals.
            if (t.equals(getIntent().getStringExtra(t))) {
                tag = t;
                break;
            }
        }
        ((TextView) findViewById(R.id.tv_title)).setText("人脸识别");
        et_image_path = findViewById(R.id.et_image_path);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                cancel();
                break;
            case R.id.btn_confirm:
                String path = et_image_path.getText().toString().trim();
                // The isFile check comes first so decodeFile never gets an empty path or a
                // directory; a file that is not an image decodes to null and is rejected the same
                // way as a missing one.
                Bitmap face = TextUtils.isEmpty(path) || !new File(path).isFile() ? null : BitmapFactory.decodeFile(path);
                if (face == null) {
                    alertToast("请选择人脸照片");
                    break;
                }
                // Old face images are removed before the new pair is written, so no earlier
                // capture is left beside this one.
                FaceFileUtils.deleteFaceImg();
                // The same bitmap is stored under both names, and only the file-name part of each
                // configured path is passed to saveImg.
                FaceFileUtils.saveImg(new File(FaceFileUtils.IMAGE_BEST_PATH).getName(), face);
                FaceFileUtils.saveImg(new File(FaceFileUtils.IMAGE_ENV_PATH).getName(), face);
                // deliver runs before finish, so events are posted and the upload screen is
                // started while this activity is still alive.
                deliver(face);
                setResult(RESULT_OK);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void deliver(Bitmap face) {
        if (IntentConstant.SET_LIVENESS.equals(tag)) {
            // Face login setting: the images are uploaded, which then posts "swipFaceSuccess".
            startActivity(new Intent(this, UploadFaceImgActivity.class));
        } else if (IntentConstant.ALLH5_HLWJR_LIVENESS.equals(tag) || IntentConstant.PHOTOVOLATIC_LIVENESS.equals(tag)) {
            // These two callers get the photo inline as one JPEG Base64 string, which is passed as
            // both arguments of SwipFaceEvent.
            String image = toBase64(face);
            EleBusUtils.getInstance().post(new EleEvent.SwipFaceEvent(image, image));
        } else if (!TextUtils.isEmpty(tag)) {
            // Any other matched tag learns only of success, through a SetingEvent that carries the
            // tag.
            EleBusUtils.getInstance().post(new EleEvent.SetingEvent(tag));
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void cancel() {
        // Only the FK caller is told about a cancel; other callers see just RESULT_CANCELED.
        if (IntentConstant.FK_LIVENESS.equals(tag)) {
            EleBusUtils.getInstance().post(new EleEvent.SetingEvent(IntentConstant.FK_LIVENSS_FAILE));
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 90 of 100; NO_WRAP keeps the Base64 text on a single line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
