/*
 * Pairs the witness screen with its presenter: the presenter pushes chat text, link losses and
 * transparent messages to the view, whose lifecycle starts and stops it.
 */
package com.jalvirex.fxc.tchat.video.witness;

import com.jalvirex.fxc.tchat.BasePresenter;
import com.jalvirex.fxc.tchat.BaseView;
import com.jalvirex.fxc.tchat.data.ChatBean;

public interface VideoContract {
    interface View extends BaseView<Presenter> {
        void updateTextlist(ChatBean chatBean);
        void linkClose(boolean isLink);
        void receiverTransbuff(String msg);
    }
    interface Presenter extends BasePresenter {

    }
}
