/*
 * Callback contract for starting a drag of a RecyclerView item, given that item's ViewHolder.
 */
package cn.com.zalnevex.pay.view.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Package Name: cn.com.zalnevex.pay.view.recyclerview<br>
 **/
//自定义个监听器，让Item拖动起来，就调用它实现的方法
public interface OnStartDragListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
