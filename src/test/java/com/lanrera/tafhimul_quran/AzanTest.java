/*
 * Drives the azan, prayer-time, silent-mode and world-map screens under Robolectric and checks
 * what they arm, play, mute and store. Screens are walked in the order a user reaches them: open
 * builds an activity and drains the main looper, and follow opens whatever the previous screen
 * started, with that screen's own intent. Alarms are found by the REQUEST_CODE extra saved in
 * their PendingIntent, and fire sends that PendingIntent as the alarm would. After each step the
 * tests read the default preferences, the alarm manager and the audio manager. PlaceGeocoder
 * replaces the platform geocoder, so every address lookup returns the one place set before each
 * test.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.lanrera.tafhimul_quran.Common.Common;
import com.lanrera.tafhimul_quran.ramadanalarm.FetchAddressIntentService;
import com.lanrera.tafhimul_quran.ramadanalarm.GoToSalatTime;
import com.lanrera.tafhimul_quran.ramadanalarm.RingAlarmActivity;
import com.lanrera.tafhimul_quran.ramadanalarm._Start_Auto_Azan_Activity_One;
import com.lanrera.tafhimul_quran.ramadanalarm.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Azan and prayer times, the silent mode and the world map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AzanTest.PlaceGeocoder.class)
public class AzanTest {
    /**
     * These services are shared by the tests and read after acting on a screen, to see what the
     * code under test stored, armed or muted.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    /** The host's geocoder: it knows one place, the one the test gives it. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Set before each test. Being static, it is seen by every Geocoder instance the screens
         * create, so no screen needs a reference to the test. When it is null, a lookup gets an
         * empty list, as if nothing were found.
         */
        static Address place;

        /**
         * Reports a geocoder as available, so code that checks isPresent() before a lookup does
         * not skip it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The coordinates and maxResults are ignored. Every lookup, for any tap or country, yields
         * the same single address, which is why the map tests can assert one fixed address and
         * country.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return place == null ? Collections.<Address>emptyList() : Collections.singletonList(place);
        }
    }

    /**
     * Before each test this enters touch mode, grants overlay drawing and notification-policy
     * access, and sets the geocoder's place. It also gives every media source a 3000 ms duration
     * with no preparation delay, so MediaPlayer can prepare and play from any file or URI.
     */
    @Before
    public void grantedPermissionsAndSounds() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The world map test expects these fields to come back as the country "Saudi Arabia" and
        // the address "King Fahd Road, Riyadh, District: Riyadh", with the locality shown as the
        // district.
        Address riyadh = new Address(Locale.US);
        riyadh.setAddressLine(0, "King Fahd Road, Riyadh");
        riyadh.setCountryName("Saudi Arabia");
        riyadh.setLocality("Riyadh");
        PlaceGeocoder.place = riyadh;
    }

    /**
     * setup() takes the activity through create, start and resume. The idle then lets posted work
     * such as dialogs and adapter loads run before the caller looks at views.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each call takes one queued start from the given activity, so two calls on the same screen
     * open two different starts. The intent must name an explicit component, because the class to
     * build is loaded from it.
     */
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Opens the dashboard and follows its entry of that label. */
    private Activity fromDashboard(String label) throws Exception {
        // Each child of dashboardEntries is cast to TextView and compared by its whole text, and
        // each match is clicked. If none matches, follow fails because nothing was started.
        Activity dashboard = open(_StartActivity.class, new Intent(context, _StartActivity.class));
        ViewGroup entries = dashboard.findViewById(R.id.dashboardEntries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((TextView) entries.getChildAt(i)).getText().toString().equals(label)) {
                entries.getChildAt(i).performClick();
            }
        }
        return follow(dashboard);
    }

    /** Taps the row, sets the time picker that it opens and presses its OK. */
    private static void pickTime(Activity activity, int row, int hour, int minute) {
        // The row's click must leave a TimePickerDialog as the latest dialog.
        activity.findViewById(row).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are on a 24-hour scale: (5, 10) is 05:10 and (23, 59) is 23:59. The positive
        // button runs the screen's time-set listener, and the idle lets what it posts finish.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        // Returns null when no alarm carries that code, which the tests use to see that a switch
        // cancelled an alarm. An alarm whose intent lacks the extra reads as 0.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("REQUEST_CODE", 0) == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    private static String clock(long millis) {
        // Formats in the default time zone and drops the date, so an alarm armed for a later day
        // at 05:10 still reads 05:10.
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(millis));
    }

    private void fire(int requestCode) throws Exception {
        // Throws NullPointerException when no alarm has that code. The 200 ms advance lets the
        // receiver and whatever it posts run.
        alarm(requestCode).operation.send();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Runs the address lookups that the screen has started, as Android would, here on the main
     * thread: Robolectric's ResultReceiver answers on the sender's thread, not through its handler.
     */
    private void runAddressLookups() {
        Intent started;
        // Drains every service start queued so far. Starts for other services are dropped without
        // being run.
        while ((started = shadowOf(context).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(FetchAddressIntentService.class.getName())) {
                FetchAddressIntentService service = Robolectric.buildService(FetchAddressIntentService.class, started).create().get();
                // onHandleIntent is protected, so it is called by reflection. The lookup and its
                // reply therefore finish before this method returns.
                ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, started));
            }
        }
    }

    /** Opens the map's country list and picks the row; gives the row's text. */
    private static String pickCountry(Activity map, int position) {
        map.findViewById(R.id.btnCountryName).performClick();
        ListView countries = ShadowDialog.getLatestDialog().findViewById(R.id.countryListView);
        // The row's own view is passed as the clicked view, and the position doubles as its id.
        // Position 152 is the 153rd row, "153. Saudi Arabia".
        countries.performItemClick(countries.getAdapter().getView(position, null, countries), position, position);
        return (String) countries.getItemAtPosition(position);
    }

    private static void tapMap(Activity activity) {
        View map = activity.findViewById(R.id.map);
        long now = SystemClock.uptimeMillis();
        // The tap lands on the view's centre. Down and up share the same point, so no movement is
        // seen, and they are 50 ms apart.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void manualAzanIsArmedFiresTheAzanScreenIsCancelledAndReArmedAfterBoot() throws Exception {
        Activity manual = open(AzanManualSetActivity.class, SelectionsTest.fromSection("Azan", R.string.selection_manual_azan));
        assertTrue(manual instanceof AzanManualSetActivity);
        ((SwitchCompat) manual.findViewById(R.id.timerSwitch)).setChecked(true);
        // With the switch on, setting 05:10 should arm request code 100 for 05:10 and show the
        // 12-hour text "05:10 AM".
        pickTime(manual, R.id.ll_set_time, 5, 10);
        assertEquals("05:10", clock(alarm(100).triggerAtTime));
        assertEquals("05:10 AM", ((TextView) manual.findViewById(R.id.tv_reminder_time_desc)).getText().toString());

        // Firing code 100 should post the Fajr notification and start AzanAnnounceActivity with
        // azanCode 100.
        fire(100);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("This is FAJR Prayer Time",
                shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence("android.title").toString());
        // The start is read from the application context because it comes from a receiver, not
        // from an activity.
        Intent azan = shadowOf(context).getNextStartedActivity();
        assertEquals(AzanAnnounceActivity.class.getName(), azan.getComponent().getClassName());
        assertEquals(100, azan.getIntExtra("azanCode", 0));
        assertNotNull("the fired azan is armed for the next day", alarm(100));

        ((SwitchCompat) manual.findViewById(R.id.timerSwitch)).setChecked(false);
        assertNull("switching off cancels the azan", alarm(100));

        ((SwitchCompat) manual.findViewById(R.id.timerSwitch)).setChecked(true);
        // The alarm is cancelled by hand before the boot broadcast, so a 05:10 alarm found
        // afterwards can only have been set again by the boot handling.
        alarmManager.cancel(alarm(100).operation);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05:10", clock(alarm(100).triggerAtTime));
    }

    @Test
    public void countryOrMapTapGivesTheAutomaticScreenThatDaysTimesWhichItArms() throws Exception {
        // The stub server is readied before the map opens. The country name is given to waitFor as
        // a condition because it is stored after the screen has opened.
        Stub.awaitServer();
        Activity map = open(GoToSalatTime.class, SelectionsTest.fromSection("Azan", R.string.selection_auto_azan));
        assertTrue(map instanceof GoToSalatTime);
        assertTrue("the first run finds the country online",
                Stub.waitFor(() -> "Bangladesh".equals(settings.getString("currentCountryName", null))));

        // Choosing row 152 and pressing startSalatTimes stores that country's coordinates as
        // strings, latitude "23.8859" among them.
        assertEquals("153. Saudi Arabia", pickCountry(map, 152));
        map.findViewById(R.id.startSalatTimes).performClick();
        assertEquals("23.8859", settings.getString("latitude", null));

        Activity auto = follow(map);
        // The expected times come from the screen's own static prayerTimes for today, so this
        // checks display and arming rather than the calculation. Index 4 is Isha, the fifth row.
        Calendar[] times = _Start_Auto_Azan_Activity_One.prayerTimes(23.8859, 45.0792, new Date());
        ListView rows = auto.findViewById(R.id.autoAzanTimes);
        assertEquals(5, rows.getCount());
        // The row text puts two spaces after "Isha:" and uses the 12-hour form of the default
        // locale.
        String isha = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(times[4].getTime());
        assertEquals("Isha:  " + isha, rows.getItemAtPosition(4));
        ((SwitchCompat) auto.findViewById(R.id.autoAzanSwitch)).setChecked(true);
        // Each of the five times is armed under its own code in AZAN_CODES, in the order
        // prayerTimes returns them. Only hour and minute are compared.
        for (int i = 0; i < 5; i++) {
            assertEquals(clock(times[i].getTimeInMillis()), clock(alarm(_Start_Auto_Azan_Activity_One.AZAN_CODES[i]).triggerAtTime));
        }

        // A tap is geocoded through PlaceGeocoder, so the stored country holds Saudi Arabia
        // wherever the tap lands. The stored latitude is compared within 0.01 rather than exactly.
        tapMap(map);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(settings.getBoolean("SavedFromTapOnMap", false));
        assertEquals(23.8859, Double.parseDouble(settings.getString("latitude", null)), 0.01);
        assertTrue(settings.getString("currentCountryName", "").contains("Saudi Arabia"));
        // The tap also starts the automatic screen; the earlier start was already taken by the
        // first follow.
        assertTrue(follow(map) instanceof _Start_Auto_Azan_Activity_One);
    }

    @Test
    public void silentWindowMutesInsideAndUnmutesAfterByAlarmServiceAndJobWhichRunsAgain() throws Exception {
        // The manifest's provider would start WorkManager; Robolectric starts none, so it is set up
        // here, running its work at once.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, new Configuration.Builder()
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // Before any choice, the screen shows 08:00 PM for both of these bounds.
        Activity silent = fromDashboard("Silent mode");
        assertEquals("08:00 PM", ((TextView) silent.findViewById(R.id.tv_reminder_time_desc3)).getText().toString());
        assertEquals("08:00 PM", ((TextView) silent.findViewById(R.id.tv_Maghrib_end)).getText().toString());

        ((SwitchCompat) silent.findViewById(R.id.timerSwitch)).setChecked(true);
        // A window from 00:00 to 23:59 contains the present time. Its end is armed under 5012, and
        // its start, 5011, is fired by hand below.
        pickTime(silent, R.id.ll_set_time, 0, 0);
        pickTime(silent, R.id.ll_set_time_fajr_end, 23, 59);
        assertEquals("23:59", clock(alarm(5012).triggerAtTime));
        // The first queued service start is skipped. The second is the SilentModeService start
        // tagged Fajr_OFF.
        shadowOf(context).getNextStartedService();
        Intent service = shadowOf(context).getNextStartedService();
        assertEquals(SilentModeService.class.getName(), service.getComponent().getClassName());
        assertEquals("Fajr_OFF", service.getStringExtra("WORK_TAG"));
        // Firing the start should silence the ringer and mute music, and firing the end should
        // restore the normal ringer and unmute music.
        fire(5011);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        fire(5012);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertFalse("the window's end unmutes", audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // The ringer is reset first, so a silent ringer after startCommand can only have come from
        // the service's own start.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SilentModeService running = Robolectric.buildService(SilentModeService.class, service).create().startCommand(0, 1).get();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertNotNull("a foreground service posts its notification", shadowOf(running).getLastForegroundNotification());
        // The service enqueues unique work under its WORK_TAG name.
        List<WorkInfo> next = WorkManager.getInstance(context).getWorkInfosForUniqueWork("Fajr_OFF").get();
        assertEquals(WorkInfo.State.ENQUEUED, next.get(0).getState());

        // The end is moved to 00:00, which has passed, and the queued work is run at once. It
        // should unmute music and enqueue a new request under the same name, hence the different
        // id.
        pickTime(silent, R.id.ll_set_time_fajr_end, 0, 0);
        WorkManagerImpl.getInstance(context).startWork(next.get(0).getId().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        List<WorkInfo> after = WorkManager.getInstance(context).getWorkInfosForUniqueWork("Fajr_OFF").get();
        assertEquals(WorkInfo.State.ENQUEUED, after.get(0).getState());
        assertNotEquals(next.get(0).getId(), after.get(0).getId());

        // As in the manual azan test, the alarm is cancelled by hand so that only the boot
        // handling can re-arm it; 00:00 is the end set above.
        alarmManager.cancel(alarm(5012).operation);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a boot arms the window's end again", "00:00", clock(alarm(5012).triggerAtTime));

        ((SwitchCompat) silent.findViewById(R.id.timerSwitch)).setChecked(false);
        // Switching off should cancel the unique work, which stays listed with the state
        // CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(context).getWorkInfosForUniqueWork("Fajr_OFF").get().get(0).getState());
    }

    @Test
    public void silentServiceIsStartedAgainOnlyWhileItShouldKeepRunning() {
        // While silentModeKeepRunning is unset, destroying the service starts it again; once it is
        // false, nothing is started. commit writes the value before the next create.
        Robolectric.buildService(SilentModeService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SilentModeService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());

        settings.edit().putBoolean("silentModeKeepRunning", false).commit();
        Robolectric.buildService(SilentModeService.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void testAzanPlaysTheChosenRecordingOrElseTheChosenRingtone() throws Exception {
        // With no recordings in the Azan folder, the chosen ringtone URI should be played.
        // Assigning the result to AzanAnnounceActivity requires RingAlarmActivity to be one, and
        // mMediaPlayer is read directly.
        AppSettings.getInstance(context).set("ringtone_selected", "content://media/internal/audio/media/7");
        AzanAnnounceActivity withoutFiles = open(RingAlarmActivity.class, new Intent(context, RingAlarmActivity.class).putExtra("TestAzan", "Fajr Azan"));
        assertEquals(DataSource.toDataSource(context, Uri.parse("content://media/internal/audio/media/7")),
                shadowOf(withoutFiles.mMediaPlayer).getDataSource());

        // Empty files are enough, because the media info provider set before each test gives every
        // source its duration. A test name starting with "Fajr" expects adhan_fajr_trimmed.mp3,
        // and "Asr" expects adhan_trimmed.mp3.
        File azanDir = new File(Common.commonDir(), "Azan");
        azanDir.mkdirs();
        for (String name : new String[]{"adhan_fajr_trimmed.mp3", "adhan_trimmed.mp3"}) {
            new FileOutputStream(new File(azanDir, name)).close();
        }
        for (String test : new String[]{"Fajr Azan", "Asr Azan"}) {
            AzanAnnounceActivity azan = open(RingAlarmActivity.class,
                    new Intent(context, RingAlarmActivity.class).putExtra("TestAzan", test));
            String file = test.startsWith("Fajr") ? "adhan_fajr_trimmed.mp3" : "adhan_trimmed.mp3";
            assertEquals(DataSource.toDataSource(context, Uri.fromFile(new File(azanDir, file))),
                    shadowOf(azan.mMediaPlayer).getDataSource());
            assertTrue(shadowOf(azan.mMediaPlayer).isReallyPlaying());
            // Stop should clear the player and finish the screen.
            azan.findViewById(R.id.azanStop).performClick();
            assertNull(azan.mMediaPlayer);
            assertTrue(azan.isFinishing());
        }
    }

    @Test
    public void worldMapShowsTheGeocodedAddressAndOpensWikipediaAndSearch() throws Exception {
        Stub.awaitServer();
        Activity world = fromDashboard("World map");
        assertTrue(world instanceof WorldWideCountry);
        assertTrue("the first run finds the country online",
                Stub.waitFor(() -> "yes".equals(settings.getString("firstCountrySaved_wd", null))));

        // Choosing the country queues an address lookup, which runAddressLookups runs. Its reply
        // fills tvCountry and tvAddress, joining the address line with the locality as the
        // district.
        pickCountry(world, 152);
        runAddressLookups();
        TextView country = world.findViewById(R.id.tvCountry);
        TextView address = world.findViewById(R.id.tvAddress);
        assertTrue(Stub.waitFor(() -> country.getText().toString().equals("Saudi Arabia")));
        assertEquals("King Fahd Road, Riyadh, District: Riyadh", address.getText().toString());

        // A tap runs another lookup. After two seconds of main-looper time, a dialog is shown
        // whose first item starts a web search for the country's Wikipedia page.
        tapMap(world);
        runAddressLookups();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog describe = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(describe).clickOnItem(0);
        Intent wikipedia = shadowOf(world).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, wikipedia.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Saudi Arabia", wikipedia.getStringExtra(SearchManager.QUERY));

        // Tapping the country text searches for the name itself and leaves the map open.
        country.performClick();
        assertEquals("Saudi Arabia", shadowOf(world).getNextStartedActivity().getStringExtra(SearchManager.QUERY));
        assertFalse(world.isFinishing());
    }
}
