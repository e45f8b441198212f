/*
 * Forwards messages to android.util.Log only while the singleton's debugEnable is true, and that
 * flag starts false. Each call goes through getInstance, so a log call can create the singleton.
 */
package com.peldevik.optc.log;

import android.util.Log;

public class LogUtil {

    public static void v(String tag,String msg){
        // Concatenating with "" turns a null msg into the text null instead of passing null to
        // Log.
        if(OPTCLogInstance.getInstance().debugEnable) Log.v(tag,""+msg);
    }

    public static void d(String tag,String msg){
        if(OPTCLogInstance.getInstance().debugEnable) Log.d(tag,""+msg);
    }

    public static void i(String tag,String msg){
        if(OPTCLogInstance.getInstance().debugEnable) Log.i(tag,""+msg);
    }

    public static void w(String tag,String msg){
        if(OPTCLogInstance.getInstance().debugEnable) Log.w(tag,""+msg);
    }

    public static void e(String tag,String msg){
        if(OPTCLogInstance.getInstance().debugEnable) Log.e(tag,""+msg);
    }
}
