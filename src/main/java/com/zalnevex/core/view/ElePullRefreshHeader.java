/*
 * Subclasses the library's ClassicsHeader without changing its behaviour. Both constructors pass
 * straight to the superclass, so the header can be made in code or from layout XML.
 */
package com.zalnevex.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Pull-to-refresh header of the app's lists.
 */
public class ElePullRefreshHeader extends ClassicsHeader {

    public ElePullRefreshHeader(Context context) {
        super(context);
    }

    public ElePullRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
