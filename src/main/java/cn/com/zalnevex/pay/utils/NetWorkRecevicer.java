/*
 * Reacts to each broadcast it receives by asking NetworkUtil for the current connection type and
 * showing a short toast for Wi-Fi, mobile or no network.
 */
package cn.com.zalnevex.pay.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import htjc.pay.base.core.utils.NetworkUtil;

public class NetWorkRecevicer extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 1: WIFI, 0: mobile network, -1: no network
		int netWorkState = NetworkUtil.getNetworkType(context);

		// Any other value from getNetworkType falls through all three checks and shows nothing.
		if (netWorkState == NetworkUtil.NETWORK_TYPE_WIFI) {

			Toast.makeText(context, "已连接WIFI ", Toast.LENGTH_SHORT).show();

		} else if (netWorkState == NetworkUtil.NETWORK_TYPE_MOBILE) {

			Toast.makeText(context, "已连接移动网络 ", Toast.LENGTH_SHORT).show();

		} else if (netWorkState == NetworkUtil.NETWORK_TYPE_NONE) {

			Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();

		}
	}
}
