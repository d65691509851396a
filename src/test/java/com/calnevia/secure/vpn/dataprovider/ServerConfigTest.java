/*
 * Checks that ServerConfig, started against the remote values file from ServerDataTestSupport,
 * parses the location profile. It reads the test URL, the three locations and the two country
 * groups. The main looper is idled after start so that work posted during start has run before the
 * profile is read.
 */
package com.calnevia.secure.vpn.dataprovider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calnevia.secure.vpn.dataprovider.config.ServerConfig;
import com.calnevia.secure.vpn.dataprovider.model.ServerProfile;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        ServerDataTestSupport.clearRemoteValues();
    }

    @Test
    public void readsTheLocationConfigFromRemoteConfig() throws Exception {
        ServerDataTestSupport.useRemoteValues(folder.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        ServerConfig config = new ServerConfig(app);

        config.start(true, new AppSettings(app));
        shadowOf(Looper.getMainLooper()).idle();

        ServerProfile profile = config.getServerProfile();
        assertEquals("http://127.0.0.1:9/", profile.getTestUrl());
        // Ids 1, 2 and 3 in that order match the locations array of ServerDataTestSupport.PROFILE.
        assertEquals(Arrays.asList(1, 2, 3), profile.getLocations().stream().map(s -> s.getId()).collect(Collectors.toList()));
        // Japan comes before Germany, matching both their array positions and their order values 1
        // and 2.
        assertEquals(Arrays.asList("Japan", "Germany"), profile.getGroups().stream().map(g -> g.getCountry()).collect(Collectors.toList()));
    }
}
