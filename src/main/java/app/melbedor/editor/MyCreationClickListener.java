/*
 * Handles taps on the creations screen, chosen by action. Action 0 enters selection mode, 1
 * toggles select-all, 2 asks to delete the selection, and any other value acts as back. Actions 1
 * and 2 post a SelectionTask after 100 ms instead of acting at once.
 */
package app.melbedor.editor;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.mitero.arabdressphoto.page.MyCreationPage;

public final class MyCreationClickListener implements View.OnClickListener {
    public final MyCreationPage page;
    public final int action;

    public MyCreationClickListener(MyCreationPage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Switches the list into selection mode.
                {
                    MyCreationPage activity = this.page;
                    activity.selectionMode = true;
                    // The adapter may not exist yet; the headers are switched either way, so
                    // selection mode still shows.
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.normalHeader.setVisibility(View.GONE);
                    activity.selectHeader.setVisibility(View.VISIBLE);
                    activity.selectAllButton.setVisibility(View.VISIBLE);
                    return;

                }

            case 1:
                // This task handles the logic for selecting or deselecting all images.
                {
                    MyCreationPage activity = this.page;
                    Log.i("_test", "imgSelAll");
                    // isAllSelected decides the toggle direction: SelectionTask 1 selects all, and 2
                    // clears all.
                    if (!activity.isAllSelected) {
                        // Handler() binds to the looper of the calling thread. Click handlers run
                        // on the main thread, so the delayed task runs there too.
                        new Handler().postDelayed(new SelectionTask(activity, 1), 100);

                    } else {
                        new Handler().postDelayed(new SelectionTask(activity, 2), 100);

                    }
                    return;

                }

            case 2:

                // Asks to delete the selected images.
                {
                    MyCreationPage activity = this.page;
                    Log.i("_test", "img_delsel");
                    new Handler().postDelayed(new SelectionTask(activity, 0), 100);
                    return;

                }
            default:
                // This task handles the logic for the back button.

                {
                    MyCreationPage activity = this.page;
                    // Going through the dispatcher makes registered back callbacks run, as they
                    // would for the system back.
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;

                }
        }
    }
}
