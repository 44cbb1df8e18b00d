/*
 * Callback that receives a tapped item's link string and its position.
 */
package cn.com.zalnevex.pay.fragment.firstpage.adapter;

public interface OnItemClickListener {

    void onItemClick(String schemer, int i);
}
