/*
 * Broadcast receiver that calls its listener's onRefreshWeb when an intent arrives whose action
 * equals StringUtils.BACK_FINISH_REFRESH_H5. The listener can be swapped after construction
 * through setListener.
 */
package cn.com.zalnevex.pay.activity.treasure.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *  receiver all for treasure package
 */
public class TreasureBroadCastUtils extends BroadcastReceiver {

    private IRefreshWebListener listener;
    /**
     * Used as the action when the incoming intent carries none.
     */
    private String action;

    public IRefreshWebListener getListener() {
        return listener;
    }


    public void setListener(IRefreshWebListener listener) {
        this.listener = listener;
    }

    public TreasureBroadCastUtils(Context context, IRefreshWebListener listener ){

        this.listener = listener;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent ends handling without notifying the listener.
        if(context == null || intent == null){
            return;
        }

        String action = intent.getAction();
        if(cn.com.zalnevex.pay.utils.StringUtils.isEmpty(action)){
            action = this.action;
        }

        if(StringUtils.BACK_FINISH_REFRESH_H5.equals(action)){//原生finish告诉H5页面刷新数据

            if(null !=listener){
                listener.onRefreshWeb();
            }


        }

    }

    public interface IRefreshWebListener{

        void onRefreshWeb();//刷新web

    }
}
