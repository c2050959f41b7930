// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase:firebase-config
// is not served here). It holds defaults (from a map or an XML resource in the defaultsMap/entry/
// key/value form) and fetched values. There is no server: fetch() takes the values a test gave to
// setFetchableValuesForTest (nothing else sets values); activate() makes the fetched values current.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> fetchable = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** For tests: the values that the next fetch() brings (in place of any given before). */
    public static void setFetchableValuesForTest(Map<String, String> values) {
        synchronized (fetchable) {
            fetchable.clear();
            fetchable.putAll(values);
        }
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    /** Reads the XML resource through the running Application's resources. */
    public void setDefaults(int resourceId) {
        Map<String, Object> values = new HashMap<>();
        try (XmlResourceParser parser = application().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults from resource " + resourceId, e);
        }
        setDefaults(values);
    }

    public Task<Void> fetch() {
        return fetch(0L);
    }

    /** Nothing is cached, so the cache expiration does not matter. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        Map<String, String> values = new HashMap<>();
        synchronized (fetchable) {
            values.putAll(fetchable);
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    /** Answers whether there were fetched values to make current. */
    public synchronized Task<Boolean> activate() {
        return Tasks.forResult(activateFetched());
    }

    /** The older, synchronous form of activate(), still called by the app. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim();
        // Only "true" in any case and "1" count here; the real SDK also takes t, yes, y and on.
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    private static Application application() throws ReflectiveOperationException {
        return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
