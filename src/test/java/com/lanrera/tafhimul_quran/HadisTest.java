/*
 * Drives the hadith screens through Robolectric. The first test goes from the dashboard's volume
 * list to a download that fails and is retried, then to a volume's divisions and the hadiths of
 * one division. It then saves and reopens the last-read place and opens a hadith by its number.
 * The second test places a volume's database directly and works the Arabic search, opening a hit
 * and sending a hadith's text to the study-file list. The private helpers build adapter rows on
 * demand, so rows can be inspected without depending on what the list has laid out on screen.
 */
package com.lanrera.tafhimul_quran;

import static com.lanrera.tafhimul_quran.TafsirTest.open;
import static com.lanrera.tafhimul_quran.TafsirTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Each test runs on a fresh Robolectric application; the volume databases are shared only through
 * the files that the steps of one test create.
 */
@RunWith(RobolectricTestRunner.class)
public class HadisTest {
    /**
     * The file id that TafsirTest.fetch is given, so the search test can place the volume at
     * TafhimHadis/bukhari.db without going through the download screens.
     */
    private static final String BUKHARI_ID = "1xXq5eFkWqAMEGoVZUE6fs_6Liky3KYko";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so views are tapped as on a phone in touch mode.
     */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    private static View row(ListView list, int position) {
        // Passes no recycled view, so the adapter builds a fresh row each time; a row built after
        // a state change, such as a finished download, shows that new state.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null when there is
     * none; it finds a dialog's field that has no known id.
     */
    private static View editText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        // The instanceof test is part of the loop condition, so a leaf view that is not a group
        // ends the loop at once and the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The hadith numbers that a reading screen lists. */
    private static String numbers(Activity reading) {
        ListView hadiths = reading.findViewById(R.id.hadisListView);
        StringBuilder shown = new StringBuilder();
        // Joins each row's number text with one space and trims the trailing one; rows numbered 8,
        // 10 and 13 give "8 10 13", and an empty list gives "".
        for (int i = 0; i < hadiths.getAdapter().getCount(); i++) {
            shown.append(((TextView) row(hadiths, i).findViewById(R.id.txt_hadisCount)).getText()).append(' ');
        }
        return shown.toString().trim();
    }

    @Test
    public void volumesDownloadAndAreReadByDivisionByNumberAndFromTheLastPlace() throws Exception {
        // The dashboard entry loads its volumes from the stub server, so the test waits until the
        // server is up.
        Stub.awaitServer();
        HadisStartVolume volumes = open(HadisStartVolume.class, TafsirTest.dashboardEntry(context, "Hadith volumes"));
        ListView list = volumes.findViewById(R.id.volumeListView);
        // The adapter holds one row more than the two volumes, so the volumes sit at positions 1
        // and 2; row 2 is the second volume by its Bengali name.
        assertEquals(2, list.getAdapter().getCount() - 1);
        assertEquals("সহিহ মুসলিম", ((TextView) row(list, 2).findViewById(R.id.txt_volumeName)).getText().toString());

        // a download that breaks is reported, and leaves the volume missing
        Stub.failNext("drive.google.com");
        // Stub.failNext arranges for the next request to drive.google.com to break; tapping a
        // volume not yet on the device and confirming with the positive button starts its
        // download.
        row(list, 1).findViewById(R.id.card_view).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Stub.waitFor(() -> "Something Went Wrong.....Download Cancelled".equals(ShadowToast.getTextOfLatestToast())));
        Stub.finishDownloads(); // the task deletes the broken file after it tells of the failure
        // The database must not exist after the failed attempt; the check runs only after
        // finishDownloads, once the task has cleaned up.
        assertFalse(Hadis_DBSqlController.hadisExistOnly("bukhari"));
        // The second attempt has no failure queued, so it completes, and a freshly built row then
        // shows the download-ok image.
        row(list, 1).findViewById(R.id.card_view).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Stub.waitFor(() -> TafsirTest.COMPLETED.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.imgDownloadOk).getVisibility());

        // the volume's divisions, and a division's hadiths
        row(list, 1).findViewById(R.id.card_view).performClick();
        // Once the volume is present, the same tap starts the divisions screen instead of offering
        // a download.
        HadisReadDivisions divisions = open(HadisReadDivisions.class, shadowOf(volumes).getNextStartedActivity());
        ListView divisionList = divisions.findViewById(R.id.DivisionListView);
        // The volume has two divisions; row 1 is the one the test reads, and its hadiths are 8, 10
        // and 13.
        assertEquals(2, divisionList.getAdapter().getCount());
        View iman = row(divisionList, 1);
        assertEquals("ঈমান", ((TextView) iman.findViewById(R.id.txt_volumeName)).getText().toString());
        iman.findViewById(R.id.card_view).performClick();
        HadisReading reading = open(HadisReading.class, shadowOf(divisions).getNextStartedActivity());
        assertEquals("8 10 13", numbers(reading));

        // the place saved there is reopened from the last-read card
        ((ListView) reading.findViewById(R.id.hadisListView)).setSelection(1);
        // Idling the main looper lets the selection settle before the save menu records the
        // position of the list.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(reading).clickMenuItem(R.id.btnSave);
        // The last-read card opens the divisions screen, which at once starts the reading screen
        // for the saved division, "2", scrolled to the saved row 1.
        volumes.findViewById(R.id.card_Heading_one).performClick();
        HadisReadDivisions resumed = open(HadisReadDivisions.class, shadowOf(volumes).getNextStartedActivity());
        Intent lastRead = shadowOf(resumed).getNextStartedActivity();
        assertEquals("2", lastRead.getStringExtra("divisionId"));
        HadisReading reopened = open(HadisReading.class, lastRead);
        assertEquals(1, ((ListView) reopened.findViewById(R.id.hadisListView)).getFirstVisiblePosition());

        // a number opens that hadith
        volumes.findViewById(R.id.card_Heading_two).performClick();
        // The second heading card offers choices; the first leads to a dialog whose text box takes
        // a hadith number.
        TafsirTest.choose(0);
        ((EditText) editText(ShadowDialog.getLatestDialog().getWindow().getDecorView())).setText("১০");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent byNumber = shadowOf(volumes).getNextStartedActivity();
        assertEquals("10", byNumber.getStringExtra("HadisNumber"));
        assertEquals("10", numbers(open(HadisReading.class, byNumber)));
    }

    @Test
    public void arabicSearchFindsAHadithThatOpensAndIsSavedToAStudyFile() throws Exception {
        Stub.awaitServer();
        // Places the volume's database directly from the stub server, so this test needs no
        // download dialog.
        TafsirTest.fetch(BUKHARI_ID, new File(Common.commonDir(), "TafhimHadis/bukhari.db"));
        HadisStartVolume volumes = open(HadisStartVolume.class, new Intent(context, HadisStartVolume.class));
        shadowOf(volumes).clickMenuItem(R.id.btnSearch);
        HadisSearchArabic search = open(HadisSearchArabic.class, shadowOf(volumes).getNextStartedActivity());
        ListView hits = search.findViewById(R.id.hadisSearchListView);
        // With no query, the search lists four hits; after the Arabic word is typed, one hit is
        // left.
        assertEquals(4, hits.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.etHadisSearch)).setText("بالنيات");
        // The list filter publishes its results through the main looper, so it must be idled
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, hits.getAdapter().getCount());
        View hit = row(hits, 0);
        // A hit's text ends in a reference made of the hadith number and the volume's database
        // name, joined by '@'.
        assertTrue(((TextView) hit.findViewById(R.id.txtHadisSearch)).getText().toString().contains("সহিহ বুখারী: ১@1@bukhari"));

        hit.findViewById(R.id.img_menu).performClick();
        // The second entry of the hit's menu opens the reading screen on that single hadith.
        TafsirTest.choose(1);
        HadisReading reading = open(HadisReading.class, shadowOf(search).getNextStartedActivity());
        assertEquals("1", numbers(reading));

        ListView hadiths = reading.findViewById(R.id.hadisListView);
        // Tapping the Bengali text offers actions; the second one starts the study-file list with
        // the hadith's text in the "ayatOrExplToSaveToDars" extra.
        row(hadiths, 0).findViewById(R.id.hadis_bengali).performClick();
        TafsirTest.choose(1);
        Intent save = shadowOf(reading).getNextStartedActivity();
        assertEquals(FileSavedList.class.getName(), save.getComponent().getClassName());
        assertTrue(save.getStringExtra("ayatOrExplToSaveToDars").contains("সকল কাজ নিয়তের উপর নির্ভরশীল"));
        // Storage permissions are granted before the study-file list is opened, because it reads
        // and writes the shared folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FileSavedList files = open(FileSavedList.class, save);
        assertEquals(View.VISIBLE, files.findViewById(R.id.btnSaveAya).getVisibility());

        // a division without hadiths opens empty; saving the place and resetting the fonts still work
        HadisReading empty = open(HadisReading.class, new Intent(context, HadisReading.class)
                .putExtra("volumeDbName", "bukhari").putExtra("volumeId", "1").putExtra("divisionId", "999"));
        // Division "999" has no hadiths; these calls assert nothing, so the test passes as long as
        // saving the place and the font dialog throw no exception on an empty list.
        shadowOf(empty).clickMenuItem(R.id.btnSave);
        shadowOf(empty).clickMenuItem(R.id.btnFontSettings);
        // The fifth choice of the font dialog is the reset.
        TafsirTest.choose(4);
    }
}
