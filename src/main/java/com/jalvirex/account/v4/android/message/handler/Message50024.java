/*
 * Answers an H5 request with the device's wlan0 hardware address, wrapped as one JSON object with
 * key "mac" inside a JSON array and returned with status 1. getMacAddress scans the network
 * interfaces for wlan0 and formats its bytes as colon-separated uppercase hex pairs. It returns an
 * empty string when that interface reports no address, and the fixed placeholder when there is no
 * wlan0 or when any exception is thrown.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Title: 获取网络物理地址，供H5调用
 * </p>
 */
public class Message50024 implements IMessageHandler {

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
		JSONArray jsonArray = new JSONArray();
		JSONObject object = new JSONObject();
		try {
			object.put("mac", getMacAddress());
			jsonArray.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Status is 1 even when the put failed; in that case the array is empty.
		return MessageManager.getInstance(context).buildMessageReturn(1, null, jsonArray);
	}

	/**
	 * 获取wlan0网卡的mac地址，找不到该网卡时返回默认地址
	 *
	 * @return
	 */
	public static String getMacAddress() {
		try {
			// Any exception while listing or reading interfaces is caught below and turns into the
			// placeholder address.
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			String prefix = "02:00:00:00:00:00";

			for (NetworkInterface networkInterface : interfaces) {

				// The name is matched case-insensitively, and the first matching interface decides
				// the result.
				if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
					byte[] addrBuyes = networkInterface.getHardwareAddress();
					// No hardware address yields an empty string, not the placeholder, so callers
					// see two different "no address" values.
					if (addrBuyes == null) {
						return "";
					}
					StringBuilder addrSb = new StringBuilder();
					for (byte b : addrBuyes) {
						// %02X with a byte prints it as two unsigned uppercase hex digits; for
						// example bytes 0x0A and 0xAB give "0A:AB:".
						addrSb.append(String.format("%02X:", b));
					}
					// Removes the trailing colon, so "0A:AB:" becomes "0A:AB"; an empty address
					// array skips this and returns "".
					if (addrSb.length() > 0) {
						addrSb.deleteCharAt(addrSb.length() - 1);
					}
					return addrSb.toString();
				}
			}
			// Reached only when no interface is named wlan0.
			return prefix;
		} catch (Exception e) {
		}
		return "02:00:00:00:00:00";
	}
}
