/*
 * Opens a driving route between two coordinates in the first installed of two map apps, checked by
 * package name, and shows a toast when neither is installed. isPackageInstalled stores its context
 * in the static appContext that openMapRoute uses, so openMapRoute needs an earlier
 * isPackageInstalled call that supplied a context.
 */
package com.bralario.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;


import java.net.URISyntaxException;
import java.util.List;

public class MapNavigator {



    static Context appContext;

    public static boolean isPackageInstalled(Context context, String packageName) {
        appContext = context;
        // Scans every installed package and compares names exactly.
        final List<PackageInfo> packages = appContext.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }

    public static void openMapRoute(double slat, double slon, double dlat, double dlon, String sname, String dname) {
        Intent intent = new Intent();
        if (isPackageInstalled(appContext, "com.baidu.BaiduMap")) {
            try {
                // Place names are URI-encoded; coordinates are appended as Java prints doubles.
                intent = Intent.parseUri("intent://map/direction?origin=latlng:" + slat + "," + slon + "|name:" + Uri.encode(sname) +
                        "&destination=latlng:" + dlat + "," + dlon + "|name:" + Uri.encode(dname) + "&mode=driving&src=Name|AppName#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            appContext.startActivity(intent);
        } else if (isPackageInstalled(appContext, "com.autonavi.minimap")) {
            // This app gets only the destination name; the origin is given by coordinates alone.
            intent.setData(Uri.parse("androidamap://route?sourceApplication=softname&slat=" + slat + "&slon=" + slon + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&m=0&t=2"));
            appContext.startActivity(intent);
        } else {
            AppUtils.showToast("您的手机暂无百度地图或高德导航软件");
        }
    }
}
