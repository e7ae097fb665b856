/*
 * Checks the reminder chain end to end: a boot broadcast must leave an alarm behind, and running
 * Servis with that alarm's own intent must post a notification that opens MainActivity, after
 * which the service stops itself. Both tests call boot(), so the second test starts from the same
 * alarm the first one inspects.
 */
package com.lanrator.earthquake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Idles the main looper after the broadcast so the boot receiver has run before the alarm is
	 * read, then returns the alarm due soonest.
	 */
	private ScheduledAlarm boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
	}

	@Test
	public void bootSetsServisAlarm() {
		ScheduledAlarm alarm = boot();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(30 * 60 * 1000, alarm.getIntervalMs());
		// The alarm must wake the device every 30 minutes, with its first firing about an hour
		// ahead. The one-minute tolerance covers the time between scheduling and this check, so a
		// trigger at now plus 3,600,020 ms passes.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 60 * 60 * 1000) < 60 * 1000);
	}

	@Test
	public void alarmPostsNotificationThatOpensMainActivity() {
		Intent wake = shadowOf(boot().operation).getSavedIntent();
		// Starts Servis with the intent saved in the alarm's PendingIntent, as the alarm itself
		// would.
		ServiceController<Servis> servis = Robolectric.buildService(Servis.class, wake).create().startCommand(0, 1);

		// Id 1 is Servis.NOTIFICATION_ID, and the expected title is the app_name string.
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("Earthquake Detector", shadowOf(notification).getContentTitle());
		assertEquals("Pick satellite to detect earthquakes!", shadowOf(notification).getContentText());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(shadowOf(servis.get()).isStoppedBySelf());
	}

}
