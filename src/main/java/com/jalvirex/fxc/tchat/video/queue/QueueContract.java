/*
 * Declares the view and presenter pair for the video witness queue. The presenter exposes
 * connecting to a server, logging in, entering a room, and starting, stopping or cancelling the
 * queue. The view receives each outcome through its callbacks, including the room user once
 * entering succeeds.
 */
package com.jalvirex.fxc.tchat.video.queue;

import com.jalvirex.fxc.tchat.BasePresenter;
import com.jalvirex.fxc.tchat.BaseView;
import com.jalvirex.fxc.tchat.data.UserBean;

import org.json.JSONObject;

/**
 * 视频见证排队
 */
public interface QueueContract {

    interface View extends BaseView<Presenter> {
        void refreshQueueView(JSONObject json);

        void showLogoutDialog();

        void toastErrorMsg(String msg, boolean hasError);

        void loginSuccess();

        void loginFailure();

        void connectSuccess();

        void enterRoomSuccess(UserBean user);

        void onWaitingSeat();

        void onWaitingTimeout();

        void enterRoomFailure();
    }

    interface Presenter extends BasePresenter {
        void startQueue();

        void stopQueue();

        void cancelRequest();

        void connect(String serverAddress, int serverPort);

        void login(String userName, String password);

        void enterRoom(int roomId, String checkCode);
    }
}
