/*
 * Callback with one method that receives an arbitrary object on dismissal.
 */
package cn.com.zalnevex.pay.utils.wheelviewutil.listener;

public interface OnDismissListener {
    void onDismiss(Object object);
}
