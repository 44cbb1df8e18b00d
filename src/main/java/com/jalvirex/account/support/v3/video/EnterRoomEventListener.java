/*
 * Callbacks for each outcome of the connect, login and room-entry sequence, including waiting for
 * a seat and timing out.
 */
package com.jalvirex.account.support.v3.video;

public interface EnterRoomEventListener {
	public abstract void onConnectFailed();

	public abstract void onLoginFailed();

	public abstract void onEnterRoomSuccess(int seatId);

	public abstract void onEnterRoomFailed();

	public abstract void onConnectClose(int errorCode);

	public abstract void onWaitingSeatTimeout();

	public abstract void onWaitingSeatEnterRoom();
}
