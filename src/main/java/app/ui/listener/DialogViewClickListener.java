/*
 * Handles clicks inside two dialogs; the constructor used picks which one: a rating dialog (type
 * 0) or an image-source dialog (type 1). In the rating branch the star value decides the result:
 * no stars gives a prompt, 1 to 4 opens an email chooser, and any other rating opens the app's
 * store page and updates rating preferences. In the image-source branch the clicked view's id is
 * compared with two stored image views, and either a gallery pick or a camera capture is launched
 * through the owning page's result launchers. Every click except one on an empty rating dismisses
 * the dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.RatingLib.ScaleRatingBar;
import com.mitero.arabdressphoto.page.MainPage;
import com.mitero.arabdressphoto.page.SelectSuitPage;

import rate.RatePreferences;

import utils.BitmapUtils;

import java.io.File;
import java.io.IOException;

import app.melbedor.editor.ImageGridAdapter;

public final class DialogViewClickListener implements View.OnClickListener {


    @Override
    public void onClick(View view) {
        // type is set only by the constructors, so default handles only instances built with the
        // ImageGridAdapter constructor.
        switch(type){
            case 0: {
                ScaleRatingBar ratingBar = (ScaleRatingBar) target;
                Context context = (Context) firstArg;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) secondArg;
                // With zero stars the dialog stays open and only a toast is shown.
                if (ratingBar.getRating() == 0.0F) {
                    Toast.makeText(context, "Fill the stars", Toast.LENGTH_SHORT).show();
                } else if (ratingBar.getRating() >= 1.0 && ratingBar.getRating() <= 4.0) {
                    context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + context.getResources().getString(R.string.account_email_id))),
                            "Chooser Title"));
                    dialog.dismiss();
                } else {
                    int rateCount = RatePreferences.rateCount;
                    // Store visits are counted up to three: with rateCount 0, 1 or 2 the store
                    // opens and rate_count is written as rateCount + 1; from 3 on,
                    // do_not_show_again is stored instead and no store page opens.
                    if (rateCount <= 2) {
                        if (editor != null) {
                            editor.putInt("rate_count", rateCount + 1);
                            editor.commit();
                        }
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                    + context.getPackageName())));
                            Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
                        }
                    } else if (editor != null) {
                        editor.putBoolean("do_not_show_again", true);
                        editor.commit();
                    }
                    dialog.dismiss();
                }
                break;
            }
            default: {
                ImageGridAdapter adapter = (ImageGridAdapter) target;
                // Views are matched by id, so the two image views need distinct ids: the first
                // starts a gallery pick, the second a camera capture.
                if (view.getId() == ((ImageView) firstArg).getId()) {
                    MainPage.isImagePicking = true;
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    ((SelectSuitPage) adapter.page).galleryLauncher.launch(intent);
                } else if (view.getId() == ((ImageView) secondArg).getId()) {
                    MainPage.isImagePicking = true;
                    SelectSuitPage page = (SelectSuitPage) adapter.page;
                    // The current time in milliseconds names the capture file, and it is saved in
                    // preferences before the File is built because the path is read back through
                    // getCamFileName().
                    String fileName = String.valueOf(System.currentTimeMillis());
                    BitmapUtils.prefsEditor.putString("setCamFileName", fileName);
                    BitmapUtils.prefsEditor.commit();
                    File file = new File(page.getFilesDir(), "temp" + BitmapUtils.getCamFileName() + ".jpg");
                    try {
                        // A failure here is only logged; the camera intent is still launched.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to a content URI from FileProvider with the authority
                    // package name + ".provider", and read permission is granted on the intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(page, file, page.getPackageName() + ".provider"));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    page.cameraLauncher.launch(intent);
                }
                // The dialog is dismissed on any click, including one that matches neither image
                // view.
                dialog.dismiss();
                break;
            }
        }
    }

    public final int type;

    public final Object target;

    public final Object firstArg;

    public final Dialog dialog;

    public final Object secondArg;

    public DialogViewClickListener(ScaleRatingBar target, Context firstArg, Dialog dialog, SharedPreferences.Editor secondArg){
        this.type = 0;
        this.target = target;
        this.firstArg = firstArg;
        this.dialog = dialog;
        this.secondArg = secondArg;
    }

    public DialogViewClickListener(ImageGridAdapter target, ImageView firstArg, ImageView secondArg, Dialog dialog){
        this.type = 1;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.dialog = dialog;
    }
}
