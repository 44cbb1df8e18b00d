package com.zalnevex.views.library.view.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <b>Description:</b>  用于元素移动的监听接口
 *
 */
public interface OnItemMovementListener {
    /**
     * will be invalid move direction
     */
    int INVALID = 0;
    /**
     * move direction to top
     */
    int UP      = 1 << 0x00;
    /**
     * move direction to bottom
     */
    int DOWN    = 1 << 0x01;
    /**
     * move direction to left
     */
    int LEFT    = 1 << 0x02;
    /**
     * move direction to right
     */
    int RIGHT   = 1 << 0x03;

    /**
     * get all drag directions
     *
     * @param recyclerView the RecyclerView to which ItemTouchHelper is attached to
     * @param viewHolder   the ViewHolder for which the movement information is necessary
     * @return flags specifying which moves are allowed on this ViewHolder.
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * get all swipe directions
     *
     * @param recyclerView the RecyclerView to which ItemTouchHelper is attached to
     * @param viewHolder   the ViewHolder for which the movement information is necessary
     * @return flags specifying which moves are allowed on this ViewHolder.
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
