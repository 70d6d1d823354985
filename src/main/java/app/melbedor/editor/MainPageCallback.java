package app.melbedor.editor;

import android.content.Intent;

import com.mitero.arabdressphoto.page.MainPage;
import com.mitero.arabdressphoto.page.MyCreationPage;
import com.mitero.arabdressphoto.page.SelectSuitPage;

import java.util.List;

import callbacks.PageCallback;

/**
 * The answer to MainPage's permission request. With everything granted, types 0 and 1 (Select
 * Suit) open SelectSuitPage and types 2 and 3 (My Creation) open MyCreationPage; otherwise the page
 * explains the first refused permission.
 */
public final class MainPageCallback implements PageCallback {
    public final int type;
    public final MainPage page;

    public MainPageCallback(MainPage page, int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public void onPermissionResult(List<String> refused) {
        if (!refused.isEmpty()) {
            page.checkPermission(refused.get(0));
            return;
        }
        switch (type) {
            case 0:
            case 1:
                page.startActivity(new Intent(page, SelectSuitPage.class));
                return;
            default:
                page.startActivity(new Intent(page, MyCreationPage.class));
        }
    }
}
