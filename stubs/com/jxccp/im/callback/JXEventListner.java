// Stand-in for the jxccp IM SDK's event listener (com.jxccp.im.callback.JXEventListner, sic).
package com.jxccp.im.callback;

import com.jxccp.im.chat.manager.JXEventNotifier;

public interface JXEventListner {
    void onEvent(JXEventNotifier notifier);
}
