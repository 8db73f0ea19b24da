/*
 * Runs a screen that searches sixteen string-array resources in turn for a typed word and shows
 * one matching phrase per press of the search button, resuming where the previous press stopped.
 * The found phrase is kept both in the chiste_encontrado view and in the static tvJoke field, and
 * the actions read from one of them: saving to favorites through JokesData, text sharing,
 * clipboard copy, text-to-speech with pitch and speed sliders, and image sharing. Image sharing
 * renders the phrase twice onto drawable backgrounds through the inner CanvasHelper views, whose
 * text size and top padding come from activity fields that onShareClick sets from the phrase
 * length before each render. It then stores both bitmaps in MediaStore and offers them in a
 * chooser filtered by package name. The TextToSpeech engine is created in onCreate and released in
 * onDestroy.
 */
package com.bradaza.quotesandstatus;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.anjokes.apps.jokes.es.dataprovider.JokesData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnInitListener because onCreate passes this activity as the listener to new
 * TextToSpeech(this, this), and OnUtteranceCompletedListener for the completion callback tied to
 * the utterance id placed in miHas.
 */
public class Busqueda2 extends SherlockFragmentActivity implements
		TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	/**
	 * Snapshot of the stored favorites, rebuilt on every addToFavorites call and used only for the
	 * duplicate check.
	 */
	private String[] jokes2;
	/**
	 * MediaStore location of the image rendered on the joke background; it is attached to the
	 * general share intent. It is set by onShareClick and keeps its earlier value if that insert
	 * throws.
	 */
	public Uri uri;
	/**
	 * MediaStore location of the image rendered on the smaller-proportion background; only Twitter
	 * entries in the share chooser receive it.
	 */
	public Uri uri2;
	/**
	 * Top padding in pixels for the TextView that CanvasHelper and CanvasHelper2 draw.
	 * onShareClick writes it before each render because the helpers read it at draw time.
	 */
	public int constant_padding_top_image_shared_instagram;
	Button buscar_chiste, busqueda_nueva;
	/**
	 * Static so the inner helpers and every listener reach the same result view; it is assigned in
	 * onCreate, so nothing may use it before then.
	 */
	static TextView chiste_encontrado;
	/**
	 * Last matched phrase, used by favorites and by the text share button. It stays "0" until the
	 * first match, so those actions use that string if pressed before any search succeeds.
	 */
	static String tvJoke = "0";
	String[] jokes;
	/**
	 * Selects which frasesN array the next press searches, from 1 to 16. It reaches 17 once
	 * frases16 is exhausted, and from then on no search block runs until the field is tapped
	 * again.
	 */
	int numero_array = 1;
	/**
	 * Per-block flag: 1 once a match is shown in the current loop. Each block resets it to 0 when
	 * done, so the next press can enter its loop again.
	 */
	int chiste_encontrado_while = 0;
	/**
	 * One resume cursor per frasesN array. They start at 1 and are reset to 1 by tapping the input
	 * field, so element 0 of each array is not examined by the search loops.
	 */
	int jokeSearchIndex1 = 1, jokeSearchIndex2 = 1, jokeSearchIndex3 = 1,
			jokeSearchIndex4 = 1, jokeSearchIndex5 = 1, jokeSearchIndex6 = 1,
			jokeSearchIndex7 = 1, jokeSearchIndex8 = 1, jokeSearchIndex9 = 1,
			jokeSearchIndex10 = 1, jokeSearchIndex11 = 1,
			jokeSearchIndex12 = 1, jokeSearchIndex13 = 1,
			jokeSearchIndex14 = 1, jokeSearchIndex15 = 1,
			jokeSearchIndex16 = 1, jokeSearchIndex17 = 1,
			jokeSearchIndex18 = 1, jokeSearchIndex19 = 1,
			jokeSearchIndex20 = 1, jokeSearchIndex21 = 1, count = 0;
	JokesData dataBase;
	/**
	 * Length of the array searched last, used as the search loop bound and also by alertbox as the
	 * dividend for the id it deletes.
	 */
	int position = 0;
	String palabra_buscada2;
	Button btMore;
	ImageButton btAddToFav;
	TextView tvName;
	HashMap<String, String> miHas;
	/**
	 * Created in onCreate with this activity as init listener; hablar and both seek-bar listeners
	 * use it, and onDestroy stops it and shuts it down.
	 */
	private TextToSpeech tts;
	private static final int ID_ADD = Menu.FIRST;
	private static final int ID_ADD2 = Menu.FIRST + 1;
	private static final int ID_ADD3 = Menu.FIRST + 2;
	private static final int ID_ADD4 = Menu.FIRST + 3;
	private static final int ID_ADD5 = Menu.FIRST + 4;
	private static final int ID_ADD6 = Menu.FIRST + 5;
	private SeekBar velocidad;
	private SeekBar pitchSeekBar;
	int nivel_velocidad;
	Bitmap bitmap;
	int sizeTextShare;
	SeekBar speedSeekBar;
	int contador;
	/**
	 * Duplicate flag for addToFavorites: set to 1 when tvJoke already exists among the favorites,
	 * and reset to 0 at the end of every call so the next check starts clear.
	 */
	private int verificador;
	private int vTono = 50;
	private int vVelocidad = 50;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or those lookups find no views.
		setContentView(R.layout.busqueda2);
		getSupportActionBar().setTitle(
				getResources().getString(R.string.buscar_frase));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.actionbar_main)));

		
		// Loads a banner ad into the layout's ad view with a default request; nothing else in the
		// activity depends on it.
		AdView mAdView = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
			
		
		// Favorites store shared by addToFavorites; removeFromFavorites builds its own instance
		// instead.
		dataBase = new JokesData(this);
		tvName = (TextView) findViewById(R.id.TextViewName);
		
		
		/******************************************************************************
		 * BOTON ATRAS
		 */
		ImageButton back_b = (ImageButton) findViewById(R.id.back_b);
		back_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		/******************************************************************************
		 * AGREGAR A FAVORITOS
		 */
		ImageButton favoritos_nuevo = (ImageButton) findViewById(R.id.mas);
		favoritos_nuevo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				addToFavorites();
			}
		});

		// Parameter map passed to every speak call; the utterance id "END" labels each spoken text
		// so a completion callback can recognise it.
		miHas = new HashMap<String, String>();// Inicializamos el mapa
		// Establecemos el identificador de utterance
		miHas.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "END");

		// Inicializamos el TextToSpeech
		tts = new TextToSpeech(this, this);
		

		chiste_encontrado = (TextView) findViewById(R.id.chiste_encontrado);
		// Final so the anonymous listeners below can read the typed word and its window token.
		final EditText palabra_buscada = (EditText) findViewById(R.id.palabra_buscada);
		// Tapping the field rewinds every cursor and the array number to 1, so a new word is
		// searched again from the start of frases1.
		palabra_buscada.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				numero_array = 1;
				jokeSearchIndex1 = 1;
				jokeSearchIndex2 = 1;
				jokeSearchIndex3 = 1;
				jokeSearchIndex4 = 1;
				jokeSearchIndex5 = 1;
				jokeSearchIndex6 = 1;
				jokeSearchIndex7 = 1;
				jokeSearchIndex8 = 1;
				jokeSearchIndex9 = 1;
				jokeSearchIndex10 = 1;
				jokeSearchIndex11 = 1;
				jokeSearchIndex12 = 1;
				jokeSearchIndex13 = 1;
				jokeSearchIndex14 = 1;
				jokeSearchIndex15 = 1;
				jokeSearchIndex16 = 1;
				jokeSearchIndex17 = 1;
				jokeSearchIndex18 = 1;
				jokeSearchIndex19 = 1;
				jokeSearchIndex20 = 1;
				jokeSearchIndex21 = 1;
			}
		});
		buscar_chiste = (Button) findViewById(R.id.buscarchiste);
		// Each press shows at most one phrase. It continues in the current array from its cursor
		// and, while no match turns up, moves on through the following arrays within the same
		// press.
		buscar_chiste.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The result view is made visible on the first press, so the search result only
				// appears after a search.
				chiste_encontrado.setVisibility(View.VISIBLE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// con imm podemos ocultar el teclado
				imm.hideSoftInputFromWindow(palabra_buscada.getWindowToken(), 0);

				// Matching is plain String.indexOf, so it is a case-sensitive substring test. An
				// empty word matches every entry, so each press then shows the next entry in
				// order.
				palabra_buscada2 = palabra_buscada.getText().toString();

				// These are separate if statements, not else-if: when block 1 advances
				// numero_array, block 2 runs in the same press. For example, a word absent from
				// frases1 is looked up in frases2 immediately, and so on up to frases16.
				if (numero_array == 1) {

					// The array is reloaded from resources and passed through
					// VpiAbsTestActivity.getChanges on every press; only the cursor persists
					// between presses.
					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases1));

					position = jokes.length;

					// The loop stops at the first match or at the end. The cursor is incremented
					// even after a match, so a match at index 4 leaves the cursor at 5 and the
					// next press starts after the shown phrase.
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex1 != position) {

						if (jokes[jokeSearchIndex1].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex1]);
							tvJoke = jokes[jokeSearchIndex1];
							chiste_encontrado_while = 1; // chiste encontrado
						}
						jokeSearchIndex1++;
					}
					// The array only advances once its cursor has reached the end with no match in
					// this press. After a match, even the last one, the next press resumes here.
					if (jokeSearchIndex1 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					// Clearing the flag here lets the next press enter this loop again. If a match
					// was found, numero_array is unchanged, so the later blocks are skipped for
					// this press.
					chiste_encontrado_while = 0;
				}
				// Same scan as the frases1 block, with its own cursor jokeSearchIndex2; it runs
				// either on a later press or right after frases1 is exhausted in this press.
				if (numero_array == 2) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases2));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex2 != position) {

						if (jokes[jokeSearchIndex2].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex2]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex2];

						}
						jokeSearchIndex2++;

					}
					if (jokeSearchIndex2 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				// Blocks 3 through 16 repeat the same steps, each with the matching frasesN array
				// and jokeSearchIndexN cursor.
				if (numero_array == 3) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases3));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex3 != (position)) {

						if (jokes[jokeSearchIndex3].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex3]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex3];
						}
						jokeSearchIndex3++;

					}
					if (jokeSearchIndex3 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 4) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases4));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex4 != position) {

						if (jokes[jokeSearchIndex4].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex4]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex4];
						}
						jokeSearchIndex4++;

					}
					if (jokeSearchIndex4 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 5) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases5));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex5 != position) {

						if (jokes[jokeSearchIndex5].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex5]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex5];
						}
						jokeSearchIndex5++;

					}
					if (jokeSearchIndex5 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 6) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases6));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex6 != position) {

						if (jokes[jokeSearchIndex6].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex6]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex6];
						}
						jokeSearchIndex6++;

					}
					if (jokeSearchIndex6 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 7) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases7));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex7 != position) {

						if (jokes[jokeSearchIndex7].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex7]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex7];
						}
						jokeSearchIndex7++;

					}
					if (jokeSearchIndex7 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 8) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases8));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex8 != position) {

						if (jokes[jokeSearchIndex8].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex8]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex8];
						}
						jokeSearchIndex8++;

					}
					if (jokeSearchIndex8 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 9) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases9));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex9 != position) {

						if (jokes[jokeSearchIndex9].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex9]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex9];
						}
						jokeSearchIndex9++;

					}
					if (jokeSearchIndex9 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 10) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases10));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex10 != position) {

						if (jokes[jokeSearchIndex10].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex10]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex10];
						}
						jokeSearchIndex10++;

					}
					if (jokeSearchIndex10 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 11) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases11));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex11 != position) {

						if (jokes[jokeSearchIndex11].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex11]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex11];
						}
						jokeSearchIndex11++;

					}
					if (jokeSearchIndex11 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 12) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases12));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex12 != position) {

						if (jokes[jokeSearchIndex12].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex12]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex12];
						}
						jokeSearchIndex12++;

					}
					if (jokeSearchIndex12 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 13) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases13));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex13 != position) {

						if (jokes[jokeSearchIndex13].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex13]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex13];
						}
						jokeSearchIndex13++;

					}
					if (jokeSearchIndex13 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 14) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases14));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex14 != position) {

						if (jokes[jokeSearchIndex14].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex14]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex14];
						}
						jokeSearchIndex14++;

					}
					if (jokeSearchIndex14 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 15) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases15));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex15 != position) {

						if (jokes[jokeSearchIndex15].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex15]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex15];
						}
						jokeSearchIndex15++;

					}
					if (jokeSearchIndex15 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					chiste_encontrado_while = 0;
				}

				if (numero_array == 16) {

					jokes = VpiAbsTestActivity.getChanges(getResources()
							.getStringArray(R.array.frases16));
					position = jokes.length;
					while (chiste_encontrado_while == 0
							&& jokeSearchIndex16 != position) {

						if (jokes[jokeSearchIndex16].indexOf(palabra_buscada2) >= 0) {
							chiste_encontrado.setText(jokes[jokeSearchIndex16]);
							chiste_encontrado_while = 1; // chiste encontrado
							tvJoke = jokes[jokeSearchIndex16];
						}
						jokeSearchIndex16++;

					}
					if (jokeSearchIndex16 == (position) && chiste_encontrado_while == 0)
						numero_array++;
					// Last array: once frases16 is exhausted numero_array becomes 17, and from
					// then on presses show nothing new until the field is tapped and the cursors
					// reset.
					chiste_encontrado_while = 0;
				}
			}// fin metodo
		});
		
		/******************************************************************************
		 * COMPARTIR TEXTO EN DIVERSAS REDES SOCIALES
		 */

		View share_funny = findViewById(R.id.aleatorio);
		// Shares the tvJoke string as plain text through a system chooser, with a fixed subject
		// line.
		share_funny.setOnClickListener(new View.OnClickListener() {

			public void onClick(android.view.View v) {
				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Chiste:");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,tvJoke);
				startActivity(Intent.createChooser(emailIntent,getResources().getString(R.string.compartir_frase_via)));
			};
		});
		
	}// fin onCreate

	/**
	 * Stopping and shutting down the engine releases the TextToSpeech service bound in onCreate;
	 * tts is null-checked in case onDestroy runs before it was assigned.
	 */
	@Override
	protected void onDestroy() {
		// Don't forget to shutdown!
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public String keywords() {
		return null;
	}

	public String query() {
		return null;
	}

	// Concatena dos arrays en uno nuevo
	String[] con(String[] first, String[] second) {
		// Keeps order: elements of first, then of second. For example {"a"} and {"b","c"} give
		// {"a","b","c"}; the list is sized to both lengths up front.
		ArrayList<String> list = new ArrayList<String>(first.length + second.length);
		Collections.addAll(list, first);
		Collections.addAll(list, second);
		return list.toArray(new String[0]);
	}

	/**
	 * Saves tvJoke unless an exact copy is already stored, then reports which case happened with a
	 * toast. The check reads the full favorites list on every call.
	 */
	protected void addToFavorites() {
		ArrayList<String> favJokes = dataBase.getFavJokes(this);
		jokes2 = favJokes.toArray(new String[favJokes.size()]);
		for (int i = 0; i < jokes2.length; i++) {
			// compareTo returns 0 only for identical strings, so a phrase that differs only in
			// case or spacing counts as new.
			if (jokes2[i].compareTo(tvJoke) == 0) {
				verificador = 1;
			}
		}
		if (verificador == 0) {
			dataBase.addFavJoke(this, tvJoke);// guardamos en base de datos
			Toast.makeText(getApplicationContext(),getResources().getString(R.string.saved_to_favorites), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.exist_favorites),Toast.LENGTH_SHORT).show();
		}
		// después de añadir el valor es recomendable seguir poniéndolo a cero
		verificador = 0;
	}

	public static final int Menu1 = Menu.FIRST + 1;
	public static final int Menu2 = Menu.FIRST + 2;
	public static final int Menu3 = Menu.FIRST + 3;

	/**
	 * Deletes the row with the given id through a fresh JokesData instance, then closes this
	 * screen and opens Jokes with selection "MyFavorites".
	 */
	protected void removeFromFavorites(int id) {
		JokesData dataBase = new JokesData(this);
		dataBase.delete_byID(id);// borramos el chiste
		// finish only schedules the close; the following startActivity still runs and opens the
		// favorites list.
		Busqueda2.this.finish();
		Intent i = new Intent(getBaseContext(), Jokes.class);
		i.putExtra("selection", "MyFavorites");// Volvemos a mostrar la lista
		startActivity(i);
	}

	/**
	 * Handles the item id Menu1 by building a plain-text share whose subject and text come from
	 * getText on the triangle and bottom ids. Other ids do nothing, and it returns false in all
	 * cases.
	 */
	public boolean applyMenuChoice(MenuItem item) {
		switch (item.getItemId()) {
		case Menu1:
			Intent share1 = new Intent(android.content.Intent.ACTION_SEND);
			share1.setType("text/plain");
			share1.putExtra(Intent.EXTRA_SUBJECT,
					getText(R.id.triangle));
			share1.putExtra(android.content.Intent.EXTRA_TEXT,
					getText(R.id.bottom));
			startActivity(Intent.createChooser(share1,
					"Recomendar a un amigo"));
			break;
		}// fin switch
		return false;
	}

	/**
	 * Confirmation dialog for deleting a joke: OK deletes and shows a toast, and the neutral
	 * button only dismisses.
	 */
	public void alertbox() {

		new AlertDialog.Builder(this)
				.setMessage("¿Estas seguro de eliminar el chiste?")
				.setTitle("").setCancelable(true)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							// position is set to jokes.length together with jokes in each search
							// block, so position % jokes.length is 0 after a search. For example,
							// with 120 phrases, 120 % 120 passes id 0 to removeFromFavorites.
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// Buscamos la posicion en la base de datos y la borramos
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

	/**
	 * Shows a dialog built from the seekbar layout whose play button speaks the current phrase.
	 * The two sliders change the engine's pitch and rate live, before playback is pressed.
	 */
	public void alertbox_hablar() {
		// get seekbar from view
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The seek bars are looked up in this inflated layout rather than in the activity, because
		// they exist only inside the dialog view.
		final View layout = inflater.inflate(R.layout.seekbar,
				(ViewGroup) findViewById(R.id.layout_seekbar));
		// build dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setPositiveButton(R.string.reproducir,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Playback uses whatever pitch and rate the sliders last set on
								// the engine.
								hablar();
							}
						}).setView(layout);

		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		// seekbar listener
		speedSeekBar = (SeekBar) layout.findViewById(R.id.seekBar);
		pitchSeekBar = (SeekBar) layout.findViewById(R.id.seekBar2);
		
			// Maps progress in steps of 5 to pitch 0.1 to 2.0, roughly pitch = (progress / 5 + 1)
			// / 10. For example, 47 falls in 45 to 49 and gives 1.0. Progress 100 matches no range
			// and keeps the previous pitch.
			pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					nivel_velocidad = progress;
					if (progress >= 0 && progress < 5) {
						tts.setPitch(0.1f);// TONO
					}
					if (5 <= progress && progress < 10) {
						tts.setPitch(0.2f);// TONO
					}
					if (10 <= progress && progress < 15) {
						tts.setPitch(0.3f);// TONO
					}
					if (15 <= progress && progress < 20) {
						tts.setPitch(0.4f);// TONO
					}
					if (20 <= progress && progress < 25) {
						tts.setPitch(0.5f);// TONO
					}
					if (25 <= progress && progress < 30) {
						tts.setPitch(0.6f);// TONO
					}
					if (30 <= progress && progress < 35) {
						tts.setPitch(0.7f);// TONO
					}
					if (35 <= progress && progress < 40) {
						tts.setPitch(0.8f);// TONO
					}
					if (40 <= progress && progress < 45) {
						tts.setPitch(0.9f);// TONO
					}
					if (45 <= progress && progress < 50) {
						tts.setPitch(1.0f);// TONO
					}
					if (50 <= progress && progress < 55) {
						tts.setPitch(1.1f);// TONO
					}
					if (55 <= progress && progress < 60) {
						tts.setPitch(1.2f);// TONO
					}
					if (60 <= progress && progress < 65) {
						tts.setPitch(1.3f);// TONO
					}
					if (65 <= progress && progress < 70) {
						tts.setPitch(1.4f);// TONO
					}
					if (70 <= progress && progress < 75) {
						tts.setPitch(1.5f);// TONO
					}
					if (75 <= progress && progress < 80) {
						tts.setPitch(1.6f);// TONO
					}
					if (80 <= progress && progress < 85) {
						tts.setPitch(1.7f);// TONO
					}
					if (85 <= progress && progress < 90) {
						tts.setPitch(1.8f);// TONO
					}
					if (90 <= progress && progress < 95) {
						tts.setPitch(1.9f);// TONO
					}
					if (95 <= progress && progress < 100) {
						tts.setPitch(2.0f);// TONO
					}
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			

			speedSeekBar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						// Maps progress to speech rate 0.1 to 2.0 like the pitch slider, but the
						// lower bounds are strict. So 0, 5, 10 up to 100 match no range and keep
						// the previous rate; for example 52 gives 1.1 while 50 changes nothing.
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Both slider listeners write this same field, so it holds the last
							// slider moved, not only the speed.
							nivel_velocidad = progress;
							if (progress > 0 && progress < 5) {
								tts.setSpeechRate(0.1f);// VELOCIDAD
							}
							if (5 < progress && progress < 10) {
								tts.setSpeechRate(0.2f);// VELOCIDAD
							}
							if (10 < progress && progress < 15) {
								tts.setSpeechRate(0.3f);// VELOCIDAD
							}
							if (15 < progress && progress < 20) {
								tts.setSpeechRate(0.4f);// VELOCIDAD
							}
							if (20 < progress && progress < 25) {
								tts.setSpeechRate(0.5f);// VELOCIDAD
							}
							if (25 < progress && progress < 30) {
								tts.setSpeechRate(0.6f);// VELOCIDAD
							}
							if (30 < progress && progress < 35) {
								tts.setSpeechRate(0.7f);// VELOCIDAD
							}
							if (35 < progress && progress < 40) {
								tts.setSpeechRate(0.8f);// VELOCIDAD
							}
							if (40 < progress && progress < 45) {
								tts.setSpeechRate(0.9f);// VELOCIDAD
							}
							if (45 < progress && progress < 50) {
								tts.setSpeechRate(1.0f);// VELOCIDAD
							}
							if (50 < progress && progress < 55) {
								tts.setSpeechRate(1.1f);// VELOCIDAD
							}
							if (55 < progress && progress < 60) {
								tts.setSpeechRate(1.2f);// VELOCIDAD
							}
							if (60 < progress && progress < 65) {
								tts.setSpeechRate(1.3f);// VELOCIDAD
							}
							if (65 < progress && progress < 70) {
								tts.setSpeechRate(1.4f);// VELOCIDAD
							}
							if (70 < progress && progress < 75) {
								tts.setSpeechRate(1.5f);// VELOCIDAD
							}
							if (75 < progress && progress < 80) {
								tts.setSpeechRate(1.6f);// VELOCIDAD
							}
							if (80 < progress && progress < 85) {
								tts.setSpeechRate(1.7f);// VELOCIDAD
							}
							if (85 < progress && progress < 90) {
								tts.setSpeechRate(1.8f);// VELOCIDAD
							}
							if (90 < progress && progress < 95) {
								tts.setSpeechRate(1.9f);// VELOCIDAD
							}
							if (95 < progress && progress < 100) {
								tts.setSpeechRate(2.0f);// VELOCIDAD
							}
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onStopTrackingTouch(SeekBar seekBar) {
						}
					});
			

	}// fin alertbox _hablar

	/**
	 * Stops any current speech, then queues the displayed phrase with QUEUE_FLUSH, which drops
	 * anything still pending, using the "END" utterance id.
	 */
	private void hablar() {
		// si ya está hablando hay que parar
		tts.stop();
		// hago el speak del texto
		if (tts.speak(chiste_encontrado.getText().toString(),
				TextToSpeech.QUEUE_FLUSH, miHas) == TextToSpeech.SUCCESS) {
			// Called only when speak reports SUCCESS, meaning the text was queued; its body
			// currently makes no changes.
			desHabilitarControles();
		}
	}

	private void desHabilitarControles() {
		// aqui modifico la vista para no permitir ejecuar
		// cosas que no debería
	}

	/**
	 * The init status is not inspected, so speak and the slider setters run whether or not the
	 * engine started successfully.
	 */
	@Override
	public void onInit(int status) {
		// este métodos estará llamado cuando se inicialice el TextToSpeech
	}

	@Override
	public void onUtteranceCompleted(String uttId) {
		// Aqui estaría cuando ha hablado todo
		// Habría que habilitar los botones
	}


	/**
	 * Adds three icon-only submenus (ids 7, 10, 11) that are always shown in the action bar, then
	 * seven text submenus (ids 1, 2, 8, 3, 4, 5, 6). For each, the group, id and order are the
	 * same number, and onOptionsItemSelected switches on that id.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    
		SubMenu top_menu7 = menu
				.addSubMenu(7,7, 7, "")
				;
		MenuItem mnu7 = top_menu7.getItem();
		mnu7.setIcon(R.drawable.abs__ic_menu_share_holo_dark);
		mnu7.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	
		
		SubMenu top_menu8 = menu
				.addSubMenu(10,10,10,"")
				;
		MenuItem mnu8 = top_menu8.getItem();
		mnu8.setIcon(R.drawable.ic_menu_copy_holo_dark);
		mnu8.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		SubMenu top_menu10 = menu
				.addSubMenu(11,11,11,"")
				;
		MenuItem mnu10 = top_menu10.getItem();
		mnu10.setIcon(R.drawable.rate_star_med_off_holo_dark);
		mnu10.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		
		// Text entries are ordered by their order argument, so copy (8) sorts after the ids up to
		// 6 regardless of where it is added here.
		menu.addSubMenu(1, 1, 1, getResources().getString(R.string.save_to_favorites));
		menu.addSubMenu(2, 2, 2, getResources().getString(R.string.mis_favoritos));
		menu.addSubMenu(8,8,8, getResources().getString(R.string.msg_toast_copy_toclipboard));
		menu.addSubMenu(3, 3, 3, getResources().getString(R.string.reproducir));
		menu.addSubMenu(4, 4, 4, getResources().getString(R.string.post_status_update));
		menu.addSubMenu(5, 5, 5, getResources().getString(R.string.Comentar));
		menu.addSubMenu(6, 6, 6, getResources().getString(R.string.Salir));
	    return super.onCreateOptionsMenu(menu);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        
        	case 1:
        	System.out.println("test 1: "+item.getItemId());
        		addToFavorites();
        	break;
        	case 2:
        		System.out.println("test 2: "+item.getItemId());
        		Intent i = new Intent(getBaseContext(), Jokes.class);
        		i.putExtra("selection", "Favoritos");
        		startActivity(i);
        	break;	
        	case 3:
        		System.out.println("test 2: "+item.getItemId());
        		alertbox_hablar();
        	break;	
        	case 4:
        		// Passes the displayed phrase under the key "text" in the extras bundle to
        		// HelloFacebookSampleActivity.
        		Intent myIntent = new Intent(getBaseContext(), HelloFacebookSampleActivity.class);
			    Bundle b = new Bundle();
			    b.putString("text", chiste_encontrado.getText().toString());
			    myIntent.putExtras(b);
			    startActivity(myIntent);
        		
        	break;
        	
        	case 5:
        		System.out.println("test 2: "+item.getItemId());
        		// Opens the store address kept in the uri_market string resource with ACTION_VIEW.
        		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.uri_market))));
        		break;
        	case 6:
        		System.out.println("test 2: "+item.getItemId());
        		finish();
        	break;
        	case 7:
        		/******************************************************************************
        		 * COMPARTIR IMAGEN EN DIVERSAS REDES SOCIALES
        		 */
            	onShareClick();
						
        	break;
        	case 8:
            	/*Funcion para copiar al portapapeles*/
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					    //acciones ultimas versiones
						ClipboardManager clipboard = 
								(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							// Honeycomb and newer use the content ClipboardManager with a labelled
							// plain-text clip; older versions fall back to the text-only
							// android.text.ClipboardManager below.
							ClipData clip = 
								ClipData.newPlainText("label",chiste_encontrado.getText().toString());
							clipboard.setPrimaryClip(clip);
					} else {
					    //versiones anteriores a honeycomb
						android.text.ClipboardManager clipboard = 
								(android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);						
						// The legacy clipboard takes the string directly, without a label.
						clipboard.setText(chiste_encontrado.getText().toString());
					}
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_toast_copy_toclipboard), Toast.LENGTH_LONG).show();
        	break;	
        	case 10:
        		/***********************************************************************************
    			 * Portapapeles
    			 */
    			try{
    				// The action-bar copy uses the newer ClipboardManager with no version check.
    				// Any exception is swallowed, and the success toast below is shown either way.
    				ClipboardManager clipboard = 
    						(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    				ClipData clip = 
    								ClipData.newPlainText("",chiste_encontrado.getText().toString());
    							clipboard.setPrimaryClip(clip);
    					
    			}catch(Exception e){
    			}
    				Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_toast_copy_toclipboard), Toast.LENGTH_LONG).show();
    				
    			/*END portapapeles*/
        	break;
        	case 11:
        		addToFavorites();
        	    break;
                
        // app icon in action bar clicked; go home
        case android.R.id.home:
            finish();
            break;
        default:
            System.out.println("test: "+item.getItemId());
            break;
       }
       // Returning true for every item means the parent class never sees any selection, including
       // ones that fall to the default case.
       return true;
    }
	/**
	 * Off-screen renderer: it is never added to a layout. drawTextToBitmap calls onDraw directly
	 * with a canvas wrapping a mutable bitmap, and setText must be called first so mText is set.
	 */
	public class CanvasHelper extends View {
		Context mContext;
		Paint paint = new Paint();
		String mText;

		public CanvasHelper(Context context) {
			super(context);
			mContext = context;

		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			drawTextOnCanvas(canvas, mText);

		}

		/**
		 * Draws mText, set through setText, using the activity fields sizeTextShare and
		 * constant_padding_top_image_shared_instagram as they are at call time; padding on the
		 * other sides comes from Constants.
		 */
		private void drawTextOnCanvas(Canvas canvas, String text) {
			TextView tv = new TextView(mContext);
			tv.setTextSize(sizeTextShare);
			tv.setText(mText);

			tv.setPadding(Constants.padding_bottom_image_shared_instagram, constant_padding_top_image_shared_instagram,
					Constants.padding_right_image_shared_instagram, Constants.padding_bottom_image_shared_instagram);
			tv.setTextColor(Color.BLACK);

			tv.setDrawingCacheEnabled(true);
			// Measures the TextView at exactly the canvas width minus 25 pixels and the full
			// canvas height, so long text wraps inside that width and the top padding pushes it
			// down.
			tv.measure(
					MeasureSpec.makeMeasureSpec(canvas.getWidth() - 25,
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(canvas.getHeight(),
							MeasureSpec.EXACTLY));
			tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
			// The drawing cache holds the laid-out TextView as a bitmap, which is copied onto the
			// canvas at its top-left corner.
			canvas.drawBitmap(tv.getDrawingCache(), 0, 0, paint);
			// Disabling the cache afterwards frees that temporary bitmap; the canvas already holds
			// the pixels.
			tv.setDrawingCacheEnabled(false);
		}

		public void setText(String text) {
			this.mText = text;
		}

	}
	
	/********************************************************************
	 * Imagen que se compartira en instagram u otras redes sociales
	 *******************************************************************/
	void onShareClick() {
		
		// The tiers below read the phrase length: for example a 120-character phrase falls in 100
		// to 200 for both images, giving a top padding of 120 and a text size of 22 in each.
		String st = (String) chiste_encontrado.getText();
		int length = st.length();
		System.out.println("test lenght: " + length);
		// get the bitmap
		Bitmap bmp = null;
		Bitmap bmp_for_twitter_facebook = null;
		
		// Each tier sets the two fields that CanvasHelper reads, then renders immediately. Exactly
		// one tier matches any length, and the first image always uses background_joke_size3. For
		// example 50 characters gives a padding of 200 and size 28.
		System.out.println(" size text: " + length);
		// Put the size of the text (length of the string) and dimension
		// of the image (that is determined by the R.drawable...
		if (length <= 50) {
			constant_padding_top_image_shared_instagram = 200;
			sizeTextShare = 28;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) chiste_encontrado.getText());
		}
		if ( 50 < length && length <= 100) {
			constant_padding_top_image_shared_instagram = 175;
			sizeTextShare = 28;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) chiste_encontrado.getText());
		}
		if (100 < length && length <= 200) {
			constant_padding_top_image_shared_instagram = 120;
			sizeTextShare = 22;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) chiste_encontrado.getText());
		}
		if (200 < length && length < 400) {
			constant_padding_top_image_shared_instagram = 90;
			sizeTextShare = 17;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) chiste_encontrado.getText());
		}
		if (400 <= length && length < 550) {
			constant_padding_top_image_shared_instagram = 75;
			sizeTextShare = 14;
			bmp = drawTextToBitmap(this, R.drawable.background_joke_size3,
					(String) chiste_encontrado.getText());
		}
		if (550 <= length) {
			constant_padding_top_image_shared_instagram = 45;
			sizeTextShare = 12;
			bmp = drawTextToBitmap(this,
					R.drawable.background_joke_size3,
					(String) chiste_encontrado.getText());
		}
		
		
		//for facebook and twitter
		if (length<=60) {
			// The second set of tiers overwrites the same fields; that is harmless because bmp is
			// already rendered. Its cut-offs differ: up to 60 characters uses the small Facebook
			// background with a padding of 150, so 55 characters gives 200 above and 150 here.
			constant_padding_top_image_shared_instagram = 150;
			sizeTextShare = 28;
			bmp_for_twitter_facebook = drawTextToBitmap2(this,
					R.drawable.background_text_facebook_small, (String) chiste_encontrado.getText());
		}
		if (60 < length && length <= 100) {
			constant_padding_top_image_shared_instagram = 175;
			sizeTextShare = 28;
			bmp_for_twitter_facebook = drawTextToBitmap2(this,
					R.drawable.background_text_facebook, (String) chiste_encontrado.getText());
		}
		if (100 < length && length <= 200) {
			constant_padding_top_image_shared_instagram = 120;
			sizeTextShare = 22;
			bmp_for_twitter_facebook = drawTextToBitmap2(this,
					R.drawable.background_text_facebook, (String) chiste_encontrado.getText());
		}
		if (200 < length && length < 400) {
			constant_padding_top_image_shared_instagram = 90;
			sizeTextShare = 20;
			bmp_for_twitter_facebook = drawTextToBitmap2(this,
					R.drawable.background_text_facebook, (String) chiste_encontrado.getText());
		}
		if (400 <= length && length < 550) {
			constant_padding_top_image_shared_instagram = 75;
			sizeTextShare = 17;
			bmp_for_twitter_facebook = drawTextToBitmap2(this,
					R.drawable.background_text_facebook,
					(String) chiste_encontrado.getText());
		}
		if (550 <= length) {
			constant_padding_top_image_shared_instagram = 45;
			sizeTextShare = 14;
			bmp_for_twitter_facebook = drawTextToBitmap2(this,
					R.drawable.background_text_facebook,
					(String) chiste_encontrado.getText());
		}
		

		// Both bitmaps are inserted into MediaStore and their returned locations parsed. Any
		// exception is swallowed, so a failing step leaves uri or uri2 as they were before it.
		try 
		{
			String path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp,"imagetext", null);
			uri = Uri.parse(path);
			
						
			String path2 = MediaStore.Images.Media.insertImage(getContentResolver(), bmp_for_twitter_facebook,"imagetext", null);
			uri2 = Uri.parse(path2);
		} 
		catch (Exception e) {
		}

		Resources resources = getResources();

		// The action, type, text and first image are set on emailIntent, but the chooser below is
		// built from sendIntent and intentList.
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		
        emailIntent.setType("image/*");
        
        emailIntent.putExtra(Intent.EXTRA_TEXT, (String) chiste_encontrado.getText() + getResources().getString(R.string.short_url));
        emailIntent.putExtra(Intent.EXTRA_STREAM,uri);
	
		 PackageManager pm = getPackageManager();
		 // Template for the general apps: image type, the first image, and the phrase followed by
		 // the short_url string.
		 Intent sendIntent = new Intent(Intent.ACTION_SEND);
		 sendIntent.setType("image/*");
		 
		 sendIntent.putExtra(Intent.EXTRA_STREAM, uri); //Here we attach the image
		 sendIntent.putExtra(Intent.EXTRA_TEXT, (String) chiste_encontrado.getText() + getResources().getString(R.string.short_url));
	 
		 // Lists every activity that accepts an image ACTION_SEND; each one becomes a labelled,
		 // explicit intent below.
		 List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		 List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

		 for (int i = 0; i < resInfo.size(); i++) {
		     // This extracts all our options and adds it to a list, so we can display it
		     ResolveInfo ri = resInfo.get(i);
		     String packageName = ri.activityInfo.packageName;
		     
		     // Apps are picked by substring on the package name. Twitter entries get shortened
		     // text plus the uri2 image, and WhatsApp entries get text only. Facebook packages are
		     // left out, and every other app gets a copy of sendIntent, with the bmp image.
		     if(packageName.contains("twitter") || packageName.contains("whatsapp")) {
		         Intent intent = new Intent();
		         intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
		         intent.setAction(Intent.ACTION_SEND);
		         
		         if (packageName.contains("twitter")) {
		        	 System.out.println(" twitter");
		        	 String str = (String) chiste_encontrado.getText();
		        		 if(str.length()>100){
		        			 // For example, a 250-character phrase becomes its first 100
		        			 // characters plus "... ", then short_url is appended.
		        			 str = str.substring(0,100) + "... ";
		        		 }
		        	 System.out.println(" split: " + str);
		        	 intent.putExtra(Intent.EXTRA_TEXT, str + getResources().getString(R.string.short_url));
		        	 intent.setType("image/*");
		        	 intent.putExtra(Intent.EXTRA_STREAM, uri2);
		         
		         }else if (packageName.contains("whatsapp")) {
		        	 System.out.println("whats");
				     // Replaces the intent built above with a fresh plain-text one, so WhatsApp
				     // receives no image stream.
				     intent = new Intent(Intent.ACTION_SEND);
	                 intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
	                 intent.setType("text/plain");
	                 intent.putExtra(Intent.EXTRA_TEXT,(String) chiste_encontrado.getText() + getResources().getString(R.string.short_url));
		         }
		      
		         // LabeledIntent keeps the app's own label and icon, so the chooser shows it like
		         // a normal entry.
		         intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
		     }
		     // facebook se deja fuera de la lista
		     else if(!packageName.contains("facebook")) {
		         intentList.add(new LabeledIntent(new Intent(sendIntent).setComponent(new ComponentName(packageName, ri.activityInfo.name)), packageName, ri.loadLabel(pm), ri.icon));
		     }
		     
		 }

		 // The removed first entry becomes the chooser's target intent, and extraIntents is built
		 // after the removal, so no app is listed twice. With no entry the chooser gets sendIntent.
		 Intent openInChooser = Intent.createChooser(intentList.isEmpty() ? sendIntent : intentList.remove(0), resources.getString(R.string.compartir_frase_via));
		  // extraIntents is read after the removal, so it contains every entry except the one
		  // passed to createChooser.
		  LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[ intentList.size()]);
	     openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
	     startActivity(openInChooser);

	}

	/**
	 * Decodes the background resource, makes a mutable copy, draws the phrase on it through
	 * CanvasHelper, and returns that bitmap. It returns null if any step throws. sizeTextShare and
	 * the top padding must be set beforehand.
	 */
	public Bitmap drawTextToBitmap(Context mContext, int resourceId,String mText) {
		Bitmap bm = null;
		try {

			Resources resources = mContext.getResources();
			float scale = resources.getDisplayMetrics().density;
			// Reassigns the shared bitmap field instead of drawing into an earlier bitmap, so a
			// bitmap returned by a previous call is not changed by a later one.
			bitmap = BitmapFactory.decodeResource(resources, resourceId);

			Bitmap.Config bitmapConfig = bitmap.getConfig();
			// set default bitmap config if none
			if (bitmapConfig == null) {
				bitmapConfig = Bitmap.Config.ARGB_8888;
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
			paint.setTextSize((int) (sizeTextShare * scale));
			// The paint gets size sizeTextShare × screen density, for example 22 × 2.0 = 44 px,
			// plus a one-pixel dark-gray shadow.
			paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);//sombra
			
			Rect bounds = new Rect();
			paint.getTextBounds(mText, 0, mText.length(), bounds);
			// Put the position of the text Y : Align Bottom!
			int x = (bitmap.getWidth() - bounds.width()) / 6;
			// x is a sixth of the horizontal space left beside the text and y a fifth of the
			// height plus the text height, both from the bounds measured with this paint.
			int y = (bitmap.getHeight() + bounds.height()) / 5;
			
			
			// The helper is drawn by calling onDraw directly on this canvas, so its TextView
			// output lands on the copied background bitmap.
			CanvasHelper ch = new CanvasHelper(this);
			ch.setText((String) chiste_encontrado.getText());// imprime el texto en cada canva
			ch.onDraw(canvas);
			bm = bitmap;//genera bitmap

		} catch (Exception e) {
		}
		// bm stays null if decoding, copying or drawing throws; onShareClick then passes that null
		// to MediaStore inside its own try block.
		return bm;
		
	}
	
	//CLASE DRAWTEXTBITMAP2
	public class CanvasHelper2 extends View {
		Context mContext;
		Paint paint = new Paint();
		String mText;

		public CanvasHelper2(Context context) {
			super(context);
			mContext = context;

		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			drawTextOnCanvas(canvas, mText);

		}

		/**
		 * Same off-screen drawing as CanvasHelper, except that the text size and the top padding
		 * are both divided by Constants.factor_para_reducir_las_proporciones_en_facebook, giving a
		 * smaller layout for the second image.
		 */
		private void drawTextOnCanvas(Canvas canvas, String text) {
			TextView tv = new TextView(mContext);
			
			// The divisor applies to sizeTextShare as set by the second tier group in
			// onShareClick.
			tv.setTextSize(sizeTextShare/Constants.factor_para_reducir_las_proporciones_en_facebook);
			tv.setText(mText);

			tv.setPadding(Constants.padding_bottom_image_shared_instagram, constant_padding_top_image_shared_instagram
					/Constants.factor_para_reducir_las_proporciones_en_facebook,
					Constants.padding_right_image_shared_instagram, Constants.padding_bottom_image_shared_instagram);
			tv.setTextColor(Color.BLACK);

			tv.setDrawingCacheEnabled(true);
			tv.measure(
					MeasureSpec.makeMeasureSpec(canvas.getWidth() - 25,
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(canvas.getHeight(),
							MeasureSpec.EXACTLY));
			tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
			canvas.drawBitmap(tv.getDrawingCache(), 0, 0, paint);
			tv.setDrawingCacheEnabled(false);
		}

		public void setText(String text) {
			this.mText = text;
		}

	}
	
	//METODO PARA DRAWTEXTBITMAP2
	public Bitmap drawTextToBitmap2(Context mContext, int resourceId,String mText) {
		// Same steps as drawTextToBitmap but renders with CanvasHelper2, and its paint size is
		// also divided by the Facebook factor. It returns null if any step throws.
		Bitmap bm = null;
		try {

			Resources resources = mContext.getResources();
			float scale = resources.getDisplayMetrics().density;
			bitmap = BitmapFactory.decodeResource(resources, resourceId);

			Bitmap.Config bitmapConfig = bitmap.getConfig();
			// set default bitmap config if none
			if (bitmapConfig == null) {
				bitmapConfig = Bitmap.Config.ARGB_8888;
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
			paint.setTextSize((int) (sizeTextShare * scale/Constants.factor_para_reducir_las_proporciones_en_facebook));
			// The shadow is the same as in drawTextToBitmap; only the size of this paint differs.
			paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);//sombra

			
			Rect bounds = new Rect();
			paint.getTextBounds(mText, 0, mText.length(), bounds);
			// Put the position of the text Y : Align Bottom!
			int x = (bitmap.getWidth() - bounds.width()) / 6;
			int y = (bitmap.getHeight() + bounds.height()) / 5;
			
			
			// The text comes from the displayed view via toString rather than from the mText
			// argument, so both images show the current result.
			CanvasHelper2 ch = new CanvasHelper2(this);
			ch.setText(chiste_encontrado.getText().toString());// imprime el texto en cada canva
			ch.onDraw(canvas);
			bm = bitmap;//genera bitmap

		} catch (Exception e) {
		}
		// The returned bitmap is the one in the shared field at this moment; the next call
		// reassigns that field rather than changing this object.
		return bm;
		
	}
	//Fin Share image in networking
	
}
