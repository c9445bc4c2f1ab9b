/*
 * Checks that colours and sizes chosen in ColorList, the reader's font settings, the tafsir tabs
 * and the hadith reader are stored in the default preferences and shown by the screens. The
 * screens are opened and driven through TafsirTest's helpers, and colorDialog presses a button of
 * the colour dialog that these menus open. Expected values are read back from preference keys,
 * from resolved theme attributes and from the text colour of shown rows.
 */
package com.lanrera.tafhimul_quran;

import static com.lanrera.tafhimul_quran.TafsirTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanrera.tafhimul_quran.Common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ColorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Presses a button (Apply, Save, Reset) of ColorList's colour dialog on top. */
    private static void colorDialog(int button) {
        // The button must be in the latest dialog. The idle lets the click's posted work, such as
        // starting another screen, run.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colorListAppliesAThemeToTheDashboardAndKeepsASavedColor() throws Exception {
        ColorList colors = open(ColorList.class, TafsirTest.dashboardEntry(context, "Color list"));
        ListView list = colors.findViewById(R.id.listColor);
        // Item 1's colour is applied, and Apply starts the dashboard with the FromColorList extra.
        int color = (Integer) list.getAdapter().getItem(1);
        list.getAdapter().getView(1, null, list).performClick();
        colorDialog(R.id.btnApply);
        Intent started = shadowOf(colors).getNextStartedActivity();
        assertEquals("FromColorList", started.getStringExtra("FromColorList"));
        Activity dashboard = open(_StartActivity.class, started);
        TypedValue primary = new TypedValue();
        dashboard.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // the theme colours come in steps of 15 a channel
        assertEquals(Color.rgb(Color.red(color) / 15 * 15, Color.green(color) / 15 * 15, Color.blue(color) / 15 * 15), primary.data);

        // Save on item 2 reopens ColorList. Its saved list is filled later, so the count of one is
        // waited for.
        list.getAdapter().getView(2, null, list).performClick();
        int saved = (Integer) list.getAdapter().getItem(2);
        colorDialog(R.id.btnSave);
        ColorList again = open(ColorList.class, shadowOf(colors).getNextStartedActivity());
        ListView savedList = again.findViewById(R.id.listColorExternal);
        assertTrue(Stub.waitFor(() -> savedList.getAdapter() != null && savedList.getAdapter().getCount() == 1));
        assertEquals(saved, savedList.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, savedList.getVisibility());
    }

    @Test
    public void readingColorsApplyToTheReaderTheTabsAndTheHadithsAndReset() throws Exception {
        TokenActivity reader = open(TokenActivity.class, new Intent(context, TokenActivity.class).putExtra("LISTVIEW_ROW_ID", "0"));
        shadowOf(reader).clickMenuItem(R.id.btnFontSettings);
        TafsirTest.choose(1);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekRed)).setProgress(200);
        colorDialog(R.id.btnApply);
        int translation = settings.getInt("bnfntcolor", 0);
        assertEquals(Color.rgb(200, 0, 0), translation);
        ListView ayahs = reader.findViewById(R.id.tokenListView);
        assertEquals(translation, ((TextView) ayahs.getChildAt(0).findViewById(R.id.txtBangla)).getCurrentTextColor());
        // arfntcolor is set directly so that Reset, reached through choice 0, can be seen to
        // remove both keys and not only the one it was opened for.
        settings.edit().putInt("arfntcolor", Color.RED).apply();
        shadowOf(reader).clickMenuItem(R.id.btnFontSettings);
        TafsirTest.choose(0);
        colorDialog(R.id.btnReset);
        assertFalse(settings.contains("arfntcolor") || settings.contains("bnfntcolor"));

        _More_Tafseer_Reading tabs = open(_More_Tafseer_Reading.class, new Intent(context, _More_Tafseer_Reading.class)
                .putExtra("SuraId", "1").putExtra("AayahId", "1"));
        // In the tafsir tabs, btn3 and then choices 1 and 1 reach the translation colour dialog.
        // With no seek bar moved, its Apply stores 0xFF57AA21 under Tbnfntcolor.
        tabs.findViewById(R.id.btnOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
        TafsirTest.choose(1);
        TafsirTest.choose(1);
        colorDialog(R.id.btnApply);
        assertEquals(0xFF57AA21, settings.getInt("Tbnfntcolor", 0));
        Activity recolored = open(_More_Tafseer_Reading.class, shadowOf(tabs).getNextStartedActivity());
        // Apply restarts the tabs. The first page is found by the tag that FragmentPagerAdapter
        // gives position 0 of view_pager.
        View page = ((_More_Tafseer_Reading) recolored).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        assertEquals(0xFF57AA21, ((TextView) page.findViewById(R.id.txtTafseerTranslation)).getCurrentTextColor());
        recolored.findViewById(R.id.btnOptions).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
        TafsirTest.choose(2);
        TafsirTest.choose(1);
        TafsirTest.choose(0);
        TafsirTest.choose(8);
        // The choices 2, 1, 0 and 8 set the translation's size, and position 8 should store 20.
        assertEquals("the Bangla translation's size", 20, settings.getInt("TfontSize", 0));

        Stub.awaitServer();
        // The bukhari database is placed under TafhimHadis before the reader opens. The rows are
        // waited for because they are filled after the screen opens.
        TafsirTest.fetch("1xXq5eFkWqAMEGoVZUE6fs_6Liky3KYko", new File(Common.commonDir(), "TafhimHadis/bukhari.db"));
        HadisReading hadiths = open(HadisReading.class, new Intent(context, HadisReading.class)
                .putExtra("volumeId", "101").putExtra("divisionId", "2").putExtra("volumeDbName", "bukhari"));
        ListView rows = hadiths.findViewById(R.id.hadisListView);
        assertTrue(Stub.waitFor(() -> rows.getChildCount() > 0));
        shadowOf(hadiths).clickMenuItem(R.id.btnFontSettings);
        TafsirTest.choose(0);
        TafsirTest.choose(0);
        colorDialog(R.id.btnApply);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getInt("arHfntcolor", 0), ((TextView) rows.getChildAt(0).findViewById(R.id.hadis_arabic)).getCurrentTextColor());
        // -11032031 is 0xFF57AA21 read as a signed int, the same colour the tabs stored above.
        assertEquals(-11032031, settings.getInt("arHfntcolor", 0));
    }
}
