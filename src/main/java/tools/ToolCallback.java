package tools;

/** Marks the editor callback handed to the sticker view; it declares no method. */
public interface ToolCallback {
}
