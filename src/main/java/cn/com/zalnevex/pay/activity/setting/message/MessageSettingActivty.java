/*
 * Shows whether this app's notifications are enabled, and sends the user to the system's
 * notification page for the app to change that. onResume reloads the switch from
 * NotificationManagerCompat every time the page comes to the front, so a change made in system
 * settings is shown on return. A click on the switch leaves the displayed state as it was and only
 * opens the settings page.
 */
package cn.com.zalnevex.pay.activity.setting.message;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.entity.ActivityList;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 消息设置：显示本应用的通知是否开启，点击开关进入系统的应用通知设置
 */
public class MessageSettingActivty extends BaseActivity implements View.OnClickListener {
    private Switch sh_notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_message);
        ActivityList.activityList.add(this);
        ((TextView) findViewById(R.id.tv_title)).setText("消息设置");
        sh_notification = findViewById(R.id.sh_notification);
        sh_notification.setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, which covers the return from the system settings page opened
        // below.
        sh_notification.setChecked(NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.sh_notification) {
            // The switch only mirrors the system state, which is changed in system settings.
            sh_notification.setChecked(!sh_notification.isChecked());
            // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE opens the notification page
            // of this package; the action is available from API 26.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
