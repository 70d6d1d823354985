/*
 * Shared helpers for the page tests. unpackData gets MainPage through its first-launch extraction
 * by polling a static flag, photo and save build small JPEG inputs, and network sets up the
 * connectivity state. idle and waitFor move the main looper forward while other threads work.
 * touch builds multi-finger MotionEvents in window coordinates and sends them in at the root view;
 * drag, tap and pinch build gestures from it, idling the looper after each event so handlers run
 * in order. Test classes install HostMediaStore as a shadow where they need real decoding.
 */
package com.mitero.arabdressphoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.mitero.arabdressphoto.page.MainPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared test data and host: the bundled data unpacked the way the first launch does it, plain
 * photos, the network and the gallery's decoding as a device has them, and a user's fingers.
 */
public final class TestData {

    /** The host decodes a picked file as Android does (Robolectric's media store gives a blank picture). */
    @Implements(MediaStore.Images.Media.class)
    public static class HostMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // A missing file makes openInputStream throw FileNotFoundException, while readable
            // non-image bytes make decodeStream return null; callers see these two cases
            // differently.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Starts MainPage, whose first launch unpacks data.zip on a worker thread, and waits for it. */
    public static MainPage unpackData() throws InterruptedException {
        // The static flag outlives earlier tests in the same run, so it is cleared first;
        // otherwise the wait would end at once.
        MainPage.isDataExtracted = false;
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        // Polls at most 500 times, about five seconds of sleeping; idling each round lets
        // main-thread callbacks posted by the worker run.
        for (int i = 0; i < 500 && !MainPage.isDataExtracted; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /** A portrait photo: a dark "person" (head and body) on a plain light background. */
    public static Bitmap photo(int width, int height) {
        // For photo(300, 400), the head is a circle at (150, 120) with radius 37.5, and the body
        // fills x 90 to 210 and y 168 to 380.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 230, 220));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 60, 120));
        canvas.drawCircle(width / 2f, height * 0.3f, width / 8f, paint);
        canvas.drawRect(width * 0.3f, height * 0.42f, width * 0.7f, height * 0.95f, paint);
        return bitmap;
    }

    /** Writes the bitmap as a JPEG. */
    public static File save(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90. JPEG stores no alpha, which does not matter here because every drawn
            // colour is opaque.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Mobile data on or off, Wi-Fi off, with the type names a device gives (Robolectric leaves them null). */
    public static void network(Activity page, boolean online) {
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Activity.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // Every network that is not mobile gets the name WIFI.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "WIFI");
            // Only the mobile network connects, and only when online is true.
            shadowOf(info).setConnectionStatus(online && info.getType() == ConnectivityManager.TYPE_MOBILE);
        }
    }

    public static void idle(long millis) {
        // idleFor moves the looper's clock forward by millis and runs every task due in that time,
        // so delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for work on other threads, letting the main looper run meanwhile. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds, each sleeping 10 ms of real time and moving the looper 50 ms, about
        // 15 s of looper time; the final assert fails the test on timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** One touch event, a finger for each (x, y) in the view, sent in at the window as a user's touch. */
    public static void touch(View view, int action, float... xy) {
        int[] at = new int[2];
        // Adding the view's window offset lets callers give points relative to the view.
        view.getLocationInWindow(at);
        // Pointers come in x, y pairs; an odd trailing value is dropped, and the ids run 0 to n-1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + xy[2 * i];
            coords[i].y = at[1] + xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Sent at the root view, so it goes through the normal hit testing and any parent's
        // intercepting. The arguments after coords are meta state, button state, x and y precision
        // 1, device id, edge flags, source and flags.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger put down at the first point, moved through the others and lifted at the last. */
    public static void drag(View view, float... xy) {
        // Needs at least one point. A single point gives DOWN then UP at the same place with no
        // MOVE.
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    public static void tap(View view, float x, float y) {
        // The point is passed twice, so the tap is DOWN, one MOVE on the spot, then UP.
        drag(view, x, y, x, y);
    }

    /** Two fingers at (x - from, y) and (x + from, y) spread to x - to and x + to, then lifted. */
    public static void pinch(View view, float x, float y, float from, float to) {
        // For pinch(v, 100, 50, 10, 40), the fingers start at x 90 and 110 and spread to 60 and
        // 140, so their gap grows from 20 to 80, four times as wide.
        touch(view, MotionEvent.ACTION_DOWN, x - from, y);
        // ACTION_POINTER_2_DOWN is the old constant for ACTION_POINTER_DOWN with pointer index 1,
        // so the second finger is added.
        touch(view, MotionEvent.ACTION_POINTER_2_DOWN, x - from, y, x + from, y);
        touch(view, MotionEvent.ACTION_MOVE, x - from, y, x + from, y);
        touch(view, MotionEvent.ACTION_MOVE, x - to, y, x + to, y);
        touch(view, MotionEvent.ACTION_POINTER_2_UP, x - to, y, x + to, y);
        // After the second finger lifts, the last UP carries only the first finger.
        touch(view, MotionEvent.ACTION_UP, x - to, y);
    }

    private TestData() {
    }
}
