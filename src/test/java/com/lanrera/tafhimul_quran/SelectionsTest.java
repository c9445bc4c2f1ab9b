/*
 * Drives the search menus and the section hubs through Robolectric, opening each screen from a
 * dashboard entry and following the intents its buttons start. buttons collects a screen's shown
 * buttons in order, press and fromSection tap one by its text, and opened taps them all to record
 * each target screen's simple name. The azan tests also register Ringtones as the media content
 * provider and give every media player a fixed length, then check the downloaded sound files under
 * the common directory and the choice stored in AppSettings. Toasts, dialogs and started intents
 * are read through Robolectric shadows, so each check looks at the latest one.
 */
package com.lanrera.tafhimul_quran;

import static com.lanrera.tafhimul_quran.NotesTest.fromDashboard;
import static com.lanrera.tafhimul_quran.NotesTest.next;
import static com.lanrera.tafhimul_quran.NotesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.ramadanalarm.RingAlarmActivity;
import com.lanrera.tafhimul_quran.ramadanalarm.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search menus and the selections hub, reached from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SelectionsTest {
    /**
     * File names that a completed azan download leaves in the Azan folder; the download test
     * requires each of them to exist with a nonzero length.
     */
    private static final String[] SOUNDS = {"adhan_fajr_trimmed.mp3", "adhan_trimmed.mp3", "bismillah.mp3", "dua_iftar.mp3", "dua_sehri.mp3"};

    /** The shown buttons of a screen, in their order. */
    private static List<Button> buttons(Activity screen) {
        // getTouchables on the content root gives its touchable views in layout order; only Button
        // instances are kept, so other clickable views such as list rows are left out.
        List<Button> shown = new ArrayList<>();
        for (View view : screen.findViewById(android.R.id.content).getTouchables()) {
            if (view instanceof Button) {
                shown.add((Button) view);
            }
        }
        return shown;
    }

    /** Taps the shown button of that text; gives the intent that it starts. */
    private static Intent press(Activity screen, int text) {
        // Every button whose text equals the string resource is clicked, not only the first; if
        // none matches, nothing is clicked and the result is whatever next reports for the screen.
        for (Button shown : buttons(screen)) {
            if (shown.getText().toString().equals(screen.getString(text))) {
                shown.performClick();
            }
        }
        return next(screen);
    }

    /** Taps, in the menu or hub section that the dashboard entry of that label opens, the button of that text; gives the intent started. */
    static Intent fromSection(String entry, int button) throws Exception {
        // The dashboard entry's intent names the menu or hub class, which is loaded by name so the
        // same helper opens whichever activity that entry leads to.
        Intent menu = fromDashboard(entry);
        return press(open(Class.forName(menu.getComponent().getClassName()).asSubclass(Activity.class), menu), button);
    }

    /** Each shown button's screen, "-" for a button that opens a dialog instead. */
    private static List<String> opened(Activity screen) {
        List<String> names = new ArrayList<>();
        // Buttons are clicked one after another on the same screen, so each click's started intent
        // is taken at once, before the next click, to keep the names in button order.
        for (Button button : buttons(screen)) {
            button.performClick();
            Intent started = next(screen);
            // The greedy pattern drops everything up to the last dot, so
            // com.lanrera.tafhimul_quran.ArabicSearch becomes ArabicSearch; a click that starts no
            // activity is recorded as -.
            names.add(started == null ? "-" : started.getComponent().getClassName().replaceFirst(".*\\.", ""));
            // A button that opened a dialog has it dismissed here, so the next button is clicked
            // on the bare screen.
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        return names;
    }

    /**
     * Puts the word into the field, then clicks the screen's search button, the way a user submits
     * a search.
     */
    private static void search(Activity screen, int field, int button, String word) {
        ((TextView) screen.findViewById(field)).setText(word);
        screen.findViewById(button).performClick();
    }

    @Test
    public void searchMenuOpensEachSearchAndTheSearchesFindTheirWordsAndRefuseAnEmptySearch() throws Exception {
        Activity menu = open(SearchSelection.class, fromDashboard("Search"));
        // Six buttons: the first five open a search screen and the last opens a dialog, hence the
        // final -.
        assertEquals(Arrays.asList("ArabicSearch", "ArabicWordGrammar", "Search_Onubad", "SearchVumika", "SearchTafsir", "-"), opened(menu));
        assertEquals(Arrays.asList("SearchTafsir", "ArabicWordGrammar"), opened(open(SuggestionSelection.class, fromDashboard("Search suggestions"))));

        Activity arabic = open(ArabicSearch.class, press(menu, R.string.search_arabic));
        search(arabic, R.id.etArabicSearch, R.id.btnArabicSearch, "الناس");
        assertEquals(9, ((ListView) arabic.findViewById(R.id.arabicSearchList)).getCount());
        // A lone space is expected to be refused with a toast, so the screen must treat blank
        // input as empty.
        search(arabic, R.id.etArabicSearch, R.id.btnArabicSearch, " ");
        assertEquals("আগে একটি আরবী শব্দ লিখুন", ShadowToast.getTextOfLatestToast());

        Activity translation = open(Search_Onubad.class, press(menu, R.string.search_onubad));
        search(translation, R.id.etOnubadSearch, R.id.btnOnubadSearch, "পথ");
        assertEquals(7, ((ListView) translation.findViewById(R.id.onubadSearchList)).getCount());
        search(translation, R.id.etOnubadSearch, R.id.btnOnubadSearch, " ");
        assertEquals("আগে একটি বাংলা শব্দ লিখুন", ShadowToast.getTextOfLatestToast());

        // This screen is searched with no button: setting the text alone is expected to filter the
        // list, and its count is polled with Stub.waitFor rather than read once.
        Activity introduction = open(SearchVumika.class, press(menu, R.string.search_vumika));
        ((TextView) introduction.findViewById(R.id.EditText03)).setText("মক্কায়");
        assertTrue(Stub.waitFor(() -> ((ListView) introduction.findViewById(R.id.listviewVumika)).getCount() == 2));

        Activity tafsir = open(SearchTafsir.class, press(menu, R.string.search_tafsir));
        // Here the empty string itself is tried, where the Arabic and translation searches were
        // given a single space.
        search(tafsir, R.id.etTafsirSearch, R.id.btnTafsirSearch, "");
        assertEquals("আগে একটি শব্দ লিখুন", ShadowToast.getTextOfLatestToast());
        search(tafsir, R.id.etTafsirSearch, R.id.btnTafsirSearch, "আল্লাহ");
        assertEquals(11, ((ListView) tafsir.findViewById(R.id.tafsirSearchList)).getCount());
    }

    @Test
    public void hubSectionsShowTheirEntriesAndEachOpensItsScreen() throws Exception {
        Stub.awaitServer();
        // Each row is a dashboard label followed by the simple names that opened should report for
        // that hub's buttons in order; each - marks a button that shows a dialog, like the three
        // after AzanManualSetActivity.
        String[][] sections = {
                {"Grammar", "ArabicGrammar", "ArabicGrammar"},
                {"Questions and answers", "QuestionsAndAnswers", "LoadSpreadSheetData"},
                {"Azan", "GoToSalatTime", "AzanManualSetActivity", "-", "-", "-"},
                {"Notes", "NotesSavedList", "AddToNotes", "OnlineSavedNotes"},
                {"Recitation", "Audio_Al_Quran", "Audio_Al_Quran_DownLoad", "Audio_Al_Quran_DownLoad", "Audio_Al_Quran_DownLoad"}};
        for (String[] section : sections) {
            Activity hub = open(SelectionsActivity.class, fromDashboard(section[0]));
            // The label is the assertion message, so a failure names its section; subList(1,
            // length) drops the label from the expected names.
            assertEquals(section[0], Arrays.asList(section).subList(1, section.length), opened(hub));
        }
        // Three Recitation buttons open the same download screen, so the English one is told apart
        // by its whichDownload extra.
        assertEquals("EnglishAudio", fromSection("Recitation", R.string.selection_english_audio).getStringExtra("whichDownload"));

        Activity grammar = open(SelectionsActivity.class, fromDashboard("Grammar"));
        ListView terms = grammar.findViewById(R.id.listViewGrammar);
        // Row 3 of the grammar list is expected to open the corpus screen with the code V and
        // search terms that mention Verb.
        terms.performItemClick(null, 3, 3);
        Intent verbs = next(grammar);
        assertEquals(ArabicAllCorpus.class.getName(), verbs.getComponent().getClassName());
        assertEquals("V", verbs.getStringExtra("SelectionsActivityToGrammar"));
        assertTrue(verbs.getStringExtra("SearchTerms").contains("Verb"));

        Activity azan = open(SelectionsActivity.class, fromDashboard("Azan"));
        azan.findViewById(R.id.btnTestAzan).performClick();
        // Item 1 of the test-azan choice dialog is expected to start the ring screen with Asr Azan
        // as its TestAzan extra.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent test = next(azan);
        assertEquals(RingAlarmActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("Asr Azan", test.getStringExtra("TestAzan"));
    }

    /** The alarm ringtones that the phone's media store lists. */
    public static class Ringtones extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns the requested columns plus title_key; only URIs containing internal get
            // rows, so the external store is empty and the picker can list just Bell (id 7) and
            // Chime (id 8).
            List<String> columns = new ArrayList<>(Arrays.asList(projection));
            columns.add("title_key");
            MatrixCursor ringtones = new MatrixCursor(columns.toArray(new String[0]));
            if (uri.toString().contains("internal")) {
                for (Object[] ringtone : new Object[][]{{7, "Bell"}, {8, "Chime"}}) {
                    Object[] row = new Object[columns.size()];
                    for (int i = 0; i < row.length; i++) {
                        // Each cell is filled by its column name: _id gets the id, any column
                        // starting with title (title and the added title_key) gets the title, and
                        // every other column gets the query URI's text.
                        row[i] = columns.get(i).equals("_id") ? ringtone[0] : columns.get(i).startsWith("title") ? ringtone[1] : uri.toString();
                    }
                    ringtones.addRow(row);
                }
            }
            return ringtones;
        }

        /**
         * Creation succeeds; nothing has a type and nothing can be inserted, deleted or updated.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Taps the download button, then confirms the dialog it shows with its positive button.
     */
    private static void download(Activity azan) {
        azan.findViewById(R.id.btnDownloadAzanMp3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Path of one downloaded sound: the Azan folder under Common.commonDir().
     */
    private static File sound(String name) {
        return new File(Common.commonDir(), "Azan/" + name);
    }

    @Test
    public void azanSectionDownloadsTheFiveSoundsInTurnAndTheRingtonePickerStoresTheChoice() throws Exception {
        Stub.awaitServer();
        // Write storage access is granted before the download starts; the other azan test checks
        // that the download stops without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Ringtones under the media authority, so the ringtone picker's queries reach
        // it.
        Robolectric.setupContentProvider(Ringtones.class, "media");
        // Every media source reports a 3000 ms duration and no preparation delay, so any sound can
        // be prepared for playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity azan = open(SelectionsActivity.class, fromDashboard("Azan"));
        download(azan);
        // Waits up to 60000 ms for the completion toast, since the five files are downloaded in
        // turn.
        assertTrue(Stub.waitFor(() -> "Alhamdulillah Download Completed".equals(ShadowToast.getTextOfLatestToast()), 60000));
        for (String name : SOUNDS) {
            assertTrue(name, sound(name).length() > 0);
        }
        // Comparing the sizes of two files checks that they did not all receive the same bytes.
        assertTrue(sound("adhan_fajr_trimmed.mp3").length() > sound("bismillah.mp3").length());

        TextView ringtone = azan.findViewById(R.id.mRingtone);
        ringtone.performClick();
        // Item 1 is Chime, the second internal row; its stored URI ends in its id 8, and the label
        // shows its name through the set_alarm_select_ringtone format.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("Chime", AppSettings.getInstance(azan).getString("ringtone_selected_name"));
        assertEquals("content://media/internal/audio/media/8", AppSettings.getInstance(azan).getString("ringtone_selected"));
        assertEquals(azan.getString(R.string.set_alarm_select_ringtone, "Chime"), ringtone.getText().toString());
    }

    @Test
    public void azanDownloadStopsWithoutTheStoragePermissionAndAtAFailedFile() throws Exception {
        Stub.awaitServer();
        Activity azan = open(SelectionsActivity.class, fromDashboard("Azan"));
        download(azan);
        // Without the storage grant, the download is expected to stop with a permission toast
        // containing that text.
        assertTrue(Stub.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("স্টোরেজ পারমিশন")));
        // The condition is never true, so this only lets 1000 ms pass; the next-file toast must
        // not have appeared in that time or before it.
        Stub.waitFor(() -> false, 1000);
        assertFalse(ShadowToast.showedToast("Completed: Downloading Next File..."));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Stub.failNext is set for the drive.google.com host before the second attempt; that run
        // must end with the invalid-link toast, show no next-file toast within 2000 ms and leave
        // no second sound file on disk.
        Stub.failNext("drive.google.com");
        download(azan);
        assertTrue(Stub.waitFor(() -> "Link Not Valid, Contact Developer.".equals(ShadowToast.getTextOfLatestToast())));
        Stub.waitFor(() -> false, 2000);
        assertFalse(ShadowToast.showedToast("Completed: Downloading Next File..."));
        assertFalse(sound("adhan_trimmed.mp3").exists());
    }
}
