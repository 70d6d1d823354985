// Stand-in for the Material dropdown-menu end icon: showHideDropdown() does nothing.
package com.google.android.material.textfield;

public class DropdownMenuEndIconDelegate {
    public void showHideDropdown() {
    }
}
