package com.bralario;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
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
import com.bralario.stubdevice.ContactsProviderStandIn;
import com.bralario.weight.familiarRecyclerView.FamiliarRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6 search stores, J7 bulk SMS and save to the phone book, J8 share and agent line (issue 10). */
public class HomeTest extends AppTest {
    private MainActivity main;
    private HomeFragment home;

    /** 21 stores of industry 6 in 宁波市鄞州区 whose titles hold "HM" (one seller each). */
    @Before
    public void seedStores() {
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        if (server.userData("18601000000") != null) return;
        for (int i = 0; i < 21; i++) {
            String token = server.addUser(String.format("186010000%02d", i), "s" + i, "pw123456");
            ApiManager.getInstance().getReleaseInfo(token, "6", String.format("HM店%02d", i), String.format("188010000%02d", i), "", "",
                    "330000", "330200", "330212", "路" + i, "", "", "http://127.0.0.1/p.jpg").toBlocking().first();
        }
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = FragmentHolder.getInstance().getHomeFragment();
        waitFor(() -> rows() > 0);
    }

    private FamiliarRecyclerView list() {
        return home.getRecyclerView().getFamiliarRecyclerView();
    }

    private int rows() {
        return list().getAdapter() == null ? 0 : list().getAdapter().getItemCount() - 1;
    }

    private static View item(FamiliarRecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(int i) {
        return item(list(), i + 1);
    }

    private void check(int... rows) {
        for (int i : rows) ((CheckBox) row(i).findViewById(R.id.home_item_checkbox)).performClick();
    }

    private void click(int id) {
        home.getContentView().findViewById(id).performClick();
    }

    private Intent started(Class<?> cls) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private void search(String keyword) {
        ((TextView) home.getContentView().findViewById(R.id.home_header_keyword)).setText(keyword);
        int before = rows();
        click(R.id.home_header_search);
        waitFor(() -> !home.getRecyclerView().isRefreshing() && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    private String name(int i) {
        return ((TextView) row(i).findViewById(R.id.home_item_name)).getText().toString();
    }

    private void pickIndustry(int position) {
        click(R.id.home_header_industry);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        SelectIndustryActivity industries = Robolectric.buildActivity(SelectIndustryActivity.class, pick.intent).setup().get();
        FamiliarRecyclerView rv = industries.getRefreshRecyclerView().getFamiliarRecyclerView();
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        item(rv, position).performClick();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(industries).getResultIntent());
    }

    /** Opens the area panel and taps the names in turn on its province, city and district pages. */
    private void pickArea(String... names) {
        click(R.id.home_header_area);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewPager pages = popup.getContentView().findViewById(R.id.vp_address);
        System.out.println("PROBE pages " + pages.getChildCount());
        for (String name : names) {
            waitFor(() -> page(pages, name) != null);
            ListView page = page(pages, name);
            page.getAdapter().getView(((android.widget.ArrayAdapter<String>) page.getAdapter()).getPosition(name), null, page).performClick();
        }
        popup.getContentView().findViewById(R.id.complete_tv).performClick();
    }

    private static ListView page(ViewPager pages, String name) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView page = (ListView) pages.getChildAt(i);
            if (page.getAdapter() != null && ((android.widget.ArrayAdapter<String>) page.getAdapter()).getPosition(name) >= 0) return page;
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) home.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void searchByIndustryAreaAndKeywordPagesThroughStores() {
        loginAs("18601990001");
        open();
        assertEquals("HM店20", name(0));
        pickIndustry(5);
        assertEquals("电子数码", text(R.id.home_header_industry));
        pickArea("浙江省", "宁波市", "鄞州区");
        assertEquals("鄞州区", text(R.id.home_header_area));
        search("HM店1");
        System.out.println("PROBE rows " + rows() + " " + name(0) + " agent " + text(R.id.home_header_dailishang));
        row(rows() - 1);
        try {
            for (String f : new String[]{"loadMoreEnabled", "loadingMore"}) {
                java.lang.reflect.Field fl = home.getRecyclerView().getClass().getDeclaredField(f);
                fl.setAccessible(true);
                System.out.println("PROBE " + f + " " + fl.get(home.getRecyclerView()));
            }
        } catch (Exception e) { throw new RuntimeException(e); }
        System.out.println("PROBE last " + ((android.support.v7.widget.LinearLayoutManager) list().getLayoutManager()).findLastVisibleItemPosition() + " of " + list().getAdapter().getItemCount() + " h " + list().getHeight() + " refreshing " + home.getRecyclerView().isRefreshing());
        for (int k = 0; k < 50; k++) { shadowOf(Looper.getMainLooper()).idle(); try { Thread.sleep(20); } catch (Exception e) { } }
        try {
            java.lang.reflect.Field pf = com.bralario.base.BaseFragment.class.getDeclaredField("presenter");
            pf.setAccessible(true);
            Object pr = pf.get(home);
            for (String f : new String[]{"page", "storeList", "keyword", "areaId", "cityId"}) {
                java.lang.reflect.Field fl = pr.getClass().getDeclaredField(f);
                fl.setAccessible(true);
                Object v = fl.get(pr);
                System.out.println("PROBE " + f + " " + (v instanceof List ? ((List) v).size() + " " + (((List) v) == list().getAdapter()) : v));
            }
        } catch (Exception e) { throw new RuntimeException(e); }
        System.out.println("PROBE toasts " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast() + " rows " + rows());
        waitFor(() -> rows() > 10);
        System.out.println("PROBE rows " + rows());
    }
}
