package callbacks;

import java.util.List;

/** Receives the answer of PermissionHelper.requestPermissions. */
public interface PageCallback {
    /** refused: the asked permissions not granted, empty when all are. */
    void onPermissionResult(List<String> refused);
}
