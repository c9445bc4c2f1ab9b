/*
 * Robolectric tests of the audio screens: sura recitation, pause and resume, speed, pitch and qari
 * changes, seeking, sura and tafsir-audio downloads, offline and server failures, and book audio
 * resume. AudioHost turns every source into a clip of CLIP_MS and records it. A test therefore
 * advances the main looper by one clip length per ayah and compares AudioHost.played with the
 * expected URLs or saved paths. Downloaded files are checked with fromStub, which looks for the
 * requested host and path inside the file. setUp resets the shared player and the played list, and
 * the @After method drains queued downloads.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrera.tafhimul_quran.Common.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioHost.Player.class)
public class AudioTest {
    /**
     * The qari folder and URL segment these tests expect when no "Qari" preference is set.
     */
    private static final String QARI = "ar.saoodshuraym";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void setUp() throws Exception {
        // install clears played and sets the media provider again, so each test's list starts
        // empty.
        AudioHost.install();
        // Common.mp is static and outlives a test; clearing it keeps assertions on it about this
        // test's player only.
        Common.mp = null;
        // Downloads write under Common.commonDir(), so the storage permissions must be granted
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Blocks until the stub server is ready, before any activity requests audio.
        Stub.awaitServer();
    }

    /** Lets the downloads still queued finish here, since they save under the storage of the test that runs. */
    @After
    public void finishDownloads() throws InterruptedException {
        Stub.finishDownloads();
        idle();
    }

    private static String ayahUrl(String qari, int ayah) {
        // Ayahs are numbered across the whole Quran: ayah 1 of sura 112 is 6222.
        return "http://cdn.alquran.cloud/media/audio/ayah/" + qari + "/" + ayah;
    }

    private static File saved(String folder, int name) {
        // A recitation is saved as its global ayah number in the qari's folder; tafsir audio uses
        // its own folder and the list index.
        return new File(Common.commonDir(), folder + "/" + name + ".mp3");
    }

    /** Whether the file is the one the stub served for that host and path. */
    private static boolean fromStub(File file, String hostAndPath) {
        try {
            // ISO-8859-1 maps every byte to one char, so any file content decodes without error.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains(hostAndPath);
        } catch (IOException e) {
            return false;
        }
    }

    private static void idle() {
        // Runs only the tasks already due; no playback time passes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void playClipToEnd() {
        // Advances the clock by one clip length, so the playing clip completes and the next one is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AudioHost.CLIP_MS));
    }

    private static void clickRow(ListView list, int position) {
        // The adapter's row view is passed so that listeners reading the clicked view get a real
        // one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The given button of the latest dialog, an AppCompat or a platform one. */
    private static Button button(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Some screens show AppCompat dialogs and others platform ones, and the two share no
        // getButton type.
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
    }

    private static void press(int which) {
        button(which).performClick();
        idle();
    }

    /** Picks an entry of the latest list dialog. */
    private static void choose(int item) {
        // The single-choice listeners use only the position, so a null view suffices.
        latestDialog().getListView().performItemClick(null, item, item);
        idle();
    }

    private static String lastPlayed() {
        // Throws when nothing has played yet.
        return AudioHost.played.get(AudioHost.played.size() - 1);
    }

    private static Audio_Al_Quran_DownLoad openDownloads(String which) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Audio_Al_Quran_DownLoad.class);
        if (which != null) {
            intent.putExtra("whichDownload", which);
        }
        Audio_Al_Quran_DownLoad activity = Robolectric.buildActivity(Audio_Al_Quran_DownLoad.class, intent).setup().get();
        // 100 ms lets work that the activity posts with a short delay during creation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static String rowStatus(ListView list, int position) {
        // A row's download status, such as "   Download" or "   OK".
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtDownloadOk)).getText().toString();
    }

    @Test
    public void recitingASuraPlaysBismillahThenItsAyahsAndLaterTheSavedFiles() throws Exception {
        String qari = "ar.alafasy";
        prefs.edit().putString("Qari", qari).apply();
        Audio_Al_Quran activity = Robolectric.buildActivity(Audio_Al_Quran.class).setup().get();
        ListView list = activity.findViewById(R.id.suraListView);

        // Rows are zero-based, so row 111 is sura 112.
        clickRow(list, 111); // sura 112: global ayahs 6222 to 6225
        // Five clips: the Bismillah (global ayah 1) and the sura's four ayahs.
        for (int i = 0; i < 5; i++) {
            playClipToEnd();
        }
        assertEquals(Arrays.asList(ayahUrl(qari, 1), ayahUrl(qari, 6222), ayahUrl(qari, 6223),
                ayahUrl(qari, 6224), ayahUrl(qari, 6225)), AudioHost.played);
        // The player is released after the last ayah ends.
        assertNull(Common.mp);
        // Playback streams the ayahs while they are saved in the background; waitFor polls until
        // the first and last files hold the stub's content.
        assertTrue(Stub.waitFor(() -> fromStub(saved(qari, 1), "ayah/ar.alafasy/1")
                && fromStub(saved(qari, 6225), "ayah/ar.alafasy/6225")));
        for (int ayah = 6222; ayah <= 6225; ayah++) {
            assertTrue(fromStub(saved(qari, ayah), "ayah/ar.alafasy/" + ayah));
        }

        AudioHost.played.clear();
        // The second click finds the sura saved and asks which playback to use.
        clickRow(list, 111);
        press(DialogInterface.BUTTON_NEGATIVE); // this sura
        idle();
        playClipToEnd();
        // After one clip length, the Bismillah has finished and ayah 6222 has started, both from
        // saved file paths rather than URLs.
        assertEquals(Arrays.asList(saved(qari, 1).getPath(), saved(qari, 6222).getPath()), AudioHost.played);
    }

    @Test
    public void lastRecitationResumesAndQariSpeedAndPitchChange() {
        Audio_Al_Quran activity = Robolectric.buildActivity(Audio_Al_Quran.class).setup().get();
        clickRow(activity.findViewById(R.id.suraListView), 111);
        playClipToEnd();
        playClipToEnd(); // Bismillah and ayah 1 done, ayah 2 (6223) playing
        // Pausing releases the shared player; the second press below starts the interrupted ayah
        // again.
        activity.findViewById(R.id.btn_MpPause).performClick();
        assertNull(Common.mp);

        activity.findViewById(R.id.btn_MpPause).performClick();
        idle(); // the same ayah again, streamed or from the copy saved meanwhile
        // Either form is accepted because the background download may have saved 6223 in the
        // meantime.
        assertTrue(lastPlayed().endsWith(QARI + "/6223") || lastPlayed().endsWith(QARI + "/6223.mp3"));
        assertTrue(Common.mp.isPlaying());

        activity.findViewById(R.id.btn_qariName).performClick();
        press(DialogInterface.BUTTON_NEGATIVE); // voice speed
        SeekBar speed = latestDialog().findViewById(R.id.seekVoiceSpeed);
        SeekBar pitch = latestDialog().findViewById(R.id.seekVoicePitch);
        // The assertions below show each seek bar step as 0.1: progress 15 gives speed 1.5 and
        // progress 8 gives pitch 0.8.
        speed.setProgress(15);
        pitch.setProgress(8);
        // setProgress does not call onStopTrackingTouch, so it is invoked directly to apply the
        // new parameters, which restarts the same ayah.
        shadowOf(pitch).getOnSeekBarChangeListener().onStopTrackingTouch(pitch);
        idle();
        assertTrue(lastPlayed().endsWith(QARI + "/6223") || lastPlayed().endsWith(QARI + "/6223.mp3"));
        assertEquals(1.5f, Common.mp.getPlaybackParams().getSpeed(), 0.001f);
        assertEquals(0.8f, Common.mp.getPlaybackParams().getPitch(), 0.001f);

        activity.findViewById(R.id.btn_qariName).performClick();
        press(DialogInterface.BUTTON_POSITIVE); // qari name
        // Finishing the current clip moves on to the next ayah, 6224, now under the newly chosen
        // qari's URL.
        choose(7); // Abdul Basit
        playClipToEnd();
        assertEquals(ayahUrl("ar.abdulbasitmurattal", 6224), lastPlayed());
    }

    @Test
    public void seekBarMovesToTheChosenAyah() {
        Audio_Al_Quran activity = Robolectric.buildActivity(Audio_Al_Quran.class).setup().get();
        clickRow(activity.findViewById(R.id.suraListView), 111);
        playClipToEnd(); // ayah 1 (6222) playing
        SeekBar bar = activity.findViewById(R.id.seekBar);
        // Progress 3 selects ayah 3 of sura 112, that is 6222 + 3 - 1 = 6224.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3, true);
        idle();
        assertEquals(ayahUrl(QARI, 6224), lastPlayed());
        assertEquals(3, bar.getProgress());
        // Playback continues sequentially from the sought ayah.
        playClipToEnd();
        assertEquals(ayahUrl(QARI, 6225), lastPlayed());
    }

    @Test
    public void downloadingASuraSavesEveryAyahMarksItAndOpensThePlayer() throws Exception {
        Audio_Al_Quran_DownLoad activity = openDownloads(null);
        ListView list = activity.findViewById(R.id.suraListView);
        assertEquals("   Download", rowStatus(list, 89));

        clickRow(list, 89); // sura 90: global ayahs 6024 to 6043
        press(DialogInterface.BUTTON_POSITIVE);
        // A 60-second limit is used because all twenty ayahs must download before the completion
        // dialog offers "Go To Tilawaat".
        assertTrue(Stub.waitFor(() -> "Go To Tilawaat".contentEquals(
                button(DialogInterface.BUTTON_POSITIVE).getText()), 60000));
        for (int ayah = 6024; ayah <= 6043; ayah++) {
            assertTrue(fromStub(saved(QARI, ayah), "ayah/" + QARI + "/" + ayah));
        }
        // 20 ayah files plus the Bismillah, 1.mp3, gives 21.
        assertEquals(21, new File(Common.commonDir(), QARI).list().length); // with the Bismillah
        assertEquals("   OK", rowStatus(list, 89));
        // Queued work is drained first so the check below can show that completion produced
        // exactly one such dialog.
        finishDownloads();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof android.app.AlertDialog
                && "Go To Tilawaat".contentEquals(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getText())).count());

        press(DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The sura number travels as the string "90".
        assertEquals("90", started.getStringExtra("playAfterDownload"));
        Robolectric.buildActivity(Audio_Al_Quran.class, started).setup();
        idle();
        playClipToEnd();
        // One clip after start, the Bismillah is done and ayah 6024 plays from its saved file.
        assertEquals(saved(QARI, 6024).getPath(), lastPlayed());
    }

    @Test
    public void tafsirAudioDownloadsPlaysResumesAndStreams() throws Exception {
        Audio_Al_Quran_DownLoad urdu = openDownloads("UrduAudio");
        ListView list = urdu.findViewById(R.id.suraListView);
        assertEquals(5, list.getAdapter().getCount());
        // Row labels read like "1    (1M)".
        assertEquals("1    (1M)", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.txtSuraNames)).getText().toString());

        clickRow(list, 0);
        // Choice 0 is PLAY, 1 is Download and 2 is Last Play Position.
        choose(1); // Download
        press(DialogInterface.BUTTON_POSITIVE);
        // Tafsir audio is saved under the row index, so row 0 becomes "0.mp3".
        File file = saved("UrduAudio", 0);
        assertTrue(Stub.waitFor(() -> "PLAY".contentEquals(button(DialogInterface.BUTTON_POSITIVE).getText())));
        assertTrue(fromStub(file, "www.quranpda.com/Tafheemul_Quran/001.mp3"));
        assertEquals(100, urdu.loading.getProgress());

        press(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals(file.getPath(), lastPlayed());
        SeekBar bar = urdu.findViewById(R.id.seekBar);
        // Seeking to 50 of the bar lands at half the clip, 5000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        idle();
        assertEquals(AudioHost.CLIP_MS / 2, Common.mp.getCurrentPosition());
        // Two more seconds of playback bring the position to about 7000 ms before stop stores it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        urdu.findViewById(R.id.imgStop).performClick();
        assertNull(Common.mp);

        clickRow(list, 0);
        choose(2); // Last Play Position
        int resumed = Common.mp.getCurrentPosition();
        // The resumed position must fall in a range reaching 200 ms below 5000 + 2000 ms.
        assertTrue(resumed >= 6800 && resumed <= 7000);
        urdu.findViewById(R.id.imgStop).performClick();

        Audio_Al_Quran_DownLoad english = openDownloads("EnglishAudio");
        ListView englishList = english.findViewById(R.id.suraListView);
        clickRow(englishList, 1);
        choose(0); // PLAY, not saved yet: streamed and saved meanwhile
        // Row 1 is not saved, so the first choice streams its URL and saves the file while
        // playing.
        assertEquals("https://tafheem-audio.example/english/det_Surah-02.mp3", lastPlayed());
        assertTrue(Common.mp.isPlaying());
        assertTrue(Stub.waitFor(() -> fromStub(saved("EnglishAudio", 1), "tafheem-audio.example/english/det_Surah-02.mp3")));
    }

    @Test
    public void downloadsSayWhenOfflineOrTheServerFails() throws Exception {
        Audio_Al_Quran_DownLoad recitation = openDownloads(null);
        // A null active network reads as offline, so the recitation download is refused with a
        // toast and no qari folder is created.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        clickRow(recitation.findViewById(R.id.suraListView), 111);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Check Internet Connection And Try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Common.commonDir(), QARI).exists());

        Audio_Al_Quran_DownLoad urdu = openDownloads("UrduAudio");
        // The next request to that host fails, so the Urdu download must end in the error dialog.
        Stub.failNext("www.quranpda.com");
        clickRow(urdu.findViewById(R.id.suraListView), 2);
        choose(1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Stub.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog ->
                dialog.findViewById(android.R.id.message) instanceof TextView && ((TextView) dialog.findViewById(
                        android.R.id.message)).getText().toString().startsWith("Sorry, There is an Error In  Download"))));
    }

    @Test
    public void bookAudioResumesFromItsPositionAndRestartsWhenAsked() throws Exception {
        // The content is never decoded, because AudioHost turns any source into a clip.
        File book = new File(Common.commonDir(), "IslamiSahitto/book.mp3");
        book.getParentFile().mkdirs();
        Files.write(book.toPath(), "a recorded book".getBytes(StandardCharsets.UTF_8));
        // The resume key ends with the BookPosition extra, 3, so this book resumes at 4000 ms.
        prefs.edit().putInt("mp3PlayPosition3", 4000).apply();
        Sahitto_Mp3_play activity = Robolectric.buildActivity(Sahitto_Mp3_play.class,
                new Intent(context, Sahitto_Mp3_play.class).putExtra("playbleFileName", "book.mp3")
                        .putExtra("BookPosition", 3)).setup().get();
        idle();
        assertEquals(List.of(book.getPath()), AudioHost.played);
        assertTrue(Common.mp.isPlaying());
        assertEquals(4000, Common.mp.getCurrentPosition());

        activity.findViewById(R.id.imagePlayMedia).performClick();
        // The positive choice restarts from the beginning, which the position under 1000 ms
        // confirms.
        press(DialogInterface.BUTTON_POSITIVE); // from beginning
        idle();
        assertTrue(Common.mp.isPlaying());
        assertTrue(Common.mp.getCurrentPosition() < 1000);
    }
}
