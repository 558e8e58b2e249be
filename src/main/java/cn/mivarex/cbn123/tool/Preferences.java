/*
 * Thin wrappers over Android SharedPreferences in private mode. The one-argument variants use the
 * file named by the static resourceName, and the others take a file name. getKey returns "0" for
 * an absent key and getBoolean returns false.
 */
package cn.mivarex.cbn123.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    /*
     * 默认的SharedPreferences文件名
     */
    public static String resourceName = "resource";

    public static String NOTVIP = "NOTVIP";

    public static String getKey(Context context, String key) {
        SharedPreferences localSharedPreferences = context.getSharedPreferences(
                resourceName, Context.MODE_PRIVATE);
        // The stored value must be a string; SharedPreferences throws ClassCastException if the
        // key holds another type.
        return localSharedPreferences.getString(key, "0");
    }

    public static Boolean getBoolean(Context context, String key) {
        SharedPreferences localSharedPreferences = context.getSharedPreferences(
                resourceName, Context.MODE_PRIVATE);
        return localSharedPreferences.getBoolean(key, false);
    }

    /**
     * Changes made through the returned editor take effect only after the caller calls commit or
     * apply.
     */
    public static SharedPreferences.Editor getPreferences(Context context) {
        SharedPreferences localSharedPreferences = context.getSharedPreferences(
                resourceName, Context.MODE_PRIVATE);
        return localSharedPreferences.edit();
    }

    /**
     * The parameter hides the static field, so the file named here is used, not the default one.
     */
    public static SharedPreferences.Editor createSharedPreferences(Context context,
                                                 String resourceName) {
        SharedPreferences localSharedPreferences = context.getSharedPreferences(
                resourceName, Context.MODE_PRIVATE);
        return localSharedPreferences.edit();
    }

    public static SharedPreferences getPreferences(Context context,
                                                   String resourceName) {
        return context.getSharedPreferences(resourceName, Context.MODE_PRIVATE);

    }

}
