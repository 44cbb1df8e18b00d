/*
 * Batches log messages and posts them with OkHttp as a URL-encoded JSON array to the
 * "serverLogSaveUrl" config item. Messages collect in logList. An upload starts when log() finds
 * the list at the configured threshold, or on each tick of a Timer whose period comes from config.
 * While a request is in flight, canUpload is false and new messages go to tempList. The next log()
 * or timer tick after the request ends moves them into logList. A successful response clears
 * logList; a failure keeps it for the next attempt.
 */
package com.android.jalvirex.framework.util.logger;

import android.text.TextUtils;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.jalvirex.framework.util.DeviceUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程服务器记录日志文件
 */
public class ServerLogStrategy implements LogStrategy {
    /**
     * Timer thread and callers both touch these lists; log, upLoadLog and the timer task share
     * this instance's lock.
     */
    private volatile static List<ServerLogBean> logList = new ArrayList<>();

    /**
     * Holds messages logged while an upload is running, so the batch being sent does not change
     * before its response arrives.
     */
    private static List<ServerLogBean> tempList = new ArrayList<>();
    private static String packageName;
    private static String deviceId;
    private static OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Field initializers read packageName, deviceId and the current time when each bean is
     * created, so the constructor must set those statics before the first log call.
     */
    class ServerLogBean {
        String bundle = packageName;
        String chancel = "1";
        String deviceid = deviceId;
        String logtime = getSimpleDate();
        String loglevel;
        String logtype = "1";
        String content;
    }

    /**
     * Set false just before a request is enqueued, and back to true in either callback or when
     * building the request throws.
     */
    private volatile boolean canUpload = true;

    private Timer logTimer;
    private TimerTask logTimerTask;

    private String serverLogSaveUrl;
    private int uploadCount;
    private int uploadPeriod;

    public ServerLogStrategy() {
        packageName = AppUtil.getPackageInfo(JalvirexInitializer.getInstance().getContext()).packageName;
        deviceId = DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getContext());
        serverLogSaveUrl = ConfigManager.getInstance().getItemConfigValue("serverLogSaveUrl");
        String period = ConfigManager.getInstance().getItemConfigValue("serverLogSaveInterval");
        // Non-digit, empty or zero config falls back to 5 seconds.
        uploadPeriod = Integer.valueOf(TextUtils.isEmpty(period) || !TextUtils.isDigitsOnly(period) ? "5" : period);
        if (uploadPeriod <= 0) uploadPeriod = 5;

        String serverLogSaveThreshold = ConfigManager.getInstance().getItemConfigValue("serverLogSaveThreshold");
        // The threshold defaults to 20; a value of 0 makes every log call try to upload.
        uploadCount = Integer.valueOf(TextUtils.isEmpty(serverLogSaveThreshold) || !TextUtils.isDigitsOnly(serverLogSaveThreshold) ? "20" : serverLogSaveThreshold);

        logTimer = new Timer();
        logTimerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (ServerLogStrategy.this) {
                    if (canUpload) {
                        // Messages held back during the last upload rejoin the batch only once no
                        // request is pending.
                        logList.addAll(tempList);
                        tempList.clear();
                    }
                    upLoadLog();
                }
            }
        };
        // Delay and period are in milliseconds; for example, a config value of "5" fires first
        // after 5000 ms and then every 5000 ms.
        logTimer.schedule(logTimerTask, uploadPeriod * 1000, uploadPeriod * 1000);
    }


    @Override
    public synchronized void log(int priority, String tag, String message) {
        ServerLogBean beanVo = new ServerLogBean();
        beanVo.content = message;
        beanVo.loglevel = change2ServerLevel(priority);
        if (!canUpload) {
            tempList.add(beanVo);
        } else {
            logList.add(beanVo);
            logList.addAll(tempList);//将上次加入临时日志list的对象加入到logList中
            tempList.clear();
            // With the default threshold, the twentieth queued message starts an upload on the
            // caller's thread, though the request itself runs asynchronously.
            if (logList.size() >= uploadCount) {
                upLoadLog();
            }
        }
    }

    /**
     * 将android原生日志级别转成中台服务所用级别
     *
     * @param level android日志级别
     * @return 服务端日志级别
     */
    private String change2ServerLevel(int level) {
        String levelstr = null;
        if (level == android.util.Log.VERBOSE) {
            levelstr = "0";
        } else if (level == android.util.Log.DEBUG) {
            levelstr = "1";
        } else if (level == android.util.Log.INFO) {
            levelstr = "2";
        } else if (level == android.util.Log.WARN) {
            levelstr = "3";
        } else if (level == android.util.Log.ERROR) {
            levelstr = "4";
        } else {
            // Any other priority, such as ASSERT, is sent as its raw number in text.
            levelstr = "" + level;
        }
        return levelstr;
    }

    private boolean checkCanUpload() {
        if (TextUtils.isEmpty(serverLogSaveUrl)) return false;
        // Does nothing when the URL is unset or nothing is queued, and blocks a second request
        // while one is pending.
        if (logList.size() == 0) return false;
        if (canUpload == false) return false;

        return true;
    }

    private synchronized void upLoadLog() {
        if (!checkCanUpload()) return;

        try {
            JSONArray beanarray = new JSONArray();
            for (ServerLogBean logbean : logList) {
                JSONObject bean = new JSONObject();
                bean.put("bundle", logbean.bundle);
                bean.put("chancel", logbean.chancel);
                bean.put("deviceid", logbean.deviceid);
                bean.put("logtime", logbean.logtime);
                bean.put("loglevel", logbean.loglevel);
                bean.put("content", logbean.content);
                bean.put("logtype", logbean.logtype);
                beanarray.put(bean);
            }
            String datastr = beanarray.toString();
            try {
                // If the encoding fails, the JSON is sent unencoded; FormBody form-encodes the
                // value again when it builds the body.
                datastr = URLEncoder.encode(datastr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            FormBody formBody = new FormBody.Builder()
                    .add("data", datastr)
                    .build();
            Request request = new Request.Builder()
                    .url(serverLogSaveUrl)
                    .post(formBody)
                    .build();
            canUpload = false;
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //log上传失败
                    canUpload = true;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //log上传成功
                    try {
                        if (response.isSuccessful()) {
                            // Only a successful response drops the batch; any other response
                            // leaves it to be resent with newer messages on a later upload.
                            logList.clear();
                        }
                    } finally {
                        // Closing the body frees the connection; canUpload is reset in finally so
                        // an exception here cannot stop later uploads.
                        response.body().close();
                        canUpload = true;
                    }
                }
            });
        } catch (Exception e) {
            //组装或发送请求出错时允许下次重新上传
            canUpload = true;
        }
    }

    //将服务器上传日志的时间转换成需要的格式
    private String getSimpleDate() {
        // A new formatter is made on each call; the timestamp is taken when the bean is built, not
        // when it is uploaded.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");// 设置日期格式
        return df.format(new Date());
    }
}
