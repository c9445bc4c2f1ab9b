package com.lanrera.tafhimul_quran;

import static com.lanrera.tafhimul_quran.NotesTest.fromDashboard;
import static com.lanrera.tafhimul_quran.NotesTest.next;
import static com.lanrera.tafhimul_quran.NotesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search menus, reached from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SelectionsTest {
    /** The shown buttons of a screen, in their order. */
    private static List<Button> buttons(Activity screen) {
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
        for (Button shown : buttons(screen)) {
            if (shown.getText().toString().equals(screen.getString(text))) {
                shown.performClick();
            }
        }
        return next(screen);
    }

    /** Taps, in the menu or hub section that the dashboard entry of that label opens, the button of that text; gives the intent started. */
    static Intent fromSection(String entry, int button) throws Exception {
        Intent menu = fromDashboard(entry);
        return press(open(Class.forName(menu.getComponent().getClassName()).asSubclass(Activity.class), menu), button);
    }

    /** Each shown button's screen, "-" for a button that opens a dialog instead. */
    private static List<String> opened(Activity screen) {
        List<String> names = new ArrayList<>();
        for (Button button : buttons(screen)) {
            button.performClick();
            Intent started = next(screen);
            names.add(started == null ? "-" : started.getComponent().getClassName().replaceFirst(".*\\.", ""));
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        return names;
    }

    private static void search(Activity screen, int field, int button, String word) {
        ((TextView) screen.findViewById(field)).setText(word);
        screen.findViewById(button).performClick();
    }

    @Test
    public void searchMenuOpensEachSearchAndTheSearchesFindTheirWordsAndRefuseAnEmptySearch() throws Exception {
        Activity menu = open(SearchSelection.class, fromDashboard("Search"));
        assertEquals(Arrays.asList("ArabicSearch", "ArabicWordGrammar", "Search_Onubad", "SearchVumika", "SearchTafsir", "-"), opened(menu));
        assertEquals(Arrays.asList("SearchTafsir", "ArabicWordGrammar"), opened(open(SuggestionSelection.class, fromDashboard("Search suggestions"))));

        Activity arabic = open(ArabicSearch.class, press(menu, R.string.search_arabic));
        search(arabic, R.id.etArabicSearch, R.id.btnArabicSearch, "الناس");
        assertEquals(7, ((ListView) arabic.findViewById(R.id.arabicSearchList)).getCount());
        search(arabic, R.id.etArabicSearch, R.id.btnArabicSearch, " ");
        assertEquals("আগে একটি আরবী শব্দ লিখুন", ShadowToast.getTextOfLatestToast());

        Activity translation = open(Search_Onubad.class, press(menu, R.string.search_onubad));
        search(translation, R.id.etOnubadSearch, R.id.btnOnubadSearch, "পথ");
        assertEquals(7, ((ListView) translation.findViewById(R.id.onubadSearchList)).getCount());
        search(translation, R.id.etOnubadSearch, R.id.btnOnubadSearch, " ");
        assertEquals("আগে একটি বাংলা শব্দ লিখুন", ShadowToast.getTextOfLatestToast());

        Activity introduction = open(SearchVumika.class, press(menu, R.string.search_vumika));
        ((TextView) introduction.findViewById(R.id.EditText03)).setText("মক্কায়");
        assertTrue(Stub.waitFor(() -> ((ListView) introduction.findViewById(R.id.listviewVumika)).getCount() == 2));

        Activity tafsir = open(SearchTafsir.class, press(menu, R.string.search_tafsir));
        search(tafsir, R.id.etTafsirSearch, R.id.btnTafsirSearch, "");
        assertEquals("আগে একটি শব্দ লিখুন", ShadowToast.getTextOfLatestToast());
        search(tafsir, R.id.etTafsirSearch, R.id.btnTafsirSearch, "আল্লাহ");
        assertEquals(11, ((ListView) tafsir.findViewById(R.id.tafsirSearchList)).getCount());
    }
}
