package cn.com.zalnevex.pay.moudle.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.Main2Activity;
import cn.com.zalnevex.pay.moudle.push.constant.PushConstant;
import cn.com.zalnevex.pay.moudle.push.dao.PushInfoModel;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.jpush.android.api.JPushInterface;

/**
 * Hands JPush's broadcasts to the app. A message (its extras named as PushInfoModel's fields) is stored for
 * the user and shown as a notification; opening it, or a notification JPush showed, hands the "push" bundle
 * to the open main screen (Main2Activity.onNewIntent).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        PushInfoModel pushMsg = GsonUtils.gsonToBean(extras.getString(JPushInterface.EXTRA_EXTRA), PushInfoModel.class);
        if (pushMsg == null) pushMsg = new PushInfoModel(); // sent without extras: its title and text alone
        Bundle push = new Bundle();
        push.putString(PushConstant.TURN_TYPE_TAG, pushMsg.getTURN_TYPE());
        push.putString(PushConstant.LINK_CONTENT_TAG, pushMsg.getLINK_CONTENT());
        push.putString(PushConstant.MESSAGE_TYPE_TAG, pushMsg.getMSG_TYPE());
        Bundle bundle = new Bundle();
        bundle.putBundle("push", push);
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            pushMsg.setMSG_TITLE(extras.getString(JPushInterface.EXTRA_TITLE));
            pushMsg.setMSG_CONTENT(extras.getString(JPushInterface.EXTRA_MESSAGE));
            PushDaoHelper.newInstance(context).insertMsg(pushMsg);
            NotificationUtils.notify(context, (int) System.currentTimeMillis(), true, Main2Activity.class, bundle, false,
                    R.drawable.ic_launcher, pushMsg.getMSG_TITLE(), pushMsg.getMSG_CONTENT());
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent main = new Intent(context, Main2Activity.class);
            main.putExtras(bundle);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(main);
        }
    }
}
