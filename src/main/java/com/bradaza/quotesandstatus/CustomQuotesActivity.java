/*
 * Renders a quote from the launching intent into shareable images and sends them through a system
 * chooser. The font and background spinners, the size seek bar and the bold and italic checkboxes
 * each call onShareClick, which picks a base text size and top padding from the quote's length and
 * draws two bitmaps with drawTextToBitmap. That method hands a mutable copy of a drawable's canvas
 * to CanvasHelper, which lays out the shared off-screen TextView tv at canvas size and stamps its
 * drawing cache. Styling passes through fields that are read at draw time, so they must be set
 * before each draw. The "Next" action stores both bitmaps in MediaStore, opens the chooser and
 * finishes.
 */
package com.bradaza.quotesandstatus;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SherlockActivity supplies getSupportActionBar and the Sherlock Menu, MenuItem and SubMenu types
 * used by the option callbacks below.
 */
public class CustomQuotesActivity extends SherlockActivity {
	/**
	 * Image drawn over intDrawableBackgroundInstagramSize by onShareClick. goShare inserts it into
	 * MediaStore and attaches it for every app that is not matched by package name. It is null
	 * when the last render threw.
	 */
	Bitmap bmp;
	/**
	 * MediaStore URI for bmp, filled in by goShare and attached to the generic share intents.
	 */
	public Uri uri;
	/**
	 * MediaStore URI for bmp_for_twitter_facebook, attached only to intents for twitter or tweet
	 * packages.
	 */
	public Uri uri2;
	/**
	 * Second image, drawn over the facebook backgrounds. It is the one shown in the preview
	 * ImageView.
	 */
	Bitmap bmp_for_twitter_facebook;
	/**
	 * Typeface chosen in the font spinner. Both helper views read it at draw time through
	 * tv.setTypeface(font, checkedStyle()).
	 */
	Typeface font;
	/**
	 * Background fill color. CanvasHelper copies it into its Paint when constructed, so a change
	 * only affects bitmaps drawn after it.
	 */
	int intColorBackground;
	/**
	 * Drawable whose decoded size gives bmp its dimensions. Both onCreate and the background
	 * listener set it to the same resource.
	 */
	int intDrawableBackgroundInstagramSize;
	String text;
	/**
	 * Base text size in sp for the current draw. onShareClick sets it once per length band just
	 * before each drawTextToBitmap call.
	 */
	static int sizeTextShare;

	/**
	 * Off-screen TextView reused for every render and never added to a layout. Its size, padding
	 * and typeface carry over between draws, so each draw sets them again.
	 */
	TextView tv;
	/**
	 * Seek bar multiplier used in CanvasHelper's size formula. It stays 5 until the bar first
	 * moves, and progress 0 makes the drawn text size 0.
	 */
	int sizeTextChanged = 5;
	/**
	 * Top padding for the current band. CanvasHelper applies it before measuring and then replaces
	 * it. CanvasHelper2 divides it by Constants.factor_para_reducir_las_proporciones_en_facebook.
	 */
	public int constant_padding_top_image_shared_instagram;
	public boolean isForTwitter = false;

	/**
	 * Preview that shows bmp_for_twitter_facebook after each render.
	 */
	ImageView imageViewText;

	/**
	 * Only wires up views and sets defaults. No image is drawn here: a Spinner reports its initial
	 * selection once it is laid out, and those listeners call onShareClick.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_quotes);
		
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    getSupportActionBar().setTitle(getResources().getString(R.string.opciones_de_imagen));
	    // Defaults used until the background spinner reports a selection.
	    intDrawableBackgroundInstagramSize = R.drawable.background_joke_size3;
		intColorBackground = Color.YELLOW;
		// Default font until the font spinner's listener replaces it.
		font = Typeface.MONOSPACE;
		// Built from code with no parent, so its size comes only from the explicit measure and
		// layout calls in the helper views.
		tv = new TextView(this);
		// Resets tv to a plain style. Each draw sets the style again from the checkbox states.
		tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
		tv.setGravity(Gravity.CENTER);
		
		imageViewText = (ImageView) findViewById(R.id.imageViewText);
		// The quote is read from the intent, also on recreation, so it stays; with no extras the
		// text is a single space.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			text = " ";
		} else {
			// onShareClick calls text.length(), so a launching intent that has extras must carry a
			// "text" string.
			text = extras.getString("text");
		}

		Spinner SpinnerFonts = (Spinner) findViewById(R.id.spinnerFonts);
		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.fonts_array, android.R.layout.simple_spinner_item);
		// Specify the layout to use when the list of choices appears
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// One row per fonts_array entry, each a map under the keys "Name" and "Icon" that the
		// adapter's from array binds to R.id.name and R.id.icon.
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		for(int i=0;i< getResources().getStringArray(R.array.fonts_array).length;i++){
			map = new HashMap<String, Object>();
			map.put("Name", getResources().getStringArray(R.array.fonts_array)[i]);
			// Every row gets the same icon, so rows differ only by name and typeface.
			map.put("Icon", R.drawable.icon);
			list.add(map);
		}
		// Rows use item_spinner_fonts. The adapter's overrides restyle each name in its own
		// typeface.
		myAdapterFonts adapterFonts = new myAdapterFonts(
				getApplicationContext(), list,
				R.layout.item_spinner_fonts, new String[] { "Name",
						"Icon" }, new int[] { R.id.name, R.id.icon });
		
		SpinnerFonts.setAdapter(adapterFonts);
		SpinnerFonts.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is an index into fonts_array. A position with no case keeps the
				// previous font but still triggers a redraw.
				switch (position) {
				case 0:
					font = Typeface.SANS_SERIF;
					break;
				case 1:
					font = Typeface.MONOSPACE;
					break;
				case 2:
					// createFromAsset reloads the font file from assets on every selection;
					// nothing is cached.
					font = Typeface.createFromAsset(getAssets(),
							"fonts/Candara.ttf");
					break;
				case 3:
					font = Typeface.createFromAsset(getAssets(), "fonts/plok.ttf");
					break;
				case 4:
					font = Typeface.DEFAULT;
					break;
				case 5:
					font = Typeface.createFromAsset(getAssets(),
							"fonts/Anton.ttf");
					break;
				case 6:
					font = Typeface.createFromAsset(getAssets(),
							"fonts/BRLNSR.ttf");
					break;
				case 7:
					font = Typeface.createFromAsset(getAssets(),
							"fonts/Montserrat-Regular.ttf");
					break;
				case 8:
					font = Typeface.createFromAsset(getAssets(),
							"fonts/Parisienne-Regular.ttf");
					break;
				case 9:
					font = Typeface.createFromAsset(getAssets(),
							"fonts/Qwigley-Regular.ttf");
					break;
				case 10:
					font = Typeface.createFromAsset(getAssets(),
							"fonts/Sail-Regular.ttf");
					break;
				case 11:
					font = Typeface.createFromAsset(getAssets(),
							"fonts/SF_Cartoonist_Hand.ttf");
					break;
				case 12:
					font = Typeface.createFromAsset(getAssets(),
							"fonts/Shark_Random_Funnyness.ttf");
					break;
				case 13:
					font = Typeface.createFromAsset(getAssets(),
							"fonts/Trocchi-Regular.ttf");
					break;
				}
				// Redraws both images with the new font.
				onShareClick();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Spinner SpinnerBackgrounds = (Spinner) findViewById(R.id.spinnerBackgrounds);
		// Same row-map scheme as the font list, built from background_array. Its adapter replaces
		// the names with color swatches.
		ArrayList<HashMap<String, Object>> list2 = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		for(int i=0;i< getResources().getStringArray(R.array.background_array).length;i++){
			map2 = new HashMap<String, Object>();
			map2.put("Name", getResources().getStringArray(R.array.background_array)[i]);
			map2.put("Icon", R.drawable.icon);
			list2.add(map2);
		}
		myAdapterBackgrounds adapter_backgrounds = new myAdapterBackgrounds(
				getApplicationContext(), list2,
				R.layout.item_spinner_fonts, new String[] { "Name",
						"Icon" }, new int[] { R.id.name, R.id.icon });
		SpinnerBackgrounds.setAdapter(adapter_backgrounds);

		SpinnerBackgrounds
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Only the fill color varies; the drawable stays the same for every
						// choice.
						intDrawableBackgroundInstagramSize = R.drawable.background_joke_size3;
						// Positions 0 to 13 map to color1 through color14. The swatch adapter also
						// paints positions 14 to 16, but selecting one of those keeps the previous
						// color.
						switch (position) {
						case 0:
							intColorBackground = getResources().getColor(R.color.color1);
							break;
						case 1:
							intColorBackground = getResources().getColor(R.color.color2);
							break;
						case 2:
							intColorBackground = getResources().getColor(R.color.color3);
							break;
						case 3:
							intColorBackground = getResources().getColor(R.color.color4);
							break;
						case 4:
							intColorBackground = getResources().getColor(R.color.color5);
							break;
						case 5:
							intColorBackground = getResources().getColor(R.color.color6);
							break;
						case 6:
							intColorBackground = getResources().getColor(R.color.color7);
							break;
						case 7:
							intColorBackground = getResources().getColor(R.color.color8);
							break;
						case 8:
							intColorBackground = getResources().getColor(R.color.color9);
							break;
						case 9:
							intColorBackground = getResources().getColor(R.color.color10);
							break;
						case 10:
							intColorBackground = getResources().getColor(R.color.color11);
							break;
						case 11:
							intColorBackground = getResources().getColor(R.color.color12);
							break;
						case 12:
							intColorBackground = getResources().getColor(R.color.color13);
							break;
						case 13:
							intColorBackground = getResources().getColor(R.color.color14);
							break;
						}
						onShareClick(); 
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		SeekBar seekBarFontSize = (SeekBar) findViewById(R.id.seekBarFontSize);
		final TextView textViewFontSize = (TextView) findViewById(R.id.textViewFontSize);
		// Label starts from the bar's current progress so it matches before any drag.
		textViewFontSize.setText(getResources().getString(R.string.font_size)
				+ seekBarFontSize.getProgress());

		seekBarFontSize
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					// Last progress reported, used only to build the label text.
					int progressChanged = 0;

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						progressChanged = progress;
						// The same value feeds the drawn size. For example, progress 3 makes the
						// formula's factor sizeTextChanged / 3 equal 1.
						sizeTextChanged = progress;
						textViewFontSize.setText(getResources().getString(
								R.string.font_size)
								+ progressChanged);
						// Redraws on every progress step, including changes not made by the user,
						// since fromUser is not checked.
						onShareClick();
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});
	}

	/** CheckBoxes **/

	public void onCheckboxClicked(View view) {
		// Is the view now checked?
		boolean checked = ((CheckBox) view).isChecked();
		// Check which checkbox was clicked
		switch (view.getId()) {
		// Whatever style is set here, each draw overrides it with tv.setTypeface(font,
		// checkedStyle()). The drawn style therefore depends only on the two checkbox states, and
		// the onShareClick call is what makes a change visible.
		case R.id.checkBoxItalic: {
			if (checked) {
				tv.setTypeface(tv.getTypeface(), Typeface.ITALIC);
				onShareClick();
			} else {
				tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
				onShareClick();
			}
			break;
		}
		// For Bold, the same applies as for Italic: the draw reads both boxes, so unchecking Bold
		// while Italic stays checked still renders italic.
		case R.id.checkBoxBold: {
			if (checked) {
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
				onShareClick();
			} else {
				tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
				onShareClick();
			}
			break;
		}
		}
	}

	/** The style that the bold and italic checkboxes show: none, bold, italic or both. */
	int checkedStyle() {
		// Style flags combine by OR. Bold gives 1, italic gives 2, and both give 1 | 2 = 3, which
		// is Typeface.BOLD_ITALIC.
		return (((CheckBox) findViewById(R.id.checkBoxBold)).isChecked() ? Typeface.BOLD : 0)
				| (((CheckBox) findViewById(R.id.checkBoxItalic)).isChecked() ? Typeface.ITALIC : 0);
	}

	/**
	 * Bitmap being drawn. Each drawTextToBitmap call replaces it, so the field holds only the
	 * latest render, while bmp and bmp_for_twitter_facebook keep their own references.
	 */
	static Bitmap bitmap;

	/**
	 * This class extends the View class to show a simple example of how to work
	 * with Canvas
	 */
	public class CanvasHelper extends View {
		// Store the text to draw
		String mText;
		/**
		 * Fill paint that floods the canvas and is also passed to drawBitmap for the text image.
		 */
		Paint paint = new Paint();
		Context mContext;

		// Constructor to set up initial values
		public CanvasHelper(Context context) {
			super(context);
			// The View exists only so that onDraw can be called on a bitmap canvas. It is never
			// attached, measured or invalidated by the view system.
			mContext = context;
			// Set color for the text background
			paint.setColor(intColorBackground);
			// FILL style so that drawPaint covers the whole canvas with intColorBackground.
			paint.setStyle(Paint.Style.FILL);
		}

		// This method will be called when the View will be drawn
		@Override
		protected void onDraw(Canvas canvas) {

			// Call overriden method
			super.onDraw(canvas);
			// drawTextToBitmap calls this directly, passing the canvas of its mutable bitmap.
			drawTextOnCanvas(canvas, mText);
		}

		/**
		 * Flood with the fill color, measure tv unconstrained to get a natural size, lay it out at
		 * canvas size, scale the text against that ratio, then stamp tv's drawing cache at the
		 * origin.
		 */
		private void drawTextOnCanvas(Canvas canvas, String text) {
			// Wherever the color is opaque, this covers the decoded background drawable
			// completely; the drawable then only supplies the canvas size.
			canvas.drawPaint(paint);
			tv.setTextSize(sizeTextShare);
			tv.setText(mText);

			// The typeface must be set before the unconstrained measure, because glyph widths
			// depend on it.
			tv.setTypeface(font, checkedStyle());
			// With UNSPECIFIED specs the text is laid out without a width limit, so height plus
			// width grows with the quote's length. This measure runs before the setPadding below,
			// so it includes whatever padding the previous render left on tv.
			tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			float constantLenghtTv = tv.getMeasuredHeight() + tv.getMeasuredWidth();
			System.out.println("testing equation3: tv.getHeight()->" + tv.getHeight());
			System.out.println("testing equation3: tv.getWidthS()->" + tv.getMeasuredHeight());
			tv.setPadding(Constants.padding_bottom_image_shared_instagram,
					constant_padding_top_image_shared_instagram,
					Constants.padding_right_image_shared_instagram,
					Constants.padding_bottom_image_shared_instagram);
			tv.setTextColor(Color.BLACK);

			// With the cache enabled, getDrawingCache below returns tv's rendered content as a
			// bitmap.
			tv.setDrawingCacheEnabled(true);
			System.out.println("testing equation3: tv.getHeight()->" + tv.getHeight());
			System.out.println("testing equation3: tv.getWidthS()->" + tv.getWidth());
			// Exact specs make tv exactly canvas width minus 25 by canvas height, leaving a 25 px
			// strip of fill on the right.
			tv.measure(MeasureSpec.makeMeasureSpec(canvas.getWidth() - 25,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					canvas.getHeight(), MeasureSpec.EXACTLY));
			tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
			System.out.println("testing equation3: tv.getHeight()->" + tv.getHeight());
			System.out.println("testing equation3: tv.getWidthS()->" + tv.getWidth());
			/*1. Equation of the size*/
			float constantLenghtCanvas = (canvas.getWidth()-25) + canvas.getHeight();
			float equation = constantLenghtCanvas / constantLenghtTv;
			System.out.println("testing equation3: constantLenghtCanvas->" + constantLenghtCanvas);
			System.out.println("testing equation3: constantLenghtTv->" + constantLenghtTv);
			System.out.println("testing equation3: height->" + tv.getHeight());
			System.out.println("testing equation3: width->" + tv.getWidth());
			System.out.println("testing equation3: equation->" + equation);
			System.out.println("testing equation3: sizeTextChanged->" + sizeTextChanged);
			System.out.println("testing equation3: final->" + (sizeTextShare * equation));
			// A longer quote gives a larger natural tv and so a smaller ratio and smaller text.
			// The seek bar scales the result linearly.
			tv.setTextSize(((sizeTextShare * equation) * sizeTextChanged) / 3);
			tv.setGravity(Gravity.CENTER);

			/*2. Equation of the padding top*/
			int padding_top_equation = (canvas.getHeight() / 2)
					- (tv.getHeight() / 2);
			tv.setPadding(Constants.padding_bottom_image_shared_instagram,
					padding_top_equation, Constants.padding_right_image_shared_instagram,
					Constants.padding_bottom_image_shared_instagram);
			/*3. Draw bitmap at position. 'paint' can be null.*/
			canvas.drawBitmap(tv.getDrawingCache(), 0, 0, paint);
			// Disabling the cache drops this image, so the next render's getDrawingCache builds a
			// new one from tv's new state.
			tv.setDrawingCacheEnabled(false);
		}

		// Update the text string
		public void setText(String text) {
			mText = text;
		}
	}

	/**
	 * Recomputes both images from the current text, font, color, style and slider. The preview is
	 * updated at the end.
	 */
	void onShareClick() {
		int lenght = text.length();
		System.out.println("test lenght: " + lenght);
		// Cleared first so that a render that throws leaves null rather than the previous image.
		bmp = null;
		bmp_for_twitter_facebook = null;
		System.out.println(" size text: " + lenght);
		// The six bands (up to 50, 51 to 100, 101 to 200, 201 to 400, 401 to 549, 550 and up) are
		// disjoint and cover every length, so exactly one draws bmp. Longer text gets a smaller
		// base size and top padding.
		if (lenght <= 50) {
			constant_padding_top_image_shared_instagram = 200;
			sizeTextShare = 28;
			bmp = drawTextToBitmap(CustomQuotesActivity.this,
					intDrawableBackgroundInstagramSize, text);
		}
		if (50 < lenght && lenght <= 100) {
			constant_padding_top_image_shared_instagram = 175;
			sizeTextShare = 28;
			bmp = drawTextToBitmap(CustomQuotesActivity.this,
					intDrawableBackgroundInstagramSize, text);
		}
		if (100 < lenght && lenght <= 200) {
			constant_padding_top_image_shared_instagram = 120;
			sizeTextShare = 22;
			bmp = drawTextToBitmap(CustomQuotesActivity.this,
					intDrawableBackgroundInstagramSize, text);
		}
		if (200 < lenght && lenght <= 400) {
			constant_padding_top_image_shared_instagram = 90;
			sizeTextShare = 17;
			bmp = drawTextToBitmap(CustomQuotesActivity.this,
					intDrawableBackgroundInstagramSize, text);
		}
		if (400 < lenght && lenght < 550) {
			constant_padding_top_image_shared_instagram = 75;
			sizeTextShare = 14;
			bmp = drawTextToBitmap(CustomQuotesActivity.this,
					intDrawableBackgroundInstagramSize, text);
		}
		if (550 <= lenght) {
			constant_padding_top_image_shared_instagram = 45;
			sizeTextShare = 12;
			bmp = drawTextToBitmap(CustomQuotesActivity.this,
					intDrawableBackgroundInstagramSize, text);
		}

		// The second band set uses different limits (60 instead of 50) and sizes. Example: 55
		// characters draws bmp with padding 175 and size 28, but this image over
		// background_text_facebook_small with padding 150. These writes to the shared fields must
		// come after bmp is drawn, because the fields are read during the draw.
		if (lenght <= 60) {
			constant_padding_top_image_shared_instagram = 150;
			sizeTextShare = 28;
			bmp_for_twitter_facebook = drawTextToBitmap(
					CustomQuotesActivity.this,
					R.drawable.background_text_facebook_small, text);
		}
		if (60 < lenght && lenght <= 100) {
			constant_padding_top_image_shared_instagram = 175;
			sizeTextShare = 28;
			bmp_for_twitter_facebook = drawTextToBitmap(
					CustomQuotesActivity.this,
					R.drawable.background_text_facebook, text);
		}
		if (100 < lenght && lenght <= 200) {
			constant_padding_top_image_shared_instagram = 120;
			sizeTextShare = 22;
			bmp_for_twitter_facebook = drawTextToBitmap(
					CustomQuotesActivity.this,
					R.drawable.background_text_facebook, text);
		}
		if (200 < lenght && lenght <= 400) {
			constant_padding_top_image_shared_instagram = 95;
			sizeTextShare = 20;
			bmp_for_twitter_facebook = drawTextToBitmap(
					CustomQuotesActivity.this,
					R.drawable.background_text_facebook, text);
		}
		// 400 < length < 550 and 550 <= length meet without a gap, so length 550 falls only in the
		// last band.
		if (400 < lenght && lenght < 550) {
			constant_padding_top_image_shared_instagram = 75;
			sizeTextShare = 17;
			bmp_for_twitter_facebook = drawTextToBitmap(
					CustomQuotesActivity.this,
					R.drawable.background_text_facebook, text);
		}
		if (550 <= lenght) {
			constant_padding_top_image_shared_instagram = 45;
			sizeTextShare = 14;
			bmp_for_twitter_facebook = drawTextToBitmap(
					CustomQuotesActivity.this,
					R.drawable.background_text_facebook, text);
		}
		// Exceptions from the preview update are swallowed, so a failed render does not stop the
		// listeners.
		try {
			imageViewText.setImageBitmap(bmp_for_twitter_facebook);
		} catch (Exception e) {
		}
	}

	/**
	 * Same steps as drawTextToBitmap, but the paint size is divided by
	 * Constants.factor_para_reducir_las_proporciones_en_facebook and the text is drawn through
	 * CanvasHelper2, which does not fill a background.
	 */
	public Bitmap drawTextToBitmap2(Context mContext, int resourceId,
			String mText) {
		try {
			Resources resources = mContext.getResources();
			float scale = resources.getDisplayMetrics().density;
			// If decoding fails, bitmap is null and getConfig throws. The catch below turns that
			// into a null return.
			bitmap = BitmapFactory.decodeResource(resources, resourceId);

			android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
			// set default bitmap config if none
			if (bitmapConfig == null) {
				bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
			}
			// resource bitmaps are imutable,
			// so we need to convert it to mutable one
			bitmap = bitmap.copy(bitmapConfig, true);

			Canvas canvas = new Canvas(bitmap);
			// new antialised Paint
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// text color - #6E6E6E
			paint.setColor(Color.rgb(110, 110, 110));
			// text size in pixels
			paint.setTextSize((int) (sizeTextShare * scale / Constants.factor_para_reducir_las_proporciones_en_facebook));

			// text shadow
			paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

			// draw text to the Canvas center
			Rect bounds = new Rect();
			paint.getTextBounds(mText, 0, mText.length(), bounds);
			CanvasHelper2 scv = new CustomQuotesActivity.CanvasHelper2(CustomQuotesActivity.this);
			// The helper receives the activity field text. Callers in this class pass that same
			// field as mText.
			scv.setText(text);
			scv.onDraw(canvas);

			return bitmap;

		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * Decodes resourceId, makes a mutable copy, and has a fresh CanvasHelper draw onto it. Any
	 * exception, such as a resource that cannot be decoded, returns null instead of a bitmap.
	 */
	public Bitmap drawTextToBitmap(Context mContext, int resourceId,
			String mText) {
		try {
			Resources resources = mContext.getResources();
			// Density only scales the Paint used for getTextBounds. The drawn text is sized by tv
			// in sp inside CanvasHelper.
			float scale = resources.getDisplayMetrics().density;
			bitmap = BitmapFactory.decodeResource(resources, resourceId);

			// getConfig can be null for some decoded formats, so ARGB_8888 is the fallback for the
			// mutable copy.
			android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
			// set default bitmap config if none
			if (bitmapConfig == null) {
				bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
			}
			// resource bitmaps are imutable,
			// so we need to convert it to mutable one
			bitmap = bitmap.copy(bitmapConfig, true);

			// Drawing on this canvas writes into the mutable copy that is returned.
			Canvas canvas = new Canvas(bitmap);
			// new antialised Paint
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// text color - #6E6E6E
			paint.setColor(Color.rgb(110, 110, 110));
			// text size in pixels
			paint.setTextSize((int) (sizeTextShare * scale));

			// text shadow
			paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

			// draw text to the Canvas center
			Rect bounds = new Rect();
			paint.getTextBounds(mText, 0, mText.length(), bounds);

			// A new helper per render so that its Paint picks up the current intColorBackground.
			CanvasHelper scv = new CustomQuotesActivity.CanvasHelper(CustomQuotesActivity.this);
			scv.setText(text);
			// onDraw is called directly, not through invalidate, so drawing happens synchronously
			// before the bitmap is returned.
			scv.onDraw(canvas);

			return bitmap;

		} catch (Exception e) {
		}
		return null;

	}

/**
 * Variant renderer used by drawTextToBitmap2. It does not fill the canvas, so the decoded drawable
 * stays visible behind tv, and sizes and padding are divided by the factor constant.
 */
public class CanvasHelper2 extends View {
		// Store the text to draw
		String mText;
		/**
		 * Never given a color or style, so it only serves as the paint for drawBitmap at the
		 * default opaque alpha.
		 */
		Paint paint = new Paint();
		Context mContext;

		// Constructor to set up initial values
		public CanvasHelper2(Context context) {
			super(context);
			mContext = context;
		}
		public void setText(String text) {
			mText = text;
		}
		// This method will be called when the View will be drawn
		@Override
		protected void onDraw(Canvas canvas) {
			// Call overriden method
			super.onDraw(canvas);
			drawTextOnCanvas(canvas, mText);
		}
		private void drawTextOnCanvas(Canvas canvas, String text){
			// Gravity is set again here because tv is shared and another path may have changed it.
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(sizeTextShare / Constants.factor_para_reducir_las_proporciones_en_facebook);
			tv.setText(mText);
			tv.setTypeface(font, checkedStyle());
			System.out.println("testing: height->" + tv.getHeight());
			System.out.println("testing: width->" + tv.getWidth());
			// The band's top padding is divided by the factor to match the reduced text size.
			tv.setPadding(
					Constants.padding_bottom_image_shared_instagram,
					constant_padding_top_image_shared_instagram
							/ Constants.factor_para_reducir_las_proporciones_en_facebook,
					Constants.padding_right_image_shared_instagram,
					Constants.padding_bottom_image_shared_instagram);

			tv.setTextColor(Color.BLACK);
			// Create Bitmap

			tv.setDrawingCacheEnabled(true);
			// Read before this render's layout, so these are tv's dimensions from its previous
			// layout, which are 0 on the very first render.
			int constantLenghtTv = tv.getHeight() + tv.getWidth();
			// Same exact layout as CanvasHelper: canvas width minus 25 by canvas height.
			tv.measure(MeasureSpec.makeMeasureSpec(canvas.getWidth() - 25,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					canvas.getHeight(), MeasureSpec.EXACTLY));

			tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
			System.out.println("testing: height->" + tv.getHeight());
			System.out.println("testing: width->" + tv.getWidth());

			/*1. Ecuacion del tamaño*/
			int constantLenghtCanvas = (canvas.getWidth()-25) + canvas.getHeight();
			System.out.println("testing: constantLenghtCanvas->" + constantLenghtCanvas);
			System.out.println("testing: constantLenghtTv->" + constantLenghtTv);
			float equation = constantLenghtCanvas / constantLenghtTv;
			// The text size is set to the same reduced base as above, so the final size does not
			// depend on the canvas.
			tv.setTextSize(sizeTextShare
					/ Constants.factor_para_reducir_las_proporciones_en_facebook);

			/*2. Ecuacion del padding*/
			int padding_top_equation = (canvas.getHeight() / 2)
					- (tv.getHeight() / 2);
			tv.setPadding(Constants.padding_bottom_image_shared_instagram,
					padding_top_equation, Constants.padding_right_image_shared_instagram,
					Constants.padding_bottom_image_shared_instagram);

			// Drawn over the drawable with no background fill, so the drawable stays visible
			// wherever tv's cache is transparent.
			canvas.drawBitmap(tv.getDrawingCache(), 0, 0, paint); // paint can be null
			tv.setDrawingCacheEnabled(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group, item id and order are all 10. Id 10 is the case in onOptionsItemSelected that
		// calls goShare.
		SubMenu subMenu_copy = menu.addSubMenu(10, 10, 10, "Next"); 
		
		MenuItem subMenu1Item_copy = subMenu_copy.getItem();
		subMenu1Item_copy.setIcon(R.drawable.tick);
		// Always shown in the action bar, with its title beside the tick icon.
		subMenu1Item_copy.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only id 10 and the home button act. Every other id, including the empty cases, falls
		// through and the method still returns true, which marks the item as handled.
		switch (item.getItemId()) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			break;
		case 8:
			break;
		case 10:
			goShare();
			break;
		case 11:
			break;
		case android.R.id.home:
			// The up button closes this activity instead of navigating to a parent.
			finish();
			break;
		default:
			System.out.println("test: " + item.getItemId());
			break;
		}
		return true;
	}

	/**
	 * Saves both images into MediaStore, builds one share intent per handling app adapted by
	 * package name, shows them in a chooser and finishes. If saving throws, uri and uri2 keep
	 * their earlier values (null the first time) and the chooser still opens.
	 */
	public void goShare() {
		try {
			// insertImage returns a content URI string that Uri.parse turns into the stream extra.
			// Both images get the title "imagetext".
			String path = MediaStore.Images.Media.insertImage(
					getContentResolver(), bmp, "imagetext", null);
			uri = Uri.parse(path);
			String path2 = MediaStore.Images.Media.insertImage(
					getContentResolver(), bmp_for_twitter_facebook, "imagetext",
					null);
			uri2 = Uri.parse(path2);
		} catch (Exception e) {

		}
	
		Resources styles = getResources();
		final Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.setType("image/*");
		emailIntent.putExtra(Intent.EXTRA_TEXT, text + getResources().getString(R.string.short_url));
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		PackageManager pm = getPackageManager();
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/*");
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text + getResources().getString(R.string.short_url));

		final List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent,
				0);
		final List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			String s = packageName;
			// Twitter and tweet packages receive the second image and shortened text. Whatsapp
			// packages receive text only.
			if (s.contains("tweet") || s.contains("twitter") || s.contains("whatsapp")) {
				Intent intent4 = new Intent();
				intent4.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent4.setAction(Intent.ACTION_SEND);
				if (s.contains("twitter") || s.contains("tweet")) {
					System.out.println(" twitter");
					String text_to_share = text;
					// Example: a 100-character quote becomes its first 75 characters plus "... ",
					// followed by the short URL.
					if (text_to_share.length() > 75) {
						text_to_share = text_to_share.substring(0, 75);
						text_to_share = text_to_share + "... ";
					}
					System.out.println(" split: " + text_to_share);
					intent4.putExtra(Intent.EXTRA_TEXT, text_to_share + getResources().getString(R.string.short_url));
					intent4.setType("image/*");
					intent4.putExtra(Intent.EXTRA_STREAM, uri2);
				}else if(s.contains("whatsapp")){
					System.out.println("whats");
					// Replaced with a fresh text/plain intent that carries the full quote with no
					// stream, so whatsapp gets no image.
					intent4 = new Intent(Intent.ACTION_SEND);
					intent4.setComponent(new ComponentName(packageName, ri.activityInfo.name));
					intent4.setType("text/plain");
					intent4.putExtra(Intent.EXTRA_TEXT, text + getResources().getString(R.string.short_url));
				}
				// The package name is the LabeledIntent's source package, used to load its icon.
				// The resolved label and icon make the entry look like the app's own.
				intentList.add(new LabeledIntent(intent4, packageName, ri.loadLabel(pm), ri.icon));
			}else if (!s.contains("facebook")) {
				intentList.add(new LabeledIntent(new Intent(sendIntent).setComponent(new ComponentName(packageName, ri.activityInfo.name)), packageName, ri.loadLabel(pm), ri.icon));
			}
		}

		// The first entry becomes the chooser's target (sendIntent when there is none), and the
		// array is copied after remove(0), so it no longer holds that entry.
		final Intent openInChooser = Intent.createChooser(intentList.isEmpty() ? sendIntent : intentList.remove(0),
				styles.getString(R.string.compartir_frase_via));
		final LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);
		// The remaining entries appear next to the target in the chooser.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
		// The activity closes right after the chooser is launched, so the images are not kept for
		// a second share.
		finish();		

	}

	/**
	 * Font list rows showing each name in its own typeface. This position-to-font table is kept
	 * separately from the selection switch in onCreate, so changing fonts_array means editing
	 * both.
	 */
	private class myAdapterFonts extends SimpleAdapter {

		public myAdapterFonts(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View view = null;
			final int loc = position;
			// SimpleAdapter binds "Name" and "Icon" here first; only the typeface is changed
			// afterwards.
			view = super.getDropDownView(position, convertView, parent);
		
			TextView imageView = (TextView) view.findViewById(R.id.name);
			Typeface font2 = null;
			switch (loc) {
			case 0:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/SF_Cartoonist_Hand.ttf");
				break;
			case 1:
				font2 = Typeface.MONOSPACE;
				break;
			case 2:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Candara.ttf");
				break;
			case 3:
				font2 = Typeface.createFromAsset(getAssets(), "fonts/plok.ttf");
				break;
			case 4:
				font2 = Typeface.DEFAULT;
				break;
			case 5:
				font2 = Typeface.createFromAsset(getAssets(), "fonts/Anton.ttf");
				break;
			// Position 6 assigns nothing, so font2 stays null for that row.
			case 6:
				break;
			case 7:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Montserrat-Regular.ttf");
				break;
			case 8:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Parisienne-Regular.ttf");
				break;
			case 9:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Qwigley-Regular.ttf");
				break;
			case 10:
				font2 = Typeface
						.createFromAsset(getAssets(), "fonts/Sail-Regular.ttf");
				break;
			case 11:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Trocchi-Regular.ttf");
				break;
			case 12:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Shark_Random_Funnyness.ttf");
				break;
			case 13:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Trocchi-Regular.ttf");
				break;
			// Positions past 13 fall back to the same font as 11 and 13.
			default:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Trocchi-Regular.ttf");
			}
			imageView.setTypeface(font2);
			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflating first means super.getView receives a non-null convertView, which
			// SimpleAdapter reuses. The result is that view and convertView are the same row, and
			// the lookups on both hit the same TextView.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_spinner_fonts, null);
			}
			View view = null;
			final int loc = position;
			view = super.getView(position, convertView, parent);
			TextView tv2 = (TextView) view.findViewById(R.id.name);
			tv2.setTextColor(Color.BLACK);
			// The cast holds because onCreate fills the list only with HashMap rows.
			HashMap<String, Object> data = (HashMap<String, Object>) getItem(position);

			((TextView) convertView.findViewById(R.id.name)).setText((String) data
					.get("Name"));
			((ImageView) convertView.findViewById(R.id.icon))
					.setImageResource(R.drawable.icon);

			// There is no case for position 6 and no default here, so font2 stays null for
			// position 6 and for positions past 13.
			Typeface font2 = null;
			switch (loc) {
			case 0:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/SF_Cartoonist_Hand.ttf");
				break;
			case 1:
				font2 = Typeface.MONOSPACE;
				break;
			case 2:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Candara.ttf");
				break;
			case 3:
				font2 = Typeface.createFromAsset(getAssets(), "fonts/plok.ttf");
				break;
			case 4:
				font2 = Typeface.DEFAULT;
				break;
			case 5:
				font2 = Typeface.createFromAsset(getAssets(), "fonts/Anton.ttf");
				break;
			case 7:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Montserrat-Regular.ttf");
				break;
			case 8:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Parisienne-Regular.ttf");
				break;
			case 9:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Qwigley-Regular.ttf");
				break;
			case 10:
				font2 = Typeface
						.createFromAsset(getAssets(), "fonts/Sail-Regular.ttf");
				break;
			case 11:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Trocchi-Regular.ttf");
				break;
			case 12:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Shark_Random_Funnyness.ttf");
				break;
			case 13:
				font2 = Typeface.createFromAsset(getAssets(),
						"fonts/Trocchi-Regular.ttf");
				break;
			}
			((TextView) convertView.findViewById(R.id.name)).setTypeface(font2);
			// convertView is returned, which is the same object super.getView returned.
			return convertView;
		}

	}

	/**
	 * Background list rows showing a colored swatch instead of a name, indexed like
	 * background_array.
	 */
	private class myAdapterBackgrounds extends SimpleAdapter {

		public myAdapterBackgrounds(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View view = null;
			final int loc = position;
			view = super.getDropDownView(position, convertView, parent);
			
			TextView tv = (TextView) view.findViewById(R.id.name);
			// Nine spaces give the TextView a width to show as a color swatch.
			tv.setText("         ");
			// Positions 0 to 16 map to color1 through color17. Any later position keeps whatever
			// background the recycled view had.
			switch (loc) {
			case 0:
				tv.setBackgroundColor(getResources().getColor(R.color.color1));
				break;
			case 1:
				tv.setBackgroundColor(getResources().getColor(R.color.color2));
				break;
			case 2:
				tv.setBackgroundColor(getResources().getColor(R.color.color3));
				break;
			case 3:
				tv.setBackgroundColor(getResources().getColor(R.color.color4));
				break;
			case 4:
				tv.setBackgroundColor(getResources().getColor(R.color.color5));
				break;
			case 5:
				tv.setBackgroundColor(getResources().getColor(R.color.color6));
				break;
			case 6:
				tv.setBackgroundColor(getResources().getColor(R.color.color7));
				break;
			case 7:
				tv.setBackgroundColor(getResources().getColor(R.color.color8));
				break;
			case 8:
				tv.setBackgroundColor(getResources().getColor(R.color.color9));
				break;
			case 9:
				tv.setBackgroundColor(getResources().getColor(R.color.color10));
				break;
			case 10:
				tv.setBackgroundColor(getResources().getColor(R.color.color11));
				break;
			case 11:
				tv.setBackgroundColor(getResources().getColor(R.color.color12));
				break;
			case 12:
				tv.setBackgroundColor(getResources().getColor(R.color.color13));
				break;
			case 13:
				tv.setBackgroundColor(getResources().getColor(R.color.color14));
				break;
			case 14:
				tv.setBackgroundColor(getResources().getColor(R.color.color15));
				break;
			case 15:
				tv.setBackgroundColor(getResources().getColor(R.color.color16));
				break;
			case 16:
				tv.setBackgroundColor(getResources().getColor(R.color.color17));
				break;
			}
			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// As in the font adapter, inflating first makes super.getView reuse convertView, so
			// view and convertView are the same row.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_spinner_fonts, null);
			}
			View view = null;
			final int loc = position;
			view = super.getView(position, convertView, parent);
			TextView tv2 = (TextView) view.findViewById(R.id.name);
			tv2.setTextColor(Color.BLACK);
			HashMap<String, Object> data = (HashMap<String, Object>) getItem(position);
			
			((TextView) convertView.findViewById(R.id.name)).setText("         ");
			((ImageView) convertView.findViewById(R.id.icon))
					.setImageResource(R.drawable.icon);

			// Swatch colors match the dropdown's table, covering positions 0 to 16.
			switch (loc) {
			case 0:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color1));
				break;
			case 1:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color2));
				break;
			case 2:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color3));
				break;
			case 3:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color4));
				break;
			case 4:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color5));
				break;
			case 5:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color6));
				break;
			case 6:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color7));
				break;
			case 7:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color8));
				break;
			case 8:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color9));
				break;
			case 9:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color10));
				break;
			case 10:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color11));
				break;
			case 11:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color12));
				break;
			case 12:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color13));
				break;
			case 13:
				((TextView) convertView.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color14));
				break;
			// view is the same object as convertView here, so these cases color the same TextView
			// as the earlier ones.
			case 14:
				((TextView) view.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color15));
				break;
			case 15:
				((TextView) view.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color16));
				break;
			case 16:
				((TextView) view.findViewById(R.id.name))
						.setBackgroundColor(getResources()
								.getColor(R.color.color17));
				break;
			}
			return convertView;
		}
	}
}
