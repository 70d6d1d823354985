/*
 * Checks app start-up by launching the activity that the manifest marks as launcher, then letting
 * its splash delay pass. That activity must open MainPage, finish itself, and schedule a daily
 * repeating alarm at 9:00 local time. The default time zone is shifted so the local clock reads
 * 15:00, which makes the next 9:00 fall on the following day.
 */
package com.mitero.arabdressphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mitero.arabdressphoto.page.MainPage;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start: the manifest's launcher page runs its splash, sets the daily reminder and opens MainPage. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherRunsSplashThenShowsMainPage() throws Exception {
        // Started at three in the afternoon, local time: the reminder waits for tomorrow's 9:00.
        TimeZone zone = TimeZone.getDefault();
        // Gives the offset in whole hours from UTC that makes the local hour 15. For example, UTC
        // 20h gives (15-20+24)%24 = 19, which is over 12 and so becomes -5. Offsets are kept
        // between -11 and +12 hours.
        int hours = (15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(new SimpleTimeZone((hours > 12 ? hours - 24 : hours) * 3600000, "afternoon"));
        try {
            launch();
        } finally {
            // The default zone is global to the JVM, so it is restored even if the launch checks
            // fail.
            TimeZone.setDefault(zone);
        }
    }

    private static void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher class comes from the manifest's launch intent rather than being named in
        // the test.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

        // Moving the main looper clock 5 seconds forward runs the splash's delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainPage.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Building MainPage from the started intent shows that the page really starts.
        Activity shown = Robolectric.buildActivity(MainPage.class, next).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + "; showing page: " + shown.getClass().getSimpleName());

        // "alarm" is the ALARM_SERVICE name.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService("alarm")).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The local time is 15:00, so a 9:00 trigger that lies in the future must be tomorrow's,
        // repeating once a day.
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }
}
