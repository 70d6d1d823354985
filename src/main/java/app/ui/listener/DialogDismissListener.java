/*
 * A click listener bound to one dialog; only type 2 acts on a click, and any other type leaves the
 * click with no effect.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;

/** Type 2 is a dialog's close button: a click dismisses the dialog. */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int type;

    public DialogDismissListener(Dialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 2:
                dialog.dismiss();
                return;
        }
    }
}
