/*
 * Runs YHXYActivity, the launcher, under Robolectric and checks four things: its consent dialog,
 * the agreement it stores, which activity comes next, and the terms pages opened from the dialog's
 * text. Before each test, firstOpen is set back to true and starting undeclared activities is made
 * to throw. Every launch goes through launch(), which drains the main looper so that dialogs and
 * the next activity's start have happened before any check. Agreement is kept in the "yhxy"
 * preferences under the key "argee".
 */
package com.jy.platformbrige;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.jy.androidmain.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 4: the launcher's consent dialog, later launches and the terms pages. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // firstOpen lives in YHXYActivity's companion and is shared state. Setting it back keeps
        // one test's launches from deciding how the next test's first launch behaves.
        YHXYActivity.Companion.setFirstOpen(true);
        shadowOf(app).checkActivities(true);
    }

    /**
     * setup() takes the activity through create, start and resume. The idle then runs the work it
     * posted, such as showing the dialog or starting the next activity.
     */
    private YHXYActivity launch(Intent intent) {
        YHXYActivity activity = Robolectric.buildActivity(YHXYActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * This uses the package's launch intent, the one the home screen sends, so the launcher
     * declared in the manifest is the one under test.
     */
    private YHXYActivity launch() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * This throws NullPointerException when nothing was started, so tests that expect no start
     * call getNextStartedActivity themselves.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeOpensTheGame() {
        YHXYActivity launcher = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned content = (Spanned) ((TextView) dialog.findViewById(R.id.dialog_yhxy_btn_content)).getText();
        assertTrue(content.toString().startsWith("欢迎来到《zclz》"));
        assertEquals(3, content.getSpans(0, content.length(), ClickableSpan.class).length);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_yhxy_btn_no).getVisibility());

        dialog.findViewById(R.id.dialog_yhxy_btn_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty default makes an absent key fail this check, and the string "1" is what
        // agreeing stores.
        assertEquals("1", app.getSharedPreferences("yhxy", 0).getString("argee", ""));
        // com.jy.ad.SplashActivity is not in this app, so the game opens instead.
        assertEquals(MainActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void laterLaunchOpensTheGameAndALaunchWhileItRunsFinishes() {
        // commit writes synchronously, so the launcher started next already sees the agreement.
        app.getSharedPreferences("yhxy", 0).edit().putString("argee", "1").commit();
        YHXYActivity launcher = launch();
        // Robolectric clears dialog state between tests, so null here means this launch showed no
        // dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), started(launcher));

        YHXYActivity again = launch();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void eachTitleOpensItsTermsPageAndBackClosesIt() {
        launch();
        DialogPrivate consent = (DialogPrivate) ShadowDialog.getLatestDialog();
        TextView content = consent.findViewById(R.id.dialog_yhxy_btn_content);
        Spanned text = (Spanned) content.getText();
        // Each row pairs a title, as it appears between 《 and 》, with the file name appended to
        // the dialog's base URL. The spans must come in this same order.
        String[][] pages = {{"用户协议", "yh.html"}, {"隐私政策", "ys.html"}, {"儿童隐私保护指引", "et.html"}};
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        for (int i = 0; i < pages.length; i++) {
            // indexOf finds the opening 《, so each span must start at the bracket and cover it.
            assertEquals(text.toString().indexOf("《" + pages[i][0] + "》"), text.getSpanStart(spans[i]));
            spans[i].onClick(content);
            Dialog page = ShadowDialog.getLatestDialog();
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            WebView web = page.findViewById(R.id.wv_content);
            // getLastLoadedUrl is Robolectric's record of loadUrl, so no page is fetched. For the
            // first row, the URL checked is getBaseUrl() followed by yh.html.
            assertEquals(consent.getBaseUrl() + pages[i][1], shadowOf(web).getLastLoadedUrl());
            assertEquals(WindowManager.LayoutParams.MATCH_PARENT, page.getWindow().getAttributes().height);
            // Back closes only this page; the consent dialog underneath stays.
            page.findViewById(R.id.btn_back).performClick();
            assertFalse(page.isShowing());
        }
    }

    @Test
    public void termsFromTheGameOnlyGoBackToIt() {
        // showPrivacy starts the terms screen from the running game. The intent it started is read
        // from the game's shadow and passed to launch, so the launcher gets the same intent it
        // would receive on a device.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlatformBrige.showPrivacy();
        YHXYActivity terms = launch(shadowOf(game).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This kind of visit hides the refuse button and relabels the accept button.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_yhxy_btn_no).getVisibility());
        TextView back = dialog.findViewById(R.id.dialog_yhxy_btn_yes);
        assertEquals("返回游戏", back.getText().toString());

        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(terms.isFinishing());
        // Going back only closes the dialog and finishes the launcher. Nothing new is started, so
        // the game is what remains.
        assertNull(shadowOf(terms).getNextStartedActivity());
    }
}
