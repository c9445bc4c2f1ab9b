/*
 * Opens the tafsir database and fills the screen in one of two ways. One is the ayah text from the
 * extras followed by every note numbered in Allexpel. The other is a single note, named by the
 * extras or, without them, by the pair saved in preferences the last time extras named one.
 * readNote is the only database read, one row per call. The speak button hands the shown text to a
 * fresh engine in Common, and onDestroy stops the reading and closes the database opened in
 * onCreate.
 */
package com.lanrera.tafhimul_quran;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrera.tafhimul_quran.Common.Common;

import java.util.Locale;

/**
 * Shows tafsir notes. SURAH_ID and EXPL_ID name one note; with fromTokenToExpl set to
 * "fromClickTikaNumber", the ayah (ARABIC, BANGLA, AYAHNUM) is shown with all its notes, whose
 * numbers come in Allexpel. With no extras it shows the note read last. The speak button reads the
 * text aloud in Bengali.
 */
public class TokenExplShow extends AppCompatActivity {

    private static final String DB_NAME = "tafheemul_quran.db";

    private SQLiteDatabase database;
    TextView txtExpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme has to be chosen before setContentView inflates the layout; any nonzero Night
        // value picks the dark theme.
        if (settings.getInt("Night", 0) != 0) {
            setTheme(R.style.DayNightDarkActionBar);
        } else {
            new ThemeColors(this, false);
        }
        setContentView(R.layout.token_expl_show);
        txtExpl = findViewById(R.id.txtExpl);
        database = new ExternalDbOpenHelper(this, DB_NAME).openDataBase();

        Bundle extras = getIntent().getExtras();
        if (extras != null && "fromClickTikaNumber".equals(extras.getString("fromTokenToExpl"))) {
            String suraId = extras.getString("SURAH_ID");
            setTitle(TokenActivity.suraLabel(database, suraId) + " : " + Common.numberEToB(extras.getString("AYAHNUM")));
            TextView txtExplAyah = findViewById(R.id.txtExplAyah);
            txtExplAyah.setText(extras.getString("ARABIC") + "\n\n" + extras.getString("BANGLA"));
            txtExplAyah.setVisibility(View.VISIBLE);
            StringBuilder notes = new StringBuilder();
            // Each note is appended as a bold number from Common.numberEToB, the note's own HTML,
            // then two breaks, so Allexpel {"3","4"} gives number 3, note 3, a blank line, number
            // 4, note 4.
            for (String explId : extras.getStringArray("Allexpel")) {
                notes.append("<b>").append(Common.numberEToB(explId)).append(".</b> ")
                        .append(readNote(suraId, explId)).append("<br><br>");
            }
            txtExpl.setText(Html.fromHtml(notes.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            String suraId = settings.getString("TokenExplSuraId", "1");
            String explId = settings.getString("TokenExplId", "1");
            // Extras that name a sura replace the saved pair and are stored, so a later launch
            // with no extras reopens this note; with nothing ever saved both ids fall back to "1".
            if (extras != null && extras.getString("SURAH_ID") != null) {
                suraId = extras.getString("SURAH_ID");
                explId = extras.getString("EXPL_ID");
                settings.edit().putString("TokenExplSuraId", suraId).putString("TokenExplId", explId).apply();
            }
            setTitle(TokenActivity.suraLabel(database, suraId) + " - \u099f\u09c0\u0995\u09be " + Common.numberEToB(explId));
            txtExpl.setText(Html.fromHtml(readNote(suraId, explId), Html.FROM_HTML_MODE_LEGACY));
        }

        Button btnSpeak = findViewById(R.id.btnSpeak);
        btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText() holds the text after Html.fromHtml, so the engine gets the notes
                // without tags; the ayah in txtExplAyah is not read.
                speakInBengali(txtExpl.getText().toString());
            }
        });
    }

    private String readNote(String suraId, String explId) {
        Cursor cursor = database.rawQuery("SELECT expels FROM expl WHERE sura_id = ? AND expl_id = ?",
                new String[]{suraId, explId});
        // Only the first row counts; with no match the fixed not-found text is returned, so
        // callers always get a string to show.
        String note = cursor.moveToFirst() ? cursor.getString(0)
                : "\u099f\u09c0\u0995\u09be\u099f\u09bf \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf";
        cursor.close();
        return note;
    }

    /** A new engine is made for each reading; it speaks once it is ready. */
    private void speakInBengali(final String text) {
        // The engine lives in a static field of Common, so any reading already under way is
        // stopped before that field is replaced.
        Common.stopBanglaReading();
        Common.textToSpeechService = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    Toast.makeText(TokenExplShow.this, "Speech Service Not Ready, Please Try Again....", Toast.LENGTH_LONG).show();
                    return;
                }
                // onInit arrives later, so the language is set only after the engine reports
                // success; missing or unsupported Bengali data ends with a toast and nothing
                // spoken.
                int result = Common.textToSpeechService.setLanguage(new Locale("bn"));
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(TokenExplShow.this, "Speech Service Not Ready", Toast.LENGTH_SHORT).show();
                } else {
                    startSpeaking(text);
                }
            }
        });
    }

    /**
     * Queues the text on the engine in Common. The utterance id lets a screen's progress listener
     * hear when it is done.
     */
    public static void startSpeaking(String text) {
        // QUEUE_ADD places the text after whatever is already queued on this engine instead of
        // dropping it.
        Common.textToSpeechService.speak(text, TextToSpeech.QUEUE_ADD, null,
                TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared reading as speakInBengali does before it replaces the engine.
        Common.stopBanglaReading();
        database.close();
        super.onDestroy();
    }
}
