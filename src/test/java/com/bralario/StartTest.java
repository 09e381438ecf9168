/*
 * Tests the launch through SplushActivity and the main shell in MainActivity. The splash cases
 * cover permissions and location, automatic login with the saved mobile and password, a wrong
 * password, the prompt to turn on notifications, and closing before a location fix arrives. The
 * shell case covers the page urls loaded from the server, tab switching, the broadcast that picks
 * a tab, the back key and the update prompt. The device position comes from StartApp.placeDevice,
 * and FixedGeocoder answers the address lookup.
 */
package com.bralario;

import android.app.AlertDialog;
import android.app.Application;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.activity.MainActivity;
import com.bralario.activity.SplushActivity;
import com.bralario.util.AppConstants;
import com.bralario.util.PrefStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start (SplushActivity) and the main shell (MainActivity). */
@Config(shadows = StartApp.FixedGeocoder.class)
public class StartTest extends AppTest {

    private PrefStore prefs() {
        // Gives the tests the saved values the splash reads and writes: token, mobile and
        // password.
        return new PrefStore(context());
    }

    /** Launches the splash and lets its 3 s delay pass. */
    private SplushActivity launch() {
        SplushActivity splash = Robolectric.buildActivity(SplushActivity.class).setup().get();
        // Three seconds of looper time run the tasks the splash has delayed within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    private void reachesMain(SplushActivity splash) {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the Intent it found, since the lambda cannot
        // assign to a local.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void guestAndSavedUserReachMain() {
        StartApp.placeDevice(30.2741, 120.1551, "浙江省", "杭州市", "西湖区", "北山街");
        // Clearing city means the assertion below can only pass through this launch's geocoding.
        AppConstants.city = "";
        SplushActivity guest = launch();
        reachesMain(guest);
        assertTrue(guest.isFinishing());
        // A guest's token is saved as an empty string; the default "x" would show if no token had
        // been written.
        assertEquals("", prefs().getValue("token", "x"));
        assertEquals("120.1551", AppConstants.longitude);
        assertEquals("30.2741", AppConstants.latitude);
        assertEquals("浙江省", AppConstants.province);
        assertEquals("杭州市", AppConstants.city);
        assertEquals("浙江省杭州市西湖区北山街", AppConstants.address);

        loginAs("15808880001");
        // With the token cleared, the splash must log in again from the saved credentials, which
        // the toast and the new token confirm.
        prefs().putValue("token", "");
        SplushActivity saved = launch();
        reachesMain(saved);
        assertTrue(saved.isFinishing()); // back from main does not land here to log in again
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(((String) prefs().getValue("token", "")).isEmpty());
        // The push alias is set to the user's mobile number.
        assertEquals("15808880001", JPushInterface.getAlias(context()));
    }

    @Test
    public void refusalWrongPasswordAndNotificationsOff() {
        SplushActivity refused = Robolectric.buildActivity(SplushActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        // On create, the splash asks for its permissions with request code 6.
        assertEquals(6, request.requestCode);
        // The denial array has one entry per requested permission.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        refused.onRequestPermissionsResult(6, request.requestedPermissions, denied);
        assertEquals("您拒绝了「获取当前位置」所需要的相关权限!", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        // Clearing this activity's queued starts keeps them from affecting what follows.
        shadowOf(refused).clearNextStartedActivities();

        StartApp.placeDevice(39.9087, 116.3975, "北京市", "北京市", "东城区", "东长安街");
        loginAs("15808880002");
        // A saved password that does not match makes the login fail: a toast, no start, and the
        // splash stays open.
        prefs().putValue("password", "wrong1");
        SplushActivity failed = launch();
        waitForToast("手机号或密码错误");
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertFalse(failed.isFinishing());

        prefs().putValue("mobile", "");
        // With the saved mobile cleared and notification posting ignored through app ops, the
        // splash asks after its delay whether to enable push.
        shadowOf((AppOpsManager) context().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_POST_NOTIFICATION, context().getApplicationInfo().uid, context().getPackageName(), AppOpsManager.MODE_IGNORED);
        ActivityController<SplushActivity> asking = Robolectric.buildActivity(SplushActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否打开推送开关", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the app's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(asking.get()).getNextStartedActivity().getAction());
        // Coming back from settings (pause, stop, restart) lets the launch go on to the main
        // screen.
        asking.pause().stop().restart();
        reachesMain(asking.get());
    }

    @Test
    public void closedBeforeAFixLocatesNoMore() {
        // Permissions are granted but no location is set, so the splash is still waiting for a fix
        // when it is destroyed.
        shadowOf((Application) context()).grantPermissions(StartApp.PERMISSIONS);
        ActivityController<SplushActivity> closed = Robolectric.buildActivity(SplushActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        closed.pause().stop().destroy();
        StartApp.placeDevice(30.2741, 120.1551, "浙江省", "杭州市", "西湖区", "北山街");
        // A fix that arrives 6 s after destruction must not start anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }

    @Test
    public void shellTabsBroadcastUpdateCheckAndBack() {
        // Cleared so that the wait only passes on the value this launch loads.
        AppConstants.userProtocol = "";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> !AppConstants.userProtocol.isEmpty());
        // Each page url is the server url followed by page/ and the page name.
        assertEquals(server.url() + "page/user_protocol", AppConstants.userProtocol);
        assertEquals(server.url() + "page/user_policy", AppConstants.userPolicy);
        assertEquals(server.url() + "page/agent_protocol", AppConstants.agentProtocol);
        assertEquals(server.url() + "page/agent_policy", AppConstants.agentPolicy);
        assertEquals(server.url() + "page/about_us", AppConstants.aboutUs);
        assertEquals(server.url() + "page/contact_us", AppConstants.contactUs);
        // The loading dialog is a ProgressDialog and must be dismissed once loading ends.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ViewGroup tabs = main.findViewById(R.id.t2_2);
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(4, tabs.getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
        // Each tab holds its icon as child 0 and its label as child 1.
        ViewGroup buy = (ViewGroup) tabs.getChildAt(2);
        assertEquals("求购", ((TextView) buy.getChildAt(1)).getText().toString());
        buy.performClick();
        assertEquals(2, pager.getCurrentItem());
        // The clicked tab switches to its selected icon, and the home tab goes back to its
        // unselected one.
        assertEquals(R.mipmap.buysel, shadowOf(((ImageView) buy.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.homeunsel,
                shadowOf(((ImageView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getDrawable()).getCreatedFromResId());
        // The broadcast's "current" extra picks the page, here 3.
        context().sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra("current", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());

        // The back key stops push and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(JPushInterface.isPushStopped(context()));
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();

        // Reporting version "2" makes the update prompt replace the loading dialog; the finally
        // block restores "1" so that later launches see no prompt.
        server.setConfig("app_ver", "2");
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("是否升级到2版本"));
            controller.pause().stop().destroy();
        } finally {
            server.setConfig("app_ver", "1");
        }
    }
}
