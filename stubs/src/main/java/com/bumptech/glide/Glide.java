// Stand-in for the Glide image loader: hands out request builders that load a file into an ImageView.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class Glide {
    private static final Glide INSTANCE = new Glide();

    public final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever();

    public static Glide get(Context context) {
        return INSTANCE;
    }

    public static final class RequestManagerRetriever {
        public RequestBuilder get(Activity activity) {
            // Glide returns a RequestManager here, not a request builder.
            return new RequestBuilder();
        }
    }
}
