// Stand-in for AppCompat AlertController.AlertParams: what the alert dialog builder collects.
package g;

import android.content.Context;
import android.content.DialogInterface;

public class e_2 {
    public final Context context;
    public final int theme;
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    /** Cancelable by the back key. */
    public boolean k = true;

    public e_2(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }
}
