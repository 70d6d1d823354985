/*
 * Tests the main page: unpacking the data on first launch, the runtime permission request behind
 * each button, the refusal paths, and the More menu with share, rating and privacy policy. It also
 * covers the exit question and the daily reminder broadcast. Permission answers are given by
 * marking the permissions granted or denied on the shadow application and then handing the page a
 * permission result intent. next reads and consumes the queue of started activities, so each call
 * returns the next page opened.
 */
package com.mitero.arabdressphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;

import com.mitero.arabdressphoto.RatingLib.ScaleRatingBar;
import com.mitero.arabdressphoto.pack.Remainder;
import com.mitero.arabdressphoto.page.MainPage;
import com.mitero.arabdressphoto.page.MyCreationPage;
import com.mitero.arabdressphoto.page.PrivacyPolicyPage;
import com.mitero.arabdressphoto.page.SelectSuitPage;
import com.mitero.arabdressphoto.page.StartPage;

import java.io.File;
import java.time.Duration;

import app.ui.listener.PartialStarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import utils.BitmapUtils;

/** MainPage: first-launch data, permissions, the More menu, the exit question; and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    /**
     * Extra key holding the requested permission names in the request intent. The results key is
     * built from it by swapping the suffix.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String CAMERA = Manifest.permission.CAMERA;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchUnpacksTheDataAndTheNextDoesNot() throws Exception {
        // The flag is static, so it is cleared to force extraction in this test.
        MainPage.isDataExtracted = false;
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        assertEquals("Loading data...", shadowOf(page.loadingDialog).getMessage().toString());
        assertTrue(ShadowDialog.getShownDialogs().contains(page.loadingDialog));
        // Waits up to 500 x 10 ms = 5 s for extraction to finish, idling the main looper each time
        // so completion callbacks can run.
        for (int i = 0; i < 500 && !MainPage.isDataExtracted; i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(page.loadingDialog.isShowing());
        File data = new File(page.getFilesDir(), "data");
        for (String dir : new String[]{"suit", "bg", "stickers", "font"}) {
            assertTrue(dir, new File(data, dir).list().length > 0);
        }

        // The flag is still true, so the next launch does not show the loading dialog or recreate
        // the deleted folder.
        MainPage.deleteRecursively(data);
        page = Robolectric.buildActivity(MainPage.class).setup().get();
        Thread.sleep(200);
        idle();
        assertNull(page.loadingDialog);
        assertFalse(data.exists());
    }

    @Test
    public void buttonsAskForPermissionsThenOpenTheirPages() throws Exception {
        MainPage page = TestData.unpackData();
        answer(page, page.selectSuitBtn, true);
        assertEquals(SelectSuitPage.class.getName(), next(page).getComponent().getClassName());
        // Already granted: no question, the page opens at once.
        page.myCreationBtn.performClick();
        assertEquals(MyCreationPage.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void refusedPermissionShowsRationaleToastOrSettingsDialog() throws Exception {
        MainPage page = TestData.unpackData();
        // When the system would show a rationale, a refusal only shows a toast and opens nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        answer(page, page.selectSuitBtn, false);
        assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(next(page));

        // Without a rationale, a refusal shows a dialog. Its negative button just closes it, and
        // its positive button opens this app's details in system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        answer(page, page.myCreationBtn, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please allow the permission or you can't use this application", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(next(page));

        answer(page, page.myCreationBtn, false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = next(page);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void moreMenuSharesTheAppAndShowsThePrivacyPolicy() throws Exception {
        MainPage page = TestData.unpackData();
        menu(page, 0);
        // Share goes through a chooser, so the real send intent is nested in EXTRA_INTENT. Its
        // text ends with the store link for this package.
        Intent share = next(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        menu(page, 2);
        // Item 2 opens the policy page, which loads a bundled asset. The test also checks that the
        // asset is not empty.
        PrivacyPolicyPage policy = Robolectric.buildActivity(PrivacyPolicyPage.class, next(page)).setup().get();
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(policy.webView).getLastLoadedUrl());
        assertTrue(policy.getAssets().open("privacypolicy.html").available() > 0);
        policy.backButton.performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void noStarAsksForStarsAndOneToFourOpenMail() throws Exception {
        MainPage page = TestData.unpackData();
        // Submitting with no star shows a toast, keeps the dialog open, and opens nothing.
        Dialog rate = rate(page, 0);
        assertEquals("Fill the stars", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        assertNull(next(page));

        ScaleRatingBar bar = rate.findViewById(R.id.rate_bar);
        // Child 2 is the third star, so the rating is 3.
        bar.getChildAt(2).performClick();
        idle();
        // Drawn, not only levelled: the middle of each star shows gold up to the rating, grey after.
        Bitmap shot = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(shot));
        for (int i = 0; i < 5; i++) {
            View star = bar.getChildAt(i);
            // Level 10000 is the full drawable level, so stars up to the rating are full and the
            // rest are empty.
            assertEquals(i < 3 ? 10000 : 0, ((PartialStarView) star).filledView.getDrawable().getLevel());
            assertEquals(i < 3 ? 0xFFFFC107 : 0xFFBDBDBD, shot.getPixel(star.getLeft() + star.getWidth() / 2, star.getTop() + star.getHeight() / 2));
        }
        rate.findViewById(R.id.rate_submit).performClick();
        assertFalse(rate.isShowing());
        // A rating of 1 to 4 opens a mail chooser addressed to the app's support address.
        Intent mail = next(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + page.getString(R.string.account_email_id), mail.getDataString());
    }

    @Test
    public void fiveStarsOpenTheStoreUntilRatedThreeTimes() throws Exception {
        MainPage page = TestData.unpackData();
        assertFalse(rate(page, 5).isShowing());
        // Each five-star submit opens the store and adds one to rate_count in the shared
        // preferences.
        assertEquals("market://details?id=" + app.getPackageName(), next(page).getDataString());
        assertEquals(1, BitmapUtils.prefs.getInt("rate_count", 0));

        // No store app answers: the web store page opens instead.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("web", "web.Browser");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, http);
        rate(page, 5);
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), next(page).getDataString());

        rate(page, 5);
        assertNotNull(next(page));
        // After three ratings, do_not_show_again is set and rate_count stays at 3, so a fourth
        // submit opens nothing.
        rate(page, 5);
        assertNull(next(page));
        assertEquals(3, BitmapUtils.prefs.getInt("rate_count", 0));
        assertTrue(BitmapUtils.prefs.getBoolean("do_not_show_again", false));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainPage page = TestData.unpackData();
        // Back asks first. No keeps the page open, and Yes finishes it.
        page.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void dailyAlarmPostsReminderThatOpensTheApp() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Before StartPage has run, the reminder broadcast posts nothing.
        app.sendBroadcast(new Intent(app, Remainder.class));
        idle();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        Robolectric.buildActivity(StartPage.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Firing the alarm scheduled by StartPage posts a notification on an existing channel, and
        // tapping it opens StartPage.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        idle();
        Notification note = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(note.getChannelId()));
        assertEquals(StartPage.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next page the activity started (null if none). */
    private static Intent next(Activity activity) {
        // Permission requests are started for a result, so this queue catches them as well as
        // ordinary page starts.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? null : started.intent;
    }

    /** Taps the button and answers the permission screen as the system does: all granted or all refused. */
    private void answer(MainPage page, View button, boolean grant) {
        button.performClick();
        Intent asked = next(page);
        String[] names = asked.getStringArrayExtra(NAMES);
        assertArrayEquals(new String[]{CAMERA, Manifest.permission.POST_NOTIFICATIONS}, names);
        if (grant) {
            shadowOf(app).grantPermissions(names);
        } else {
            shadowOf(app).denyPermissions(names);
        }
        // 0 and -1 are PackageManager's granted and denied codes, one for each of the two
        // permissions. The shadow state is set to match, so later permission checks agree with
        // this result.
        int result = grant ? 0 : -1;
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, names).putExtra(NAMES.replace("NAMES", "RESULTS"), new int[]{result, result}));
    }

    /** Opens the More menu and picks an item: 0 Share App, 1 Rate App, 2 Privacy Policy. */
    private static void menu(MainPage page, int item) {
        page.moreBtn.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the chosen item, as if the user had tapped it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    /** Opens the rating dialog from the More menu, taps the given star (0 = none) and submits. */
    private static Dialog rate(MainPage page, int stars) {
        menu(page, 1);
        Dialog rate = ShadowDialog.getLatestDialog();
        if (stars > 0) {
            ((ScaleRatingBar) rate.findViewById(R.id.rate_bar)).getChildAt(stars - 1).performClick();
        }
        // Idling before submit lets the rating update that the star tap posted take effect.
        idle();
        rate.findViewById(R.id.rate_submit).performClick();
        return rate;
    }
}
