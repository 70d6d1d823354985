// Stand-in for the Huawei ML Kit segmentation analyzer: keeps the pixels far from the border's dominant colour.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public final class MLImageSegmentationAnalyzer {
    /** Sum of the channel differences above which a pixel counts as foreground. */
    private static final int THRESHOLD = 96;

    /**
     * Computes on the calling thread. The background colour is the most common border colour (in
     * bins of 16 levels per channel); the rest, when opaque and far enough from it, is the
     * foreground, at the input's size with the background made transparent.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap input = frame.bitmap;
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] counts = new int[4096];
        int best = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                int pixel = pixels[i];
                int bin = (Color.red(pixel) >> 4) << 8 | (Color.green(pixel) >> 4) << 4 | Color.blue(pixel) >> 4;
                if (++counts[bin] > counts[best]) {
                    best = bin;
                }
            }
        }
        // ML Kit segments with a model, but here the background is the centre of the winning bin:
        // bin 4003, made of 15, 10 and 3, gives red 248, green 168 and blue 56.
        int bgRed = (best >> 8 << 4) + 8;
        int bgGreen = ((best >> 4 & 15) << 4) + 8;
        int bgBlue = ((best & 15) << 4) + 8;
        boolean found = false;
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int distance = Math.abs(Color.red(pixel) - bgRed) + Math.abs(Color.green(pixel) - bgGreen) + Math.abs(Color.blue(pixel) - bgBlue);
            if (Color.alpha(pixel) < 128 || distance <= THRESHOLD) {
                pixels[i] = Color.TRANSPARENT;
                continue;
            }
            found = true;
        }
        Bitmap foreground = null;
        if (found) {
            foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            foreground.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return new Task<>(new MLImageSegmentation(foreground));
    }
}
