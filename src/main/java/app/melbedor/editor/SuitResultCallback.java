/*
 * Handles the results of screens launched from the suit selection page, by mode: 0 moves the
 * eraser output into the editor and opens it, 1 loads the camera photo from its temp file, and any
 * other mode loads a gallery pick. Mode 1 and the gallery mode prepare CropPage.sourceBitmap and
 * launch the crop screen through cropLauncher with isMain set to true. Bitmaps travel through
 * static fields, and non-OK results do nothing in every mode.
 */
package app.melbedor.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;
import com.mitero.arabdressphoto.page.SelectSuitPage;

import camera.BitmapStore;
import result.ActivityResult;
import result.ActivityResultCallback;
import utils.BitmapUtils;

import java.io.File;

public final class SuitResultCallback implements ActivityResultCallback {

    public final int mode;
    public final SelectSuitPage page;

    public SuitResultCallback(SelectSuitPage page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onResult(Object result) {
        SelectSuitPage selectSuitPage = this.page;
        switch (mode) {
            case 0:
                ActivityResult eraserResult = (ActivityResult) result;
                if (eraserResult.resultCode == Activity.RESULT_OK) {
                    EditorPage.sourceBitmap = EraserPage.eraserBitmap;
                    // The editor is started only after sourceBitmap is set, since the bitmap
                    // reaches it through that static field and not the intent.
                    selectSuitPage.startActivity(new Intent(selectSuitPage, EditorPage.class));
                    return;
                }
                return;
            case 1:
                ActivityResult suitResult = (ActivityResult) result;
                if (suitResult.resultCode == Activity.RESULT_OK) {
                    // The name must match the one the photo was written under: filesDir plus the
                    // same getCamFileName().
                    File file = new File(selectSuitPage.getFilesDir(), "temp" + BitmapUtils.getCamFileName() + ".jpg");
                    try {
                        CropPage.sourceBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // The camera photo is always halved, e.g. 4000x3000 becomes 2000x1500, and
                        // orientation is corrected after scaling. If decodeFile returns null for a
                        // missing or unreadable file, getWidth throws and the catch shows the
                        // toast.
                        CropPage.sourceBitmap = Bitmap.createScaledBitmap(CropPage.sourceBitmap, CropPage.sourceBitmap.getWidth() / 2, CropPage.sourceBitmap.getHeight() / 2, false);
                        CropPage.sourceBitmap = BitmapStore.correctOrientation(file, CropPage.sourceBitmap);
                        Intent intent = new Intent(selectSuitPage, CropPage.class);
                        intent.putExtra("isMain", true);
                        selectSuitPage.cropLauncher.launch(intent);
                    } catch (Exception e) {
                        Toast.makeText(selectSuitPage, "Invalid image", Toast.LENGTH_SHORT).show();
                    }
                    // The temp file is deleted on both paths, after decoding has finished or
                    // failed.
                    file.delete();
                    return;
                }
                return;
            default:
                ActivityResult galleryResult = (ActivityResult) result;
                if (galleryResult.resultCode == Activity.RESULT_OK) {
                    Intent data = galleryResult.data;
                    Uri imageUri = data.getData();
                    Bitmap bitmap = null;
                    if (imageUri != null) {
                        try {
                            int imageOrientation = selectSuitPage.getImageOrientation(selectSuitPage.getApplicationContext(), imageUri);
                            bitmap = MediaStore.Images.Media.getBitmap(selectSuitPage.getContentResolver(), imageUri);
                            if (imageOrientation > 0) {
                                try {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(imageOrientation);
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                                } catch (Exception unused) {
                                    // A failed rotation resets bitmap to null, so the image is
                                    // reported as unsupported rather than passed on unrotated.
                                    bitmap = null;
                                }
                            }
                            if (bitmap == null) {
                                Toast.makeText(selectSuitPage, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Images over 2500 px on either side are halved once, e.g. 5000x3000
                            // becomes 2500x1500.
                            if (bitmap.getWidth() <= 2500 && bitmap.getHeight() <= 2500) {
                                CropPage.sourceBitmap = bitmap;
                            } else {
                                CropPage.sourceBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                            }
                            Intent intent = new Intent(selectSuitPage, CropPage.class);
                            intent.putExtra("isMain", true);
                            selectSuitPage.cropLauncher.launch(intent);
                            return;
                        } catch (Exception e) {
                            // Exceptions from reading the orientation or decoding show the
                            // invalid-photo toast and launch nothing.
                            Toast.makeText(selectSuitPage, "This photo is not valid select another", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // A result with no URI shows the same toast as a decode failure.
                    Toast.makeText(selectSuitPage, "This photo is not valid select another", Toast.LENGTH_SHORT).show();
                }
                return;
        }
    }
}
