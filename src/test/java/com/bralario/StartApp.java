/*
 * Runs one launch of the app as a test and prints what the screen shows. It starts the stub
 * server, publishes its url through a system property and places the device. It then registers the
 * contacts provider, launches the splash, and steps the looper until the splash starts another
 * activity. That activity is built and settled, and then its visible texts and the current tab
 * title are printed. Other tests reuse FixedGeocoder and placeDevice to set the device position in
 * the same way.
 */
package com.bralario;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralario.activity.MainActivity;
import com.bralario.activity.SplushActivity;
import com.bralario.stubdevice.ContactsProviderStandIn;
import com.bralario.stubserver.StubServer;
import com.bralario.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** The start command: the host's part of a launch (server, permissions, position), then prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.FixedGeocoder.class)
public class StartApp {
    /**
     * The permissions the launch needs; placeDevice grants all of them, and StartTest grants them
     * to reach the location step without a fix.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    /** The device's geocoder: answers every position with the address a run or test gives it. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static, so every Geocoder instance answers with it until the next placeDevice; while it
         * is null, lookups return an empty list.
         */
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets code that checks for one go on to geocode.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the one configured address.
            return address == null ? new ArrayList<>() : Collections.singletonList(address);
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
            // The listener form answers synchronously on the calling thread with the same result.
            listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
        }
    }

    /** Grants the launch permissions and puts the device at this position and address. */
    static void placeDevice(double latitude, double longitude, String province, String city, String district, String street) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamps the fix with the current time.
        fix.setTime(System.currentTimeMillis());
        // The GPS provider's last known location is what a reader of getLastKnownLocation
        // receives.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        address.setAddressLine(0, province + city + district + street);
        FixedGeocoder.address = address;
    }

    @Test
    public void start() throws Exception {
        // Takes the port from the "port" system property, or 0 when it is unset.
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        // Set before any activity is built, so the app reads the stub server's url.
        System.setProperty("bralario.server", server.url());
        System.out.println("Stub server: " + server.url());
        placeDevice(30.2741, 120.1551, "浙江省", "杭州市", "西湖区", "北山街");
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplushActivity splash = Robolectric.buildActivity(SplushActivity.class, launch).setup().get();
        Intent next = null;
        // Up to 1000 rounds of settle, each 50 ms of looper time plus a 20 ms sleep: about 50 s of
        // simulated time and 20 s of real time.
        for (int i = 0; i < 1000 && next == null; i++) {
            settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            // Prints what the splash shows before failing, so the stuck screen is visible in the
            // output.
            print("Splash", splash);
            throw new AssertionError("SplushActivity started nothing");
        }
        System.out.println("Located: " + AppConstants.address + " (" + AppConstants.latitude + ", " + AppConstants.longitude + ")");
        // The splash's Intent, extras included, is passed on to MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // 100 rounds give the main screen 5 s of looper time and 2 s of real time to load.
        for (int i = 0; i < 100; i++) {
            settle();
        }
        print(main.getClass().getSimpleName(), main);
        ViewPager pager = main.findViewById(R.id.vp_main);
        System.out.println("Current tab: " + AppConstants.tabTitles[pager.getCurrentItem()]);
        server.stop();
    }

    private static void settle() throws InterruptedException {
        // idleFor advances the clock and runs the tasks that fall due; the real sleep gives
        // background threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(20);
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " ==");
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog ==");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // Hidden or off-screen views are skipped together with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
