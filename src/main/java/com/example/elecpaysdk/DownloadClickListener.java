package com.example.elecpaysdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "去下载" of ElecPay's download dialog: opens the app market's page of the e-wallet. */
public class DownloadClickListener implements DialogInterface.OnClickListener {
    private final ElecPay elecPay;
    private final Activity activity;

    public DownloadClickListener(ElecPay elecPay, Activity activity) {
        this.elecPay = elecPay;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog closes even when no app can open the link.
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.boc.wallet")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
