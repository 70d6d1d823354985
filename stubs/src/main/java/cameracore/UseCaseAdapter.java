// Stand-in for CameraX's camera use-case adapter: the set of use cases attached to one camera.
package cameracore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class UseCaseAdapter {
    public final Object lock = new Object();
    public final Collection<Object> useCases = new LinkedHashSet<>();

    public ArrayList<Object> getUseCases() {
        synchronized (lock) {
            return new ArrayList<>(useCases);
        }
    }

    public void updateUseCases(Collection<?> newUseCases, boolean notify) {
        synchronized (lock) {
            useCases.clear();
            useCases.addAll(newUseCases);
        }
    }
}
