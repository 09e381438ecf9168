/*
 * Drives the home tab of MainActivity against the stub server. The server is seeded once with 21
 * stores from one industry and district, plus one newer store elsewhere. Each test opens
 * MainActivity, waits for the first rows, and then works the home header: industry and area
 * pickers, search, send SMS, add to group, share, the agent line and the banner. It checks the
 * results in the started intents, the toasts, the server's user data and the contacts provider.
 * Adapter position 0 is not a store row, so row(i) means adapter position i+1.
 */
package com.bralario;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.ContactsContract.PhoneLookup;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralario.activity.ApplyActivity;
import com.bralario.activity.LoginActivity;
import com.bralario.activity.MainActivity;
import com.bralario.activity.SelectIndustryActivity;
import com.bralario.activity.StoreDtailActivity;
import com.bralario.activity.WebViewActivity;
import com.bralario.activity.fragment.FragmentHolder;
import com.bralario.activity.fragment.HomeFragment;
import com.bralario.api.ApiManager;
import com.bralario.util.AppConstants;
import com.bralario.weight.familiarRecyclerView.FamiliarRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search stores, bulk SMS and saving to the phone book, share, banner and agent line. */
public class HomeTest extends AppTest {
    /**
     * Kept so closeMain can take the activity through pause, stop and destroy after each test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomeFragment home;

    /** 21 stores of industry 6 in 宁波市鄞州区 titled HM店00..HM店20, then a newer one elsewhere (one seller each). */
    @Before
    public void seedStores() throws Exception {
        AppConstants.surplusAddCount = -1; // the quota is static: a fresh one per test
        // The server outlives single tests, so seeding happens only once per JVM. The presence of
        // the first seller's account shows the stores already exist.
        if (server.userData("18601000000") != null) return;
        // Makes 22 sellers. For i=0..20 the seller's account is 186010000ii and the store is HM店ii
        // of industry "6" in areas 330200/330212, with phone 188010000ii. For example, i=7 gives
        // HM店07 and 18801000007. At i=21 the store is QZ商行 of industry "1" in 330100/330106.
        // toBlocking waits for each publish, which makes i=21 the newest.
        for (int i = 0; i <= 21; i++) {
            String token = server.addUser(String.format("186010000%02d", i), "s" + i, "pw123456");
            ApiManager.getInstance().getReleaseInfo(token, i < 21 ? "6" : "1", i < 21 ? String.format("HM店%02d", i) : "QZ商行",
                    String.format("188010000%02d", i), "", "", "330000", i < 21 ? "330200" : "330100",
                    i < 21 ? "330212" : "330106", "路" + i, "", "", "http://127.0.0.1/p.jpg").toBlocking().first();
        }
    }

    @After
    public void closeMain() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = FragmentHolder.getInstance().getHomeFragment();
        // Holds the test until the first page of stores has arrived in the list.
        waitFor(() -> rows() > 0);
    }

    private FamiliarRecyclerView list() {
        return home.getRecyclerView().getFamiliarRecyclerView();
    }

    private int rows() {
        // The adapter's extra item at position 0 is not a store, so it is left out of the count.
        // With no adapter, the count is zero.
        return list().getAdapter() == null ? 0 : list().getAdapter().getItemCount() - 1;
    }

    private static View item(FamiliarRecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the scroll
        // has to run through the looper first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(int i) {
        return item(list(), i + 1);
    }

    private String name(int i) {
        return ((TextView) row(i).findViewById(R.id.home_item_name)).getText().toString();
    }

    private void check(int... rows) {
        for (int i : rows) ((CheckBox) row(i).findViewById(R.id.home_item_checkbox)).performClick();
    }

    private TextView header(int id) {
        return home.getHeaderView().findViewById(id);
    }

    private Intent started(Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so each started intent can be
        // checked only once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private void search(String keyword) {
        header(R.id.home_header_keyword).setText(keyword);
        // Reset first, so the wait below sees this search's own progress dialog being shown and
        // then dismissed, not an older one.
        ShadowDialog.reset();
        header(R.id.home_header_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Scrolls to the last row, which loads the next page. */
    private void loadMore(int expectedRows) {
        // Scrolling to the current last row fires load more. The next page is 10 more rows, or
        // fewer at the end: 10, then 20, then 21.
        row(rows() - 1);
        waitFor(() -> rows() == expectedRows);
    }

    private void pickIndustry(int position) {
        header(R.id.home_header_industry).performClick();
        // The header click starts SelectIndustryActivity for a result. That activity is built from
        // the captured intent, one row is clicked, and its result intent goes back to
        // MainActivity.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectIndustryActivity industries = Robolectric.buildActivity(SelectIndustryActivity.class, pick.intent).setup().get();
        FamiliarRecyclerView rv = industries.getRefreshRecyclerView().getFamiliarRecyclerView();
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        item(rv, position).performClick();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(industries).getResultIntent());
    }

    /** Opens the area panel, taps the names on its province, city and district pages, then 完成. */
    private void pickArea(String... names) {
        header(R.id.home_header_area).performClick();
        PopupWindow popup = chooseAreas(names);
        popup.getContentView().findViewById(R.id.complete_tv).performClick();
        assertFalse(popup.isShowing());
    }

    @SuppressWarnings("unchecked")
    private void pullToRefresh() throws Exception {
        list().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layout = home.getRecyclerView();
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The moves go from y=40 to y=900 in steps of 20. All events share one timestamp.
        for (int y = 40; y <= 900; y += 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        // Robolectric does not draw, so the spinner's animation never ends on its own; its end starts the refresh.
        View spinner = layout.getChildAt(layout.getChildAt(0).getAnimation() != null ? 0 : 1);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Calling View.onAnimationEnd by hand stands in for the end of the animation, which
        // triggers the refresh.
        end.invoke(spinner);
    }

    /** Types the group name into the "+" popup and confirms. */
    private void addToGroup(String group) {
        header(R.id.home_header_add).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.ed_input)).setText(group);
        popup.findViewById(R.id.btn_Compelete).performClick();
    }

    /** The quota comes from the user info the mine tab loads when the main screen opens. */
    private void waitForQuota(int quota) {
        // Set to -1 before each test, so this waits until the user info loaded by the mine tab has
        // set the real quota.
        waitFor(() -> AppConstants.surplusAddCount == quota);
    }

    private List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        // Runs a query on a single column and collects its values in row order. A selection of
        // null returns every row.
        Cursor c = context().getContentResolver().query(uri, new String[]{column}, selection, args, null);
        while (c.moveToNext()) values.add(c.getString(0));
        c.close();
        return values;
    }

    /** Numbers of the phone-book contacts in the group of that title. */
    private HashSet<String> groupNumbers(String title) {
        List<String> groups = column(Groups.CONTENT_URI, Groups._ID, Groups.TITLE + "=?", title);
        // The title must name exactly one group. A second insert under the same title must not
        // make a second group.
        assertEquals(1, groups.size());
        HashSet<String> numbers = new HashSet<>();
        // Collects the raw contacts that have a membership row for the group, then each of their
        // phone numbers.
        for (String raw : column(Data.CONTENT_URI, Data.RAW_CONTACT_ID, Data.MIMETYPE + "=? AND " + GroupMembership.GROUP_ROW_ID + "=?",
                GroupMembership.CONTENT_ITEM_TYPE, groups.get(0))) {
            numbers.addAll(column(Data.CONTENT_URI, Phone.NUMBER, Data.MIMETYPE + "=? AND " + Data.RAW_CONTACT_ID + "=?", Phone.CONTENT_ITEM_TYPE, raw));
        }
        return numbers;
    }

    @Test
    public void searchByIndustryAreaAndKeywordPagesThroughStores() throws Exception {
        loginAs("18601990001");
        open();
        // Industry position 5 is expected to be 电子数码, which the header then shows.
        pickIndustry(5);
        assertEquals("电子数码", header(R.id.home_header_industry).getText().toString());
        pickArea("浙江省", "宁波市", "鄞州区");
        assertEquals("鄞州区", header(R.id.home_header_area).getText().toString());
        search("HM店");
        // Only the 21 HM stores match, and the newest comes first. A first page of 10 therefore
        // starts with HM店20, whose phone is 18801000020.
        assertEquals(10, rows());
        assertEquals("HM店20", name(0));
        assertEquals("18801000020", ((TextView) row(0).findViewById(R.id.home_item_phone)).getText().toString());
        loadMore(20);
        loadMore(21);
        assertEquals("HM店00", name(20));

        row(3).performClick();
        Intent detail = started(StoreDtailActivity.class);
        // Row 3 is the fourth newest store: HM店20 minus 3 gives HM店17.
        assertEquals("HM店17", detail.getStringExtra("title"));

        // With no agent for the area, the line reads 申请代理 and opens ApplyActivity.
        assertEquals("申请代理", header(R.id.home_header_dailishang).getText().toString());
        header(R.id.home_header_dailishang).performClick();
        started(ApplyActivity.class);

        pullToRefresh();
        // After the pull, the first page has 10 rows and no longer starts with an HM store.
        waitFor(() -> rows() == 10 && !name(0).startsWith("HM"));
    }

    @Test
    public void agentLineShareAndBanner() {
        loginAs("18601990002");
        open();
        pickArea("广东省", "广州市");
        search("");
        // The chosen area has an agent, so the line shows the agent's name and number. Clicking it
        // starts nothing.
        assertEquals("代理商:广州商通代理-13800000001", header(R.id.home_header_dailishang).getText().toString());
        header(R.id.home_header_dailishang).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        home.getShareImageView().performClick();
        // Option im2 copies the share link, which is built from the server URL and the user's
        // usercode.
        ShadowDialog.getLatestDialog().findViewById(R.id.im2).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String shareUrl = server.url() + "page/share?code=" + server.userData("18601990002").get("usercode");
        assertEquals(shareUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        home.getShareImageView().performClick();
        // Option im3 opens a chooser whose inner intent's text ends with the same link.
        ShadowDialog.getLatestDialog().findViewById(R.id.im3).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(shareUrl));
        waitForToast("分享成功");

        ViewPager banner = (ViewPager) home.getBanner().getChildAt(0);
        // Clicking the first banner page opens WebViewActivity with that banner's link.
        banner.getChildAt(0).performClick();
        Intent link = started(WebViewActivity.class);
        assertEquals(server.url() + "page/banner1", link.getStringExtra("url"));
    }

    @Test
    public void shareBeforeTheHomeDataDoesNothing() {
        offline();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = FragmentHolder.getInstance().getHomeFragment();
        // Offline, the home data request fails with a toast. That toast marks the point where the
        // home data has failed to load.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ShadowDialog.reset();
        home.getShareImageView().performClick();
        // The share button shows no dialog while there is no home data.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void smsAndSaveCheckedStoresToPhoneBookGroup() {
        String mobile = "18601990003";
        loginAs(mobile);
        open();
        // The user starts with a quota of 20 numbers that can be added.
        waitForQuota(20);
        // HM店0 matches HM店00 to HM店09, newest first. Rows 0 and 1 are therefore HM店09 and HM店08.
        search("HM店0");
        check(0, 1);
        header(R.id.home_header_texting).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The smsto numbers follow the order the rows were checked in, joined by commas.
        assertEquals("smsto:18801000009,18801000008", sms.getDataString());

        addToGroup("客户");
        waitForToast("2条数据插入成功");
        // The two numbers are in the phone-book group, and the server records them in the user's
        // held and selected lists.
        assertEquals(new HashSet<>(Arrays.asList("18801000009", "18801000008")), groupNumbers("客户"));
        Map<String, Object> user = server.userData(mobile);
        assertEquals(new HashSet<>(Arrays.asList("18801000009", "18801000008")), new HashSet<>((List<?>) user.get("held")));
        assertEquals(2, ((List<?>) user.get("selected")).size());

        check(2);
        addToGroup("客户");
        // Rows 0 and 1 are still checked, but only the newly checked HM店07 is inserted, so the
        // toast says one.
        waitForToast("1条数据插入成功");
        assertEquals(new HashSet<>(Arrays.asList("18801000009", "18801000008", "18801000007")), groupNumbers("客户"));
        // The new contact is saved under the store's title as its display name.
        assertEquals(Arrays.asList("HM店07"), column(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, "18801000007"), PhoneLookup.DISPLAY_NAME, null));
        assertEquals(3, ((List<?>) server.userData(mobile).get("held")).size());
    }

    @Test
    public void withoutLoginSearchAddAndRowsGoToLogin() {
        // No loginAs here: search, add and row clicks each show 请先登录 and start LoginActivity.
        open();
        header(R.id.home_header_search).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);
        ShadowToast.reset();
        header(R.id.home_header_add).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);
        ShadowToast.reset();
        row(0).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        started(LoginActivity.class);
    }

    @Test
    public void emptySelectionAndQuotaAreRefused() {
        loginAs("18601990005");
        open();
        waitForQuota(20);
        header(R.id.home_header_texting).performClick();
        // Sending SMS with nothing checked shows a toast and starts no activity.
        assertEquals("请选择群发短信对象", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        addToGroup("");
        // An empty group name is refused before any request is made.
        assertEquals("请输入分组名", ShadowToast.getTextOfLatestToast());
        addToGroup("同行");
        // With no row checked, a named group is refused by the add request itself.
        waitForToast("请先选择商家或选通讯录已存在该批次的手机号码");

        search("HM店");
        loadMore(20);
        loadMore(21);
        // Checking all 21 rows goes one over the quota of 20. Nothing is written, and no group is
        // made.
        for (int i = 0; i < 21; i++) check(i);
        addToGroup("同行");
        waitForToast("您添加号码的数量已达上限,最多可添加20条");
        assertTrue(column(Groups.CONTENT_URI, Groups._ID, null).isEmpty());
        // Unchecking row 20 leaves exactly 20, which fits the quota.
        check(20);
        addToGroup("同行");
        waitForToast("20条数据插入成功");
        // Checking row 20 again adds one number with a remaining quota of 0, which is refused. The
        // group still holds 20.
        check(20);
        addToGroup("同行");
        waitForToast("您添加号码的数量已达上限,最多可添加0条");
        assertEquals(20, groupNumbers("同行").size());
    }
}
