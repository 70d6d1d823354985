// Stand-in for AppCompat AlertController: holds the alert dialog's buttons once it is shown.
package g;

import android.widget.TextView;

public class h_2 {
    /** Positive button. */
    public TextView h;
    /** Negative button. */
    public TextView l;
}
