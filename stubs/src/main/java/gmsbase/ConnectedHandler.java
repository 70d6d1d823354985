// Stand-in for a Play services / Material callback interface: one of CallbackDelegate's roles.
package gmsbase;

import android.view.View;

public interface ConnectedHandler {
    boolean swipeDismiss(View view);

    boolean onEvent(String event);
}
