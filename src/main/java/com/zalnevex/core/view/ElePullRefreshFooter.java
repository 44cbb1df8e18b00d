/*
 * Subclasses the library's ClassicsFooter without changing its behaviour. Both constructors pass
 * straight to the superclass, so the footer can be made in code or from layout XML.
 */
package com.zalnevex.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * Load-more footer of the app's lists.
 */
public class ElePullRefreshFooter extends ClassicsFooter {

    public ElePullRefreshFooter(Context context) {
        super(context);
    }

    public ElePullRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
