// Stand-in for the Material password-toggle end icon: editText is its text field, refreshIconState() refreshes nothing.
package com.google.android.material.textfield;

import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
