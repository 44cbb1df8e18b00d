/*
 * Sends SMS text either silently through SmsManager or by opening the system messaging screen.
 * autoSendSMSForGetPermission checks SEND_SMS against the current activity; when the permission is
 * missing it reports onNorPermiss and requests it, and it sends only after a grant. autoSendSMS
 * splits the text into parts and registers one receiver for sent results and one for delivery
 * reports. It then sends every part with the same two PendingIntents. systemSendSMSForResult
 * routes through SmsTempActivity so the caller gets an activity result back, while systemSendSMS
 * just starts the messaging screen from the application context.
 */
package com.jalvirex.framework.support.sim;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.SmsManager;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.jalvirex.framework.support.TKFrameworkSupport;
import com.jalvirex.framework.support.grand.IPermissionCallback;
import com.jalvirex.framework.support.grand.TKPermission;

import java.util.List;

public class SendSmsHelper {

    /**
     * Lazy holder: INSTANCE is built when HOLDER is first touched, which happens on the first call
     * here.
     */
    public static SendSmsHelper getInstance() {
        return SendSmsHelper.HOLDER.INSTANCE;
    }

    static class HOLDER {
        static SendSmsHelper INSTANCE = new SendSmsHelper();
    }

    public void autoSendSMSForGetPermission(final String phoneNumber,final String smsMsg,final OnSendStateListener listener) {
        Activity activity= JalvirexInitializer.getInstance().getCurActivity();
        if (TKPermission.isGranted(Manifest.permission.SEND_SMS, activity)) {
            autoSendSMS(phoneNumber,smsMsg,listener);
        }else {
            if (listener!=null){
                // Called before the permission request, so the listener hears about the missing
                // permission even if the user grants it a moment later.
                listener.onNorPermiss();
            }
            // Uses the current activity from JalvirexInitializer both for the permission check and
            // for the request dialog.
            TKPermission.with(activity).permissions(Manifest.permission.SEND_SMS).request(new IPermissionCallback() {
                @Override
                public void onGrant() {
                    autoSendSMS(phoneNumber,smsMsg,listener);
                }

                // Rationale and denial do nothing, so the message is not sent and the listener
                // gets no further callback.
                @Override
                public void needShowRationale(List<String> deniedPermissions) {

                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
            });
        }
    }
    /**
          自动发短信

     直接调用手机sdk的短信方法，使用的是短信body、接收号码
     */
    public void autoSendSMS(String phoneNumber, String smsMsg, final OnSendStateListener listener) {
        //1.得到短信管理器
        SmsManager smsManager = SmsManager.getDefault();
        //2.拆分短信内容（手机短信长度限制）
        List<String> divideContents = smsManager.divideMessage(smsMsg);
        // The intent and request code 0 never change, so every part shares this PendingIntent and
        // fires the same SENT_SMS_ACTION broadcast.
        Intent sendIntent = new Intent("SENT_SMS_ACTION");
        PendingIntent sentIntent = PendingIntent.getBroadcast(JalvirexInitializer.getInstance().getContext(), 0, sendIntent, 0);
        // For example, a text split into 3 parts gives 3; each receiver counts its broadcasts
        // against this to know when to unregister.
        final int partCount = divideContents.size();
        // A new receiver is registered on each call and unregistered once it has seen one sent
        // broadcast per message part.
        JalvirexInitializer.getInstance().getContext().registerReceiver(new BroadcastReceiver() {
            private int received;

            @Override
            public void onReceive(Context context, Intent intent) {
                // With partCount 3, the third broadcast makes received 3 and unregisters the
                // receiver, but the switch still runs for it, so the listener gets one callback
                // per part rather than one per message.
                if (++received >= partCount) {
                    JalvirexInitializer.getInstance().getContext().unregisterReceiver(this);
                }
                // Result codes not listed here, such as RESULT_ERROR_NO_SERVICE, are reported
                // through onFailed.
                switch (getResultCode()) {
                    case Activity.RESULT_OK://发送成功
                        if (listener!=null){
                            listener.onSucceed();
                        }
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF://飞行模式
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE://发送失败
                    default:
                        if (listener!=null){
                            listener.onFailed();
                        }
                        break;
                }
            }
        }, new IntentFilter("SENT_SMS_ACTION"));

        // Delivery reports use their own action and receiver; onComplete fires once per reported
        // part, and the receiver unregisters by the same counting rule.
        Intent it = new Intent("DELIVERED_SMS_ACTION");
        PendingIntent deliverIntent = PendingIntent.getBroadcast(JalvirexInitializer.getInstance().getContext(), 0, it, 0);
        JalvirexInitializer.getInstance().getContext().registerReceiver(new BroadcastReceiver() {
            private int received;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (++received >= partCount) {
                    JalvirexInitializer.getInstance().getContext().unregisterReceiver(this);
                }
                if (listener!=null){
                    listener.onComplete();
                }
            }
        }, new IntentFilter("DELIVERED_SMS_ACTION"));
        // Both receivers are registered before this loop, so a broadcast for an early part cannot
        // arrive before anything is listening.
        for (String text : divideContents) {
            /**
             * 3.发送短信
             * 参数1 ：目标的电话号码
             * 参数2 ：短信中心服务的号码，一般传null，代表移动网络的发送商
             * 参数3 ：短信的内容
             * 参数4 ：PendingIntent 短信发送结果的回执
             * 参数5 ：PendingIntent 短信被接收后的回执
             */
            smsManager.sendTextMessage(phoneNumber, null, text,sentIntent, deliverIntent);//核心代码
        }
    }

    /**
     * 调系统发短信界面发送给，返回值功能
     * @param activity
     * @param telNo
     * @param content
     * @param paramExt
     */
    public void systemSendSMSForResult(Activity activity, String telNo, String content,String paramExt) {
        if (activity!=null)
        {
            Intent intent = new Intent(activity, SmsTempActivity.class);
            intent.putExtra("telNo", telNo);
            intent.putExtra("content", content);
            intent.putExtra("paramExt", paramExt);
            // Request code 199 lets the caller's onActivityResult pick out this reply;
            // SmsTempActivity answers with result code -199 and hands back content and paramExt. A
            // null activity starts nothing.
            activity.startActivityForResult(intent, 199);
        }
    }

    public void systemSendSMS(String phoneNo, String smsBody) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+phoneNo));
        // Required because the screen is started from the Application context, which has no task
        // of its own.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // sms_body pre-fills the message text, while the number travels in the smsto: URI.
        sendIntent.putExtra("sms_body", smsBody);
        TKFrameworkSupport.getInstance().getApplication().startActivity(sendIntent);
    }

}
