// Stand-in for the AppCompat AlertDialog.Builder: p = message, r = positive, q = negative, j = create, s = show.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.DialogInterface;

import g.e_2;
import g.i_2;

public class bp0 {
    public final e_2 c;

    public bp0(Context context, int theme) {
        c = new e_2(context, theme);
    }

    public void p(CharSequence message) {
        c.message = message;
    }

    public void r(CharSequence text, DialogInterface.OnClickListener listener) {
        c.positiveText = text;
        c.positiveListener = listener;
    }

    public void q(CharSequence text, DialogInterface.OnClickListener listener) {
        c.negativeText = text;
        c.negativeListener = listener;
    }

    public i_2 j() {
        return new i_2(c);
    }

    public i_2 s() {
        i_2 dialog = j();
        dialog.show();
        return dialog;
    }
}
