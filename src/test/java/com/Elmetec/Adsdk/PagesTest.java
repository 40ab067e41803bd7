/*
 * Covers the SDK's pages and heartbeat after init: the notice page init opens, the floating
 * user-centre button and its history, the PushService heartbeat as the game pauses, resumes and is
 * destroyed, and the before-init guard on role upload. Pages are built with Robolectric from the
 * intents the SDK started, and WebView history is faked through the shadow.
 */
package com.Elmetec.Adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.Elmetec.Adsdk.api.JimiAdSDK;
import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.common.PushService;
import com.Elmetec.Adsdk.view.JmadUserinfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PagesTest extends SdkCase {

    private static ViewGroup content(Activity page) {
        return page.findViewById(android.R.id.content);
    }

    private static WebView webView(Activity page) {
        // The page's content view is the WebView itself, so it is the content frame's first child.
        return (WebView) content(page).getChildAt(0);
    }

    @Test
    public void initOpensUserInfoPageAndBackCloses() {
        init(APP_KEY, "1.0", null);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(JmadUserinfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(JmadUserinfoActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:18089/notice", shadowOf(webView(page)).getLastLoadedUrl());
        // Even with two history entries Back finishes, which shows init opens the page without
        // canGoBack true.
        shadowOf(webView(page)).pushEntryToHistory("http://127.0.0.1:18089/notice");
        shadowOf(webView(page)).pushEntryToHistory("http://127.0.0.1:18089/notice/more");
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void floatButtonOpensUserCentreWithHistory() {
        init(APP_KEY, "1.0", null);
        // Drops init's notice intent so the next started activity is the one the button opens.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        // showFloat adds the button last, so it is the content frame's final child.
        TextView button = (TextView) content(activity).getChildAt(content(activity).getChildCount() - 1);
        assertEquals("用户中心", button.getText().toString());
        assertEquals("用户中心", JimiAdSDK.getString(activity, "jmad_float_text"));
        // JimiAdSDK's lookup must match AppConfig's and be non-zero.
        assertEquals(AppConfig.resourceId(activity, "jmad_float_text", "string"), JimiAdSDK.resourceId(activity, "jmad_float_text", "string"));
        assertNotEquals(0, JimiAdSDK.resourceId(activity, "jmad_float_text", "string"));

        button.performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(JmadUserinfoActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:18089/usercenter", shadowOf(webView(page)).getLastLoadedUrl());
        shadowOf(webView(page)).pushEntryToHistory("http://127.0.0.1:18089/usercenter");
        shadowOf(webView(page)).pushEntryToHistory("http://127.0.0.1:18089/usercenter/orders");
        // With canGoBack set by the button, the first Back steps from orders to the user centre;
        // the second, with no history left, closes the page.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** True when AdServer got a heartbeat within the next ol seconds. */
    private boolean beat(String line) throws InterruptedException {
        served.reset();
        idle(AppConfig.ONLINE_TIME);
        Thread.sleep(300);
        idle(0);
        if (served.size() == 0) return false;
        waitFor(() -> servedLine(line));
        return true;
    }

    @Test
    public void heartbeatFollowsGameLifecycle() throws Exception {
        init(APP_KEY, "1.0", null);
        JimiAdSDK.uploadRoleData(activity, "12", "vip");
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        // Driven by hand from the started intent, because Robolectric records started services
        // without running them.
        Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
        // Uploaded role data appears as ext and level, so the heartbeat must read what
        // uploadRoleData saved.
        String line = "/online {ext=vip, level=12, tk=" + saved(AppConfig.PREFERENCE_TOKEN) + "} -> succ";
        assertEquals(5, AppConfig.ONLINE_TIME);
        assertTrue(beat(line));
        assertTrue(beat(line));
        // The beats around each lifecycle call show pause stopping the timer, resume restarting it
        // and destroy ending it.
        JimiAdSDK.onPause(activity);
        assertFalse(beat(line));
        JimiAdSDK.onResume(activity);
        assertTrue(beat(line));
        JimiAdSDK.onDestroy(activity);
        assertFalse(beat(line));
    }

    @Test
    public void roleDataBeforeInitOnlyToasts() {
        start(APP_KEY, "1.0", null);
        JimiAdSDK.uploadRoleData(activity, "12", "vip");
        assertEquals("未初始化", ShadowToast.getTextOfLatestToast());
        // Nothing is saved when the upload is refused, so the level reads as empty.
        assertEquals("", saved(AppConfig.PREFERENCE_ROLE_LEVEL));
    }
}
