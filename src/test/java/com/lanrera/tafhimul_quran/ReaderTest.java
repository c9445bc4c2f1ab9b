/*
 * Robolectric tests that open the reader and the screens around it with chosen intent extras. They
 * check what each screen shows, what it writes to the default shared preferences, and which
 * intents or results it sends on. Most tests go through open, which builds and sets up an activity
 * and then drains the main looper. shownAyahs then reads the visible cursor rows of the reader's
 * list. The preferences checked here are the application's default ones, so a position stored by
 * one open is what a later open in the same test reads back.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Internal_Browser.Webview;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Robolectric's application; the intents built in open and the default preferences below both
     * come from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

    /** As on a phone, which is touched: a list opened at a row keeps it only in touch mode. */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Only one string extra is added, and none when key is null. setup() runs the activity through
     * create, start and resume. Idling the main looper afterwards runs anything posted during
     * creation, such as scrolling the list to a row, before the caller reads the screen.
     */
    private <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(context, screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The caller must pass the id of a ListView, or the implicit cast throws.
     */
    private static ListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The ayahs on the reader's screen, as "sura:ayah", from the top. */
    private static List<String> shownAyahs(Activity reader) {
        // Only rows from the first to the last visible position are read, so the list must already
        // be laid out. Columns 1 and 2 of each cursor row supply the two numbers joined by the
        // colon.
        ListView listView = list(reader, R.id.tokenListView);
        List<String> shown = new ArrayList<>();
        for (int i = listView.getFirstVisiblePosition(); i <= listView.getLastVisiblePosition(); i++) {
            Cursor ayah = (Cursor) listView.getItemAtPosition(i);
            shown.add(ayah.getString(1) + ":" + ayah.getString(2));
        }
        return shown;
    }

    @Test
    public void suraRowShowsItsAyahsAndIsReopenedAsLastRead() {
        // Opening at row 9 must leave 2:2 as the top visible ayah with 10 rows in the list. It
        // must also store 9 under TafSirReadingPosition and the ayah number, in Bengali digits,
        // under lastReadAyahNumber.
        TokenActivity reader = open(TokenActivity.class, "LISTVIEW_ROW_ID", "9");
        assertEquals(10, list(reader, R.id.tokenListView).getCount());
        assertEquals("2:2", shownAyahs(reader).get(0));
        assertTrue(reader.getTitle().toString().contains("আল-বাকারা"));
        assertEquals(9, settings.getInt("TafSirReadingPosition", -1));
        assertEquals("২", settings.getString("lastReadAyahNumber", null));

        // A second open with no extra has nothing to go on but the stored position, so it must
        // land on the same top ayah as the first.
        assertEquals("2:2", shownAyahs(open(TokenActivity.class, null, null)).get(0));
    }

    @Test
    public void paraRowOpensTheParaAtItsFirstAyah() {
        // Para rows keep their own pair of preference keys. The last check shows that opening a
        // para leaves the sura reading position unset.
        TokenActivity reader = open(TokenActivity.class, "PARA_HISAB_ROW_ID", "149");
        assertEquals("পারা ২", reader.getTitle().toString());
        assertEquals("2:142", shownAyahs(reader).get(0));
        assertEquals(149, settings.getInt("PARA_HISAB_Zekhane_porchilen", 0));
        assertEquals("১৪২", settings.getString("Para_lastReadAyahNumber", null));
        assertFalse(settings.contains("TafSirReadingPosition"));
    }

    @Test
    public void savedAyahOpensThere() {
        // contains is used rather than the top row because a row this close to the list's end
        // cannot be scrolled up to the top.
        TokenActivity reader = open(TokenActivity.class, "SaveToNotePositionID", "6346");
        assertTrue(shownAyahs(reader).contains("114:5"));
        assertEquals("৫", settings.getString("lastReadAyahNumber", null));
    }

    @Test
    public void rowOutsideTheDatabaseOpensTheFirst() {
        // Row 294 is past what the database holds. The reader must show a toast and start from 1:1
        // instead of failing.
        TokenActivity reader = open(TokenActivity.class, "LISTVIEW_ROW_ID", "294");
        assertEquals("\u0986\u09df\u09be\u09a4\u099f\u09bf \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf", ShadowToast.getTextOfLatestToast());
        assertEquals("1:1", shownAyahs(reader).get(0));
    }

    @Test
    public void arabicOnlyAndTranslationOnlyReading() {
        // Each extra's value equals its key. Only the first visible row is checked: one text view
        // is shown and the other is gone.
        ListView arabic = list(open(TokenActivity.class, "ArabicReading", "ArabicReading"), R.id.tokenListView);
        assertEquals(View.VISIBLE, arabic.getChildAt(0).findViewById(R.id.txtArabic).getVisibility());
        assertEquals(View.GONE, arabic.getChildAt(0).findViewById(R.id.txtBangla).getVisibility());
        ListView onubad = list(open(TokenActivity.class, "OnubadReading", "OnubadReading"), R.id.tokenListView);
        assertEquals(View.GONE, onubad.getChildAt(0).findViewById(R.id.txtArabic).getVisibility());
        assertEquals(View.VISIBLE, onubad.getChildAt(0).findViewById(R.id.txtBangla).getVisibility());
    }

    @Test
    public void pickedAyahGoesBackToTheStudyFileWithItsRow() {
        // The stored position 9 is what the picked ayah's result must carry back. When opened with
        // FromDarsFileRead, a tap on a row finishes the reader with RESULT_OK instead of opening
        // anything.
        settings.edit().putInt("TafSirReadingPosition", 9).apply();
        TokenActivity reader = open(TokenActivity.class, "FromDarsFileRead", "FromDarsFileRead");
        ListView listView = list(reader, R.id.tokenListView);
        int position = listView.getFirstVisiblePosition();
        listView.performItemClick(listView.getChildAt(0), position, listView.getItemIdAtPosition(position));

        assertTrue(reader.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
        String ayah = shadowOf(reader).getResultIntent().getStringExtra("ayatOrExplToSaveToDars");
        // The result text must hold the Arabic of the tapped ayah together with the row number.
        assertTrue(ayah.contains("ذٰلِكَ الْكِتَابُ"));
        // DarsFileRead's "go to ayah" reads the row after the second "##".
        assertEquals("9", ayah.trim().split("\\s*\\##\\s*")[2]);
    }

    @Test
    public void noteNumberOpensThatNote() {
        // Row 1's Bengali text carries two clickable note spans. The second must open
        // TokenExplShow with sura 1 and note 3, both as string extras.
        TokenActivity reader = open(TokenActivity.class, "LISTVIEW_ROW_ID", "1");
        TextView bangla = list(reader, R.id.tokenListView).getChildAt(0).findViewById(R.id.txtBangla);
        ClickableSpan[] notes = ((Spanned) bangla.getText()).getSpans(0, bangla.length(), ClickableSpan.class);
        assertEquals(2, notes.length);
        notes[1].onClick(bangla);
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(TokenExplShow.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("SURAH_ID"));
        assertEquals("3", started.getStringExtra("EXPL_ID"));
    }

    @Test
    public void tafsirNoteIsShownAndSpoken() {
        // TokenExplShow is built directly from a Bundle of string extras rather than through open.
        // The test fires the speech engine's init listener itself, after marking Bengali as
        // available in the shadow. It then expects the note's full text as the last text spoken.
        Intent intent = new Intent(context, TokenExplShow.class);
        Bundle bundle = new Bundle();
        bundle.putString("SURAH_ID", "112");
        bundle.putString("EXPL_ID", "2");
        intent.putExtras(bundle);
        TokenExplShow explShow = Robolectric.buildActivity(TokenExplShow.class, intent).setup().get();
        String note = ((TextView) explShow.findViewById(R.id.txtExpl)).getText().toString();
        assertTrue(note.startsWith("\"সামাদ\""));

        explShow.findViewById(R.id.btnSpeak).performClick();
        ShadowTextToSpeech engine = shadowOf(Common.textToSpeechService);
        ShadowTextToSpeech.addLanguageAvailability(new Locale("bn"));
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(note, engine.getLastSpokenText());
    }

    @Test
    public void introductionOpensAtItsRowOrAtItsSura() {
        // VUMIKA_ROW_ID is an int extra: 3 opens a title with the expected sura name and stores 3
        // under keyVumika. VUMIKA_ROW_ID_from_token_expl 113 opens another sura's introduction and
        // stores 6 under the same key.
        Intent intent = new Intent(context, ReadingVumika.class);
        Bundle bundle = new Bundle();
        bundle.putInt("VUMIKA_ROW_ID", 3);
        intent.putExtras(bundle);
        ReadingVumika vumika = Robolectric.buildActivity(ReadingVumika.class, intent).setup().get();
        assertTrue(vumika.getTitle().toString().contains("আল-বাকারা"));
        assertEquals(3, settings.getInt("keyVumika", 0));

        intent = new Intent(context, ReadingVumika.class).putExtra("VUMIKA_ROW_ID_from_token_expl", 113);
        vumika = Robolectric.buildActivity(ReadingVumika.class, intent).setup().get();
        assertTrue(vumika.getTitle().toString().contains("আল-ফালাক"));
        assertEquals(6, settings.getInt("keyVumika", 0));
    }

    @Test
    public void arabicWordIsFoundWithoutItsMarks() {
        // The bare word gives nine hits.
        ArabicSearch search = open(ArabicSearch.class, ArabicSearch.EXTRA_MESSAGE, "الناس");
        ListView hits = list(search, R.id.arabicSearchList);
        assertEquals(9, hits.getCount());

        ((TextView) search.findViewById(R.id.etArabicSearch)).setText("النَّاسِ");
        // The same word with its vowel marks must still give nine hits, so marks play no part in
        // the match.
        search.findViewById(R.id.btnArabicSearch).performClick();
        assertEquals(9, hits.getCount());

        ((TextView) search.findViewById(R.id.etArabicSearch)).setText(" َ ");
        // A query made only of a mark and spaces must get a toast instead of a search.
        search.findViewById(R.id.btnArabicSearch).performClick();
        assertEquals("আগে একটি আরবী শব্দ লিখুন", ShadowToast.getTextOfLatestToast());

        // Tapping hit 0 opens the reader at list row 149, passed as a string extra.
        hits.performItemClick(null, 0, hits.getItemIdAtPosition(0));
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(TokenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("149", started.getStringExtra("LISTVIEW_ROW_ID"));
    }

    @Test
    public void browserLoadsTheGivenLink() {
        // The link's scheme is an asterisk, and the browser must load it as https.
        Webview browser = open(Webview.class, "uriAsIntentn", "*://example.com/page");
        WebView webView = browser.findViewById(R.id.webView);
        assertEquals("https://example.com/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void mapTitlesAreListedAndATapSearchesItsLink() {
        // MapsTafhim lists 44 titles. The row is taken from the adapter's getView, so it exists
        // without layout, and its button must start a web-search intent with the row's link as the
        // query.
        MapsTafhim maps = open(MapsTafhim.class, null, null);
        ListView titles = list(maps, R.id.mapsListView);
        assertEquals(44, titles.getCount());
        View row = titles.getAdapter().getView(1, null, titles);
        row.findViewById(R.id.btnMaps).performClick();
        Intent started = shadowOf(maps).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, started.getAction());
        assertEquals("https://tafsir-atlas.example/2020/10/blog-post_12.html", started.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void downloadedTafsirCountsOnlyWhenComplete() throws Exception {
        // checkEnglishTafheem looks at tafheem_english.db under Common.commonDir(). It returns
        // false when the file is absent, false at 1 KiB and true at 15 MiB. setLength only sizes
        // the file, so the check passes on length alone.
        assertFalse(TokenActivity.checkEnglishTafheem());
        File english = new File(Common.commonDir(), "EnglishTafheem/tafheem_english.db");
        english.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(english, "rw")) {
            file.setLength(1024);
        }
        // a file cut short is a broken download, which the check deletes
        assertFalse(TokenActivity.checkEnglishTafheem());
        assertFalse(english.exists());
        try (RandomAccessFile file = new RandomAccessFile(english, "rw")) {
            file.setLength(15 * 1024 * 1024);
        }
        assertTrue(TokenActivity.checkEnglishTafheem());
        // Nothing was created for this check, so it must answer with the string no.
        assertEquals("no", TokenActivity.checkZilalilQuran());
    }
}
