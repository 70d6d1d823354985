/*
 * Carries only a type code. Its run method has an empty body, so posting it changes nothing on the
 * main thread.
 */
package tasks;

/**
 * Posted to the main thread when SegmentationTask step 0 ends, on every path. It holds no page, so
 * there is nothing for it to update: the segmentation callback and CropPageTask close the dialog
 * and show the result themselves. 3 is the only kind the code builds.
 */
public final class ProgressTask implements Runnable {
    public final int type;

    public ProgressTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
    }
}
