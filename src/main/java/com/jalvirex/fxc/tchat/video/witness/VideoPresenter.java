/*
 * Bridges chat SDK events delivered on EventBus to the witness view. start registers and stop
 * unregisters; between them each handler runs on the main thread and turns an SDK event into at
 * most one view call. Transparent buffers become decoded strings, text events become ChatBeans,
 * and notify events of two kinds become link-loss callbacks.
 */
package com.jalvirex.fxc.tchat.video.witness;

import com.jalvirex.fxc.open.base.IntentTransformer;
import com.jalvirex.fxc.open.base.tools.MyLogger;
import com.jalvirex.fxc.tchat.data.ChatBean;
import com.jalvirex.tchat.event.NotifyEvent;
import com.jalvirex.tchat.event.TextEvent;
import com.jalvirex.tchat.event.TransBufferEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPresenter implements VideoContract.Presenter {
    private VideoContract.View videoView;
    private IntentTransformer transformer;
    public VideoPresenter(VideoContract.View videoView, IntentTransformer transformer) {
        this.videoView = videoView;
        this.transformer = transformer;
        // The view receives this instance through setPresenter as part of construction.
        videoView.setPresenter(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransBufferEvent(TransBufferEvent event){
        MyLogger.e("asos", "onTransBufferEvent " + event.toString());
        // Bytes are read with the platform default charset and then URL-decoded as UTF-8, so
        // "a%3A25" becomes "a:25" and "+" becomes a space; if decoding fails, the undecoded text
        // is passed on.
        String msg = new String(event.getBuf());
        try {
            msg = URLDecoder.decode(msg,"utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        MyLogger.e("asos","msg == "+msg);
        videoView.receiverTransbuff(msg);
    }

    /**
     * Sticky: on registration the last TextEvent posted earlier is delivered as well, so text sent
     * before start still reaches the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTextEvent(TextEvent event) {
        videoView.updateTextlist(new ChatBean(event.getFrom_userid(), event.getTo_userid(), event.isSecret(), event.getMessage()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        MyLogger.e("Video " +event.toString());
        switch (event.getNotifyMsg()){
            case 1231: // 连接断开
                // wparam 106 is only logged; any other value on this notice opens the exit dialog
                // with isLink false.
                if(event.getWparam()==106){
                    MyLogger.e("网络切换");
                }else {
                    MyLogger.e("BASE_LINKCLOSE");
                    videoView.linkClose(false);
                }
                break;
            case 1229: // 用户进出房间
                // Only lparam 0 opens the exit dialog, with isLink true; other values on this
                // notice are ignored.
                if(event.getLparam()==0){
                    MyLogger.e("用户id为"+event.getWparam()+" 离开房间");
                    videoView.linkClose(true);
                }
                break;
        }
    }

    @Override
    public void start() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

}
