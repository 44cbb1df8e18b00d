/*
 * Base for speed-test threads: it holds the address under test and two callbacks, and subclasses
 * report through onSpeedSuccess or onSpeedFailed, each passing the address back. The static
 * helpers build HttpConnectSpeedThread and PingSpeedThread instances from the given address and
 * callbacks, and the first also takes a name.
 */
package com.android.jalvirex.framework.speed;

/**
 * 测速线程基类
 */
abstract class BaseSpeedThread extends Thread {
    private IOnHttpSpeedThreadResponse mResponse;
    String mAddress;
    private IOnHttpSpeedThreadFailedResponse mFailedResponse;

    BaseSpeedThread(String address, IOnHttpSpeedThreadResponse response, IOnHttpSpeedThreadFailedResponse failedResponse) {
        mResponse = response;
        mAddress = address;
        mFailedResponse = failedResponse;
    }

    /**
     * 测速成功触发
     */
    void onSpeedSuccess() {

        // A success is dropped once the thread has been interrupted, while failures are always
        // reported.
        if (!isInterrupted()) {
            mResponse.onSpeedResponse(mAddress);
        }

    }

    /**
     * 测速失败触发
     */
    void onSpeedFailed() {
        mFailedResponse.onFailed(mAddress);
    }


    static HttpConnectSpeedThread getHttpConnectSpeedThread(String mAddress, String name, IOnHttpSpeedThreadResponse response, IOnHttpSpeedThreadFailedResponse failedResponse) {
        return new HttpConnectSpeedThread(mAddress, name, response, failedResponse);
    }

    static PingSpeedThread getPingSpeedThread(String mAddress, IOnHttpSpeedThreadResponse response, IOnHttpSpeedThreadFailedResponse failedResponse) {
        return new PingSpeedThread(mAddress, response, failedResponse);
    }
}
