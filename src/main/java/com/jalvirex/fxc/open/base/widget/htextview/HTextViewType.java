/*
 * Declares the text view type constants; LINE is the only one.
 */
package com.jalvirex.fxc.open.base.widget.htextview;

public enum HTextViewType {
    LINE
}
