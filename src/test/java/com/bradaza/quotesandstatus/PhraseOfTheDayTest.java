/*
 * Tests the phrase-of-the-day screen. The screen shows today's Notificaciones entry, toggles a
 * daily reminder kept in preferences and scheduled with AlarmManager, and saves the phrase to
 * favourites only once. It also shares the phrase as text or as an image, copies it, posts it,
 * rates the app, speaks the phrase and closes. Each test gets a freshly set up screen, and today()
 * reads the same array the screen reads, so the assertions hold on any date.
 */
package com.bradaza.quotesandstatus;

import static com.bradaza.quotesandstatus.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.widget.TextView;

import com.anjokes.apps.jokes.es.dataprovider.JokesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PhraseOfTheDayTest {

	Notification screen = Robolectric.setupActivity(Notification.class);

	String today() {
		// DAY_OF_YEAR counts from 1, so on the first of January this reads index 1 and never index
		// 0.
		return screen.getResources().getStringArray(R.array.Notificaciones)[Calendar.getInstance().get(Calendar.DAY_OF_YEAR)];
	}

	SharedPreferences prefs() {
		return screen.getSharedPreferences("pasoNombreCiudad", Context.MODE_PRIVATE);
	}

	/**
	 * A new screen shows the box checked only if the choice was saved to preferences, not just set
	 * on the old view.
	 */
	boolean reminderShown() {
		return ((CheckBox) Robolectric.setupActivity(Notification.class).findViewById(R.id.checkBox1)).isChecked();
	}

	@Test
	public void showsTodaysPhrase() {
		assertEquals(string(R.string.FraseDelDia), ((TextView) screen.findViewById(R.id.TextViewName)).getText());
		assertEquals(today(), ((TextView) screen.findViewById(R.id.TextViewJoke)).getText());
		shadowOf(Looper.getMainLooper()).idle();
		// Idling runs layout, so a height above zero means the phrase was laid out.
		assertTrue(screen.findViewById(R.id.TextViewJoke).getHeight() > 0);
	}

	@Test
	public void theReminderSetsADailyAlarmThatPostsANotificationWhileOn() {
		CheckBox reminder = (CheckBox) screen.findViewById(R.id.checkBox1);
		reminder.performClick();
		assertTrue(prefs().getBoolean(Notification.check_idioma, false));
		Calendar now = Calendar.getInstance();
		// The click also stores today's day of the year under "id444".
		assertEquals(now.get(Calendar.DAY_OF_YEAR), prefs().getInt("id444", 0));

		AlarmManager alarms = screen.getSystemService(AlarmManager.class);
		ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		now.setTimeInMillis(alarm.getTriggerAtMs());
		// The first trigger must fall at 15:15:00 local time and repeat every day.
		assertEquals("15:15:00", String.format("%tT", now));
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Firing sends the broadcast to AlarmReceiver, which posts notification 1 while the flag
		// is on.
		shadowOf(alarms).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = screen.getSystemService(NotificationManager.class);
		Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(Notification.class.getName(), open.getComponent().getClassName());
		notifications.cancelAll();
		// A repeating alarm stays scheduled after it fires, so the next day's firing posts again.
		shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("the next day's alarm posts again", 1, shadowOf(notifications).size());

		assertTrue(reminderShown());
		reminder.performClick();
		assertFalse(prefs().getBoolean(Notification.check_idioma, true));
		assertFalse(reminderShown());

		notifications.cancelAll();
		// With the flag off, the receiver returns early and posts nothing.
		new AlarmReceiver().onReceive(screen, new Intent());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void favouritesStoreTodaysPhraseOnce() {
		screen.findViewById(R.id.mas).performClick();
		assertEquals(string(R.string.saved_to_favorites), toast());
		// Menu items 1 and 11 both try to save again, and both must report that the phrase is
		// already saved.
		for (int menu : new int[] { 1, 11 }) {
			shadowOf(screen).clickMenuItem(menu);
			assertEquals(string(R.string.exist_favorites), toast());
		}
		assertEquals(today(), new JokesData(screen).getFavJokes(screen).get(0));
		shadowOf(screen).clickMenuItem(2);
		Intent favourites = next(screen);
		assertEquals(Jokes.class.getName(), favourites.getComponent().getClassName());
		assertEquals("Favoritos", favourites.getStringExtra("selection"));
	}

	@Test
	public void shareCopyPostAndRate() {
		screen.findViewById(R.id.aleatorio).performClick();
		// The aleatorio button starts a chooser whose wrapped intent carries the phrase and the
		// subject.
		Intent text = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(today(), text.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		assertEquals(string(R.string.chistes_cortos), text.getStringExtra(Intent.EXTRA_SUBJECT));
		shadowOf(screen).clickMenuItem(7);
		assertEquals("image/*", next(screen).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

		assertCopies(screen, today());

		shadowOf(screen).clickMenuItem(4);
		assertEquals(today(), next(screen).getStringExtra("text"));

		Uri market = Uri.parse(string(R.string.uri_market));
		shadowOf(screen).clickMenuItem(5);
		assertEquals(market, next(screen).getData());
		// The image button leads to the same market link as menu 5.
		screen.findViewById(R.id.imageButton3).performClick();
		assertEquals(market, next(screen).getData());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareAsImageStoresBothImagesAndOffersOneEntryPerApp() {
		ByteArrayOutputStream[] images = shareApps(screen);
		shadowOf(screen).clickMenuItem(7);
		stored(images[0]);
		stored(images[1]);
		// Here the twitter text is cut after 100 characters.
		assertShareEntries(next(screen), today(), 100);
	}

	@Test
	public void speakProbesTheLanguagesAndSaysTodaysPhrase() {
		// Only Spanish is made available, so the first language probes as available and the second
		// one gets the unavailable label.
		ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
		screen.onInit(TextToSpeech.SUCCESS);
		boolean[] available = ReflectionHelpers.getField(screen, "idiDisponible");
		assertTrue(available[0]);
		assertFalse(available[1]);
		assertEquals("  Inglés (no disponible)", ((String[]) ReflectionHelpers.getField(screen, "idiomas"))[1]);

		// Menu 3 opens the speak dialog, and its positive button speaks the phrase once the looper
		// idles.
		shadowOf(screen).clickMenuItem(3);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(today(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void leavingCloses() {
		assertLeavingCloses(Notification.class);
	}
}
