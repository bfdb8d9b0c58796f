/*
 * Application subclass that starts Stetho with default settings when the process starts.
 */
package com.lanneren.base;

import android.app.Application;

import com.facebook.stetho.Stetho;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Stetho.initializeWithDefaults(this);
    }
}
