package com.tds.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the TapTap SDK's preference store: the app's preferences named "tds_sp", where
 * the login stand-in keeps its profile.
 */
public class SP {
    public static SharedPreferences preferences;

    public static void initialize(Context context) {
        preferences = context.getSharedPreferences("tds_sp", Context.MODE_PRIVATE);
    }
}
