/*
 * Tests the local notes, bookmarks and study files end to end. Rows are seeded with the SQL
 * controllers or typed through the screens, and then read back through the list screens, their
 * search boxes, row actions and exported text files. Each screen change is followed by opening the
 * next activity from the intent the previous one started. The static helpers are also used by
 * OnlineNotesTest; they include open, next, fromDashboard, row, text, shown, act, press, read and
 * field.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.InternalSQL.AddToNotes;
import com.lanrera.tafhimul_quran.InternalSQL.BookMarksSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.DarsFileRead;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.Modify_BookMarks;
import com.lanrera.tafhimul_quran.InternalSQL.Modify_Dars_File;
import com.lanrera.tafhimul_quran.InternalSQL.Modify_Notes;
import com.lanrera.tafhimul_quran.InternalSQL.NotesSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerBookMarks;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerNotes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The notes, bookmarks and study files, reached from the dashboard as a person reaches them. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /** A note of an ayah as the reader's screens save one: "go to ayah" reads the row after the second "##". */
    static final String AYAH_NOTE = "১১২. আল-ইখলাস : ১\n\nবলো, তিনি আল্লাহ, এক\n\n## Position ID: ## 6221";

    /**
     * The Robolectric application, used as the context for the SQL controllers and for building
     * intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Before each test the phone is put in touch mode and given both storage permissions, because
     * the databases and exported files live under Common.commonDir().
     */
    @Before
    public void touchModeAndStorage() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume; idling afterwards lets work
        // that the screen posted during start-up finish before its views are read.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static Intent next(Activity activity) {
        // Runs the tasks due within 50 ms on the clock first, so a start that a screen posts with
        // a short delay is caught; the method returns null when nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent that the dashboard entry of this label starts. */
    static Intent fromDashboard(String label) {
        // Opens a new dashboard on each call. Every child that matches the label is clicked, since
        // the loop does not stop at the first match, and each child is cast to TextView. With no
        // match, next returns null.
        Activity dashboard = open(_StartActivity.class, new Intent(RuntimeEnvironment.getApplication(), _StartActivity.class));
        ViewGroup entries = dashboard.findViewById(R.id.dashboardEntries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((TextView) entries.getChildAt(i)).getText().toString().equals(label)) {
                entries.getChildAt(i).performClick();
            }
        }
        return next(dashboard);
    }

    static View row(ListView list, int position) {
        // Builds a fresh row with no recycled view, so the row shows the current state of the data
        // behind the adapter.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.member_name)).getText().toString();
    }

    static boolean shown(ListView list, int position) {
        // Search hides a row's card instead of removing the row, so the count stays the same and
        // the filter shows up in each card's visibility.
        return row(list, position).findViewById(R.id.card_view1).getVisibility() == View.VISIBLE;
    }

    /** Taps the row and picks one of the actions that the screen offers for it. */
    static void act(ListView list, int position, int action) {
        // The tap opens a dialog listing the row's actions; action is the index in that list, for
        // example 0 for edit and 4 for "go to ayah" on a note.
        list.performItemClick(row(list, position), position, position);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, action, action);
    }

    /** Presses a button of the latest dialog, of either kind. */
    static void press(int button) {
        // The AppCompat and platform AlertDialog share no button interface, so the latest dialog
        // is cast by kind; the looper is idled so that the click's work finishes.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String read(String path) throws Exception {
        // Read as UTF-8, so Bengali text in exported files compares equal to the strings in the
        // tests.
        return new String(Files.readAllBytes(new File(Common.commonDir(), path).toPath()), StandardCharsets.UTF_8);
    }

    /** The first text box under the view. */
    static EditText field(View view) {
        // Depth-first search for the first EditText under the view; it returns null when there is
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void notesAreWrittenShownSearchedOpenedExportedEditedAndDeleted() throws Exception {
        // The notes list is reached through the Notes section; its personal-note button starts the
        // add screen.
        NotesSavedList list = open(NotesSavedList.class, SelectionsTest.fromSection("Notes", R.string.selection_notes));
        list.findViewById(R.id.goPersonalNote).performClick();
        AddToNotes add = open(AddToNotes.class, next(list));
        type(add, R.id.edtNote, "Read Sura Al-Fatiha daily");
        add.findViewById(R.id.btnSaveNote).performClick();
        // The ayah note is inserted straight into the database, in the form the reader's screens
        // save, so that a note with a position exists.
        SQLControllerNotes notes = new SQLControllerNotes(context);
        notes.open();
        notes.insertData(AYAH_NOTE);

        // Saving on the add screen starts a new list screen; the rows come out in the order they
        // were inserted, with the typed note at row 0.
        list = open(NotesSavedList.class, next(add));
        ListView rows = list.findViewById(R.id.memberList_id);
        assertEquals(2, rows.getCount());
        assertEquals("Read Sura Al-Fatiha daily", text(rows, 0));

        // "Fatiha" matches only the typed note, so only its card stays visible; clearing the box
        // shows every row again.
        type(list, R.id.inputSearch, "Fatiha");
        assertTrue(shown(rows, 0));
        assertFalse(shown(rows, 1));
        type(list, R.id.inputSearch, "");

        // Action 4 on the ayah note starts the reader with the position "6221" taken from the
        // note.
        act(rows, 1, 4);
        Intent reader = next(list);
        assertEquals(TokenActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("6221", reader.getStringExtra("SaveToNotePositionID"));

        list.findViewById(R.id.btnSaveAsTxtFile).performClick();
        // After the negative button of the export dialog, TEXT_FILES/ALL_NOTES.txt holds both
        // notes.
        press(DialogInterface.BUTTON_NEGATIVE);
        String exported = read("TEXT_FILES/ALL_NOTES.txt");
        assertTrue(exported.contains("Read Sura Al-Fatiha daily") && exported.contains(AYAH_NOTE));

        act(rows, 0, 0);
        Modify_Notes modify = open(Modify_Notes.class, next(list));
        type(modify, R.id.edit_mem_id, "Read Sura Al-Mulk nightly");
        modify.findViewById(R.id.update_bt_id).performClick();
        list = open(NotesSavedList.class, next(modify));
        rows = list.findViewById(R.id.memberList_id);
        assertEquals("Read Sura Al-Mulk nightly", text(rows, 0));

        act(rows, 0, 0);
        modify = open(Modify_Notes.class, next(list));
        // Deleting asks twice: after the first neutral press the database still has 2 notes, and
        // only the second press removes the row.
        modify.findViewById(R.id.delete_bt_id).performClick();
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, notes.readData().getCount());
        press(DialogInterface.BUTTON_NEUTRAL);
        rows = open(NotesSavedList.class, next(modify)).findViewById(R.id.memberList_id);
        assertEquals(1, rows.getCount());
        // The shown text is compared after line breaks become spaces and doubled spaces are folded
        // once; for example "a\n\nb" becomes "a  b" and then "a b", so line spacing that differs
        // between stored and shown text does not matter.
        assertEquals(AYAH_NOTE.replace("\n", " ").replace("  ", " "), text(rows, 0).replace("\n", " ").replace("  ", " "));
    }

    @Test
    public void bookmarksAreShownSearchedOpenedExportedEditedAndDeleted() throws Exception {
        // Bookmarks are seeded directly: a plain text, then the ayah note.
        SQLControllerBookMarks bookmarks = new SQLControllerBookMarks(context);
        bookmarks.open();
        bookmarks.insertData("Patience and prayer");
        bookmarks.insertData(AYAH_NOTE);

        BookMarksSavedList list = open(BookMarksSavedList.class, fromDashboard("Bookmarks"));
        ListView rows = list.findViewById(R.id.memberList_id);
        assertEquals(2, rows.getCount());
        type(list, R.id.inputSearch, "prayer");
        assertTrue(shown(rows, 0));
        assertFalse(shown(rows, 1));
        type(list, R.id.inputSearch, "");

        // On a bookmark, "go to ayah" is action 3, not 4 as on a note.
        act(rows, 1, 3);
        assertEquals("6221", next(list).getStringExtra("SaveToNotePositionID"));
        list.findViewById(R.id.btnSaveAsTxtFile).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(read("TEXT_FILES/ALL_BOOKMARKS.txt").contains("Patience and prayer"));

        act(rows, 1, 0);
        Modify_BookMarks modify = open(Modify_BookMarks.class, next(list));
        type(modify, R.id.edit_mem_id, "Al-Ikhlas, the first ayah");
        modify.findViewById(R.id.update_bt_id).performClick();
        rows = open(BookMarksSavedList.class, next(modify)).findViewById(R.id.memberList_id);
        // the edited text keeps the ayah's place, so "go to ayah" still finds it
        assertTrue(text(rows, 1).startsWith("Al-Ikhlas, the first ayah"));
        // The rebuilt suffix has no space after "##", unlike AYAH_NOTE's "## 6221", yet it still
        // ends in the position.
        assertTrue(text(rows, 1).endsWith("## Position ID: ##6221"));

        act(rows, 0, 0);
        modify = open(Modify_BookMarks.class, next(list));
        // A bookmark is deleted with one tap and no confirmation dialog, which leaves one row.
        modify.findViewById(R.id.delete_bt_id).performClick();
        rows = open(BookMarksSavedList.class, next(modify)).findViewById(R.id.memberList_id);
        assertEquals(1, rows.getCount());
    }

    @Test
    public void aGrantMovesTheOldBookmarksAndNotesIntoTheSharedFolder() throws Exception {
        // The application's private databases folder, where the bookmark and note databases were
        // kept before the shared folder was used.
        File old = new File(Environment.getDataDirectory(), "data/com.lanrera.tafhimul_quran/databases");
        old.mkdirs();
        // The controllers create MEMBER.DB and NOTES.DB under Common.commonDir(), each holding one
        // row; moving them into the old folder stands up an install whose data has not yet been
        // moved.
        SQLControllerBookMarks bookmarks = new SQLControllerBookMarks(context);
        bookmarks.open().insertData("Patience and prayer");
        bookmarks.close();
        SQLControllerNotes notes = new SQLControllerNotes(context);
        notes.open().insertData("A note");
        notes.close();
        assertTrue(new File(Common.commonDir(), "MEMBER.DB").renameTo(new File(old, "MEMBER.DB")));
        assertTrue(new File(Common.commonDir(), "NOTES.DB").renameTo(new File(old, "NOTES.DB")));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // A result of 0, PackageManager.PERMISSION_GRANTED, for both storage permissions makes
        // each list screen move its old database into the shared folder.
        open(BookMarksSavedList.class, new Intent(context, BookMarksSavedList.class))
                .onRequestPermissionsResult(BookMarksSavedList.REQUEST_ID_MULTIPLE_PERMISSIONS, storage, new int[]{0, 0});
        open(NotesSavedList.class, new Intent(context, NotesSavedList.class))
                .onRequestPermissionsResult(NotesSavedList.REQUEST_ID_MULTIPLE_PERMISSIONS, storage, new int[]{0, 0});
        // The old files are gone, and each moved database still has its single row.
        assertFalse(new File(old, "MEMBER.DB").exists());
        assertFalse(new File(old, "NOTES.DB").exists());
        assertEquals(1, new SQLControllerBookMarks(context).open().readData().getCount());
        assertEquals(1, new SQLControllerNotes(context).open().readData().getCount());
    }

    @Test
    public void studyFilesAreMadeWrittenSearchedExportedEditedAndDeleted() throws Exception {
        FileSavedList files = open(FileSavedList.class, fromDashboard("Study files"));
        // Pressing create with an empty name sets the error "Empty" on the field and makes no
        // file; Darsul_Quran must already exist here, because list() returns null for a missing
        // folder.
        files.findViewById(R.id.btnCreateNewDarsDb).performClick();
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        create.findViewById(R.id.btnCreate).performClick();
        assertEquals("Empty", ((EditText) create.findViewById(R.id.edtFileName)).getError().toString());
        assertEquals(0, new File(Common.commonDir(), "Darsul_Quran").list().length);
        ((EditText) create.findViewById(R.id.edtFileName)).setText("Tafsir class");
        create.findViewById(R.id.btnCreate).performClick();
        ListView fileList = files.findViewById(R.id.fileListView);
        // List items are numbered labels, the number, a dot and spaces, followed by the file's
        // name.
        assertEquals("1.      Tafsir class", fileList.getAdapter().getItem(0));

        fileList.performItemClick(fileList.getAdapter().getView(0, null, fileList), 0, 0);
        DarsFileRead dars = open(DarsFileRead.class, next(files));
        dars.findViewById(R.id.btnAddText).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        // The add-text dialog's field has no id in use here, so it is found under the dialog's
        // window; the neutral button saves the text.
        field(add.getWindow().getDecorView()).setText("Lesson one: the opening sura");
        press(DialogInterface.BUTTON_NEUTRAL);
        dars.findViewById(R.id.goTokenActivity).performClick();
        // Robolectric does not launch the reader or send its result by itself. The test opens the
        // reader from the captured intent, taps its first visible ayah, and hands the reader's
        // result back to the study file with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(dars).getNextStartedActivityForResult();
        TokenActivity reader = open(TokenActivity.class, pick.intent);
        ListView ayahs = reader.findViewById(R.id.tokenListView);
        ayahs.performItemClick(ayahs.getChildAt(0), ayahs.getFirstVisiblePosition(), 0);
        shadowOf(dars).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(reader).getResultIntent());

        ListView rows = dars.findViewById(R.id.memberList_id);
        // Row 0 is the typed text, prefixed by a date line in dd.MM.yy form; row 1 is the ayah
        // with its position.
        assertEquals(2, rows.getCount());
        String today = new SimpleDateFormat("dd.MM.yy", Locale.US).format(new Date());
        assertTrue(text(rows, 0).startsWith("তারিখ: " + today));
        assertTrue(text(rows, 0).endsWith("Lesson one: the opening sura"));
        assertTrue(text(rows, 1).contains("## Position ID: ##"));
        // "LESSON" in capitals still matches "Lesson one", so the search ignores case.
        type(dars, R.id.inputSearch, "LESSON");
        assertTrue(shown(rows, 0));
        assertFalse(shown(rows, 1));
        type(dars, R.id.inputSearch, "");
        dars.findViewById(R.id.btnSaveAsTxtFile).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        // The export is named after the study file, as TEXT_FILES/Tafsir class.txt.
        assertTrue(read("TEXT_FILES/Tafsir class.txt").contains("Lesson one: the opening sura"));

        act(rows, 0, 0);
        Modify_Dars_File modify = open(Modify_Dars_File.class, next(dars));
        type(modify, R.id.edit_mem_id, "Lesson one, revised");
        modify.findViewById(R.id.update_bt_id).performClick();
        dars = open(DarsFileRead.class, next(modify));
        rows = dars.findViewById(R.id.memberList_id);
        assertEquals("Lesson one, revised", text(rows, 0));
        act(rows, 0, 0);
        modify = open(Modify_Dars_File.class, next(dars));
        modify.findViewById(R.id.delete_bt_id).performClick();
        // As with notes, deleting a study-file row needs two neutral presses; one row, the ayah,
        // is left.
        press(DialogInterface.BUTTON_NEUTRAL);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, ((ListView) open(DarsFileRead.class, next(modify)).findViewById(R.id.memberList_id)).getCount());

        // Calls the long-click listener directly; confirming with the neutral button removes the
        // .db file. With no files left, the adapter is set to null and the empty text is shown.
        fileList.getOnItemLongClickListener().onItemLongClick(fileList, fileList.getAdapter().getView(0, null, fileList), 0, 0);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(new File(Common.commonDir(), "Darsul_Quran/Tafsir class.db").exists());
        assertNull(fileList.getAdapter());
        assertEquals(View.VISIBLE, files.findViewById(R.id.empty_text).getVisibility());

        files.findViewById(R.id.btnCreateNewDarsDb).performClick();
        create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.edtFileName)).setText("Class 1");
        create.findViewById(R.id.btnCreate).performClick();
        fileList.performItemClick(fileList.getAdapter().getView(0, null, fileList), 0, 0);
        // The label "1.      Class 1" holds digits both in its prefix and in the name, and only
        // the prefix is taken off when the name is passed on.
        assertEquals("a name holding the row's number opens as it is", "Class 1", next(files).getStringExtra("DarsFileName"));
    }

    /** A note of two lines has its heading too, so a heading opens its own note; "go to ayah" opens one reader. */
    @Test
    public void studyFileHeadingsLandOnTheirNoteAndGoToAyahOpensOneReader() {
        // The file is filled through its controller: the two-line note first, then inserts for i =
        // 2 to 29. Insert i lands at position i - 1, so the ayah note written at i = 20 sits at
        // position 19, and the file holds 29 notes.
        DarsFileRead.SQLControllerDarsul file = new DarsFileRead.SQLControllerDarsul(context, "Headings");
        file.open();
        file.insertData("First line\nsecond line");
        for (int i = 2; i < 30; i++) {
            file.insertData(i == 20 ? AYAH_NOTE : "Note " + i);
        }
        DarsFileRead dars = open(DarsFileRead.class, new Intent(context, DarsFileRead.class).putExtra("DarsFileName", "Headings"));
        ListView rows = dars.findViewById(R.id.memberList_id);
        dars.findViewById(R.id.noteList).performClick();
        ListView headings = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // There is one heading for each of the 29 notes, the two-line note included.
        assertEquals(29, headings.getCount());
        // Picking heading 19 scrolls the list so that the ayah note's row is the first one
        // visible.
        headings.performItemClick(null, 19, 19);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(19, rows.getFirstVisiblePosition());

        act(rows, 19, 4);
        assertEquals("6221", next(dars).getStringExtra("SaveToNotePositionID"));
        // Only one intent was started, so "go to ayah" opened a single reader.
        assertNull(shadowOf(dars).getNextStartedActivity());
    }
}
