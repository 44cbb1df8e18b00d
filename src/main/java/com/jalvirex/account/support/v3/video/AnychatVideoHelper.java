/*
 * Drives one video-room session through the AnyChat SDK as a shared singleton. initSDK creates and
 * configures the SDK once, and startEnterRoom opens the connection. The baseEvent callbacks then
 * chain connect, login and room entry in that order, and forward each outcome to the single
 * EnterRoomEventListener. If the room is empty, a delayed handler message reports a timeout unless
 * another user arrives first. The SDK reference is static, so releaseVideo clears it and a later
 * initSDK starts over.
 */
package com.jalvirex.account.support.v3.video;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.jalvirex.account.support.v3.video.config.ConfigEntity;
import com.jalvirex.account.support.v3.video.config.ConfigService;

public class AnychatVideoHelper {

	private static final String TAG = "AnychatVideoHelper";
	private static AnychatVideoHelper sInstance = new AnychatVideoHelper();
	
	private static final int MSG_WAIT_SEAT_TIMEOUT = 1;
	/**
	 * Delay in milliseconds before a wait-seat timeout is reported: 30 * 1000 = 30000, that is 30
	 * seconds.
	 */
	private static final int WAIT_SEAT_TIMEOUT = 30*1000;
	
	/**
	 * Null until initSDK runs and again after releaseVideo; startEnterRoom dereferences it without
	 * a check, so initSDK must come first.
	 */
	private static AnyChatCoreSDK mVideoSDK;
	/**
	 * Receives only the delayed wait-seat message, which is removed when a user enters the room or
	 * on release, so it fires only if nobody arrived in time.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_WAIT_SEAT_TIMEOUT) {
				_onWaitingSeatTimeout();
			}
		}
	};

	private EnterRoomEventListener enterRoomEventListener;
	private String ip;
	private int port;
	private String roomName;
	private String userId;
	private int mSeatId;
	public static AnychatVideoHelper getInstance() {
		return sInstance;
	}

	public void setEnterRoomEventListener(EnterRoomEventListener listener) {
		this.enterRoomEventListener = listener;
	}

	/**
	 * Does nothing when the SDK already exists, so the password and configuration apply only on
	 * the first call, or the first after releaseVideo; a null or empty password leaves that option
	 * unset.
	 */
	public void initSDK(Context context,String password) {
		if (mVideoSDK == null) {
			Context ac = context.getApplicationContext();
			mVideoSDK = AnyChatCoreSDK.getInstance(ac);
			mVideoSDK.SetBaseEvent(baseEvent);
			mVideoSDK.mSensorHelper.InitSensor(ac);
			mVideoSDK.InitSDK(Build.VERSION.SDK_INT, 0);
			if (!TextUtils.isEmpty(password)) {
				AnyChatCoreSDK.SetSDKOptionString(300, password);
			}
			applyVideoConfig(ac);
		}
	}

	// 加载服务器对接配置
	private static void applyVideoConfig(Context context) {
		// The encoder and resolution group below is written only when configMode is 1, while every
		// other option is written on each call.
		ConfigEntity configEntity = ConfigService.LoadConfig(context);
		if (configEntity.configMode == 1) {
			AnyChatCoreSDK.SetSDKOptionInt(30,
					configEntity.videoBitrate);
			AnyChatCoreSDK.SetSDKOptionInt(31,
					configEntity.videoQuality);
			AnyChatCoreSDK.SetSDKOptionInt(33,
					configEntity.videoFps);
			// Derived from the frame rate: a videoFps of 15 writes 30 here.
			AnyChatCoreSDK.SetSDKOptionInt(32,
					configEntity.videoFps * 2);
			AnyChatCoreSDK.SetSDKOptionInt(38,
					configEntity.resolution_width);
			AnyChatCoreSDK.SetSDKOptionInt(39,
					configEntity.resolution_height);
			AnyChatCoreSDK.SetSDKOptionInt(34,
					configEntity.videoPreset);
		}
		if (configEntity.useARMv6Lib != 0) {
			AnyChatCoreSDK.SetSDKOptionInt(17, 1);
		}

		AnyChatCoreSDK.SetSDKOptionInt(1, 0);
		AnyChatCoreSDK.SetSDKOptionInt(40,
				configEntity.enableP2P);

		AnyChatCoreSDK.SetSDKOptionInt(92,
				configEntity.videoOverlay);
		AnyChatCoreSDK.SetSDKOptionInt(3,
				configEntity.enableAEC);
		AnyChatCoreSDK.SetSDKOptionInt(18,
				configEntity.useHWCodec);

		AnyChatCoreSDK.SetSDKOptionInt(94,
				configEntity.videorotatemode);
		AnyChatCoreSDK.SetSDKOptionInt(95,
				configEntity.videoCapDriver);
		AnyChatCoreSDK.SetSDKOptionInt(96,
				configEntity.fixcolordeviation);
		AnyChatCoreSDK.SetSDKOptionInt(83,
				configEntity.videoShowDriver);
		AnyChatCoreSDK.SetSDKOptionInt(70,
				configEntity.audioPlayDriver);
		AnyChatCoreSDK.SetSDKOptionInt(74,
				configEntity.audioRecordDriver);
		AnyChatCoreSDK.SetSDKOptionInt(84,
				configEntity.videoShowGPURender);
		AnyChatCoreSDK.SetSDKOptionInt(98,
				configEntity.videoAutoRotation);
		AnyChatCoreSDK.SetSDKOptionInt(35, configEntity.configMode);
	}

	/**
	 * Only stores the values and starts connecting; the result arrives later in
	 * OnAnyChatConnectMessage, which drives login and room entry from the stored userId and
	 * roomName.
	 */
	public void startEnterRoom(String ip, int port, String roomName, String userId) {
		Log.i(TAG, "startEnterRoom >> ip = " + ip + " ,port = " + port + ",roomName = " + roomName);
		this.ip = ip;
		this.port = port;
		this.roomName = roomName;
		this.userId = userId;
		mVideoSDK.Connect(ip, port);
	}

	private void _onConnectFailed() {
		if (enterRoomEventListener != null) {
			enterRoomEventListener.onConnectFailed();
		}
	}

	private void _onLoginFailed() {
		if (enterRoomEventListener != null) {
			enterRoomEventListener.onLoginFailed();
		}
	}
	
	private void _onWaitingSeatEnterRoom() {
		if (enterRoomEventListener != null) {
			enterRoomEventListener.onWaitingSeatEnterRoom();
		}
	}
	
	private void _onWaitingSeatTimeout() {
		if (enterRoomEventListener != null) {
			enterRoomEventListener.onWaitingSeatTimeout();
		}
	}

	private void _onEnterRoomSuccess(int seatId) {
		mSeatId = seatId;
		if (enterRoomEventListener != null) {
			enterRoomEventListener.onEnterRoomSuccess(seatId);
		}
	}

	private void _onEnterRoomFailed() {
		if (enterRoomEventListener != null) {
			enterRoomEventListener.onEnterRoomFailed();
		}
	}

	private void _onConnectClose(int errorCode) {
		if (enterRoomEventListener != null) {
			enterRoomEventListener.onConnectClose(errorCode);
		}
	}

	//事件通知
	private AnyChatBaseEvent baseEvent = new AnyChatBaseEvent() {
		// On success the chain continues with login under "user" plus userId, so userId 42 logs in
		// as user42; on failure the listener gets onConnectFailed and the chain stops.
		@Override
		public void OnAnyChatConnectMessage(boolean bSuccess) {
			if (bSuccess) {
				Log.i(TAG, "On AnyChat Connect Success");
				mVideoSDK.Login("user" + userId, "123456");
				Log.i("video","连接成功");
			} else {
				Log.i(TAG, "On AnyChat Connect Failed");
				_onConnectFailed();
			}
		}

		// An error code of 0 requests room entry; any other code ends the chain with
		// onLoginFailed.
		@Override
		public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
			if (dwErrorCode == 0) {
				Log.i(TAG, "On AnyChat Login Success");
				// 房间名加前缀tk
				mVideoSDK.EnterRoomEx("tk" +roomName, "0");
			} else {
				Log.i(TAG, "On AnyChat Login Failed");
				_onLoginFailed();
			}
		}

		@Override
		public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
			Log.i(TAG, "OnAnyChatEnterRoomMessage --- dwRoomId == " + dwRoomId + " dwErrorCode == " + dwErrorCode);
			// The online list decides the result: an empty list starts the 30-second wait and
			// reports waiting, otherwise the first listed user becomes the seat.
			if (dwErrorCode == 0) {
				int[] nOnLIneUsers = mVideoSDK.GetOnlineUser();
				Log.i(TAG, "nOnLIneUsers.length :" + nOnLIneUsers.length);
				if(nOnLIneUsers.length==0){
					Log.i(TAG, "nOnLIneUsers.length == 0, 等待坐席进入房间");
					mHandler.sendEmptyMessageDelayed(MSG_WAIT_SEAT_TIMEOUT, WAIT_SEAT_TIMEOUT);
					_onWaitingSeatEnterRoom();
					return;
				}else {
					Log.i(TAG, "On AnyChat EnterRoom Success, seatId="+nOnLIneUsers[0]);
					_onEnterRoomSuccess(nOnLIneUsers[0]);
				}
			} else {
				Log.i(TAG, "On AnyChat EnterRoom Failed");
				_onEnterRoomFailed();
			}
		}

		@Override
		public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
			Log.i(TAG, "On AnyChat LinkClose");
			_onConnectClose(dwErrorCode);
		}

		@Override
		public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter){
			Log.i(TAG, "OnAnyChatUserAtRoomMessage --- dwUserId == " + dwUserId + " bEnter == " + bEnter);
			// A user leaving reports failure and returns without running the online-user check
			// below.
			if(!bEnter){
				_onEnterRoomFailed();
				return;
			}
			// Success needs a non-empty online list; the pending timeout is cleared first so
			// onWaitingSeatTimeout cannot follow this success.
			int[] nOnLIneUsers = mVideoSDK.GetOnlineUser();
			if (nOnLIneUsers.length > 0) {
				mHandler.removeMessages(MSG_WAIT_SEAT_TIMEOUT);
				Log.i(TAG, "On AnyChat EnterRoom Success, seatId="+nOnLIneUsers[0]);
				_onEnterRoomSuccess(nOnLIneUsers[0]);
			}
		}

		@Override
		public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

		}
	};

	/**
	 * With leave false only the event hook and pending timeout are dropped and the reference
	 * cleared; with leave true the room is also left, the user logged out and the SDK released, in
	 * that order.
	 */
	public void releaseVideo(boolean leave) {
		if (mVideoSDK != null) {
			Log.i(TAG, "release, leave = " + leave);
			try {
				mVideoSDK.removeEvent(baseEvent);
			} catch (NoSuchMethodError e) {
				mVideoSDK.SetBaseEvent(null);
			}
			mHandler.removeMessages(MSG_WAIT_SEAT_TIMEOUT);
			if (leave) {
				mVideoSDK.LeaveRoom(-1);
				mVideoSDK.Logout();
				mVideoSDK.Release();
			}
			mVideoSDK = null;
		}
	}
}
