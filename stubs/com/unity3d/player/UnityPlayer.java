package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine: each message that the game's scripts would receive is logged
 * under the tag "Unity" as gameObject.method(message).
 */
public class UnityPlayer {
    public static final String TAG = "Unity";

    /**
     * Only logs; Unity delivers the message to the named object's script method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
