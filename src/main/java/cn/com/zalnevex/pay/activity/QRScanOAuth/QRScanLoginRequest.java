/*
 * Parses the QR scan login response JSON into QRScanLoginEntity with a default Gson; null or empty
 * input gives null.
 */
package cn.com.zalnevex.pay.activity.QRScanOAuth;

import cn.com.zalnevex.pay.activity.QRScanOAuth.bean.QRScanLoginEntity;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class QRScanLoginRequest {


    public QRScanLoginEntity QRScanLogin(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, QRScanLoginEntity.class);
    }

}
