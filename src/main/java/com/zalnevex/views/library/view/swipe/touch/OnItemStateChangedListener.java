package com.zalnevex.views.library.view.swipe.touch;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <b>Description:</b> 元素被选中或被摆动时所触发的监听接口
 *
 */
public interface OnItemStateChangedListener {
    /**
     * idle state
     */
    int ACTION_STATE_IDLE = 0;
    /**
     *  swiped state
     */
    int ACTION_STATE_SWIPE = 1;
    /**
     * moved state
     */
    int ACTION_STATE_DRAG = 2;

    /**
     * was notified whe state changed
     *
     * @param viewHolder the ViewHolder, may be null if state is {@link #ACTION_STATE_IDLE}
     * @param actionState state code
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, @ActionStateMode int actionState);

    /**
     * Restricts actionState to the three ACTION_STATE values; with SOURCE retention the check
     * exists only at compile time and nothing is kept for runtime.
     */
    @IntDef({ACTION_STATE_IDLE, ACTION_STATE_DRAG, ACTION_STATE_SWIPE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionStateMode {

    }
}
