/*
 * Shared response-side logic for socket packet handlers. A subclass's parseHeaderData fills the
 * protected header fields. Its parseBodyData then decodes the body with decryptResponseDatas. When
 * flowNo is -1 the result goes to pushMessageHandler; otherwise it goes to responseCallBack and
 * then cacheData. responseCallBack clears the flowNo entries in the ConnectManager and then calls
 * a success listener, reports an empty-data error, or starts a re-login that parks requests on the
 * manager's wait list. Every header value lives in an instance field, so one instance holds one
 * packet at a time, and the header must be parsed on that instance before its body.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.jalvirex.framework.network.packet.handler.IPacketHandler;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.thinkive.framework.cache.Cache;
import com.android.jalvirex.framework.network.NetWorkService;
import com.android.jalvirex.framework.network.NetWorkTipsManager;
import com.android.jalvirex.framework.network.socket.ConnectManager;
import com.android.jalvirex.framework.network.socket.SocketException;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.SocketResponseListener;
import com.android.jalvirex.framework.util.AESUtil;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.SM4Util;
import com.android.jalvirex.framework.util.ZLibUtil;
import com.android.jalvirex.framework.util.logger.LogBuilder;
import com.jalvirex.analytics.entity.NetWorkErrorInfo;
import com.jalvirex.analytics.utils.NetworkExceptionEventCollector;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @ClassName: ResponsePacketHandler.java
 * @Description: 应答包头消息处理者
 */
public abstract class ResponsePacketHandler implements IPacketHandler {
    /**
     * 推送消息启动的广播Action
     */
    static final String TRADE_PUSH_INFO = "com.jalvirex.trade.push.info";

    /**
     * Set only by subclasses whose header carries a signature; TKSocketPacketHandler compares it
     * with the first 16 characters of an MD5 over the encrypt key plus the body.
     */
    protected String signature;//返回的签名
    /**
     * 流水号，请求原样返回,-1表示推送消息。
     */
    protected int flowNo;
    /**
     * 功能号
     */
    protected int funcNo;
    /**
     * 数据内容长度
     */
    protected int dataLen;
    /**
     * 内容解压缩后的原始长度
     */
    protected int origDataLen;
    /**
     * 内容压缩标志
     */
    protected int msgType;
    /**
     * 返回码
     */
    protected int responseCode;
    /**
     * socket连接实例
     */
    ConnectManager mConnectManager;

    private String tag;

    /**
     * 设置ConnectManager实例
     */
    public void setConnectManager(ConnectManager manager) {
        this.mConnectManager = manager;
    }


    public int getFlowNo() {
        return flowNo;
    }

    public int getFuncNo() {
        return funcNo;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * 返回内容长度
     */
    @Override
    public int returnDataLength() {
        // Meaningful only after parseHeaderData has run; subclasses allocate exactly this many
        // bytes and read them from the body buffer.
        return dataLen;
    }

    /**
     * 应答回调
     * 对此次Socket应答进行响应
     *
     * @param requestInfo
     * @param jsonResponse
     * @param responseCode
     */
    public void responseCallBack(SocketRequestBean requestInfo, JSONObject jsonResponse, int responseCode) {
        // With no request there is no listener to notify, so the method returns before logging and
        // before removing the flowNo entries from ConnectManager.
        if (requestInfo == null) {
            return;
        }
        if (Log.isDebug) {
            LogBuilder logBuilder = new LogBuilder();
            logBuilder.appendln("Network-Response | 开始响应：+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +");
            logBuilder.appendln("Network-Response | -------请求URL---------");
            logBuilder.append("Network-Response | " + requestInfo.getUrlName());
            logBuilder.append(":");
            logBuilder.appendln(requestInfo.getUrlAddress());
            logBuilder.appendln("Network-Response | -------请求流水号-------");
            logBuilder.appendln("Network-Response | " + "flowNo:" + this.flowNo);
            logBuilder.appendln("Network-Response | -------请求功能号-------");
            logBuilder.appendln("Network-Response | " + this.funcNo);
            logBuilder.appendln("Network-Response | -------响应结果-------");
            logBuilder.appendln("Network-Response | " + jsonResponse);
            logBuilder.appendln("Network-Response | 结束响应：- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
            // The replace chain breaks the log text after every comma and around every brace and
            // adds the prefix to each new line. For example, {"a":1,"b":2} prints as {, then
            // "a":1, then "b":2, then } on four lines; commas in the URL are split the same way.
            Log.d(logBuilder.toString().trim()
                    .replace(",", ",\n" + "Network-Response | ")
                    .replace("{", "{\n" + "Network-Response | ")
                    .replace("}", "\n" + "Network-Response | " + "}"));
        }

        // Both removals key on the header flowNo and run before any listener is called, on every
        // path below; with no ConnectManager they are skipped.
        if (mConnectManager != null) {
            //取流水号则移除之前设置的超时请求的定时任务
            mConnectManager.removeRequestTimer(flowNo);
        }

        if (mConnectManager != null) {
            mConnectManager.removeRequest(flowNo);
        }

        // A zero code with null JSON happens when decoding produced nothing, such as an unknown
        // msgType or a failed decrypt or JSON parse. The listener then gets an error with response
        // code 0 and the tip text stored under "-100008".
        if (responseCode == 0) {
            //如果返回数据为空但没有报错则提示服务端返回无数据
            if (jsonResponse != null) {
                requestInfo.getListener().onResponse(jsonResponse);
            } else {
                SocketException e = new SocketException(NetWorkTipsManager.getInstance().getTip("-100008"));
                e.setResponseCode(0);
                requestInfo.getListener().onErrorResponse(e);

                // The report is sent after the listener has been told. Every Throwable, including
                // NoClassDefFoundError when the analytics classes are absent at runtime, is
                // printed and swallowed, so reporting cannot change the response path.
                try {
                    NetWorkErrorInfo errorInfo = new NetWorkErrorInfo();
                    HashMap<String, String> param = requestInfo.getParam();

                    if (param != null) {
                        // The function number reported here is the request's "funcno" parameter,
                        // not the funcNo header field.
                        errorInfo.setFuncNo(param.get("funcno"));
                    }

                    errorInfo.setRequestUrl(requestInfo.getUrlAddress());
                    errorInfo.setEndTime(System.currentTimeMillis());
                    errorInfo.setErrorNo("-100008");
                    errorInfo.setErrorInfo(NetWorkTipsManager.getInstance().getTip("-100008"));
                    errorInfo.setErrorState("2");

                    NetworkExceptionEventCollector.collectNetworkExceptionEvent(errorInfo);
                } catch (Exception e2) {
                    e2.printStackTrace();
                } catch (NoClassDefFoundError e2) {
                    e2.printStackTrace();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }

            }
        } else {
            // -4003 starts re-login only when the manager holds a login request. Every other
            // non-zero code, and -4003 without such a request, is passed unchanged to onResponse,
            // so error payloads arrive on the success callback and can be null.
            if (responseCode == -4003 && mConnectManager != null && mConnectManager.getLoginRequestBean() != null) {
                onUnLoginError(requestInfo);
            } else {
                requestInfo.getListener().onResponse(jsonResponse);
            }
        }
    }


    /**
     * @param requestInfo 请求信息
     */
    private void onUnLoginError(SocketRequestBean requestInfo) {
        Log.w("未登录，重新发起登录请求！");

        // The logout flag lets only the first unauthorized response send a login request; later
        // ones just join the wait list. Both login callbacks reset the flag so a later -4003 can
        // start a new login.
        if (!mConnectManager.isCaseLogout()) {
            mConnectManager.setIsCaseLogout(true);
            final SocketRequestBean loginRequestBean = mConnectManager.getLoginRequestBean();
            loginRequestBean.setListener(new SocketResponseListener() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.w("重新发起登录请求 onResponse ：" + jsonObject.toString());
                    mConnectManager.setIsCaseLogout(false);
                    // error_no takes precedence over errorNo, and -1 is used when both are
                    // missing. For example, {"errorNo":0} counts as success and {} as failure.
                    int error_no = jsonObject.optInt("error_no", jsonObject.optInt("errorNo", -1));
                    if (error_no == 0) {
                        Log.w("登录请求重发成功！");
                        mConnectManager.pullWaitListToRequestQueue();
                        mConnectManager.clearWaitList();
                    } else {
                        Log.w("登录请求重发失败！");
                        // On a rejected login each parked request gets the login's JSON through
                        // its own onResponse instead of being resent.
                        for (SocketRequestBean bean : mConnectManager.getWaitList()) {
                            bean.getListener().onResponse(jsonObject);
                        }
                        mConnectManager.clearWaitList();
                    }
                }

                @Override
                public void onErrorResponse(SocketException ex) {
                    mConnectManager.setIsCaseLogout(false);
                    for (SocketRequestBean bean : mConnectManager.getWaitList()) {
                        bean.getListener().onErrorResponse(ex);
                    }
                    mConnectManager.clearWaitList();
                }
            });
            mConnectManager.addRequest(loginRequestBean);
            // The request that got -4003 is parked too, so it is resent or failed together with
            // the others once the login answers.
            mConnectManager.addRequestToWaitList(requestInfo);
        } else {
            mConnectManager.addRequestToWaitList(requestInfo);
        }
    }

    /**
     * 对返回结果缓存
     *
     * @param jsonData
     * @param requestInfo
     */
    protected void cacheData(JSONObject jsonData, SocketRequestBean requestInfo) {
        // Only successful answers to real requests are cached. Pushes (flowNo -1), any other
        // negative flowNo, non-zero codes and null JSON are skipped.
        if (flowNo >= 0 && responseCode == 0 && jsonData != null) {
            saveDataCache(jsonData, requestInfo);
        }
    }

    /**
     * 保存数据缓存
     *
     * @param jsonObject
     * @param requestInfo
     */
    private void saveDataCache(final JSONObject jsonObject, final SocketRequestBean requestInfo) {
        if (requestInfo != null) {
            //shouldCache添加缓存开关：true:保存缓存数据至本地； false:不做缓存处理
            if (requestInfo.shouldCache()) {
                final String key = requestInfo.getCacheKey();
                Cache.Entry entry = new Cache.Entry();
                entry.data = jsonObject.toString().getBytes();
                // ttl is an absolute time in epoch milliseconds, not a duration: with now at
                // 1,000,000 and a cache timeout of 60,000 it is 1,060,000.
                entry.ttl = System.currentTimeMillis() + requestInfo.getCacheTimeout();//添加缓存到指定时间后过期
                NetWorkService.getInstance().putCache(key, entry, requestInfo.getCacheType());
            }
        }
    }

    /**
     * 根据加密方式解析应答数据
     */
    protected JSONObject decryptResponseDatas(int type, byte[] responseDatas, String globalEncryptKey) {
        // type is the header msgType and selects one of eight pipelines, 0 to 7. Any other value
        // falls to default and returns null. Any exception, such as a null key for the AES types,
        // a bad zlib stream or invalid JSON, is printed and also yields null.
        JSONObject jsonResponse = null;
        String response = "";
        byte[] tempBytes = null;
        try {
            switch (type) {
                case 0:
                    /**无加密*/
                    response = new String(responseDatas, "GBK");
                    // Every pipeline decodes the bytes as GBK and trims before parsing. trim
                    // removes leading and trailing characters up to U+0020, which includes any NUL
                    // characters at the ends of a decrypted block.
                    jsonResponse = new JSONObject(response.trim());
                    break;
                case 1:
                    /**AES加密*/
                    tempBytes = AESUtil.decryptWithNoPadding(responseDatas, globalEncryptKey.getBytes());
                    response = new String(tempBytes, "GBK");
                    jsonResponse = new JSONObject(response.trim());
                    break;
                case 2:
                    /**zlib压缩*/
                    tempBytes = ZLibUtil.decompress(responseDatas);
                    response = new String(tempBytes, "GBK");
                    jsonResponse = new JSONObject(response.trim());
                    break;
                case 3:
                    /**zlib压缩 AES加密*/
                    tempBytes = AESUtil.decryptWithNoPadding(ZLibUtil.decompress(responseDatas), globalEncryptKey.getBytes());
                    response = new String(tempBytes, "GBK");
                    jsonResponse = new JSONObject(response.trim());
                    break;
                case 4:
                    /**AES加密 zlib压缩*/
                    tempBytes = AESUtil.decryptWithNoPadding(responseDatas, globalEncryptKey.getBytes());
                    tempBytes = ZLibUtil.decompress(tempBytes);
                    response = new String(tempBytes, "GBK");
                    jsonResponse = new JSONObject(response.trim());
                    break;
                case 5:
                    /**SM4加密*/
                    response = SM4Util.builder(globalEncryptKey).decryptData_ECB_Str(responseDatas, "GBK");
                    jsonResponse = new JSONObject(response.trim());
                    break;
                case 6:
                    /**zlib压缩 SM4加密*/
                    tempBytes = ZLibUtil.decompress(responseDatas);
                    response = SM4Util.builder(globalEncryptKey).decryptData_ECB_Str(tempBytes, "GBK");
                    jsonResponse = new JSONObject(response.trim());
                    break;
                case 7:
                    /**SM4加密 zlib压缩*/
                    tempBytes = SM4Util.builder(globalEncryptKey).decryptData_ECB_Bytes(responseDatas);
                    tempBytes = ZLibUtil.decompress(tempBytes);
                    response = new String(tempBytes, "GBK");
                    jsonResponse = new JSONObject(response.trim());
                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResponse;
    }

    /**
     * 推送消息处理
     */
    protected void pushMessageHandler(String info) {
        // The log line is written even when info is null, but the broadcast is sent only for
        // non-null content. It goes through LocalBroadcastManager, so only receivers in this
        // process registered for TRADE_PUSH_INFO get the funcNo and content extras.
        Log.i("推送消息，funcNo ＝ " + funcNo + " content = " + info);
        if (info != null) {
            Intent intent = new Intent(TRADE_PUSH_INFO);
            intent.putExtra("funcNo", funcNo);
            intent.putExtra("content", info);
            LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(intent);
        }
    }
}
