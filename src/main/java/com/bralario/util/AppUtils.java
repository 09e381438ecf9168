/*
 * Static helpers built on the application context and main-thread handler that MyApp provides:
 * toasts through one shared Toast, resource lookups, main-thread scheduling, dp/sp/px conversion,
 * and queries such as version code and notification permission. initScreenMetrics reads the screen
 * metrics once into public static fields, and getScreenWidth or getScreenHeight triggers that read
 * while its field is still zero. Sharing runs through static state: showShareDialog stores the
 * bean, context, activity and dialog, and shareClickListener reads them when a button is tapped.
 */
package com.bralario.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.bralario.R;
import com.bralario.app.MyApp;
import com.bralario.bean.ShareBean;
import com.bralario.weight.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class AppUtils {
    /**
     * A single Toast is reused by showToastWithDuration and showToastAsync, so a new message
     * replaces the text on screen instead of stacking another toast.
     */
    public static Toast toast;
    /**
     * initScreenMetrics fills all the screen fields together. Zero means they have not been read
     * yet, and getScreenWidth and getScreenHeight use that as their trigger.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int minScreenSide;
    public static int maxScreenSide;
    public static float density;
    public static float scaledDensity;
    public static float xdpi;
    public static float ydpi;
    public static int densityDpi;
    public static int statusBarHeight;
    public static int navigationBarHeight;

    public static void showToast(String text) {
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber))
            return false;
        // matches needs the whole string to fit: eleven digits, the first 1 and the second 3, 5 or
        // 8. "13812345678" passes; "12812345678" and "1381234567" fail.
        return phoneNumber.matches("[1][358]\\d{9}");
    }

    public static void dialPhone(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    public static void showToastWithDuration(String text, int duration) {
        // The toast is created once with the app context and takes each call's duration.
        if (toast == null) {
            toast = Toast.makeText(getAppContext(), "", duration);
        }
        toast.setDuration(duration);

        toast.setText(text);
        toast.show();
    }

    private static final String SEPARATOR = ",";

    /**
     * Returns null, not an empty list, for null or "". The list comes from Arrays.asList, so it is
     * fixed-size and add or remove throws. split keeps inner empty parts and drops trailing ones:
     * "a,,b" gives [a, , b] and "a,b," gives [a, b].
     */
    public static List<String> splitToList(String string) {
        List<String> list = null;
        if (!(string == null || string.equals("")))
            list = Arrays.asList(string.split(SEPARATOR));
        return list;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        // If READ_PHONE_STATE is not granted, the method returns "" instead of calling
        // getDeviceId.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return tm.getDeviceId();
    }

    public static void showToastAsync(final String text) {
        // Posts to the main handler, so this can be called from any thread. The toast keeps
        // whatever duration it was last given; if it is created here, the duration is short.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(getAppContext(), "", Toast.LENGTH_SHORT);
                }

                toast.setText(text);
                toast.show();
            }
        });
    }

    public static Context getAppContext() {
        return MyApp.getContext();
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static String getFormattedString(int id, Object... object) {
        return getResources().getString(id, object);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    public static String getPackageName() {
        return getAppContext().getPackageName();
    }

    public static Handler getMainHandler() {
        return MyApp.getMainHandler();
    }

    public static long getMainThreadId() {
        return MyApp.getMainThreadId();
    }

    public static void runOnUiThread(Runnable task) {
        // Compares the calling thread id with MyApp's main thread id. On the main thread the task
        // runs before this returns; on any other thread it is queued and runs later.
        if (android.os.Process.myTid() == getMainThreadId()) {
            task.run();
        } else {
            getMainHandler().post(task);
        }
    }

    public static void runDelayed(Runnable task, int delayMillis) {
        getMainHandler().postDelayed(task, delayMillis);
    }

    public static void removeCallback(Runnable task) {
        getMainHandler().removeCallbacks(task);
    }

    public static int dpToPx(float dp) {
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
        // 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dp * density + 0.5f);
    }

    public static int pxToDp(int px) {
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;

        // Uses the same rounding: 100px at density 2.75 is 36.36, plus 0.5 is 36.86, which casts
        // to 36.
        return (int) (px / density + 0.5f);
    }

    public static int spToPx(int sp) {
        // applyDimension scales sp by scaledDensity, so the result follows the user's font size
        // setting.
        float pxValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, AppUtils
                .getResources().getDisplayMetrics());
        return (int) (pxValue + 0.5f);
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            initScreenMetrics(getAppContext());
        }
        return screenWidth;

    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            initScreenMetrics(getAppContext());
        }
        return screenHeight;
    }

    /**
     * With a null context nothing changes. minScreenSide and maxScreenSide ignore orientation:
     * 1080x1920 and 1920x1080 both give 1080 and 1920.
     */
    public static void initScreenMetrics(Context context) {
        if (context != null) {
            DisplayMetrics metrics = context.getApplicationContext().getResources()
                    .getDisplayMetrics();

            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            minScreenSide = screenWidth > screenHeight ? screenHeight : screenWidth;
            maxScreenSide = screenWidth < screenHeight ? screenHeight : screenWidth;
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
            xdpi = metrics.xdpi;
            ydpi = metrics.ydpi;
            densityDpi = metrics.densityDpi;
            statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
            navigationBarHeight = getNavigationBarHeight(context);
        }
    }

    public static String formatMoney(Double value){
        // Always prints two decimals and at least one integer digit, without grouping. 3.5 gives
        // "3.50"; extra decimals round half-even, so 0.125 gives "0.12".
        DecimalFormat decimalFormat=new DecimalFormat("######0.00");
        return decimalFormat.format(value);
    }

    public static String incrementString(String inputString) {
        // Integer.valueOf throws NumberFormatException for non-integer text; "5" gives "6".
        int number = Integer.valueOf(inputString);
        ++number;
        return number + "";
    }

    public static String decrementString(String inputString) {
        int number = Integer.valueOf(inputString);
        // Decrements only above 1: "3" gives "2", "1" stays "1", and "0" or negative values come
        // back unchanged.
        if (number > 1) {
            --number;
        }
        return number + "";
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform dimension by name. If it is absent, getIdentifier returns 0 and
        // the height stays 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        showToast("复制成功");
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            // If the package is not found, the error is printed and 0 is returned.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断通知权限是否打开
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnabled(Context context) {
        // Calls checkOpNoThrow and reads OP_POST_NOTIFICATION through reflection, returning true
        // only for MODE_ALLOWED. Any failure is caught and the method returns true, so an unknown
        // state counts as enabled.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Share state, set by showShareDialog and read by shareClickListener. Only one share at a time
     * has its own state; the dialog, context and activity are let go when its dialog is dismissed.
     */
    static ShareDialog shareDialog;

    static Context shareContext;

    static ShareBean shareBean;

    static Activity shareActivity;

    /**
     * Dismisses the dialog, then builds one web share (url, title, description, thumbnail) from
     * the stored bean. The tapped view's id picks the target: im1, im3 and im4 send through
     * ShareAction with shareListener, and im2 copies the url.
     */
    private static View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareDialog.dismiss();
            UMImage shareImage = new UMImage(shareContext, shareBean.getShare_img());
            UMWeb shareWeb = new UMWeb(shareBean.getShare_url());
            shareWeb.setTitle(shareBean.getShare_tit());
            shareWeb.setThumb(shareImage);
            shareWeb.setDescription(shareBean.getShare_des());
            switch (v.getId()) {
                case R.id.im1:
                    new ShareAction(shareActivity).setPlatform(SHARE_MEDIA.QQ)
                            .withText(shareBean.getShare_tit())
                            .withMedia(shareWeb)
                            .setCallback(shareListener)
                            .share();
                    break;
                case R.id.im2://点击了复制链接
                    copyToClipboard(shareActivity, shareBean.getShare_url());
                    showToast("复制成功");
                    break;
                case R.id.im3://点击了微信好友分享
                    new ShareAction(shareActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(shareBean.getShare_tit())
                            .withMedia(shareWeb)
                            .setCallback(shareListener)
                            .share();
                    break;
                case R.id.im4://点击了微信朋友圈分享
                    new ShareAction(shareActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withText(shareBean.getShare_tit())
                            .withMedia(shareWeb)
                            .setCallback(shareListener)
                            .share();
                    break;
            }
        }
    };

    /**
     * Each result callback posts its toast to the main looper, so the toast shows on the main
     * thread whichever thread calls back; onStart does nothing.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast("分享成功");
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast("分享失败");
                }
            });
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast("取消分享");
                }
            });
        }
    };

    /**
     * Overwrites any earlier share state, so clicks use only the latest bean, context and
     * activity. Each call builds a new dialog and shows it with shareClickListener.
     */
    public static void showShareDialog(ShareBean shareBean, Context context, Activity activity) {
        AppUtils.shareBean = shareBean;
        shareActivity = activity;
        shareContext = context;
        shareDialog = new ShareDialog(context);
        shareDialog.setOnDismissListener(dialog -> {
            // Clears the state only if the dismissed dialog is still the current one. If dialog A
            // is dismissed after dialog B was created, B's context and activity stay set.
            if (dialog == shareDialog) {
                shareDialog = null;
                shareContext = null;
                shareActivity = null;
            }
        });
        shareDialog.getDialog().show(shareClickListener);
    }

    public static String pendingText = null;
}
