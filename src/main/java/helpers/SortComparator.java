/*
 * Compares the file names of the objects' string forms.
 */
package helpers;

import java.io.File;
import java.util.Comparator;

/**
 * Orders file paths by the number in their file names, so 2.png comes before 10.png; names with the
 * same number fall back to plain text order. The int names the list (3 stickers, 4 frames,
 * 5 backgrounds, 6 suits); all of them sort alike.
 */
public final class SortComparator implements Comparator<Object> {

    public SortComparator(int list) {
    }

    @Override
    public int compare(Object a, Object b) {
        // Only the last path segment is compared, so the directory never affects the order.
        String nameA = new File(a.toString()).getName(), nameB = new File(b.toString()).getName();
        String numA = number(nameA), numB = number(nameB);
        // Without leading zeros, a longer digit string is the bigger number.
        int byNumber = numA.length() != numB.length() ? numA.length() - numB.length() : numA.compareTo(numB);
        return byNumber != 0 ? byNumber : nameA.compareTo(nameB);
    }

    private static String number(String name) {
        // Example: "frame_012b.png" gives "12". A name with no digits, or with only zeros, gives
        // an empty string, which sorts before any number. Comparing digit strings avoids int
        // overflow on long numbers.
        return name.replaceAll("\\D", "").replaceFirst("^0+", "");
    }
}
