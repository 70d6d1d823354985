/*
 * Static fields hold one freehand crop for the whole process: the closed cut paths, the bounding
 * box of what was drawn, the move counters and the cropped bitmap. Every reader and writer shares
 * the same values.
 */
package crop;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.ArrayList;

/** Freehand crop state shared by CropOverlayView, CropPageTask and SegmentationTask. */
public final class MaskState {
    /** Closed cut paths, Pair(Path, Paint); SegmentationTask fills them to build the mask. */
    public static final ArrayList<Pair> paths = new ArrayList<>();
    /** Bounds of the drawn path in the crop layout's pixels. */
    public static int fit_left, fit_top, fit_right, fit_bottom;
    /** Touch moves drawn so far, and the count when the current cut line began. */
    public static int drawCount, startCount;
    public static Bitmap croppedBitmap;
}
