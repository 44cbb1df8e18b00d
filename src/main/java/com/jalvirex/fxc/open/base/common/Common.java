/*
 * Android helpers for showing toasts in a custom layout and for reading and clearing WebView
 * cookies. Both toast methods inflate fxc_kh_common_toast into one cached Toast built by getToast,
 * and they differ only in placement: showToast restores the position the toast had when it was
 * first created, while showToastInCenter centres it. Each cookie method creates the
 * CookieSyncManager before it uses CookieManager.
 */
package com.jalvirex.fxc.open.base.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.fxc.open.base.R;

public class Common {

    /**
     * The one Toast instance that every toast method reconfigures and shows again, instead of
     * building a new Toast per message.
     */
    private static Toast mToast;

    //默认TOAST位置
    private static int mDefaultGravity;
    private static int mDefaultXOffset;
    private static int mDefaultYOffset;

	/**
	 * Short toast in the centre; showToastInCenter catches and prints any failure, so tips does
	 * not throw.
	 */
	public static void tips(Context context, String str){
		showToastInCenter(context, str, Toast.LENGTH_SHORT);
	}

    /**
     * 获取 WebView 中的 Cookie
     * 
     * @param context
     * @param url
     * @return
     */
    public static String getWebViewCookieStrings(Context context, String url) {
        // Creates the sync manager and syncs before reading, then returns the cookie string that
        // CookieManager holds for the url, or null when there is none.
        CookieSyncManager.createInstance(context).sync();  
        CookieManager cookieManager = CookieManager.getInstance();  
        return cookieManager.getCookie(url);  
    }
    
    
    /**
     * 清除 WebView 中的 Session Cookie
     */
    public static void clearSessionCookies (Context context){  
        // createInstance has to run before CookieSyncManager.getInstance, which throws if no
        // instance has been created yet.
        CookieSyncManager.createInstance(context);  
        CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();  
        cookieSyncManager.startSync();  
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
    }
    
    /**
     * 清除 WebView 中的 Expired Cookie
     */
    public static void clearExpiredCookies (Context context){  
        CookieSyncManager.createInstance(context);  
        CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();  
        cookieSyncManager.startSync();  
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
    }
    
    
    /**
     * 清除 WebView 中的 Cookie
     */
    public static void clearAllCookies (Context context){  
        CookieSyncManager.createInstance(context);  
        CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();  
        cookieSyncManager.startSync();  
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }
    
    
    /**
     * Creates the shared Toast lazily on the application context. Its default placement is saved
     * only on this first creation, before any caller changes it.
     */
    private static Toast getToast(Context context) {
        if (null == mToast) {
            mToast = new Toast(context.getApplicationContext());
            mDefaultGravity = mToast.getGravity();    //保存原TOAST的位置和偏移量，尽量还原以前的样式
            mDefaultXOffset = mToast.getXOffset();
            mDefaultYOffset = mToast.getYOffset();
        }
        return mToast;
    }

    /**
     * 可控制toast的时长
     *
     * @param context
     * @param rid
     * @param duration
     * @param gravity
     */
    public static void showToast(Context context, int rid, int duration, int gravity) {
        // Resolves the string resource, then shows the text through the String overload.
        String content = context.getString(rid);
        showToast(context, content, duration, gravity);
    }


    /**
     * 可控制toast的时长
     *
     * @param context
     * @param content
     * @param duration
     * @param gravity
     */
    public static void showToast(Context context, String content, int duration, int gravity) {
        // The layout is inflated with a null parent, so its own root becomes the toast view.
        View layout = LayoutInflater.from(context).inflate(R.layout.fxc_kh_common_toast, null);
        TextView toastTextView = (TextView) layout.findViewById(R.id.fxc_kh_toast_tips);

        toastTextView.setText(content);
        Toast toast = getToast(context);
        // Restores the saved default placement, since a previous centred toast may have left the
        // shared instance at Gravity.CENTER.
        toast.setGravity(mDefaultGravity, mDefaultXOffset, mDefaultYOffset);
        toast.setDuration(duration);
        // The whole inflated layout is set as the view, as in showToastInCenter.
        toast.setView(layout);
        toast.show();
    }

    /**
     * 居中，可控制toast的时长
     *
     * @param context
     * @param content  文本
     * @param length
     */
    public static void showToastInCenter(Context context, String content, int length) {
        // Any exception in inflating, finding the text view or showing is caught and printed here;
        // the other showToast overload has no such guard.
        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.fxc_kh_common_toast, null);
            TextView toastTextView = (TextView) layout.findViewById(R.id.fxc_kh_toast_tips);
            toastTextView.setText(content);

            Toast toast = getToast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(length);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
