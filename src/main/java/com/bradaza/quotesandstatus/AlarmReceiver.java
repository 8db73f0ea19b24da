/*
 * Handles the alarm broadcast. It reads the reminder flag from the "pasoNombreCiudad" preferences
 * and, only when the flag is true, posts a notification that opens the Notification screen when
 * tapped.
 */
package com.bradaza.quotesandstatus;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

/**
 * The daily alarm: while the reminder flag is on, posts a notification that opens the phrase of
 * the day.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing flag reads as false, so nothing is posted until the flag has been saved as
		// true.
		if (!context.getSharedPreferences("pasoNombreCiudad", Context.MODE_PRIVATE)
				.getBoolean(Notification.check_idioma, false)) {
			return;
		}
		PendingIntent open = PendingIntent.getActivity(context, 0,
				new Intent(context, Notification.class), 0);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is always 1, so each post replaces the previous one, and auto-cancel removes it
		// once it is tapped.
		manager.notify(1, new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.FraseDelDia))
				.setContentText(context.getString(R.string.app_name))
				.setContentIntent(open).setAutoCancel(true).getNotification());
	}
}
