package app.melbedor.editor;

/** Marker type that picks the sticker-list constructor of GalleryAdapter (mode 3). */
public interface StickerSource {
}
