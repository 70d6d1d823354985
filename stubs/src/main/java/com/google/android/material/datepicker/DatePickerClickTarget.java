// Stand-in for a Material date picker part: handleClick() does nothing.
package com.google.android.material.datepicker;

public class DatePickerClickTarget {
    public void handleClick() {
    }
}
