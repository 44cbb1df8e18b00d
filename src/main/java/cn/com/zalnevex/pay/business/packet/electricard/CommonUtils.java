/*
 * Reports whether a tap comes within 800 ms of the last tap it let through, using one static time
 * shared by all callers.
 */
package cn.com.zalnevex.pay.business.packet.electricard;

class CommonUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
