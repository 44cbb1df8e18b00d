/*
 * Turns each EtivitiesModel into a one-shot alarm that wakes the device and, at the model's time,
 * broadcasts an explicit intent to EtivitiesReceiver. registerEtivities builds one intent per
 * model, keyed by the model's URI, and registerAlarm reads the model back out of it to get the
 * trigger time.
 */
package cn.com.zalnevex.pay.business.Etivities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import htjc.pay.base.core.utils.LogUtil;

import java.util.Date;

/**
 * 活动管理
 */
public class EtivitiesManager {
	public static void registerEtivities(Context context, EtivitiesModel... etivitiesModels) {

		for (EtivitiesModel etivitiesModel : etivitiesModels) {
			Intent intent = new Intent();
			intent.setAction(EtivitiesReceiver.ACTION);
			intent.setData(etivitiesModel.getUri());
			intent.setClassName(context.getPackageName(),
					EtivitiesReceiver.class.getName());
			// The system reads the alarm's extras to add its own and can't load the model's class,
			// so the model travels inside a Bundle, which the system passes on unread.
			Bundle bundle = new Bundle();
			bundle.putParcelable("parcelable_extra", etivitiesModel);
			intent.putExtra("parcelable_extra", bundle);
			registerAlarm(context, intent);
		}
	}

	private static void registerAlarm(Context context, Intent intent) {
		EtivitiesModel etivitiesModel = null;
		if (intent != null && intent.hasExtra("parcelable_extra")) {
			etivitiesModel = intent.getBundleExtra("parcelable_extra").getParcelable("parcelable_extra");
		}
		// Missing models and times already past are skipped, because an RTC_WAKEUP alarm set in
		// the past would fire at once.
		if (etivitiesModel != null && System.currentTimeMillis() < etivitiesModel.getTimeAtMillion()) {
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			// Request code 0 is shared by all models, so only the intent data tells their
			// PendingIntents apart. FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
			PendingIntent sender =
					PendingIntent.getBroadcast(context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			PendingIntent alertSender =
					PendingIntent.getBroadcast(context, 0, intent,
							PendingIntent.FLAG_NO_CREATE);
			if (alertSender != null) {
				am.cancel(sender);
			}

			LogUtil.d("registerAlarm " + new Date(etivitiesModel.getTimeAtMillion()).toLocaleString());
			am.set(AlarmManager.RTC_WAKEUP,
					etivitiesModel.getTimeAtMillion(),
					sender);
		}
	}
}
