/*
 * Robolectric tests for the monthly report books, each stored as a file named after its month
 * under ReportBookList.bookDir(). Tests create a February 2023 book through Report_Controller or
 * S_Helper. Most then reach a screen as a user would: they tap the book in ReportBookList and pick
 * an entry of the chooser dialog that follows. Helpers type into one-box dialogs, search view
 * trees and advance the main looper by a set time so delayed work has run. Screens are reopened
 * with the same intent to show that what was entered reached the book.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The personal report books, reached through ReportBookList as the dashboard reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ReportBookTest {
    /**
     * Same MMMM-'01'-yyyy form that the start-this-month button produces; 2023 has 28 February
     * days, which the row and page counts below rely on.
     */
    private static final String FEBRUARY = "February-01-2023";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The path built here is what the screens receive as reportBookName.
     */
    private static String book(String name) {
        return new File(ReportBookList.bookDir(), name).getPath();
    }

    /** Taps the book in the list and picks one of the screens offered; returns the intent sent. */
    private static Intent openFromList(String name, int screen) {
        // A fresh list is built on each call, and the row comes from the adapter's getPosition, so
        // it depends on which books exist. screen indexes the chooser dialog: the tests pass 0 for
        // ReportBigShow, 1 for Report_24Hour_Notes, 2 for AdapterWithTableRow and 3 for
        // S_MasikShowDetails.
        ReportBookList list = Robolectric.buildActivity(ReportBookList.class).setup().get();
        ListView books = list.findViewById(R.id.lvReportBooks);
        int position = ((ReportListAdapter) books.getAdapter()).getPosition(name);
        books.performItemClick(null, position, books.getAdapter().getItemId(position));
        ListView screens = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        screens.performItemClick(null, screen, screen);
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * idleFor moves Robolectric's clock forward and runs every runnable posted with a delay up to
     * millis.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Types into the latest one-box dialog and presses its OK button. */
    private static void write(String text) {
        // The first EditText found depth-first is used, so this suits dialogs with a single box.
        // The positive button must exist, which needs the dialog to be showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first: the view itself if it matches, otherwise the first match among children in
     * index order, else null. A view that is not a ViewGroup ends the loop at once, because the
     * instanceof test is part of the loop condition.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The view must contain a txtSimple TextView, or findViewById returns null and this throws.
     */
    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.txtSimple)).getText().toString();
    }

    /** The table cell showing text whose left or top edge (edgeIsLeft) lies at 0. */
    private static View cellAtEdge(ViewGroup table, String text, boolean edgeIsLeft) {
        // Used to pick header copies of a text. Column headers stay at top 0 and row headers at
        // left 0, so checking that edge skips body cells that may show the same text.
        for (int i = 0; i < table.getChildCount(); i++) {
            View cell = table.getChildAt(i);
            if ((edgeIsLeft ? cell.getLeft() : cell.getTop()) == 0 && text.equals(text(cell))) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    @Test
    public void startedMonthIsListedInBlueAndTheFilterFindsABook() throws Exception {
        // Opening and closing a controller creates the February book, so the list holds it beside
        // the month the button starts, two books in all.
        new Report_Controller(context, book(FEBRUARY)).open().close();
        ReportBookList list = Robolectric.buildActivity(ReportBookList.class).setup().get();
        list.findViewById(R.id.btnStartThisMonth).performClick();

        // Formatted like FEBRUARY so the started book can be found by name. The current month must
        // show blue and the older book black.
        String thisMonth = new SimpleDateFormat("MMMM-'01'-yyyy", Locale.ENGLISH).format(new Date());
        ListView books = list.findViewById(R.id.lvReportBooks);
        ReportListAdapter adapter = (ReportListAdapter) books.getAdapter();
        assertTrue(Stub.waitFor(() -> adapter.getCount() == 2));
        TextView current = adapter.getView(adapter.getPosition(thisMonth), null, books).findViewById(R.id.txtView);
        TextView february = adapter.getView(adapter.getPosition(FEBRUARY), null, books).findViewById(R.id.txtView);
        assertEquals(Color.BLUE, current.getCurrentTextColor());
        assertEquals(Color.BLACK, february.getCurrentTextColor());

        ((EditText) list.findViewById(R.id.etSearchBook)).setText("feb");
        // "feb" must leave only "February-01-2023", so the filter matches part of the name without
        // regard to case.
        assertTrue(Stub.waitFor(() -> adapter.getCount() == 1 && adapter.getItem(0).equals(FEBRUARY)));
    }

    @Test
    public void monthlyTableShowsEachDayAndTotalsAndKeepsItsHeadersWhileScrolling() {
        // insertData takes fifteen numbers and a note. Row 29 holds the column sums of the two
        // days: 1 + 0 = 1, 2 + 3 = 5, 10 + 20 = 30 and so on to 1 + 0 = 1. The note column totals
        // to ---.
        Report_Controller book = new Report_Controller(context, book(FEBRUARY)).open();
        book.insertData(1, 2, 10, 5, 1, 0, 0, 2, 3, 1, 0, 2, 1, 1, 1, "first");
        book.insertData(0, 3, 20, 4, 2, 1, 0, 1, 4, 0, 1, 3, 0, 1, 0, "second");
        book.close();

        ReportBigShow show = Robolectric.buildActivity(ReportBigShow.class, openFromList(FEBRUARY, 0)).setup().get();
        // header, two days entered, days 3 to 28 (2023 is no leap year), totals
        assertEquals(30, show.arrays.length);
        // Row index equals day number because the header takes row 0, so days with nothing entered
        // still get their own row.
        assertEquals("3", show.arrays[3][0]);
        assertEquals("28", show.arrays[28][0]);
        assertEquals("[মোট: , 1, 5, 30, 9, 3, 1, 0, 3, 7, 1, 1, 5, 1, 2, 1, ---]",
                Arrays.toString(show.arrays[29]));

        // The corner's width and height stand for every column and row, so the positions below
        // assume cells of equal size.
        TableFixHeaders table = show.findViewById(R.id.table);
        View corner = cellAtEdge(table, show.arrays[0][0], true);
        int width = corner.getWidth();
        int height = corner.getHeight();
        // the first child is day 1's Quran tick, the next its hadith count
        assertEquals("2", text(table.getChildAt(1)));
        // Drag from (2w, 2h) by 60 px left and 80 px up in two moves. Afterwards the corner keeps
        // top 0, and column 3's header moves from 3w to 3w - 60 while keeping top 0. Day 3's row
        // header moves from 3h to 3h - 80 while keeping left 0, so the headers scroll with the
        // body on one axis only.
        long time = SystemClock.uptimeMillis();
        table.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 2 * width, 2 * height, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 2 * width - 30, 2 * height - 40, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 2 * width - 60, 2 * height - 80, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 2 * width - 60, 2 * height - 80, 0));
        // Lets anything the table posts after the up event run before positions are read.
        idle(100);

        assertEquals(0, cellAtEdge(table, show.arrays[0][0], true).getTop());
        assertEquals(3 * width - 60, cellAtEdge(table, show.arrays[0][3], false).getLeft());
        assertEquals(3 * height - 80, cellAtEdge(table, "3", true).getTop());

        // Chooser index 2 lists the book's rows, two here for the two days inserted.
        AdapterWithTableRow rows = Robolectric.buildActivity(AdapterWithTableRow.class, openFromList(FEBRUARY, 2)).setup().get();
        assertEquals(2, ((ListView) rows.findViewById(R.id.reportListView)).getAdapter().getCount());
    }
    @Test
    public void targetsAndSignaturesSaveAndTheSupervisorBlockNeedsItsPassword() {
        // The intent started by the target link is kept and reused below, so the reopened target
        // screen reads the same book.
        new Report_Controller(context, book(FEBRUARY)).open().close();
        ReportBigShow show = Robolectric.buildActivity(ReportBigShow.class, openFromList(FEBRUARY, 0)).setup().get();
        show.findViewById(R.id.txtGoReportTarget).performClick();
        Intent intent = shadowOf(show).getNextStartedActivity();
        // Twelve target fields, each a view that opens a one-box dialog when clicked. Writing
        // target 0 to target 11 lets each saved value be matched to its field.
        int[] rows = {R.id.edt_Dt_1_2, R.id.edt_Dt_2_2, R.id.edt_Dt_3_2, R.id.edt_Dt_4_2, R.id.edt_Dt_5_2,
                R.id.edtKt_1_2, R.id.edtKt_2_2, R.id.edtKt_3_2, R.id.edtKt_4_2, R.id.edtRt_1_2, R.id.edtRt_2_2, R.id.edtRt_3_2};

        ReportBigTarget target = Robolectric.buildActivity(ReportBigTarget.class, intent).setup().get();
        for (int i = 0; i < rows.length; i++) {
            target.findViewById(rows[i]).performClick();
            write("target " + i);
        }
        ((EditText) target.findViewById(R.id.edtPersonShakkhor)).setText("Karim");
        ((EditText) target.findViewById(R.id.edtPersonTarikh)).setText("28/02/2023");
        // Tapping the image beside the person's fields stands for saving them; the reopened screen
        // must show the signature typed above.
        target.findViewById(R.id.imgPersonTarikh).performClick();

        // the first save sets the supervisor's password
        ((EditText) target.findViewById(R.id.edtDaittoShilMontobbo)).setText("good");
        ((EditText) target.findViewById(R.id.edtDaittoShilShakkhor)).setText("Rahim");
        ((EditText) target.findViewById(R.id.edtDaittoShilTarikh)).setText("28/02/2023");
        target.findViewById(R.id.imgDaittoShil).performClick();
        // With no password stored yet, both boxes are shown and must hold the same word. The 600
        // ms idle lets the save finish before the next step.
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.etPassOne)).setText("abc");
        ((EditText) password.findViewById(R.id.etPassTwo)).setText("abc");
        password.findViewById(R.id.btnOk).performClick();
        idle(600);

        ((EditText) target.findViewById(R.id.edtDaittoShilMontobbo)).setText("better");
        target.findViewById(R.id.imgDaittoShil).performClick();
        password = (AlertDialog) ShadowDialog.getLatestDialog();
        // Once a password exists, the first box is hidden and only the second is compared. A wrong
        // word leaves the dialog open, and the book, read straight through Report_Controller,
        // still holds the earlier comment. The right word closes the dialog.
        assertEquals(View.GONE, password.findViewById(R.id.etPassOne).getVisibility());
        ((EditText) password.findViewById(R.id.etPassTwo)).setText("abd");
        password.findViewById(R.id.btnOk).performClick();
        assertTrue(password.isShowing());
        Report_Controller book = new Report_Controller(context, book(FEBRUARY)).open();
        assertTrue(book.readOneTarget("daittoShakkhor").contains("good"));
        ((EditText) password.findViewById(R.id.etPassTwo)).setText("abc");
        password.findViewById(R.id.btnOk).performClick();
        assertFalse(password.isShowing());
        idle(600);

        // A new screen from the kept intent must show every target in its own field and the
        // person's signature. The comment is checked with endsWith, since it may carry other text
        // before it.
        ReportBigTarget again = Robolectric.buildActivity(ReportBigTarget.class, intent).setup().get();
        for (int i = 0; i < rows.length; i++) {
            assertEquals("target " + i, ((TextView) again.findViewById(rows[i])).getText().toString());
        }
        assertEquals("Karim", ((EditText) again.findViewById(R.id.edtPersonShakkhor)).getText().toString());
        assertTrue(((EditText) again.findViewById(R.id.edtDaittoShilMontobbo)).getText().toString().endsWith("better"));
    }

    /** On day 1: a row's start, end and work, and a total; then the totals and the row show again. */
    private void writeDayOneAndReopen(Class<? extends Activity> screen, String path) throws Exception {
        // Both daily-note screens take the book path as reportBookName and show one page per day,
        // 28 for February. In the header layout's first row, children 0, 1 and 2 are start time,
        // end time and work, and each opens its own dialog.
        Intent intent = new Intent(context, screen).putExtra("reportBookName", path);
        Activity notes = Robolectric.buildActivity(screen, intent).setup().get();
        ViewPager pager = notes.findViewById(R.id.viewPager);
        assertEquals(28, pager.getAdapter().getCount());
        LinearLayout row = (LinearLayout) ((ViewGroup) dayOne(pager).findViewById(R.id.llHeaderLayout)).getChildAt(0);
        int[][] times = {{9, 0}, {10, 30}};
        for (int i = 0; i < 2; i++) {
            // Each time cell opens a TimePickerDialog. 9:00 and 10:30 set here must come back in
            // 12-hour form with AM.
            row.getChildAt(i).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(times[i][0], times[i][1]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        row.getChildAt(2).performClick();
        write("Quran class");
        // txtSGhonta takes the day's total through a one-box dialog. The 500 ms idle lets its save
        // run before a second activity is built with the same intent.
        dayOne(pager).findViewById(R.id.txtSGhonta).performClick();
        write("3");
        idle(500);

        // A second activity built with the same intent must show the same total, work and times.
        ViewPager again = ((Activity) Robolectric.buildActivity(screen, intent).setup().get()).findViewById(R.id.viewPager);
        assertEquals("3", ((TextView) dayOne(again).findViewById(R.id.txtSGhonta)).getText().toString());
        LinearLayout shown = (LinearLayout) ((ViewGroup) dayOne(again).findViewById(R.id.llHeaderLayout)).getChildAt(0);
        assertTrue(Stub.waitFor(() -> ((TextView) shown.getChildAt(2)).getText().toString().equals("Quran class")));
        assertEquals("09:00 AM", ((TextView) shown.getChildAt(0)).getText().toString());
        assertEquals("10:30 AM", ((TextView) shown.getChildAt(1)).getText().toString());
    }

    /**
     * The pager's children are only the pages it has created, and their order is not their
     * position, so day 1 is found by its label. This throws if that page is not among the
     * children.
     */
    private static View dayOne(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView page = pager.getChildAt(i).findViewById(R.id.txtPageNumber);
            if (page.getText().toString().equals("Day : 1")) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no day 1");
    }

    @Test
    public void dailyNotesKeepTimesWorkAndHourTotals() throws Exception {
        // The book is created first so the list can offer it. Report_24Hour_Notes gets its path
        // from chooser index 1; S_24HourNotes is given the Masik path directly, the same one the
        // monthly keeping screen sends.
        new Report_Controller(context, book(FEBRUARY)).open().close();
        writeDayOneAndReopen(Report_24Hour_Notes.class, openFromList(FEBRUARY, 1).getStringExtra("reportBookName"));
        writeDayOneAndReopen(S_24HourNotes.class, book("Masik/" + FEBRUARY));
    }

    @Test
    public void monthlyKeepingShowsTheRowsAndTotalsAndOpensTheDailyNotes() {
        new Report_Controller(context, book(FEBRUARY)).open().close();
        // S_Helper opens the Masik copy of the book, and two days go straight into
        // table_masik_keeping: C2 5 and 10, etDawatKotojon 1 and 2, and C25 1 on both days.
        S_Helper helper = new S_Helper(context, book("Masik/" + FEBRUARY));
        SQLiteDatabase db = helper.getWritableDatabase();
        for (int day = 1; day <= 2; day++) {
            ContentValues values = new ContentValues();
            values.put("C1", "Al-Baqara");
            values.put("HadisBookName", day == 1 ? "Bukhari" : "Muslim");
            values.put("C2", 5 * day);
            values.put("etDawatKotojon", day);
            values.put("C25", 1);
            values.put("C28", "");
            db.insert("table_masik_keeping", null, values);
        }
        helper.close();

        Intent intent = openFromList(FEBRUARY, 3);
        // Header, 28 days and totals, like the monthly table. Among the checked totals, 15 matches
        // C2's 5 + 10 and 3 matches etDawatKotojon's 1 + 2.
        S_MasikShowDetails keeping = Robolectric.buildActivity(S_MasikShowDetails.class, intent).setup().get();
        assertEquals(30, keeping.arrays.length);
        assertEquals("-", keeping.arrays[2][1]);
        String[] totals = keeping.arrays[29];
        assertEquals("1 15 2 3 2", totals[1] + " " + totals[2] + " " + totals[3] + " " + totals[24] + " " + totals[27]);

        // btnDailyNotes must open S_24HourNotes on the Masik path of the same book.
        keeping.findViewById(R.id.btnDailyNotes).performClick();
        Intent notes = shadowOf(keeping).getNextStartedActivity();
        assertEquals(S_24HourNotes.class.getName(), notes.getComponent().getClassName());
        assertEquals(book("Masik/" + FEBRUARY), notes.getStringExtra("reportBookName"));
    }
}
