/*
 * Routes activity results back into the editor by mode: 0 takes the eraser output, 1 takes the
 * eraser output or restores the saved capture on cancel, 2 decodes a picked gallery image and
 * forwards it to cropping, and any other mode takes the cropped bitmap. Bitmaps move through
 * static fields on EditorPage, EraserPage and CropPage, so each launched screen must leave its
 * bitmap set before returning RESULT_OK. onColorSelected applies a picked colour to the editor
 * background.
 */
package app.melbedor.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.EraserPage;

import drawing.ColorPickCallback;
import drawing.DrawingView;
import result.ActivityResult;
import result.ActivityResultCallback;
import tools.ToolCallback;

public final class EditorResultCallback implements ActivityResultCallback, ColorPickCallback, ToolCallback {

    /**
     * Selects the branch of onResult; every value other than 0, 1 and 2 takes the crop branch.
     */
    public final int mode;
    public final EditorPage editor;

    public EditorResultCallback(EditorPage editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }

    /**
     * result is always cast to ActivityResult.
     */
    @Override
    public void onResult(Object result) {
        EditorPage editor = this.editor;
        switch (mode) {
            case 0:
                ActivityResult eraserResult = (ActivityResult) result;
                // Any result code other than RESULT_OK leaves the current photo as it is.
                if (eraserResult.resultCode == Activity.RESULT_OK) {
                    EditorPage.sourceBitmap = EraserPage.eraserBitmap;
                    editor.drawingView.setBitmap(EditorPage.sourceBitmap);
                    return;
                }
                return;
            case 1:
                ActivityResult actionResult = (ActivityResult) result;
                if (actionResult.resultCode != Activity.RESULT_OK) {
                    // On cancel, a saved capture is moved back into sourceBitmap and cleared, but
                    // drawingView is not redrawn, so it keeps showing its current bitmap. Other
                    // non-OK codes do nothing.
                    if (actionResult.resultCode == Activity.RESULT_CANCELED) {
                        if (EditorPage.capturedBitmap != null) {
                            EditorPage.sourceBitmap = EditorPage.capturedBitmap;
                            EditorPage.capturedBitmap = null;
                            return;
                        }
                        return;
                    }
                    return;
                }
                EditorPage.sourceBitmap = EraserPage.eraserBitmap;
                editor.drawingView.setBitmap(EditorPage.sourceBitmap);
                // Clearing capturedBitmap after success leaves nothing for a later cancel to
                // restore.
                EditorPage.capturedBitmap = null;
                return;
            case 2:
                ActivityResult galleryResult = (ActivityResult) result;
                if (galleryResult.resultCode == Activity.RESULT_OK) {
                    EditorPage.returningFromCrop = false;
                    Intent data = galleryResult.data;
                    Uri imageUri = data.getData();
                    Bitmap bitmap = null;
                    if (imageUri != null) {
                        try {
                            // The orientation is read before decoding, and a positive value is
                            // used as degrees of rotation, e.g. 90 turns a 4000x3000 decode into
                            // 3000x4000.
                            int imageOrientation = editor.getImageOrientation(editor.getApplicationContext(), imageUri);
                            Bitmap decoded = MediaStore.Images.Media.getBitmap(editor.getContentResolver(), imageUri);
                            if (imageOrientation > 0) {
                                try {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(imageOrientation);
                                    bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, false);
                                } catch (Exception unused) {
                                }
                            } else {
                                bitmap = decoded;
                            }
                            // bitmap is still null here when the rotation threw, so that case
                            // reports an unsupported image instead of the invalid-photo message.
                            if (bitmap == null) {
                                Toast.makeText(editor, "Image not supported, select another image", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Only an image over 2500 px on either side is halved, and only once:
                            // 3000x2000 becomes 1500x1000, while 6000x4000 becomes 3000x2000 and
                            // stays above the limit.
                            if (bitmap.getWidth() <= 2500 && bitmap.getHeight() <= 2500) {
                                CropPage.sourceBitmap = bitmap;
                            } else {
                                CropPage.sourceBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                            }
                            // CropPage.sourceBitmap is assigned before this launch, so the image
                            // reaches the crop screen through the static field rather than the
                            // intent.
                            Intent intent = new Intent(editor, CropPage.class);
                            editor.imagePickLauncher.launch(intent);
                            return;
                        } catch (Exception unused2) {
                            // Exceptions from reading the orientation or decoding end here with a
                            // toast, and nothing is launched.
                            Toast.makeText(editor, "This photo is not valid select another", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    Toast.makeText(editor, "This photo is not valid select another", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any non-OK gallery result rebuilds the drawing surface: old views are removed
                // and a new DrawingView is made over sourceBitmap, so the editor keeps showing the
                // current photo.
                editor.bgContainer.removeAllViews();
                editor.drawingView = new DrawingView(editor, EditorPage.sourceBitmap, editor.bgContainer);
                editor.bgContainer.addView(editor.drawingView);
                editor.drawingView.setToggle(false);
                editor.drawingView.setBitmap(EditorPage.sourceBitmap);
                return;
            default:
                ActivityResult cropResult = (ActivityResult) result;
                if (cropResult.resultCode != Activity.RESULT_OK) {
                    if (cropResult.resultCode == Activity.RESULT_CANCELED) {
                        if (EditorPage.capturedBitmap != null) {
                            EditorPage.sourceBitmap = EditorPage.capturedBitmap;
                            EditorPage.capturedBitmap = null;
                            return;
                        }
                        return;
                    }
                    return;
                }
                EditorPage.sourceBitmap = CropPage.sourceBitmap;
                editor.drawingView.setBitmap(EditorPage.sourceBitmap);
                EditorPage.capturedBitmap = null;
                return;
        }
    }

    /**
     * color must be a decimal integer colour. A non-numeric string makes parseInt throw
     * NumberFormatException.
     */
    @Override
    public void onColorSelected(String color) {
        EditorPage editor = this.editor;
        // parseInt takes the colour as a signed int, so an opaque colour arrives as a negative
        // decimal string. Clearing the image bitmap afterwards lets the background colour show.
        editor.bgImageView.setBackgroundColor(Integer.parseInt(color));
        editor.bgImageView.setImageBitmap(null);
        editor.bgList.setTag("-1");
        editor.bgList.scrollToPosition(0);
        editor.bgAdapter.notifyDataSetChanged();
    }
}
