// Stand-in for the Material password-toggle end icon: f is its text field, q() refreshes nothing.
package d7;

import android.widget.EditText;

public class v_2 {
    public EditText f;

    public void q() {
    }
}
