package org.cocos2dx.ext;

import android.util.Log;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * Stand-in for the game engine's native bridge. The real methods are JNI into the game's C++,
 * which is not rebuilt; these write what they are handed to the Android log under TAG.
 */
public class Native {
    public static final String TAG = "Native";

    public static void nativeSetGcmRegisterId(String gcmId) {
        Log.d(TAG, "nativeSetGcmRegisterId " + gcmId);
    }

    public static void nativeSetBaiduRegisterId(String channelId, String userId) {
        Log.d(TAG, "nativeSetBaiduRegisterId " + channelId + " " + userId);
    }

    public static void nativeSetADMRegisterId(String admId) {
        Log.d(TAG, "nativeSetADMRegisterId " + admId);
    }

    public static void nativeReceveObj(String uid, ISFSObject obj) {
        Log.d(TAG, "nativeReceveObj " + uid + " " + obj);
    }
}
