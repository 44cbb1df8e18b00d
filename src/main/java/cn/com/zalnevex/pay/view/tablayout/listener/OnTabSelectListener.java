/*
 * Two callbacks, each given a tab position: one for select and one for reselect.
 */
package cn.com.zalnevex.pay.view.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
