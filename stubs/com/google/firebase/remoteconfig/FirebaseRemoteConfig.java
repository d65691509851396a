// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config), which Maven Central
// does not serve. A value is the active override if there is one, else the default, else "" (0 for
// getLong). Defaults come from an XML resource (<defaultsMap><entry><key/><value/></entry>...), read
// through the process's Application (ActivityThread.currentApplication(), where Firebase's own init
// provider would have started a FirebaseApp; nothing needs to initialise the stand-in). The
// overrides stand in for the Firebase backend: a JSON object file (key -> value) named by the system
// property "remoteconfig.file" or, failing that, the environment variable REMOTE_CONFIG_FILE.
// fetchAndActivate reads the file again each time and activates what it read; with no file named,
// the backend has no values.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    private static final String FILE_PROPERTY = "remoteconfig.file";
    private static final String FILE_ENV = "REMOTE_CONFIG_FILE";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final List<ConfigUpdateListener> updateListeners = new ArrayList<>();

    private FirebaseRemoteConfig() {
    }

    /** Replaces the defaults with the entries of an XML resource of the Application. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = ActivityThread.currentApplication();
        if (context == null) {
            return Tasks.forException(new IllegalStateException("No Application to read the defaults from"));
        }
        Map<String, String> read;
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            read = readDefaults(parser);
        } catch (Exception e) {
            Log.w(TAG, "Cannot read the defaults resource " + resourceId, e);
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Kept, never called: the stand-in's backend (a file) has no real-time channel. */
    public synchronized void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        updateListeners.add(listener);
    }

    /**
     * Reads the override file again and activates it. The result is true when the active values
     * changed, false when the file holds what is already active.
     */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> read;
        try {
            // Read on the calling thread, so the task is already complete when returned; Firebase
            // fetches over the network in the background.
            read = readOverrides();
        } catch (FirebaseRemoteConfigException e) {
            Log.w(TAG, "Fetch failed", e);
            return Tasks.forException(e);
        }
        synchronized (this) {
            fetched = read;
        }
        return activate();
    }

    /** Activates the values of the last fetch; true when that changed the active values. */
    public synchronized Task<Boolean> activate() {
        if (fetched.equals(active)) {
            return Tasks.forResult(false);
        }
        active = new HashMap<>(fetched);
        return Tasks.forResult(true);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }

    public long getLong(String key) {
        String value = getString(key).trim();
        if (value.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            Log.w(TAG, "Value of " + key + " is not a long: " + value);
            return 0L;
        }
    }

    /** The entries of a defaults document: <defaultsMap><entry><key>k</key><value>v</value></entry>... */
    private static Map<String, String> readDefaults(XmlPullParser parser) throws XmlPullParserException, IOException {
        Map<String, String> read = new HashMap<>();
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("entry".equals(name)) {
                    key = null;
                    value = null;
                } else if ("key".equals(name)) {
                    key = parser.nextText().trim();
                } else if ("value".equals(name)) {
                    value = parser.nextText();
                }
            } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName()) && key != null) {
                read.put(key, value != null ? value : "");
            }
        }
        return read;
    }

    private static Map<String, String> readOverrides() throws FirebaseRemoteConfigException {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            path = System.getenv(FILE_ENV);
        }
        Map<String, String> values = new HashMap<>();
        if (path == null || path.isEmpty()) {
            return values;
        }
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                values.put(key, value == JSONObject.NULL ? "" : value.toString());
            }
        } catch (Exception e) {
            throw new FirebaseRemoteConfigException("Cannot read the Remote Config file " + path, e);
        }
        return values;
    }
}
