/*
 * Builds the four fixed notifications that EtivitiesManager schedules as alarms and
 * EtivitiesReceiver later posts. getData makes one PendingIntent that opens ThreeGiftsWebActivity
 * on top of its declared parent stack. That PendingIntent and the notification id
 * EtivitiesReceiver.NOTIFYID are shared by all four models, which differ only in trigger time and
 * text.
 */
package cn.com.zalnevex.pay.business.Etivities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.activity.havethreegifts.ThreeGiftsWebActivity;
import cn.com.zalnevex.pay.utils.PropertiesUtil;

public class EtivitiesDataProvider {
	public static EtivitiesModel[] getData(Context context) {
		EtivitiesModel[] models = new EtivitiesModel[4];
		Intent intent = createIntent(context);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(ThreeGiftsWebActivity.class);
		stackBuilder.addNextIntent(intent);
		// Request code 1 with FLAG_CANCEL_CURRENT cancels any matching PendingIntent left from an
		// earlier call, so each call to getData yields a new one.
		PendingIntent pendingIntent =
				stackBuilder.getPendingIntent(1, PendingIntent.FLAG_CANCEL_CURRENT);

		models[0] = createEtivitiesModel(context, EtivitiesReceiver.NOTIFYID, 1485511200299L,
				"电e宝",
				"除夕接红包游戏将于19:00（21:00、23:00）正式开启，请拿好手机，准备开抢，更多红包等着您，祝您春节愉快，阖家欢乐",
				pendingIntent);
		models[1] = createEtivitiesModel(context, EtivitiesReceiver.NOTIFYID, 1485514200831L,
				"电e宝",
				"除夕接红包游戏将于19:00（21:00、23:00）正式开启，请拿好手机，准备开抢，更多红包等着您，祝您春节愉快，阖家欢乐",
				pendingIntent);
		models[2] = createEtivitiesModel(context, EtivitiesReceiver.NOTIFYID, 1486810800993L,
				"电e宝",
				"正月十五猜灯谜游戏将于20:00（22:00）正式开启，请拿好手机，准备竞猜，更多红包等着您，祝您元宵节愉快，阖家欢乐！",
				pendingIntent);
		models[3] = createEtivitiesModel(context, EtivitiesReceiver.NOTIFYID, 1486813800667L,
				"电e宝",
				"正月十五猜灯谜游戏将于20:00（22:00）正式开启，请拿好手机，准备竞猜，更多红包等着您，祝您元宵节愉快，阖家欢乐！",
				pendingIntent);

		return models;
	}

	private static Intent createIntent(Context context) {

		Intent intent =new Intent();
		// SINGLE_TOP reuses the activity when it is already on top instead of stacking a second
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName(context.getPackageName(), ThreeGiftsWebActivity.class.getName());
		Bundle bundle = new Bundle();
		// The NEW_SPRING_URL config value is read once here, so all four notifications open the
		// same URL.
		bundle.putString("EXTRA_URL", PropertiesUtil.getConfigProperties("NEW_SPRING_URL"));
		intent.putExtras(bundle);


		return intent;
	}

	private static EtivitiesModel createEtivitiesModel(Context context, int id, long timeAtMillion,
	                                                   String title, String content, PendingIntent pendingIntent) {
		EtivitiesModel model = new EtivitiesModel();
		model.setId(id);
		// This URI becomes the alarm intent's data, and Intent.filterEquals compares data. A
		// distinct time per model therefore keeps the alarms set by EtivitiesManager from
		// replacing one another.
		model.setUri(Uri.parse("deb://" + timeAtMillion));
		model.setTitle(title);
		model.setContent(content);
		model.setIconId(R.drawable.ic_launcher);
		model.setTimeAtMillion(timeAtMillion);
		model.setPendingIntent(pendingIntent);
		return model;
	}
}
