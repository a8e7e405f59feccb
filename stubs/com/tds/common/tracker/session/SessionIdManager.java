package com.tds.common.tracker.session;

import android.util.Log;

/**
 * Stand-in for the TapTap SDK's session tracker: logs the session it is given.
 */
public class SessionIdManager {
    private static final SessionIdManager instance = new SessionIdManager();

    public static SessionIdManager getInstance() {
        return instance;
    }

    public void registerSession(int session) {
        Log.i("SessionIdManager", "registerSession " + session);
    }
}
