/*
 * Handles the server's reply to a random-number check during socket setup. It reads a 12-byte
 * header for the body length, then decrypts the body with the session key, using AES or SM4
 * depending on the connection's mode. The trimmed text is compared with the number the client
 * sent. On a match it moves the ConnectManager to a success state and marks it authed, then posts
 * success callbacks to listeners, keeps the key for some socket types, and issues the success
 * state's request; otherwise it throws. parseHeaderData must run before parseBodyData because
 * dataLen is shared state set by the header.
 */
package com.android.jalvirex.framework.network.packet.handler;

import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.NetWorkService.SocketConnectListener;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.SocketType;
import com.android.jalvirex.framework.network.socket.state.ConnectSuccessState;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.SM4Util;

import java.nio.ByteBuffer;
import java.util.Iterator;

public class VerifyRandNumPacketHandler implements IPacketHandler {

	int dataLen, origDataLen;
	ConnectManager connectManager;
	String mClientRandNum, mEncryptKey, mVityifyMode;

	public VerifyRandNumPacketHandler(ConnectManager connectManager, String clientRandNum, String encryptKey) {
		mClientRandNum = clientRandNum;
		mEncryptKey = encryptKey;
		this.connectManager = connectManager;
		
		mVityifyMode = connectManager.getVityifyMode();
		// A null or empty mode falls back to "2", so the later switch never receives null, which
		// would throw a NullPointerException.
		if(TextUtils.isEmpty(mVityifyMode)){
			mVityifyMode = "2";
		}

	}

	@Override
	public int returnDataLength() {
		return dataLen;
	}

	@Override
	public int returnHeaderLength() {
		return 12;
	}

	@Override
	public void parseHeaderData(byte[] header) {
		// Reads the second and third four-byte fields; the first four header bytes are not read
		// here.
		byte[] temp = ArrayUtil.cutArray(header, 4, 8);
		origDataLen = ByteUtil.bytesToInt(temp);
		temp = ArrayUtil.cutArray(header, 8, 12);
		dataLen = ByteUtil.bytesToInt(temp);
	}

	@Override
	public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean requestBean) throws Exception {
		// A bad length is rejected here before allocation, so it raises this exception rather than
		// NegativeArraySizeException or BufferUnderflowException.
		if (dataLen < 0 || dataLen > byteBuffer.remaining()) {
			throw new Exception("随机数校验失败!");
		}
		byte[] verifyData = new byte[dataLen];
		byteBuffer.get(verifyData);
		byte[] bufData = null;
		switch (mVityifyMode) {
			case "2":
				bufData = AESUtil.decryptWithNoPadding(verifyData, mEncryptKey.getBytes());
				break;
			case "3":
				bufData = SM4Util.builder(mEncryptKey).decryptData_ECB_Bytes(verifyData);
				break;
			default:
				bufData = AESUtil.decryptWithNoPadding(verifyData, mEncryptKey.getBytes());
				break;
		}
		// No-padding decryption keeps any filler in the plaintext, and trim strips trailing spaces
		// and NUL bytes before the comparison.
		String serverRandNum = new String(bufData, "utf-8").trim();

		if (mClientRandNum.equals(serverRandNum)) {// 处理登录完成后socket中的通信信息
			ConnectSuccessState connectSuccessState = new ConnectSuccessState(connectManager);
			connectManager.setState(connectSuccessState);
			connectManager.setIsAuthed(true);

			notifyObservers();// 通知

			// Only these six socket types keep the session key on the manager.
			if (SocketType.TK_SOCKET == connectManager.getSocketType() || SocketType.A_2 == connectManager.getSocketType() || SocketType.BF_2 == connectManager.getSocketType() || SocketType.BF_3 == connectManager.getSocketType() || SocketType.HK_2 == connectManager.getSocketType() ||SocketType.T_TRADE == connectManager.getSocketType()) {
				connectManager.setEncryptKey(mEncryptKey);
			}

			connectSuccessState.request(connectManager);
		} else {
			throw new Exception("随机数校验失败!");
		}
	}

	private void notifyObservers() {
		// Callbacks run later on the framework handler's thread, not inline; null listeners are
		// skipped.
		JalvirexInitializer.getInstance().getHandler().post(new Runnable() {

			@Override
			public void run() {
				Iterator<SocketConnectListener> iterator = NetWorkService.getInstance().getSocketConnectObservers().values().iterator();
				while (iterator.hasNext()) {
					SocketConnectListener socketConnectListener = iterator.next();
					if (socketConnectListener != null) {
						socketConnectListener.onConnectSuccess(connectManager.getUrlName(), connectManager.getAddress());
					}
				}
			}
		});
	}
}
