/*
 * Tests one address by checking whether its host answers within 3 seconds; each run reports
 * exactly one of success or failure.
 */
package com.android.jalvirex.framework.speed;

import com.android.jalvirex.framework.util.FormatUtil;

import java.net.InetAddress;

/**
 * ping 方式测速：主机 3 秒内可达即成功
 */
class PingSpeedThread extends BaseSpeedThread {

    PingSpeedThread(String address, IOnHttpSpeedThreadResponse response, IOnHttpSpeedThreadFailedResponse failedResponse) {
        super(address, response, failedResponse);
    }

    @Override
    public void run() {
        try {
            // The URL is reduced to its host first; an unknown host throws, and that is counted as
            // failure like an unreachable one.
            if (InetAddress.getByName(FormatUtil.formatUrlToHost(mAddress)).isReachable(3000)) {
                onSpeedSuccess();
                return;
            }
        } catch (Exception ignored) {
        }
        onSpeedFailed();
    }
}
