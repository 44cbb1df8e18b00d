/*
 * Reports a click as too fast when it comes within 800 ms of the last accepted click.
 */
package cn.com.zalnevex.pay.utils;

public class ButtonFastClick {
	private static long lastClickTime;
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if ( 0 < timeD && timeD < 800) {
			return true;
		}
		// Only accepted clicks move the timestamp, which is static and shared by every caller.
		lastClickTime = time;
		return false;
	}

}
