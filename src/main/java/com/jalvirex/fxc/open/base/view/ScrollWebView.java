/*
 * WebView that sorts each scroll change into reaching the bottom, resting at the top, or plain
 * scrolling. It reports the result to the single listener set through setMyOnScrollChangeListener.
 * That listener is called unchecked, so it must be set before the view can scroll.
 */
package com.jalvirex.fxc.open.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.jalvirex.fxc.open.base.tools.MyLogger;

public class ScrollWebView extends WebView {

	public OnScrollChangeListener listener;

	public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollWebView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		float webViewContentHeight = getContentHeight() * getScale();// webview内容的高度


		float webViewCurrentHeight = (getHeight() + getScrollY());// 当前webview的高度


		// The scaled height is rounded down, so the bottom is reported once the sum reaches the
		// whole-pixel part of the scaled height.
		if (webViewCurrentHeight >= (float) Math.floor(webViewContentHeight)) {
			// The bottom check runs first, so a page shorter than the view (scrollY 0) reports
			// onPageEnd rather than onPageTop; e.g. content 1000 at scale 2.5 is 2500 px, and an
			// 800 px view scrolled to 1700 reaches it.
			MyLogger.e("webview已经处于底端");
			listener.onPageEnd(l, t, oldl, oldt);
		} else if (getScrollY() == 0) {
			listener.onPageTop(l, t, oldl, oldt);
		} else {
			listener.onScrollChanged(l, t, oldl, oldt);
		}

	}

	public interface OnScrollChangeListener {
		void onPageEnd(int l, int t, int oldl, int oldt);
		void onPageTop(int l, int t, int oldl, int oldt);
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}



	public void setMyOnScrollChangeListener(
			OnScrollChangeListener listener) {
		this.listener = listener;
	}

}
