package app.melbedor.editor;

import com.mitero.arabdressphoto.page.MainPage;

import callbacks.PageCallback;

/**
 * Stores a page and a type value; this class declares no methods.
 */
public final class MainPageCallback implements PageCallback {
    public final int type;
    public final MainPage page;

    public MainPageCallback(MainPage mainPage, int i) {
        this.type = i;
        this.page = mainPage;
    }
}
