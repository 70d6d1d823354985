package app.melbedor.editor;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.mitero.arabdressphoto.page.MyCreationPage;

/**
 * One class serves every header button; action picks the behaviour.
 */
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
                MyCreationPage activity1 = this.page;

// Switches the list into selection mode.
                {
                    MyCreationPage activity = activity1;
                    activity.selectionMode = true;
                    // The adapter may not exist yet, so the refresh is skipped while the header
                    // still switches.
                    if (activity.adapter != null) {
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.normalHeader.setVisibility(View.GONE);
                    activity.selectHeader.setVisibility(View.VISIBLE);
                    activity.selectAllButton.setVisibility(View.VISIBLE);
                    return;

                }

            case 1:
                MyCreationPage activity2 = this.page;

// This task handles the logic for selecting or deselecting all images.
                {
                    MyCreationPage activity = activity2;
                    Log.i("_test", "imgSelAll");
                    // isAllSelected decides the toggle direction: SelectionTask 1 selects all, and 2
                    // clears all.
                    if (!activity.isAllSelected) {
                        // new Handler() binds to the calling thread's looper, so the task runs on
                        // the UI thread about 100 ms later.
                        new Handler().postDelayed(new SelectionTask(activity, 1), 100);

                    } else {
                        new Handler().postDelayed(new SelectionTask(activity, 2), 100);

                    }
                    return;

                }

            case 2:
                MyCreationPage activity3 = this.page;


// Asks to delete the selected images.
                {
                    MyCreationPage activity = activity3;
                    Log.i("_test", "img_delsel");
                    new Handler().postDelayed(new SelectionTask(activity, 0), 100);
                    return;

                }
            default:
                MyCreationPage activity4 = this.page;

// This task handles the logic for the back button.

                {
                    MyCreationPage activity = activity4;
                    // Going through the dispatcher lets registered back callbacks run before the
                    // default back handling.
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return;

                }
        }
    }
}
