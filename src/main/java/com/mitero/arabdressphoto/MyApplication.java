/*
 * Creates the Dagger component once at app start and keeps it in a public field for later use.
 */
package com.mitero.arabdressphoto;

import android.app.Application;

public class MyApplication extends Application {
    public AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.create();
    }
}
