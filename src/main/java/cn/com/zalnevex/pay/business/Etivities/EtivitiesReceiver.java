/*
 * Posts the model carried by an EtivitiesManager alarm as a notification through
 * NotificationUtils. It uses the model's id, icon, title, text and the PendingIntent that opens
 * the activity.
 */
package cn.com.zalnevex.pay.business.Etivities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import htjc.pay.base.core.utils.NotificationUtils;

/**
 * 活动
 */
public class EtivitiesReceiver extends BroadcastReceiver {

	public static final String ACTION = "cn.com.zalnevex.pay.business.etivities.action";
	public static final int NOTIFYID = 5678;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (ACTION.equals(intent.getAction())) {
			if (intent.hasExtra("parcelable_extra")) {
				// EtivitiesManager wraps the model in a Bundle under the same key.
				Bundle bundle = intent.getBundleExtra("parcelable_extra");
				Parcelable parcelable = bundle == null ? null : bundle.getParcelable("parcelable_extra");
				// Ignores broadcasts whose bundle is absent or holds anything but an
				// EtivitiesModel, so a stray intent with this action posts nothing.
				if (!(parcelable instanceof EtivitiesModel)) {
					return;
				}
				EtivitiesModel etivitiesModel = (EtivitiesModel) parcelable;
				NotificationUtils.notifyWithPendingIntent(context, etivitiesModel.getId(), etivitiesModel.getIconId(),
						etivitiesModel.getTitle(), etivitiesModel.getContent(), etivitiesModel.getPendingIntent());
			}
		}
	}
}
