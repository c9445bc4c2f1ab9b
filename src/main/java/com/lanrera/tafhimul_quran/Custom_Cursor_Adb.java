/*
 * Binds rows of a word-by-word cursor (rowid, surah_id, verse_id, words_id, words_ar, translate_bn
 * and optionally translate_en) into list items, styles the Arabic text from shared preferences,
 * and opens a per-word dialog when an item is tapped. The dialog's buttons search for the word,
 * copy the whole verse's words to the clipboard, open grammar screens, or play the word's
 * pronunciation. Playback goes through static helpers that look up an audio link in a separately
 * downloaded vocal database, map it to a folder on shared storage and drive the single MediaPlayer
 * kept in Common.mp. Every play path calls killMediaplayer first, and closing the dialog calls it
 * again, so this class keeps at most one player alive. When the database or audio file is missing,
 * the helpers start _StartActivity to download it and finish the current activity.
 */
package com.lanrera.tafhimul_quran;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;
import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.Normalizer;

/**
 * The superclass fills the from/to mapped views; bindView then adds visibility, fonts, colours and
 * the click dialog on top of that.
 */
public class Custom_Cursor_Adb extends SimpleCursorAdapter {

	/**
	 * Used for preferences, resources, dialogs and starting activities; it is also passed to the
	 * download helpers, which cast it to Activity, so it must be one.
	 */
	private Context mContext;
	private Cursor cr;

	private Context appContext;
	private final LayoutInflater inflater;

	/**
	 * Layout resource id that newView inflates for each new row.
	 */
	private int layout;
	/**
	 * File name of the word-by-word database opened through ExternalDbOpenHelper by the copy and
	 * word-grammar buttons.
	 */
	public static final String DB_NAME = "tafheemul_quran.db";
	/**
	 * Intent extra key that carries the diacritic-free search text to ArabicSearch.
	 */
	public static final String EXTRA_MESSAGE = "com.example.tafhimul_quran.MESSAGE";

	public Custom_Cursor_Adb(Context context, int layout, Cursor c,
                             String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		this.layout = layout;
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.cr = c;

	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		// Inflated with a null parent, so the row root's layout params are not resolved against
		// the list; bindView fills the view afterwards.
		return inflater.inflate(layout, null);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		return view;
	}

	public void bindView(final View view, final Context context, final Cursor cursor) {
		super.bindView(view, context, cursor);

		LinearLayout wordAdbLayout = (LinearLayout) view
				.findViewById(R.id.wordAdbLL);
		final LinearLayout llWordLayout = (LinearLayout) view
				.findViewById(R.id.llWordLayout);

		final TextView surahIdView = (TextView) view
				.findViewById(R.id.surah_id_adb);
		final TextView verseIdView = (TextView) view
				.findViewById(R.id.verse_id_adb);
		final TextView arabicText = (TextView) view
				.findViewById(R.id.alquran_text1_adb);
		final TextView banglaText = (TextView) view
				.findViewById(R.id.alquran_text2_adb);
		final TextView englishText = view.findViewById(R.id.alquran_en_adb);
		final View lineView = view.findViewById(R.id.lineView);
		final TextView txtRowId = view.findViewById(R.id.txtRowId);




		// The query feeding this adapter must select rowid explicitly, since getColumnIndexOrThrow
		// throws IllegalArgumentException when the column is absent.
		final String rowId = cursor.getString(cursor.getColumnIndexOrThrow("rowid"));

		Log.i("rowid", "onBindView: "+rowId);

		// The click handler reads the id back from this TextView; it keys both the grammar lookup
		// in bywords and the vocal link lookup.
		txtRowId.setText(rowId);

		final int surahIndex = cursor.getColumnIndexOrThrow("surah_id");
		final int verseIndex = cursor.getColumnIndexOrThrow("verse_id");
		final int wordsId = cursor.getColumnIndexOrThrow("words_id");
		final int arabicIndex = cursor
				.getColumnIndexOrThrow("words_ar");
		int translatedIndex = cursor.getColumnIndexOrThrow("translate_bn");

		final String SURA_ID = cursor.getString(surahIndex);
		String verse = cursor.getString(verseIndex);
		final String WORDS_ID = cursor.getString(wordsId);
		final String VERSE_ID;
		int verse_a = 0;

		// Surah 1 verses are shifted by one for display and lookups: a stored verse_id of "3"
		// gives VERSE_ID "4", and the copy handler subtracts one again to query the table. Other
		// surahs use the stored value unchanged.
		if (SURA_ID.equals("1")) {
			verse_a = Integer.parseInt(verse);
			int verse_b = verse_a + 1;
			VERSE_ID = String.valueOf(verse_b);
		} else {
			VERSE_ID = verse;
		}
		final String arabic = cursor.getString(arabicIndex);
		String word_trans = cursor.getString(translatedIndex);

		String word_trans_en = null;
		int enTxtindex = 0;
		// translate_en is optional: when the cursor lacks that column, getColumnIndexOrThrow
		// throws IllegalArgumentException, the trace is printed, word_trans_en stays null and the
		// English view and divider keep their current visibility.
		try {
			enTxtindex = cursor.getColumnIndexOrThrow("translate_en");
			word_trans_en = cursor.getString(enTxtindex);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		// These views show the raw stored verse, not the shifted VERSE_ID.
		surahIdView.setText(cursor.getString(surahIndex));
		verseIdView.setText(cursor.getString(verseIndex));

		// Each text view is made visible only when its column is non-null; nothing in this method
		// hides them.
		if (arabic != null) {
			wordAdbLayout.setVisibility(View.VISIBLE);
			arabicText.setVisibility(View.VISIBLE);
			arabicText.setText(arabic);
		}
		if (word_trans != null) {
			wordAdbLayout.setVisibility(View.VISIBLE);
			banglaText.setVisibility(View.VISIBLE);
			banglaText.setText(word_trans);
		}

		if (word_trans_en != null) {
			wordAdbLayout.setVisibility(View.VISIBLE);
			banglaText.setVisibility(View.VISIBLE);
			englishText.setVisibility(View.VISIBLE);
			englishText.setText(word_trans_en);
			lineView.setVisibility(View.VISIBLE);
		}

		Typeface typeface1 = Typeface.createFromAsset(context.getAssets(),
				"XBZarIndoPak.ttf");
		Typeface typeface2 = Typeface.createFromAsset(context.getAssets(),
				"Dubai.ttf");
		Typeface kolkata = Typeface.createFromAsset(context.getAssets(),
				"kolkata.ttf");
		Typeface pdms_saleem = Typeface.createFromAsset(context.getAssets(),
				"PDMS_Saleem.ttf");
		Typeface qalam = Typeface.createFromAsset(context.getAssets(),
				"qalam.ttf");
		Typeface roboto = Typeface.createFromAsset(context.getAssets(),
				"Roboto.ttf");

		Typeface diwan = Typeface.createFromAsset(context.getAssets(),
				"diwanltr.ttf");

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Maps the "arabicFonts" preference to one of the loaded typefaces; the value "diwani"
		// selects diwanltr.ttf, and an empty, missing or unknown value falls back to qalam.
		String Arab_txt = prefs.getString("arabicFonts", "");

		if (Arab_txt.equals("PDMS_Saleem")) {
			arabicText.setTypeface(pdms_saleem);
		} else if (Arab_txt.equals("Roboto")) {
			arabicText.setTypeface(roboto);
		} else if (Arab_txt.equals("Dubai")) {
			arabicText.setTypeface(typeface2);
		} else if (Arab_txt.equals("kolkata")) {
			arabicText.setTypeface(kolkata);
		} else if (Arab_txt.equals("XBZarIndoPak")) {
			arabicText.setTypeface(typeface1);
		} else if (Arab_txt.equals("qalam")) {
			arabicText.setTypeface(qalam);
		} else if (Arab_txt.equals("diwani")) {
			arabicText.setTypeface(diwan);
		} else {
			arabicText.setTypeface(qalam);
		}

		// if night mode is selected
		int night = prefs.getInt("Night", 0);
		// Any non-zero "Night" value switches all three texts to the night colour; with zero the
		// layout's colours stay. The same value picks the dialog title colour later.
		if (night != 0) {
			banglaText.setTextColor(mContext.getResources().getColor(
					R.color.nghtTxtColor));
			arabicText.setTextColor(mContext.getResources().getColor(
					R.color.nghtTxtColor));
			englishText.setTextColor(mContext.getResources().getColor(
					R.color.nghtTxtColor));
		}

		// Final copy so the grammar button's anonymous listener can capture the Bengali meaning.
		final String word_trans2 = word_trans;

		llWordLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			    // Read at click time from the row's TextView rather than from the cursor, which
			    // may have moved by then.
			    final String oneRowId = txtRowId.getText().toString();
				Log.i("rowid", "onClick: oneRowId: "+oneRowId);
				// custom dialog
				AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(
						mContext);

				// set title
				alertDialogBuilder2.setTitle("Comment : ");
				// A large centred TextView holding the Arabic word is set as the custom title,
				// taking the place of the plain title set above.
				TextView t = new TextView(mContext);
				t.setText(arabic);
				t.setPadding(0, 20, 0, 30);
				t.setGravity(Gravity.CENTER);
				t.setTextSize(35);
				if (night != 0) {
					t.setTextColor(mContext.getResources().getColor(
							R.color.nghtTxtColor));
				} else {
					t.setTextColor(mContext.getResources().getColor(
							R.color.dark_green));
				}
				alertDialogBuilder2.setCustomTitle(t);

				// set dialog view
				final LayoutInflater inflater = LayoutInflater
						.from(mContext);
				View myView = inflater.inflate(
						R.layout.token_to_grammar_layout, null);

				final Button searchInQuran = (Button) myView
						.findViewById(R.id.btnSearchInQuran);
				Button btnCopyAll = (Button) myView
						.findViewById(R.id.btnCopyAll);
				Button btnWordFormat = (Button) myView
						.findViewById(R.id.btnWordFormat);
				Button btnSeeGrammars = (Button) myView
						.findViewById(R.id.btnSeeGrammars);

				Button btnPronounce = (Button) myView
						.findViewById(R.id.btnPronounce);

				final RippleBackground rippleBG = (RippleBackground) myView
						.findViewById(R.id.rippleBG);
				final ImageView imgHideRipple = (ImageView) myView
						.findViewById(R.id.imgHideRipple);

				Button btnLoop = (Button) myView
						.findViewById(R.id.btnLoop);
				final ImageView imgPause = (ImageView) myView
						.findViewById(R.id.imgPause);
				final ImageView imgPlay = (ImageView) myView
						.findViewById(R.id.imgPlay);
				final LinearLayout llPlayOnce = (LinearLayout) myView
						.findViewById(R.id.llPlayOnce);

				alertDialogBuilder2.setView(myView);

				searchInQuran.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {

						String quaryWord = arabicText.getText().toString();

						// NFKD splits composed characters into base letters plus combining marks,
						// so the \p{M} pattern below can remove every mark and leave only the base
						// letters.
						String searchTXT = Normalizer.normalize(quaryWord, Normalizer.Form.NFKD);

						// strip the diacritic marks before searching
						String filteredString = searchTXT.replaceAll("\\p{M}", "");

						Intent i = new Intent(mContext, ArabicSearch.class);
						i.putExtra(EXTRA_MESSAGE, filteredString);
						mContext.startActivity(i);

						Toast.makeText(mContext, "Searching........",
								Toast.LENGTH_LONG).show();

					}
				});

				btnCopyAll.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Both ids must parse as integers or NumberFormatException leaves the
						// click handler; because the query is built from the parsed ints, only
						// digits reach the SQL text.
						int suraID = Integer.parseInt(SURA_ID);
						int verseID = Integer.parseInt(VERSE_ID);

						String la = "0";
						String myQuary;

						// Undoes the surah 1 shift made in bindView: VERSE_ID "4" becomes verse_id
						// '3', matching the stored value.
						if (suraID == 1) {
							la = String.valueOf(verseID - 1);
							myQuary = "SELECT * FROM  bywords WHERE surah_id='"
									+ suraID + "' AND verse_id='" + la + "'";
						} else {
							la = String.valueOf(verseID);
							myQuary = "SELECT * FROM  bywords WHERE surah_id='"
									+ suraID + "' AND verse_id='" + la + "'";
						}

                        // A fresh helper and connection per click; the cursor and database are
                        // both closed after the loop.
                        ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(mContext, DB_NAME);
                        SQLiteDatabase myDB = dbHelper.openDataBase();
                        Cursor cEd = myDB.rawQuery(myQuary, null);
						String wordsAllInACpy = ("\n");

						String word = null;
						String word2 = null;
						// On an empty result moveToFirst leaves the cursor after the last row, so
						// the loop is skipped and the word list is just the leading newline.
						if (cEd != null) {
							cEd.moveToFirst();
						}
						if (!cEd.isAfterLast()) {
							do {
								word = cEd.getString(cEd
										.getColumnIndex("words_ar"));
								word2 = cEd.getString(cEd
										.getColumnIndex("translate_bn"));
								// Each word adds "arabic  =   meaning" followed by a blank line,
								// in the order the query returns rows.
								wordsAllInACpy = wordsAllInACpy + word + "  =   "
										+ word2 + "\n\n";

							} while (cEd.moveToNext());
						}

						cEd.close();
						myDB.close();

						// Combines the tapped word's surah id and displayed verse number with the
						// sura name, ayah text and translation currently held in Common, then the
						// word list.
						String finalTotal = SURA_ID + "  "
								+ Common.COMMON_SURA_NAME
								+ ",  \u0986\u09df\u09be\u09a4 \u09a8\u0982: " + VERSE_ID
								+ "\n\n" + Common.COMMON_ARABIC_AYAH
								+ "\n\n" + Common.COMMON_BENGALI_TRANS
								+ "\n\n" + wordsAllInACpy;

						// The text is copied before the save prompt appears, so choosing Cancel
						// still leaves it on the clipboard.
						ClipboardManager clipboard = (ClipboardManager) mContext
								.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText(
								"search.tafheem.noor Text Viewer", finalTotal);
						clipboard.setPrimaryClip(clip);

						android.app.AlertDialog.Builder al = new android.app.AlertDialog.Builder(mContext);

						al.setTitle("Save To File ?");
						al.setIcon(R.drawable.iqra1);

						al.setMessage("\u098f\u0987 \u0986\u09df\u09be\u09a4\u09c7\u09b0 \u09b6\u09ac\u09cd\u09a6\u09be\u09b0\u09cd\u09a5 \u09ac\u09be\u0982\u09b2\u09be \u0993 \u0986\u09b0\u09ac\u09c0 \u09b8\u09b9 \u0995\u09aa\u09bf \u09b9\u09df\u09c7\u099b\u09c7\u0964 \u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09ab\u09be\u0987\u09b2\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09a4\u09c7 \u099a\u09be\u09a8 ?  ");

						al.setPositiveButton("Save To File",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {

										// With CLEAR_TOP, an existing FileSavedList in the task is
										// brought forward and the activities above it are closed;
										// the whole text travels in the extra.
										Intent intent = new Intent(
												mContext,
												FileSavedList.class)
												.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.putExtra(
												"ayatOrExplToSaveToDars",
												finalTotal);
										mContext.startActivity(intent);

									}
								});

						al.setNeutralButton("Cancel",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}

								});

						android.app.AlertDialog alert = al.create();
						alert.show();

					}
				});

				btnWordFormat.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							String arabicToken = null;
							String myQuaryNew;

                            ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(mContext, DB_NAME);
                            SQLiteDatabase myDB = dbHelper.openDataBase();

                            // The rowid is bound as a parameter; since rowid is unique the loop
                            // yields at most one words_ar value, and a null token means no row
                            // matched.
                            myQuaryNew = "SELECT rowid, * FROM  bywords WHERE rowid =?";

							Cursor cE = myDB.rawQuery(myQuaryNew, new String[]{oneRowId});
							// The finally block closes the cursor and database even when reading a
							// column throws.
							try {
							if (cE != null) {
								cE.moveToFirst();
							}
							if (!cE.isAfterLast()) {
								do {
									arabicToken = cE.getString(cE
											.getColumnIndex("words_ar"));
								} while (cE.moveToNext());
							}

							} finally {
								cE.close();
								myDB.close();
							}

							if (arabicToken != null) {
								Intent intent = new Intent(mContext,
										ArabicWordGrammar.class);
								intent.putExtra("ArabicFromToken", arabicToken);
								mContext.startActivity(intent);
							} else {
								Toast toast = Toast.makeText(mContext,
										"Arabic Word Mismatched",
										Toast.LENGTH_SHORT);
								toast.show();
							}
						} catch (SQLException e) {
							e.printStackTrace();
							// An SQLException from opening or querying shows the same toast as a
							// row that wasn't found.
							Toast toast = Toast.makeText(mContext,
									"Arabic Word Mismatched",
									Toast.LENGTH_SHORT);
							toast.show();
						}
					}
				});

				btnSeeGrammars.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the shifted VERSE_ID, so for surah 1 the grammar screen gets the
						// displayed verse number, not the stored one.
						Intent intent = new Intent(mContext,
								ArabicGrammar.class);
						intent.putExtra("SURA_ID", SURA_ID);
						intent.putExtra("VERSE_ID", VERSE_ID);
						intent.putExtra("WORDS_ID", WORDS_ID);
						intent.putExtra("BanglaMeaning", word_trans2);
						intent.putExtra("ARABIC_EXTRA_WORD", arabic);
						mContext.startActivity(intent);
					}
				});

				View.OnClickListener fabListner;
				// Plays the word once: the ripple starts, the stop-loop icon is hidden and the
				// play-once controls appear.
				btnPronounce.setOnClickListener(fabListner = new View.OnClickListener() {
					@Override
					public void onClick(View v) {



						pronounceOneWord(mContext, false, SURA_ID, VERSE_ID, WORDS_ID, oneRowId);


							if (rippleBG != null) {
								rippleBG.startRippleAnimation();
							}
							imgHideRipple.setVisibility(View.GONE);
							llPlayOnce.setVisibility(View.VISIBLE);


					}
				});

				imgPlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Log.i("pronounceOneWord", "onClick: loop false");
						// Stops current playback before replaying once; pronounceOneWord repeats
						// this internally.
						killMediaplayer();
						pronounceOneWord(mContext, false, SURA_ID, VERSE_ID, WORDS_ID, oneRowId);

					}
				});

				imgPause.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stops playback and hides the play-once controls, the ripple and the
						// stop-loop icon.
						killMediaplayer();

						llPlayOnce.setVisibility(View.GONE);
						if (rippleBG != null) {
							rippleBG.stopRippleAnimation();
						}
						imgHideRipple.setVisibility(View.GONE);

					}
				});

				btnLoop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("pronounceOneWord", "onClick: loop false");

						// Same lookup with looping on; the stop-loop icon replaces the play-once
						// controls, and the word repeats until a stop icon is pressed or the
						// dialog closes, because a looping player never reports completion.
						pronounceOneWord(mContext, true, SURA_ID, VERSE_ID, WORDS_ID, oneRowId);


						if (rippleBG != null) {
							rippleBG.startRippleAnimation();
						}
						imgHideRipple.setVisibility(View.VISIBLE);
						llPlayOnce.setVisibility(View.GONE);
					}
				});

				imgHideRipple.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						killMediaplayer();
						if (rippleBG != null) {
							rippleBG.stopRippleAnimation();
						}
						imgHideRipple.setVisibility(View.GONE);
					}
				});


				AlertDialog alertDialog2 = alertDialogBuilder2.create();

				// Cancel and dismiss both stop playback and the ripple, so closing the dialog by
				// any route silences a looping word.
				alertDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {
						killMediaplayer();
						if (rippleBG != null) {
							rippleBG.stopRippleAnimation();
						}

					}
				});
				alertDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
						killMediaplayer();
						if (rippleBG != null) {
							rippleBG.stopRippleAnimation();
						}

					}
				});

				alertDialog2.show();

			}
		});

	}

	/**
	 * Returns the audio link stored for word_id, a bywords rowid here, or null. When the database
	 * file is absent or too small it starts the download flow instead, which finishes the calling
	 * activity, and returns null.
	 */
	public static String getVocalOneLink(Context context, String word_id) {
		String vocalOneLink = null;
		boolean o = isVocalDatabasePresent();

		if (o) {
                Vocal_DBSqlController vdb = null;
                // A constructor failure leaves vdb null, so no link is read and null is returned.
                try {
                    vdb = new Vocal_DBSqlController(context, "vocal_audio_database.db");

                }catch (Exception e){
                    e.printStackTrace();
                }

			if (vdb != null) {
                    // Tries openForHigherApi, then openForMediumApi, and on a second failure calls
                    // openForMediumApi once more; an SQLException from that last call propagates
                    // out of this method and is caught in pronounceOneWord.
                    try {
                        vdb.openForHigherApi();
                    } catch (SQLException sqle) {
                        sqle.printStackTrace();
                        try {
                            vdb.openForMediumApi();
                        } catch (SQLException exx) {
                            exx.printStackTrace();
                            vdb.openForMediumApi();

                        }
                    }
					// Closed right after a single read, so nothing keeps the vocal database open
					// between calls.
					vocalOneLink = vdb.readOneLink(word_id);
					vdb.close();
					Log.i("rowid", "getVocalOneLink: "+vocalOneLink);

				}
		} else {
			downloadVocalDatabase(context);
		}
		return vocalOneLink;
	}

	/**
	 * The cast requires an Activity, or ClassCastException is thrown; _StartActivity is started
	 * with the "downloadVocalDatabase" extra and the current activity finishes with no transition
	 * animation.
	 */
	public static void downloadVocalDatabase(Context context) {
		Toast.makeText(context, "Vocal Database Not Present",
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, _StartActivity.class);
		intent.putExtra("downloadVocalDatabase", "downloadVocalDatabase");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, 0);
		((Activity) context).finish();
	}

	/**
	 * Same flow as downloadVocalDatabase with the "downloadVocalWordAudio" extra, shown with the
	 * same toast text.
	 */
	public static void downloadVocalWordAudio(Context context) {
		Toast.makeText(context, "Vocal Database Not Present",
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, _StartActivity.class);
		intent.putExtra("downloadVocalWordAudio", "downloadVocalWordAudio");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, 0);
		((Activity) context).finish();
	}



	/**
	 * Returns the file at commonDir/VocalDatabase/vocal_audio_database.db only when it is longer
	 * than 104857.6 bytes; a shorter file is deleted, and both that case and a missing file return
	 * null. Missing directories are created as a side effect.
	 */
	public static File fileVocalDatabase() {

		File dir = Common.commonDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File fold_vocal_database = new File(dir + "/VocalDatabase");
		if (!fold_vocal_database.exists()) {
			fold_vocal_database.mkdirs();
		}
		File file = new File(fold_vocal_database
				+ "/vocal_audio_database.db");
		if (file.exists()) {
			if (file.length() > 104857.6) {
				return file;
			} else {
				file.delete();
			}
		}
		return null;
	}



	/**
	 * Downloads one URL into savedFilePath/suraSavedName. Errors are only logged, and a file left
	 * by a failed download is deleted.
	 */
	public static class downloadAyahInBackGround extends
			AsyncTask<String, Void, Void> {

		/**
		 * Per-task state; the streams are fields so the finally block can close them, and
		 * statusCode stays 0 until a response code is read.
		 */
		String downloadUrl;
		String TAG = "custom_adb";
		File savedFilePath;
		String suraSavedName;
		FileOutputStream output = null;
		InputStream input = null;
		int statusCode;

		public downloadAyahInBackGround(String downloadUrl, File savedFilePath,
										String suraName) {

			this.downloadUrl = downloadUrl;
			this.savedFilePath = savedFilePath;
			this.suraSavedName = suraName;

			Log.d("custom_adb",
					"1. downloadAyahInBackGround custom_cursor_adb: called");
		}

		/**
		 * The varargs params are not read; the URL and target come from the constructor.
		 */
		protected Void doInBackground(String... params) {

			int count = 0;
			boolean completed = false;

			try {
				URL url = new URL(downloadUrl);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();

				// The same GET method and user-agent header are set again on every replacement
				// connection below.
				connection.setRequestMethod("GET");
				connection
						.setRequestProperty(
								"User-agent",
								"Mozilla/5.0 Gecko/20100101 Firefox/21.0 Chrome/40.0.2214.38 Safari/537.36");


				// If connect() throws IOException, a Location header is read from that connection
				// and one retry is made against it; a null header makes new URL throw
				// MalformedURLException, caught below.
				try{
					connection.connect();
				}catch (IOException ie) {
					ie.printStackTrace();
					String newUrl = connection.getHeaderField("Location");
					URL url1 = new URL(newUrl);
					connection.disconnect();

					connection = (HttpURLConnection) url1.openConnection();
					connection.setRequestMethod("GET");
					connection
							.setRequestProperty(
									"User-agent",
									"Mozilla/5.0 Gecko/20100101 Firefox/21.0 Chrome/40.0.2214.38 Safari/537.36");

					connection.connect();

					Log.i("AsyncDownload", "doInBackground: Connect Exception " + statusCode);
				}
				// Only one redirect hop is followed: 301, 302, 502 and 405 cause a reconnect to
				// the Location value, and the second connection's body is read whatever its
				// status.
				statusCode = connection.getResponseCode();

				// follow the Location header on redirect-like responses
				if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
						|| statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == 502 || statusCode == 405) {
					String newUrl = connection.getHeaderField("Location");
					URL url1 = new URL(newUrl);

					connection.disconnect();

					connection = (HttpURLConnection) url1.openConnection();
					connection.setRequestMethod("GET");
					connection
							.setRequestProperty(
									"User-agent",
									"Mozilla/5.0 Gecko/20100101 Firefox/21.0 Chrome/40.0.2214.38 Safari/537.36");

					connection.connect();


					Log.i("AsyncDownload", "doInBackground: 1 " + statusCode);
				}

				// Output stream to write the downloaded file
				output = new FileOutputStream(new File(savedFilePath,
						suraSavedName));

				// For an error status getInputStream throws (FileNotFoundException for 404),
				// landing in the catch blocks and causing the file just created to be deleted.
				input = connection.getInputStream();
				byte data[] = new byte[1024];

				// Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
				while ((count = input.read(data)) > 0) {
					output.write(data, 0, count);

					Log.d(TAG, " 2. downloadAyahInBackGround: finished:  savedFilePath " + savedFilePath.toString() + " " +
							"suraFileName: "  + suraSavedName);
				}

				Log.d(TAG, "3. downloadAyahInBackGround: finished:  savedFilePath " + savedFilePath.toString() + " suraFileName: "  + suraSavedName);
				// Set only after the whole body is written; the finally block uses it to decide
				// whether to delete.
				completed = true;


			} catch (MalformedURLException e) {
				e.printStackTrace();
				Log.d(TAG, "1. downloadAyahInBackGround: MalformedURLException");

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.d(TAG, "1. downloadAyahInBackGround: FileNotFoundException");

			} catch (ProtocolException e) {
				e.printStackTrace();
				Log.d(TAG, "1. downloadAyahInBackGround: ProtocolException");

			} catch (IOException e) {

				e.printStackTrace();
				Log.d(TAG, "1. downloadAyahInBackGround: IOException");
			} finally {
				try {
					if (output != null) {
						output.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (input != null) {
						input.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The file is deleted only if the output stream was opened and the copy didn't
				// finish, so a failure before opening leaves an existing file of that name
				// untouched.
				if (output != null && !completed) {
					new File(savedFilePath, suraSavedName).delete();
				}
			}

			return null;
		}

	}

	/**
	 * Maps a numeric link to one of nine folder names from _StartActivity in blocks of 2000:
	 * 1–2000 partOne, 2001–4000 partTwo, up to 14001–16000 partEight, then 16001–19000 partNine. A
	 * non-numeric input parses to 0 and, like any value under 1 or over 19000, also gets partNine.
	 * Example: "4500" falls in 4001–6000 and returns partThree.
	 */
	public static String folderName(String ayah_number) {

		String FOLDER_TO_SELECT = "1";
		int AYAHs_NUMBER = 0;
		String folderName = null;
        try {
            AYAHs_NUMBER = Integer.parseInt(ayah_number);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
		if (AYAHs_NUMBER > 0 && AYAHs_NUMBER < 2001) {

			// Part 1
			FOLDER_TO_SELECT = _StartActivity.partOne;
			folderName = FOLDER_TO_SELECT;

		} else if (AYAHs_NUMBER > 2000 && AYAHs_NUMBER < 4001) {
			// Part 2
			FOLDER_TO_SELECT = _StartActivity.partTwo;
			folderName = FOLDER_TO_SELECT;

		} else if (AYAHs_NUMBER > 4000 && AYAHs_NUMBER < 6001) {
			// Part 3
			FOLDER_TO_SELECT = _StartActivity.partThree;
			folderName = FOLDER_TO_SELECT;

		} else if (AYAHs_NUMBER > 6000 && AYAHs_NUMBER < 8001) {
			// Part 4
			FOLDER_TO_SELECT = _StartActivity.partFour;
			folderName = FOLDER_TO_SELECT;

		} else if (AYAHs_NUMBER > 8000 && AYAHs_NUMBER < 10001) {
			// Part 5
			FOLDER_TO_SELECT = _StartActivity.partFive;
			folderName = FOLDER_TO_SELECT;

		} else if (AYAHs_NUMBER > 10000 && AYAHs_NUMBER < 12001) {
			// Part 6
			FOLDER_TO_SELECT = _StartActivity.partSix;
			folderName = FOLDER_TO_SELECT;

		} else if (AYAHs_NUMBER > 12000 && AYAHs_NUMBER < 14001) {
			// Part 7
			FOLDER_TO_SELECT = _StartActivity.partSeven;
			folderName = FOLDER_TO_SELECT;

		} else if (AYAHs_NUMBER > 14000 && AYAHs_NUMBER < 16001) {
			// Part 8
			FOLDER_TO_SELECT = _StartActivity.partEight;
			folderName = FOLDER_TO_SELECT;

		} else if (AYAHs_NUMBER > 16000 && AYAHs_NUMBER < 19001) {
			// Part 9
			FOLDER_TO_SELECT = _StartActivity.partNine;
			folderName = FOLDER_TO_SELECT;

		} else {
			// Part 9
			FOLDER_TO_SELECT = _StartActivity.partNine;
			folderName = FOLDER_TO_SELECT;
		}

		return folderName;

	}


	/**
	 * Same size rule as fileVocalDatabase: true only for a file over 104857.6 bytes; a shorter
	 * file is deleted, so later calls also report false until it is downloaded again. Creates the
	 * folders as a side effect.
	 */
	public static boolean isVocalDatabasePresent() {
		File dir = Common.commonDir();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File fold_verse_audio = new File(dir + "/VocalDatabase");
		if (!fold_verse_audio.exists()) {
			fold_verse_audio.mkdirs();
		}
		File file = new File(fold_verse_audio
				+ "/vocal_audio_database.db");
		if (file.exists()) {
			if (file.length() > 104857.6) {
				return true;
			} else {
				file.delete();
			}


		}
		return false;
	}

	/**
	 * Looks up the link by rowIdd, resolves commonDir/VocalDatabaseAudio/<folder>/<link>.mp3 and
	 * plays it on Common.mp, looping if asked. Example: link "4500" resolves to the partThree
	 * folder and the file 4500.mp3.
	 */
	public static void pronounceOneWord(Context context, boolean loop, String SURA_ID, String VERSE_ID, String WORDS_ID, String rowIdd) {
		String vocalOneLink = null;
		// Any exception from the lookup, including the final SQLException from the open fallbacks,
		// is caught, so a failed lookup ends with the toast below.
		try {
			vocalOneLink = getVocalOneLink(context, rowIdd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("rowid", "pronounceOneWord: VocalLink:  " + vocalOneLink);
		if (vocalOneLink == null) {
			Toast.makeText(context, "Download Vocal Database", Toast.LENGTH_SHORT)
					.show();
			return;
		}


		File dir = Common.commonDir();

		if (!dir.exists()) {
			dir.mkdirs();
		}
		File fold_verse_audio = new File(dir + "/VocalDatabaseAudio");
		if (!fold_verse_audio.exists()) {
			fold_verse_audio.mkdirs();
		}

		// Releasing the old player first leaves Common.mp null, so a new player is always created
		// below and the loop flag always takes effect.
		killMediaplayer();

		if (Common.mp == null) {
			Common.mp = new MediaPlayer();
			Common.mp.setLooping(loop);
		}

		// Must come after creation, since setAudioAttributes dereferences Common.mp.
		setAudioAttributes();

		String FOLDER_TO_SELECT = folderName(vocalOneLink);

		String suraURLName = vocalOneLink;

		String audioPath = fold_verse_audio + "/" + FOLDER_TO_SELECT + "/" + suraURLName + ".mp3";

		File suraFileName = new File(audioPath);

		// When the file is missing or can't be set as the source, the download flow starts and the
		// activity finishes; the player is left without a data source.
		if (suraFileName.exists()) {

			Log.i("pronounceOneWord", "pronounceOneWord: file Exist: "+audioPath);
			try {
				Common.mp.setDataSource(String.valueOf(suraFileName));
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("pronounceOneWord", "pronounceOneWord: file exeception 1 : ");

				downloadVocalWordAudio(context);

			}
		} else {
			downloadVocalWordAudio(context);
		}


		try {
			// Without a data source prepareAsync throws IllegalStateException, which is caught;
			// playback starts only from onPrepared.
			Common.mp.prepareAsync();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		Common.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}

		});

		// On completion the shared player is released and cleared; a looping player doesn't
		// complete, so it runs until killMediaplayer is called elsewhere.
		Common.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				killMediaplayer();
			}
		});

	}


	/**
	 * Returns commonDir/OneWordPlay/<suraName>, creating each missing level; the mkdirs results
	 * are not checked.
	 */
	public static File createSuraDir(String suraName) {

		File dir = Common.commonDir();

		if (!dir.exists()) {
			dir.mkdirs();
		}

		File one_word_Play = new File(dir + "/OneWordPlay");
		if (!one_word_Play.exists()) {
			one_word_Play.mkdirs();
		}

		File sura_File = new File(one_word_Play + "/" + suraName);
		if (!sura_File.exists()) {
			sura_File.mkdirs();

		}

		return sura_File;
	}

	/**
	 * Left-pads a one- or two-character string with zeros to three: "7" gives "007", "42" gives
	 * "042", "114" is unchanged. Any other length returns the text "null", and a null argument
	 * throws NullPointerException.
	 */
	public static String formatNumber(String a) {

		String format_n = "null";

		int length = a.length();

		switch (length) {

			case 1:
                format_n = "00" + a;
                break;

			case 2:
                format_n = "0" + a;
                break;

			case 3:
                format_n = a;
                break;
        }

		return format_n;

	}

	/**
	 * Clears Common.isPlayingInTafseerFragment on every call, even with no player, then resets,
	 * releases and nulls the shared player; the null check makes repeated calls harmless.
	 */
	public static void killMediaplayer() {

		Common.isPlayingInTafseerFragment = false;

		if (Common.mp != null) {
			Common.mp.reset();
			Common.mp.release();
			Common.mp = null;
		}
	}


	/**
	 * API 21 and above only, where AudioAttributes and MediaPlayer.setAudioAttributes exist; tags
	 * playback as media with music content and requires Common.mp to be non-null.
	 */
	public static void setAudioAttributes() {
		if (Build.VERSION.SDK_INT > 20) {
			AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
			Common.mp.setAudioAttributes(aa);
		}
	}

}
