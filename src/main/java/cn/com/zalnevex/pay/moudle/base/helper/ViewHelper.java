/*
 * Wraps findViewById in generic methods whose unchecked cast lets callers assign the result to any
 * View type; a wrong type throws ClassCastException in the caller.
 */
package cn.com.zalnevex.pay.moudle.base.helper;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;

public class ViewHelper {
	public static <E extends View> E findViewById(Activity activity, @IdRes int viewId) {
		return (E) activity.findViewById(viewId);
	}

	public static <E extends View> E findViewById(View container, @IdRes int viewId) {
		return (E) container.findViewById(viewId);
	}
}
