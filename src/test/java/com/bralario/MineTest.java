/*
 * Drives the profile tab of MainActivity under Robolectric against the AppTest server, covering
 * its counters, policy links, login gating, logout, invite sharing and phone-book cleaning. The
 * @Before method empties PrefStore and resets one static counter. openMine then builds
 * MainActivity on tab 3 and keeps the MineFragment view in the mine field, which text and click
 * read, so those helpers only work after openMine. Static AppConstants fields outlive activities,
 * so tests poll them with waitFor instead of reading them at once. Dialogs are checked by
 * searching the latest ShadowDialog's view tree for a text.
 */
package com.bralario;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralario.activity.InviteActivity;
import com.bralario.activity.LoginActivity;
import com.bralario.activity.MainActivity;
import com.bralario.activity.WebViewActivity;
import com.bralario.activity.fragment.MineFragment;
import com.bralario.api.ApiManager;
import com.bralario.bean.Tb_contacts;
import com.bralario.util.AppConstants;
import com.bralario.util.ContactsHelper;
import com.bralario.util.PrefStore;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test builds its own MainActivity, so the fields below belong to one test only.
 */
public class MineTest extends AppTest {
    /**
     * Both fields are null until openMine runs.
     */
    private MainActivity main;
    private View mine;

    @Before
    public void noLoginAndAPhoneBook() {
        // Clearing the store drops any saved token, so each test starts logged out unless it calls
        // loginAs.
        new PrefStore(context()).clear();
        // Since -1 is never a real count, a wait on 18 or 20 can only pass after the screen loads
        // a fresh value.
        AppConstants.surplusAddCount = -1; // static: not yet loaded in this test
    }

    private void openMine() throws Exception {
        // The extra "current" set to 3 selects the profile tab; setup takes the activity to
        // resumed, so the fragment views already exist.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("current", 3)).setup().get();
        // If several MineFragment instances are listed, the last one wins; if none is found, mine
        // keeps its earlier value.
        for (android.support.v4.app.Fragment t : main.getSupportFragmentManager().getFragments()) {
            if (t instanceof MineFragment) mine = t.getView();
        }
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next recorded started-activity intent, or null when the click started nothing;
     * each call consumes one recorded intent.
     */
    private Intent click(int id) {
        mine.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one; returns
     * null when nothing matches. Hidden views count too.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Returns false when no dialog has been shown or the latest one was dismissed, so it is safe
     * to poll with waitFor.
     */
    private static boolean dialogSays(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    /**
     * Saves one contact per call by wrapping it in a single-element list for ContactsHelper.
     */
    private void saveContact(String name, String number) throws Exception {
        Tb_contacts c = new Tb_contacts();
        c.setName(name);
        c.setNumber(number);
        ArrayList<Tb_contacts> list = new ArrayList<>();
        list.add(c);
        new ContactsHelper().saveContactsToDevice(list, context());
    }

    @Test
    public void profileCountersAndPolicyPages() throws Exception {
        loginAs("13310000001");
        AppConstants.province = "440000"; // a former user's store area
        openMine();
        // The name appears only after the profile arrives asynchronously, so waiting on it makes
        // the counter checks below deterministic.
        waitFor(() -> "u13310000001".equals(text(R.id.mine_name)));
        assertEquals("普通会员", text(R.id.mine_viplevel));
        assertEquals("10条", text(R.id.mine_jiansuo));
        assertEquals("20条", text(R.id.mine_add));
        assertEquals("3条", text(R.id.mine_fabu_tv));
        assertEquals("我的邀请码:" + server.userData("13310000001").get("usercode"), text(R.id.mine_suggest_code));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_loginout).getVisibility());
        // The profile load must reset all three area fields to empty strings, because joining
        // three empty strings with slashes gives "//" and the province set above would show
        // otherwise.
        assertEquals("//", AppConstants.province + "/" + AppConstants.city + "/" + AppConstants.district);
        assertEquals(20, AppConstants.surplusAddCount);
        assertEquals(3, AppConstants.surplusPushCount);

        // aboutUs is filled separately from the profile, and the rows build their links from it,
        // so the clicks must wait for it.
        waitFor(() -> (server.url() + "page/about_us").equals(AppConstants.aboutUs));
        // rows, pages and titles are parallel by index: row i must open page i with title i.
        int[] rows = {R.id.mine_vip_re, R.id.mine_agency_re, R.id.mine_callus_re, R.id.mine_about_re};
        String[] pages = {"user_policy", "agent_policy", "contact_us", "about_us"};
        String[] titles = {"VIP政策", "代理政策", "联系我们", "关于我们"};
        Intent web = null;
        for (int i = 0; i < rows.length; i++) {
            web = click(rows[i]);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(server.url() + "page/" + pages[i], web.getStringExtra("url"));
            assertEquals(titles[i], web.getStringExtra("title"));
        }
        // web now holds the intent from the last row, so the page built here is about_us.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.titlebar_title)).getText().toString());
        assertEquals(server.url() + "page/about_us", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.titlebar_back).performClick();
        // The back button in the title bar finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutTokenTheAccountRowsOpenLogin() throws Exception {
        openMine();
        // The logout row becomes GONE without a token; waiting on it shows the fragment has
        // finished its token check.
        waitFor(() -> mine.findViewById(R.id.mine_loginout).getVisibility() == View.GONE);
        int[] rows = {R.id.mine_tuiguang_re, R.id.mine_fabu_re, R.id.mine_clear_re, R.id.mine_member_re,
                R.id.mine_init_re, R.id.mine_apply_re, R.id.mine_headicon};
        for (int id : rows) {
            // The toast is reset each round so the assertion sees this row's toast and not one
            // left from the previous row.
            ShadowToast.reset();
            assertEquals(LoginActivity.class.getName(), click(id).getComponent().getClassName());
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // The VIP-level label also opens login, but unlike the rows above it shows no toast.
        assertEquals(LoginActivity.class.getName(), click(R.id.mine_viplevel).getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Tapping the clean row while logged out must not start the cleaning dialog.
        assertFalse(dialogSays("通讯录正在清理中..."));
    }

    @Test
    public void unloadedProfileAndEarlyLeaveCrashNothing() throws Exception {
        // left within the 500 ms before the token is read
        Throwable[] thrown = new Throwable[1];
        // The default handler is swapped so that an exception thrown on any thread after the
        // activity is gone is recorded in thrown; finally restores it for later tests.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        try {
            // The activity is taken from setup straight to destroyed, before its delayed token
            // read.
            Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("current", 3)).setup().pause().stop().destroy();
            // Sleeping 600 ms outlasts the 500 ms delay, and idling the main looper then runs
            // whatever was posted, so late work meets a destroyed fragment.
            Thread.sleep(600);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertNull(thrown[0]);

        // a token the server refuses: no profile for the invite and avatar rows
        new PrefStore(context()).putValue("token", "stale");
        // A stored token makes the logout row visible even though the server rejects it and no
        // profile loads.
        openMine();
        waitFor(() -> mine.findViewById(R.id.mine_loginout).getVisibility() == View.VISIBLE);
        // Without a loaded profile, neither the invite row nor the avatar starts any activity.
        assertNull(click(R.id.mine_init_re));
        assertNull(click(R.id.mine_headicon));
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        PrefStore prefs = new PrefStore(context());
        String[] choices = {"切换账号", "完全退出"};
        // Two rounds, one per logout choice, each with a fresh user whose number ends in 7 and
        // then 8.
        for (int i = 0; i < 2; i++) {
            String choice = choices[i];
            // Push is resumed first, so the isPushStopped check below proves that logout stopped
            // it.
            JPushInterface.resumePush(context());
            loginAs("1331000000" + (7 + i));
            openMine();
            waitFor(() -> mine.findViewById(R.id.mine_loginout).getVisibility() == View.VISIBLE);
            mine.findViewById(R.id.mine_loginout).performClick();
            assertTrue(dialogSays("您想要"));
            // Clicks the option whose text matches the choice inside the same dialog that asked
            // the question.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice).performClick();
            assertTrue(JPushInterface.isPushStopped(context()));
            assertEquals("", prefs.getValue("token", ""));
            assertTrue(main.isFinishing());
            Intent next = shadowOf(main).getNextStartedActivity();
            // Switching account must open LoginActivity and zero the add counter; a full exit must
            // start nothing.
            if (choice.equals("切换账号")) {
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(0, AppConstants.surplusAddCount);
            } else {
                assertNull(next);
            }
        }
    }

    @Test
    public void inviteSharesThePage() throws Exception {
        loginAs("13310000004");
        openMine();
        waitFor(() -> "u13310000004".equals(text(R.id.mine_name)));
        Object code = server.userData("13310000004").get("usercode");
        // The share link is expected to be built from the server base URL and the user's usercode.
        String url = server.url() + "page/share?code=" + code;
        Intent open = click(R.id.mine_init_re);
        assertEquals(InviteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("copyurl"));
        assertEquals(server.url() + "qr/" + code + ".png", open.getStringExtra("qrcode"));
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, open).setup().get();
        assertEquals("邀请码:" + code, ((TextView) invite.findViewById(R.id.invit_code)).getText().toString());

        // Each of the three share buttons must open a chooser that wraps an ACTION_SEND intent
        // whose text ends with the share link.
        for (int id : new int[]{R.id.invit_weichat, R.id.invit_pengyouquan, R.id.invit_qq}) {
            ShadowToast.reset();
            invite.findViewById(id).performClick();
            Intent chooser = shadowOf(invite).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
            // The success toast is awaited rather than read at once, as it may come after the
            // click returns.
            waitForToast("分享成功");
        }
        // The last button copies the link to the clipboard and toasts instead of opening a
        // chooser.
        invite.findViewById(R.id.invit_weibo).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cleaningDeletesExactlyTheServersNumbers() throws Exception {
        String token = loginAs("13310000005");
        // Two held entries are registered on the server before the contacts exist, blocking until
        // the call finishes.
        ApiManager.getInstance().addPhone(token, "1,2", "1,2").toBlocking().first();
        saveContact("面馆", "13911110001");
        saveContact("教育", "13911110002");
        saveContact("朋友", "13911110003");
        openMine();
        // With two of the 20 adds held, the counter reads 18 once the profile is loaded.
        waitFor(() -> AppConstants.surplusAddCount == 18);
        mine.findViewById(R.id.mine_clear_re).performClick();
        assertTrue(dialogSays("通讯录正在清理中..."));
        // Advancing the main looper one second lets the delayed cleaning step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> dialogSays("清理完成"));
        ContactsHelper contacts = new ContactsHelper();
        // Only the first two saved numbers may be removed; the third, which the server does not
        // hold, must keep its name.
        assertEquals("", contacts.getContactName(context(), "13911110001"));
        assertEquals("", contacts.getContactName(context(), "13911110002"));
        assertEquals("朋友", contacts.getContactName(context(), "13911110003"));
        assertTrue(((java.util.List<?>) server.userData("13310000005").get("held")).isEmpty());
        // After cleaning empties the held list, the counter must climb back to 20.
        waitFor(() -> AppConstants.surplusAddCount == 20);
    }

    @Test
    public void cleaningWithNothingToDeleteClosesTheDialog() throws Exception {
        // nothing held; then a number held that is not on the phone
        String token = loginAs("13310000006");
        openMine();
        // 20 means the server holds nothing for this user yet.
        waitFor(() -> AppConstants.surplusAddCount == 20);
        // Round 0 runs with nothing held; round 1 first holds entry "3", which matches no saved
        // contact.
        for (int round = 0; round < 2; round++) {
            if (round == 1) ApiManager.getInstance().addPhone(token, "3", "3").toBlocking().first();
            mine.findViewById(R.id.mine_clear_re).performClick();
            assertTrue(dialogSays("通讯录正在清理中..."));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // In both rounds the progress dialog must close without a completion message.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        Map<String, Object> user = server.userData("13310000006");
        // Since no phone contact matched, the held entry must survive the second round.
        assertEquals(1, ((java.util.List<?>) user.get("held")).size());

        // a token the server refuses
        new PrefStore(context()).putValue("token", "stale");
        openMine();
        waitFor(() -> mine.findViewById(R.id.mine_loginout).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.mine_clear_re).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> dialogSays("清理失败"));
    }
}
