/*
 * Contract for turning a requested URL into a WebResourceResponse for a web view.
 */
package com.android.jalvirex.framework.hybrid;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public interface IDispatch {
    public WebResourceResponse dispatchUrl(String url);
}
