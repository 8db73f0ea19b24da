/*
 * Checks the favourites path with Robolectric. Each test starts from three saved phrases, opens
 * the Jokes list through an intent, reads what the ListView shows and follows the intents that
 * screens start. It also checks three things: removing a favourite from the phrase-of-the-day
 * screen or from the search screen closes that screen and reopens the list without the phrase, and
 * posting hands the phrase to the Facebook app.
 */
package com.bradaza.quotesandstatus;

import static com.bradaza.quotesandstatus.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.anjokes.apps.jokes.es.dataprovider.JokesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	JokesData favourites = new JokesData(context());

	{
		// Saved in this order, the phrases get ids 1, 2 and 3, and the removal test relies on
		// those ids.
		favourites.addFavJoke(context(), "Uno");
		favourites.addFavJoke(context(), "Dos");
		favourites.addFavJoke(context(), "Tres");
	}

	Jokes open(Intent intent) {
		return Robolectric.buildActivity(Jokes.class, intent).setup().get();
	}

	/**
	 * Copies every row the ListView shows, in display order.
	 */
	List<String> listed(Intent intent) {
		ListView list = open(intent).getListView();
		String[] shown = new String[list.getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = (String) list.getItemAtPosition(i);
		}
		return Arrays.asList(shown);
	}

	@Test
	public void listsTheFavouritesAndOpensOneInTheImageOptions() {
		// Both selection values must list the same three phrases, and position 1 must pass on
		// "Dos", the second one saved.
		for (String selection : new String[] { "Favoritos", "MyFavorites" }) {
			Intent intent = new Intent(context(), Jokes.class).putExtra("selection", selection);
			assertEquals(Arrays.asList("Uno", "Dos", "Tres"), listed(intent));
			Jokes screen = open(intent);
			shadowOf(screen.getListView()).performItemClick(1);
			Intent chosen = next(screen);
			assertEquals(CustomQuotesActivity.class.getName(), chosen.getComponent().getClassName());
			assertEquals("Dos", chosen.getStringExtra("text"));
		}
	}

	@Test
	public void removingAFavouriteReopensTheListWithoutIt() {
		Notification day = Robolectric.setupActivity(Notification.class);
		// With these saves, position 1 removes "Uno", the row with id 1, as the assertion below
		// shows. The positive button confirms, and idling runs the work it posts.
		day.position = 1;
		day.alertbox();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Dos", "Tres"), reopened(day));

		Busqueda2 search = Robolectric.setupActivity(Busqueda2.class);
		// Argument 3 removes "Tres", the third row saved.
		search.removeFromFavorites(3);
		assertEquals(Arrays.asList("Dos"), reopened(search));
	}

	List<String> reopened(Activity screen) {
		// Removing must finish the screen and start the list again with the selection
		// "MyFavorites".
		assertTrue(screen.isFinishing());
		Intent list = next(screen);
		assertEquals("MyFavorites", list.getStringExtra("selection"));
		return listed(list);
	}

	@Test
	public void postHandsThePhraseToFacebook() {
		HelloFacebookSampleActivity post = Robolectric.buildActivity(HelloFacebookSampleActivity.class,
				new Intent(context(), HelloFacebookSampleActivity.class).putExtra("text", "Uno")).setup().get();
		assertEquals("Uno", ((TextView) post.findViewById(R.id.text)).getText().toString());
		post.findViewById(R.id.post_status_update).performClick();
		Intent facebook = next(post);
		assertEquals(Intent.ACTION_SEND, facebook.getAction());
		assertEquals("text/plain", facebook.getType());
		assertEquals("com.facebook.katana", facebook.getPackage());
		assertEquals("Uno", facebook.getStringExtra(Intent.EXTRA_TEXT));
	}
}
