// Stand-in for the Material clear-text end icon: editText is its text field, refreshIconState() refreshes nothing.
package com.google.android.material.textfield;

import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
