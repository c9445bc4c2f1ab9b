/*
 * Robolectric tests walk the study screens: translation search, the pure-Arabic grammar download
 * and its word links, corpus lists by part of speech, the topic dictionary with its last-read
 * replay, and the three dictionary word lists. Most tests reach a screen by tapping a dashboard
 * button by its label. They then open each started intent as a real activity and check counts,
 * texts and extras. Downloads run through _StartActivity against the stub server, and each is
 * waited for for up to 60 seconds. A failed or cut-short download must leave no grammar database
 * behind.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrera.tafhimul_quran.Common.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {
    /**
     * The toast that marks a finished grammar download.
     */
    private static final String DOWNLOADED = "Alhamdulillah Download Completed";
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling the main looper lets the work the screen posted during setup run before the test
        // reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the dashboard entry with the label and gives the screen that it starts. */
    private Intent dashboardEntry(String label) {
        // A new dashboard is built on each call, and its buttons are matched by their exact text;
        // an unknown label fails the test with an AssertionError.
        _StartActivity dashboard = open(_StartActivity.class, new Intent(context, _StartActivity.class));
        ViewGroup entries = dashboard.findViewById(R.id.dashboardEntries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button entry = (Button) entries.getChildAt(i);
            if (entry.getText().toString().equals(label)) {
                entry.performClick();
                return shadowOf(dashboard).getNextStartedActivity();
            }
        }
        throw new AssertionError("no dashboard entry " + label);
    }

    private static File grammarDatabase() {
        // The grammar database file inside the folder given by ExternalDbOpenHelperPureArabic.
        return new File(ExternalDbOpenHelperPureArabic.folder(), "pure_arabic_grammar.db");
    }

    @Test
    public void translationSearchFindsAyahsAndOpensTheReader() throws Exception {
        Search_Onubad search = open(Search_Onubad.class, SelectionsTest.fromSection("Search", R.string.search_onubad));
        ListView hits = search.findViewById(R.id.onubadSearchList);
        ((TextView) search.findViewById(R.id.etOnubadSearch)).setText(" পথ ");
        // The query has spaces at both ends, and the test still expects seven hits.
        search.findViewById(R.id.btnOnubadSearch).performClick();
        assertEquals(7, hits.getCount());
        // The count label ends with the count in Bengali digits.
        assertTrue(((TextView) search.findViewById(R.id.txtSearchCount)).getText().toString().endsWith(": ৭"));

        hits.performItemClick(null, 0, hits.getItemIdAtPosition(0));
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(TokenActivity.class.getName(), started.getComponent().getClassName());
        // The first hit passes its row id as a string extra to TokenActivity.
        assertEquals("5", started.getStringExtra("LISTVIEW_ROW_ID"));

        ((TextView) search.findViewById(R.id.etOnubadSearch)).setText("  ");
        // A blank query gives a toast and leaves the earlier seven hits listed.
        search.findViewById(R.id.btnOnubadSearch).performClick();
        assertEquals("আগে একটি বাংলা শব্দ লিখুন", ShadowToast.getTextOfLatestToast());
        assertEquals(7, hits.getCount());

        Search_Onubad given = open(Search_Onubad.class, new Intent(context, Search_Onubad.class)
                .putExtra(Search_Onubad.EXTRA_MESSAGE, "আল্লাহর"));
        // A word passed in EXTRA_MESSAGE is searched as soon as the screen opens.
        assertEquals(18, ((ListView) given.findViewById(R.id.onubadSearchList)).getCount());
    }

    @Test
    public void pureArabicGrammarIsDownloadedThenShownWithItsWordsLinked() throws Exception {
        Stub.awaitServer();
        // The same dashboard intent is opened twice: once before the database exists and once
        // after the download.
        Intent grammarOfFirstAyah = dashboardEntry("Pure Arabic grammar");
        U_PureArabicGrammar missing = open(U_PureArabicGrammar.class, grammarOfFirstAyah);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button of the missing-database dialog is the one that starts the download,
        // and idling lets its start run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(missing).getNextStartedActivity();
        // The download intent is opened as _StartActivity, which carries out the download.
        open(_StartActivity.class, download);
        assertTrue(Stub.waitFor(() -> DOWNLOADED.equals(ShadowToast.getTextOfLatestToast()), 60000));
        assertTrue(U_PURE_DBSqlController.checkPureArabicGrammar());
        // After the download the test also expects bnt.db to be readable and to give the
        // pronunciation of sura 1, ayah 1.
        U_Bnt_DBSqlController pronunciation = new U_Bnt_DBSqlController(context, "bnt.db").openForHigherApi();
        assertEquals("বিসমিল্লা-হির রাহমা-নির রাহীম।", pronunciation.readOneUchcharon("1", "1"));

        U_PureArabicGrammar grammar = open(U_PureArabicGrammar.class, grammarOfFirstAyah);
        TextView txtGrammar = grammar.findViewById(R.id.txtGrammar);
        Spanned text = (Spanned) txtGrammar.getText();
        // The grammar text begins with a newline and then the first word in brackets.
        assertTrue(text.toString().startsWith("\n(بِسْمِ) الباء حرف جر"));
        ClickableSpan[] words = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(4, words.length);
        // A span is found by asking for spans over the first character of the bracketed word.
        ClickableSpan allah = text.getSpans(text.toString().indexOf("(اللَّهِ)"), text.toString().indexOf("(اللَّهِ)") + 1, ClickableSpan.class)[0];
        allah.onClick(txtGrammar);
        Intent search = shadowOf(grammar).getNextStartedActivity();
        assertEquals(ArabicSearch.class.getName(), search.getComponent().getClassName());
        // The search receives the word without its marks.
        assertEquals("الله", search.getStringExtra(ArabicSearch.EXTRA_MESSAGE));
    }

    @Test
    public void brokenDownloadsLeaveNoGrammarDatabase() throws Exception {
        Stub.awaitServer();
        // The next request to the drive host fails, so this download breaks.
        Stub.failNext("drive.google.com");
        open(_StartActivity.class, new Intent(context, _StartActivity.class).putExtra("downloadPureArabic", "downloadPureArabic"));
        assertTrue(Stub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 60000));
        // Any toast ends the wait, but it must not be the completion toast.
        assertFalse(DOWNLOADED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(grammarDatabase().exists());

        // a file cut short counts as missing, and is removed
        try (RandomAccessFile file = new RandomAccessFile(grammarDatabase(), "rw")) {
            // A 1024 * 1024 = 1048576-byte file stands for a download that was cut short; the
            // check must reject it and delete it.
            file.setLength(1024 * 1024);
        }
        assertFalse(U_PURE_DBSqlController.checkPureArabicGrammar());
        assertFalse(grammarDatabase().exists());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the card of the row at the position of B_Word_List's list, and gives the screen that it starts. */
    private static Intent tapCard(B_Word_List screen, int position) {
        ListView list = screen.findViewById(R.id.wordListview);
        // The card inside a freshly built row is clicked, and the row itself is not.
        list.getAdapter().getView(position, null, list).findViewById(R.id.card_view).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void partOfSpeechListShowsItsWordsWhoseAyahAndCopyAreOfThatWord() throws Exception {
        Stub.awaitServer();
        // Both storage permissions are granted before the corpus screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SelectionsActivity hub = open(SelectionsActivity.class, dashboardEntry("Grammar"));
        ListView terms = hub.findViewById(R.id.listViewGrammar);
        // Position 3 is the verb term, which the corpus heading later shows as "3 .  Verb".
        terms.performItemClick(null, 3, 3);
        Intent verbs = shadowOf(hub).getNextStartedActivity();
        ArabicAllCorpus offering = open(ArabicAllCorpus.class, verbs);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download intent that the corpus dialog started is opened as _StartActivity.
        open(_StartActivity.class, shadowOf(offering).getNextStartedActivity());
        File corpus = new File(Common.commonDir(), "corpus.db");
        // The download counts as done only once corpus.db is over 5242880 bytes (5 * 1024 * 1024)
        // and a completion toast has appeared.
        assertTrue(Stub.waitFor(() -> corpus.length() > 5242880 && ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("Download Completed"), 60000));

        // The same verb intent is opened again, now with the database in place.
        ArabicAllCorpus list = open(ArabicAllCorpus.class, verbs);
        ListView words = list.findViewById(R.id.corpusList);
        assertEquals(16, words.getCount());
        // the grammar screen lists the words of the same selection too
        ListView listed = open(ArabicGrammar.class, new Intent(verbs).setClass(context, ArabicGrammar.class)).findViewById(R.id.childListview);
        assertEquals(16, listed.getCount());
        // Each row's heading gives sura, ayah and word number.
        assertEquals("112:3:2", text(listed.getAdapter().getView(5, null, listed), R.id.txtUpperHeading));
        assertTrue(text(list.getWindow().getDecorView(), R.id.txtHeading).startsWith("Result: Found 16 Times For:- \n\n3 .  Verb - فعل"));
        View yalid = words.getAdapter().getView(5, null, words);
        assertEquals("112:3:2", text(yalid, R.id.txtUpperHeading));
        yalid.findViewById(R.id.imgCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the heading, the word and its grammar on the clipboard, separated
        // by blank lines.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("112:3:2\n\nيَلِدْ\n\n \n* Verb"));
        // the word is looked up by sura, ayah and word number
        yalid.findViewById(R.id.btnSeeAyah).performClick();
        // The See Ayah button starts ArabicGrammar from the corpus screen, passing the word and
        // its Bengali meaning as extras.
        Intent grammar = shadowOf(list).getNextStartedActivity();
        assertEquals(ArabicGrammar.class.getName(), grammar.getComponent().getClassName());
        assertEquals("يَلِدْ", grammar.getStringExtra("ARABIC_EXTRA_WORD"));
        assertEquals("তিনি জন্ম দিয়েছেন", grammar.getStringExtra("BanglaMeaning"));
        ArabicGrammar shown = open(ArabicGrammar.class, grammar);
        View grammarShown = shown.getWindow().getDecorView();
        assertEquals("আল-ইখলাস : 112:3:2", text(grammarShown, R.id.txtUpperHeading));
        assertTrue(text(grammarShown, R.id.txtGrammarname).startsWith("* Verb"));
        assertTrue(text(grammarShown, R.id.txtLemma).endsWith("وَلَدَ"));
        // bywords counts the ayahs of sura 1 from 0
        words.getAdapter().getView(0, null, words).findViewById(R.id.btnSeeAyah).performClick();
        // Row 0 is a word of sura 1, and the meaning it opens with shows that the ayah was looked
        // up from 0.
        ArabicGrammar naabudu = open(ArabicGrammar.class, shadowOf(list).getNextStartedActivity());
        assertEquals("আমরা ইবাদাত করি", text(naabudu.getWindow().getDecorView(), R.id.txtBanglaMeaning));
    }

    @Test
    public void topicDictionaryLeadsToThePlacesOfASentenceAndLastReadComesBackThere() {
        BB_LastReadSelection selection = open(BB_LastReadSelection.class, dashboardEntry("Topic dictionary"));
        selection.findViewById(R.id.btnLastRead).performClick();
        // A fresh run has no last read, so the button only shows a toast.
        assertEquals("You Haven't Any Last Read Yet", ShadowToast.getTextOfLatestToast());
        selection.findViewById(R.id.btnNewRead).performClick();
        B_Character_List characters = open(B_Character_List.class, shadowOf(selection).getNextStartedActivity());
        ListView letters = characters.findViewById(R.id.characterListview);
        assertEquals(5, letters.getCount());
        // Character rows read "number.  letter".
        assertEquals("2.  আ", letters.getItemAtPosition(1));
        letters.performItemClick(null, 1, 1);

        B_Word_List words = open(B_Word_List.class, shadowOf(characters).getNextStartedActivity());
        ListView wordList = words.findViewById(R.id.wordListview);
        assertEquals(2, wordList.getCount());
        View allah = wordList.getAdapter().getView(0, null, wordList);
        assertEquals("2.1 আল্লাহ", text(allah, R.id.txtCharacterId) + " " + text(allah, R.id.txtWord));
        // B_Word_List opens three levels in turn: the words of a character, then a word's
        // sentences, then a sentence's places.
        B_Word_List sentences = open(B_Word_List.class, tapCard(words, 0));
        assertEquals(2, ((ListView) sentences.findViewById(R.id.wordListview)).getCount());
        B_Word_List places = open(B_Word_List.class, tapCard(sentences, 0));
        ListView placeList = places.findViewById(R.id.wordListview);
        assertEquals("2.1.1 আল্লাহ এক ও একক", text(places.getWindow().getDecorView(), R.id.txtCharacterIdSn) + " "
                + text(places.getWindow().getDecorView(), R.id.txtSentence));
        assertEquals(2, placeList.getCount());
        View place = placeList.getAdapter().getView(1, null, placeList);
        // A place row shows its row number, the sura name, the ayah numbers and the note numbers,
        // separated here by single spaces.
        assertEquals("২ আল-ইখলাস ২, ৪ ২, ৩", text(place, R.id.txtRowNumber) + " " + text(place, R.id.txtSuraName) + " "
                + text(place, R.id.txtAyahNumber) + " " + text(place, R.id.txtTikaNumber));
        Intent ayahs = tapCard(places, 1);
        // The ayah numbers travel as one comma-separated string.
        assertEquals("2, 4", ayahs.getStringExtra("suraIdArrayAsOneString"));
        BB_ShowAyahs shown = open(BB_ShowAyahs.class, ayahs);
        assertEquals(2, ((ListView) shown.findViewById(R.id.tokenlistview)).getCount());

        // last read replays character, word, sentence and place
        selection = open(BB_LastReadSelection.class, new Intent(context, BB_LastReadSelection.class));
        // The last read is now stored, so this button replays the saved path.
        selection.findViewById(R.id.btnLastRead).performClick();
        Intent next = shadowOf(selection).getNextStartedActivity();
        // The replay opens one character list and then three word lists, and each opened screen
        // starts the next one by itself.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(B_Character_List.class, B_Word_List.class,
                B_Word_List.class, B_Word_List.class)) {
            assertEquals(screen.getName(), next.getComponent().getClassName());
            next = shadowOf(open(screen, next)).getNextStartedActivity();
        }
        // The last screen starts the ayahs with the savedOvidhan flag, sura 112 and the saved ayah
        // numbers.
        assertEquals("savedOvidhan", next.getStringExtra("savedOvidhan"));
        assertEquals("112 2, 4", next.getStringExtra("suraNumber") + " " + next.getStringExtra("suraIdArrayAsOneString"));

        // a character without words replays nothing
        while (shadowOf(selection).getNextStartedActivity() != null) {
            // the screens opened above leave what they started
        }
        // Character 99 has no words, so a replay asked of it starts no screen.
        B_Word_List none = open(B_Word_List.class, new Intent(context, B_Word_List.class)
                .putExtra("characterId", "99").putExtra("showLastSavedWord", "showLastSavedWord"));
        assertEquals(null, shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void dictionaryWordListsFilterAsOneTypesAndOpenTheirSearch() throws Exception {
        BB_Bishoy_Ovidhan bengali = open(BB_Bishoy_Ovidhan.class, dashboardEntry("Dictionary: Bengali words"));
        ListView list = bengali.findViewById(R.id.listviewOnubad);
        // The Bengali list holds 23 words before any filtering.
        assertEquals(23, list.getCount());
        ((TextView) bengali.findViewById(R.id.inputSearchOnubad)).setText("ানু");
        // The list filters as the text changes, and the new count is waited for.
        assertTrue(Stub.waitFor(() -> list.getCount() == 1));
        Spanned shown = (Spanned) ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.alquran_text)).getText();
        TextAppearanceSpan mark = shown.getSpans(0, shown.length(), TextAppearanceSpan.class)[0];
        // The typed letters are marked inside the matching word with a TextAppearanceSpan.
        assertEquals("মানুষ ানু", shown + " " + shown.subSequence(shown.getSpanStart(mark), shown.getSpanEnd(mark)));
        list.performItemClick(null, 0, 0);
        Intent search = shadowOf(bengali).getNextStartedActivity();
        assertEquals(Search_Onubad.class.getName(), search.getComponent().getClassName());
        // A Bengali word opens the translation search for that word.
        assertEquals("মানুষ", search.getStringExtra(Search_Onubad.EXTRA_MESSAGE));

        BB_Bishoy_Ovidhan arabic = open(BB_Bishoy_Ovidhan.class, dashboardEntry("Dictionary: Arabic words"));
        ListView arabicList = arabic.findViewById(R.id.listviewOnubad);
        ((TextView) arabic.findViewById(R.id.inputSearchOnubad)).setText("لِكِ");
        // Two Arabic words contain the typed letters, and the second of them is clicked.
        assertTrue(Stub.waitFor(() -> arabicList.getCount() == 2));
        arabicList.performItemClick(null, 1, 1);
        Intent arabicSearch = shadowOf(arabic).getNextStartedActivity();
        assertEquals(ArabicSearch.class.getName(), arabicSearch.getComponent().getClassName());
        assertEquals("مَلِكِ", arabicSearch.getStringExtra(ArabicSearch.EXTRA_MESSAGE));

        BB_Bishoy_Ovidhan roots = open(BB_Bishoy_Ovidhan.class, dashboardEntry("Dictionary: root words"));
        ListView rootList = roots.findViewById(R.id.listviewOnubad);
        // The root list holds 15 roots, and one of them contains the letters typed next.
        assertEquals(15, rootList.getCount());
        ((TextView) roots.findViewById(R.id.inputSearchOnubad)).setText("ل د");
        assertTrue(Stub.waitFor(() -> rootList.getCount() == 1));
        rootList.performItemClick(null, 0, 0);
        Intent places = shadowOf(roots).getNextStartedActivity();
        assertEquals(BB_ShowAyahs.class.getName(), places.getComponent().getClassName());
        // A root opens its places with the word and its ayahs as two extras, which the test joins
        // with " | ".
        assertEquals("2 times. - و ل د  - 10 | 6333:2,4", places.getStringExtra("mainWord") + " | " + places.getStringExtra("ayahs"));
    }
}
