// Stand-in for the Huawei ML Kit segmentation result: holds the cut-out foreground.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public final class MLImageSegmentation {
    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The foreground at the input's size, the rest transparent; null when nothing stands out. */
    public Bitmap getForeground() {
        return foreground;
    }
}
