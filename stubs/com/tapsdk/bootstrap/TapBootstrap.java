package com.tapsdk.bootstrap;

import android.app.Activity;

import com.tds.common.entities.TapConfig;

/**
 * Stand-in for the TapTap SDK's set-up: keeps the config it is given.
 */
public class TapBootstrap {
    public static TapConfig config;

    /**
     * Only stores the config; the real TapBootstrap.init starts the SDK here.
     */
    public static void init(Activity activity, TapConfig tapConfig) {
        config = tapConfig;
    }
}
