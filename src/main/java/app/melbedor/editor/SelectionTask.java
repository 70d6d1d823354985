/*
 * Runs deferred actions of the creations screen that MyCreationClickListener posts. Action 0
 * collects the paths whose selectedFlags entry is true and asks to delete them through a
 * DeleteConfirmListener dialog. Action 1 marks every image selected, and any other value clears
 * the selection. selectedFlags and paths are read by the same index, so they must stay in the same
 * order. Actions 1 and 2 rebuild selectedFlags with one entry per path.
 */
package app.melbedor.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.MyCreationPage;

import java.util.ArrayList;

public final class SelectionTask implements Runnable {
    public final MyCreationPage page;
    public final int action;

    public SelectionTask(MyCreationPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Asks to confirm deletion of the selected images.
                {
                    MyCreationPage activity = this.page;
                    ArrayList<String> selectedPaths = new ArrayList<>();
                    boolean anySelected = false;

                    // Example: flags true, false, true over paths a, b and c select a and c, which
                    // gives the plural message.
                    for (int i = 0; i < activity.selectedFlags.size(); i++) {
                        if ((Boolean) activity.selectedFlags.get(i)) {
                            selectedPaths.add((String) activity.paths.get(i));
                            anySelected = true;
                        }
                    }

                    // Exactly one selected path uses the singular wording; none or two or more use
                    // the plural.
                    String message = selectedPaths.size() == 1
                            ? "Do you want to delete selected image?"
                            : "Do you want to delete selected images?";

                    // With nothing selected, no dialog is built and only a toast is shown.
                    if (anySelected) {
                        // Define click listeners for the dialog buttons
                        DialogInterface.OnClickListener dialogClickListener = new DeleteConfirmListener(activity, selectedPaths);

                        // Build and show the dialog

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DimAlertDialog);

                        builder.setMessage(message);
                        // The same listener serves both buttons and tells them apart by the button
                        // constant it receives.
                        builder.setPositiveButton("Yes", dialogClickListener);
                        builder.setNegativeButton("No", dialogClickListener);

                        // The views are styled after show(), because the message view and buttons
                        // are looked up on the shown dialog.
                        AlertDialog alertDialog = builder.show();
                        TextView textView = alertDialog.findViewById(android.R.id.message);
                        TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        textView.setTextSize(16);
                        negativeButton.setTextSize(15);
                        positiveButton.setTextSize(15);
                        textView.setAllCaps(false);
                        positiveButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                        negativeButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

                    } else {
                        Toast.makeText(activity, "Image not selected", Toast.LENGTH_SHORT).show();
                    }
                    return;

                }

            case 1:
                // Selects all images.

                {
                    MyCreationPage activity = this.page;
                    // An empty list leaves the selection state and isAllSelected untouched.
                    if (activity.paths.isEmpty()) {
                        return;
                    } else {
                        // The old list is cleared and a new one is filled with one true per path,
                        // so its length matches paths.
                        activity.selectedFlags.clear();
                        activity.selectedFlags = new ArrayList<>();
                        for (int i = 0; i < activity.paths.size(); i++) {
                            activity.selectedFlags.add(true);
                        }
                        activity.selectionMode = true;
                        // With isAllSelected true, the next select-all tap clears the selection
                        // instead.
                        activity.isAllSelected = true;
                        activity.adapter.notifyDataSetChanged();
                        activity.normalHeader.setVisibility(View.GONE);
                        activity.selectHeader.setVisibility(View.VISIBLE);
                        activity.selectAllButton.setVisibility(View.VISIBLE);
                        activity.selectAllButton.setImageResource(R.drawable.ic_select_press);
                    }
                    return;

                }
            default:
                {
                    MyCreationPage activity = this.page;
                    // An empty list returns at once, as in select-all, leaving every flag and view
                    // as it was.
                    if (activity.paths.isEmpty()) {
                        return;
                    } else {
                        activity.selectedFlags.clear();
                        activity.selectedFlags = new ArrayList<>();
                        for (int i = 0; i < activity.paths.size(); i++) {
                            // One false per path keeps the flags aligned with paths while nothing
                            // is chosen.
                            activity.selectedFlags.add(false);
                        }
                        // Selection mode stays on after clearing; only the flags and the icon
                        // change.
                        activity.selectionMode = true;
                        activity.isAllSelected = false;
                        activity.adapter.notifyDataSetChanged();
                        activity.normalHeader.setVisibility(View.GONE);
                        activity.selectHeader.setVisibility(View.VISIBLE);
                        activity.selectAllButton.setVisibility(View.VISIBLE);
                        // The icon reflects isAllSelected, so the next tap selects all again.
                        activity.selectAllButton.setImageResource(R.drawable.ic_select_normal);
                    }
                    return;

                }
        }
    }
}
