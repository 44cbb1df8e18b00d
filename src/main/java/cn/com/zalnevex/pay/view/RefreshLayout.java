/*
 * Passes both constructors straight to SmartRefreshLayout and adds nothing, so layouts can name
 * this type while all refresh and load-more behaviour comes from the library.
 */
package cn.com.zalnevex.pay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh / load-more container (SmartRefreshLayout).
 */
public class RefreshLayout extends SmartRefreshLayout {
    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
