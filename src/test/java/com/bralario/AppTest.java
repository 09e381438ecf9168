/*
 * Base class for the Robolectric tests, run against a stub server. Before each test it makes sure
 * one StubServer exists, points the app's API at it, drops the cached FragmentHolder and registers
 * a contacts provider. It also offers helpers that drive the UI by touch events and clicks, and
 * waitFor, which idles the main looper until a condition holds. Subclasses use online and offline
 * to switch the server address between requests. loginAs creates a user at the server and writes
 * the same preferences the app reads.
 */
package com.bralario;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bralario.activity.fragment.FragmentHolder;
import com.bralario.api.ApiManager;
import com.bralario.stubdevice.ContactsProviderStandIn;
import com.bralario.stubserver.StubServer;
import com.bralario.util.PrefStore;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: one stub server per JVM, the app pointed at it, and waiting for Rx work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so a single server and the data put into it last across every test in the JVM.
     * Subclasses seed it once and check for earlier data instead of clearing it.
     */
    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        online();
        // The tab fragments are kept per process: each test's MainActivity gets new ones.
        Field holder = FragmentHolder.class.getDeclaredField("instance");
        holder.setAccessible(true);
        holder.set(null, null);
        // Phone-book queries and inserts made by the app in these tests go to
        // ContactsProviderStandIn under the real contacts authority, which is also where HomeTest
        // reads groups and numbers.
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
    }

    /** MineFragment reads the token on a 500 ms Timer after resume: let it run within this test, not the next. */
    @After
    public void letMineTimerFire() throws Exception {
        if (FragmentHolder.getInstance().getMineFragment().isAdded()) {
            // Sleeping 600 ms outlasts the 500 ms timer. Idling the main looper then runs whatever
            // that timer posted back to it.
            Thread.sleep(600);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected void online() {
        System.setProperty("bralario.server", server.url());
        // The address and ApiManager.instance always change together. Clearing the cached instance
        // on each switch keeps requests from going to the previous address.
        ApiManager.instance = null;
    }

    /** Points the app at a port where nothing listens: its requests fail as with no network. */
    protected void offline() {
        // Port 1 on the loopback address has nothing listening, so connections are refused
        // straight away instead of timing out.
        System.setProperty("bralario.server", "http://127.0.0.1:1/");
        ApiManager.instance = null;
    }

    /** A finger drags the list down from its top. */
    protected static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // The down event lands at y=10. The moves run from y=30 to y=790 in steps of 40, twenty in
        // all, and the up event comes at y=800. Each event is timestamped t+y, so the drag looks
        // like a steady finger movement.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 800; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** Draws the pull spinner frame by frame (no renderer draws here), so its animation ends. */
    protected static void drawSpinner(FamiliarRefreshRecyclerView r) {
        // A SwipeRefreshLayout holds the list and the spinner view. The spinner is whichever child
        // is not the FamiliarRecyclerView.
        View spinner = r.getChildAt(r.getChildAt(0) == r.getFamiliarRecyclerView() ? 1 : 0);
        Canvas c = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Draws 21 frames, at t, t+50 and so on up to t+1000, so the spinner's animation sees its
        // time move forward and reaches its end.
        for (long t = SystemClock.uptimeMillis(), end = t + 1000; t <= end; t += 50) {
            // drawChild is protected on ViewGroup, so it is called through reflection, with a
            // frame time that moves forward on each pass.
            ReflectionHelpers.callInstanceMethod(ViewGroup.class, r, "drawChild", ClassParameter.from(Canvas.class, c),
                    ClassParameter.from(View.class, spinner), ClassParameter.from(long.class, t));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pull from the list's top: the refresh starts, and its spinner stops once the answer is in. */
    protected void pullToRefresh(FamiliarRefreshRecyclerView r) {
        // A pull starts a refresh only when the list cannot scroll up any further, so the list
        // goes back to its top before the drag.
        r.getFamiliarRecyclerView().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(r);
        assertTrue(r.isRefreshing());
        drawSpinner(r);
        // The spinner stops only after the refresh listener's request has answered and
        // pullRefreshComplete has run.
        waitFor(() -> !r.isRefreshing());
    }

    /** Offline, the load more at the last row fails with a toast; online again, reaching that row asks once more. */
    protected void loadMoreFailsThenAsksAgain(RecyclerView rv, int last) {
        offline();
        ShadowToast.reset();
        // Reaching the last row fires load more against the dead port, and the failure shows as a
        // toast.
        rv.scrollToPosition(last);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        online();
        // Going back to the top and then to the last row again makes a new scroll, which runs the
        // load-more check once more. The caller waits for that second request to finish.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollToPosition(last);
    }

    /** In the area panel (FilterPopup) just shown, taps the names on its province, city and district pages. */
    @SuppressWarnings("unchecked")
    protected PopupWindow chooseAreas(String... names) {
        // Takes the popup window that the application context opened most recently, so the area
        // panel must be the last popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewPager pages = popup.getContentView().findViewById(R.id.vp_address);
        for (String name : names) {
            // Each page fills only after its request answers, so the loop waits until some page's
            // adapter contains the name.
            waitFor(() -> areaPage(pages, name) != null);
            ListView page = areaPage(pages, name);
            // Builds the row view for the name through the adapter and clicks it. This reaches
            // click listeners set on that view in getView, not the ListView's item-click listener.
            page.getAdapter().getView(((ArrayAdapter<String>) page.getAdapter()).getPosition(name), null, page).performClick();
        }
        return popup;
    }

    @SuppressWarnings("unchecked")
    private static ListView areaPage(ViewPager pages, String name) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView page = (ListView) pages.getChildAt(i);
            // ArrayAdapter.getPosition returns -1 when the name is absent, so the first page that
            // lists the name wins. Pages with no adapter yet are skipped.
            if (page.getAdapter() != null && ((ArrayAdapter<String>) page.getAdapter()).getPosition(name) >= 0) return page;
        }
        return null;
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (Rx work runs on Schedulers.io()). */
    protected void waitFor(Callable<Boolean> condition) {
        // Each round idles the main looper first, so results posted back from background threads
        // are delivered. It then checks the condition and sleeps 20 ms, for up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition ends the wait as a test failure instead of
            // being retried.
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A user made at the server and logged in as the app keeps it (PrefStore token, mobile, password). */
    protected String loginAs(String mobile) {
        // Every user made here has the same password. The token the server returns goes to
        // PrefStore, so the app starts up as this user.
        String token = server.addUser(mobile, "u" + mobile, "pw123456");
        PrefStore prefs = new PrefStore(context());
        prefs.putValue("mobile", mobile);
        prefs.putValue("password", "pw123456");
        prefs.putValue("token", token);
        return token;
    }
}
