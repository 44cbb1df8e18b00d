/*
 * Pushes a JSON message into a loaded web view by calling the page's callMessage JavaScript
 * function through loadUrl, and can register a native callback for the page's answer. Each
 * instance keeps one AppMessage whose message id, flow number and content are filled in by
 * sendToForCallBack. The flow number and message id are also written into the JSON as flowNo and
 * funcNo.
 */
package com.jalvirex.framework.support.message;

import com.android.thinkive.framework.js.ICallBack;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.view.MyWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TkSendH5MsgHelper {

    private AppMessage toH5AppMessage;
    private MyWebView targetWebView;

    public static TkSendH5MsgHelper getInstance() {
        return new TkSendH5MsgHelper();
    }

    private AppMessage getTargetAppMessage() {
        if (toH5AppMessage == null) {
            toH5AppMessage = new AppMessage("TKDefault", "", -1, null);
        }
        return toH5AppMessage;
    }

    public TkSendH5MsgHelper initFlowNo(long flowNo) {
        getTargetAppMessage().setFlowNo(flowNo);
        return this;
    }

    public TkSendH5MsgHelper initSourceModule(String sourceModule) {
        getTargetAppMessage().setSourceModule(sourceModule);
        return this;
    }

    public TkSendH5MsgHelper initTargetModule(String targetModule) {
        getTargetAppMessage().setTargetModule(targetModule);
        return this;
    }

    public TkSendH5MsgHelper initTargetWebView(MyWebView targetWebView) {
        this.targetWebView = targetWebView;
        return this;
    }

    /**
     * @param myWebView 自定义控件
     * @param msgId     对应的页面func
     * @param jsonObj   需要传递的参数
     */
    public void sendTo(MyWebView myWebView, int msgId, JSONObject jsonObj) {
        sendToForCallBack(myWebView, msgId, jsonObj, null);
    }

    public void sendTo(MyWebView myWebView, JSONObject jsonObj) {
        // Passes -1 as the message id, so the page receives funcNo -1.
        sendTo(myWebView, -1, jsonObj);
    }

    public void sendToForCallBack(MyWebView myWebView, int msgId, JSONObject jsonObj, ICallBack callback) {
        // Messages to a missing or still-loading page are dropped silently, and no callback is
        // registered.
        if (myWebView == null || !myWebView.isLoadComplete()) {
            return;
        }

        if (jsonObj == null) {
            jsonObj = new JSONObject();
        }

        initTargetWebView(myWebView);

        getTargetAppMessage().setMsgId(msgId);
        // A flow number that is unset or not positive is replaced with the current time in
        // milliseconds. Because the message stays on this instance, later sends through the same
        // helper keep that first flow number unless initFlowNo changes it.
        if (getTargetAppMessage().getFlowNo() <= 0) {
            getTargetAppMessage().setFlowNo(System.currentTimeMillis());
        }

        getTargetAppMessage().setContent(jsonObj);
        try {
            //设置msgId和flowNo 到json数据中
            jsonObj.put("funcNo", getTargetAppMessage().getMsgId());
            jsonObj.put("flowNo", getTargetAppMessage().getFlowNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            // The callback is keyed by the flow number as text; for example, flow number 12345
            // registers under "12345". Only this branch adds the second argument 1 to callMessage.
            myWebView.getH5CallBackManager().registerCallBack("" + getTargetAppMessage().getFlowNo(), callback);
            String callMsg = "javascript:callMessage(" + jsonObj.toString() + ",1)";
            myWebView.loadUrl(callMsg);
            SensorsDataAutoTrackHelper.loadUrl2(myWebView,callMsg);
        } else {
            String callMsg = "javascript:callMessage(" + jsonObj.toString() + ")";
            myWebView.loadUrl(callMsg);
            SensorsDataAutoTrackHelper.loadUrl2(myWebView,callMsg);
        }
    }
}
