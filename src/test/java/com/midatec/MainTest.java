/*
 * Robolectric tests for the app's Main activity and for AdInstlManager. launch builds Main with a
 * package signature set in the shadow package manager. It installs a SecurityManager that turns
 * System.exit into a SecurityException, so create() must end in that exception, then removes it
 * and carries on to start and resume. The tests check the interstitial shown on resume, that a new
 * one comes only after the last was closed, the analytics session logged on pause, and
 * AdInstlManager's behaviour when interstitials are not closable.
 */
package com.midatec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.galribex.AdViewTargeting;
import com.galribex.interfaces.AdInstlInterface;
import com.galribex.screen.interstitial.AdInstlManager;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /** Launches Main as Android does, with an installed signature that is not the right one. */
    private ActivityController<Main> launch() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class);
        // Replaces the installed signatures of package com.midatec with a single one before create
        // runs.
        shadowOf(controller.get().getPackageManager()).getInternalMutablePackageInfo("com.midatec").signatures =
                new Signature[] {new Signature("30820122")};
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Left empty so that every other permission check passes, including the one for
            // removing this manager later. Only exit throws.
            public void checkPermission(Permission perm) {
            }
        });
        try {
            controller.create();
            fail("the signature check did not exit");
        } catch (SecurityException e) {
            System.out.println("signature check: " + e.getMessage());
        } finally {
            // Cleared in finally so that later tests and the runner are not left with exit
            // blocked.
            System.setSecurityManager(null);
        }
        controller.start().resume();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails the test with an exception when no view shows the text, so every call is also an
        // assertion.
        return found.get(0);
    }

    @Test
    public void launchShowsClosableInterstitialThenSignatureCheckExits() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        find(dialog, "AD");
    }

    @Test
    public void dismissalMakesNextResumeShowOneNewInterstitial() {
        ActivityController<Main> controller = launch();
        controller.pause().resume();
        idle();
        // Resuming again while the first dialog is still showing must not show another one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        find(ShadowDialog.getLatestDialog(), "Close").performClick();
        idle();
        controller.pause().resume();
        controller.pause().resume();
        idle();
        // After the first is closed, two more pause and resume cycles must add exactly one dialog,
        // for two in all.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resumeAndPauseMakeOneAnalyticsSession() {
        launch().pause();
        // Index 1 is the session end entry, which follows the session start logged on resume. The
        // pattern also checks the configured app key, channel and encryption flag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(1).msg.matches(
                "session end: \\d+ ms, appkey YOUR_UMENG_APP_KEY, channel com.byril.seabattle2_pj, encrypted true"));
    }

    @Test
    public void withoutCanClosedTheUserCannotCloseAndEmptyKeyFails() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> events = new ArrayList<String>();
        AdInstlInterface listener = (AdInstlInterface) Proxy.newProxyInstance(AdInstlInterface.class.getClassLoader(),
                new Class<?>[] {AdInstlInterface.class}, (proxy, method, args) -> events.add(method.getName()));
        // Set before the requests, because AdInstlManager reads the mode in requestAndshow.
        AdViewTargeting.setInstlSwitcherMode(AdViewTargeting.InstlSwitcher.UNCANCLOSED);
        // The empty key gives onReceivedAdFailed and its dialog is never shown, so the latest
        // dialog below belongs to the first request.
        for (String key : new String[] {"key", ""}) {
            AdInstlManager manager = new AdInstlManager(activity, key);
            manager.setAdViewInterface(listener);
            manager.requestAndshow();
            idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Neither the back key nor the close control may dismiss a dialog that is not cancelable
        // and not closable.
        dialog.onBackPressed();
        find(dialog, "Close").performClick();
        ((View) find(dialog, "AD").getParent()).performClick();
        idle();
        assertTrue(dialog.isShowing());
        // First request's receive and display, the second request's failure, then the click, with
        // no onAdDismiss.
        assertEquals(List.of("onReceivedAd", "onDisplayAd", "onReceivedAdFailed", "onClickAd"), events);
    }
}
