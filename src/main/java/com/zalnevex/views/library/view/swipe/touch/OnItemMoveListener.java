package com.zalnevex.views.library.view.swipe.touch;

/**
 * <b>Description:</b> 元素被移动或被移除的监听接口
 *
 */
public interface OnItemMoveListener {
    /**
     * was notified when item move
     *
     * @param fromPosition start position
     * @param toPosition   end position
     * @return {@code true} if moved item, {@code false} otherwise
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * was notified when item swiped
     *
     * @param position swiped position
     */
    void onItemDismiss(int position);
}
