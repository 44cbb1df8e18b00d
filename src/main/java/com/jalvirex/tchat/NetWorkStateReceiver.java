/*
 * Forwards connectivity changes to the native SDK. It runs only once the TChatSdk singleton
 * already exists. It then reads Wi-Fi and mobile state from ConnectivityManager and passes the two
 * connected flags to NetWorkChanged, Wi-Fi first and mobile second. If any system lookup returns
 * null, it logs a warning and returns without notifying the SDK.
 */
package com.jalvirex.tchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetWorkStateReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Checking isInstanced instead of calling getInstance avoids creating the SDK object, and
        // so loading the native library, just to report a network change.
        if(!TChatSdk.isInstanced()) {
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.w("tchat","getSystemService fail");
            return;
        }

        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(wifiNetworkInfo==null) {
            Log.w("tchat","getNetworkInfo TYPE_WIFI fail");
            return;
        }

        NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(mobileNetworkInfo==null) {
            Log.w("tchat","getNetworkInfo TYPE_MOBILE fail");
            return;
        }

        Log.i("tchat","getNetworkInfo pass");
        // The four branches cover every combination of the two flags, so exactly one
        // NetWorkChanged call is made, for example Wi-Fi up and mobile down gives (true, false).
        if(wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
            Log.i("tchat","WIFI已连接,移动数据已连接");
            TChatSdk.getInstance().NetWorkChanged(true,true);
        }
        else if(wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()) {
            Log.i("tchat","WIFI已连接,移动数据已断开");
            TChatSdk.getInstance().NetWorkChanged(true,false);
        }
        else if(!wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
            Log.i("tchat","WIFI已断开,移动数据已连接");
            TChatSdk.getInstance().NetWorkChanged(false,true);
        }
        else {
            Log.i("tchat","WIFI已断开,移动数据已断开");
            TChatSdk.getInstance().NetWorkChanged(false,false);
        }
    }
}
