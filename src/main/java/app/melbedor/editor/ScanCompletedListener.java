package app.melbedor.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Runs after each file rescan and changes nothing.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
