/*
 * Keeps process-wide state in static fields that the constructor fills from a Context, plus static
 * helpers that read that state or work on bitmaps alone. getTempPath builds on getCamFileName and
 * dataDir, so both return null until the constructor has run. The bitmap helpers copy, fit, decode
 * or pass a bitmap through unchanged. The network check decides whether banners show.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/**
 * Shared preferences, the data folder and small bitmap helpers. The constructor must have run once
 * (every page calls it in onCreate) before the static fields are read.
 */
public final class BitmapUtils {
    /**
     * Null before the first construction; every construction replaces both the preferences and
     * their editor.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    /** filesDir/data, where MainPage unpacks data.zip (suit, bg, stickers, font). */
    public static File dataDir;
    /** Position of the suit picked on SelectSuitPage. */
    public static int selectedFrame;

    public BitmapUtils(Context context) {
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        dataDir = new File(context.getFilesDir(), "data");
    }

    /** A mutable ARGB_8888 copy. */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Scales up or down to the largest size inside maxWidth x maxHeight with the same aspect ratio. */
    public static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio is used so that both sides fit. Example: 600x900 into 300x300 gives
        // min(0.5, 0.333) = 0.333, so the result is 200x300.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // A very thin bitmap could round to zero, which createScaledBitmap rejects; the floor of 1
        // keeps it valid. Example: 1000x1 into 10x10 gives a height of 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A bitmap carries no orientation: the pickers apply the stored one when they decode
     * (SuitResultCallback, camera.BitmapStore), so the bitmap is already upright.
     */
    public static Bitmap correctOrientation(Bitmap bitmap) {
        return bitmap;
    }

    /** The time stamp of the last camera photo (saved under "setCamFileName"), or null. */
    public static String getCamFileName() {
        return prefs == null ? null : prefs.getString("setCamFileName", null);
    }

    /** filesDir/temp&lt;stamp&gt;.jpg, the camera's temp file, or null when no photo was taken. */
    public static String getTempPath() {
        String stamp = getCamFileName();
        // The file lives in dataDir's parent, which is filesDir, not in the data folder itself.
        return stamp == null || dataDir == null ? null : new File(dataDir.getParentFile(), "temp" + stamp + ".jpg").getPath();
    }

    /** Ads need the network: the banner blocks show only while the device is online. */
    public static boolean isAdsEnabled(Context context) {
        // getActiveNetworkInfo gives null when no network is active, which is why null is checked
        // first.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Null when the file does not decode. */
    public static Bitmap loadBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
