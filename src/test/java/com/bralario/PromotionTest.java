/*
 * Covers the promotion tab (1) and wanted tab (2) of MainActivity, the TuiGuangLstActivity list
 * they open with its city filter and paging, and TuiGuangDetailActivity. Listings are published to
 * the server through ApiManager with blocking calls before any screen reads them. Screens are
 * driven by visible text: find locates a shown TextView and tap clicks it, using an item click
 * when it sits in a list-like parent. Started intents are read from the activity shadow after each
 * tap and then used to build the next activity.
 */
package com.bralario;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralario.activity.LoginActivity;
import com.bralario.activity.MainActivity;
import com.bralario.activity.TuiGuangDetailActivity;
import com.bralario.activity.TuiGuangLstActivity;
import com.bralario.activity.WebViewActivity;
import com.bralario.api.ApiManager;
import com.bralario.weight.ShareDialog;
import com.bralario.weight.familiarRecyclerView.FamiliarRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion/wanted tabs, the list with the city filter, promotion detail. */
public class PromotionTest extends AppTest {

    /**
     * Blocks until the server accepts the listing, with a fixed image, phone and body, so later
     * queries already include it.
     */
    private void publish(String token, String type, String k1, String k2, String k3, String title, String prov, String city, String dist) {
        ApiManager.getInstance().publishRelease(token, type, k1, k2, k3, title, "http://127.0.0.1/p.jpg", "13900120999", "<p>x</p>",
                prov, city, dist).toBlocking().first();
    }

    private MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("current", tab)).setup().get();
        // Waiting for the left category adapter shows the tab's first load is done.
        waitFor(() -> left(main, tab).getAdapter() != null);
        return main;
    }

    private static ListView left(Activity main, int tab) {
        // Tab 1 uses the promotion views; any other tab number maps to the wanted views.
        return main.findViewById(tab == 1 ? R.id.tuiguang_left_lstv : R.id.buy_left_lstv);
    }

    private static ExpandableListView kinds(Activity main, int tab) {
        return main.findViewById(tab == 1 ? R.id.tuiguang_kind_exlst : R.id.buy_kind_exlst);
    }

    private static TextView find(View v, String text) {
        // Unlike the search in MineTest, only shown views match, so hidden copies of a text
        // elsewhere in the tree are skipped.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private Intent tap(Activity a, View root, String text) {
        // Idling first lets pending layout and posted work finish before the tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Throws NullPointerException below if no shown view has the text.
        TextView t = find(root, text);
        if (t.getParent() instanceof AbsListView) {
            AbsListView cells = (AbsListView) t.getParent();
            // Cells inside an AbsListView need performItemClick so the list's item listener runs;
            // a plain click would bypass it.
            cells.performItemClick(t, cells.getPositionForView(t), 0);
        } else {
            t.performClick();
        }
        return shadowOf(a).getNextStartedActivity();
    }

    private static FamiliarRecyclerView rows(TuiGuangLstActivity list) {
        return list.getRecyclerView().getFamiliarRecyclerView();
    }

    private static List<String> titles(TuiGuangLstActivity list) {
        List<String> r = new ArrayList<>();
        FamiliarRecyclerView rv = rows(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each position is scrolled into view and the looper idled, because
            // findViewHolderForAdapterPosition returns null for rows not laid out.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            r.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_title)).getText().toString());
        }
        return r;
    }

    private TuiGuangLstActivity openList(Intent i) {
        TuiGuangLstActivity list = Robolectric.buildActivity(TuiGuangLstActivity.class, i).setup().get();
        waitFor(() -> rows(list).getAdapter() != null);
        return list;
    }

    private void pickArea(TuiGuangLstActivity list, String... names) {
        list.findViewById(R.id.titlebar_right).performClick();
        PopupWindow popup = chooseAreas(names);
        // The old adapter is kept so the wait ends only when the filter installs a new adapter
        // instance.
        Object before = rows(list).getAdapter();
        popup.getContentView().findViewById(R.id.complete_tv).performClick();
        waitFor(() -> rows(list).getAdapter() != before);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesTabsToListFilterAndDetail() {
        String token = loginAs("13900120001");
        // This listing lies in Guangzhou, so the Hangzhou filter below must hide it while the
        // other title stays.
        publish(token, "1", "101", "1011", "10112", "广州瓷砖批发", "440000", "440100", "440104");
        MainActivity main = openTab(1);
        ExpandableListView groups = kinds(main, 1);
        assertNotNull(find(groups, "仿古砖特价"));
        // An ad cell in the groups opens a web page instead of a list.
        Intent ad = tap(main, groups, "瓷砖厂家直销");
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(server.url() + "page/ad", ad.getStringExtra("url"));
        // The category cell passes type "1" and its category id to the list.
        Intent open = tap(main, groups, "瓷砖");
        assertEquals("1", open.getStringExtra("type_id"));
        assertEquals("1011", open.getStringExtra("cat_id"));

        TuiGuangLstActivity list = openList(open);
        assertEquals("瓷砖", text(list, R.id.titlebar_title));
        assertTrue(titles(list).contains("广州瓷砖批发"));
        assertTrue(titles(list).contains("抛光砖清仓"));
        pickArea(list, "浙江省", "杭州市");
        assertEquals("杭州市", text(list, R.id.titlebar_right));
        assertFalse(titles(list).contains("广州瓷砖批发"));
        assertTrue(titles(list).contains("抛光砖清仓"));

        // The row is found by title, since the filter changed which rows are shown.
        int row = titles(list).indexOf("抛光砖清仓");
        rows(list).findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("1", detail.getStringExtra("id"));
        TuiGuangDetailActivity d = Robolectric.buildActivity(TuiGuangDetailActivity.class, detail).setup().get();
        waitFor(() -> text(d, R.id.tuidetail_title).length() > 0);
        assertEquals("抛光砖清仓", text(d, R.id.titlebar_title));
        assertEquals("建材 瓷砖 抛光砖", text(d, R.id.tuidetail_cangroy));
        assertEquals("2024-05-01 10:00", text(d, R.id.tuidetail_date));
        assertEquals("浙江省杭州市西湖区", text(d, R.id.tuidetail_name));
        assertEquals("库存抛光砖低价处理。", text(d, R.id.tuidetail_detail).trim());
        // The phone button dials the listing's contact number through a tel: URI.
        d.findViewById(R.id.tuidetail_phone).performClick();
        assertEquals("tel:13922220001", shadowOf(d).getNextStartedActivity().getDataString());
        d.findViewById(R.id.titlebar_more).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // The wanted tab: another top category, its group opens the type "2" list.
        tap(main, left(main, 2), "农产品");
        Intent wanted = tap(main, kinds(main, 2), "水果");
        assertEquals("2", wanted.getStringExtra("type_id"));
        assertEquals("1021", wanted.getStringExtra("cat_id"));
        // Exactly one listing must show under this wanted category.
        assertEquals("[求购红富士苹果]", titles(openList(wanted)).toString());
    }

    @Test
    public void listAsksAFailedPageAgainAndStopsAfterTheLastPage() {
        // Seeding runs only when the first seed user is absent, because server data can persist
        // between tests.
        if (server.userData("13900120100") == null) {
            for (int u = 0; u < 5; u++) {
                String token = server.addUser("1390012010" + u, "p" + u, "pw123456");
                // Five users with up to three listings each is capped by u * 3 + n < 13; the last
                // user only gets n = 0, giving 13 listings titled 0 to 12.
                for (int n = 0; n < 3 && u * 3 + n < 13; n++) {
                    publish(token, "2", "103", "1031", "10312", "起重机" + (u * 3 + n), "110000", "110100", "110105");
                }
            }
        }
        Intent i = new Intent(context(), TuiGuangLstActivity.class)
                .putExtra("type_id", "2").putExtra("cat_id", "10312").putExtra("cat_name", "起重机");
        TuiGuangLstActivity list = openList(i);
        FamiliarRecyclerView rv = rows(list);
        // The first page holds 12 of the 13 listings.
        assertEquals(12, rv.getAdapter().getItemCount());
        loadMoreFailsThenAsksAgain(rv, 11);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        // Scrolling to the top and back to the end must show no new dialog, so no page is
        // requested after the last one.
        int shown = ShadowDialog.getShownDialogs().size();
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // Row 12 holds the first listing published, so the list runs in reverse order of
        // publishing.
        assertEquals("起重机0", titles(list).get(12));

        offline();
        // Offline, the test only needs the refresh to complete.
        pullToRefresh(list.getRecyclerView());
    }

    @Test
    public void kindCellNeedsLogin() {
        MainActivity main = openTab(1);
        ExpandableListView groups = kinds(main, 1);
        // Logged out, this cell opens LoginActivity with a login toast, while the other cell opens
        // its list without login.
        Intent login = tap(main, groups, "抛光砖");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(TuiGuangLstActivity.class.getName(), tap(main, groups, "涂料").getComponent().getClassName());

        loginAs("13900120002");
        // After loginAs, the same cell opens the list with its own category id and name.
        Intent open = tap(main, groups, "抛光砖");
        assertEquals(TuiGuangLstActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("type_id"));
        assertEquals("10111", open.getStringExtra("cat_id"));
        assertEquals("抛光砖", open.getStringExtra("cat_name"));
    }
}
