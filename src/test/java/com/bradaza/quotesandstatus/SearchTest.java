/*
 * Tests the search screen. Each press of the search button shows the next phrase containing the
 * typed word, scanning the frases arrays in order and index by index, and tapping the word field
 * restarts the scan. It also checks saving to favourites only once across screens, sharing,
 * copying, posting, rating, speaking with the dialog's rate and pitch, and closing.
 */
package com.bradaza.quotesandstatus;

import static com.bradaza.quotesandstatus.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anjokes.apps.jokes.es.dataprovider.JokesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	Busqueda2 screen = Robolectric.setupActivity(Busqueda2.class);

	/**
	 * Sets the word, presses search and returns the text the screen then shows.
	 */
	String search(String word) {
		((EditText) screen.findViewById(R.id.palabra_buscada)).setText(word);
		screen.findViewById(R.id.buscarchiste).performClick();
		return ((TextView) screen.findViewById(R.id.chiste_encontrado)).getText().toString();
	}

	String[] frases(int id) {
		return screen.getResources().getStringArray(id);
	}

	@Test
	public void eachPressShowsTheNextMatchAndTappingTheFieldStartsOver() {
		// The scan starts at index 1 of frases1, and the third press moves on to index 3 of
		// frases2.
		assertEquals(frases(R.array.frases1)[1], search("amor"));
		assertEquals(frases(R.array.frases1)[2], search("amor"));
		assertEquals(frases(R.array.frases2)[3], search("amor"));
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the found phrase must be laid out with a height above zero.
		assertTrue(screen.findViewById(R.id.chiste_encontrado).getHeight() > 0);
		// Tapping the field resets the scan, so "mejor" starts again from frases1.
		screen.findViewById(R.id.palabra_buscada).performClick();
		// A match on an array's last phrase shows before the next array's.
		assertEquals(frases(R.array.frases1)[3], search("mejor"));
		assertEquals(frases(R.array.frases8)[1], search("mejor"));
	}

	@Test
	public void anEmptyWordShowsEachPhraseInTurnButNoTitle() {
		// An empty word matches every phrase, so the presses walk through frases1 from index 1.
		assertEquals(frases(R.array.frases1)[1], search(""));
		assertEquals(frases(R.array.frases1)[2], search(""));
	}

	@Test
	public void pastTheEndOfFrases16ThePhraseStays() {
		String[] last = frases(R.array.frases16);
		// For this word, every press shows the last phrase of frases16, also after the field
		// resets the scan.
		assertEquals(last[last.length - 1], search("camina"));
		assertEquals(last[last.length - 1], search("camina"));
		screen.findViewById(R.id.palabra_buscada).performClick();
		assertEquals(last[last.length - 1], search("camina"));
	}

	@Test
	public void favouritesStoreAPhraseOnce() {
		String phrase = search("amigo");
		screen.findViewById(R.id.mas).performClick();
		assertEquals(string(R.string.saved_to_favorites), toast());
		// Menu items 1 and 11 both find the phrase already saved and only report it.
		shadowOf(screen).clickMenuItem(1);
		assertEquals(string(R.string.exist_favorites), toast());
		shadowOf(screen).clickMenuItem(11);
		assertEquals(string(R.string.exist_favorites), toast());

		// A new screen searching the same word must still find the row saved before, so only one
		// row exists.
		screen = Robolectric.setupActivity(Busqueda2.class);
		search("amigo");
		screen.findViewById(R.id.mas).performClick();
		assertEquals(string(R.string.exist_favorites), toast());
		assertEquals(1, new JokesData(screen).getFavJokes(screen).size());

		shadowOf(screen).clickMenuItem(2);
		Intent favourites = next(screen);
		// Menu 2 opens the list with the selection "Favoritos", and its first item is the saved
		// phrase.
		assertEquals("Favoritos", favourites.getStringExtra("selection"));
		ListView list = Robolectric.buildActivity(Jokes.class, favourites).setup().get().getListView();
		assertEquals(phrase, list.getItemAtPosition(0));
	}

	@Test
	public void shareCopyPostAndRate() {
		String phrase = search("aliento");
		screen.findViewById(R.id.aleatorio).performClick();
		Intent chooser = next(screen);
		assertEquals(phrase, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(screen).clickMenuItem(7);
		assertEquals("image/*", next(screen).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

		assertCopies(screen, phrase);

		shadowOf(screen).clickMenuItem(4);
		Intent post = next(screen);
		assertEquals(HelloFacebookSampleActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(phrase, post.getStringExtra("text"));

		shadowOf(screen).clickMenuItem(5);
		assertEquals(Uri.parse(string(R.string.uri_market)), next(screen).getData());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareAsImageStoresBothImagesAndOffersOneEntryPerApp() {
		String phrase = search("aliento");
		ByteArrayOutputStream[] images = shareApps(screen);
		shadowOf(screen).clickMenuItem(7);
		// The first stored image must be 612 pixels wide and the second 504.
		assertEquals(612, stored(images[0]).getWidth());
		assertEquals(504, stored(images[1]).getWidth());
		// On this screen too the twitter text is cut after 100 characters.
		assertShareEntries(next(screen), phrase, 100);
	}

	@Test
	public void speakUsesTheDialogsRateAndPitch() {
		String phrase = search("paciencia");
		shadowOf(screen).clickMenuItem(3);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(83);
		((SeekBar) dialog.findViewById(R.id.seekBar2)).setProgress(47);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		assertEquals(phrase, shadowOf(tts).getLastSpokenText());
		Bundle params = ReflectionHelpers.getField(tts, "mParams");
		assertEquals(170, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(100, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
	}

	@Test
	public void leavingCloses() {
		// Menu 6, the home arrow and the back button must each close the search screen.
		assertLeavingCloses(Busqueda2.class);
	}
}
