/*
 * The static onCreate(Application) is not the framework's instance callback; it only logs.
 */
package com.soldemex.fhzz.god;

import android.app.Application;
import android.util.Log;

import org.dalvaria.IF.UtilApplication;

public class UtilFHZZApplication extends UtilApplication {

    public static void onCreate(Application app)
    {
        Log.d("FHZZ", "UtilDiffApplication onCreate");
    }
}
