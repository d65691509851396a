/*
 * Checks region lookup in the server provider against the small profile from
 * ServerDataTestSupport. It covers a region found by id, its servers by group key, the VIP and
 * auto flags, null for an unknown id, and the current region before and after a recent region is
 * recorded. A second test checks that a VpnServer keeps its hash-set membership after its delay
 * changes. The remote values file lives in a JUnit temporary folder, and tearDown clears the
 * system property.
 */
package com.calnevia.secure.vpn.dataprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnevia.secure.vpn.dataprovider.model.VpnGroup;
import com.calnevia.secure.vpn.dataprovider.model.VpnServer;
import com.calnevia.secure.vpn.dataprovider.vpnserver.VpnServerProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegionLookupTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // @After runs even when an assertion fails, so the property never leaks into the next
        // test.
        ServerDataTestSupport.clearRemoteValues();
    }

    @Test
    public void findsRegionsTheirServersAndTheCurrentRegion() throws Exception {
        ServerDataTestSupport.useRemoteValues(folder.getRoot());
        DataProvider data = DataProvider.Companion.getInstance();
        data.initialize(RuntimeEnvironment.getApplication());
        // Idling lets the work that initialize posted finish before the provider is read.
        shadowOf(Looper.getMainLooper()).idle();
        VpnServerProvider provider = data.vpnServerProvider;

        // Tokyo's region in the profile lists servers 1 and 2, which is why a set of exactly those
        // ids is expected.
        VpnGroup.Region tokyo = provider.findRegion("JapanTokyo0");
        assertEquals("Japan - Tokyo", tokyo.getName());
        // The region's servers (their order follows the delays that the server checks are measuring meanwhile)
        assertEquals(new HashSet<>(Arrays.asList(1, 2)),
                provider.getServers(tokyo.getGroupKey()).stream().map(s -> s.getId()).collect(Collectors.toSet()));
        // Berlin's only server, id 3, is the one marked vip in the profile.
        assertTrue(provider.findRegion("GermanyBerlin1").isVIP());
        assertTrue(provider.findRegion("auto").isAuto());
        assertNull(provider.findRegion("nowhere"));

        // Nothing chosen yet gives the auto region; then the region last connected to.
        assertTrue(provider.getCurrentRegion().isAuto());
        // Recording Tokyo as recently used makes it the current region, so the auto fallback above
        // holds only while nothing has been recorded.
        data.appSettings.addRecentRegion(tokyo.getId());
        assertEquals(tokyo, provider.getCurrentRegion());
    }

    @Test
    public void aServerInAHashSetIsFoundAfterItsCheckSetsItsDelay() {
        VpnServer server = new VpnServer();
        server.setAddr("127.0.0.1:1");
        // The server goes into the set before its delay is set, the same order as a check
        // finishing on a server that is already stored.
        Set<VpnServer> servers = new HashSet<>(Arrays.asList(server));
        server.setDelay(120);

        // contains would fail if the delay fed hashCode, because the set filed the server under
        // its earlier hash.
        assertTrue(servers.contains(server));
    }
}
