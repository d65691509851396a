/*
 * Writes a JSON file holding the location profile under the key "vpn_location_config" and points
 * the system property remoteconfig.file at it. clearRemoteValues removes that property again.
 * Tests call useRemoteValues before starting the data layer and clearRemoteValues in @After, since
 * a system property outlives a single test.
 */
package com.calnevia.secure.vpn.dataprovider;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Points the Remote Config stand-in at a file whose location config is a small profile on
 * 127.0.0.1: Japan - Tokyo (servers 1 and 2) and the VIP region Germany - Berlin (server 3).
 */
final class ServerDataTestSupport {
    /**
     * The profile is kept as a JSON string and is put under its key as text, not as a nested
     * object, so the reader gets it as one string value.
     */
    static final String PROFILE = "{\"version\":1,\"testUrl\":\"http://127.0.0.1:9/\",\"testIP\":\"\","
            + "\"locations\":["
            + "{\"id\":1,\"addr\":\"127.0.0.1:1\",\"country\":\"Japan\",\"area\":\"Tokyo\",\"flag\":\"jp\",\"delay\":300},"
            + "{\"id\":2,\"addr\":\"127.0.0.1:2\",\"country\":\"Japan\",\"area\":\"Tokyo\",\"flag\":\"jp\",\"delay\":100},"
            + "{\"id\":3,\"addr\":\"127.0.0.1:3\",\"country\":\"Germany\",\"area\":\"Berlin\",\"flag\":\"de\",\"vip\":true}],"
            + "\"groups\":["
            + "{\"flag\":\"jp\",\"country\":\"Japan\",\"order\":1,\"regions\":[{\"areas\":\"Tokyo\",\"type\":0,\"locations_id\":[1,2]}]},"
            + "{\"flag\":\"de\",\"country\":\"Germany\",\"order\":2,\"regions\":[{\"areas\":\"Berlin\",\"type\":1,\"locations_id\":[3]}]}]}";

    /**
     * Private, so the class only serves as a holder of static helpers.
     */
    private ServerDataTestSupport() {
    }

    static void useRemoteValues(File dir) throws Exception {
        // A fixed name inside the folder the caller passes; each test here passes its own
        // temporary folder, so files never clash.
        File file = new File(dir, "remote-config.json");
        String json = new JSONObject().put("vpn_location_config", PROFILE).toString();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The path is set only after the file is fully written, so nothing reads a partial file
        // through the property.
        System.setProperty("remoteconfig.file", file.getPath());
    }

    static void clearRemoteValues() {
        System.clearProperty("remoteconfig.file");
    }
}
