// Stand-in for the Play services safe-parcel writer: writes a header block and its length.
package parcelkit;

import android.os.Parcel;

public class ParcelWriter {
    /** Writes the header id and a length placeholder; returns where the block's content starts. */
    public static int beginHeader(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Fills in the length of the block that began at start. */
    public static void finishHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
