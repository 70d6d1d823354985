package app.melbedor.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.mitero.arabdressphoto.page.MyCreationPage;

/**
 * Runs after each file rescan; it reads the shared list view and changes nothing.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        RecyclerView recyclerView = MyCreationPage.creationList;
    }
}
