/*
 * Tests the game's activity and the static PlatformBrige calls that Unity scripts make. The
 * TapTap, anti-addiction and Unity classes come from stubs that log or store what they receive.
 * Two Robolectric shadows keep Umeng's init arguments and events in static fields instead of
 * running Umeng. Every test starts a fresh MainActivity after clearing the stub preference store,
 * PlatformBrige's umeng field and the captured event, so none of them carries a login or an
 * instance from an earlier test. Most checks read the log lines under a tag, so the main looper is
 * drained before logs, dialogs or toasts are read.
 */
package com.jy.platformbrige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jy.accountsdk.AccountSDK;
import com.jy.ad.AdSDK;
import com.jy.ad.base.AdBase;
import com.jy.androidmain.MainActivity;
import com.jy.common.DialogCommon;
import com.jy.core.CoreData;
import com.jy.core.CorePlatformParam;
import com.jy.umeng.Umeng;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.tapsdk.bootstrap.TapBootstrap;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.entities.TapConfig;
import com.tds.common.utils.SP;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Unit;

/** Jobs 5 to 17: the game's activity and what the game's scripts call through PlatformBrige. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameTest.ShadowUMConfigure.class, GameTest.ShadowMobclickAgent.class})
public class GameTest {
    // This is the MainActivity built in startGame. Tests drive its lifecycle through this
    // controller and read the activity with get().
    private ActivityController<MainActivity> game;

    @Implements(UMConfigure.class)
    public static class ShadowUMConfigure {
        /**
         * This holds the key and channel of the most recent init call, which
         * initSetsUpTapTapBannerAndUmeng compares.
         */
        static List<String> init;

        @Implementation
        protected static void init(Context context, String appkey, String channel, int deviceType, String secret) {
            init = List.of(appkey, channel);
        }
    }

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        static String event;
        static Map<String, Object> data;

        @Implementation
        protected static void onEventObject(Context context, String eventId, Map<String, Object> map) {
            event = eventId;
            data = map;
        }
    }

    @Before
    public void startGame() {
        // The login stub reads the profile through this field. Until SP.initialize runs again,
        // nobody counts as signed in.
        SP.preferences = null;
        // Init sets umeng. Clearing it keeps an instance from an earlier test from answering here.
        PlatformBrige.umeng = null;
        ShadowMobclickAgent.event = null;
        // setup() runs create, start and resume. The lifecycle test relies on that for the
        // keep-screen-on flag and the first enterGame.
        game = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        // Only each entry's message text is kept, in logging order, so whole message lists can be
        // compared with equals.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    // This fills the prompt's field, found by the id that the stub gives it, and presses the
    // positive button. The stub then stores the trimmed name and calls the registered callback, or
    // reports an error when the name is empty.
    private static void signIn(String name) {
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(android.R.id.edit)).setText(name);
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    // Uses the same call order as StartApp, then drains the looper so the name prompt is showing.
    private static void openLogin() {
        PlatformBrige.RegiserLogIn();
        PlatformBrige.Init();
        PlatformBrige.Login();
        idle();
    }

    // This builds the message Unity should get: openid, then {分隔}, then the name. The stub derives
    // the openid from the name alone, so it can be read back after signing in.
    private static String login(String name) {
        openLogin();
        signIn(name);
        return "NativeCallBack.LoginCallBack(" + TapLoginHelper.getCurrentProfile().openid + "{分隔}" + name + ")";
    }

    // This fails at once when the latest dialog is already dismissed, so later checks never read a
    // closed one.
    private static Dialog dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void gameScreenFollowsItsLifecycle() {
        MainActivity activity = game.get();
        assertNotNull(PlatformBrige.handler);
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking isolates the flag from the window's other flags. The result equals keepOn while
        // the flag is set and is 0 after pause and stop.
        assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
        game.pause().stop();
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);
        // One start followed by one pause and stop must log exactly one enterGame and then one
        // leaveGame.
        assertEquals(List.of("enterGame", "leaveGame"), logs(AntiAddictionUIKit.TAG));

        // Back is consumed and reaches onBackPress, which does nothing for TapTap.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // Unloading the Unity player moves the task to the back instead of finishing the activity.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void initSetsUpTapTapBannerAndUmeng() {
        PlatformBrige.Init();
        idle();
        // The bootstrap stub keeps the config that Init built, so its fields can be compared
        // directly. clientId comes from the appid param and clientToken from the appkey param.
        TapConfig config = TapBootstrap.config;
        assertEquals(List.of("YOUR_APP_ID", "YOUR_APP_KEY", "gameChannel"),
                List.of(config.clientId, config.clientToken, config.tapDBConfig.channel));
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        // The banner is taken to be the decor view's last child, so it must be the view added most
        // recently.
        View banner = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals("taptap", ((Umeng) PlatformBrige.umeng).getPlatform());
        // Umeng is started with the umeng module's umengkey and the same channel that getPlatform
        // reports.
        assertEquals(List.of(com.jy.umeng.BuildConfig.umengkey, "taptap"), ShadowUMConfigure.init);
    }

    @Test
    public void loginSendsOpenidAndNameOnceAntiAddictionAllowsPlay() {
        String loginCallBack = login("player1");
        // Exactly one message reaches Unity. The stub kit answers 500 for a non-empty user id, and
        // only then is the login callback sent.
        assertEquals(List.of(loginCallBack), logs(UnityPlayer.TAG));
        assertTrue(logs(AntiAddictionUIKit.TAG).contains("enterGame"));
    }

    @Test
    public void cancelledOrFailedLoginSendsNothing() {
        openLogin();
        // The first prompt is cancelled and the second gets an empty name. The stub reports the
        // empty name as an error, which is logged under Core, and neither attempt reaches Unity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        PlatformBrige.Login();
        idle();
        signIn("");
        assertTrue(logs("Core").contains("empty name"));
        assertEquals(List.of(), logs(UnityPlayer.TAG));

        // The anti-addiction service asks for a login.
        AntiAddictionUIKit.startup(game.get(), true, "");
        // An empty user id makes the stub answer 9002, and the app's callback shows this toast.
        assertEquals("请登录进行防沉迷认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keptProfileLogsInAtTheNextStartWithoutLogin() {
        String loginCallBack = login("player1");
        // This drops only the cached store, not the saved name. Once SP.initialize runs again, the
        // same "tds_sp" preferences still hold player1's profile.
        SP.preferences = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Clears the first login's messages, so only what the restart sends is counted.
        ShadowLog.clear();
        PlatformBrige.Init();
        PlatformBrige.RegiserLogIn();
        idle();
        // Without any Login call, the kept profile produces the same callback, with the same
        // openid, exactly once.
        assertEquals(List.of(loginCallBack), logs(UnityPlayer.TAG));
    }

    @Test
    public void logoutTellsUnityAndForgetsTheProfile() {
        login("player1");
        PlatformBrige.RegiserLogOut();
        ShadowLog.clear();
        PlatformBrige.Logout();
        idle();
        // Logout sends an empty LogoutCallBack and tells the kit exit. The stub's logout then
        // removes the saved name, so getCurrentProfile gives null.
        assertEquals(List.of("NativeCallBack.LogoutCallBack()"), logs(UnityPlayer.TAG));
        assertEquals(List.of("exit"), logs(AntiAddictionUIKit.TAG));
        assertNull(TapLoginHelper.getCurrentProfile());
    }

    @Test
    public void payAnswersEmptyAndIsNotOpen() {
        PlatformBrige.RegiserPay();
        PlatformBrige.Pay(6);
        idle();
        // For an amount of 6, Unity gets an empty PayCallBack and a toast is shown instead of a
        // payment.
        assertEquals(List.of("NativeCallBack.PayCallBack()"), logs(UnityPlayer.TAG));
        assertEquals("未开放充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsAnswerByType() {
        PlatformBrige.showAd("1,0", "video");
        PlatformBrige.showAd("2", "native");
        PlatformBrige.showAd("0", "banner");
        PlatformBrige.showAd("1", "");
        // For these inputs, only the video and native types answer Unity: video with success and
        // native with fail. The banner type and an empty type send nothing.
        assertEquals(List.of("NativeCallBack.onCallBack(video{分割}success)", "NativeCallBack.onCallBack(native{分割}fail)"),
                logs(UnityPlayer.TAG));
        // The first argument is parsed as integers, so a word throws NumberFormatException. An
        // index of 6 reaches past the end of an array, so callers must pass numbers within its
        // range.
        assertThrows(NumberFormatException.class, () -> PlatformBrige.showAd("video", "a"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> PlatformBrige.showAd("6", "a"));
    }

    @Test
    public void platformInfo() {
        assertEquals("taptap", PlatformBrige.GetPlatformType());
        assertEquals("jyyx_taptap_100", PlatformBrige.getPlatformInfo());
    }

    @Test
    public void analyticsSendsTheEventWithItsPairs() {
        PlatformBrige.Init();
        idle();
        // The text before | becomes the event id with the - removed, so lv-up becomes lvup. The
        // rest is split into pairs at -$- and each pair at @, so a@1-$-b@2 gives a=1 and b=2.
        PlatformBrige.Analytics("lv-up|a@1-$-b@2");
        assertEquals("lvup", ShadowMobclickAgent.event);
        assertEquals(Map.of("a", "1", "b", "2"), ShadowMobclickAgent.data);
        PlatformBrige.Analytics("lv|ab");
        assertEquals(Map.of(), ShadowMobclickAgent.data);

        // A pair without "@" is logged and swallowed.
        ShadowMobclickAgent.event = null;
        PlatformBrige.Analytics("lv|abc");
        assertNull(ShadowMobclickAgent.event);
    }

    @Test
    public void toastAndTipsFromTheScriptThread() throws InterruptedException {
        // The calls run on a thread other than main, as Unity's script thread does. The toast and
        // dialog appear only after idle(), because both calls post their UI work to the main
        // looper.
        Thread script = new Thread(() -> {
            PlatformBrige.showToast("hello");
            PlatformBrige.showTips("title", "content");
        });
        script.start();
        script.join();
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        Dialog tips = dialogShowing();
        // showTips puts its title and content into the shared dialog layout and hides the refuse
        // button, so one button closes it.
        assertEquals(List.of("title", "content"),
                List.of(text(tips, R.id.dialog_yhxy_title), text(tips, R.id.dialog_yhxy_btn_content)));
        assertEquals(View.GONE, tips.findViewById(R.id.dialog_yhxy_btn_no).getVisibility());
        tips.findViewById(R.id.dialog_yhxy_btn_yes).performClick();
        assertFalse(tips.isShowing());
    }

    @Test
    public void reLoginOffersRealNameOrExit() {
        boolean[] ran = {false};
        // The lambda returns Unit.INSTANCE because, from Java, it implements a Kotlin function
        // type that returns Unit.
        new AccountSDK(game.get()).reLogin(() -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        Dialog dialog = dialogShowing();
        assertEquals(List.of("提示", "去实名", "退出游戏"), List.of(text(dialog, R.id.dialog_yhxy_title),
                text(dialog, R.id.dialog_yhxy_btn_yes), text(dialog, R.id.dialog_yhxy_btn_no)));
        // 退出游戏 ends the process; the trap turns that into an exception here.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) { }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> dialog.findViewById(R.id.dialog_yhxy_btn_no).performClick());
        } finally {
            System.setSecurityManager(null);
        }
        // 去实名 runs the action it was given and closes the dialog.
        dialog.findViewById(R.id.dialog_yhxy_btn_yes).performClick();
        assertTrue(ran[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogCommonOverloads() {
        boolean[] ran = {false};
        // The four-argument init shows only the confirm button, which runs the action and then
        // closes the dialog.
        new DialogCommon(game.get()).init("t", "c", "好", () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        Dialog confirm = dialogShowing();
        assertEquals(View.GONE, confirm.findViewById(R.id.dialog_yhxy_btn_no).getVisibility());
        confirm.findViewById(R.id.dialog_yhxy_btn_yes).performClick();
        assertTrue(ran[0]);
        assertFalse(confirm.isShowing());

        ran[0] = false;
        new DialogCommon(game.get()).init("t", "c", "", true, () -> {
            ran[0] = true;
            return Unit.INSTANCE;
        });
        Dialog tipsOnly = dialogShowing();
        // Empty labels keep the layout's words; no closes the dialog without the yes action.
        assertEquals(List.of("确定", "取消"),
                List.of(text(tipsOnly, R.id.dialog_yhxy_btn_yes), text(tipsOnly, R.id.dialog_yhxy_btn_no)));
        tipsOnly.findViewById(R.id.dialog_yhxy_btn_no).performClick();
        assertFalse(tipsOnly.isShowing());
        assertFalse(ran[0]);
    }

    @Test
    public void adHelpersRoundPixelsAndStoreNullAsEmpty() throws Exception {
        // At Robolectric's default density of 1, 1.6 dp becomes 2 px, so the result is rounded
        // rather than truncated.
        assertEquals(2, new AdSDK(game.get()).dp2px(1.6f));
        AdBase.NativeDataJson json = new AdBase.NativeDataJson();
        json.putStr(AdBase.NativeDataJson.Companion.getKEYTITLE(), null);
        // A null value is stored as an empty string, so the JSON holds "title":"" rather than null
        // or no key at all.
        assertEquals("{\"title\":\"\"}", json.toJson());
    }

    @Test
    public void coreDataReadsEachParam() {
        // Pins all nine params in CorePlatformParam's order, so a renamed or misplaced key in the
        // build's JSON fails here. The check needs CorePlatformParam to compare by value.
        assertEquals(new CorePlatformParam("YOUR_APP_KEY", "YOUR_APP_SECRET", "YOUR_APP_ID", "999000001", "",
                "999000000", "", "999000003", ""), CoreData.Companion.getInstance().getPlatformParam());
    }
}
