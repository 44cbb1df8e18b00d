/*
 * Builds a message callback that acts on the ApplyVideoActivity instance. A what of 0 with a flag
 * of "true" sends message 1 to the activity's handler and marks polling as successful. A what of 2
 * shows a retry toast and resets the activity. Other what values, and any other flag, are ignored.
 */
package com.jalvirex.account.support.v3.video.actions;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.CallBack;
import com.jalvirex.account.support.v3.video.activities.ApplyVideoActivity;
import com.jalvirex.account.support.v3.video.constants.ActionConstant;

/**
 * 功能描述：复核申请审核通过处理Action
 */
public class CheckApplyAcceptedAction implements ActionConstant {

    public CallBack.MessageCallBack update() {
        return new CallBack.MessageCallBack() {
            @Override
            public void handler(Context context, int what, Bundle bundle) {
                ApplyVideoActivity applyVideoActivity = ApplyVideoActivity.getInstance();
                if (what == 0) {
                    String flag = bundle.getString("flag");
                    if ("true".equals(flag)) {
                        applyVideoActivity.getmHandler().sendEmptyMessage(1);
                        applyVideoActivity.setPollingSuccess(true);
                    }
                } else if (what == 2) {
                    // ifCheckApplyShow is set true at the end, so repeated what 2 deliveries skip
                    // this reset while it stays true.
                    if (!applyVideoActivity.ifCheckApplyShow) {
                        Toast.makeText(applyVideoActivity, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
                        applyVideoActivity.timerCancel();
                        applyVideoActivity.resetStatus();
                        applyVideoActivity.notifyThread();
                        applyVideoActivity.ifCheckApplyShow = true;
                    }

                }
            }
        };
    }
}
