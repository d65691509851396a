package com.calnevia.secure.vpn.ui.serverlist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnevia.commontools.utils.RemoteConfigKeys;
import com.calnevia.secure.vpn.dataprovider.DataProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Server data for the server list tests, handed to the app through the Remote Config stand-in's
 * file (system property "remoteconfig.file"). Every server is on 127.0.0.1.
 */
final class ServersTestData {

    /**
     * Starts from the clock, and profile() adds one before each use, so every profile built in
     * this run has a higher version than the one before it.
     */
    private static long version = System.currentTimeMillis();

    private ServersTestData() {
    }

    static JSONObject server(int id, String country, String area, long delay, boolean vip, String tag) throws Exception {
        // Each server gets its own port from its id: id 3 listens on 20003.
        int port = 20000 + id;
        return new JSONObject()
                .put("type", 1).put("protocol", "SS").put("host", "127.0.0.1").put("port", port)
                .put("addr", "127.0.0.1:" + port).put("country", country).put("area", area)
                .put("flag", country.toLowerCase()).put("tag", tag).put("vip", vip).put("delay", delay)
                .put("id", id);
    }

    static JSONObject region(String areas, int type, Integer... ids) throws Exception {
        return new JSONObject().put("areas", areas).put("type", type).put("locations_id", new JSONArray(Arrays.asList(ids)));
    }

    static JSONObject group(String country, JSONObject... regions) throws Exception {
        return new JSONObject().put("flag", country.toLowerCase()).put("country", country).put("order", 0)
                .put("regions", new JSONArray(Arrays.asList(regions)));
    }

    /**
     * Each profile gets its own version, so that a fetch always sees new values and the app parses
     * fresh servers (ones no earlier server check has touched).
     */
    static String profile(List<JSONObject> servers, List<JSONObject> groups) throws Exception {
        return new JSONObject().put("version", ++version).put("testUrl", "http://127.0.0.1/").put("testIP", "")
                .put("locations", new JSONArray(servers)).put("groups", new JSONArray(groups)).toString();
    }

    /** Puts the profile in the Remote Config file; the app reads it at its next fetch. */
    static void publish(String profile) throws Exception {
        File file = File.createTempFile("remote-config", ".json");
        file.deleteOnExit();
        // The profile goes in as a string value under the location key, so it is JSON text nested
        // inside the file's JSON.
        String json = new JSONObject().put(RemoteConfigKeys.locationConfigKey(), profile).toString();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The property is set only after the file is written, so a fetch never finds a path to an
        // empty file.
        System.setProperty("remoteconfig.file", file.getPath());
    }

    /** Leaves the Remote Config stand-in without a file again. */
    static void clear() {
        System.clearProperty("remoteconfig.file");
    }

    /**
     * Starts the server data, then publishes the profile and lets the app fetch it (without the
     * server check, so the delays stay as given).
     */
    static void seed(String profile) throws Exception {
        DataProvider data = DataProvider.Companion.getInstance();
        data.initialize(RuntimeEnvironment.getApplication());
        // Lets the start-up work that initialize queued run before the profile is published.
        shadowOf(Looper.getMainLooper()).idle();
        publish(profile);
        // false skips the server check; the callback's result is ignored.
        data.getServerConfig().updateServersData(false, updated -> kotlin.Unit.INSTANCE);
        // Delivers the fetch result on the main looper, so the servers are in place when seed
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
