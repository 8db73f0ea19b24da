/*
 * Shows a quote of the day picked by the current day of the year, with actions to share, copy,
 * speak, favorite, rate, and toggle a daily 15:15 alarm. The static tvJoke is the shared hub:
 * favorites, speech, clipboard, share intents and the rendered share images all read its current
 * text. onShareClick sets sizeTextShare and constant_padding_top_image_shared_instagram before
 * each drawTextToBitmap call, because the CanvasHelper classes read those fields while drawing.
 * Speech uses the TextToSpeech built in onCreate; onInit probes five locales and completion events
 * reach the main thread through a Handler.
 */
package com.bradaza.quotesandstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.anjokes.apps.jokes.es.dataprovider.JokesData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements both speech listeners so this one activity gets the engine-ready callback and the
 * end-of-utterance callback from tts.
 */
public class Notification extends SherlockActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	int count = 0;
	/**
	 * Used by alertbox as the favorite record index, reduced modulo jokes.length before deletion.
	 */
	int position = 0;
	/**
	 * Top padding for the text in share images; onShareClick sets it by text length and
	 * CanvasHelper/CanvasHelper2 read it while drawing, so it must be set before each draw.
	 */
	public int constant_padding_top_image_shared_instagram;
	public final static int Menu1 = Menu.FIRST + 1;
	public final static int Menu2 = Menu.FIRST + 2;
	public final static int Menu3 = Menu.FIRST + 3;
	/**
	 * Daily quotes indexed by day of year; filled in LoadData and also used as the modulus in
	 * alertbox.
	 */
	String[] jokes;
	int nivel_velocidad;
	/**
	 * Scratch copy of the favorites list, rebuilt on each addToFavorites call.
	 */
	private String[] jokes2;
	TextView tvName;
	/**
	 * Static, so it holds the view of the most recently created instance; every share, copy, speak
	 * and favorite action reads its text.
	 */
	static TextView tvJoke;
	
	ImageButton btAddToFav;
	Button btMore;

	/**
	 * Keys inside the "pasoNombreCiudad" preferences file: check_idioma holds the daily
	 * notification flag, check_idioma3 the day of year it was enabled, check_idioma88 the purchase
	 * flag.
	 */
	static String check_idioma = "id4";
	private static String check_idioma3 = "id444";
	private static String check_idioma88 = "id44488";

	JokesData dataBase;
	private static final String FACEBOOK_PERMISSION = "publish_stream";
	private final static String TAG = "FacebookSample";
	private final static String MSG = "Message from FacebookSample";
	private static final int ID_ADD = Menu.FIRST;
	private static final int ID_ADD2 = Menu.FIRST + 1;
	private static final int ID_ADD3 = Menu.FIRST + 2;
	private static final int ID_ADD4 = Menu.FIRST + 3;
	private static final int ID_ADD5 = Menu.FIRST + 4;
	private static final int ID_ADD6 = Menu.FIRST + 5;
	/* Datos de la aplicación */
	final String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";

	SeekBar sb, sb2;
	/* Codigo para Tts */
	private ImageButton stop;
	private ImageButton btPlay;
	private ImageButton btParar;
	private EditText texto;
	private TextToSpeech tts;
	/**
	 * Set to 1 by addToFavorites when a duplicate is found; addToFavorites resets it to 0
	 * afterwards so each call starts clear.
	 */
	private int verificador;

	/* Seekbar */
	private SeekBar tono;
	private SeekBar velocidad;
	private Spinner comboIdioma;

	// Guardar rescatar el identificador del bóton share
	public Uri uri, uri2;
	/**
	 * Text size for the share images, set by onShareClick before each draw; drawTextToBitmap
	 * multiplies it by display density for the Paint, and the helpers pass it to
	 * TextView.setTextSize.
	 */
	int sizeTextShare;

	/* Tono */
	static final int MIN_TONO = 0;
	/**
	 * Pitch range 0..2 that setTono maps the 0..MAX_BAR_TONO bar onto through cambioEscala.
	 */
	static final int MAX_TONO = 2;
	static final int MAX_BAR_TONO = 100; // máximo tal como está definido en el

	/* Seekbar android:max */
	/* Velocidad */
	static final int MIN_VELOCIDAD = 0;
	static final int MED_VELOCIDAD = 1;
	/**
	 * idiDisponible and loc match idiomas by index 0..4 (Spanish, English, French, Italian,
	 * German); onInit fills both.
	 */
	private boolean[] idiDisponible = new boolean[5];
	private Locale[] loc = new Locale[5];
	private boolean recepSMS = false;
	private Button btEnviarSMS;
	/**
	 * setVelocidad splits the bar at 50: the lower half is rescaled onto MIN..MED and the upper
	 * half onto MED..MAX.
	 */
	static final int MAX_VELOCIDAD = 3;
	static final int MAX_BAR_VELOCIDAD = 100;
	// Seekbar android:max
	/* Idiomas */
	static final int IDIOMA_POR_DEFECTO = 0;
	private int vIdioma = IDIOMA_POR_DEFECTO;

	/**
	 * vTono, vVelocidad and vIdioma are the values grbPreferencias stores; the two bar values
	 * start at mid-bar 50.
	 */
	private int vTono = 50;
	private int vVelocidad = 50;

	/**
	 * Display labels matched to loc by index; onInit appends "(no disponible)" to the entries the
	 * engine cannot speak.
	 */
	private String[] idiomas = new String[] { "  Español", "  Inglés",
			"  Francés", "  Italiano", "  Alemán" };

	private Button btLimpiar;

	private Button btFin;
	private ImageButton play;
	/* Para persistencia */
	private SharedPreferences prefe = null;
	/**
	 * Editor for "prefSMS", created in onCreate; grbPreferencias needs it non-null, so it may only
	 * run after onCreate.
	 */
	private SharedPreferences.Editor editor = null;

	static final int MIN_BAR = 41;
	private AlertDialog.Builder acercaDe;

	AlarmService as;

	/**
	 * Shared result buffer of drawTextToBitmap and drawTextToBitmap2; each call replaces it, so
	 * callers keep their own reference before the next draw, as onShareClick does with bmp and
	 * bmp_for_twitter_facebook.
	 */
	Bitmap bitmap;

	/* Facebook */
	private final Handler mFacebookHandler = new Handler();

	final Runnable mUpdateFacebookNotification = new Runnable() {
		public void run() {
		}
	};

	private TextView loginStatus;

	/**
	 * Fills the header with the FraseDelDia string and the body with today's quote.
	 * Calendar.DAY_OF_YEAR is 1-based, so 1 February selects jokes[32] and index 0 is never
	 * chosen; the array needs an entry at every index up to 366.
	 */
	protected void LoadData() {
		tvName.setText(getResources().getString(R.string.FraseDelDia));

		// The resource array passes through VpiAbsTestActivity.getChanges before indexing; the
		// result becomes the jokes field that alertbox also reads.
		jokes = VpiAbsTestActivity.getChanges(getResources().getStringArray(
				R.array.Notificaciones));
		Date utilDate = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(utilDate);
		int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		Log.i("Chiste", "Notificacion -->> YEAH day number: " + dayOfYear);
		TextView TextViewJoke = (TextView) findViewById(R.id.TextViewJoke);
		// Looks the view up again by id instead of using tvJoke; both refer to R.id.TextViewJoke
		// after onCreate.
		TextViewJoke.setText(jokes[dayOfYear]);
		Log.i("Chiste", "Notificacion -->> year day: " + dayOfYear);

	}

	/**
	 * Compares the shown text with every stored favorite (compareTo == 0, exact equality) and
	 * stores it only when none matched; the toast tells which case happened. A match does not stop
	 * the loop, it only sets verificador.
	 */
	protected void addToFavorites() {
		ArrayList<String> favorites = dataBase.getFavJokes(this);
		jokes2 = favorites.toArray(new String[favorites.size()]);
		for (int i = 0; i < jokes2.length; i++) {
			if (jokes2[i].compareTo(tvJoke.getText().toString()) == 0)
				verificador = 1;
		}
		if (verificador == 0) {
			dataBase.addFavJoke(this, tvJoke.getText().toString());
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.saved_to_favorites),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.exist_favorites),
					Toast.LENGTH_SHORT).show();
		}
		// Without this reset, one duplicate would block every later save.
		verificador = 0;

	}

	/**
	 * Handles only Menu1 by opening a plain-text share chooser; every path returns false.
	 */
	public boolean applyMenuChoice(MenuItem item) {

		switch (item.getItemId()) {
		case Menu1:
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getText(R.id.triangle));
			// Add data to the intent, the receiving app will decide
			// what to do with it.
			intent.putExtra(Intent.EXTRA_TEXT, getText(R.id.bottom));
			startActivity(Intent.createChooser(intent, "Recomendar a un amigo"));
			break;

		default:
			break;
		}

		return false;

	}

	/**
	 * Concatenates s1 then s2 into a new array, keeping order and duplicates: {"a"} and {"b","c"}
	 * give {"a","b","c"}. A null argument throws on .length; the list is sized up front to the
	 * combined length.
	 */
	String[] con(String[] s1, String[] s2) {

		List<String> result = new ArrayList<String>(s1.length + s2.length);
		Collections.addAll(result, s1);
		Collections.addAll(result, s2);

		return result.toArray(new String[0]);

	}

	/**
	 * Always returns null, as does query below.
	 */
	public String keywords() {
		return null;

	}

	public String query() {
		return null;

	}

	/**
	 * Reloads today's quote rather than deleting; the deleting overload is the one taking a
	 * position.
	 */
	protected void removeFromFavorites() {
		LoadData();
	}

	/**
	 * Rescales Ni from the range mI..mF to nI..nF by the formula below, in three steps: ratio of
	 * the range widths, taken as a float so that 2 / 100 is not 0, times the offset of Ni from mI,
	 * plus nI. mF must differ from mI.
	 */
	private float cambioEscala(int mI, int mF, int nI, int nF, int Ni) {
		// NUEVO = ((NUI_F - NUI_I) / (Mf - Mi)) * (Ni - Mi) + NUI_I
		float Nf = (float) (nF - nI) / (mF - mI);
		Nf *= (Ni - mI);
		Nf += nI;
		return Nf;
	}

	private void desHabilitarControles() {

	}

	/**
	 * Writes the SMS flag, pitch, rate and language to "prefSMS" in one commit, which blocks until
	 * the write finishes.
	 */
	private void grbPreferencias() {
		// Invoca a un editor
		editor.putBoolean("activarSMS", recepSMS);
		editor.putInt("valTono", vTono);
		editor.putInt("valVelocidad", vVelocidad);
		editor.putInt("valIdioma", vIdioma);
		editor.commit();
	}

	private void habilitarControles() {

	}

	/**
	 * Speaks the current quote, flushing anything already queued. miHas carries the utterance id
	 * "END", which is what lets the engine call onUtteranceCompleted when it finishes, so miHas
	 * must be built first, as onCreate does.
	 */
	private void hablar() {
		if (tts.speak(tvJoke.getText().toString(), TextToSpeech.QUEUE_FLUSH,
				miHas) == TextToSpeech.SUCCESS)
			desHabilitarControles();
	}

	private HashMap<String, String> miHas;

	/**
	 * Maps bar progress 0..MAX_BAR_TONO onto pitch MIN_TONO..MAX_TONO through cambioEscala and
	 * applies it to tts.
	 */
	private void setTono(int progreso) {
		float var = cambioEscala(0, MAX_BAR_TONO, MIN_TONO,
				MAX_TONO, progreso);
		tts.setPitch(var);
	}

	/**
	 * Above 50 the bar is rescaled from 50..100 onto MED..MAX, otherwise from 0..50 onto MIN..MED;
	 * exactly 50 takes the lower branch.
	 */
	private void setVelocidad(int progreso) {
		float var;
		if (progreso > 50) {
			var = cambioEscala(50, MAX_BAR_VELOCIDAD,
					MED_VELOCIDAD, MAX_VELOCIDAD, progreso);
		} else {
			var = cambioEscala(0, 50, MIN_VELOCIDAD,
					MED_VELOCIDAD, progreso);
		}
		tts.setSpeechRate(var);
	}

	/**
	 * Runs once the engine has bound. Registers this activity for completion events, then probes
	 * each locale in idiomas order; isLanguageAvailable returns a negative code such as
	 * LANG_MISSING_DATA or LANG_NOT_SUPPORTED for an unusable language, and those entries get the
	 * suffix instead of an idiDisponible flag.
	 */
	@Override
	public void onInit(int arg0) {
		tts.setOnUtteranceCompletedListener(this);
		// Country and variant are empty, so only the language is probed.
		loc[0] = new Locale("es", "", "");
		loc[1] = new Locale("en", "", "");
		loc[2] = new Locale("fr", "", "");
		loc[3] = new Locale("it", "", "");
		loc[4] = new Locale("de", "", "");

		int r = 0;
		for (int i = 0; i < idiomas.length; i++) {
			if (tts.isLanguageAvailable(loc[i]) < 0) {
				idiomas[i] = idiomas[i] + " " + "(no disponible)";
				r++;
			} else {
				idiDisponible[i] = true;
			}
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there;
	 * onUtteranceCompleted may arrive on an engine thread and posts here instead of touching
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			habilitarControles();
		}
	};

	@Override
	public void onUtteranceCompleted(String uttId) {
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

     
		// The theme must be applied before super.onCreate and setContentView, because views
		// inflate with the theme active at that moment.
		setTheme(SampleList.THEME);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_main)));

		// Requests a banner ad for the AdView in the layout on every creation.
		AdView mAdView = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		getSupportActionBar().setTitle(
				getResources().getString(R.string.FraseDelDia));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		load_purchase_done();
		
	
		
		dataBase = new JokesData(this);
		tvName = (TextView) findViewById(R.id.TextViewName);
		// Assigns the static tvJoke; LoadData and every click handler below read it.
		tvJoke = (TextView) findViewById(R.id.TextViewJoke);

		CheckBox checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		// Restores the checkbox from the stored notification flag so it shows the last
		// NotificationDay choice.
		if (load_idioma() == true) {
			checkBox1.setChecked(true);
		}

		TextView t = (TextView) findViewById(R.id.num_pregunta);
		t.setVisibility(View.INVISIBLE);
		
		
		ImageButton back_b = (ImageButton) findViewById( R.id.back_b );
		back_b.setOnClickListener( new View.OnClickListener() {
	        @Override
			public void onClick(View v) {
	            finish();
	        }
	    } );

		// Utterance id map for hablar; without KEY_PARAM_UTTERANCE_ID the engine reports no
		// completion.
		miHas = new HashMap<String, String>();
		miHas.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "END");

		// Starts binding the engine; onInit arrives asynchronously, so locale probing has not run
		// yet when onCreate returns.
		tts = new TextToSpeech(this, this);

		// Obtener una instancia
		prefe = getSharedPreferences("prefSMS", MODE_PRIVATE);
		// Invoca a un editor
		editor = prefe.edit();

		// send to google play
		ImageButton imageButton33 = (ImageButton) findViewById(R.id.imageButton3);
		// Opens the store page from R.string.uri_market with ACTION_VIEW; menu item 5 does the
		// same.
		imageButton33.setOnClickListener(new View.OnClickListener() {

	           @Override
	           public void onClick(View view) {
	    		   startActivity(new Intent(Intent.ACTION_VIEW, Uri
	   					.parse(getResources().getString(R.string.uri_market))));
	             
	           }
	         });
		
		// compartir en redes sociales
		 ImageButton aleatorio = (ImageButton) findViewById(R.id.aleatorio);
		 // Shares the quote as plain text through a chooser, with R.string.chistes_cortos as
		 // subject.
		 aleatorio.setOnClickListener(new View.OnClickListener() {

	           @Override
	           public void onClick(View view) {
	        	   Intent emailIntent = new Intent( android.content.Intent.ACTION_SEND);

   				emailIntent.setType("text/plain");

   				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources()
   						.getString(R.string.chistes_cortos));
   				// Add data to the intent, the receiving app will decide

   				// what to do with it.
   				emailIntent.putExtra(Intent.EXTRA_TEXT, tvJoke.getText());

   				startActivity(Intent.createChooser(emailIntent, getResources()
   						.getString(R.string.compartir_frase_via)));
	           }
	         });
		 
		// add favorites
		 ImageButton mas = (ImageButton) findViewById(R.id.mas);
		 // Same favorite logic as menu items 1 and 11.
		 mas.setOnClickListener(new View.OnClickListener() {

	           @Override
	           public void onClick(View view) {
	        	   addToFavorites();
	           }
	         });

		// Runs last, after tvName and tvJoke are bound.
		LoadData();
	}

	/**
	 * stop ends any current utterance and shutdown releases the engine binding; the instance
	 * cannot be used after shutdown.
	 */
	@Override
	protected void onDestroy() {
		// Close the Text to Speech Library
		if (tts != null) {

			tts.stop();
			tts.shutdown();
			Log.d(TAG, "TTS Destroyed");
		}

		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Inflates the seekbar layout into a dialog whose positive button speaks the quote. The bars
	 * are found in the inflated layout, so their listeners can be attached after show(); both bars
	 * write their progress to nivel_velocidad.
	 */
	public void alertbox_hablar() {
		// XML Seekbar
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.seekbar,
				(ViewGroup) findViewById(R.id.layout_seekbar));

		AlertDialog.Builder builder = new AlertDialog.Builder(Notification.this)

				.setPositiveButton(R.string.reproducir,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								hablar();
							}

						}).setView(layout);

		

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		sb = (SeekBar) layout.findViewById(R.id.seekBar);
		sb2 = (SeekBar) layout.findViewById(R.id.seekBar2);

		sb2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				nivel_velocidad = progress;

				// Each 5-step band of progress sets a pitch step of 0.1: progress 0 gives 0.1, 47
				// gives 1.0, 99 gives 2.0. The change reaches tts at once, before the play button
				// is pressed.
				if (progress >= 0 && progress < 5)
					tts.setPitch(0.1f);
				if (5 <= progress && progress < 10)
					tts.setPitch(0.2f);
				if (10 <= progress && progress < 15)
					tts.setPitch(0.3f);
				if (15 <= progress && progress < 20)
					tts.setPitch(0.4f);
				if (20 <= progress && progress < 25)
					tts.setPitch(0.5f);
				if (25 <= progress && progress < 30)
					tts.setPitch(0.6f);
				if (30 <= progress && progress < 35)
					tts.setPitch(0.7f);
				if (35 <= progress && progress < 40)
					tts.setPitch(0.8f);
				if (40 <= progress && progress < 45)
					tts.setPitch(0.9f);
				if (45 <= progress && progress < 50)
					tts.setPitch(1.0f);
				if (50 <= progress && progress < 55)
					tts.setPitch(1.1f);
				if (55 <= progress && progress < 60)
					tts.setPitch(1.2f);
				if (60 <= progress && progress < 65)
					tts.setPitch(1.3f);
				if (65 <= progress && progress < 70)
					tts.setPitch(1.4f);
				if (70 <= progress && progress < 75)
					tts.setPitch(1.5f);
				if (75 <= progress && progress < 80)
					tts.setPitch(1.6f);
				if (80 <= progress && progress < 85)
					tts.setPitch(1.7f);
				if (85 <= progress && progress < 90)
					tts.setPitch(1.8f);
				if (90 <= progress && progress < 95)
					tts.setPitch(1.9f);
				if (95 <= progress && progress < 100)
					tts.setPitch(2.0f);

			}
		});

		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				nivel_velocidad = progress;

				// Speech rate follows the same 0.1-per-band scale, e.g. progress 47 gives 1.0 and
				// 83 gives 1.7.
				if (progress > 0 && progress < 5)
					tts.setSpeechRate(0.1f);
				if (5 < progress && progress < 10)
					tts.setSpeechRate(0.2f);
				if (10 < progress && progress < 15)
					tts.setSpeechRate(0.3f);
				if (15 < progress && progress < 20)
					tts.setSpeechRate(0.4f);
				if (20 < progress && progress < 25)
					tts.setSpeechRate(0.5f);
				if (25 < progress && progress < 30)
					tts.setSpeechRate(0.6f);
				if (30 < progress && progress < 35)
					tts.setSpeechRate(0.7f);
				if (35 < progress && progress < 40)
					tts.setSpeechRate(0.8f);
				if (40 < progress && progress < 45)
					tts.setSpeechRate(0.9f);
				if (45 < progress && progress < 50)
					tts.setSpeechRate(1.0f);
				if (50 < progress && progress < 55)
					tts.setSpeechRate(1.1f);
				if (55 < progress && progress < 60)
					tts.setSpeechRate(1.2f);
				if (60 < progress && progress < 65)
					tts.setSpeechRate(1.3f);
				if (65 < progress && progress < 70)
					tts.setSpeechRate(1.4f);
				if (70 < progress && progress < 75)
					tts.setSpeechRate(1.5f);
				if (75 < progress && progress < 80)
					tts.setSpeechRate(1.6f);
				if (80 < progress && progress < 85)
					tts.setSpeechRate(1.7f);
				if (85 < progress && progress < 90)
					tts.setSpeechRate(1.8f);
				if (90 < progress && progress < 95)
					tts.setSpeechRate(1.9f);
				if (95 < progress && progress < 100)
					tts.setSpeechRate(2.0f);
			}
		});

	}

	/**
	 * Deletes the record by id through a fresh JokesData, then closes this screen and opens Jokes
	 * with selection "MyFavorites" so the list is rebuilt. finish() only marks the activity for
	 * closing, so startActivity still runs.
	 */
	protected void removeFromFavorites(int position) {
		JokesData dataBase2 = new JokesData(this);

		dataBase2.delete_byID(position);
		finish();
		Intent intent = new Intent(getBaseContext(), Jokes.class);
		intent.putExtra("selection", "MyFavorites");
		startActivity(intent);
	}

	/**
	 * Confirmation dialog; OK deletes position % jokes.length (position 370 with 366 quotes gives
	 * 4) and shows a toast, Cancel only closes the dialog.
	 */
	public void alertbox() {
		AlertDialog dialog = new AlertDialog.Builder(Notification.this)
				.setMessage("¿Estas seguro de eliminar el chiste?")
				.setTitle("")
				.setCancelable(true)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								removeFromFavorites(position % jokes.length);
								Toast.makeText(getApplicationContext(),
										"Chiste borrado", Toast.LENGTH_SHORT)
										.show();
							}
						})
				.setNeutralButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	private String getFacebookMsg() {
		return (String) tvJoke.getText();
	}

	/**
	 * When the checkbox is checked, stores the flag and today's day of year, then schedules a
	 * repeating RTC alarm to AlarmReceiver every INTERVAL_DAY; RTC does not wake the device, so a
	 * due alarm is delivered at the next wake-up. The unchecked branch only stores false.
	 */
	public void NotificationDay(View v) {

		CheckBox checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		if (checkBox1.isChecked()) {
			save_idioma(true);
			Date utilDate = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(utilDate);
			int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
			save_date(dayOfYear);

			/* Notificar con el boton... */

			// Set the alarm to start at 3:15 PM
			Calendar calendar = Calendar.getInstance();
			// Only hour, minute and second are replaced and the date stays today, so once 15:15
			// has passed the first trigger lies in the past and AlarmManager delivers it straight
			// away.
			calendar.set(Calendar.HOUR_OF_DAY, 15);
			calendar.set(Calendar.MINUTE, 15);
			calendar.set(Calendar.SECOND, 0);

			// Intent to invoke app when clicked
			Intent intent = new Intent(getApplicationContext(),
					AlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getApplicationContext(), 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// Get the AlarmManager service
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.setRepeating(AlarmManager.RTC,
					calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
					pendingIntent);
		}

		else {
			save_idioma(false);
		}

	}

	/**
	 * Commits the notification flag under check_idioma; load_idioma reads it back with default
	 * false.
	 */
	public void save_idioma(Boolean position_joke) {
		SharedPreferences pasoNombreCiudad = getSharedPreferences(
				"pasoNombreCiudad", MODE_PRIVATE);
		SharedPreferences.Editor editor2 = pasoNombreCiudad.edit();
		editor2.putBoolean(check_idioma, position_joke);
		editor2.commit();
	}

	private Boolean load_idioma() {
		SharedPreferences pasoNombreCiudad = getSharedPreferences(
				"pasoNombreCiudad", MODE_PRIVATE);
		return pasoNombreCiudad.getBoolean(check_idioma, false);
	}

	/**
	 * Stores the day of year the notification was enabled; load_date returns 0 when nothing was
	 * saved.
	 */
	public void save_date(int position_joke) {
		SharedPreferences pasoNombreCiudad = getSharedPreferences(
				"pasoNombreCiudad", MODE_PRIVATE);
		SharedPreferences.Editor editor2 = pasoNombreCiudad.edit();
		editor2.putInt(check_idioma3, position_joke);
		editor2.commit();
	}

	private int load_date() {
		SharedPreferences pasoNombreCiudad = getSharedPreferences(
				"pasoNombreCiudad", MODE_PRIVATE);
		return pasoNombreCiudad.getInt(check_idioma3, 0);
	}

	/**
	 * Purchase flag under check_idioma88, default false; save_purchase_done writes the same key.
	 */
	private boolean load_purchase_done() {
		SharedPreferences pasoNombreCiudad = getSharedPreferences(
				"pasoNombreCiudad", MODE_PRIVATE);
		return pasoNombreCiudad.getBoolean(check_idioma88, false);
	}

	public void save_purchase_done(boolean position_joke) {
		SharedPreferences pasoNombreCiudad = getSharedPreferences(
				"pasoNombreCiudad", MODE_PRIVATE);
		SharedPreferences.Editor editor2 = pasoNombreCiudad.edit();
		editor2.putBoolean(check_idioma88, position_joke);
		editor2.commit();
	}

	/**
	 * Adds three icon-only action bar items (ids 7 share, 10 copy, 11 favorite) shown always, then
	 * text items 1 to 6 and 8. Each item uses one number for group, id and order, and
	 * onOptionsItemSelected switches on those ids.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		SubMenu subMenu1 = menu.addSubMenu(7, 7, 7, "");

		MenuItem subMenu1Item = subMenu1.getItem();

		subMenu1Item.setIcon(R.drawable.abs__ic_menu_share_holo_dark);
		subMenu1Item
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		SubMenu subMenu_copy = menu.addSubMenu(10, 10, 10, "");

		MenuItem subMenu1Item_copy = subMenu_copy.getItem();

		subMenu1Item_copy.setIcon(R.drawable.ic_menu_copy_holo_dark);
		subMenu1Item_copy
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		SubMenu subMenu_star = menu.addSubMenu(11, 11, 11, "");

		MenuItem subMenu1Item_star = subMenu_star.getItem();
		subMenu1Item_star.setIcon(R.drawable.rate_star_med_off_holo_dark);
		subMenu1Item_star
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		menu.addSubMenu(1, 1, 1,
				getResources().getString(R.string.save_to_favorites));
		menu.addSubMenu(2, 2, 2,
				getResources().getString(R.string.mis_favoritos));

		menu.addSubMenu(8, 8, 8,
				getResources().getString(R.string.msg_toast_copy_toclipboard));
		menu.addSubMenu(3, 3, 3,
				getResources().getString(R.string.reproducir));
		menu.addSubMenu(4, 4, 4,
				getResources().getString(R.string.post_status_update));
		menu.addSubMenu(5, 5, 5,
				getResources().getString(R.string.Comentar));
		menu.addSubMenu(6, 6, 6,
				getResources().getString(R.string.Salir));

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Dispatches on the ids set in onCreateOptionsMenu, plus android.R.id.home for the up arrow,
	 * which finishes like id 6. Always returns true, so the event is consumed even for unknown
	 * ids.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case 1:
			System.out.println("test 1: " + item.getItemId());
			addToFavorites();
			break;

		case 2:
			System.out.println("test 2: " + item.getItemId());

			Intent intent = new Intent(getBaseContext(), Jokes.class);
			intent.putExtra("selection", "Favoritos");

			startActivity(intent);

			break;

		case 3:
			System.out.println("test 2: " + item.getItemId());

			alertbox_hablar();

			break;

		// Post to my Wall
		case 4:
			// Passes the quote to HelloFacebookSampleActivity in a Bundle under the key "text".
			Intent intent2 = new Intent(getBaseContext(),
					HelloFacebookSampleActivity.class);
			Bundle b = new Bundle();
			b.putString("text", tvJoke.getText().toString());

			intent2.putExtras(b);
			startActivity(intent2);
			break;

		case 5:
			System.out.println("test 2: " + item.getItemId());

			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getResources().getString(R.string.uri_market))));

			break;
		case 6:
			System.out.println("test 2: " + item.getItemId());

			finish();

			break;
			
			
		case 7:
			onShareClick();
			break;

		case android.R.id.home:

			finish();

			break;
		// Copies with ClipData directly; case 10 does the same copy but falls back to the older
		// text clipboard below API 11, where ClipData does not exist.
		case 8:

			// gets a handle to the clipboard service.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// Creates a new text clip to put on the clipboard
			ClipData clip = ClipData.newPlainText("", tvJoke.getText()
					.toString());
			// Set the clipboard's primary clip.
			clipboard.setPrimaryClip(clip);

			Toast.makeText(
					getApplicationContext(),
					getResources().getString(
							R.string.msg_toast_copy_toclipboard),
					Toast.LENGTH_LONG).show();

			break;

		case 10:

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Creates a new text clip to put on the clipboard
				ClipData clip2 = ClipData.newPlainText("label", tvJoke.getText()
						.toString());
				// Set the clipboard's primary clip.
				clipboard2.setPrimaryClip(clip2);
			} else {
				android.text.ClipboardManager clipboard2 = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard2.setText( tvJoke.getText()
						.toString());
			} 
			
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(
							R.string.msg_toast_copy_toclipboard),
					Toast.LENGTH_LONG).show();
			break;

		case 11:
			addToFavorites();
			break;

		default:
			System.out.println("test: " + item.getItemId());
			break;
		}

		return true;

	}

	/* Subir a redes sociales imagen jpg */

	public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText) {

		// Decodes gResId, makes a mutable copy and lets CanvasHelper draw tvJoke's text over it;
		// any exception yields null. The result is also left in the bitmap field.
		try {
			Resources resources = gContext.getResources();
			float scale = resources.getDisplayMetrics().density;
			bitmap = BitmapFactory.decodeResource(resources, gResId);
			android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
			// set default bitmap config if none
			if (bitmapConfig == null) {
				bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
			}
			// decodeResource can return an immutable bitmap and Canvas needs a mutable one, so the
			// copy must come first.
			bitmap = bitmap.copy(bitmapConfig, true);

			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint.setColor(Color.rgb(110, 110, 110));
			// text size in pixels

			paint.setTextSize((int) (sizeTextShare * scale));

			// text shadow
			paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

			Rect bounds = new Rect();
			paint.getTextBounds(gText, 0, gText.length(), bounds);
			int x = (bitmap.getWidth() - bounds.width()) / 6;
			int y = (bitmap.getHeight() + bounds.height()) / 5;

			// CanvasHelper is never attached to a window; onDraw is called directly on this canvas
			// and uses sizeTextShare and constant_padding_top_image_shared_instagram as they stand
			// now.
			CanvasHelper ch = new CanvasHelper(this);
			ch.setText((String) tvJoke.getText());
			ch.onDraw(canvas);

		} catch (Exception e) {
			return null;
		}

		return bitmap;

	}

	/**
	 * Always returns null.
	 */
	public static Integer getOptimalSlotSize(Activity ctxt) {
		return null;
	}

	/**
	 * Detached View used only as a drawing routine that renders mText through a TextView sized to
	 * the canvas.
	 */
	public class CanvasHelper extends View {

		public CanvasHelper(Context context) {
			super(context);
			mContext = context;
		}

		Paint paint = new Paint();
		Context mContext;
		String mText;

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			drawTextOnCanvas(canvas, mText);
		}

		/**
		 * Builds a TextView per draw, measures it at exactly canvas width minus 25 by canvas
		 * height, lays it out at the origin and paints its drawing cache onto the canvas.
		 * setTextSize takes sp, so sizeTextShare 28 renders at 28 scaled pixels.
		 */
		private void drawTextOnCanvas(Canvas canvas, String text) {

			TextView tv = new TextView(mContext);
			tv.setTextSize(sizeTextShare);
			tv.setText(mText);
			tv.setPadding(Constants.padding_bottom_image_shared_instagram, constant_padding_top_image_shared_instagram,
					Constants.padding_right_image_shared_instagram, Constants.padding_bottom_image_shared_instagram);
			tv.setTextColor(Color.BLACK);

			// getDrawingCache builds its bitmap from the laid-out view, so measure and layout must
			// happen between enabling the cache and reading it.
			tv.setDrawingCacheEnabled(true);
			tv.measure(MeasureSpec.makeMeasureSpec(canvas.getWidth() - 25,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					canvas.getHeight(), MeasureSpec.EXACTLY));
			tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
			canvas.drawBitmap(tv.getDrawingCache(), 0, 0, paint);
			tv.setDrawingCacheEnabled(false);
		}

		public void setText(String text) {
			mText = text;
		}
	}

	/**
	 * Same as CanvasHelper, but text size and top padding are divided by
	 * Constants.factor_para_reducir_las_proporciones_en_facebook, for the second share image.
	 */
	public class CanvasHelper2 extends View {

		public CanvasHelper2(Context context) {
			super(context);
			mContext = context;
		}

		Paint paint = new Paint();
		Context mContext;
		String mText;

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			drawTextOnCanvas(canvas, mText);
		}

		private void drawTextOnCanvas(Canvas canvas, String text) {

			TextView tv = new TextView(mContext);
			tv.setTextSize(sizeTextShare / Constants.factor_para_reducir_las_proporciones_en_facebook);
			tv.setText(mText);
			tv.setPadding(Constants.padding_bottom_image_shared_instagram, constant_padding_top_image_shared_instagram
					/ Constants.factor_para_reducir_las_proporciones_en_facebook,
					Constants.padding_right_image_shared_instagram, Constants.padding_bottom_image_shared_instagram);
			tv.setTextColor(Color.BLACK);

			tv.setDrawingCacheEnabled(true);
			tv.measure(MeasureSpec.makeMeasureSpec(canvas.getWidth() - 25,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					canvas.getHeight(), MeasureSpec.EXACTLY));
			tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
			canvas.drawBitmap(tv.getDrawingCache(), 0, 0, paint);
			tv.setDrawingCacheEnabled(false);
		}

		public void setText(String text) {
			mText = text;
		}
	}


	/**
	 * Renders the quote into two images, stores both in MediaStore and opens a chooser with
	 * per-app intents. Each length bucket writes text size and top padding just before its draw
	 * call, because the helpers read those fields during drawing; the second group of buckets
	 * overwrites what the first set.
	 */
	void onShareClick() {


		String st = (String) tvJoke.getText();
		int length = st.length();
	
		System.out.println("test lenght: " + length);
		Bitmap bmp = null;
		Bitmap bmp_for_twitter_facebook = null;
		
		System.out.println(" size text: " + length);
		Resources resources = getResources();

		
		// First image: 150 characters fall in 100..200 and get padding 120 and size 22; 600
		// characters get 45 and 12.
		if (length <= 50) {
			constant_padding_top_image_shared_instagram = 200;
			sizeTextShare = 28;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) tvJoke.getText());
		}

		if (50 < length && length <= 100) {
			constant_padding_top_image_shared_instagram = 175;
			sizeTextShare = 28;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) tvJoke.getText());
		}

		if (100 < length && length <= 200) {
			constant_padding_top_image_shared_instagram = 120;
			sizeTextShare = 22;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) tvJoke.getText());
		}

		if (200 < length && length <= 400) {

			constant_padding_top_image_shared_instagram = 90;
			sizeTextShare = 17;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) tvJoke.getText());

		}

		if (400 < length && length < 550) {
			constant_padding_top_image_shared_instagram = 75;
			sizeTextShare = 14;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) tvJoke.getText());

		}

		if (550 <= length) {
			constant_padding_top_image_shared_instagram = 45;
			sizeTextShare = 12;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) tvJoke.getText());

		}
		
		/* bmp copy for facebook and twitter */
		

		if (length <= 60) {
			// The second image has its own buckets with a first limit of 60: 55 characters use the
			// small background with padding 150, while 61..100 use padding 175 on the regular one.
			constant_padding_top_image_shared_instagram = 150;
			sizeTextShare = 28;
			bmp_for_twitter_facebook = drawTextToBitmap2(this, R.drawable.background_text_facebook_small,
					(String) tvJoke.getText());
		}

		if (60 < length && length <= 100) {
			constant_padding_top_image_shared_instagram = 175;
			sizeTextShare = 28;
			bmp_for_twitter_facebook = drawTextToBitmap2(this, R.drawable.background_text_facebook,
					(String) tvJoke.getText());
		}

		if (100 < length && length <= 200) {
			constant_padding_top_image_shared_instagram = 120;
			sizeTextShare = 22;
			bmp_for_twitter_facebook = drawTextToBitmap2(this, R.drawable.background_text_facebook,
					(String) tvJoke.getText());
		}

		if (200 < length && length <= 400) {

			constant_padding_top_image_shared_instagram = 90;
			sizeTextShare = 20;
			bmp_for_twitter_facebook = drawTextToBitmap2(this, R.drawable.background_text_facebook,
					(String) tvJoke.getText());

		}

		if (400 < length && length < 550) {
			constant_padding_top_image_shared_instagram = 75;
			sizeTextShare = 17;
			bmp_for_twitter_facebook = drawTextToBitmap2(this, R.drawable.background_text_facebook,
					(String) tvJoke.getText());

		}

		if (550 <= length) {
			constant_padding_top_image_shared_instagram = 45;
			sizeTextShare = 14;
			bmp_for_twitter_facebook = drawTextToBitmap2(this, R.drawable.background_text_facebook,
					(String) tvJoke.getText());

		}

		try {
			// insertImage writes each bitmap into the device gallery and returns its content URI
			// as a string; uri goes to most apps and uri2 to Twitter. A failure is swallowed and
			// leaves uri and uri2 as they were.
			String path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp,
					"imagetext", null);
			uri = Uri.parse(path);

			String path2 = MediaStore.Images.Media.insertImage(getContentResolver(), bmp_for_twitter_facebook,
					"imagetext", null);
			uri2 = Uri.parse(path2);
			
		} catch (Exception e) {
		}
		
		
		/* emailintent normal */
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.setType("image/*");

		
		emailIntent.putExtra(Intent.EXTRA_TEXT, (String) tvJoke.getText()
				+ getResources().getString(R.string.short_url));
		
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);


		/* for android icon, twitter,gmail,...*/


		PackageManager pm = getPackageManager();
		// Template used to find apps that accept an image share; its extras are what apps without
		// a special case receive.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("image/*");

		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		sendIntent.putExtra(Intent.EXTRA_TEXT, (String) tvJoke.getText()
				+ getResources().getString(R.string.short_url));
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;

			// Twitter and WhatsApp get dedicated intents bound to their own component; Facebook
			// matches neither branch and is left out; every other app gets a copy of sendIntent.
			if (packageName.contains("twitter")
					|| packageName.contains("whatsapp")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);

				if (packageName.contains("twitter")) {

					System.out.println(" twitter");

					st = (String) tvJoke.getText();
					length = st.length();
					String result = st;
					// Twitter text is cut to the first 100 characters plus "... ", so a
					// 130-character quote becomes 100 characters, "... " and short_url, sent with
					// the second image.
					if (length > 100) {
						result = st.substring(0, 100) + "... ";

					}

					System.out.println(" split: " + result);

					

					intent.putExtra(Intent.EXTRA_TEXT, result
							+ getResources().getString(R.string.short_url));
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_STREAM, uri2);
				} else if (packageName.contains("whatsapp")) {

					System.out.println("whats");
					// WhatsApp gets a fresh text-only intent, so no image is attached.
					intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setComponent(new ComponentName(packageName,
							ri.activityInfo.name));
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, (String) tvJoke.getText()
							+ getResources().getString(R.string.short_url));

				}
				// LabeledIntent makes the chooser show the app's own label and icon.
				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			
			} else if (!packageName.contains("facebook")) {
				// Other apps get the generic image share, bound to their own component;
				// Facebook is left out
				intentList.add(new LabeledIntent(new Intent(sendIntent).setComponent(new ComponentName(
						packageName, ri.activityInfo.name)), packageName, ri.loadLabel(pm), ri.icon));
			}
		}
		
		// The first entry becomes the chooser's main intent (sendIntent when there is none) and
		// the rest go in EXTRA_INITIAL_INTENTS as additional entries.
		Intent chooser = Intent.createChooser(intentList.isEmpty() ? sendIntent : intentList.remove(0),
				resources.getString(R.string.compartir_frase_via));
		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(chooser);
	}

	/**
	 * Same flow as drawTextToBitmap, but drawn by CanvasHelper2 with the Paint size divided by the
	 * facebook factor; the result also replaces the bitmap field.
	 */
	public Bitmap drawTextToBitmap2(Context gContext, int gResId, String gText) {

		try {
			Resources resources = gContext.getResources();
			float scale = resources.getDisplayMetrics().density;
			bitmap = BitmapFactory.decodeResource(resources, gResId);
			android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
			// set default bitmap config if none
			if (bitmapConfig == null) {
				bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
			}
			bitmap = bitmap.copy(bitmapConfig, true);

			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

			paint.setColor(Color.rgb(110, 110, 110));
			// text size in pixels

			paint.setTextSize((int) (sizeTextShare * scale / Constants.factor_para_reducir_las_proporciones_en_facebook));

			// text shadow
			paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

			Rect bounds = new Rect();
			paint.getTextBounds(gText, 0, gText.length(), bounds);
			int x = (bitmap.getWidth() - bounds.width()) / 6;
			int y = (bitmap.getHeight() + bounds.height()) / 5;

			CanvasHelper2 ch = new CanvasHelper2(this);
			ch.setText(tvJoke.getText().toString());
			ch.onDraw(canvas);

		} catch (Exception e) {
			return null;
		}

		return bitmap;

	}

}
