// Stands in for the JPush push service: keeps its stopped/alias state in memory.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean stopped;
    private static String alias;

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * The sequence is ignored and the alias is stored at once, whereas JPush sets an alias
     * asynchronously on its server.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getAlias(Context context) {
        return alias;
    }
}
