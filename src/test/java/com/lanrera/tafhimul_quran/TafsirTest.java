/*
 * Tests the extra-tafsir screens against the stub server: downloading and deleting tafsir
 * databases, switching them on and off, and reading them as tabs. Each test waits for the stub
 * first, then either downloads through the manager or copies a database straight into its folder
 * under Common.commonDir() with fetch. The tabbed reading screen is opened, and each tab's text is
 * read from the fragment that the pager made for that position. Next, previous and picker actions
 * start a new screen; the test builds it from the intent the old screen recorded. The dialog
 * helpers accept both the platform's and AppCompat's AlertDialog, since screens show either kind.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanrera.tafhimul_quran.Common.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class TafsirTest {
    /**
     * The toast the download screens show when a download has finished; tests poll for it.
     */
    static final String COMPLETED = "Alhamdulillah, Download Completed. See Download Complete List";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the dashboard entry with the label and gives the screen that it starts. */
    static Intent dashboardEntry(Context context, String label) {
        // A fresh dashboard each call; the intent comes from this dashboard's own shadow.
        _StartActivity dashboard = open(_StartActivity.class, new Intent(context, _StartActivity.class));
        ViewGroup entries = dashboard.findViewById(R.id.dashboardEntries);
        // Each child must be a Button, and the label must equal its text exactly.
        for (int i = 0; i < entries.getChildCount(); i++) {
            Button entry = (Button) entries.getChildAt(i);
            if (entry.getText().toString().equals(label)) {
                entry.performClick();
                // Gives back the intent, not a screen, so the caller decides whether and how to
                // open it.
                return shadowOf(dashboard).getNextStartedActivity();
            }
        }
        throw new AssertionError("no dashboard entry " + label);
    }

    /** Presses a button of the dialog on top, of the platform's or of AppCompat's kind. */
    static void press(int button) {
        // getLatestDialog gives the dialog most recently shown, whichever screen showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of the list dialog on top, of the platform's or of AppCompat's kind. */
    static void choose(int item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            // The shadow's clickOnItem is used for the platform dialog; AppCompat's dialog gets a
            // plain item click on its list, with a null view.
            shadowOf((AlertDialog) dialog).clickOnItem(item);
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getListView().performItemClick(null, item, item);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fetches a file of the stub Drive, as a download elsewhere would have left it. */
    static void fetch(String id, File file) throws Exception {
        // Files.copy does not create folders, so the parent path is made first.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL("https://drive.google.com/uc?export=download&id=" + id).openStream()) {
            // REPLACE_EXISTING overwrites a file left by an earlier test instead of throwing
            // FileAlreadyExistsException.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static File moreTafsir(String name) {
        // For example "tafsir_ibn_kathir" gives MoreTafseers/tafsir_ibn_kathir.db.
        return new File(Common.commonDir(), "MoreTafseers/" + name + ".db");
    }

    /** A row of a list's adapter, drawn as the list would draw it. */
    private static View row(ListView list, int position) {
        // A null convertView makes a new row on each call, so rows kept by a test stay separate
        // views whose listeners still act when clicked.
        return list.getAdapter().getView(position, null, list);
    }

    private static String firstTranslation(Activity reader) {
        return ((TextView) row(reader.findViewById(R.id.tokenListView), 0).findViewById(R.id.txtBangla)).getText().toString();
    }

    /** The text of the tafsir pages of the tabs, one string a page. */
    private static String page(Activity tabs, int position) {
        ViewPager pager = tabs.findViewById(R.id.view_pager);
        // The fragment for a position exists only after the pager has moved there and the looper
        // has run.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which
        // is how the page for a position is found.
        View page = ((_More_Tafseer_Reading) tabs).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
        // Translation and explanation are joined with "|", so "A" and "B" give "A|B".
        return ((TextView) page.findViewById(R.id.txtTafseerTranslation)).getText() + "|"
                + ((TextView) page.findViewById(R.id.txtTafseerExplanation)).getText();
    }

    private static String tab(Activity tabs, int position) {
        // The first and last tabs carry arrow marks, "<- " before and " ->" after the name.
        return ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(position).getText().toString();
    }

    @Test
    public void managerDownloadsATafsirThatIsThenShownAsATabAndDeleted() throws Exception {
        Stub.awaitServer();
        // the sura list's menu opens the tabs, whose options add tafsirs in the manager
        Activity suraList = open(_StartActivitySuraList.class, new Intent(context, _StartActivitySuraList.class));
        shadowOf(suraList).clickMenuItem(R.id.btnTafheemSwipe);
        Activity swipe = open(_More_Tafseer_Reading.class, shadowOf(suraList).getNextStartedActivity());
        swipe.findViewById(R.id.btnOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        _More_Tafseer_Download manager = open(_More_Tafseer_Download.class, shadowOf(swipe).getNextStartedActivity());
        ListView all = manager.findViewById(R.id.downloadPendigListView);
        // The adapter counts one row more than the six tafsirs expected.
        assertEquals(6, all.getAdapter().getCount() - 1);
        TextView ibnKathir = row(all, 5).findViewById(R.id.txtSuraNames);
        assertEquals("Tafsir Ibn Kathir (Bengali)   (0.2M)", ibnKathir.getText().toString());

        // a download that breaks says so, and the next one reports its completion
        Stub.failNext("drive.google.com");
        ibnKathir.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Stub.waitFor(() -> "Something Went Wrong.....Download Cancelled".equals(ShadowToast.getTextOfLatestToast())));
        // A failed download must leave no database file.
        assertFalse(moreTafsir("tafsir_ibn_kathir").exists());
        row(all, 5).findViewById(R.id.txtSuraNames).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Stub.waitFor(() -> COMPLETED.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(_More_Tafseer_Download.checkAnyTafseer("tafsir_ibn_kathir", "0.2M"));

        // now among the tafsirs present; a tap on a name ticks that row's box only
        ListView present = manager.findViewById(R.id.downloadOkListView);
        // The built-in Bengali tafsir and the one just downloaded.
        assertEquals(2, present.getAdapter().getCount());
        View bengali = row(present, 0);
        View downloaded = row(present, 1);
        assertEquals("Tafsir Ibn Kathir (Bengali)", ((TextView) downloaded.findViewById(R.id.txtTafseerName)).getText().toString());
        ((CheckBox) downloaded.findViewById(R.id.checkBox)).performClick();
        // Unticking the box stores false under the tafsir's name.
        assertFalse(settings.getBoolean("tafsir_ibn_kathir", true));
        bengali.findViewById(R.id.txtTafseerName).performClick();
        // Tapping another row's name must leave this tafsir's setting as it was, and opens reading
        // at that row's tab.
        assertFalse(settings.getBoolean("tafsir_ibn_kathir", true));
        Intent reading = shadowOf(manager).getNextStartedActivity();
        assertEquals("Tafhimul Quran (Bengali)", reading.getStringExtra("TabLabel"));

        // switched on again, it is a tab of the reading screen
        downloaded.findViewById(R.id.txtTafseerName).performClick();
        assertTrue(settings.getBoolean("tafsir_ibn_kathir", false));
        Activity tabs = open(_More_Tafseer_Reading.class, shadowOf(manager).getNextStartedActivity());
        ViewPager pager = tabs.findViewById(R.id.view_pager);
        // The arrow is stripped because the downloaded tafsir may be the last tab.
        assertEquals("Tafsir Ibn Kathir (Bengali)", tab(tabs, pager.getCurrentItem()).replace(" ->", ""));

        // deleted after two confirmations
        downloaded.findViewById(R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        // Deleting takes two confirmations, each by the neutral button.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(moreTafsir("tafsir_ibn_kathir").exists());
        assertEquals(1, present.getAdapter().getCount());
    }

    @Test
    public void tabsShowEachTafsirSwitchedOnAndMoveTogether() throws Exception {
        Stub.awaitServer();
        fetch("tafsir_ibn_kathir", moreTafsir("tafsir_ibn_kathir"));
        Activity all = open(_More_Tafseer_Reading.class, new Intent(context, _More_Tafseer_Reading.class)
                .putExtra("SuraId", "1").putExtra("AayahId", "2"));
        // Five tabs with every tafsir switched on.
        assertEquals(5, ((TabLayout) all.findViewById(R.id.tabs)).getTabCount());
        // Urdu and English switched off
        all.findViewById(R.id.imgChangeTafsir).performClick();
        // A progress dialog shows first, then the list of switches replaces it.
        assertTrue(Stub.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
        ListView switches = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        switches.performItemClick(null, 1, 1);
        // Each item click toggles that entry; items 1 and 2 are switched off.
        switches.performItemClick(null, 2, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        Activity tabs = open(_More_Tafseer_Reading.class, shadowOf(all).getNextStartedActivity());
        assertEquals(3, ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount());
        assertEquals("<- Tafhimul Quran (Bengali)", tab(tabs, 0));
        assertEquals("Fi Zilalil Quran (Bengali)", tab(tabs, 1));
        assertEquals("Tafsir Ibn Kathir (Bengali) ->", tab(tabs, 2));
        assertTrue(page(tabs, 0).startsWith("সমস্ত প্রশংসা আল্লাহর জন্য,২ যিনি সমগ্র বিশ্বজগতের রব।৩|২. প্রশংসা তাঁরই প্রাপ্য"));
        // A tab whose tafsir is not on disk shows a placeholder text.
        assertTrue(page(tabs, 1).startsWith("This tafsir has not been downloaded yet"));
        assertEquals("সকল প্রশংসা আল্লাহর, যিনি সকল জগতের প্রতিপালক।|আল-হামদ হলো মুখে ও অন্তরে আল্লাহর গুণের স্বীকৃতি।", page(tabs, 2));

        // the next ayah opens on every tab, from its first, after the last ayah of a sura the next sura
        ((ViewPager) tabs.findViewById(R.id.view_pager)).setCurrentItem(2);
        tabs.findViewById(R.id.imgNext).performClick();
        Activity next = open(_More_Tafseer_Reading.class, shadowOf(tabs).getNextStartedActivity());
        // The next screen starts at the first tab, whichever tab was current before.
        assertEquals(0, ((ViewPager) next.findViewById(R.id.view_pager)).getCurrentItem());
        // Ayah 2 plus one: the title shows sura 1, ayah 3.
        assertEquals("1 - আল ফাতিহা : 3", next.getTitle().toString());
        assertEquals("যিনি পরম করুণাময়, অতি দয়ালু।|রহমান ও রহীম দুটি নামই আল্লাহর দয়া থেকে এসেছে।", page(next, 2));
        // The result reads name#sura#ayah: after sura 1's seventh ayah comes 2:1, and after 114:6
        // it wraps back to 1:1.
        assertEquals("আল বাকারাহ#2#1", Common.getNextAyahNumber(context, 1, 7));
        assertEquals("আল ফাতিহা#1#1", Common.getNextAyahNumber(context, 114, 6));
        next.findViewById(R.id.imgPrevious).performClick();
        // Going back from ayah 3 asks for ayah 2.
        assertEquals("2", shadowOf(next).getNextStartedActivity().getStringExtra("AayahId"));

        // the sura and ayah pickers jump
        next.findViewById(R.id.llshowSuraList).performClick();
        // Position 111 in the sura list is sura 112; its ayah list has 4 entries, and position 1
        // is ayah 2.
        choose(111);
        assertEquals(4, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        choose(1);
        // The jump's start may be posted, so the test waits until the screen has recorded one.
        assertTrue(Stub.waitFor(() -> shadowOf(next).peekNextStartedActivity() != null));
        Activity jumped = open(_More_Tafseer_Reading.class, shadowOf(next).getNextStartedActivity());
        assertEquals("112 - আল ইখলাস : 2", jumped.getTitle().toString());
        assertTrue(page(jumped, 0).startsWith("আল্লাহ কারো মুখাপেক্ষী নন"));
    }

    @Test
    public void urduEnglishAndZilalilOnceDownloadedAreFoundAndRead() throws Exception {
        Stub.awaitServer();
        // Before any download the check answers "no".
        assertEquals("no", TokenActivity.checkZilalilQuran());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity suraList = open(_StartActivitySuraList.class, new Intent(context, _StartActivitySuraList.class));
        shadowOf(suraList).clickMenuItem(R.id.btnDownloadFezilalil);
        Activity dashboard = open(_StartActivity.class, shadowOf(suraList).getNextStartedActivity());
        // The menu item leads to the dashboard, which starts the manager; the download runs
        // without further taps, so the test waits up to 60 seconds for it.
        open(_More_Tafseer_Download.class, shadowOf(dashboard).getNextStartedActivity());
        assertTrue(Stub.waitFor(() -> COMPLETED.equals(ShadowToast.getTextOfLatestToast()), 60000));
        assertEquals("yes", TokenActivity.checkZilalilQuran());
        suraList = open(_StartActivitySuraList.class, new Intent(context, _StartActivitySuraList.class));
        // Once the database is present, the same menu item opens the reader instead.
        assertTrue(shadowOf(suraList).getOptionsMenu().findItem(R.id.btnDownloadFezilalil).isVisible());
        shadowOf(suraList).clickMenuItem(R.id.btnDownloadFezilalil);
        ActivityController<TokenActivity> zilalil = Robolectric.buildActivity(TokenActivity.class, shadowOf(suraList).getNextStartedActivity()).setup();
        String zilalilText = "পরম দয়ালু ও করুণাময় আল্লাহর নামে।\n\nআল্লাহর নামে শুরু করা মানে প্রতিটি কাজ তাঁর ইচ্ছার অধীনে করা।";
        assertEquals(zilalilText, firstTranslation(zilalil.get()));
        // Recreating the activity, as a turn of the phone does, must keep the same translation.
        assertEquals("the phone turned", zilalilText, firstTranslation(zilalil.recreate().get()));
        assertEquals("পরম করুণাময় মেহেরবান আল্লাহর নামে।১",
                firstTranslation(open(TokenActivity.class, new Intent(context, TokenActivity.class))));

        // Copies the Urdu and English databases straight into their folders, as if downloaded.
        fetch("tafheem_urdu", new File(Common.commonDir(), "UrduTafheem/tafheem_urdu.db"));
        fetch("tafheem_english", new File(Common.commonDir(), "EnglishTafheem/tafheem_english.db"));
        assertTrue(TokenActivity.checkUrduTafheem());
        assertTrue(TokenActivity.checkEnglishTafheem());
        Activity tabs = open(_More_Tafseer_Reading.class, new Intent(context, _More_Tafseer_Reading.class)
                .putExtra("SuraId", "1").putExtra("AayahId", "6"));
        // With both present, Urdu is tab 1, English tab 2, and the Bengali tab at 3 follows.
        assertEquals("Tafheemul Quran (Urdu)", tab(tabs, 1));
        assertEquals("ہمیں سیدھا راستہ دکھا۔|یہ وہ دعا ہے جس کا جواب پورا قرآن ہے۔", page(tabs, 1));
        assertEquals("Direct us on to the Straight Way.|This is the prayer to which the whole Quran is the answer.", page(tabs, 2));
        assertEquals("তুমি আমাদের সরল পথ দেখাও।|সরল পথের জন্য দোয়া মুমিনের সবচেয়ে বড় প্রয়োজন।", page(tabs, 3));
    }
}
