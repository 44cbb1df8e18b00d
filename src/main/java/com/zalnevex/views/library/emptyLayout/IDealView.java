/*
 * Defines the calls EmptyLayoutFrame uses to fill any status panel, including panels that ignore
 * some of them.
 */
package com.zalnevex.views.library.emptyLayout;

import android.view.View;

/**
 * 提供页面所需要的接口
 */
interface IDealView {

    void setVisibility(boolean visibility);

    void setTipText(String tipText);

    /**
     * Implementations without a button ignore this call.
     */
    void setClickLister(View.OnClickListener onClickListener);

    void setIconResource(int iconResource);

    void setBtnText(String btnText);

    void setContent(String content);

}
