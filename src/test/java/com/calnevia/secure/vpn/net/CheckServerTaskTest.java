/*
 * Tests CheckServerTask in three ways. repair runs against two real loopback sockets, one
 * listening and one closed, and the test checks delays, progress steps, the result and the
 * available-server map. getBestServers leaves out VIP and non-auto-connect servers with the state
 * a fresh initialize leaves. A second setServers call replaces the first list. The repair test
 * polls with short real sleeps while idling the main looper, because its callbacks arrive through
 * that looper while the checks themselves take wall time.
 */
package com.calnevia.secure.vpn.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calnevia.secure.vpn.dataprovider.DataProvider;
import com.calnevia.secure.vpn.dataprovider.model.VpnServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckServerTaskTest {
    @Test
    public void repairFindsTheListeningPortAndNotTheClosedOne() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Port 0 asks the system for any free port, bound to loopback only.
        try (ServerSocket open = new ServerSocket(0, 1, loopback)) {
            int closedPort;
            // This socket is opened and closed at once, so its port was just free and now refuses
            // connections.
            try (ServerSocket closed = new ServerSocket(0, 1, loopback)) {
                closedPort = closed.getLocalPort();
            }
            VpnServer up = server("127.0.0.1:" + open.getLocalPort());
            VpnServer down = server("127.0.0.1:" + closedPort);
            CheckServerTask task = new CheckServerTask();
            task.init(RuntimeEnvironment.getApplication());
            List<Integer> steps = new ArrayList<>();
            // Holds the result across threads; null means onResult has not been called yet.
            AtomicReference<Boolean> outcome = new AtomicReference<>();

            task.repair(Arrays.asList(up, down), new CheckServerTask.LoadCallback() {
                @Override
                public void onProgress(int progress) {
                    steps.add(progress);
                }

                @Override
                public void onResult(boolean result) {
                    outcome.set(result);
                }
            });
            // Up to ten seconds of wall time; each pass idles the main looper so posted callbacks
            // run, then sleeps 10 ms to give the checks time.
            long deadline = System.currentTimeMillis() + 10_000;
            while (outcome.get() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            assertEquals(Boolean.TRUE, outcome.get());
            assertTrue(up.getDelay() > 0);
            // -1 marks the closed port's failed check, while the listening port gets a positive
            // delay.
            assertEquals(-1L, down.getDelay());
            // With two servers, progress is reported at 0 and then once per finished check: 1 of 2
            // gives 50 and 2 of 2 gives 100.
            assertEquals(Arrays.asList(0, 50, 100), steps);
            // The map keeps only the server that answered, so its single value is up.
            assertEquals(Collections.singletonList(up), new ArrayList<>(task.getAvailableServers().values()));
        }
    }

    @Test
    public void bestServersLeaveOutVipServersForUnpaidUsersAndNoAutoConnectServers() {
        // The data layer is set up first, since the filter below depends on the state it holds.
        DataProvider.Companion.getInstance().initialize(RuntimeEnvironment.getApplication());
        CheckServerTask task = new CheckServerTask();
        VpnServer free = server("a");
        free.setDelay(100);
        VpnServer vip = server("b");
        vip.setVip(true);
        vip.setDelay(90);
        VpnServer manual = server("c");
        manual.setAutoConnect(false);
        manual.setDelay(80);
        // The servers go straight into the available map by address, skipping any check, so only
        // their flags and delays matter.
        for (VpnServer s : Arrays.asList(free, vip, manual)) {
            task.getAvailableServers().put(s.getAddr(), s);
        }

        // Only free remains: vip is left out despite its lower 90 ms delay, and manual despite 80
        // ms, because its auto connect is off.
        assertEquals(Collections.singletonList(free), task.getBestServers());
    }

    @Test
    public void bestServersComeFromTheNewServerListOnly() {
        DataProvider.Companion.getInstance().initialize(RuntimeEnvironment.getApplication());
        CheckServerTask task = new CheckServerTask();
        task.init(RuntimeEnvironment.getApplication());
        VpnServer old = server("old");
        VpnServer current = server("current");
        // A list of one server counts as available at once.
        task.setServers(Collections.singletonList(old));
        // The second call replaces the first list, so old must not come back from getBestServers.
        task.setServers(Collections.singletonList(current));

        assertEquals(Collections.singletonList(current), task.getBestServers());
    }

    /**
     * Builds a bare server with only its address set; every other field keeps the VpnServer
     * default.
     */
    private static VpnServer server(String addr) {
        VpnServer server = new VpnServer();
        server.setAddr(addr);
        return server;
    }
}
