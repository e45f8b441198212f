/*
 * At process start, runs the shared UtilApplication setup and then the channel's
 * UtilFHZZApplication setup, in that order.
 */
package com.soldemex.fhzz.god;

import android.app.Application;

import org.dalvaria.IF.UtilApplication;

public class FHZZApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UtilApplication.onCreate(this);
        UtilFHZZApplication.onCreate(this);
    }
}
