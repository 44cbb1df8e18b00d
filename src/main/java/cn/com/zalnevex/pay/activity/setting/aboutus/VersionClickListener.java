/*
 * Counts taps, keeping the count in the owning AboutUsActivity's totalClick so it lasts across
 * calls. A tap for which isFastDoubleClick(500) reports true resets the count to 0. Otherwise the
 * fifth counted tap turns on logging, starts DisPlayService by explicit class name in the app's
 * own package, and sets the count back to 0.
 */
package cn.com.zalnevex.pay.activity.setting.aboutus;

import android.content.Intent;
import android.view.View;

import cn.com.zalnevex.logger.DisPlayService;
import cn.com.zalnevex.logger.config.Configer;

import com.zalnevex.core.utils.android.OnClickUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

// 连续点击 5 次后打开日志并启动日志显示服务
class VersionClickListener implements View.OnClickListener {

    final AboutUsActivity owner;

    VersionClickListener(AboutUsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if(OnClickUtil.isFastDoubleClick(500)){
            owner.totalClick=0;
        }else {

            owner.totalClick++;
            // Example: four taps not flagged as fast leave totalClick at 4, and the next one makes
            // it 5 and fires; a flagged tap at any point returns it to 0.
            if (owner.totalClick == 5) {

                Configer.setIsOpenLog(true);
                Intent disPlayServiceIntent = new Intent();
                disPlayServiceIntent.setClassName(owner.context.getPackageName(), DisPlayService.class.getName());
                owner.context.startService(disPlayServiceIntent);
                owner.totalClick = 0;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
