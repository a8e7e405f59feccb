/*
 * Forwards this Unity host activity's lifecycle and back-key events to the static PlatformBrige,
 * which receives the activity in onCreate before any other bridge call. The screen is kept on only
 * while the activity is resumed.
 */
package com.jy.androidmain;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.jy.platformbrige.PlatformBrige;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity implements IUnityPlayerLifecycleEvents {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart and onResume forward to the bridge, because they use the ad and
        // account objects created here.
        PlatformBrige.setMainActivity(this);
    }

    @Override // activity processing
    protected void onResume() {
        super.onResume();
        // The flag is set on resume and cleared on pause, so the device may sleep only while the
        // game is in the background.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PlatformBrige.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PlatformBrige.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformBrige.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformBrige.onStart();
    }

    @Override //keyevent processing
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up event of the back key reach this branch, so onBackPress runs
        // once for each.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            PlatformBrige.onBackPress();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override //unity processing
    public void onUnityPlayerQuitted() {

    }
    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is sent to the background instead of finishing the
        // activity.
        moveTaskToBack(true);
    }
}
