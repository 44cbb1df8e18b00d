package com.zalnevex.views.library.view.swipe;

/**
 * Click on a swipe menu button; direction 1 left menu, -1 right menu.
 */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
