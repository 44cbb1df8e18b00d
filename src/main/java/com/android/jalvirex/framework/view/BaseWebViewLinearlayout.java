/*
 * Detects the soft keyboard showing or hiding by watching this layout's height. onSizeChanged
 * compares the new height with the old one and reports the result to the one listener set through
 * setOnSoftKeyboardListener.
 */
package com.android.jalvirex.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseWebViewLinearlayout extends LinearLayout {

	private OnSoftKeyboardListener onSoftKeyboardListener;

	public BaseWebViewLinearlayout(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	public BaseWebViewLinearlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseWebViewLinearlayout(Context context) {
		super(context);
	}

	/**
	 * 高度变小视为软键盘弹出，变大视为软键盘收起
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// An old height of 0 means the first layout pass, which is not a keyboard change, so no
		// callback fires. Setting a new listener replaces the previous one.
		if (onSoftKeyboardListener != null && oldH != 0) {
			// Only a strict shrink counts as shown. Equal heights, as in a width-only change, fall
			// through to onHidden.
			if (oldH > h) {

				onSoftKeyboardListener.onShown();
			} else {

				onSoftKeyboardListener.onHidden();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void setOnSoftKeyboardListener(final OnSoftKeyboardListener listener) {
		this.onSoftKeyboardListener = listener;
	}

	public interface OnSoftKeyboardListener {

		void onShown();

		void onHidden();
	}
}
