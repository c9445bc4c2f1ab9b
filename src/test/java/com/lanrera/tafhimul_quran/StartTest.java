/*
 * Opens the start screens one by one with Robolectric and follows the intents they start, checking
 * where each leads and which ayah the reader shows first. open and tap run the main looper after
 * acting, so work posted during setup or a click is done before a check. follow opens whatever was
 * started last. firstAyah reads the reader's top cursor row as sura:ayah. The reading place and
 * reminder switches are checked through the default shared preferences, which the screens write as
 * they are used, so earlier steps within a test shape what later screens show.
 */
package com.lanrera.tafhimul_quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start screens: splash, dashboard, sura, para, page and sajdah lists, and the reminders. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The same default preferences that the screens write; the tests read the last-read place,
     * page and reminder settings from here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

    @Before
    public void touchMode() {
        // Every test runs in touch mode, as on a touch-screen device, before any screen is built.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling the main looper runs anything posted during setup, so it is done before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the screen that the activity started last, the way Android would. */
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the starting screen's name, rather than a null pointer, when no intent was
        // started.
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    private static void tap(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The row view comes from the adapter, so a click listener that reads the clicked view
        // gets a real one; the row's own id is passed with its position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first ayah that the reader shows, as "sura:ayah". */
    private static String firstAyah(Activity reader) {
        ListView list = reader.findViewById(R.id.tokenListView);
        // Columns 1 and 2 of the row cursor hold the sura and the ayah; for example, sura list row
        // 3 gives 2:0.
        Cursor ayah = (Cursor) list.getItemAtPosition(list.getFirstVisiblePosition());
        return ayah.getString(1) + ":" + ayah.getString(2);
    }

    @Test
    public void notificationTextOpensTheSuraListWithItsDialog() throws Exception {
        // The data extra holds a title and a message split at #; here the dialog is expected to
        // show only Sura Al-Alaq is added.
        Activity splash = open(_SplashActivity.class,
                new Intent(context, _SplashActivity.class).putExtra("data", "New lesson#Sura Al-Alaq is added"));
        Activity suraList = follow(splash);
        assertTrue(suraList instanceof _StartActivitySuraList);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sura Al-Alaq is added", shadowOf(dialog).getMessage().toString());

        // With nothing after #, the part before it, New lesson, is expected as the dialog's title.
        open(_StartActivitySuraList.class, new Intent(context, _StartActivitySuraList.class).putExtra("fireBaseNotification", "New lesson#"));
        assertEquals("New lesson", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void suraListOpensTheReaderAndItsLastReadHeaderReopensIt() throws Exception {
        Activity suraList = open(_StartActivitySuraList.class, new Intent(context, _StartActivitySuraList.class));
        ListView list = suraList.findViewById(R.id.listProsongo);
        int suras = 0;
        // The list mixes sura rows with other rows; only String rows containing * are counted, and
        // exactly 114 are expected.
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            if (row instanceof String && ((String) row).contains("*")) {
                suras++;
            }
        }
        assertEquals(114, suras);

        // Row 3 is expected to open the reader with row id 7 and its first ayah at 2:0.
        tap(suraList, R.id.listProsongo, 3);
        Activity reader = follow(suraList);
        assertEquals("7", reader.getIntent().getStringExtra("LISTVIEW_ROW_ID"));
        assertEquals("2:0", firstAyah(reader));

        // Reopening reads the last-read place that the reader stored: the header shows the saved
        // sura name, and tapping it returns to 2:0.
        Activity again = open(_StartActivitySuraList.class, new Intent(context, _StartActivitySuraList.class));
        TextView header = again.findViewById(R.id.txtViewLastRead);
        assertTrue(header.getText().toString().contains(settings.getString("lastReadSuraName", "?")));
        again.findViewById(R.id.lastReadlayout).performClick();
        assertEquals("2:0", firstAyah(follow(again)));
    }

    @Test
    public void paraListOpensTheReaderAtEachParasFirstAyah() throws Exception {
        // The expected starting sura:ayah of each of the 30 paras, in list order; an ayah of 0
        // matches the way the sura list opens sura 2 at 2:0.
        String[] starts = {"1:1", "2:142", "2:253", "3:93", "4:24", "4:148", "5:82", "6:111", "7:88", "8:41",
                "9:93", "11:6", "12:53", "15:0", "17:0", "18:75", "21:0", "23:0", "25:21", "27:56",
                "29:46", "33:31", "36:28", "39:32", "41:47", "46:0", "51:31", "58:0", "67:0", "78:0"};
        Activity paraList = open(_StartParaList.class, new Intent(context, _StartParaList.class));
        // The same list screen is tapped for every para, and each tap's intent is followed at
        // once, so the next tap's intent is the only one pending.
        for (int para = 0; para < starts.length; para++) {
            tap(paraList, R.id.listViewPara, para);
            assertEquals(starts[para], firstAyah(follow(paraList)));
        }
    }

    @Test
    public void pageReaderOpensAtTheParaAndItsContinueReopensThePage() throws Exception {
        Activity pages = open(_StartHafeziQuranParaVittik.class, new Intent(context, _StartHafeziQuranParaVittik.class));
        tap(pages, R.id.listProsongo, 0);
        Activity reader = follow(pages);
        ViewPager pager = reader.findViewById(R.id.viewPager);
        // Row 0 with pager item 1, after 2 s have passed, is expected to leave whichPara at 1 and
        // whichPage at 1.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, settings.getInt("whichPara", 0));
        assertEquals(1, settings.getInt("whichPage", 0));

        Activity again = open(_StartHafeziQuranParaVittik.class, new Intent(context, _StartHafeziQuranParaVittik.class));
        // The continue control is expected to reopen the pager at the saved item 1.
        again.findViewById(R.id.lastRead).performClick();
        Activity resumed = follow(again);
        assertEquals(1, ((ViewPager) resumed.findViewById(R.id.viewPager)).getCurrentItem());

        again.findViewById(R.id.imgSuraVittikHafeziQuran).performClick();
        Activity suraPages = follow(again);
        // Row 2 of the sura pages list is expected to open sura id 1, with the count label showing
        // the text asserted below.
        tap(suraPages, R.id.createdSuraListView, 2);
        Activity suraReader = follow(suraPages);
        assertEquals(1, suraReader.getIntent().getIntExtra("suraId", 0));
        assertEquals("রুকু: 1", ((TextView) suraReader.findViewById(R.id.txtCountNumber)).getText().toString());
    }

    @Test
    public void bottomNavigationOpensEachTabFromEachScreen() throws Exception {
        // screens and tabs are parallel, so tab t leads to screens[t]. Each screen skips its own
        // tab, so 5 screens by 4 other tabs give 20 checks, each on a freshly opened screen.
        Class<?>[] screens = {_StartActivity.class, _StartActivitySuraList.class, _StartParaList.class,
                _StartHafeziQuranParaVittik.class, _StartQuickNavigation.class};
        int[] tabs = {R.id.nav_menu_dashboard, R.id.nav_menu_home, R.id.nav_menu_para, R.id.nav_menu_pages, R.id.nav_menu_sajdah};
        for (Class<?> screen : screens) {
            for (int t = 0; t < tabs.length; t++) {
                if (screens[t] == screen) {
                    continue;
                }
                Activity activity = open(screen.asSubclass(Activity.class), new Intent(context, screen));
                ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(tabs[t]);
                // Selecting a tab is expected to start the matching screen directly, which is read
                // as the next started intent.
                Intent next = shadowOf(activity).getNextStartedActivity();
                assertEquals(screen.getSimpleName() + " tab " + t, screens[t].getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void sajdahListOpensTheReaderAtEachSajdah() throws Exception {
        Activity quick = open(_StartQuickNavigation.class, new Intent(context, _StartQuickNavigation.class));
        ListView list = quick.findViewById(R.id.listSajdah);
        // 15 sajdah places are expected; each is tapped and followed in turn, so the stored
        // last-read place reflects that row when it is checked.
        assertEquals(15, list.getCount());
        for (int place = 0; place < list.getCount(); place++) {
            tap(quick, R.id.listSajdah, place);
            follow(quick);
            // the label ends with the sura and ayah that the reader keeps as the place read
            assertTrue(((String) list.getItemAtPosition(place)).endsWith(settings.getString("lastReadSuraName", "").split("\\.")[0]
                    + ":" + settings.getString("lastReadAyahNumber", "")));
        }
    }

    @Test
    public void reminderSwitchesArmAlarmsWhoseNotificationsOpenTheReader() throws Exception {
        Activity dashboard = open(_StartActivity.class, new Intent(context, _StartActivity.class));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        ((SwitchCompat) dashboard.findViewById(R.id.switchDailyQuran)).setChecked(true);
        ((SwitchCompat) dashboard.findViewById(R.id.switchReadingReminder)).setChecked(true);
        // Turning on both switches is expected to save both settings and schedule exactly two
        // alarms.
        assertTrue(settings.getBoolean("isDailyQuranDBOn", false));
        assertEquals("on", settings.getString("QuranReadingNotification", "off"));
        assertEquals(2, alarms.getScheduledAlarms().size());

        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Sending each alarm's PendingIntent does what the alarm would do when it goes off;
            // idling then lets the resulting notifications be posted.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Each notification's content intent is expected to open TokenActivity.
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(TokenActivity.class.getName(), opens.getComponent().getClassName());
        }

        ((SwitchCompat) dashboard.findViewById(R.id.switchReadingReminder)).setChecked(false);
        // Switching the reading reminder off is expected to write off back to the same key.
        assertEquals("off", settings.getString("QuranReadingNotification", "on"));
    }
}
