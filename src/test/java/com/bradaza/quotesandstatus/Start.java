/*
 * Launches the app's launcher activity under Robolectric and prints each visible, non-empty text
 * in its views. launch resolves the package's launch intent to an Activity class and runs its
 * setup lifecycle; start then idles the main looper before print walks the view tree depth-first,
 * parents before children.
 */
package com.bradaza.quotesandstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a launcher does, from the manifest's MAIN/LAUNCHER intent, and prints what
 * its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		// Runs work posted to the main thread during setup, so the printed text includes its
		// results.
		ShadowLooper.idleMainLooper();
		print(screen.getWindow().getDecorView());
	}

	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
	}

	static void print(View view) {
		// isShown also requires every ancestor to be visible, so text under a hidden parent is
		// skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
