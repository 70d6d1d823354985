package app.melbedor.editor;

import android.content.DialogInterface;

/**
 * Action 1 dismisses the dialog; action 0 and any other value change nothing.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                // No action is needed for this button.
                return;

            case 1:
                // This click listener's only action is to dismiss the dialog.

                dialogInterface.dismiss();
                return;

            default:
                return;
        }
    }
}
