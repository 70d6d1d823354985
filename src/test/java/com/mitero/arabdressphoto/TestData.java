package com.mitero.arabdressphoto;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.mitero.arabdressphoto.page.MainPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/** Shared test data: the bundled data unpacked the way the first launch does it, and plain photos. */
public final class TestData {

    /** Starts MainPage, whose first launch unpacks data.zip on a worker thread, and waits for it. */
    public static MainPage unpackData() throws InterruptedException {
        MainPage.isDataExtracted = false;
        MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
        for (int i = 0; i < 500 && !MainPage.isDataExtracted; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    /** A portrait photo: a dark "person" (head and body) on a plain light background. */
    public static Bitmap photo(int width, int height) {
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
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private TestData() {
    }
}
