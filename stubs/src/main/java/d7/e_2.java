// Stand-in for the Material clear-text end icon: i is its text field, q() refreshes nothing.
package d7;

import android.widget.EditText;

public class e_2 {
    public EditText i;

    public void q() {
    }
}
