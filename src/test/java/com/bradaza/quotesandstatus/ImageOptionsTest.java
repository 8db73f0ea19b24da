/*
 * Drives CustomQuotesActivity, started with one phrase from frases3. It checks that every style
 * control redraws the preview bitmap, and that the next action stores the two share images, opens
 * the share chooser and closes the screen. Graphics run natively, so the pixel checks see real
 * drawing.
 */
package com.bradaza.quotesandstatus;

import static com.bradaza.quotesandstatus.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageOptionsTest {

	String phrase = context().getResources().getStringArray(R.array.frases3)[4];
	ActivityController<CustomQuotesActivity> controller = Robolectric
			.buildActivity(CustomQuotesActivity.class,
					new Intent(context(), CustomQuotesActivity.class).putExtra("text", phrase))
			.setup();
	CustomQuotesActivity screen = controller.get();

	/**
	 * Idling the main looper lets posted redraws finish before the ImageView's bitmap is read.
	 */
	Bitmap preview() {
		shadowOf(Looper.getMainLooper()).idle();
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageViewText)).getDrawable()).getBitmap();
	}

	/**
	 * A redraw must set a new bitmap object rather than change the old one.
	 */
	Bitmap redrawn(Bitmap before) {
		Bitmap after = preview();
		assertNotSame(before, after);
		return after;
	}

	@Test
	public void everyChoiceRedrawsThePreview() {
		Bitmap shown = preview();
		Spinner fonts = (Spinner) screen.findViewById(R.id.spinnerFonts);
		// Index 0 is the font already shown, so only the later indices must change the typeface.
		for (int i = 1; i < fonts.getCount(); i++) {
			Typeface before = screen.font;
			fonts.setSelection(i);
			shown = redrawn(shown);
			assertNotSame(before, screen.font);
		}

		((Spinner) screen.findViewById(R.id.spinnerBackgrounds)).setSelection(4);
		shown = redrawn(shown);
		// After background index 4 is chosen, the corner pixel at (1, 1) must be color5 while the
		// text still shows.
		assertEquals(screen.getResources().getColor(R.color.color5), shown.getPixel(1, 1));
		showsText(shown);

		((SeekBar) screen.findViewById(R.id.seekBarFontSize)).setProgress(8);
		shown = redrawn(shown);
		assertEquals(string(R.string.font_size) + 8, ((TextView) screen.findViewById(R.id.textViewFontSize)).getText());

		fonts.setSelection(2);
		Bitmap plain = redrawn(shown);
		screen.findViewById(R.id.checkBoxBold).performClick();
		Bitmap bold = redrawn(plain);
		assertFalse(bold.sameAs(plain));
		screen.findViewById(R.id.checkBoxItalic).performClick();
		assertFalse(redrawn(bold).sameAs(bold));
		// Clearing both boxes must give back exactly the pixels of the plain preview in font 2.
		screen.findViewById(R.id.checkBoxBold).performClick();
		screen.findViewById(R.id.checkBoxItalic).performClick();
		assertTrue(preview().sameAs(plain));

		// Recreating the activity must still draw the phrase in the preview.
		controller.recreate();
		screen = controller.get();
		showsText(preview());
	}

	@Test
	public void nextStoresBothImagesSharesAndCloses() {
		ByteArrayOutputStream[] images = shareApps(screen);
		shadowOf(screen).clickMenuItem(10);
		stored(images[0]);
		stored(images[1]);
		// On this screen the chooser's twitter text is cut after 75 characters.
		assertShareEntries(next(screen), phrase, 75);
		assertTrue(screen.isFinishing());
	}
}
