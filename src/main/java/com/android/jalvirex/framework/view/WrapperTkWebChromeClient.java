/*
 * Fans out X5 WebChromeClient callbacks from one TkWebChromeClient to a list of extra clients
 * registered with addWrapperWebChromeClient. Most callbacks run the inherited handler first, then
 * call each registered client in insertion order with the same arguments. For callbacks that
 * return a value, each client's return value overwrites the one before it, so the inherited value
 * survives only when no client is registered. JavaScript prompts take a separate path in which
 * only the first registered client is consulted. Registering a TkWebChromeClient also links it
 * back to this object as its master.
 */
package com.android.jalvirex.framework.view;

import com.android.thinkive.framework.view.TkWebChromeClient;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WrapperTkWebChromeClient extends TkWebChromeClient {
    /**
     * Registered clients, in the order they were added; it starts empty and every forwarding loop
     * reads it directly, so a client added later only sees callbacks that arrive after it is
     * added.
     */
    private ArrayList<WebChromeClient> mWrapperWebChromeClient = new ArrayList<WebChromeClient>();

    /**
     * Both constructors only pass their arguments to the base class; the client list starts empty
     * either way.
     */
    public WrapperTkWebChromeClient(Context context, MyWebView view){
        super(context,view);
    }
    public WrapperTkWebChromeClient(Fragment mFragment,Context context, MyWebView view){
        super(mFragment,context,view);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // With no registered client, the inherited prompt handling does all the work; the field is
        // set at declaration, so the empty-list case is the usual fallback.
        if(mWrapperWebChromeClient==null || mWrapperWebChromeClient.size() ==0){
            super.onJsPrompt(view,url,message,defaultValue,result);
        }else{
            Iterator<WebChromeClient> it = mWrapperWebChromeClient.iterator();
            while(it.hasNext()){
                WebChromeClient client = it.next();
                // A TkWebChromeClient can answer through onJsPromptSub; a null answer means it did
                // not handle the prompt, so the inherited handler runs, and any other string
                // confirms the prompt with that string as the JavaScript return value.
                if(client instanceof TkWebChromeClient) {
                    String returnStr = ((TkWebChromeClient) client).onJsPromptSub(view, url, message, defaultValue, result);
                    if (returnStr == null){
                        super.onJsPrompt(view, url, message, defaultValue, result);
                    }else {
                        result.confirm(returnStr);
                    }
                }else{
                    // A plain WebChromeClient has no onJsPromptSub, so the prompt is confirmed
                    // with an error object of the form
                    // {"error_no":"-1","error_info":"调用失败","results":[]}.
                    JSONObject returnObj = new JSONObject();
                    try {
                        //没有返回值标记错误
                        returnObj.put("error_no", "-1");
                        returnObj.put("error_info", "调用失败");
                        returnObj.put("results", new JSONArray());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result.confirm(returnObj.toString());
                }
                // Stops after the first client, so clients after index 0 never see prompts.
                break;
            }
        }
        // Returns true on every path, so the WebView treats the prompt as handled here and shows
        // no dialog of its own.
        return true;
    }

    /**
     * The inherited handler is not called here; only registered clients receive this event, so
     * with an empty list it has no effect.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        Iterator<WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while(it.hasNext()) {
            WebChromeClient client = it.next();
            client.onShowCustomView(view,callback);
        }
    }


    /**
     * Same forwarding as the two-argument variant, passing the requested orientation through
     * unchanged.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        Iterator<WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while(it.hasNext()) {
            WebChromeClient client = it.next();
            client.onShowCustomView(view,requestedOrientation,callback);
        }
    }


    /**
     * Inherited handling runs first, then each client gets the same arguments and the same
     * quotaUpdater instance.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                        long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onExceededDatabaseQuota(url,databaseIdentifier,quota,estimatedDatabaseSize,totalQuota,quotaUpdater);
        }
    }

    /**
     * The last client's bitmap wins even if it is null: inherited poster P, then client A returns
     * null and B returns Q, gives Q; if B returned null the result would be null.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap result = null;
        result = super.getDefaultVideoPoster();
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            result = client.getDefaultVideoPoster();
        }
        return result;
    }

    /**
     * The same callback object goes to the inherited handler and then to every client.
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        super.getVisitedHistory(callback);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.getVisitedHistory(callback);
        }
    }

    /**
     * Only the last client's answer is returned: inherited true followed by one client returning
     * false yields false.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        boolean result = false;
        result = super.onConsoleMessage(consoleMessage);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            result = client.onConsoleMessage(consoleMessage);
        }

        return result;
    }

    /**
     * The inherited handler and every client all receive the same resultMsg; the returned flag is
     * the last client's.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        boolean result = false;
        result = super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            result = client.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        return result;
    }

    /**
     * Forwarded to the inherited handler first, then to each client in order.
     */
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onGeolocationPermissionsHidePrompt();
        }
    }

    /**
     * The same origin and permission callback reach the inherited handler and then each client.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * Unlike onShowCustomView, this runs the inherited handler before the clients.
     */
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onHideCustomView();
        }
    }

    /**
     * As in the other boolean callbacks, the last registered client's return value replaces the
     * inherited one.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        boolean bool = false;
        bool = super.onJsAlert(view, url, message, result);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            bool = client.onJsAlert(view, url, message, result);
        }
        return bool;
    }

    /**
     * The same jsResult goes to the inherited handler and to every client; the last client's flag
     * is returned.
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult jsResult) {
        boolean result = false;
        result = super.onJsConfirm(view, url, message, jsResult);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            result = client.onJsConfirm(view, url, message, jsResult);
        }
        return result;
    }

    /**
     * Returns the last client's flag, or the inherited flag when the list is empty.
     */
    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        boolean bool = false;
        bool = super.onJsBeforeUnload(view, url, message, result);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            bool = client.onJsBeforeUnload(view, url, message, result);
        }
        return bool;
    }

    /**
     * Has no arguments to forward; the result follows the same last-client-wins rule.
     */
    @Override
    public boolean onJsTimeout() {
        boolean result = false;
        result = super.onJsTimeout();
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            result = client.onJsTimeout();
        }
        return result;
    }

    /**
     * Every client sees each progress value, from the same view, after the inherited handler.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Inherited handling runs before the clients, which all receive the same quotaUpdater.
     */
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }



    /**
     * The icon bitmap is passed on unchanged to the inherited handler and each client.
     */
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onReceivedIcon(view, icon);
        }
    }

    /**
     * Forwards the touch-icon URL and precomposed flag in registration order.
     */
    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }



    /**
     * Each client receives the title after the inherited handler has processed it.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onReceivedTitle(view, title);
        }
    }

    /**
     * Forwarded to the inherited handler first, then to each client.
     */
    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onRequestFocus(view);
        }
    }

    /**
     * Each client is told about the closed window after the inherited handler.
     */
    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            client.onCloseWindow(window);
        }
    }
    /**
     * The last client's view replaces the inherited one, even when that view is null.
     */
    @Override
    public View getVideoLoadingProgressView() {
        View view = null;
        view = super.getVideoLoadingProgressView();
        Iterator <WebChromeClient> it = mWrapperWebChromeClient.iterator();
        while (it.hasNext()) {
            WebChromeClient client = it.next();
            view = client.getVideoLoadingProgressView();
        }
        return view;
    }

    /**
     * Appends without checking for duplicates, so a client added twice receives every forwarded
     * callback twice; a TkWebChromeClient is also given this object as its master. Callers must
     * pass a non-null client, because every forwarding loop calls methods on each stored entry.
     */
    void addWrapperWebChromeClient(WebChromeClient client){
        mWrapperWebChromeClient.add(client);
        if(client instanceof TkWebChromeClient){
            ((TkWebChromeClient) client).setMasterTKWebChromeClient(this);
        }
    }

}
