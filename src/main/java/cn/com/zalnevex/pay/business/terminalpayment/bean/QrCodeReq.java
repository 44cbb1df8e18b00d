/*
 * Request that sends the scanned QR code text to the server under the body key QRCODE_DATA.
 */
package cn.com.zalnevex.pay.business.terminalpayment.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

public class QrCodeReq extends ApiRequest {
    public QrCodeReq(Context context, String qrCodeData) {
        super(context,true);
        data.put("QRCODE_DATA",qrCodeData);
    }
}
