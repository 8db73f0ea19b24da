/*
 * Opens the main list and taps each of its three items in turn. For each item it checks that the
 * expected screen starts and that this screen, built from that intent, stays open after setup.
 */
package com.bradaza.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherLeadsToSearchPhraseOfTheDayAndFavourites() throws Exception {
		VpiAbsTestActivity main = (VpiAbsTestActivity) Start.launch();
		ListView list = main.getListView();
		String[] screens = { Busqueda2.class.getName(), Notification.class.getName(), Jokes.class.getName() };
		for (int i = 0; i < screens.length; i++) {
			shadowOf(list).performItemClick(i);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i], next.getComponent().getClassName());
			// Building from the started intent passes on whatever extras the main list put in it.
			Activity screen = Robolectric.buildActivity(Class.forName(screens[i]).asSubclass(Activity.class), next)
					.setup().get();
			assertEquals(false, screen.isFinishing());
		}
	}
}
