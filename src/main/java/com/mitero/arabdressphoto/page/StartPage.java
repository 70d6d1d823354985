/*
 * Splash screen that goes fullscreen without a title bar and starts loading a fullscreen ad. It
 * saves a preference flag marking the reminder as on, then schedules a repeating daily broadcast
 * to Remainder at the next 9:00. Last, it creates a Handler and runs a StartTask given this page.
 */
package com.mitero.arabdressphoto.page;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import tasks.StartTask;

import com.mitero.arabdressphoto.MyApplication;
import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.pack.Remainder;

import ads.FullscreenAd;

import utils.BitmapUtils;

import java.util.Calendar;

import app.melbedor.editor.PageFieldBinder;

import ads.AdRequestBuilder;
import ads.AdLoadRequest;

public class StartPage extends Activity {
    public StartTask task;
    public Handler handler;
    public int counter = 0;
    public ProgressBar progressBar;
    public FullscreenAd fullscreenAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.page_start);
        ((MyApplication)this.getApplication()).component.inject(this);

        // The load result goes to a PageFieldBinder built with this page and code 2.
        FullscreenAd.load(this, this.getString(R.string.full_id), new AdLoadRequest(new AdRequestBuilder()), new PageFieldBinder(this, 2));
        new BitmapUtils(this);
        this.progressBar = this.findViewById(R.id.progress);

        // Daily reminder at 9:00
        Calendar calendar = Calendar.getInstance();
        // commit writes the preference to storage synchronously before returning.
        BitmapUtils.prefsEditor.putBoolean("remainder", true);
        BitmapUtils.prefsEditor.commit();
        // 9:00:00 today; milliseconds are kept.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Once 9:00 has passed today, the first reminder is tomorrow's, as a start time in the
        // past would fire at once.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, every launch gets back the same
        // PendingIntent. setRepeating then replaces any existing alarm for it, so repeated
        // launches keep one daily alarm instead of stacking them.
        Intent intent = new Intent(this, Remainder.class);
        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        ((AlarmManager)this.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        // The no-argument Handler binds to the looper of the current thread, which here is the
        // main thread.
        this.handler = new Handler();
        this.task = new StartTask(26, this);
        // run is called directly, not through a Thread, so the task starts on the main thread
        // while onCreate is still running.
        this.task.run();
    }
}
