// Stand-in for CameraX's preview view: a plain dark placeholder instead of camera frames.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class PreviewView extends View {
    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /** The view itself stands for the surface the preview would draw on. */
    public Object getSurfaceProvider() {
        return this;
    }
}
