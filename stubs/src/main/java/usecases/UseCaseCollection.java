// Stand-in for CameraX's camera selector: the lens facings the camera must have.
package usecases;

import java.util.LinkedHashSet;

public final class UseCaseCollection {
    public final LinkedHashSet<?> filters;

    public UseCaseCollection(LinkedHashSet<?> filters) {
        this.filters = filters;
    }
}
