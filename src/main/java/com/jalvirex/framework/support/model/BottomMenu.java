/*
 * Serializable bottom-menu entry that holds only its title, fixed at construction.
 */
package com.jalvirex.framework.support.model;

import java.io.Serializable;

/**
 * 底部菜单项
 */
public class BottomMenu implements Serializable {
    private String title;

    public BottomMenu(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
