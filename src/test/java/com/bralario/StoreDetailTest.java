/*
 * Drives StoreDtailActivity under Robolectric against the server. Each case opens the screen for
 * one merchant id, waits for the detail to load, and then checks the shown fields and the intents
 * that taps start. Merchants 1 and 2 show as native views, merchant 5 as a web page, and merchant
 * 3 is used for routing. Device location is set per case through ShadowLocationManager. The
 * position the activity writes into the static AppConstants fields is cleared after every test,
 * because building a new activity does not reset static fields.
 */
package com.bralario;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralario.activity.StoreDtailActivity;
import com.bralario.util.AppConstants;
import com.bralario.weight.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store detail. */
public class StoreDetailTest extends AppTest {

    @After
    public void forgetPosition() {
        AppConstants.latitude = AppConstants.longitude = AppConstants.city = AppConstants.province = AppConstants.address = "";
    }

    private StoreDtailActivity open(String id) {
        Intent i = new Intent(context(), StoreDtailActivity.class).putExtra("merchant_id", id).putExtra("title", "店铺");
        StoreDtailActivity a = Robolectric.buildActivity(StoreDtailActivity.class, i).setup().get();
        WebView web = a.findViewById(R.id.storedetail_web);
        // The detail arrives from the server after setup returns. So this waits until either the
        // title is filled (native layout) or the WebView has been given a URL (merchants with a
        // page), which covers both layouts.
        waitFor(() -> text(a, R.id.store_title_name).length() > 0 || shadowOf(web).getLastLoadedUrl() != null);
        return a;
    }

    private void location(boolean on, Location fix) {
        ShadowLocationManager lm = shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE));
        lm.setLocationEnabled(on);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        // Only the GPS provider gets the fix. Passing null leaves whatever last-known location was
        // set before.
        if (fix != null) lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Gives null when the click started no activity, which the route test uses to assert that
        // a refusal only showed a toast.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsStorePageOrNativeView() {
        location(false, null);
        StoreDtailActivity a = open("1");
        assertEquals("老北京炸酱面馆", text(a, R.id.store_title_name));
        assertEquals("东城区东四北大街12号", text(a, R.id.store_address));
        assertEquals("餐饮美食", text(a, R.id.store_industry));
        // The province, city and district names are joined by single spaces; here the city repeats
        // the province name.
        assertEquals("北京市 北京市 东城区", text(a, R.id.store_area));
        assertEquals("面食、小吃", text(a, R.id.store_fanwei));
        assertEquals("三十年老店。", text(a, R.id.store_intruduce).trim());
        assertEquals(View.VISIBLE, a.findViewById(R.id.jieshao).getVisibility());
        Intent call = tap(a, R.id.store_call);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13911110001", call.getDataString());
        a.findViewById(R.id.titlebar_more).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The second share option copies the link, which the server builds as its share_url plus
        // ?merchant_id=1.
        ShadowDialog.getLatestDialog().findViewById(R.id.im2).performClick();
        ClipboardManager clip = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/page/share?merchant_id=1"));

        StoreDtailActivity noIntro = open("2");
        // Merchant 2 has no introduction, so that section is hidden while the business scope row
        // stays.
        assertEquals(View.GONE, noIntro.findViewById(R.id.jieshao).getVisibility());
        assertEquals(View.VISIBLE, noIntro.findViewById(R.id.fanwei).getVisibility());

        StoreDtailActivity page = open("5");
        WebView web = page.findViewById(R.id.storedetail_web);
        assertEquals(server.url() + "page/store1", shadowOf(web).getLastLoadedUrl());
        // Calling the client directly acts as the user following a tel: link in the page; the
        // activity turns it into a dial intent instead of loading it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13911110005");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals("tel:13911110005", dial.getDataString());
    }

    @Test
    public void routeNeedsPositionAndMapApp() {
        AppConstants.latitude = "";
        location(false, null);
        StoreDtailActivity a = open("3");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否前往打开gps,定位更精确", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's work may be posted, so the main looper is drained before looking for the
        // settings intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // Without any position, the route button only shows a toast and starts nothing.
        assertNull(tap(a, R.id.store_go));
        assertEquals("定位失败,暂时无法打开地图", ShadowToast.getTextOfLatestToast());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        location(true, fix);
        // Coming back from the settings screen, even when cancelled, makes the activity read the
        // location again. With the fix at 30.25, 120.15, it stores the latitude as the string
        // 30.25.
        shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitFor(() -> "30.25".equals(AppConstants.latitude));

        // A position alone is not enough: with no map app installed, the route is refused.
        assertNull(tap(a, R.id.store_go));
        assertEquals("您的手机暂无百度地图或高德导航软件", ShadowToast.getTextOfLatestToast());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        shadowOf(context().getPackageManager()).installPackage(baidu);
        Intent route = tap(a, R.id.store_go);
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The origin is the device fix followed by a name. The destination is the store's own
        // coordinates and title from the server data, 30.2775, 120.137.
        assertTrue(route.getData().getQueryParameter("origin").startsWith("latlng:30.25,120.15|name:"));
        assertEquals("latlng:30.2775,120.137|name:西湖家居建材城", route.getData().getQueryParameter("destination"));
    }
}
