/*
 * Reads a photo's EXIF orientation and returns a rotated copy of the bitmap for the three plain
 * rotations. Any other value, including flips and a missing tag, returns the bitmap unchanged, as
 * does a read error.
 */
package camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public final class BitmapStore {

    /** Turns the bitmap upright by the EXIF orientation of the photo file it was decoded from. */
    public static Bitmap correctOrientation(File file, Bitmap bitmap) {
        int degrees;
        try {
            switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap moves the rotated result back into view, so rotating about the origin
        // works; 90 or 270 swaps the size, e.g. 400 by 300 becomes 300 by 400, and filtering
        // smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
