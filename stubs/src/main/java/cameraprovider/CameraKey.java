// Stand-in for CameraX's camera key: one camera per set of required lens facings.
package cameraprovider;

import java.util.Set;

public final class CameraKey {
    public final Set<?> lensFacings;

    public CameraKey(Set<?> lensFacings) {
        this.lensFacings = lensFacings;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CameraKey && ((CameraKey) other).lensFacings.equals(lensFacings);
    }

    @Override
    public int hashCode() {
        return lensFacings.hashCode();
    }
}
