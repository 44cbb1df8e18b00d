/*
 * Turns a scanned code into the next screen without drawing a layout of its own. onCreate hands
 * the ScanResult extra to TerminalPayPresent.scanResult2, and the reply arrives in scan, which
 * routes by TRANSSTATUS. Status 00 opens the payment screen, and 01 through 07 open the failure
 * screen with the pre-order id. Both routes finish this activity through jump.
 */
package cn.com.zalnevex.pay.business.terminalpayment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.terminalpayment.bean.QrCodeResp;
import cn.com.zalnevex.pay.business.terminalpayment.present.TerminalPayPresent;
import cn.com.zalnevex.pay.business.terminalpayment.view.ITerminalScanView;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class TerminalPaymentScanActivity extends BaseActivity implements ITerminalScanView {

    private TerminalPayPresent terminalPayPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 创建实例
        terminalPayPresent = new TerminalPayPresent(this);
        // A missing extra is passed to the presenter as null.
        String scanResult = intent.getStringExtra("ScanResult");
        terminalPayPresent.scanResult2(scanResult);

    }

    //接口返回数据
    @Override
    public void scan(ApiResponse<QrCodeResp> data) {

        if (success(data)) {

            QrCodeResp qrCodeResp = data.getData();

            QrCodeResp.BussData buss_data = qrCodeResp.getBUSS_DATA();
            if (buss_data != null) {
                String transstatus = buss_data.getTRANSSTATUS();
                // A null BUSS_DATA, an empty status or any code outside 00 to 07 starts no screen
                // and leaves this activity open.
                if (!TextUtils.isEmpty(transstatus)) {
                    //跳转页面
                    Intent intent = new Intent();

                    if ("00".equals(transstatus)) {
                        TerminalPaymentActivity.jump(TerminalPaymentScanActivity.this, qrCodeResp);
                    } else if ("01".equals(transstatus) || "02".equals(transstatus)|| "03".equals(transstatus)|| "04".equals(transstatus)
                            || "05".equals(transstatus)|| "06".equals(transstatus)|| "07".equals(transstatus)) {

                        TerminalPaymentFailedActivity.jump(TerminalPaymentScanActivity.this, transstatus,buss_data.getPRE_ORDER_ID());
                    }
                }

            }
        }
    }

    @Override
    public void finishCurrentActivity() {
        finish();
    }

}
