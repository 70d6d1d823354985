// Stand-in for a Material date picker part: M() does nothing.
package com.google.android.material.datepicker;

public class n_2 {
    public void M() {
    }
}
