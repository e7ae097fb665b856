/*
 * Schedules a repeating wake-up alarm that starts the Servis service, first firing 60 minutes
 * after any broadcast arrives and then every 30 minutes.
 */
package com.lanrator.earthquake;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

	PendingIntent pintent;
	Intent intent;

	@Override
	public void onReceive(Context context, Intent arg1) {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.MINUTE, 60);
		intent = new Intent(context, Servis.class);
		// Request code 0 and an intent for Servis match the PendingIntent that MainActivity
		// builds, so the alarm set here replaces the one set there.
		pintent = PendingIntent.getService(context, 0, intent, 0);
		// RTC_WAKEUP

		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				30 * 60 * 1000, pintent);

	}

}
