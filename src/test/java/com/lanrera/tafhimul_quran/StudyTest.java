/*
 * Drives the app's study screens under Robolectric the way a user would, then checks lists, intent
 * extras, spoken text, dialogs and files. A test opens the dashboard or a screen and clicks a view
 * found by its text or id. It then idles the main looper and builds the activity whose start
 * Robolectric recorded. The helpers chain: press clicks and idles, follow takes the recorded
 * intent, and open sets up that screen and drains the looper. Tests share default
 * SharedPreferences, Common's static fields and files under Common.commonDir(), and the After
 * method restores the crash handler and script URL that a test changes.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Internal_Browser.Webview;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Locale;

/** The study texts, the books, the introductions' search and the reading menus. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    /**
     * The file name that placeBook writes and that the book tests pass to the screens by extra or
     * preference.
     */
    private static final String BOOK = "book.txt";
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * JUnit makes a new instance for each test, so this holds the default handler in place before
     * the test body runs; the After method puts it back.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** As on a phone that is touched, and whose person has let the app read its storage. */
    @Before
    public void touchModeAndStorage() {
        // Set before any activity is built, so every screen starts in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Both storage permissions are granted up front, so screens that check them can read the
        // book folder and write downloads without asking.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Makes a language check for "bn" succeed on the shadow speech engine; the read-aloud
        // tests rely on that.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("bn"));
    }

    @After
    public void restoreCrashHandlerAndScript() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // The crash test points the script URL at a sheet; resetting it keeps that value out of
        // later tests in the same JVM.
        Common.APP_SCRIPT_WEB_APP_URL = "";
    }

    /**
     * setup() runs create, start and resume and shows the window; the idle afterwards runs what
     * those callbacks posted, so lists filled by posted work are ready to read.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen that was started last, the way Android would. */
    private static Activity follow() throws Exception {
        // Removes and returns the oldest recorded start that no earlier follow has taken, or null
        // when none is left, so each follow uses up one start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        // The activity class is loaded by the name in the intent's component; an intent without an
        // explicit component would fail here with a NullPointerException.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Presses the button that shows the text, as a person would, and opens what it started. */
    private static Activity press(Activity activity, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, so a
        // label that is also part of another button's text fails the count check below.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        // The click may post its startActivity; idling runs it so follow finds the intent.
        shadowOf(Looper.getMainLooper()).idle();
        return follow();
    }

    private Activity press(Activity activity, int text) throws Exception {
        return press(activity, context.getString(text));
    }

    /** A dialog's button hands its click to the main looper. */
    private static void press(AlertDialog dialog, int button) {
        // getButton gives null until the dialog has been created or shown, so the dialog must
        // already be on screen.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity dashboardEntry(String label) throws Exception {
        // Each call builds a new dashboard; a test that calls it twice gets two separate
        // dashboards.
        return press(open(_StartActivity.class, new Intent(context, _StartActivity.class)), label);
    }

    /** The first ayah that the reader shows, as "sura:ayah". */
    private static String firstAyah(Activity reader) {
        ListView list = reader.findViewById(R.id.tokenListView);
        // The row under the first visible position is the first ayah on screen; columns 1 and 2
        // are read as sura and ayah, so sura 112 ayah 2 gives "112:2".
        Cursor ayah = (Cursor) list.getItemAtPosition(list.getFirstVisiblePosition());
        return ayah.getString(1) + ":" + ayah.getString(2);
    }

    /** A downloaded book of 40 numbered lines. */
    private static void placeBook() throws Exception {
        File folder = new File(Common.commonDir(), "IslamiSahitto");
        // mkdirs does nothing if the folder exists, so placing the book again just overwrites the
        // file.
        folder.mkdirs();
        try (PrintWriter book = new PrintWriter(new File(folder, BOOK), "UTF-8")) {
            for (int line = 1; line <= 40; line++) {
                book.println("লাইন " + line + " এর লেখা।");
            }
        }
    }

    /** Lets the speech engine that the screen made last start, and answers what it spoke. */
    private static String spoken() {
        // Common.textToSpeechService holds the engine that the screen made most recently.
        ShadowTextToSpeech engine = shadowOf(Common.textToSpeechService);
        // The screen's own init listener is called with SUCCESS, so whatever it does once the
        // engine is ready, here speaking, runs now.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine.getLastSpokenText();
    }

    @Test
    public void introductionsAreReadAndSearchedWithRecentSearchesKeptAndAnAyahIsOpened() throws Exception {
        Activity menu = press(dashboardEntry("Quran study"), R.string.vumika_prosongo);
        assertTrue(press(menu, R.string.vumika_reading) instanceof ReadingVumika);

        Activity search = press(menu, R.string.vumika_search);
        ((TextView) search.findViewById(R.id.EditText03)).setText("মক্কায়");
        ListView hits = search.findViewById(R.id.listviewVumika);
        // Setting the text starts the search, and its results may come in after later looper
        // turns, so the count is polled instead of read once.
        assertTrue(Stub.waitFor(() -> hits.getCount() == 2));
        assertEquals("COUNT:   2", ((TextView) search.findViewById(R.id.result_count)).getText().toString());
        // Saves the query; a fresh search screen must then offer it as its first suggestion.
        search.findViewById(R.id.save).performClick();

        Activity again = open(SearchVumika.class, new Intent(context, SearchVumika.class));
        assertEquals("মক্কায়", ((AutoCompleteTextView) again.findViewById(R.id.EditText03)).getAdapter().getItem(0));

        Activity quickAyah = press(again, R.string.go_to_ayah);
        ((TextView) quickAyah.findViewById(R.id.etSuraNumber)).setText("112");
        ((TextView) quickAyah.findViewById(R.id.etAyahNumber)).setText("2");
        quickAyah.findViewById(R.id.btnGoToAyah).performClick();
        assertEquals("112:2", firstAyah(follow()));
    }

    @Test
    public void tafsirSearchFindsTheNotesAndOpensOneAndRefusesAnEmptySearch() throws Exception {
        Activity search = press(open(SearchVumika.class, new Intent(context, SearchVumika.class)), R.string.tafsir_search);
        // An empty field must only toast, without listing anything.
        search.findViewById(R.id.btnTafsirSearch).performClick();
        assertEquals("আগে একটি শব্দ লিখুন", ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.etTafsirSearch)).setText("আল্লাহ");
        search.findViewById(R.id.btnTafsirSearch).performClick();
        ListView hits = search.findViewById(R.id.tafsirSearchList);
        assertEquals(11, hits.getCount());
        // A null view is passed, so the item listener must work from the position alone; position
        // 8 leads to sura 112, note 1.
        hits.performItemClick(null, 8, 8);
        Activity note = follow();
        assertEquals("112", note.getIntent().getStringExtra("SURAH_ID"));
        assertEquals("1", note.getIntent().getStringExtra("EXPL_ID"));
    }

    @Test
    public void studyTextsShowFromTheirAssetsAndTheirLinksOpenTheirScreens() throws Exception {
        Activity reading = dashboardEntry("Quran study");
        ListView paras = press(reading, R.string.para_hisab).findViewById(R.id.listProsongo);
        assertEquals(30, paras.getCount());
        // The row at position 1 opens the reader, which must start at ayah 2:142.
        paras.performItemClick(null, 1, 1);
        assertEquals("2:142", firstAyah(follow()));
        assertEquals(4, ((ListView) press(reading, R.string.shesher_kotha).findViewById(R.id.listProsongo)).getCount());
        assertEquals(4, ((ListView) press(reading, R.string.ahzab_77).findViewById(R.id.listProsongo)).getCount());
        Activity menu = press(reading, R.string.vumika_prosongo);
        assertEquals(6, ((ListView) press(menu, R.string.tafhim_vumika).findViewById(R.id.listProsongo)).getCount());

        ListView index = dashboardEntry("Volume-wise sura index").findViewById(R.id.listProsongo);
        assertEquals(5, index.getCount());
        // Each entry: list row, index of the clickable span in that row, activity expected, extra
        // key, extra value; for example row 2, span 0 must start TokenExplShow with EXPL_ID 7.
        String[][] links = {{"1", "0", TokenActivity.class.getName(), "LISTVIEW_ROW_ID", "0"},
                {"1", "2", ReadingVumika.class.getName(), "VUMIKA_ROW_ID", "2"},
                {"2", "0", TokenExplShow.class.getName(), "EXPL_ID", "7"},
                {"4", "0", Webview.class.getName(), "uriAsIntentn", "*://tafsir-atlas.example/2020/10/blog-post_12.html"}};
        for (String[] link : links) {
            int row = Integer.parseInt(link[0]);
            // A null convertView makes the adapter inflate a fresh row, whose text carries the
            // spans.
            TextView text = index.getAdapter().getView(row, null, index).findViewById(R.id.alquran_text);
            ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[Integer.parseInt(link[1])].onClick(text);
            Intent started = shadowOf(context).getNextStartedActivity();
            assertEquals(link[2], started.getComponent().getClassName());
            // String.valueOf lets an int extra and a String extra compare alike; an int 0 becomes
            // "0".
            assertEquals(link[4], String.valueOf(started.getExtras().get(link[3])));
        }
    }

    @Test
    public void downloadedBookOpensAtItsLineAndIsReadAloud() throws Exception {
        placeBook();
        // The number ending the key matches the BookPosition extra below; the saved line is 5.
        settings.edit().putInt("bookLinepostion3", 5).apply();
        Intent intent = new Intent(context, VumikaProsongoSahittoText.class)
                .putExtra("islamiSahittoText", BOOK).putExtra("BookPosition", 3);
        Activity book = open(VumikaProsongoSahittoText.class, intent);
        ListView lines = book.findViewById(R.id.listProsongo);
        // The list is filled and scrolled after later looper turns, so the test waits until
        // position 5 is the first one shown.
        assertTrue(Stub.waitFor(() -> lines.getAdapter() != null && lines.getFirstVisiblePosition() == 5));
        assertEquals(40, lines.getCount());

        book.findViewById(R.id.imagePlayMedia).performClick();
        assertEquals("লাইন 6 এর লেখা।", spoken());
    }

    @Test
    public void pagedBookFollowsTheLinesPerPageAndReadsThePageShownThenTheNext() throws Exception {
        placeBook();
        // With ten lines a page, the 40-line book gives 40 / 10 = 4 pages.
        settings.edit().putString("LinesPerPage", "10 Lines").putString("lastReadBookNameSahittoViewPager", BOOK).apply();
        Activity book = dashboardEntry("Paged book");
        ViewPager pages = book.findViewById(R.id.viewPager);
        assertTrue(Stub.waitFor(() -> pages.getAdapter() != null));
        assertEquals(4, pages.getAdapter().getCount());

        pages.setCurrentItem(1);
        book.findViewById(R.id.imagePlayMedia).performClick();
        assertTrue(spoken().startsWith("লাইন 11 এর লেখা।"));

        // The engine says that the page is done; the reader turns to the next and reads it.
        TextToSpeech first = Common.textToSpeechService;
        // Turning the page makes a new engine, so a change of the static field marks that the
        // reader has moved on.
        assertTrue(Stub.waitFor(() -> Common.textToSpeechService != first));
        assertEquals(2, pages.getCurrentItem());
        assertTrue(spoken().startsWith("লাইন 21 এর লেখা।"));
    }

    @Test
    public void readingMenuOpensEachAtItsPlaceAndACrashComesBackAndReachesTheStub() throws Exception {
        // The saved places are written before the dashboard opens; the reading buttons below must
        // open at the places these give.
        settings.edit().putInt("keyVumika", 3).putInt("TafSirReadingPosition", 6331).apply();
        Activity reading = dashboardEntry("Quran study");
        Activity zekhane = press(reading, R.string.zekhane_porchilen);
        assertTrue(press(zekhane, R.string.vumika_reading).getTitle().toString().contains("আল-বাকারা"));
        assertEquals("112:1", firstAyah(press(zekhane, R.string.tafsir_reading)));
        assertEquals("ArabicReading", press(zekhane, R.string.arabic_reading).getIntent().getStringExtra("ArabicReading"));
        assertTrue(press(reading, R.string.tafsir_notes) instanceof TokenExplShow);
        assertTrue(press(reading, R.string.browser) instanceof Webview);

        try {
            // Under Robolectric the exception from the click reaches the test on the same thread;
            // handing it to the default handler runs the app's crash handling as an uncaught crash
            // would.
            reading.findViewById(R.id.excp).performClick();
        } catch (RuntimeException crash) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        }
        // The shadow process records the kill instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The report screen sends the trace to the stub, so the stub must answer before that
        // screen opens.
        Stub.awaitServer();
        Activity report = follow();
        TextView trace = report.findViewById(R.id.tv2);
        assertEquals(View.VISIBLE, trace.getVisibility());
        assertTrue(trace.getText().toString().contains("java.lang.NumberFormatException"));
        // The upload ends later than the screen opens, so its success toast is polled.
        assertTrue(Stub.waitFor(() -> "Alhamdulillah, Data inserted successfully".equals(ShadowToast.getTextOfLatestToast())));

        // readSheet is called only after the script URL is set; the After method resets it.
        Common.APP_SCRIPT_WEB_APP_URL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec";
        JSONArray kept = Controller.readSheet("stackTraces").getJSONArray("Sheet1");
        // The last row of the sheet must hold the trace that was just sent.
        assertTrue(kept.getJSONObject(kept.length() - 1).getString("trace").contains("NumberFormatException: For input string"));
    }

    @Test
    public void hafeziMenuOpensBothPageReadersAndDownloadsOpensAndDeletesThePdf() throws Exception {
        // The PDF download below goes to the stub server.
        Stub.awaitServer();
        Activity menu = dashboardEntry("Hafezi Quran");
        menu.findViewById(R.id.builtInQuran).performClick();
        assertTrue(follow() instanceof _StartHafeziQuranParaVittik);
        menu.findViewById(R.id.hafeziQuranSuraVittik).performClick();
        assertTrue(follow() instanceof HafeziQuranSuraVittik);

        menu.findViewById(R.id.imdadiaQuran).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        press((AlertDialog) confirm, DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A new AlertDialog that is not the confirmation marks the end of the download; the
        // progress dialog is kept to check that it reached 100.
        assertTrue(Stub.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != confirm));
        assertEquals(100, progress.getProgress());
        File pdf = new File(Common.commonDir(), "IslamiSahitto/imdadia_hafezi_quran.pdf");
        // 606 bytes is the size of the PDF that the stub serves.
        assertEquals(606, pdf.length());

        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Confirming opens the file through ACTION_VIEW with a content URI from the app's
        // provider, not a file path.
        Intent view = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.lanrera.tafhimul_quran.provider", view.getData().getAuthority());
        // Querying the provider must give the file's display name and its 606-byte size.
        try (Cursor shared = context.getContentResolver().query(view.getData(), null, null, null, null)) {
            shared.moveToFirst();
            assertEquals("imdadia_hafezi_quran.pdf", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(606, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        menu.findViewById(R.id.imdadiaQuran).performClick();
        // The neutral button leads to a dialog with a delete button, which removes the PDF from
        // disk.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteFile).performClick();
        assertFalse(pdf.exists());
    }
}
