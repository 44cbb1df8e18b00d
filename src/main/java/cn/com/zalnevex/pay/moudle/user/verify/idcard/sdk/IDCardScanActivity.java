/*
 * Reads an ID card photo from a file path the user types, saves its raw bytes as the front or back
 * image chosen by the side extra, and returns to the caller with RESULT_CODE_IDCARDSCAN. side and
 * fromH5 are fixed in onCreate and used by both confirm and cancel. H5 callers also get an
 * IDCardScanEvent: the Base64 of the file bytes on success, and an empty string on cancel.
 */
package cn.com.zalnevex.pay.moudle.user.verify.idcard.sdk;

import android.content.Intent;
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

import com.android.jalvirex.framework.util.FileUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;

/**
 * 身份证识别：无相机识别，由用户给出并确认身份证照片文件。照片存入 IdCardFileUtils（side 0 正面，1 反面），
 * 以 RESULT_CODE_IDCARDSCAN（带 side）返回；H5 发起时（ALLH5_IDCARDSCAN）另发带 Base64 图片的 IDCardScanEvent。
 */
public class IDCardScanActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_image_path;
    /**
     * 0 means the front; any other value, not just 1, is treated as the back in both the title and
     * the saved file.
     */
    private int side;
    private boolean fromH5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_idcard_scan);
        // Defaults to 0, the front, when the caller sends no side.
        side = getIntent().getIntExtra("side", 0);
        fromH5 = IntentConstant.ALLH5_IDCARDSCAN.equals(getIntent().getStringExtra(IntentConstant.ALLH5_IDCARDSCAN));
        ((TextView) findViewById(R.id.tv_title)).setText(side == 0 ? "身份证正面" : "身份证反面");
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
                // The file is read as raw bytes and never decoded, so any readable non-empty file
                // passes; a blank path, a directory or a read error gives null.
                byte[] bytes = readFile(et_image_path.getText().toString().trim());
                if (bytes == null || bytes.length == 0) {
                    alertToast("请选择身份证照片");
                    break;
                }
                IdCardFileUtils.saveImg(side == 0 ? IdCardFileUtils.IDCARD_SIDE_FRONT_IMG
                        : IdCardFileUtils.IDCARD_SIDE_BACK_IMG, bytes);
                Intent data = new Intent();
                data.putExtra("side", side);
                // This is a custom result code rather than RESULT_OK; callers match on it and read
                // side from the extras.
                setResult(IntentConstant.RESULT_CODE_IDCARDSCAN, data);
                if (fromH5) {
                    // The saved bytes go out unchanged, as Base64 without line breaks.
                    EleBusUtils.getInstance().post(new EleEvent.IDCardScanEvent(Base64.encodeToString(bytes, Base64.NO_WRAP)));
                }
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /** Leaving without a photo: the H5 page gets an empty result (FAILED). */
    private void cancel() {
        if (fromH5) {
            EleBusUtils.getInstance().post(new EleEvent.IDCardScanEvent(""));
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    private static byte[] readFile(String path) {
        // Checked up front so the reader is never called with an empty path or a directory.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try {
            return FileUtil.readFileByteArray(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
