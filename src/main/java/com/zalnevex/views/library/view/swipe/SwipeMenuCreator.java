package com.zalnevex.views.library.view.swipe;

/**
 * Fills the left and right swipe menus of the item at a position.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position);
}
