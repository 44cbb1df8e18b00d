// Stand-in for the ABC bank app caller (com.example.caller.BankABCCaller). It asks the package
// manager whether the ABC bank app is installed (it is not here) and hands the token to it if so.
package com.example.caller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class BankABCCaller {
    private static final String BANK_ABC_PACKAGE = "com.android.bankabc";

    public static boolean isBankABCAvaiable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(BANK_ABC_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startBankABC(Context context, String callbackPackage, String callbackActivity, String method, String token) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(BANK_ABC_PACKAGE);
        if (intent == null) {
            return;
        }
        intent.putExtra("callbackPackageName", callbackPackage);
        intent.putExtra("callbackClassName", callbackActivity);
        intent.putExtra("method", method);
        intent.putExtra("tokenID", token);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
