/*
 * Checks whether an address answers an HTTP GET on a configured path within a time limit, and
 * reports the outcome through the base speed thread's success or failure callbacks. The
 * constructor reads the timeout once from the shared HTTP address config, so later config changes
 * do not affect a thread that already exists. run builds the request URL from the address's
 * protocol, host and port plus the speed path. Every path through run reports through
 * onSpeedSuccess or onSpeedFailed.
 */
package com.android.jalvirex.framework.speed;

import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.config.HttpAddressBean;
import com.android.jalvirex.framework.util.FormatUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 直接创建连接，测试连接耗时.
 */
@SuppressWarnings("Duplicates")
class HttpConnectSpeedThread extends BaseSpeedThread {
    private String mSpeedPath;
    private HttpAddressBean mHttpAddressBean;
    /**
     * Timeout in milliseconds, used for both connecting and reading; a value of 0 lets
     * HttpURLConnection wait without limit.
     */
    private int speedTime;

    HttpConnectSpeedThread(String address, String mSpeedPath, IOnHttpSpeedThreadResponse onSpeedResponseListener, IOnHttpSpeedThreadFailedResponse onHttpSpeedThreadFailedResponse) {
        super(address, onSpeedResponseListener, onHttpSpeedThreadFailedResponse);
        this.mSpeedPath = mSpeedPath;
        this.mHttpAddressBean = ConfigManager.getInstance().getHttpAddressBean();
        speedTime = mHttpAddressBean.getSpeedTime();
    }

    @Override
    public void run() {
        super.run();
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        StringBuilder responseMsg = new StringBuilder();
        try {
            String host = FormatUtil.formatUrlToHost(mAddress);
            int port = FormatUtil.formatUrlToPort(mAddress);
            String connStr = FormatUtil.getUrlProtocol(mAddress) + "://" + host + ":" + port + mSpeedPath;
            URL url = new URL(connStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(speedTime);
            conn.setReadTimeout(speedTime);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            // getResponseCode sends the request; any final status other than 200, such as 204, is
            // turned into an IOException and handled by the catch block as a failure.
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            inputStream = conn.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            String responseLine;
            // Lines are joined without separators, because only whether the body is non-empty
            // matters, not its content.
            while ((responseLine = reader.readLine()) != null) {
                responseMsg.append(responseLine);
            }
            // A 200 with an empty body is reported as a failure, so the router's finish count still
            // reaches the total.
            if (responseMsg.length() > 0) {
                //有返回结果进行收尾操作
                synchronized (HttpConnectSpeedThread.this) {
                    onSpeedSuccess();
                }
            } else {
                onSpeedFailed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed URLs, timeouts, connection errors and the non-200 IOException all end here
            // as a single failure report.
            onSpeedFailed();
        } finally {
            try {
                // Closing the BufferedReader also closes the reader and stream it wraps, so the
                // two later close calls have nothing left to release.
                if (reader != null) {
                    reader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                // disconnect also runs when the streams were never opened, so the connection is
                // released after failures as well.
                conn.disconnect();
            }
        }

    }

}
