/*
 * Robolectric tests that drive the app's word screens the way a reader would: the ayah list and
 * its row menu, the word-meaning dialog with search, copy and pronunciation, the grammar screen
 * with its web lookup, the verb tables and the letter-to-word-to-place browser. Each test opens
 * activities from intents, clicks views, runs the main looper, and then checks the text shown, the
 * clipboard, the next started intent or saved database rows. When a screen asks for a download,
 * runDownload hands the intent to _StartActivity and waits until the file has grown and the
 * completion toast appears. A later open of the same screen then takes the path that needs the
 * file.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerBookMarks;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerNotes;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerWbGrmmr;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

/** Word meanings (BB_ShowAyahs, Custom_Cursor_Adb), word audio, word grammar, verb tables and the word browser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WordGrammarTest.Player.class)
public class WordGrammarTest {
    /**
     * The application instance that the clipboard, preferences, SQL controllers and intents are
     * all built on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A player that, as Android's does, refuses to prepare when it has no source. */
    @Implements(MediaPlayer.class)
    public static class Player extends AudioHost.Player {
        /**
         * Running prepareAsync in the IDLE state means no data source was set, so a prepare
         * without a file fails here as it would on a device rather than passing silently.
         */
        @Implementation
        protected void prepareAsync() {
            if (getState() == State.IDLE) {
                throw new IllegalStateException("prepareAsync() with no source");
            }
            // Once a source is set, preparing is left to the parent shadow, which the played-path
            // checks rely on.
            super.prepareAsync();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Grants both storage permissions up front, so screens that check them go on to read and
        // write under Common.commonDir() instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // AudioHost.install runs before each test, so AudioHost.played is read fresh by the
        // pronunciation checks.
        AudioHost.install();
        // Common.mp is static, so without this a player left by an earlier test would still be
        // seen by the next screen.
        Common.mp = null;
        // Picasso keeps its first Application for the whole run.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        // Tests that download or fetch web grammar only make sense once the server is up, so setUp
        // blocks here first.
        Stub.awaitServer();
    }

    /**
     * The caller picks T. A mismatch between the intent's component and the assigned type shows up
     * as a ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate and resume and makes it
        // visible, so views and adapters exist when get() returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent to(Class<?> type) {
        return new Intent(context, type);
    }

    /**
     * With the main looper paused, work posted by a click only runs when this is called, which is
     * why every click helper ends with it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so the row is detached from
        // the list, yet its click listeners still fire.
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    private static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    private static void click(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    /**
     * findViewById on the activity is used here, unlike the View overload, for screens whose ids
     * sit in the content view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The clipboard is read on every call, so each check sees the most recent copy. It throws if
     * nothing has been copied.
     */
    private String clipboard() {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The given button of the latest dialog, an AppCompat or a platform one. */
    private static void press(int which) {
        Dialog dialog = latestDialog();
        // Screens build dialogs with either the AppCompat or the platform builder, and the two
        // share no getButton type, so the cast is chosen at run time.
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /** Runs the dashboard as the screen that asks for a download opens it, until the file is whole. */
    private void runDownload(Intent asked, File file, long bigger) throws Exception {
        // The toast record is reset so that a completion toast from an earlier download cannot
        // satisfy this wait.
        ShadowToast.reset();
        assertEquals(_StartActivity.class.getName(), asked.getComponent().getClassName());
        // Building _StartActivity with the very intent the asking screen sent checks that those
        // extras alone are enough to start the download.
        Robolectric.buildActivity(_StartActivity.class, asked).setup();
        // Both conditions are needed, since the file can exist before it is whole. With bigger at
        // -1 the length test always holds, because File.length() is 0 for a missing file, and only
        // the toast is waited for.
        assertTrue(Stub.waitFor(() -> file.length() > bigger && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("Download Completed")));
    }

    private File corpusDb() {
        return new File(Common.commonDir(), "corpus.db");
    }

    private void downloadCorpus(Intent asked) throws Exception {
        // The extra's value must equal its own key, matching how the start intents in these tests
        // are built.
        assertEquals("DownloadCorpusDatabase", asked.getStringExtra("DownloadCorpusDatabase"));
        // The corpus counts as downloaded only once corpus.db passes 5242880 bytes and the toast
        // is shown.
        runDownload(asked, corpusDb(), 5242880);
    }

    /**
     * All five extras are strings, including the sura, verse and word numbers, as ArabicGrammar
     * reads them.
     */
    private Intent grammarOf(String sura, String verse, String word, String bangla, String arabic) {
        return to(ArabicGrammar.class).putExtra("SURA_ID", sura).putExtra("VERSE_ID", verse).putExtra("WORDS_ID", word)
                .putExtra("BanglaMeaning", bangla).putExtra("ARABIC_EXTRA_WORD", arabic);
    }

    /** The ayah view of 113:1 as the grammar screens open it for a word. */
    private Intent ayahOfWord() {
        // WORD_ID 3 and its Arabic and Bangla extras pick the third word of 113:1, which is the
        // word the dialogs below open.
        return to(BB_ShowAyahs.class).putExtra("FromWordsGrammar", "FromWordsGrammar").putExtra("ROW_ID", "1.2")
                .putExtra("SURAH_ID", "113").putExtra("AYAH_ID", "1").putExtra("WORD_ID", "3")
                .putExtra("ARABIC_CTEXT", "بِرَبِّ").putExtra("WORD_BANGLA", "রবের কাছে");
    }

    /** Taps the Arabic of an ayah row and the word at the given place in the word meanings it shows. */
    private AlertDialog wordDialog(BB_ShowAyahs screen, int ayahRow, int wordRow) {
        ListView ayahs = screen.findViewById(R.id.tokenlistview);
        // Tapping the Arabic of the ayah row opens the word-meaning dialog. idle lets it show
        // before the latest dialog is read.
        row(ayahs, ayahRow).findViewById(R.id.alquran_text1).performClick();
        idle();
        ListView words = latestDialog().findViewById(R.id.wordListview);
        // The word row's click opens a second dialog, which becomes the latest one and is
        // returned.
        row(words, wordRow).findViewById(R.id.llWordLayout).performClick();
        idle();
        return (AlertDialog) latestDialog();
    }

    @Test
    public void ayahViewShowsItsAyahsInEachModeAndItsRowMenuCopiesSharesAndSaves() throws Exception {
        Intent normal = to(BB_ShowAyahs.class).putExtra("normalView", "normalView").putExtra("suraNumber", "112")
                .putExtra("suraIdArrayAsOneString", "1, 2").putExtra("headingSentence", "তাওহীদ");
        // A copy of the normal intent with the savedOvidhan flag in place of normalView, so both
        // modes get the same sura and ayah ids.
        Intent ovidhan = new Intent(normal).putExtra("savedOvidhan", "savedOvidhan");
        ovidhan.removeExtra("normalView");
        Intent rootWord = to(BB_ShowAyahs.class).putExtra("FromBB_BishoyOvidhan_EkNozoreAlquran", "FromBB_BishoyOvidhan_EkNozoreAlquran")
                .putExtra("mainWord", "3 times. - ر ب ب  - 5").putExtra("ayahs", "1:3;6336:3;6342:3");
        // Both modes must give the same two rows. Row 1 holds ayah 2's Arabic and row 0 holds ayah
        // 1's translation with its note number.
        for (Intent mode : new Intent[]{normal, ovidhan}) {
            ListView list = ((BB_ShowAyahs) open(mode)).findViewById(R.id.tokenlistview);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("اللَّهُ الصَّمَدُ", text(row(list, 1), R.id.alquran_text1));
            assertEquals("বলো, তিনি আল্লাহ, এক ও একক।১", text(row(list, 0), R.id.alquran_text2));
        }
        ListView roots = ((BB_ShowAyahs) open(rootWord)).findViewById(R.id.tokenlistview);
        assertEquals(3, roots.getAdapter().getCount());
        assertEquals("আল-ফালাক", text(row(roots, 1), R.id.surah_name));

        BB_ShowAyahs word = open(ayahOfWord());
        // txtCount joins the surah, ayah and word extras as 113:1:3.
        assertEquals("113:1:3", text(word, R.id.txtCount));
        ListView list = word.findViewById(R.id.tokenlistview);
        assertEquals(1, list.getAdapter().getCount());
        View ayah = row(list, 0);

        // The note number opens its tafsir.
        TextView translation = ayah.findViewById(R.id.alquran_text2);
        Spanned spanned = (Spanned) translation.getText();
        ClickableSpan[] notes = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The last clickable span of the translation is the note number, and clicking it must
        // start TokenExplShow for sura 113.
        notes[notes.length - 1].onClick(translation);
        Intent tafsir = shadowOf(word).getNextStartedActivity();
        assertEquals(TokenExplShow.class.getName(), tafsir.getComponent().getClassName());
        assertEquals("113", tafsir.getStringExtra("SURAH_ID"));

        // The Arabic shows the ayah's word meanings.
        ayah.findViewById(R.id.alquran_text1).performClick();
        idle();
        ListView words = latestDialog().findViewById(R.id.wordListview);
        // Ayah 113:1 has four words, and row 2, the third, carries the same Bangla as WORD_BANGLA.
        assertEquals(4, words.getAdapter().getCount());
        assertEquals("রবের কাছে", text(row(words, 2), R.id.alquran_text2_adb));
        latestDialog().dismiss();

        ayah.findViewById(R.id.imagview).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with each item, so the menu never has to be shown or
        // dismissed between picks.
        PopupMenu.OnMenuItemClickListener pick = shadowOf(menu).getOnMenuItemClickListener();
        pick.onMenuItemClick(menu.getMenu().findItem(R.id.menu_copy));
        assertTrue(clipboard().contains("قُلْ أَعُوذُ بِرَبِّ الْفَلَقِ"));
        pick.onMenuItemClick(menu.getMenu().findItem(R.id.menu_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(word).getNextStartedActivity().getAction());
        pick.onMenuItemClick(menu.getMenu().findItem(R.id.menu_saveto_bookmarks));
        assertEquals("com.lanrera.tafhimul_quran.InternalSQL.BookMarksSavedList", shadowOf(word).getNextStartedActivity().getComponent().getClassName());
        // The cursor is read without being moved, so this relies on readData leaving it on a saved
        // row.
        Cursor bookmarks = new SQLControllerBookMarks(context).open().readData();
        assertTrue(bookmarks.getString(bookmarks.getColumnIndex("name")).contains("আমি আশ্রয় চাই"));
        pick.onMenuItemClick(menu.getMenu().findItem(R.id.menu_saveto_notes));
        assertEquals("com.lanrera.tafhimul_quran.InternalSQL.NotesSavedList", shadowOf(word).getNextStartedActivity().getComponent().getClassName());
        Cursor notesSaved = new SQLControllerNotes(context).open().readData();
        assertTrue(notesSaved.getString(notesSaved.getColumnIndex("name")).contains("আমি আশ্রয় চাই"));
        // Saving to dars starts FileSavedList, passing the ayah text in ayatOrExplToSaveToDars.
        pick.onMenuItemClick(menu.getMenu().findItem(R.id.menu_saveto_dars));
        Intent dars = shadowOf(word).getNextStartedActivity();
        assertEquals("com.lanrera.tafhimul_quran.InternalSQL.FileSavedList", dars.getComponent().getClassName());
        assertTrue(dars.getStringExtra("ayatOrExplToSaveToDars").contains("قُلْ أَعُوذُ"));
    }

    @Test
    public void wordDialogSearchesCopiesAndPlaysTheWordAfterItsDownloads() throws Exception {
        BB_ShowAyahs screen = open(ayahOfWord());
        AlertDialog dialog = wordDialog(screen, 0, 2);
        // Typed as Dialog so that the later AlertDialogs from wordDialog can be assigned to it and
        // click picks the Dialog overload.
        Dialog buttons = dialog;
        click(buttons, R.id.btnSearchInQuran);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArabicSearch.class.getName(), search.getComponent().getClassName());
        // The search term is the tapped word with its vowel signs removed.
        assertEquals("برب", search.getStringExtra(ArabicSearch.EXTRA_MESSAGE));
        click(buttons, R.id.btnCopyAll);
        // Copy All puts the surah heading first, then the ayah number, Arabic, translation and the
        // word's pair joined by " = ".
        assertTrue(clipboard().startsWith("113  আল-ফালাক,"));
        assertTrue(clipboard().contains(": 1\n\nقُلْ أَعُوذُ بِرَبِّ الْفَلَقِ\n\nবলো, আমি আশ্রয় চাই"));
        assertTrue(clipboard().contains("بِرَبِّ  =   রবের কাছে"));
        latestDialog().dismiss();

        // Before the word-audio database is there, a word sends for it.
        click(buttons, R.id.btnPronounce);
        // With no audio database, pronouncing finishes the ayah screen and starts the download
        // intent.
        assertTrue(screen.isFinishing());
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("downloadVocalDatabase", asked.getStringExtra("downloadVocalDatabase"));
        // The vocal database counts as complete once it passes 104858 bytes and the toast has
        // appeared.
        runDownload(asked, new File(Common.commonDir(), "VocalDatabase/vocal_audio_database.db"), 104858);

        // Then for the audio, in its nine parts.
        screen = open(ayahOfWord());
        buttons = wordDialog(screen, 0, 2);
        click(buttons, R.id.btnPronounce);
        asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("downloadVocalWordAudio", asked.getStringExtra("downloadVocalWordAudio"));
        File audio = new File(Common.commonDir(), "VocalDatabaseAudio");
        // A threshold of -1 makes the wait depend only on the completion toast (see runDownload).
        // The loop then checks the first, a middle and the last part folders.
        runDownload(asked, new File(audio, "partNine"), -1);
        for (String part : new String[]{"partOne", "partFive", "partNine"}) {
            // list() returns null for a missing folder, which fails here as a NullPointerException
            // rather than an assertion.
            assertTrue(part, new File(audio, part).list().length > 0);
        }

        // بِرَبِّ is recording 10765, in part six.
        screen = open(ayahOfWord());
        buttons = wordDialog(screen, 0, 2);
        click(buttons, R.id.btnPronounce);
        // Once both downloads exist, pronouncing starts no other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The last path given to the player must be the recording's file inside its part folder.
        assertEquals(new File(audio, "partSix/10765.mp3").getPath(), AudioHost.played.get(AudioHost.played.size() - 1));
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.llPlayOnce).getVisibility());
    }

    @Test
    public void withoutTheGrammarDatabaseItsDownloadIsOfferedThenTheWordShowsItsGrammar() throws Exception {
        ArabicGrammar offering = open(grammarOf("113", "1", "3", "রবের কাছে", "بِرَبِّ"));
        // With no corpus database, opening the grammar screen shows the download dialog first.
        assertEquals("DownLoad Database:", shadowOf(latestDialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button's intent is passed on to the corpus download.
        downloadCorpus(shadowOf(offering).getNextStartedActivity());

        // The second open, with the corpus present, shows the word's heading, Arabic, tags and
        // root.
        ArabicGrammar screen = open(grammarOf("113", "1", "3", "রবের কাছে", "بِرَبِّ"));
        assertEquals("আল-ফালাক : 113:1:3", text(screen, R.id.txtUpperHeading));
        assertEquals("بِرَبِّ", text(screen, R.id.txtArabicTotal));
        String tags = text(screen, R.id.txtGrammarname);
        assertTrue(tags, tags.startsWith("* Preposition") && tags.contains("Noun"));
        assertTrue(text(screen, R.id.txtRootArabic).contains("ر ب ب"));
        click(screen, R.id.btnSeeMore);
        // See More counts the root's occurrences, and its count of 3 matches the three places
        // listed below.
        assertEquals("Root  ر ب ب  Was found  3 times  and 1 derived forms.", text(screen, R.id.txtSeeResult));
        click(screen, R.id.btnSeeList);
        ListView headings = screen.findViewById(R.id.listViewLemmaHeading);
        assertEquals("(3  times)", text(row(headings, 0), R.id.txtCount));
        headings.performItemClick(row(headings, 0), 0, 0);
        // The place list gets its adapter only after the click returns, so the test waits for it
        // rather than reading it at once.
        assertTrue(Stub.waitFor(() -> ((ListView) screen.findViewById(R.id.childListview)).getAdapter() != null));
        ListView places = screen.findViewById(R.id.childListview);
        assertEquals(3, places.getAdapter().getCount());
        View first = row(places, 0);
        assertEquals("রব", text(first, R.id.txtBangla));
        first.findViewById(R.id.llChild).performClick();
        Intent ayah = shadowOf(screen).getNextStartedActivity();
        assertEquals(BB_ShowAyahs.class.getName(), ayah.getComponent().getClassName());
        // The first place, 1:2:3, is sent as three separate string extras to BB_ShowAyahs.
        assertEquals("1:2:3", ayah.getStringExtra("SURAH_ID") + ":" + ayah.getStringExtra("AYAH_ID") + ":" + ayah.getStringExtra("WORD_ID"));
    }

    @Test
    public void webGrammarComesFromTheCorpusPagesAndIsKeptForOfflineUse() throws Exception {
        // Set before the screen opens, so the screen's NeverAsk preference already reads YES when
        // the web lookup runs.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("NeverAsk", "YES").apply();
        ArabicGrammar screen = open(grammarOf("113", "1", "3", "রবের কাছে", "بِرَبِّ"));
        View page = screen.getWindow().getDecorView();
        click(page, R.id.GoCorpusWebsite);
        SQLControllerWbGrmmr kept = new SQLControllerWbGrmmr(context, "ArabicGrammarDB").open();
        // The lookup stores its result under the key 113:1:3, which is polled here before the page
        // text is read.
        assertTrue(Stub.waitFor(() -> kept.readOneRecordById("113:1:3") != null));
        assertTrue(text(page, R.id.txtGrmEng).contains("preposition"));
        assertEquals("حرف جر + اسم", text(page, R.id.txtGrmAr));
        assertTrue(text(page, R.id.txtGrammarDetails).contains("occurs 3 times"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgFromWeb).getVisibility());

        // With no active network, the second open can only show details from the row saved above.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen = open(grammarOf("113", "1", "3", "রবের কাছে", "بِرَبِّ"));
        View again = screen.getWindow().getDecorView();
        click(again, R.id.GoCorpusWebsite);
        assertTrue(text(again, R.id.txtGrammarDetails).contains("occurs 3 times"));
        // A grammar shown from the saved row leaves the button reading HIDE.
        assertEquals("HIDE", text(again, R.id.GoCorpusWebsite));

        // Word 112:1:1 was never saved, so offline it gives the connection toast and the button
        // reads Try....
        screen = open(grammarOf("112", "1", "1", "বলো", "قُلْ"));
        click(screen, R.id.GoCorpusWebsite);
        assertEquals("Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals("Try...", text(screen, R.id.GoCorpusWebsite));
    }

    @Test
    public void verbTablesListEveryVerbAndFindARootOrAForm() throws Exception {
        // The corpus is fetched by building the start intent directly rather than through a
        // grammar screen's dialog.
        downloadCorpus(to(_StartActivity.class).putExtra("DownloadCorpusDatabase", "DownloadCorpusDatabase"));
        // The verbs list sends no sura.
        ArabicGrammar screen = open(SelectionsTest.fromSection("Grammar", R.string.selection_verbs));
        Dialog verbs = latestDialog();
        assertEquals(21, ((ListView) verbs.findViewById(R.id.verbsListView)).getAdapter().getCount());
        ((AutoCompleteTextView) verbs.findViewById(R.id.etAutoComplete)).setText("ق و ل");
        click(verbs, R.id.btnArabicGo);
        ListView found = latestDialog().findViewById(R.id.verbsListView);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("يَقُولُ", text(row(found, 0), R.id.txtImperfect));
        latestDialog().dismiss();
        ((AutoCompleteTextView) verbs.findViewById(R.id.etAutoComplete)).setText("");
        ((AutoCompleteTextView) verbs.findViewById(R.id.etAutoCompleteVerb)).setText("X");
        click(verbs, R.id.btnEnglishGo);
        assertEquals(2, ((ListView) latestDialog().findViewById(R.id.verbsListView)).getAdapter().getCount());
    }

    @Test
    public void wordBrowserGoesFromLettersToWordsToPlacesAndFindsATypedWord() throws Exception {
        ArabicWordGrammar screen = open(SelectionsTest.fromSection("Search", R.string.search_arabic_word_grammar));
        ListView letters = screen.findViewById(R.id.listViewSingleCharacter);
        assertTrue(Stub.waitFor(() -> letters.getAdapter() != null));
        assertEquals("Alquran Total Words: 87", text(screen, R.id.txtAllWorCountFirst));
        // qaf stays -1 if the letter is missing, and row(-1) then fails the test.
        int qaf = -1;
        for (int i = 0; i < letters.getAdapter().getCount(); i++) {
            if ("ق".equals(letters.getAdapter().getItem(i))) {
                qaf = i;
            }
        }
        letters.performItemClick(row(letters, qaf), qaf, qaf);
        // A letter pick opens a dialog whose btnSettings button confirms it before the word list
        // fills.
        click(latestDialog(), R.id.btnSettings);
        ListView words = screen.findViewById(R.id.listViewCharacterToWord);
        assertTrue(Stub.waitFor(() -> words.getAdapter() != null && words.getAdapter().getCount() == 1));
        words.performItemClick(row(words, 0), 0, 0);
        ListView places = screen.findViewById(R.id.listViewAllWord);
        assertTrue(Stub.waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 3));
        // Row 1 of the three places is 113:1:1.
        assertEquals("113:1:1", text(row(places, 1), R.id.txtSVW_id));

        // The same place dialog is opened twice: btnSettings opens the ayah and btnTwo opens the
        // word's grammar.
        places.performItemClick(row(places, 1), 1, 1);
        click(latestDialog(), R.id.btnSettings);
        Intent ayah = shadowOf(screen).getNextStartedActivity();
        assertEquals(BB_ShowAyahs.class.getName(), ayah.getComponent().getClassName());
        assertEquals("113", ayah.getStringExtra("SURAH_ID"));
        places.performItemClick(row(places, 1), 1, 1);
        click(latestDialog(), R.id.btnTwo);
        Intent grammar = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArabicGrammar.class.getName(), grammar.getComponent().getClassName());
        assertEquals("قُلْ", grammar.getStringExtra("ARABIC_EXTRA_WORD"));

        // The search box takes the word without its vowel signs.
        screen.onBackPressed();
        screen.onBackPressed();
        int alif = 0;
        // Alif is taken as row 0 of the letter list.
        letters.performItemClick(row(letters, alif), alif, alif);
        click(latestDialog(), R.id.btnSettings);
        assertTrue(Stub.waitFor(() -> screen.findViewById(R.id.secondLayout).getVisibility() == View.VISIBLE));
        AutoCompleteTextView search = screen.findViewById(R.id.etAutoComplete);
        // The text is typed without vowel signs, and the suggestion matching it exactly is picked.
        search.setText("الناس");
        idle();
        assertNotNull(search.getAdapter());
        int pick = -1;
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            if ("الناس".equals(search.getAdapter().getItem(i))) {
                pick = i;
            }
        }
        // The item listener is called directly with null parent and view, so it must work from the
        // position alone.
        search.getOnItemClickListener().onItemClick(null, null, pick, pick);
        assertTrue(Stub.waitFor(() -> screen.findViewById(R.id.thirdLayout).getVisibility() == View.VISIBLE));
        // The places list is reused and now holds the typed word's four places.
        assertEquals(4, places.getAdapter().getCount());
    }

    @Test
    public void aPlaceInSuraOneGoesToItsAyahAsTheQuranCountsIt() throws Exception {
        // bywords counts sura 1 from its bismillah as ayah 0: رَبِّ stands there as 1:1:3.
        ArabicWordGrammar screen = open(to(ArabicWordGrammar.class).putExtra("ArabicFromToken", "رَبِّ"));
        ListView places = screen.findViewById(R.id.listViewAllWord);
        assertTrue(Stub.waitFor(() -> places.getAdapter() != null));
        // The browser shows the place as stored, 1:1:3.
        assertEquals("1:1:3", text(row(places, 0), R.id.txtSVW_id));
        places.performItemClick(row(places, 0), 0, 0);
        click(latestDialog(), R.id.btnTwo);
        // The ayah is counted as the Quran counts it, so stored ayah 1 becomes VERSE_ID 2.
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("VERSE_ID"));
    }
}
