// Stand-in for Glide's request builder: decodes the file behind a file:// URI, sampled down to the view, and shows it.
package com.bumptech.glide;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

public final class RequestBuilder {
    /** Target size used while the view has no size yet. */
    private static final int MAX_SIZE = 1024;

    private Uri uri;

    public RequestBuilder load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Decodes synchronously; an unreadable file leaves the view empty. */
    public void into(ImageView view) {
        // Only the path is used, so a content URI leaves the view empty, while Glide opens it
        // through the ContentResolver.
        String path = uri.getPath();
        int width = view.getWidth() > 0 ? view.getWidth() : MAX_SIZE;
        int height = view.getHeight() > 0 ? view.getHeight() : MAX_SIZE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
