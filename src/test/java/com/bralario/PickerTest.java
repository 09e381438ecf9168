/*
 * Exercises the area, industry and kind pickers. Each test polls with waitFor until the
 * asynchronously loaded lists are filled, taps rows, and then reads the result code and result
 * intent from the finished activity's shadow. The area picker pushes one fragment per level into
 * its fragment manager, so the helpers index fragments by level: 0 for provinces, 1 for cities, 2
 * for districts. The industry tests also drive the pull-to-refresh of FamiliarRefreshRecyclerView
 * and change the server's data through reflection.
 */
package com.bralario;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.activity.AreaSelectActivity;
import com.bralario.activity.SelectIndustryActivity;
import com.bralario.activity.SelectKindActivity;
import com.bralario.bean.GetAreaBean;
import com.bralario.bean.GetIndustryBean;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The area, industry and kind pickers. */
public class PickerTest extends AppTest {

    /** The list of the area fragment on top, once it holds rows. */
    private ListView areaList(AreaSelectActivity a, int level) {
        // The wait needs exactly level + 1 fragments and a non-empty adapter in the top one, so a
        // list from a lower level or a level still loading cannot pass.
        waitFor(() -> {
            List<Fragment> f = a.getSupportFragmentManager().getFragments();
            if (f.size() != level + 1 || f.get(level).getView() == null) return false;
            ListView l = f.get(level).getView().findViewById(R.id.refresh_list_view);
            return l.getAdapter() != null && l.getAdapter().getCount() > 0;
        });
        // The fragment list is read again after the wait because the list captured inside the
        // lambda belongs to an earlier poll.
        List<Fragment> f = a.getSupportFragmentManager().getFragments();
        return f.get(level).getView().findViewById(R.id.refresh_list_view);
    }

    private static String names(ListView l) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Assumes every adapter item is a GetAreaBean.ResultBean; names are joined with spaces
            // and the trailing space is trimmed.
            b.append(((GetAreaBean.ResultBean) l.getAdapter().getItem(i)).getArea_name()).append(' ');
        }
        return b.toString().trim();
    }

    private static void tap(ListView l, int row) {
        // A fresh row view comes from the adapter, and the row index serves as both position and
        // id.
        l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
    }

    private static void back(AreaSelectActivity a, int level) {
        // Presses the title bar back button inside the fragment at that level.
        a.getSupportFragmentManager().getFragments().get(level).getView().findViewById(R.id.titlebar_back).performClick();
    }

    @Test
    public void areaPickerStepsDownAndBackAndReturnsDistrict() {
        AreaSelectActivity a = Robolectric.buildActivity(AreaSelectActivity.class).setup().get();
        ListView pro = areaList(a, 0);
        assertEquals("北京市 浙江省 广东省", names(pro));
        // Row 1 is the second province, so its cities load at level 1.
        tap(pro, 1);
        assertEquals("杭州市 宁波市", names(areaList(a, 1)));
        back(a, 1);
        // Back pops the city fragment, leaving only the province list, which must be visible
        // again.
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 1);
        assertTrue(a.getSupportFragmentManager().getFragments().get(0).isVisible());

        // The province list captured earlier is still usable because the bottom fragment stays in
        // place.
        tap(pro, 2);
        ListView city = areaList(a, 1);
        assertEquals("广州市 深圳市", names(city));
        tap(city, 1);
        ListView dis = areaList(a, 2);
        assertEquals("福田区 南山区", names(dis));
        back(a, 2);
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        // After backing out of the districts, choosing the first city must load a different
        // district list at level 2.
        tap(city, 0);
        dis = areaList(a, 2);
        assertEquals("越秀区 海珠区 天河区", names(dis));
        assertFalse(a.isFinishing());
        // Tapping a district is the last step, so the picker finishes with RESULT_OK.
        tap(dis, 2);

        ShadowActivity s = shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        Map<?, ?> m = (Map<?, ?>) s.getResultIntent().getSerializableExtra("addressInfo");
        assertEquals("440000", m.get("provId"));
        assertEquals("广东省", m.get("provName"));
        assertEquals("440100", m.get("cityId"));
        assertEquals("广州市", m.get("cityName"));
        assertEquals("440106", m.get("districtId"));
        assertEquals("天河区", m.get("districtName"));
        // The map must hold exactly these six keys, with ids and names for each level.
        assertEquals(6, m.size());

        AreaSelectActivity b = Robolectric.buildActivity(AreaSelectActivity.class).setup().get();
        areaList(b, 0);
        // Back on the first level cancels the picker instead of popping a fragment.
        back(b, 0);
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }

    @Test
    public void industryPickerRefreshesAndReturnsChosenIndustry() {
        loginAs("13900150101");
        SelectIndustryActivity a = Robolectric.buildActivity(SelectIndustryActivity.class).setup().get();
        FamiliarRefreshRecyclerView r = a.findViewById(R.id.recyclerView);
        RecyclerView rv = r.getFamiliarRecyclerView();
        // Six rows are laid out once the first load is done.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 6);
        // Dialogs are reset so the check below sees only the dialog raised by the refresh.
        ShadowDialog.reset();
        pull(r);
        assertTrue(r.isRefreshing());
        drawSpinner(r);
        assertNotNull(ShadowDialog.getLatestDialog());
        // The refresh must end on its own, and the list must keep its six rows.
        waitFor(() -> !r.isRefreshing());
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("家居建材", ((TextView) rv.getChildAt(2).findViewById(R.id.industry_item_name)).getText().toString());
        // Row 2 is the third industry, and the chosen bean travels back as a parcelable with id 3.
        rv.getChildAt(2).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        GetIndustryBean.ResultBean chosen = shadowOf(a).getResultIntent().getParcelableExtra("result");
        assertEquals(3, chosen.getCat_id());
        assertEquals("家居建材", chosen.getCat_name());
    }

    @Test
    public void industryRefreshShowsANewListOrStopsOnFailure() {
        loginAs("13900160001");
        SelectIndustryActivity a = Robolectric.buildActivity(SelectIndustryActivity.class).setup().get();
        FamiliarRefreshRecyclerView r = a.findViewById(R.id.recyclerView);
        RecyclerView rv = r.getFamiliarRecyclerView();
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 6);
        // The server's industry list is edited through reflection: the sixth entry is removed for
        // one refresh and restored in finally so later tests see six again.
        List<Object> industries = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "data"), "industries");
        Object last = industries.remove(5);
        try {
            pullToRefresh(r);
        } finally {
            industries.add(last);
        }
        // Five rows afterwards show that the refresh replaced the list instead of keeping the old
        // rows.
        assertEquals(5, rv.getChildCount());
        offline();
        // Offline, the test only needs pullToRefresh to complete.
        pullToRefresh(r);
    }

    /** The laid-out grid under the group-th expanded group. */
    private GridView grid(ExpandableListView ex, int group) {
        // Assumes group headers and single child rows alternate, each group before this one
        // expanded too, so group 1's grid sits at child index 3.
        waitFor(() -> ex.getChildCount() > 2 * group + 1);
        return ex.getChildAt(2 * group + 1).findViewById(R.id.child_gv);
    }

    @Test
    public void kindPickerReturnsThreeLevels() {
        loginAs("13900150102");
        SelectKindActivity a = Robolectric.buildActivity(SelectKindActivity.class).setup().get();
        ListView left = a.findViewById(R.id.category_left_lstv);
        ExpandableListView ex = a.findViewById(R.id.kind_exlst);
        waitFor(() -> left.getAdapter() != null);
        assertEquals(3, left.getAdapter().getCount());
        // Tapping the second top category fills two groups and expands group 1.
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        assertEquals(2, ex.getExpandableListAdapter().getGroupCount());
        assertTrue(ex.isGroupExpanded(1));
        GridView g = grid(ex, 1);
        waitFor(() -> g.getChildCount() == 2);
        assertEquals("食用油", ((TextView) g.getChildAt(1)).getText().toString());
        // The second cell of group 1's grid completes all three levels and finishes the picker.
        g.performItemClick(g.getChildAt(1), 1, 1);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Map<?, ?> k = (Map<?, ?>) shadowOf(a).getResultIntent().getSerializableExtra("kind");
        // firstid is compared as a String while secondid and thirdid are compared as boxed ints,
        // so the map's value types matter.
        assertEquals("102", k.get("firstid"));
        assertEquals("农产品", k.get("firstname"));
        assertEquals(1022, k.get("secondid"));
        assertEquals("粮油", k.get("secondname"));
        assertEquals(10222, k.get("thirdid"));
        assertEquals("食用油", k.get("thirdname"));
    }
}
