package talsavel.photovideogallery.technology.Lock_pattern;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one named SharedPreferences file.
 */
public class SPUtils {
    private SharedPreferences sp;

    public SPUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
