/*
 * Callback with one method that receives the integer index of a selected item.
 */
package cn.com.zalnevex.pay.utils.wheelviewutil.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
