package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.util.Log;

import com.tapsdk.antiaddiction.Config;

/**
 * Stand-in for the TapTap anti-addiction service (a sign-in service, not rebuilt): no server is
 * asked; a user id lets the player in (500), an empty one asks for sign-in (9002). The rest is
 * logged under the tag "AntiAddiction".
 */
public class AntiAddictionUIKit {
    public static final String TAG = "AntiAddiction";
    private static Callback callback;

    public interface Callback {
        void onCallback(int code, String extra);
    }

    public static void init(Activity activity, Config config, Callback cb) {
        callback = cb;
        Log.i(TAG, "init " + config.clientId);
    }

    public static void startup(Activity activity, boolean isTapUser, String userId) {
        callback.onCallback(userId == null || userId.isEmpty() ? 9002 : 500, userId);
    }

    /**
     * Only logs; the real kit starts timing play here and leaveGame pauses it, so no limit
     * applies.
     */
    public static void enterGame() {
        Log.i(TAG, "enterGame");
    }

    public static void leaveGame() {
        Log.i(TAG, "leaveGame");
    }

    public static void exit() {
        Log.i(TAG, "exit");
    }
}
