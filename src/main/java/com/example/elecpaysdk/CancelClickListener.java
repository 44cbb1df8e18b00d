/*
 * Dialog button listener that dismisses its dialog no matter which button index it receives.
 */
package com.example.elecpaysdk;

import android.content.DialogInterface;

/** "取消" of ElecPay's download dialog: closes it. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    private final ElecPay elecPay;

    public CancelClickListener(ElecPay elecPay) {
        this.elecPay = elecPay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
