/*
 * Implementations turn the string back into a colour int, as IntListener does.
 */
package drawing;

/** Receives the colour a colour picker reports, as a decimal int string. */
public interface ColorPickCallback {
    void onColorSelected(String color);
}
