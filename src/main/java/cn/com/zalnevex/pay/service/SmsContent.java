/*
 * Reacts to content-change notifications. On the first one it requests the READ_SMS permission,
 * and once that is granted it reads the newest unread inbox message. If that message came from one
 * of two fixed sender addresses, it removes every non-digit character from the body and writes the
 * result into the supplied EditText. The activity provides the permission and query context, and
 * the Handler passed to the constructor decides which thread onChange runs on.
 */
package cn.com.zalnevex.pay.service;

import android.Manifest;
import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import htjc.pay.base.permission.PermissionUtil;
import htjc.pay.base.permission.callback.PermissionResultCallBack;

import java.util.regex.Pattern;

@Deprecated
public class SmsContent extends ContentObserver {
    private static String TAG = "SmsContent";
    private Activity activity = null;
    public static final String SMS_URI_INBOX = "content://sms/inbox";
    private String smsContent = "";
    private EditText verifyText = null;
    /**
     * Cleared after the first onChange, so each instance requests the permission and reads the
     * inbox at most once; later notifications do nothing.
     */
    private boolean b_first= true ;
    public SmsContent(Activity activity, Handler handler, EditText verifyText) {
        super(handler);
        this.activity = activity;
        this.verifyText = verifyText;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        if(b_first){
            ApplyPermission();
            b_first = false;
        }


    }

    private void ApplyPermission(){
        String[] needed = new String[]{
                Manifest.permission.READ_SMS
        };
        PermissionUtil permissionUtil = PermissionUtil.getInstance();
        // Only the no-argument grant callback reads the inbox. Denial or a rationale prompt leaves
        // the field untouched.
        permissionUtil.request(activity, needed, new PermissionResultCallBack() {
            @Override
            public void onPermissionGranted() {
                readSMS();
            }

            @Override
            public void onPermissionGranted(String... permissions) {

            }

            @Override
            public void onPermissionDenied(String... permissions) {

            }

            @Override
            public void onRationalShow(String... permissions) {

            }
        });
    }
    private void readSMS() {
        // Selects only unread messages, newest first, so the first row is the latest unread
        // message.
        Cursor cursor = activity.managedQuery(Uri.parse(SMS_URI_INBOX),
                new String[] { "_id", "address", "body", "read" }, "read=0",
                null, "date desc");

        if (cursor != null) {

            cursor.moveToFirst();

            if (cursor.moveToFirst()) {
                String address = cursor
                        .getString(cursor.getColumnIndex("address"));

                // Messages from any other sender are ignored and the field keeps its text.
                if("10690533283030".equals(address) || "9559800".equals(address)){
                    String body = cursor.getString(cursor.getColumnIndex("body"));
                    // 只保留短信中的数字作为验证码
                    Pattern p = Pattern.compile("[^0-9]");
                    // Every digit in the body is kept, not just the code. For example, "Code
                    // 123456, valid 5 min" becomes "1234565".
                    smsContent = p.matcher(body.toString())
                            .replaceAll("").trim().toString();
                    verifyText.setText(smsContent);
                }
            }
        }

    }
}
