package com.jalvirex.fxc.open.base.widget.photoview.log;

/**
 * Log output used by the photo view widgets; LogManager holds the one in use.
 */
public interface Logger {

    int d(String tag, String msg);

    int e(String tag, String msg);
}
