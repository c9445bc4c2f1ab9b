/*
 * Robolectric tests drive the community screens against a stub web app: the season board and its
 * three post views, a new post through admin approval, likes, comments, questions with their click
 * counter, the other-apps and answers lists, and donor registration. Each test opens activities,
 * clicks their views, follows the intents they start, and checks both the screen and the stub's
 * stored data. The test reads that stored data directly through Controller. The stub keeps its
 * data between tests, so texts and ids that must be new carry System.nanoTime(), and like and
 * counter checks are made relative to the value read first. Before each test, the Common URLs,
 * which are static and shared by every screen, are set back to MAIN.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.Common.PostsModel;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.Controller;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.InsertData;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.LoadSpreadSheetData;
import com.lanrera.tafhimul_quran.Spreadsheet_Connection.SendQuestion;

import com.squareup.picasso.Picasso;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The community notice board, the questions and the blood-donor registration, on the stub web app. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * The URL the app uses by default; the season test clears Common.APP_SCRIPT_WEB_APP_URL and
     * expects BiggoptiSeason to set it back to this value.
     */
    private static final String MAIN = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec";
    /**
     * The URL that a click on the first season row must write into Common.APP_SCRIPT_WEB_APP_URL,
     * so the screens opened afterwards read that season.
     */
    private static final String SEASON_1 = "https://script.google.com/macros/s/SEASON_1_SCRIPT_ID/exec";

    /**
     * Runs before every test, because a test may leave a season URL in the static Common fields.
     */
    @Before
    public void pointAtTheStub() throws Exception {
        Stub.awaitServer();
        Common.APP_SCRIPT_WEB_APP_URL = MAIN;
        Common.APP_SCRIPT_PENDING_POST_URL = MAIN;
        // Picasso keeps its first Application (and that test's cache folder) for the whole run.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        // The field is static, so the target is null; with it cleared, the next Picasso call
        // builds a new singleton bound to this test's Application.
        picasso.set(null, null);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. A null intent becomes a
        // plain intent for the class itself.
        return Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
    }

    /** The posts a board screen lists, once it has read them. */
    private static List<PostsModel> posts(BiggoptiShow screen) throws Exception {
        ListView list = screen.findViewById(R.id.postListView);
        // The board fills its list only after the stub answers, so the adapter stays null until
        // then and is waited for.
        assertTrue(Stub.waitFor(() -> list.getAdapter() != null));
        List<PostsModel> posts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            posts.add((PostsModel) list.getAdapter().getItem(i));
        }
        return posts;
    }

    private static List<String> texts(BiggoptiShow screen) throws Exception {
        // Called only for its wait on the adapter; the texts are then read without waiting.
        posts(screen);
        return shownTexts(screen);
    }

    /** The texts of the posts a board screen lists now. */
    private static List<String> shownTexts(BiggoptiShow screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.postListView)).getAdapter();
        List<String> texts = new ArrayList<>();
        // A null adapter gives an empty list instead of an exception, so this method can be polled
        // inside Stub.waitFor while the board is still loading.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.add(((PostsModel) adapter.getItem(i)).getAdText());
        }
        return texts;
    }

    /** The row that a board screen shows for the post with this text. */
    private static View row(BiggoptiShow screen, String text) throws Exception {
        ListView list = screen.findViewById(R.id.postListView);
        // The text must be listed. The row is built fresh through getView with no convertView, so
        // it is not one of the list's on-screen children.
        int position = texts(screen).indexOf(text);
        return list.getAdapter().getView(position, null, list);
    }

    /** The post as the stub web app keeps it now. */
    private static JSONObject stubPost(String postId) {
        // Reads the stub's records through Controller without any screen. The first record whose
        // postID matches is returned, and null is returned when none matches.
        JSONArray records = Controller.readPosts(null, null).optJSONArray("records");
        for (int i = 0; i < records.length(); i++) {
            if (records.optJSONObject(i).optString("postID").equals(postId)) {
                return records.optJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void chosenSeasonOpensItsPostsInAllThreeScreens() throws Exception {
        // Cleared so that the later check proves BiggoptiSeason itself sets the default URL.
        Common.APP_SCRIPT_WEB_APP_URL = "";
        BiggoptiSeason seasons = open(BiggoptiSeason.class, null);
        ListView list = seasons.findViewById(R.id.seasonListView);
        assertTrue(Stub.waitFor(() -> list.getAdapter() != null));
        assertEquals(MAIN, Common.APP_SCRIPT_WEB_APP_URL);
        // The stub offers exactly two seasons, and row 0 is the completed first season.
        assertEquals(2, list.getAdapter().getCount());
        TextView season1 = list.getAdapter().getView(0, null, list).findViewById(R.id.txtSeason);
        assertEquals("Season 1: Completed", season1.getText().toString());
        season1.performClick();
        // The URL switches on the click itself, before any button of the choice dialog is pressed.
        assertEquals(SEASON_1, Common.APP_SCRIPT_WEB_APP_URL);
        // The dialog that the season click opened; its three buttons start the all-posts,
        // own-posts and by-date screens in turn.
        Dialog choose = ShadowDialog.getLatestDialog();

        choose.findViewById(R.id.btnAllPost).performClick();
        // Each button click starts an activity on the season screen, and getNextStartedActivity
        // takes that intent so it can be opened for real.
        BiggoptiShow all = open(BiggoptiShow.class, shadowOf(seasons).getNextStartedActivity());
        assertEquals(List.of("Looking for a study partner for Tafhimul Quran, volume 1.",
                "Weekly dars on Sura Al-Baqarah, Friday after Asr."), texts(all));

        // The user id is written before the own-posts button is clicked, so the profile screen
        // lists only this user's posts; commit() stores it before the next line runs.
        PreferenceManager.getDefaultSharedPreferences(seasons).edit()
                .putString("UserUniqueID", "1b4e28ba-2fa1-11d2-883f-0016d3cca427").commit();
        choose.findViewById(R.id.btnYourPost).performClick();
        // BiggoptiShowProfile is assigned to a BiggoptiShow variable, so the posts() helpers work
        // for it too.
        BiggoptiShow own = open(BiggoptiShowProfile.class, shadowOf(seasons).getNextStartedActivity());
        assertEquals(List.of("Weekly dars on Sura Al-Baqarah, Friday after Asr."), texts(own));

        choose.findViewById(R.id.btnSearchByDate).performClick();
        BiggoptiShow byDate = open(BiggoptiDateWise.class, shadowOf(seasons).getNextStartedActivity());
        // The by-date screen lists nothing until a date is chosen.
        assertEquals(List.of(), texts(byDate));
        byDate.findViewById(R.id.btnDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes months from zero, so 0 is the first month of the year.
        picker.updateDate(2026, 0, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts a new load, so the test waits until only that day's post is
        // listed.
        assertTrue(Stub.waitFor(() -> shownTexts(byDate).equals(List.of("Looking for a study partner for Tafhimul Quran, volume 1."))));
    }

    private static byte[] picture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new BufferedImage has every pixel at zero, so this writes an 8 by 8 black PNG that
        // ImageIO encodes in the JVM, with no Android bitmap involved.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    @Test
    public void newPostWaitsForApprovalAndAnEmptyOneIsRefused() throws Exception {
        BiggoptiShow board = open(BiggoptiShow.class, null);
        board.findViewById(R.id.btnNewPost).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // With every field empty, sending is refused by a toast and nothing reaches the stub.
        form.findViewById(R.id.btnSendPost).performClick();
        assertEquals("Write your post first", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtPostName)).setText("Nasima");
        ((EditText) form.findViewById(R.id.edtPostPhone)).setText("01555000111");
        ((EditText) form.findViewById(R.id.edtPostText)).setText("Tajweed class for sisters");
        Uri picture = Uri.parse("content://pictures/1");
        byte[] png = picture();
        // The content resolver will return the PNG bytes when the screen opens this Uri after the
        // pick.
        shadowOf(board.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
        form.findViewById(R.id.btnPickImage).performClick();
        Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;
        // Answers the pick that the button started for a result with RESULT_OK and the Uri, just
        // as a gallery app would.
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        form.findViewById(R.id.btnSendPost).performClick();
        // The approval toast appears only once the stub has accepted the post.
        assertTrue(Stub.waitFor(() -> "Your post is waiting for approval".equals(ShadowToast.getTextOfLatestToast())));

        BiggoptiShow own = open(BiggoptiShowProfile.class, null);
        // The just-sent post is expected first in the own-posts list.
        PostsModel post = posts(own).get(0);
        assertEquals("Tajweed class for sisters", post.getAdText());
        // A post that is still pending has no like count, so getLikes() is null.
        assertNull(post.getLikes());
        assertTrue(((TextView) row(own, "Tajweed class for sisters").findViewById(R.id.txtPostDate)).getText().toString()
                .startsWith("Waiting for approval"));
    }

    @Test
    public void adminPublishesAPendingPost() throws Exception {
        // The nanoTime suffix keeps the text unique among posts that earlier runs left in the
        // stub.
        String text = "Quran competition for children, " + System.nanoTime();
        // The post goes straight into the stub's pending list, with the picture as Base64 without
        // line breaks, so the admin screen has an image to load.
        Controller.insertPost("Rafiq", "01666000222", "", text, "admin-test-user",
                android.util.Base64.encodeToString(picture(), android.util.Base64.NO_WRAP));
        BiggoptiPendingForAdmin pending = open(BiggoptiPendingForAdmin.class, null);
        ListView list = pending.findViewById(R.id.pendingListView);
        assertTrue(Stub.waitFor(() -> list.getAdapter() != null));
        // The pending screen keeps its texts in the static uAdText array, in list order, so the
        // array index is the row position.
        int position = java.util.Arrays.asList(JsonParserForPending.uAdText).indexOf(text);
        View row = list.getAdapter().getView(position, null, list);
        assertEquals("Rafiq", ((TextView) row.findViewById(R.id.tv_uname)).getText().toString());
        ImageView image = row.findViewById(R.id.imageView3);
        // The image is loaded asynchronously, so its drawable is waited for before the click.
        assertTrue(Stub.waitFor(() -> image.getDrawable() != null));
        image.performClick();
        row.findViewById(R.id.btnSend).performClick();
        // The send button starts its activity from the application context, so the intent is read
        // from the application's shadow and not from the activity's.
        Intent panelIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(text, panelIntent.getStringExtra("ExAdText"));

        BigptiAddPanelForAdmin panel = open(BigptiAddPanelForAdmin.class, panelIntent);
        panel.findViewById(R.id.btnPublish).performClick();
        // The panel finishes itself once publishing succeeds.
        assertTrue(Stub.waitFor(panel::isFinishing));

        BiggoptiShow all = open(BiggoptiShow.class, null);
        PostsModel published = posts(all).get(texts(all).indexOf(text));
        assertEquals("Rafiq", published.getName());
        // The published post carries an image URL, so the Base64 picture was stored as a file on
        // the way.
        assertFalse(published.getImageUrl().isEmpty());
        // Publishing also removes the post from the pending list.
        assertFalse(Controller.readPendingPosts().toString().contains(text));
    }

    @Test
    public void likeIsStoredAndShowsThePostersPhone() throws Exception {
        BiggoptiShow board = open(BiggoptiShow.class, null);
        String text = "Ramadan Quran circle starts this week, all are welcome.";
        // The like count is read first because the stub keeps likes across tests; a count of 5,
        // for example, must become 6.
        int likes = Integer.parseInt(posts(board).get(texts(board).indexOf(text)).getLikes());
        View row = row(board, text);
        TextView phone = row.findViewById(R.id.tvPhone);
        // The poster's phone stays hidden until the post is liked.
        assertEquals(View.GONE, phone.getVisibility());
        row.findViewById(R.id.btnLike).performClick();
        assertTrue(Stub.waitFor(() -> phone.getVisibility() == View.VISIBLE));
        assertEquals("01911000003", phone.getText().toString());
        // The like is remembered under "liked" plus the post id, here likedP3.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(board).getBoolean("likedP3", false));
        assertEquals(String.valueOf(likes + 1), stubPost("P3").getString("likes"));
    }

    @Test
    public void ownCommentShowsAndDeletingItHidesIt() throws Exception {
        BiggoptiShow board = open(BiggoptiShow.class, null);
        String text = "Ramadan Quran circle starts this week, all are welcome.";
        row(board, text).findViewById(R.id.btnComment).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        String comment = "JazakAllah, I will come " + System.nanoTime();
        ((EditText) ((ViewGroup) form.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(comment);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stub must hold the comment first; the board reload that then shows it is waited for
        // separately.
        assertTrue(Stub.waitFor(() -> stubPost("P3").toString().contains(comment)));
        assertTrue(Stub.waitFor(() -> lastComment(board, text) != null
                && comment.equals(((TextView) lastComment(board, text).findViewById(R.id.txtComment)).getText().toString())));

        // This view reference is kept, because after deletion the row is checked through this same
        // view rather than through a fresh getView.
        View fll = lastComment(board, text);
        fll.findViewById(R.id.btnDeleteComment).performClick();
        // The board raises isFromInsertComment when the delete finishes, so that flag is the
        // signal to wait for.
        assertTrue(Stub.waitFor(() -> board.isFromInsertComment));
        assertEquals(View.GONE, fll.getVisibility());
        assertFalse(stubPost("P3").toString().contains(comment));
    }

    /** The last comment that the post's row shows, or null while the board has not reloaded. */
    private static View lastComment(BiggoptiShow board, String text) {
        try {
            LinearLayout comments = (LinearLayout) row(board, text).findViewById(R.id.llComments);
            return comments.getChildAt(comments.getChildCount() - 1);
        } catch (Exception e) {
            // Any failure while the list is loading or lacks the row gives null, so Stub.waitFor
            // keeps polling instead of failing.
            return null;
        }
    }

    @Test
    public void questionReachesTheStubAndEachClickIsCounted() throws Exception {
        // The counter key is today's date in dd.MM.yyyy form plus "-question", so each day has its
        // own counter.
        String key = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date()) + "-question";
        JSONObject start = Controller.read_biggopti_previous_data(key);
        // A day without a counter starts from 0.
        int before = start.has("previous_counter") ? start.getInt("previous_counter") : 0;
        QuestionsAndAnswers questions = open(QuestionsAndAnswers.class, null);
        for (int click = 1; click <= 2; click++) {
            // Each click must raise the stored counter by exactly one; with before = 4, the values
            // 5 and then 6 are expected.
            String expected = String.valueOf(before + click);
            questions.findViewById(R.id.send_questions).performClick();
            assertTrue(Stub.waitFor(() -> {
                JSONObject counter = Controller.read_biggopti_previous_data(key);
                return counter != null && expected.equals(counter.optString("previous_counter"));
            }));
        }
        // The first intent the clicks started opens SendQuestion.
        Intent sendIntent = shadowOf(questions).getNextStartedActivity();
        assertEquals(SendQuestion.class.getName(), sendIntent.getComponent().getClassName());

        SendQuestion send = open(SendQuestion.class, sendIntent);
        send.findViewById(R.id.btnSendQuestion).performClick();
        // An empty question is refused with the error text "empty" on the input field.
        assertEquals("empty", ((EditText) send.findViewById(R.id.edtQuestion)).getError().toString());
        String question = "Which tafsir explains Sura Yasin best? " + System.nanoTime();
        ((EditText) send.findViewById(R.id.edtQuestion)).setText(question);
        send.findViewById(R.id.btnSendQuestion).performClick();
        assertTrue(Stub.waitFor(() -> "Alhamdulillah, Your question has been sent".equals(ShadowToast.getTextOfLatestToast())));
        // The sent question is stored in the stub's "questions" sheet.
        assertTrue(Controller.readSheet("questions").toString().contains(question));
    }

    private static List<String> shown(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Items are turned into text with String.valueOf, so what this returns depends on each
            // item's toString.
            rows.add(String.valueOf(adapter.getItem(i)));
        }
        return rows;
    }

    @Test
    public void otherAppsAnswersAndTheFacebookGroupOpen() throws Exception {
        QuestionsAndAnswers questions = open(QuestionsAndAnswers.class, null);
        questions.findViewById(R.id.another_apps).performClick();
        AnotherApps apps = open(AnotherApps.class, shadowOf(questions).getNextStartedActivity());
        ListView appList = apps.findViewById(R.id.sheetListView);
        assertTrue(Stub.waitFor(() -> shown(appList).equals(List.of("Hadith Collection", "Prayer Times"))));
        // Position 1 is the second app, and its click opens the store page whose id matches that
        // row.
        appList.performItemClick(null, 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=example.prayer",
                shadowOf(apps).getNextStartedActivity().getDataString());

        // With the "affiliate" extra, LoadSpreadSheetData lists the answers sheet; it then shows
        // two rows, the first one starting with that question.
        LoadSpreadSheetData answers = open(LoadSpreadSheetData.class,
                new Intent(questions, LoadSpreadSheetData.class).putExtra("affiliate", "affiliate"));
        ListView answerList = answers.findViewById(R.id.sheetListView);
        assertTrue(Stub.waitFor(() -> shown(answerList).size() == 2));
        assertTrue(shown(answerList).get(0).startsWith("How should a beginner start the tafsir?"));

        questions.findViewById(R.id.questions_answers_group).performClick();
        // The group button opens its web address with a plain ACTION_VIEW intent.
        Intent group = shadowOf(questions).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals("https://web.facebook.com/groups/123456789012345", group.getDataString());
    }

    @Test
    public void donorRegistrationReachesTheStubAndAnEmptyFieldIsRefused() throws Exception {
        InsertData form = open(InsertData.class, null);
        // "017" plus the last eight digits of nanoTime gives an id the stub has not seen; for
        // example, 123456789 % 100000000 = 23456789 gives 01723456789.
        String id = "017" + System.nanoTime() % 100000000;
        ((EditText) form.findViewById(R.id.uid)).setText(id);
        ((EditText) form.findViewById(R.id.district)).setText("Sylhet");
        ((EditText) form.findViewById(R.id.fullAddress)).setText("Zindabazar");
        ((EditText) form.findViewById(R.id.blodgroup)).setText("O+");
        form.findViewById(R.id.insert_btn).performClick();
        // With the name empty, the form marks that field and sends nothing, so no toast has been
        // shown yet.
        assertEquals("empty", ((EditText) form.findViewById(R.id.name)).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.name)).setText("Jamal");
        // a failed insert says so and keeps the form
        Stub.failNext("script.google.com");
        // The failure armed for script.google.com applies to this one request only.
        form.findViewById(R.id.insert_btn).performClick();
        assertTrue(Stub.waitFor(() -> "Server or Network Error, Please Try Again... ".equals(ShadowToast.getTextOfLatestToast())));
        // After the failed insert the form keeps what was typed.
        assertEquals(id, ((EditText) form.findViewById(R.id.uid)).getText().toString());
        // The retry goes through and is confirmed by the success toast.
        form.findViewById(R.id.insert_btn).performClick();
        assertTrue(Stub.waitFor(() -> "Alhamdulillah, Data inserted successfully".equals(ShadowToast.getTextOfLatestToast())));
        // A successful insert clears the form.
        assertEquals("", ((EditText) form.findViewById(R.id.uid)).getText().toString());
        // Sending the same id a second time is refused by the stub with this result text.
        assertEquals("Id already exist..", Controller.insertRegistration(id, "again").getString("result"));
    }
}
