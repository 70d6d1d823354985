/*
 * Handles the main screen's popup menu by comparing each item's title text. Share App sends a text
 * share with the app name and store link, Rate App hands off to AppHelper, and Privacy Policy
 * opens its page.
 */
package app.melbedor.editor;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mitero.arabdressphoto.R;
import com.mitero.arabdressphoto.page.MainPage;
import com.mitero.arabdressphoto.page.PrivacyPolicyPage;

import helper.AppHelper;

public final class MainMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MainPage page;

    public MainMenuItemListener(MainPage page) {
        this.page = page;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainPage activity = this.page;
        // Items are matched by exact title, so a menu title renamed without changing these strings
        // makes its item do nothing.
        if (item.getTitle().equals("Share App")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = "Try this awesome application " + activity.getResources().getString(R.string.app_name) + ". click the link to download now http://play.google.com/store/apps/details?id=" + activity.getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(Intent.createChooser(shareIntent, "Share using"));
        } else if (item.getTitle().equals("Rate App")) {
            AppHelper.rateApp(activity);
        } else if (item.getTitle().equals("Privacy Policy")) {
            activity.startActivity(new Intent(activity, PrivacyPolicyPage.class));
        }
        // false is returned for every item, handled or not.
        return false;
    }
}
