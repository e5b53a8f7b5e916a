/*
 * Initializes Fresco once, when the application process starts, before any drawee view loads
 * images.
 */
package com.fenradex.vouch365ubl.usman;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class sblVouch365 extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
