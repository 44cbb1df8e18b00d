package com.zalnevex.views.library.view.swipe;

/**
 * An item whose swipe menu is open and can be closed.
 */
public interface Closeable {
    void smoothCloseMenu();
}
