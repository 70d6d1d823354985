package app.melbedor.editor;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.mitero.arabdressphoto.page.MyCreationPage;

import java.io.File;
import java.util.ArrayList;

/**
 * Yes deletes every listed path and restarts the page; No cancels the dialog.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyCreationPage page;
    public final ArrayList paths;

    public DeleteConfirmListener(MyCreationPage page, ArrayList paths) {
        this.page = page;
        this.paths = paths;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                MyCreationPage activity = page;


                // This task handles the deletion of selected files and refreshes the UI.
                {
                    boolean deleted = true;
                    for (int i = 0; i < paths.size(); i++) {
                        File file = new File((String) paths.get(i));
                        // Missing files are skipped. A file that could not be deleted is noted,
                        // and the rescan is still requested.
                        if (file.exists()) {
                            deleted &= file.delete();
                            MediaScannerConnection.scanFile(activity,
                                    new String[]{file.getAbsolutePath()},
                                    null,
                                    new ScanCompletedListener());
                        }
                    }

                    // The toast is shown only when no file failed to delete.
                    if (deleted) {
                        Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
                    }

                    // Reload the activity to refresh the list
                    activity.finish();
                    // Zero animations make the restart with the same intent look like an in-place
                    // refresh.
                    activity.overridePendingTransition(0, 0);
                    activity.startActivity(activity.getIntent());
                    activity.overridePendingTransition(0, 0);
                    return;

                }

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;
        }
    }
}
