/*
 * Keeps one menu side's buttons in the order they were added.
 */
package com.zalnevex.views.library.view.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one side's swipe menu.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the backing list itself, so changes made through it change this menu.
        return items;
    }
}
