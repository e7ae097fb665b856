package com.lanrator.earthquake;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarms of MainActivity and BootReceiver: posts one reminder, whose tap opens
 * MainActivity, then stops itself.
 */
public class Servis extends Service {

	static final int NOTIFICATION_ID = 1;
	static final String CHANNEL_ID = "servis";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		String label = getString(R.string.app_name);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating the channel on every start costs little: Android keeps an existing channel with
		// this id and only updates its name.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				label, NotificationManager.IMPORTANCE_DEFAULT));

		PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(
				this, MainActivity.class), 0);

		// The same id each time, so a repeat replaces the reminder still shown.
		manager.notify(NOTIFICATION_ID, new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.object1).setContentTitle(label)
				.setContentText("Pick satellite to detect earthquakes!")
				.setContentIntent(open).setAutoCancel(true).build());

		// The service has nothing to keep running, and START_NOT_STICKY keeps Android from
		// restarting it after it is killed.
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// No binding: the service is only ever started.
		return null;
	}

}
