package com.bralario.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NavigationUtils {

    /**
     * bundle may be null, then no extras are added.
     */
    public static void openActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
