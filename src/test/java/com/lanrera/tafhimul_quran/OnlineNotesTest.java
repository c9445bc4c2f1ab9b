/*
 * Tests the online notes and the Drive backup against the stub server. A Google account is added
 * with AccountManager, and the account picker is answered by hand, either through a result or
 * through the remembered "accountName" preference. Because the screens work in the background,
 * each check polls with Stub.waitFor. Stub.failNext breaks the next request to one host, so the
 * failure messages, and the fact that no file is made, can be checked. Screens are opened and
 * followed with NotesTest's open and next.
 */
package com.lanrera.tafhimul_quran;

import static com.lanrera.tafhimul_quran.NotesTest.AYAH_NOTE;
import static com.lanrera.tafhimul_quran.NotesTest.field;
import static com.lanrera.tafhimul_quran.NotesTest.fromDashboard;
import static com.lanrera.tafhimul_quran.NotesTest.next;
import static com.lanrera.tafhimul_quran.NotesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.InternalSQL.BookMarksSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.DarsFileRead;
import com.lanrera.tafhimul_quran.InternalSQL.FileSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.NotesSavedList;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerBookMarks;
import com.lanrera.tafhimul_quran.InternalSQL.SQLControllerNotes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The online notes on Google Sheets and the Drive backup, against the stub server's Drive and Sheets. */
@RunWith(RobolectricTestRunner.class)
public class OnlineNotesTest {
    /**
     * The Robolectric application, used for the account manager, the preferences and the SQL
     * controllers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void deviceWithPermissions() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Each test starts with account and storage permissions granted and the stub server up,
        // because every screen here talks to it when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Stub.awaitServer();
    }

    /** Adds a Google account to the device, as the person's phone has one; each test has its own Drive. */
    private String account(String name) {
        // Adds the account with type "com.google" and no password or extras; the returned name is
        // what the tests hand to the picker.
        AccountManager.get(context).addAccountExplicitly(new Account(name, "com.google"), null, null);
        return name;
    }

    private static String text(Activity activity, int id) {
        // Reads the status text that the online screens write their outcome to.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void subjectsAreMadeAndListedAndTheirNotesAppendedShownAndCopied() throws Exception {
        String account = account("reader@example.com");
        // The ayah to be saved rides in "saveAyah". The screen starts the account picker for a
        // result, and the test answers it with the account name. Once "subjectListFileID" appears
        // in the default preferences, the subject list has been found or made on Drive.
        OnlineSavedNotes subjects = open(OnlineSavedNotes.class, SelectionsTest.fromSection("Notes", R.string.selection_online_notes).putExtra("saveAyah", AYAH_NOTE));
        ShadowActivity.IntentForResult picker = shadowOf(subjects).getNextStartedActivityForResult();
        shadowOf(subjects).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        assertTrue(Stub.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(context).contains("subjectListFileID")));

        subjects.findViewById(R.id.btnCreateNewSubject).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        field(name.getWindow().getDecorView()).setText("Tafsir notes");
        name.findViewById(R.id.btnSave).performClick();
        ListView rows = list(subjects, R.id.onlineSavedListview);
        // The subject row appears only after the background save, so the test polls until the
        // adapter exists and holds one row.
        assertTrue(Stub.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
        View subject = rows.getAdapter().getView(0, null, rows);
        assertEquals("Tafsir notes", ((TextView) subject.findViewById(R.id.txtAyah)).getText().toString());

        subject.findViewById(R.id.card_view1).performClick();
        Intent toSubject = next(subjects);
        // Tapping the subject passes the ayah on as "savedAyah" to the notes screen.
        assertEquals(AYAH_NOTE, toSubject.getStringExtra("savedAyah"));
        OnlineNoteReadAndSave notes = open(OnlineNoteReadAndSave.class, toSubject);
        // The notes screen shows its save dialog once loading is done; the test waits for its
        // button to exist before pressing it, which appends the ayah as note 1.
        assertTrue(Stub.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveWithDate) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveWithDate).performClick();
        ListView shown = list(notes, R.id.onlineSavedListview);
        assertTrue(Stub.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 1));

        notes.findViewById(R.id.btnAddTextOnline).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        field(add.findViewById(R.id.edtNewText)).setText("Patience is light");
        add.findViewById(R.id.btnSave).performClick();
        assertTrue(Stub.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 2));
        String ayah = ((TextView) shown.getAdapter().getView(0, null, shown).findViewById(R.id.txtAyah)).getText().toString();
        // Each shown row starts with a heading line that carries "Category : " and the row's
        // number, then a blank line. A typed note is indented by two spaces and followed by a
        // blank line.
        assertTrue(ayah.startsWith("শিরোনাম :  Category : 1\n\n"));
        // the date line ends in line breaks, not in a written "\n"
        assertTrue(ayah.contains("\n\n\n\n" + AYAH_NOTE) && !ayah.contains("\\n"));
        View own = shown.getAdapter().getView(1, null, shown);
        assertEquals("শিরোনাম :  Category : 2\n\n  Patience is light\n\n",
                ((TextView) own.findViewById(R.id.txtAyah)).getText().toString());

        // The copy button stores the row's shown text as a bookmark and starts the bookmark list.
        // The test reads column 1 at once, relying on readData to return a cursor that stands on
        // its first row.
        own.findViewById(R.id.copyText).performClick();
        assertEquals(BookMarksSavedList.class.getName(), next(notes).getComponent().getClassName());
        SQLControllerBookMarks bookmarks = new SQLControllerBookMarks(context);
        bookmarks.open();
        Cursor saved = bookmarks.readData();
        assertEquals("শিরোনাম :  Category : 2\n\n  Patience is light\n\n", saved.getString(1));

        // A broken write to Sheets leaves "Try Again" in the status text and a dismissed progress
        // dialog; the field mProgress is read directly. Reopening with the same intent while a
        // read fails ends the same way.
        Stub.failNext("sheets.googleapis.com");
        notes.findViewById(R.id.btnAddTextOnline).performClick();
        Dialog lost = ShadowDialog.getLatestDialog();
        field(lost.findViewById(R.id.edtNewText)).setText("Lost on the way");
        lost.findViewById(R.id.btnSave).performClick();
        assertTrue(Stub.waitFor(() -> text(notes, R.id.mOutputText).startsWith("Try Again") && !notes.mProgress.isShowing()));
        Stub.failNext("sheets.googleapis.com");
        OnlineNoteReadAndSave unread = open(OnlineNoteReadAndSave.class, toSubject);
        assertTrue(Stub.waitFor(() -> text(unread, R.id.mOutputText).startsWith("Try Again") && !unread.mProgress.isShowing()));
    }

    /** Takes the list's file to Drive or back through its cloud button; for a download, picks the file listed. */
    private void throughDrive(Activity list, int button, String account) throws Exception {
        // The cloud button opens a dialog; btn1 sends the local file to Drive and btn2 brings it
        // back. Uploading a study file adds a list of local files, and the first one is picked.
        list.findViewById(R.id.imgBtnOnlineSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        if (list instanceof FileSavedList && button == R.id.btn1) {
            ListView choose = ShadowDialog.getLatestDialog().findViewById(R.id.chooseFileListView);
            choose.performItemClick(choose.getAdapter().getView(0, null, choose), 0, 0);
        }
        OnlineSavingFiles drive = open(OnlineSavingFiles.class, next(list));
        ShadowActivity.IntentForResult chooser = shadowOf(drive).getNextStartedActivityForResult();
        // The account chooser is handled only when the Drive screen started one. The account is
        // found by name in the chooser's ArrayAdapter and tapped, and the chooser's result code is
        // handed back with no data.
        if (chooser != null) {
            OnlineAccountSettings accounts = open(OnlineAccountSettings.class, chooser.intent);
            ListView choices = list(accounts, R.id.lvAccounts);
            @SuppressWarnings("unchecked") int position = ((android.widget.ArrayAdapter<String>) choices.getAdapter()).getPosition(account);
            choices.performItemClick(null, position, position);
            shadowOf(drive).receiveResult(chooser.intent, shadowOf(accounts).getResultCode(), null);
        }
        // On a download, the test waits for the single file listed on Drive and picks it.
        if (button == R.id.btn2) {
            ListView files = list(drive, R.id.lvDriveFiles);
            assertTrue(Stub.waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1));
            files.performItemClick(null, 0, 0);
        }
        // Success is a status starting with "Alhamdulillah"; on failure the status text becomes
        // the assertion message.
        assertTrue(text(drive, R.id.mOutputText), Stub.waitFor(() -> text(drive, R.id.mOutputText).startsWith("Alhamdulillah")));
    }

    @Test
    public void notesBookmarksAndAStudyFileGoToDriveAndComeBack() throws Exception {
        String account = account("student@example.com");
        // One note, one bookmark and one row in the study file "Tafsir class" are seeded, so each
        // backup has a known content.
        SQLControllerNotes notes = new SQLControllerNotes(context);
        notes.open();
        notes.insertData("Read Sura Al-Fatiha daily");
        SQLControllerBookMarks bookmarks = new SQLControllerBookMarks(context);
        bookmarks.open();
        bookmarks.insertData(AYAH_NOTE);
        DarsFileRead.SQLControllerDarsul lesson = new DarsFileRead.SQLControllerDarsul(context, "Tafsir class");
        lesson.open();
        lesson.insertData("Lesson one");

        throughDrive(open(NotesSavedList.class, SelectionsTest.fromSection("Notes", R.string.selection_notes)), R.id.btn1, account);
        throughDrive(open(BookMarksSavedList.class, fromDashboard("Bookmarks")), R.id.btn1, account);
        throughDrive(open(FileSavedList.class, fromDashboard("Study files")), R.id.btn1, account);
        File[] local = {new File(Common.commonDir(), "NOTES.DB"), new File(Common.commonDir(), "MEMBER.DB"),
                new File(Common.commonDir(), "Darsul_Quran/Tafsir class.db")};
        // delete() must succeed for each file, which proves the three uploaded databases sat at
        // these paths; the study-file list then shows its empty text.
        for (File file : local) {
            assertTrue(file.delete());
        }
        assertEquals(View.VISIBLE, open(FileSavedList.class, new Intent()).findViewById(R.id.empty_text).getVisibility());

        // Downloading each file back restores its content; the bookmark still ends with "##
        // Position ID: ## 6221" exactly as it was saved.
        throughDrive(open(NotesSavedList.class, new Intent()), R.id.btn2, account);
        throughDrive(open(BookMarksSavedList.class, new Intent()), R.id.btn2, account);
        throughDrive(open(FileSavedList.class, new Intent()), R.id.btn2, account);
        assertEquals("Read Sura Al-Fatiha daily", NotesTest.text(list(open(NotesSavedList.class, new Intent()), R.id.memberList_id), 0));
        assertTrue(NotesTest.text(list(open(BookMarksSavedList.class, new Intent()), R.id.memberList_id), 0).endsWith("## Position ID: ## 6221"));
        ListView files = list(open(FileSavedList.class, new Intent()), R.id.fileListView);
        assertEquals("1.      Tafsir class", files.getAdapter().getItem(0));
    }

    /** On a phone that has not yet let the app see its accounts, the answer to the request decides. */
    @Test
    public void accountsPermissionIsAskedAndTheAccountPickerFollowsItsGrant() {
        // GET_ACCOUNTS is denied, so opening the screen requests it; the request's code and
        // permissions are reused for both answers below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        OnlineSavedNotes subjects = open(OnlineSavedNotes.class, new Intent());
        ShadowActivity.PermissionsRequest asked = shadowOf(subjects).getLastRequestedPermission();
        assertEquals(Manifest.permission.GET_ACCOUNTS, asked.requestedPermissions[0]);
        // Takes whatever was started for a result while the screen opened, so the null check after
        // the denial sees only what the denial itself started.
        shadowOf(subjects).getNextStartedActivityForResult();
        // A denial sets the message and starts no picker; a later grant starts the picker with
        // REQUEST_ACCOUNT_PICKER.
        subjects.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("You have to Grant Permission For Saving Online", text(subjects, R.id.mOutputText));
        assertNull(shadowOf(subjects).getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        subjects.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(OnlineSavedNotes.REQUEST_ACCOUNT_PICKER, shadowOf(subjects).getNextStartedActivityForResult().requestCode);
    }

    /** Asks the subjects screen, through its button, for a new subject of this name. */
    private static void subject(OnlineSavedNotes subjects, String name) {
        subjects.findViewById(R.id.btnCreateNewSubject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog.getWindow().getDecorView()).setText(name);
        dialog.findViewById(R.id.btnSave).performClick();
    }

    /** Subjects and their list are found on Drive by their whole names; a failed search says why and makes no new file. */
    @Test
    public void filesAreFoundByWholeNameAndAFailedSearchMakesNone() throws Exception {
        // With "accountName" already in the preferences, the screen goes straight to Drive without
        // starting the picker.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("accountName", account("keeper@example.com")).commit();
        OnlineSavedNotes subjects = open(OnlineSavedNotes.class, new Intent());
        assertTrue(Stub.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(context).contains("subjectListFileID")));
        subject(subjects, "Tafhim");
        ListView rows = list(subjects, R.id.onlineSavedListview);
        assertTrue(Stub.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
        assertEquals("Tafhim", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txtAyah)).getText().toString());
        // "Tafhim" is the start of this second name, yet the list reaches two rows, so a search
        // for one name does not match the other.
        subject(subjects, "Tafhim Subject File 2");
        assertTrue(Stub.waitFor(() -> rows.getAdapter().getCount() == 2));
        // A broken Drive request while making a third subject shows "Try Again" and stops the
        // progress dialog.
        Stub.failNext("www.googleapis.com");
        subject(subjects, "Lost on the way");
        assertTrue(Stub.waitFor(() -> text(subjects, R.id.mOutputText).startsWith("Try Again") && !subjects.mProgress.isShowing()));

        // When finding the subject list fails on open, the screen reports it. A fresh screen
        // afterwards still lists the same 2 subjects, so the failure made no new, empty list file.
        Stub.failNext("www.googleapis.com");
        OnlineSavedNotes failed = open(OnlineSavedNotes.class, new Intent());
        assertTrue(Stub.waitFor(() -> text(failed, R.id.mOutputText).startsWith("Try Again") && !failed.mProgress.isShowing()));
        ListView listed = list(open(OnlineSavedNotes.class, new Intent()), R.id.onlineSavedListview);
        assertTrue(Stub.waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getCount() == 2));
    }
}
