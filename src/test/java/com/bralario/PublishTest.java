/*
 * Drives the profile editor, the my-promotions list, the promotion form and the store form in
 * Robolectric, then checks both what the screens show and what the test server ends up holding.
 * Pickers never run. After a click starts one for a result, reply asserts which activity it was
 * and feeds back a prepared Intent: a temporary JPEG path, or a HashMap as in KIND and AREA. The
 * field helper uses reflection to read state that no view shows, such as uploaded picture urls,
 * the map field and coordinates. Every click idles the main looper, so that queued work is done
 * before the next assertion, while network results are awaited with waitFor or waitForText.
 */
package com.bralario;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralario.activity.AreaSelectActivity;
import com.bralario.activity.EditorIconActivity;
import com.bralario.activity.GeneralizeActivity;
import com.bralario.activity.MainActivity;
import com.bralario.activity.MyTuiActivity;
import com.bralario.activity.ReleaseInfoActivity;
import com.bralario.activity.SelectKindActivity;
import com.bralario.activity.TuiGuangDetailActivity;
import com.bralario.activity.TuiGuangLstActivity;
import com.bralario.activity.fragment.FragmentHolder;
import com.bralario.api.ApiManager;
import com.bralario.bean.UserInfoBean;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and avatar, my promotions, publish or edit a promotion, publish store information. */
public class PublishTest extends AppTest {
    /**
     * The screens check these permissions before opening the photo picker; tests grant or deny
     * them through the application shadow and answer onRequestPermissionsResult with result arrays
     * of the same length.
     */
    private static final String[] PHOTO_PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** Answers the activity last started for a result as that picker would. */
    private void reply(Activity a, Class<?> picker, Intent data) {
        // Takes the oldest queued start-for-result off the shadow's queue, so each reply pairs
        // with exactly one click that launched a picker.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        // receiveResult delivers onActivityResult with the request code of that start, so the
        // activity takes the answer as a reply to its own request.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
    }

    private static Intent started(Activity a, Class<?> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The photo picker's answer: one real JPEG from the cache dir. */
    private void pickPhoto(Activity a) throws Exception {
        // The file is put in the app's cache dir so the activity can open it by absolute path; a
        // blank 40x30 RGB image is enough to make a real, decodable JPEG.
        File f = File.createTempFile("pick", ".jpg", context().getCacheDir());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        pickFile(a, f);
    }

    private void pickFile(Activity a, File f) {
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(f.getAbsolutePath()));
        // The picker hands back the chosen paths under this key; a one-element list means one
        // photo was picked.
        reply(a, BGAPhotoPickerActivity.class, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", paths));
    }

    /** A picker's answer: a HashMap extra, as SelectKindActivity ("kind") and AreaSelectActivity ("addressInfo") put it. */
    private static Intent mapExtra(String key, Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        // Arguments alternate between key and value, so ("a", 1, "b", 2) gives {a=1, b=2}; keys
        // are cast to String.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return new Intent().putExtra(key, m);
    }

    /**
     * The three levels of a category pick; thirdid 10112 is the cat_id that the category list is
     * later opened with to find the published item.
     */
    private static final Intent KIND = mapExtra("kind", "firstid", 101, "firstname", "k101", "secondid", 1011, "secondname", "k1011",
            "thirdid", 10112, "thirdname", "k10112");
    /**
     * Province, city and district ids and names; the promotion form shows the names joined without
     * spaces, the store form with spaces.
     */
    private static final Intent AREA = mapExtra("addressInfo", "provId", "330000", "provName", "浙江省", "cityId", "330100",
            "cityName", "杭州市", "districtId", "330106", "districtName", "西湖区");

    /**
     * Starts at the runtime class and walks up through the superclasses until one declares the
     * name, so private fields of a base class are found too; setAccessible lifts the access check
     * before the read.
     */
    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
    }

    /** Waits until the screen's presenter holds the uploaded picture's url. */
    private void waitForUpload(Activity a, String urlField) throws Exception {
        // The presenter is read once; the lambda then rereads the url field on each check and so
        // sees the value that the upload callback stores there.
        Object p = field(a, "presenter");
        // Passes only once the url points under the server's img/ path, which means the server has
        // stored the picture.
        waitFor(() -> field(p, urlField).toString().startsWith(server.url() + "img/"));
    }

    /**
     * Depth-first search in child order that returns the first view of the given type whose text
     * equals text. With text null, any instance matches, which is how popupList finds the first
     * ListView. A non-null text is compared through a TextView cast, so it is only used with
     * TextView types.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static TextView text(Activity a, String text) {
        // Searches from the decor view, so both the content and the title bar are covered; a null
        // result is how tests check that a row has gone.
        return find(a.getWindow().getDecorView(), TextView.class, text);
    }

    private TextView waitForText(Activity a, String text) {
        waitFor(() -> text(a, text) != null);
        // The view is looked up again after the wait because the lambda keeps only a boolean.
        return text(a, text);
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs the work the click queued, so toasts, dialogs and started
        // activities exist before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static String toastOnClick(Activity a, int id) {
        // Clearing first means a null result shows that this click raised no toast, rather than
        // returning an older toast.
        ShadowToast.reset();
        click(a, id);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static View plusCell(Activity a) {
        ViewGroup photos = a.findViewById(R.id.snpl_moment_add_photos);
        // The tests click the last child of the photo grid to add a photo; that click is what asks
        // for permissions or opens the picker.
        return photos.getChildAt(photos.getChildCount() - 1);
    }

    private ListView popupList() {
        // The tab and industry menus open in a popup window; its first ListView holds the choices.
        return find(shadowOf((Application) context()).getLatestPopupWindow().getContentView(), ListView.class, null);
    }

    private UserInfoBean userInfo(String token) {
        // Calls the API directly and blocks for the first emission, so the bean handed to a screen
        // matches what the server holds at that moment.
        return ApiManager.getInstance().getUserInfo(token).toBlocking().first();
    }

    private void seedPromotion(String token, String typeId, String title) {
        // Creates a promotion through the API instead of the form, with fixed kind, picture, phone
        // and area values; typeId decides which list it lands in.
        ApiManager.getInstance().publishRelease(token, typeId, "101", "1011", "10111", title, "http://127.0.0.1/p.jpg", "13800000000",
                "content", "330000", "330100", "330106").toBlocking().first();
    }

    private GeneralizeActivity generalize(String id) {
        Intent i = new Intent(context(), GeneralizeActivity.class).putExtra("id", id);
        GeneralizeActivity g = Robolectric.buildActivity(GeneralizeActivity.class, i).setup().get();
        // Waits until the tab strip has children; before that, tab assertions and clicks would
        // find nothing.
        waitFor(() -> ((ViewGroup) g.findViewById(R.id.generaliz_view)).getChildCount() > 0);
        return g;
    }

    private ReleaseInfoActivity releaseInfo() throws Exception {
        ReleaseInfoActivity r = Robolectric.buildActivity(ReleaseInfoActivity.class).setup().get();
        // Later map-dependent steps need the activity's map field to be set, so this waits for it.
        waitFor(() -> field(r, "baiduMap") != null);
        return r;
    }

    @Test
    public void avatarUploadThenProfileUpdate() throws Exception {
        String token = loginAs("13900141001");
        UserInfoBean info = userInfo(token);
        Intent i = new Intent(context(), EditorIconActivity.class).putExtra("userinfo", info);
        EditorIconActivity a = Robolectric.buildActivity(EditorIconActivity.class, i).setup().get();
        // The user code is numeric; the "" + turns it into the string the text view shows.
        assertEquals("" + info.getResult().getUserinfo().getUsercode(), textOf(a, R.id.editor_suggest_code));
        assertEquals("u13900141001", textOf(a, R.id.editor_username));

        // refused: a toast and no picker; granted: the picker opens
        click(a, R.id.editor_headicon);
        // Without a grant, the click asks for permissions, which Android carries out as a
        // start-for-result, here with request code 1. That is the code the denial below answers.
        assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
        // Both permissions are refused under request code 1, as the system would report; the
        // screen must toast and start nothing.
        a.onRequestPermissionsResult(1, PHOTO_PERMS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了「图片选择」所需要的相关权限!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // With the grant in place, the next click opens the picker straight away, and pickFile's
        // reply consumes that start.
        shadowOf((Application) context()).grantPermissions(PHOTO_PERMS);
        click(a, R.id.editor_headicon);
        // a file that is no picture (decoded to nothing, as on a phone): the upload fails, the wait dialog closes
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pickFile(a, File.createTempFile("bad", ".jpg", context().getCacheDir()));
        click(a, R.id.titlebar_right);
        waitForToast("头像上传失败");
        // On failure the wait dialog must be dismissed, or the screen would stay blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.editor_headicon);
        pickPhoto(a);

        type(a, R.id.editor_username, "新名字");
        click(a, R.id.titlebar_right);
        waitForToast("更新成功");
        assertTrue(a.isFinishing());
        assertEquals("新名字", server.userData("13900141001").get("nickname"));
        String url = (String) server.userData("13900141001").get("picurl");
        // A stored picurl under the server's img/ path shows that the picked file was uploaded,
        // not sent as a local path.
        assertTrue(url.startsWith(server.url() + "img/"));

        // without a new picture the current url is sent again
        a = Robolectric.buildActivity(EditorIconActivity.class, i.putExtra("userinfo", userInfo(token))).setup().get();
        type(a, R.id.editor_username, "再改");
        // Clears the earlier toast, which carried the same text as the one awaited next.
        ShadowToast.reset();
        click(a, R.id.titlebar_right);
        waitForToast("更新成功");
        assertEquals("再改", server.userData("13900141001").get("nickname"));
        assertEquals(url, server.userData("13900141001").get("picurl"));
    }

    @Test
    public void myPromotionsListOpensAndDeletes() {
        String token = loginAs("13900141002");
        seedPromotion(token, "1", "first");
        seedPromotion(token, "1", "second");
        Intent i = new Intent(context(), MyTuiActivity.class).putExtra("userinfo", userInfo(token));
        MyTuiActivity a = Robolectric.buildActivity(MyTuiActivity.class, i).setup().get();
        // The title's grandparent is the row; its buttons are searched inside it, so clicks hit
        // this promotion and not the other one.
        View row = (View) waitForText(a, "first").getParent().getParent();
        waitForText(a, "second");

        click(find(row, TextView.class, "修改"));
        // Edit passes the row's id to the form.
        String id = started(a, GeneralizeActivity.class).getStringExtra("id");
        assertNotNull(id);
        click(a, R.id.titlebar_right);
        // The title-bar button opens the same form with no id, the mode in which generalize(null)
        // publishes a new promotion.
        assertNull(started(a, GeneralizeActivity.class).getStringExtra("id"));
        click(row);
        // Tapping the row itself opens the detail screen with the same id that edit passed.
        assertEquals(id, started(a, TuiGuangDetailActivity.class).getStringExtra("id"));

        // "取消" keeps the row; "删除" removes it on screen and at the backend
        click(find(row, TextView.class, "删除"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除first", shadowOf(d).getMessage().toString());
        click(d.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNotNull(text(a, "first"));
        click(find(row, TextView.class, "删除"));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> text(a, "first") == null);
        assertNotNull(text(a, "second"));
        // Page 1 with size 12 covers both seeded rows, so a size of 1 proves the backend deleted
        // one.
        assertEquals(1, ApiManager.getInstance().getMyTui(token, 1, 12).toBlocking().first().getResult().getList().size());
    }

    @Test
    public void myPromotionsAskAFailedPageAgainAndSurviveAFailedRefresh() {
        String token = loginAs("13900160002");
        ApiManager.getInstance().getPayWayBack(token, "2", "1", "alipay").toBlocking().first();
        // The last entry in orders is the order just placed, so its order_sn is the one marked
        // paid before seeding.
        server.markPaid((String) server.orders().get(server.orders().size() - 1).get("order_sn"));
        // type "2": the category lists that other tests read stay short of a second page
        for (int n = 0; n < 13; n++) seedPromotion(token, "2", "p" + n);
        Intent i = new Intent(context(), MyTuiActivity.class).putExtra("userinfo", userInfo(token));
        MyTuiActivity a = Robolectric.buildActivity(MyTuiActivity.class, i).setup().get();
        FamiliarRefreshRecyclerView r = a.getRefreshRecyclerView();
        RecyclerView rv = r.getFamiliarRecyclerView();
        // The first page holds 12 of the 13 seeded rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 12);
        // Position 11 is the last row of the first page, where the next page is asked for.
        loadMoreFailsThenAsksAgain(rv, 11);
        // The retried page adds the 13th row.
        waitFor(() -> rv.getAdapter().getItemCount() == 13);

        // Offline, the refresh fails; the list must then have no rows laid out, and scrolling to
        // the old last position 12 must not throw.
        offline();
        pullToRefresh(r);
        rv.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void industryFieldWaitsForTheIndustryList() {
        loginAs("13900160003");
        // Offline, the industry list cannot load; the toast shows that the failure has been
        // handled.
        offline();
        ReleaseInfoActivity r = Robolectric.buildActivity(ReleaseInfoActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        click(r, R.id.expandtab_view);
        // With no list loaded, tapping the field opens no popup.
        assertNull(shadowOf((Application) context()).getLatestPopupWindow());
    }

    @Test
    public void publishPromotionThenFindItInCategoryList() throws Exception {
        loginAs("13900141003");
        shadowOf((Application) context()).grantPermissions(PHOTO_PERMS);
        // A null id opens the form for a new promotion.
        GeneralizeActivity g = generalize(null);
        ViewGroup tabs = g.findViewById(R.id.generaliz_view);
        assertEquals("推广", ((TextView) tabs.getChildAt(0)).getText().toString());
        click(tabs.getChildAt(0));
        // Clicks the row view that the adapter builds for position 1; the label change below
        // proves that row selects the type.
        click(popupList().getAdapter().getView(1, null, popupList()));
        assertEquals("求购", ((TextView) tabs.getChildAt(0)).getText().toString());

        // checks in order: kind, area, title, phone, photo, content
        assertEquals("请选择发布类别", toastOnClick(g, R.id.release_btn));
        click(g, R.id.generaliz_kind_tv);
        reply(g, SelectKindActivity.class, KIND);
        // The three kind names are shown joined by single spaces.
        assertEquals("k101 k1011 k10112", textOf(g, R.id.generaliz_kind_tv));
        assertEquals("请选择推广区域", toastOnClick(g, R.id.release_btn));
        click(g, R.id.tui_area);
        reply(g, AreaSelectActivity.class, AREA);
        assertEquals("请输入标题", toastOnClick(g, R.id.release_btn));
        type(g, R.id.geberalize_title, "卖二手车");
        // Ten digits are rejected; the eleven-digit number below passes.
        type(g, R.id.geberalize_phone, "1391234567");
        assertEquals("请输入正确的电话", toastOnClick(g, R.id.release_btn));
        type(g, R.id.geberalize_phone, "13912345678");
        assertEquals("请选择图片", toastOnClick(g, R.id.release_btn));
        click(plusCell(g));
        pickPhoto(g);
        // The picture is uploaded as soon as it is picked, so its url must be stored before
        // publishing.
        waitForUpload(g, "picUrl");
        assertEquals("请输入详情内容", toastOnClick(g, R.id.release_btn));
        type(g, R.id.generalize_detail, "车况好");
        click(g, R.id.release_btn);
        waitForToast("发布成功");
        assertTrue(g.isFinishing());

        // The edit test seeds type "2" and sees this same label, so this choice publishes under
        // type_id 2; cat_id 10112 is KIND's third level.
        Intent li = new Intent(context(), TuiGuangLstActivity.class).putExtra("type_id", "2").putExtra("cat_id", "10112").putExtra("cat_name", "k");
        waitForText(Robolectric.buildActivity(TuiGuangLstActivity.class, li).setup().get(), "卖二手车");
    }

    @Test
    public void editKeepsTypeAndAreaAndShowsTheChange() {
        String token = loginAs("13900141004");
        seedPromotion(token, "2", "旧标题");
        // Takes the id of the only promotion; "" + turns it into the string extra.
        String id = "" + ApiManager.getInstance().getMyTui(token, 1, 12).toBlocking().first().getResult().getList().get(0).getInfo_id();
        GeneralizeActivity g = generalize(id);
        waitFor(() -> textOf(g, R.id.geberalize_title).equals("旧标题"));
        assertEquals("求购", ((TextView) ((ViewGroup) g.findViewById(R.id.generaliz_view)).getChildAt(0)).getText().toString());
        assertEquals("浙江省杭州市西湖区", textOf(g, R.id.tui_area));

        // sent with the loaded kind and area ids, no new pick
        type(g, R.id.geberalize_title, "新标题");
        click(g, R.id.release_btn);
        waitForToast("修改成功");
        // Opening the form again reloads from the server, so the new title proves the change was
        // saved.
        GeneralizeActivity again = generalize(id);
        waitFor(() -> textOf(again, R.id.geberalize_title).equals("新标题"));
        assertEquals("浙江省杭州市西湖区", textOf(again, R.id.tui_area));
    }

    @Test
    @Config(shadows = StartApp.FixedGeocoder.class)
    public void publishStoreThenFindItInHomeSearch() throws Exception {
        loginAs("13900141005");
        // Grants the launch permissions, sets the last known GPS fix and sets the address the
        // geocoder returns.
        StartApp.placeDevice(30.2741, 120.1551, "浙江省", "杭州市", "西湖区", "北山街");
        ReleaseInfoActivity r = releaseInfo();
        // the first fix centres the map; its centre is what gets sent
        waitFor(() -> "30.2741".equals(field(r, "latitudeText")));
        // The address is the geocoder's first address line, the four parts joined without spaces.
        assertEquals("浙江省杭州市西湖区北山街", field(r, "address"));

        // checks in order: industry, area, name, phone, address
        assertEquals("请选择行业", toastOnClick(r, R.id.release_btn));
        click(r, R.id.expandtab_view);
        ListView industries = popupList();
        // Position 2 with id 2 selects the third industry in the list.
        industries.performItemClick(industries.getAdapter().getView(2, null, industries), 2, 2);
        assertEquals("请选择地区", toastOnClick(r, R.id.release_btn));
        click(r, R.id.release_area);
        reply(r, AreaSelectActivity.class, AREA);
        // Unlike the promotion form, this one joins the area names with spaces.
        assertEquals("浙江省 杭州市 西湖区", textOf(r, R.id.release_area));
        assertEquals("请输入公司名称", toastOnClick(r, R.id.release_btn));
        type(r, R.id.release_companyname, "湖边茶庄");
        // Eleven digits are still rejected here; the number below, with another prefix, passes.
        type(r, R.id.releaseinfo_phone, "12345678901");
        assertEquals("请输入正确的电话号码", toastOnClick(r, R.id.release_btn));
        type(r, R.id.releaseinfo_phone, "13912345678");
        assertEquals("请输入公司详细地址", toastOnClick(r, R.id.release_btn));
        type(r, R.id.releaseinfo_address, "北山街1号");
        type(r, R.id.releaseinfo_scope, "龙井");

        // the photo: permissions asked first, the picker opens once granted
        shadowOf((Application) context()).denyPermissions(PHOTO_PERMS);
        click(plusCell(r));
        assertEquals(1, shadowOf(r).getNextStartedActivityForResult().requestCode);
        shadowOf((Application) context()).grantPermissions(PHOTO_PERMS);
        // The grant is set on the shadow before the callback, so that any recheck of the
        // permissions passes; the picker started then is what pickPhoto answers.
        r.onRequestPermissionsResult(1, PHOTO_PERMS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        pickPhoto(r);
        // This screen stores the uploaded picture in imageUrl.
        waitForUpload(r, "imageUrl");
        click(r, R.id.release_btn);
        waitForToast("发布成功");
        assertTrue(r.isFinishing());

        // the form opens filled from the store, the map on the store
        ReleaseInfoActivity again = releaseInfo();
        waitFor(() -> textOf(again, R.id.release_companyname).equals("湖边茶庄"));
        assertEquals(textOf(r, R.id.expandtab_view), textOf(again, R.id.expandtab_view));
        assertEquals("浙江省杭州市西湖区", textOf(again, R.id.release_area));
        // The map coordinates are shown as "latitude, longitude".
        assertNotNull(text(again, "30.2741, 120.1551"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home header view comes from the shared FragmentHolder, not from main's own view
        // tree.
        View home = FragmentHolder.getInstance().getHomeFragment().getHeaderView();
        ((TextView) home.findViewById(R.id.home_header_keyword)).setText("湖边茶庄");
        click(home.findViewById(R.id.home_header_search));
        // Searching by the company name must list the store, found here by its phone number.
        waitForText(main, "13912345678");
    }
}
