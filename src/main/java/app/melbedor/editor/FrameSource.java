package app.melbedor.editor;

/** Marker type that picks the frame-list constructor of GalleryAdapter (mode 2). */
public interface FrameSource {
}
