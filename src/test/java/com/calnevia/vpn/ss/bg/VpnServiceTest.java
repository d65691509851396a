/*
 * Runs the VPN service in-process and drives it through its binder. The test creates the service
 * and hands the binder from onBind to Robolectric, so a ShadowsocksConnection binds to it, and it
 * records every callback into lists. It then starts, reads traffic from and stops the service
 * through Core, playing the system's part by running the start command itself. It checks the state
 * sequence, the traffic persistence, and that a reload while stopped changes nothing. Order
 * matters: the profile must exist and be selected, and the binder registered, before connecting.
 */
package com.calnevia.vpn.ss.bg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calnevia.vpn.ss.Action;
import com.calnevia.vpn.ss.Core;
import com.calnevia.vpn.ss.aidl.ShadowsocksConnection;
import com.calnevia.vpn.ss.aidl.TrafficStats;
import com.calnevia.vpn.ss.bg.BaseService.State;
import com.calnevia.vpn.ss.database.Profile;
import com.calnevia.vpn.ss.database.ProfileManager;

import app.ipc.ShadowsocksService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class VpnServiceTest {
    /**
     * The callback appends to these lists on each event, so assertions compare whole sequences and
     * counts rather than only the latest value.
     */
    private final List<State> states = new ArrayList<>();
    private final List<TrafficStats> traffic = new ArrayList<>();
    private final List<Long> persisted = new ArrayList<>();
    private ShadowsocksService bound;

    private final ShadowsocksConnection.Callback callback = new ShadowsocksConnection.Callback() {
        @Override
        public void stateChanged(State state, String profileName, String msg) {
            states.add(state);
        }

        @Override
        public void trafficUpdated(long profileId, TrafficStats stats) {
            traffic.add(stats);
        }

        @Override
        public void trafficPersisted(long profileId) {
            persisted.add(profileId);
        }

        @Override
        public void onServiceConnected(ShadowsocksService service) {
            // Keeps the service interface so the test can query state and profile name directly,
            // alongside the callbacks.
            bound = service;
        }

        @Override
        public void onServiceDisconnected() {
        }

        @Override
        public void onBinderDied() {
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsThenStopsThroughTheBinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user has allowed this app to be a VPN (Robolectric's default is "not yet").
        ShadowVpnService.setPrepareResult(null);
        Core.INSTANCE.register(app, JvmClassMappingKt.getKotlinClass(Activity.class));
        Profile profile = new Profile();
        profile.setName("Test");
        profile.setAddr("127.0.0.1");
        profile.setHost("127.0.0.1");
        profile.setRemotePort(8388);
        // createProfile returns the stored profile, whose id is used by switchProfile and later by
        // the persisted-traffic check.
        profile = ProfileManager.INSTANCE.createProfile(profile);
        Core.INSTANCE.switchProfile(profile.getId());

        // The system would create the service for the bind; here the test does, and hands its
        // binder to Robolectric's bindService.
        ComponentName component = new ComponentName(app, VpnService.class);
        ServiceController<VpnService> controller =
                Robolectric.buildService(VpnService.class, new Intent().setComponent(component)).create();
        // This must happen before connect, since bindService looks up the component here to return
        // the binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                component, controller.get().onBind(new Intent(Action.SERVICE)));

        ShadowsocksConnection connection = new ShadowsocksConnection(true);
        connection.connect(app, callback);
        idle();
        assertNotNull(bound);
        // getState returns an int, so it is compared with the enum's ordinal.
        assertEquals(State.Stopped.ordinal(), bound.getState());

        // Start: Core asks the system to start the service, and the system runs its start command.
        Core.INSTANCE.startService();
        assertEquals(component, shadowOf(app).getNextStartedService().getComponent());
        // Start id 1 with no flags is the first start request the system would deliver after Core
        // asked for it.
        controller.startCommand(0, 1);
        idle();
        // Exactly two transitions are expected, so a repeated or skipped state fails the list
        // comparison.
        assertEquals(Arrays.asList(State.Connecting, State.Connected), states);
        assertEquals(State.Connected.ordinal(), bound.getState());
        assertEquals("Test", bound.getProfileName());

        // Traffic arrives every interval while connected.
        connection.setTrafficInterval(1000);
        // With a 1000 ms interval, two seconds of looper time give at least 2000 / 1000 = 2
        // updates. No data flows, so the transmitted total stays 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(traffic.size() >= 2);
        assertEquals(0L, traffic.get(traffic.size() - 1).getTxTotal());

        // Stop: Stopping then Stopped; the profile's traffic is persisted and the service stops
        // itself.
        Core.INSTANCE.stopService();
        idle();
        assertEquals(Arrays.asList(State.Connecting, State.Connected, State.Stopping, State.Stopped), states);
        assertEquals(State.Stopped.ordinal(), bound.getState());
        // Traffic is persisted once, and only for the connected profile.
        assertEquals(Arrays.asList(profile.getId()), persisted);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // A reload while stopped does nothing.
        Core.INSTANCE.reloadService();
        idle();
        // The count stays at four states (Connecting, Connected, Stopping, Stopped), with nothing
        // added by the reload.
        assertEquals(4, states.size());

        // Unbinding before destroying the service ends the connection cleanly at the end of the
        // test.
        connection.disconnect(app);
        controller.destroy();
    }
}
