package com.bradaza.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** What the screens' tests share: apps to share with, the stored images, the chooser's entries. */
class Screens {

	static final String[] SHARE_APPS = { "com.twitter.android", "com.whatsapp", "com.facebook.katana",
			"com.example.mail" };

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static String string(int id) {
		return context().getString(id);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Installs apps that take an image, and catches the two images the next share stores. */
	static ByteArrayOutputStream[] shareApps(Activity activity) {
		for (String app : SHARE_APPS) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = app;
			info.activityInfo.name = app + ".Share";
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = app;
			info.nonLocalizedLabel = app;
			shadowOf(activity.getPackageManager())
					.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
		}
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		resolver.setNextDatabaseIdForInserts(1);
		ByteArrayOutputStream[] images = { new ByteArrayOutputStream(), new ByteArrayOutputStream() };
		for (int i = 0; i < images.length; i++) {
			resolver.registerOutputStream(image(i), images[i]);
		}
		return images;
	}

	static Uri image(int index) {
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(index + 1));
	}

	/** The stored image, checked to show dark text on its light background. */
	static Bitmap stored(ByteArrayOutputStream image) {
		byte[] jpeg = image.toByteArray();
		return showsText(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
	}

	static Bitmap showsText(Bitmap bitmap) {
		int dark = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				int pixel = bitmap.getPixel(x, y);
				if ((pixel & 0xff) < 80 && (pixel >> 8 & 0xff) < 80) {
					dark++;
				}
			}
		}
		assertTrue("text drawn", dark > 100);
		return bitmap;
	}

	/** Menu 8 and action 10 each put the phrase on the clipboard and say so. */
	static void assertCopies(Activity screen, String phrase) {
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		for (int copy : new int[] { 8, 10 }) {
			clipboard.clearPrimaryClip();
			shadowOf(screen).clickMenuItem(copy);
			assertEquals(phrase, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
			assertEquals(string(R.string.msg_toast_copy_toclipboard), toast());
		}
	}

	/**
	 * The chooser has one entry per app, each bound to that app: twitter, its target, gets the
	 * phrase cut after {@code cut} characters and the second image, whatsapp the text alone,
	 * facebook none, any other app the first image.
	 */
	static void assertShareEntries(Intent chooser, String phrase, int cut) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Parcelable[] entries = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals(2, entries.length);
		String url = string(R.string.short_url);
		String twitterText = phrase.length() > cut ? phrase.substring(0, cut) + "... " : phrase;
		Intent twitter = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(SHARE_APPS[0], twitter.getComponent().getPackageName());
		assertEquals(twitterText + url, twitter.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(image(1), twitter.getParcelableExtra(Intent.EXTRA_STREAM));
		Intent whatsapp = (Intent) entries[0];
		assertEquals(SHARE_APPS[1], whatsapp.getComponent().getPackageName());
		assertEquals("text/plain", whatsapp.getType());
		assertEquals(phrase + url, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
		LabeledIntent other = (LabeledIntent) entries[1];
		assertEquals(SHARE_APPS[3] + ".Share", other.getComponent().getClassName());
		assertEquals("image/*", other.getType());
		assertEquals(phrase + url, other.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(image(0), other.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Menu 6, the home arrow and the back button each close the screen. */
	static void assertLeavingCloses(Class<? extends Activity> type) {
		for (int way = 0; way < 3; way++) {
			Activity screen = Robolectric.setupActivity(type);
			if (way == 0) shadowOf(screen).clickMenuItem(6);
			if (way == 1) shadowOf(screen).clickMenuItem(android.R.id.home);
			if (way == 2) screen.findViewById(R.id.back_b).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}
