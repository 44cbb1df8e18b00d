/*
 * Shows Android toasts through static calls, most of them built on one application context
 * captured when the class loads. The plain text and resource-id methods check the shared isShow
 * switch before showing anything, while the custom-layout and custom-view methods ignore it.
 * showToast alone uses a caller-supplied context and keeps a handle to its last toast, so a new
 * call replaces the old one.
 */
package cn.com.zalnevex.pay.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zalnevex.pay.base.ElectricPayApplication;

public class MyToast {
	/**
	 * Read once during class initialization; every method except showToast builds its toast on
	 * this context.
	 */
	private static Context AppContext = ElectricPayApplication.getContext();

	/**
	 * Only showToast reads and writes this, so cancelling it never affects toasts shown by the
	 * other methods.
	 */
	private static Toast mToast;
	/**
	 * Public and mutable: false silences the six text and resource-id methods below, but not
	 * showToast or the layout and view variants.
	 */
	public static boolean isShow = true;

	public static void showToast(Context context, String text){
		// Cancel the previous toast first so rapid calls replace each other instead of queueing;
		// on the first call mToast is null and nothing is cancelled.
		if (mToast != null) {
			mToast.cancel();
		}

		mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/** Don't let anyone instantiate this class. */
	private MyToast() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void showShort(CharSequence text) {
		if (isShow)
			Toast.makeText(AppContext, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(int resId) {
		if (isShow)
			Toast.makeText(AppContext, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(CharSequence text) {
		if (isShow)
			Toast.makeText(AppContext, text, Toast.LENGTH_LONG).show();
	}

	public static void showLong(int resId) {
		if (isShow)
			Toast.makeText(AppContext, resId, Toast.LENGTH_LONG).show();
	}

	public static void show(CharSequence text, int duration) {
		if (isShow)
			Toast.makeText(AppContext, text, duration).show();
	}

	public static void show(int resId, int duration) {
		if (isShow)
			Toast.makeText(AppContext, resId, duration).show();
	}

	public static void showShort(CharSequence text, int resViewId, int resTextId) {
		// Inflates the layout without a parent and writes text into the TextView with id
		// resTextId; if that id is absent, findViewById returns null and setText throws.
		View view = View.inflate(AppContext, resViewId, null);
		Toast toast = new Toast(AppContext);
		TextView textView = (TextView) view.findViewById(resTextId);
		textView.setText(text);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showLong(CharSequence text, int resViewId, int resTextId) {
		View view = View.inflate(AppContext, resViewId, null);
		Toast toast = new Toast(AppContext);
		TextView textView = (TextView) view.findViewById(resTextId);
		textView.setText(text);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Here resTextId is the string resource for the text and resTextId2 is the id of the TextView
	 * inside layout resViewId.
	 */
	public static void showShort(int resTextId, int resViewId, int resTextId2) {
		View view = View.inflate(AppContext, resViewId, null);
		Toast toast = new Toast(AppContext);
		TextView textView = (TextView) view.findViewById(resTextId2);
		textView.setText(resTextId);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showLong(int resTextId, int resViewId, int resTextId2) {
		View view = View.inflate(AppContext, resViewId, null);
		Toast toast = new Toast(AppContext);
		TextView textView = (TextView) view.findViewById(resTextId2);
		textView.setText(resTextId);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	public static void showShort(CharSequence text, View view) {
		Toast toast = new Toast(AppContext);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showLong(CharSequence text, View view) {
		Toast toast = new Toast(AppContext);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	public static void showShort(int text, View view) {
		Toast toast = new Toast(AppContext);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showLong(int text, View view) {
		Toast toast = new Toast(AppContext);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
}
