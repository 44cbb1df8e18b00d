// Stand-in for the DingXiang risk SDK (com.dx.mobile.risk.DXRisk). No risk server here: the device
// token is made on the device, a SHA-256 over the app id, ANDROID_ID, package and the options, so the
// same device and app id always get the same token. Without setup it throws DXRiskErrorException.
package com.dx.mobile.risk;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class DXRisk {
    private static Context appContext;

    public static void setup(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getToken(String appId, Map<String, String> params) {
        if (appContext == null) {
            throw new DXRiskErrorException("DXRisk.setup was not called");
        }
        if (appId == null || appId.isEmpty()) {
            throw new DXRiskErrorException("empty appId");
        }
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        StringBuilder sb = new StringBuilder(appId).append('|').append(androidId)
                .append('|').append(appContext.getPackageName());
        if (params != null) {
            sb.append('|').append(new TreeMap<>(params));
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new DXRiskErrorException(e.getMessage());
        }
    }
}
