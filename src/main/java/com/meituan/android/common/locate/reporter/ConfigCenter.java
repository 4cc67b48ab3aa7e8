package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.meituan.android.common.locate.util.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the location config fetched from the config URL in its own preferences.
 */
public class ConfigCenter {
    private static final String CONFIG_URL = "https://api.locate.example/locate/v1/sdk/config";
    private static final String TEST_CONFIG_URL = "https://test.api.locate.example/locate/v1/sdk/config";

    public static SharedPreferences getConfigSharePreference(Context context) {
        return context.getSharedPreferences("locationConfig", Context.MODE_PRIVATE);
    }

    /**
     * The test server's URL while the stored config says "is_test_url".
     */
    public static String getConfigUrl(Context context) {
        return getConfigSharePreference(context).getBoolean("is_test_url", false) ? TEST_CONFIG_URL : CONFIG_URL;
    }

    /**
     * Only a debuggable app may be sent to the test server: elsewhere the switch is dropped.
     */
    public static void checkIsTestUrl(Context context) {
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            getConfigSharePreference(context).edit().remove("is_test_url").commit();
        }
    }

    /**
     * Stores each entry of the fetched JSON object: booleans as booleans, whole numbers as longs,
     * anything else as a string. A reply that is not a JSON object stores nothing.
     */
    public static void updateLocationConfig(Context context, String config) {
        try {
            JSONObject json = new JSONObject(config);
            SharedPreferences.Editor editor = getConfigSharePreference(context).edit();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer || value instanceof Long) {
                    editor.putLong(key, ((Number) value).longValue());
                } else {
                    editor.putString(key, String.valueOf(value));
                }
            }
            editor.commit();
        } catch (JSONException e) {
            LogUtils.log(ConfigCenter.class, e);
        }
    }
}
