package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
    private static final String DOWNLOADED = "Alhamdulillah Download Completed";
    private final Context context = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the dashboard entry with the label and gives the screen that it starts. */
    private Intent dashboardEntry(String label) {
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
        return new File(ExternalDbOpenHelperPureArabic.folder(), "pure_arabic_grammar.db");
    }

    @Test
    public void translationSearchFindsAyahsAndOpensTheReader() {
        Search_Onubad search = open(Search_Onubad.class, dashboardEntry("Bengali translation search"));
        ListView hits = search.findViewById(R.id.onubadSearchList);
        ((TextView) search.findViewById(R.id.etOnubadSearch)).setText(" পথ ");
        search.findViewById(R.id.btnOnubadSearch).performClick();
        assertEquals(7, hits.getCount());
        assertTrue(((TextView) search.findViewById(R.id.txtSearchCount)).getText().toString().endsWith(": ৭"));

        hits.performItemClick(null, 0, hits.getItemIdAtPosition(0));
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(TokenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("LISTVIEW_ROW_ID"));

        ((TextView) search.findViewById(R.id.etOnubadSearch)).setText("  ");
        search.findViewById(R.id.btnOnubadSearch).performClick();
        assertEquals("আগে একটি বাংলা শব্দ লিখুন", ShadowToast.getTextOfLatestToast());
        assertEquals(7, hits.getCount());

        Search_Onubad given = open(Search_Onubad.class, new Intent(context, Search_Onubad.class)
                .putExtra(Search_Onubad.EXTRA_MESSAGE, "আল্লাহর"));
        assertEquals(9, ((ListView) given.findViewById(R.id.onubadSearchList)).getCount());
    }

    @Test
    public void pureArabicGrammarIsDownloadedThenShownWithItsWordsLinked() throws Exception {
        Stub.awaitServer();
        Intent grammarOfFirstAyah = dashboardEntry("Pure Arabic grammar");
        U_PureArabicGrammar missing = open(U_PureArabicGrammar.class, grammarOfFirstAyah);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(missing).getNextStartedActivity();
        open(_StartActivity.class, download);
        assertTrue(Stub.waitFor(() -> DOWNLOADED.equals(ShadowToast.getTextOfLatestToast()), 60000));
        assertTrue(U_PURE_DBSqlController.checkPureArabicGrammar());
        U_Bnt_DBSqlController pronunciation = new U_Bnt_DBSqlController(context, "bnt.db").openForHigherApi();
        assertEquals("বিসমিল্লা-হির রাহমা-নির রাহীম।", pronunciation.readOneUchcharon("1", "1"));

        U_PureArabicGrammar grammar = open(U_PureArabicGrammar.class, grammarOfFirstAyah);
        TextView txtGrammar = grammar.findViewById(R.id.txtGrammar);
        Spanned text = (Spanned) txtGrammar.getText();
        assertTrue(text.toString().startsWith("\n(بِسْمِ) الباء حرف جر"));
        ClickableSpan[] words = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(4, words.length);
        ClickableSpan allah = text.getSpans(text.toString().indexOf("(اللَّهِ)"), text.toString().indexOf("(اللَّهِ)") + 1, ClickableSpan.class)[0];
        allah.onClick(txtGrammar);
        Intent search = shadowOf(grammar).getNextStartedActivity();
        assertEquals(ArabicSearch.class.getName(), search.getComponent().getClassName());
        assertEquals("الله", search.getStringExtra(ArabicSearch.EXTRA_MESSAGE));
    }

    @Test
    public void brokenDownloadsLeaveNoGrammarDatabase() throws Exception {
        Stub.awaitServer();
        Stub.failNext("drive.google.com");
        open(_StartActivity.class, new Intent(context, _StartActivity.class).putExtra("downloadPureArabic", "downloadPureArabic"));
        assertTrue(Stub.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 60000));
        assertFalse(DOWNLOADED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(grammarDatabase().exists());
        assertFalse(new File(grammarDatabase().getPath() + ".part").exists());

        // a file cut short counts as missing, and is removed
        try (RandomAccessFile file = new RandomAccessFile(grammarDatabase(), "rw")) {
            file.setLength(1024 * 1024);
        }
        assertFalse(U_PURE_DBSqlController.checkPureArabicGrammar());
        assertFalse(grammarDatabase().exists());
    }
}
