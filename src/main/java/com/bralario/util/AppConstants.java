/*
 * Gathers static constants and mutable static fields shared by the whole process. Any screen can
 * read or overwrite them, and nothing synchronises access. It also provides small helpers: a base
 * URL override read from a system property, push alias registration, a check that location is
 * switched on, and Bitmap to Base64 JPEG encoding.
 */
package com.bralario.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.util.Base64;

import com.bralario.app.MyApp;

import java.io.ByteArrayOutputStream;

import cn.jpush.android.api.JPushInterface;

/**
 * Server method names and process-wide state: last known location, remaining quotas and the
 * config page URLs loaded by the update check.
 */
public class AppConstants {
    public static final String COMMON_PARAM = "android";

    /**
     * The method names sent to the server. Each reply bean states which one it answers; for
     * example, TypeBean answers info.types.
     */
    public static final String METHOD_REGISTER = "user.register";
    public static final String METHOD_LOGIN = "user.login";
    public static final String METHOD_RESET_PASSWORD = "user.password.reset";
    public static final String METHOD_GET_INDUSTRY = "industry.list";
    public static final String METHOD_GET_STORE_DATA = "store.data.get";
    public static final String METHOD_GET_AREA = "area.list";
    public static final String METHOD_GET_USER_INFO = "user.info.get";
    public static final String METHOD_UPDATE_PHONE = "phone.update";
    public static final String METHOD_APPLY = "agent.apply";
    public static final String METHOD_GET_AREAS = "area.tree";
    public static final String METHOD_TUI_DETAIL = "info.detail";
    public static final String METHOD_GET_TYPES = "info.types";
    public static final String METHOD_UPDATE_INFO = "user.info.update";
    public static final String METHOD_PAY_WAY_BACK = "vip.pay";
    public static final String METHOD_STORE_DETAIL = "store.detail";
    public static final String METHOD_GET_KINDS = "kind.list";
    public static final String METHOD_UPLOAD_IMAGE = "image.upload";
    public static final String METHOD_CLEAR_PHONE = "phone.clear";
    public static final String METHOD_PUBLISH_RELEASE = "info.publish";
    public static final String METHOD_PUBLISH_RELEASE_EXTRA = "info.edit";
    public static final String METHOD_MY_TUI = "info.mine";
    public static final String METHOD_DELETE_ITEM = "info.delete";
    public static final String METHOD_MY_TUI_DETAIL = "info.mine.detail";
    public static final String METHOD_GET_STORES = "store.list";
    public static final String METHOD_HOME = "home.get";
    public static final String METHOD_RELEASE_INFO = "store.publish";
    public static final String METHOD_BUY_VIP = "vip.get";
    public static final String METHOD_SEARCH_COST = "vip.price";
    public static final String METHOD_TUI_LIST = "info.list";
    public static final String METHOD_ADD_PHONE = "phone.add";

    /**
     * These start as "" so that reads made before any location fix get empty strings rather than
     * null.
     */
    public static String longitude = "";
    public static String latitude = "";
    public static String city = "";
    public static String province = "";
    public static String address = "";
    public static String district = "";

    /**
     * Both are 0 until some caller stores the remaining quotas here.
     */
    public static int surplusAddCount;
    public static int surplusPushCount;

    /**
     * Each page URL stays "" until it is loaded, so anything that reads it earlier gets an empty
     * string.
     */
    public static String aboutUs = "";
    public static String agentPolicy = "";
    public static String agentProtocol = "";
    public static String contactUs = "";
    public static String userPolicy = "";
    public static String userProtocol = "";

    /**
     * Same order as the tab icons in MainActivity and the pages of GankAdapter.
     */
    public static String[] tabTitles = {"首页", "推广", "求购", "我的"};

    /**
     * The system property "bralario.server", when set, replaces every base URL.
     */
    public static String serverUrl(String url) {
        // The property is read on every call, so setting it later takes effect immediately. For
        // example, when the property is unset, serverUrl(url) returns url unchanged.
        String server = System.getProperty("bralario.server");
        return server != null ? server : url;
    }

    public static void setPushAlias(String mobile) {
        // Registers the mobile number as this device's JPush alias, passing 0 as the sequence
        // value.
        JPushInterface.setAlias(MyApp.getContext(), 0, mobile);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on is enough. The method returns false only when both GPS and
        // network location are off.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * JPEG at quality 100, without line breaks; callers add the data URI prefix.
     */
    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail at the largest file size. JPEG also drops any alpha
        // channel the bitmap has.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
