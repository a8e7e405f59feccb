/*
 * Drives one whole run in the order a player meets it. The launcher's consent is accepted, the
 * game activity it starts is built, and the script calls then go through PlatformBrige as the game
 * would make them. It ends by printing every message logged under the Unity stub's tag. All steps
 * share Robolectric's main looper, which idle() drains after each call that posts work, so
 * dialogs, toasts and started activities exist before they are read. Nothing is asserted, so the
 * run fails only when a step throws.
 */
package com.jy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jy.androidmain.MainActivity;
import com.jy.platformbrige.PlatformBrige;
import com.jy.platformbrige.R;
import com.jy.platformbrige.YHXYActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, with Robolectric as the Android host: Android launches the launcher, the
 * player agrees to the terms, the game starts, and the game's scripts call PlatformBrige.
 * Prints what reaches Unity and the toasts. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // With this set, starting an activity that the manifest does not declare throws, so the
        // launcher must hand over to a real one.
        shadowOf(app).checkActivities(true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        YHXYActivity consent = Robolectric.buildActivity(YHXYActivity.class, launcher).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yhxy_btn_yes).performClick();
        idle();
        // This reads the intent the consent screen started without starting it, so the game
        // activity below is built from that same intent.
        Intent game = shadowOf(consent).getNextStartedActivity();
        System.out.println("launcher agreed, opened " + game.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, game).setup();

        PlatformBrige.RegiserLogIn();
        PlatformBrige.Init();
        PlatformBrige.RegiserLogOut();
        PlatformBrige.RegiserPay();
        PlatformBrige.Login();
        idle();
        // The latest AlertDialog is the name prompt that Login showed, and it is there only after
        // the idle above.
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(android.R.id.edit)).setText("player1");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        PlatformBrige.showAd("1,0", "reward");
        PlatformBrige.Pay(6);
        idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        PlatformBrige.Analytics("lv-up|a@1-$-b@2");
        System.out.println("GetPlatformType: " + PlatformBrige.GetPlatformType());
        System.out.println("getPlatformInfo: " + PlatformBrige.getPlatformInfo());
        PlatformBrige.Logout();
        idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            System.out.println("to Unity: " + item.msg);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
