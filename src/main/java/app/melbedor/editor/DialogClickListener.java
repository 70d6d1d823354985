/*
 * Handles one dialog button for several screens, chosen by action and applied to a target whose
 * type depends on that action. Action 0 switches the crop page to automatic background removal: it
 * reuses a cached result or starts removal only when the network is available. Actions 1, 2 and 5
 * finish the referenced activity. Action 3 deletes the full-view image and returns to the
 * creations list, and any other value opens this app's system settings page. The index of the
 * pressed button is ignored.
 */
package app.melbedor.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.CropPage;
import com.mitero.arabdressphoto.page.EditorPage;
import com.mitero.arabdressphoto.page.FullViewPage;
import com.mitero.arabdressphoto.page.MainPage;
import com.mitero.arabdressphoto.page.MyCreationPage;

import java.io.File;

/**
 * The target's type depends on action: 0 is CropPage, 1, 2 and 5 are backpress.ActivityRef, 3 is
 * FullViewPage, and any other is MainPage. A mismatched pairing throws ClassCastException.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int action;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                // Switches to auto crop and removes the background.
                {
                    CropPage activity = (CropPage) target;

                    // The overlay is removed only when one exists, so auto crop can be chosen
                    // before freehand has created one.
                    if (activity.cropOverlay != null)

                        activity.homeLayout.removeView(activity.cropOverlay);
                    // Setting isBackgroundRemoved makes CropPageTask step 3 keep the auto-crop
                    // result instead of reloading the source.
                    CropPage.isBackgroundRemoved = true;

                    activity.autoCropButton.setImageResource(R.drawable.autocrop_unpresed);
                    activity.freehandButton.setImageResource(R.drawable.freehand_presed);

                    // A cached result is shown without needing a network. Only a first run needs
                    // the connection; offline it shows a toast and leaves the flag and button
                    // images as already set.
                    if (activity.autoCropBitmap == null) {
                        if (activity.isNetworkAvailable()) {
                            activity.removeBackground();
                        } else {
                            Toast.makeText(activity, "Turn on internet to auto crop photo", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        activity.homeImage.setImageBitmap(activity.autoCropBitmap);
                    }
                    return;

                }

            case 1:
                CropPage cropPage = (CropPage) ((backpress.ActivityRef) target).activity;
                {
                    cropPage.finish();
                    return;

                }

            case 2:
                EditorPage editorPage = (EditorPage) ((backpress.ActivityRef) target).activity;
                {
                    editorPage.finish();
                    return;

                }

            case 3:
                // This click listener handles the deletion of the image file.
                {
                    FullViewPage activity = (FullViewPage) target;
                    File imageFile = new File(activity.imgPath);
                    // A missing file or a failed delete returns silently, with no toast, no rescan
                    // and no navigation.
                    if (!imageFile.exists() || !imageFile.delete()) {
                        return;
                    }

                    // The rescan lets the media store drop the deleted path; no completion
                    // callback is passed.
                    MediaScannerConnection.scanFile(activity, new String[]{activity.imgPath}, null, null);
                    Toast.makeText(activity.getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();

                    // Opens the creations list and finishes this page, so back does not return to
                    // the deleted image.
                    Intent intent = new Intent(activity, MyCreationPage.class);
                    activity.startActivity(intent);
                    activity.finish();
                    return;

                }

            case 5:
                ((backpress.ActivityRef) target).activity.finish();
                return;

            default:
                // This click listener handles opening the application settings.
                {
                    MainPage activity = (MainPage) target;
                    // A package URI for this app makes ACTION_APPLICATION_DETAILS_SETTINGS open
                    // its own details page. The intent goes through permissionLauncher, so
                    // MainPage receives the result.
                    Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.permissionLauncher.launch(intent);
                    return;

                }
        }
    }
}
