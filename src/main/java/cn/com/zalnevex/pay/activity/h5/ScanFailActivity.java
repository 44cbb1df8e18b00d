/*
 * Shows a scanned code that the app could not handle and offers a next step based on its content.
 * The raw text comes from the ScanResult key of the inherited paras and is displayed as is. An
 * empty value only changes the heading. Text starting with http triggers a warning dialog whose
 * confirm button opens the link in ThreeGiftsWebActivity, and anything else gets a dialog whose
 * callbacks do nothing. Both the back arrow and the hardware back key leave through payBack.
 */
package cn.com.zalnevex.pay.activity.h5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.dialog.PrompfDialog;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.utils.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ScanFailActivity extends BaseActivity {

    private TextView scanResultText;

    private TextView tv_title;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_fail);
        ActivityList.activityList.add(this);

        scanResultText = (TextView) findViewById(R.id.tv_success_result);
        tv_title = (TextView) findViewById(R.id.tv_img_success);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Without paras the screen keeps the layout's default texts and no dialog is shown.
        if (paras != null){
            final String resultScanCode = paras.getString("ScanResult");
            scanResultText.setText(resultScanCode);
            if (TextUtils.isEmpty(resultScanCode)){
                tv_title.setText("扫描结果为null！");
            }else if (resultScanCode.startsWith("http")){
                showCustomDialog(this,"该链接将跳转至外部页面，可能存在风险\n" + StringUtils.getShortUrlAppendFoot(resultScanCode,55,"..."), "打开链接", "取消", "提示", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnYesOnClickListener(View view) {
                        Bundle bundle = new Bundle();
                        // The full scanned string is passed here, not the shortened form shown in
                        // the dialog text.
                        bundle.putString("EXTRA_URL",resultScanCode);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(ScanFailActivity.this.getContext(), ThreeGiftsWebActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }else {
                // All three callbacks are empty, so no choice in this dialog changes this screen.
                showCustomDialog(this,"暂不支持此二维码，仅支持电e宝相关业务扫码。", "取消", "", "", new PrompfDialog.UpdateOnclickListener() {
                    @Override
                    public void BtnCancleOnClickListener(View view) {

                    }

                    @Override
                    public void BtnYesOnClickListener(View view) {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        }


    }

    private void payBack(){
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){

            // Back finishes the activity, and the event still goes on to super.onKeyDown
            // afterwards.
            case KeyEvent.KEYCODE_BACK:
                payBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
