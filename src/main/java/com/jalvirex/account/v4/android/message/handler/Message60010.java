/*
 * Handles message 60010 by asking for fine and coarse location permission on the activity passed
 * in, then fetching one location fix. When permission is granted, startLocation registers a
 * listener on the LocationService instance. On the first fix, the listener stops location updates
 * and passes the fix to returnLocationToH5. That method builds a JSON result and posts it back as
 * message 60056. If permission is denied, a tip names the blocked permission. mContext keeps the
 * context for these later callbacks.
 */
package com.jalvirex.account.v4.android.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.message.IMessageHandler;
import com.android.jalvirex.framework.message.MessageManager;
import com.jalvirex.account.v4.android.common.LocationService;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.grand.PermissionsManager;
import com.jalvirex.fxc.open.base.grand.PermissionsResultAction;
import com.jalvirex.fxc.open.base.grand.PermissionsUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Message60010 implements IMessageHandler {
	Context mContext;
	@Override
	public String handlerMessage(final Context context, AppMessage appMessage) {


		//申请定位权限
		this.mContext = context;
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity)context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {
			@Override
			public void onGranted() {
				startLocation(mContext);
			}

			@Override
			public void onDenied(String permission) {
				String tipMessage = String.format(Locale.getDefault(), "%s权限已被禁用，无法打开定位功能", PermissionsUtil.getOpenNeedPermissionsName(permission));
				Common.tips( mContext, tipMessage);
			}
		});


		// This status-1 reply goes out at once, before any fix arrives; the location itself
		// reaches the page later as message 60056.
		return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
	}


	private void startLocation(Context context) {
		final LocationService locationService = LocationService.getInstance(context);
		// The listener is set before startLocation so the callback is already in place when
		// locating begins.
		locationService.setLocationListener(new LocationService.LocationListener() {
			@Override
			public void onReceiveLocation(LocationService.Location location) {
				//停止定位
				locationService.stopLocation();
				//将信息返回给H5
				returnLocationToH5(location);
			}
		});
		locationService.startLocation();
	}

	public void returnLocationToH5(LocationService.Location location) {
		final JSONObject obj = new JSONObject();
		try {
			// A null location is still reported, as failure code -6001001.
			if (null != location) {
				obj.put("errorNo", location.getCode());
				obj.put("errorInfo", location.getMessage());
				obj.put("province", location.getProvince());
				obj.put("city", location.getCity());
				// lon and lat are added, as strings, only when a GPS reading is present, so a fix
				// without one carries just code, message, province and city.
				if (location.getGps() != null) {
					obj.put("lon",  String.valueOf(location.getGps().getWgLon()));
					obj.put("lat", String.valueOf(location.getGps().getWgLat()));
				}
			} else {
				obj.put("errorNo", "-6001001");
				obj.put("errorInfo", "定位失败");
			}
			// Sending is posted to the framework handler rather than done on the listener's
			// thread.
			JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
				@Override
				public void run() {
					final AppMessage appMessage = new AppMessage("open", 60056, obj);
					MessageManager.getInstance(mContext).sendMessage(appMessage);
				}
			});
		} catch (JSONException e) {
		}
	}
}
