/*
 * Measures how fast one socket address answers: run connects with the configured timeout, sends a
 * speed packet, reads a fixed-length header and then a body whose length the handler takes from
 * that header, and reports the elapsed milliseconds through the listener. Failures report fixed
 * sentinel times instead: 10000 when connecting, sending or reading throws, and 9999 when the
 * stream ends early, the body length is too large or the server marks the site unavailable. If
 * SpeedHelper's off-line map holds a substitute for the given address, the substitute is tested
 * instead. The listener receives the shared response object on this thread.
 */
package com.android.jalvirex.framework.speed;

import android.text.TextUtils;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.packet.SpeedPacket;
import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.SpeedPacketHandler;
import com.android.jalvirex.framework.network.socket.SocketException;
import com.android.jalvirex.framework.util.ArrayUtil;
import com.android.jalvirex.framework.util.FormatUtil;
import com.android.jalvirex.framework.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * socket 测速线程
 */
public class SocketSpeedThread extends Thread {

    public static final int MIN_PRIORITY = 10000;

    /**
     * Sentinel spentMillis for any thrown failure, such as an unknown host, a refused connection
     * or a timeout.
     */
    public static final int INVALID_URL_SPEED_MILLIS = 10000;

    /**
     * Sentinel spentMillis for a reply that arrived but could not be used.
     */
    public static final int DATA_EXCEPTION_URL_SPEED_MILLIS = 9999;

    private final String mUrlAddress;

    /**
     * Milliseconds used both as the connect timeout and as the read timeout, read from config when
     * the thread is built.
     */
    private int speedTime;

    /**
     * Filled in and passed to the listener; its urlAddress is always the address actually tested,
     * which may be a substitute.
     */
    private final SocketSpeedResponse mSocketSpeedResponse;

    private final SocketSpeedListener mSocketSpeedListener;

    public SocketSpeedThread(String urlAddress, SocketSpeedListener socketSpeedListener) {
        // A non-empty substitute registered for this address replaces it; a null or empty lookup
        // keeps the original.
        String skipUrlAddress = SpeedHelper.getSiteOffQueueValue(urlAddress);
        mUrlAddress = TextUtils.isEmpty(skipUrlAddress) ? urlAddress : skipUrlAddress;
        mSocketSpeedListener = socketSpeedListener;
        mSocketSpeedResponse = new SocketSpeedResponse();
        mSocketSpeedResponse.urlAddress = mUrlAddress;
        speedTime = ConfigManager.getInstance().getSocketAddressBean().getSpeedTime();
    }

    /**
     * Fills a response supplied by the caller, so fields the caller set beforehand, such as
     * priority, stay on the object the listener receives.
     */
    public SocketSpeedThread(String urlAddress, SocketSpeedResponse response, SocketSpeedListener socketSpeedListener) {
        String skipUrlAddress = SpeedHelper.getSiteOffQueueValue(urlAddress);
        mUrlAddress = TextUtils.isEmpty(skipUrlAddress) ? urlAddress : skipUrlAddress;
        mSocketSpeedListener = socketSpeedListener;
        mSocketSpeedResponse = response;
        mSocketSpeedResponse.urlAddress = mUrlAddress;
        speedTime = ConfigManager.getInstance().getSocketAddressBean().getSpeedTime();
    }

    @Override
    public void run(){
        Socket socket = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            String urlHost = FormatUtil.formatUrlToHost(mUrlAddress);
            int port = FormatUtil.formatUrlToPort(mUrlAddress);

            //连接socket
            socket = new Socket();
            // Without a read timeout a silent server would block the header loop; with it, read
            // throws SocketTimeoutException, an IOException, and the result is 10000.
            socket.setSoTimeout(speedTime);

            // Timing starts before connect, so the measured time covers connecting, sending and
            // reading the whole reply.
            long startSpeedTime = System.currentTimeMillis();
            long spentMillis;

            //连接指定的地址
            socket.connect(new InetSocketAddress(urlHost, port), speedTime);

            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();

            //发送SpeedPacket
            SpeedPacket speedPacket = new SpeedPacket();
            speedPacket.sendPacket(outputStream);

            //解析返回包
            IPacketHandler handler = new SpeedPacketHandler(inputStream);

            //获得服务端返回数据
            //从服务器上获取返回的消息包正常的数据内容和字节数
            int returnByteLength = handlerPacketHeader(inputStream, handler);

            // -1 means the stream ended before the full header arrived, which counts as a data
            // problem (9999) rather than an unreachable address (10000).
            if (returnByteLength == -1) {
                Exception exception = new SocketException("包头数据长度为-1", -100001);
                dataExceptionUrl(exception);
            } else {
                int handlerPacketBody = handlerPacketBody(inputStream, handler);

                if (handlerPacketBody == -1) {
                    Exception exception = new SocketException("包体数据长度为-1", -100001);
                    dataExceptionUrl(exception);
                } else {
                    //该地址可用
                    if (handler.returnSiteEnabled()) {
                        spentMillis = System.currentTimeMillis() - startSpeedTime;
                        mSocketSpeedResponse.spentMillis = spentMillis;
                        mSocketSpeedListener.onSocketSpeedResponse(mSocketSpeedResponse);
                    } else {
                        //该地址被设置为不可用
                        Exception exception = new SocketException("地址被设置为不可用！", -100004);
                        dataExceptionUrl(exception);
                    }
                }
            }
        } catch (java.net.SocketException socketException) {
            socketException.printStackTrace();
            invalidUrl(socketException);
        } catch (IOException ioException) {
            ioException.printStackTrace();
            invalidUrl(ioException);
        } catch (Exception exception) {
            exception.printStackTrace();
            invalidUrl(exception);
        } finally {
            // Each close swallows its own error, so a failure closing one stream does not leave
            // the others open.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads exactly returnHeaderLength() bytes, looping because read may return fewer than asked;
     * each pass shrinks the buffer to the bytes still missing, so it never reads into the body.
     * Example: a 20-byte header read as 12 then 8 moves number from 12 to 20 and stops the loop.
     * Returns -1 without parsing if the stream ends first; otherwise the handler parses the
     * header, which sets the body length, and the size of the last read (8 here) is returned, not
     * the total.
     */
    public int handlerPacketHeader(InputStream inputStream, IPacketHandler iPacketHandler) throws IOException {
        int packetHeaderLength = iPacketHandler.returnHeaderLength();
        ByteBuffer headerByteBuffer = ByteBuffer.allocate(packetHeaderLength);
        byte[] receiveHeaderByte = new byte[packetHeaderLength];

        int number = 0;

        int getRealeLength = -1;
        while ((getRealeLength = inputStream.read(receiveHeaderByte)) != -1) {
            byte[] cutReceiveBytes = ArrayUtil.cutArray(receiveHeaderByte, 0, getRealeLength);
            headerByteBuffer.put(cutReceiveBytes);
            number += getRealeLength;
            if (number == packetHeaderLength) {
                break;
            }
            receiveHeaderByte = new byte[packetHeaderLength - number];
        }

        //流已结束，不解析包头
        if (getRealeLength == -1) {
            return getRealeLength;
        }

        iPacketHandler.parseHeaderData(headerByteBuffer.array());
        return getRealeLength;
    }

    /**
     * Uses the body length set by the header parse and, when it is positive, reads exactly that
     * many bytes the same way as the header. It then flips the buffer so that parseBodyData reads
     * from position 0. A length of more than eight decimal digits (100000000 or more) returns -1
     * before any buffer is allocated. A length of zero or less skips reading and returns 0;
     * otherwise the result is the last read's size, or -1 if the stream ended early.
     */
    public int handlerPacketBody(InputStream inputStream, IPacketHandler iPacketHandler) throws Exception {
        int returnBodyLengh = iPacketHandler.returnDataLength();

        int number = 0;
        int getRealeLength = 0;

        if (returnBodyLengh > 0) {
            String bodyLenStr = "" + returnBodyLengh;
            if (bodyLenStr.length() > 8) {
                return -1;
            }

            byte[] receiveBodyByte = new byte[returnBodyLengh];
            ByteBuffer bodyByteBuffer = ByteBuffer.allocate(returnBodyLengh);

            while ((getRealeLength = inputStream.read(receiveBodyByte)) != -1) {
                byte[] cutReceiveBytes = ArrayUtil.cutArray(receiveBodyByte, 0, getRealeLength);
                bodyByteBuffer.put(cutReceiveBytes);
                number += getRealeLength;
                if (number == returnBodyLengh) {
                    break;
                }
                receiveBodyByte = new byte[returnBodyLengh - number];
            }

            //流已结束，不解析包体
            if (getRealeLength == -1) {
                return getRealeLength;
            }

            bodyByteBuffer.flip();
            iPacketHandler.parseBodyData(bodyByteBuffer, null);
        }

        return getRealeLength;
    }

    /**
     * Sets the 10000 sentinel, logs the address and the exception message, then notifies the
     * listener.
     */
    private void invalidUrl(Exception exception) {
        mSocketSpeedResponse.spentMillis = INVALID_URL_SPEED_MILLIS;
        Log.w(String.format("socket测速，测速地址：%s失败！原因是：%s", mUrlAddress, exception.getMessage()));
        mSocketSpeedListener.onSocketSpeedResponse(mSocketSpeedResponse);
    }

    /**
     * Same as invalidUrl but with the 9999 sentinel, for replies that arrived but were incomplete,
     * too long or marked unavailable.
     */
    private void dataExceptionUrl(Exception exception) {
        mSocketSpeedResponse.spentMillis = DATA_EXCEPTION_URL_SPEED_MILLIS;
        Log.w(String.format("socket测速，测速地址：%s失败！原因是：%s", mUrlAddress, exception.getMessage()));
        mSocketSpeedListener.onSocketSpeedResponse(mSocketSpeedResponse);
    }

    /**
     * Result carrier also built by SpeedPingThread; neither class sets priority.
     */
    public static class SocketSpeedResponse {
        public String urlAddress;
        public long spentMillis;
        public long priority;

        @Override
        public String toString() {
            return "{" +
                    "urlAddress='" + urlAddress + '\'' +
                    ", spentMillis=" + spentMillis + '\'' +
                    ", priority=" + priority +
                    '}';
        }
    }

    /**
     * 回调接口
     */
    public interface SocketSpeedListener {

        /**
         * Invoked on the speed-test thread, not on the thread that started it.
         */
        void onSocketSpeedResponse(SocketSpeedResponse socketSpeedResponse);
    }
}
