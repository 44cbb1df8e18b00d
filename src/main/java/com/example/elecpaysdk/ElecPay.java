/*
 * Sends a payment order to an external wallet app and hands the result back to the caller.
 * payOrder checks that the wallet package is installed, then starts the wallet through a
 * custom-scheme URI with startActivityForResult, or offers a download dialog instead.
 * handleIntentAndCallBack later reads the type query parameter from the returning Intent and
 * passes it to a PaySuccessCallback. Callers share one instance obtained from getInstance.
 */
package com.example.elecpaysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * @Description 电子支付
 */
public class ElecPay {

    private static ElecPay instance;

    /**
     * Request code given to startActivityForResult, so the caller's onActivityResult sees 100 for
     * this launch.
     */
    private static final int REQUEST_PAY = 100;

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which turns the
     * default true into false.
     */
    private boolean isWalletInstalled(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        while (true) {
            boolean isInstalledWallet = true;
            try {
                packageManager.getPackageInfo("com.boc.wallet", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {

                isInstalledWallet = false;
            }
            return isInstalledWallet;
        }
    }

    private void showDownloadDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("暂未安装电子钱包，是否前往下载？");
        builder.setPositiveButton("去下载", new DownloadClickListener(this,activity));
        builder.setNeutralButton("取消", new CancelClickListener(this));
        builder.show();
    }

    /**
     * Creates the instance lazily under the class lock; the second null check keeps threads that
     * waited on the lock from creating another.
     */
    public static ElecPay getInstance() {
        if (instance == null) {
            synchronized (ElecPay.class) {
                if (instance == null) {
                    instance = new ElecPay();
                }
            }
        }
        return instance;
    }

    public void handleIntentAndCallBack(Intent intent, PaySuccessCallback callback) {
        if (intent != null) {
            Uri uri = intent.getData();
            // With no data URI the callback receives the fixed fallback text; with a URI that
            // lacks type it receives null. No callback happens when intent is null.
            String result = uri != null ? uri.getQueryParameter("type") : "未知错误";
            callback.onComplete(result);
        }
    }

    /**
     * @param activity  跳转上下文
     * @param payToken  下单token
     * @param callBack  页面跳转的scheme
     * @param channel   返回结果码
     */
    public void payOrder(Activity activity, String payToken, String callBack, int channel) {
        if (isWalletInstalled(activity)) {
            Intent intent = new Intent();
            String str = "&scheme=" + callBack;
            intent.setData(Uri.parse("electronicpay://www.electronicpay.cn/mobile?"+ payToken + str));
            // channel travels as an int extra under this key.
            intent.putExtra("wallet_return_to_fuxingyihao_result_code_key",channel);
            activity.startActivityForResult(intent, REQUEST_PAY);
        } else {
            showDownloadDialog(activity);
        }
    }
}
