/*
 * inject fills a StartPage's injected fields; MyApplication builds the generated component once.
 */
package com.mitero.arabdressphoto;

import com.mitero.arabdressphoto.page.StartPage;

import dagger.Component;

/** The app's Dagger component; Dagger generates DaggerAppComponent from it. */
@Component
public interface AppComponent {
    void inject(StartPage page);
}
