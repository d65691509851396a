/*
 * Tests the home screen's VPN connect flow against a real VpnService instance that Robolectric
 * controllers drive. setUp starts a loopback HTTP server that answers from the answers queue, and
 * binds the home screen to a service the test created. Each test writes a remote config file,
 * points the remoteconfig.file property at it and reinitialises DataProvider before it opens
 * MainActivity. Service starts that the activity asks for are taken from the application shadow
 * and run by hand, and waitFor advances the main looper until a condition holds. tearDown frees
 * any waiting check, stops the server and service, and resets the process-wide config, ad and
 * billing state.
 */
package com.calnevia.secure.vpn

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import ads.AdConfigRepository
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.android.billingclient.api.TestBilling
import com.calnevia.secure.vpn.billing.BillingManager
import com.calnevia.secure.vpn.dataprovider.DataProvider
import com.calnevia.secure.vpn.ui.connected.ConnectedActivity
import com.calnevia.secure.vpn.ui.serverlist.ServersActivity
import com.calnevia.vpn.ss.Action
import com.calnevia.vpn.ss.bg.VpnService
import com.fast.free.secure.unblock.vpn.R
import com.google.android.gms.ads.appopen.TestAppOpenAds
import com.sun.net.httpserver.HttpServer
import connection.RegionHelper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The home screen's connect and disconnect, from MainActivity to the VPN service and back. The
 * servers (Tokyo: 127.0.0.1:1 and :2) come through the Remote Config stand-in; the connection check
 * after Connected goes to a local HTTP server that answers what the test queues.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityConnectTest {
    /**
     * Gives each test a fresh directory for its config file and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read goes through the DataProvider singleton as it is at that moment, not
     * one captured when the test class was built.
     */
    private val settings get() = DataProvider.getInstance().appSettings
    private val component = ComponentName(app, VpnService::class.java)
    private lateinit var service: ServiceController<VpnService>
    /**
     * Counts service starts so each startCommand gets a new start id: 1, then 2, and so on.
     */
    private var startId = 0
    private lateinit var http: HttpServer

    /** The status codes the connection checks get, in order; a check with none queued waits. */
    private val answers = LinkedBlockingQueue<Int>()

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; useRemoteConfig reads it back from http.address
        // to build the test URL.
        http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Each request takes the next queued code, waiting up to 10 s, else 503, and sends no
            // body (-1). With an empty queue the handler blocks, so a connection check with
            // nothing queued stays pending; the tests that hold the service at Connecting rely on
            // this.
            createContext("/") { it.sendResponseHeaders(answers.poll(10, TimeUnit.SECONDS) ?: 503, -1); it.close() }
            start()
        }
        // The user has allowed the app to be a VPN; the system would create the service for the
        // home screen's bind: here the test does.
        ShadowVpnService.setPrepareResult(null)
        service = Robolectric.buildService(VpnService::class.java, Intent().setComponent(component)).create()
        // Registering the created service's binder for this component makes the activity's
        // bindService connect to that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(Intent(Action.SERVICE)))
    }

    @After
    fun tearDown() {
        // A queued code lets a handler thread still blocked in poll return at once, rather than
        // after its 10 s.
        answers.put(503)
        http.stop(0)
        service.destroy()
        // The property and the ad config are process-wide, so both are reset before the next test
        // reads them.
        System.clearProperty("remoteconfig.file")
        AdConfigRepository.getInstance().updateConfig("{}")
        TestAppOpenAds.reset()
        TestBilling.reset()
    }

    /**
     * Writes a remote config with the server list and ad placements, then reinitialises
     * DataProvider from it. By default there are two Tokyo servers, ids 1 and 2 with delays 300
     * and 100, in one group. A caller can pass its own locations text, which replaces the groups
     * as well. connectedAdDelay adds a connected placement with that delay, and disconnectedAd
     * adds a disconnected one.
     */
    private fun useRemoteConfig(
        connectedAdDelay: Int? = null,
        disconnectedAd: Boolean = false,
        locations: String = """"locations":[{"id":1,"addr":"127.0.0.1:1","country":"Japan","area":"Tokyo","flag":"jp","delay":300},
              {"id":2,"addr":"127.0.0.1:2","country":"Japan","area":"Tokyo","flag":"jp","delay":100}],
            "groups":[{"flag":"jp","country":"Japan","order":1,"regions":[{"areas":"Tokyo","type":0,"locations_id":[1,2]}]}]""",
    ) {
        // testUrl points the connection check at the local server, which answers from the queue on
        // any path.
        val servers = """{"version":1,"testUrl":"http://127.0.0.1:${http.address.port}/generate_204","testIP":"",$locations}"""
        val ads = JSONObject()
        connectedAdDelay?.let { ads.put("connected", JSONObject().put("unit_id", "test-connected").put("delay", it)) }
        if (disconnectedAd) ads.put("disconnected", JSONObject().put("unit_id", "test-disconnected"))
        val file = File(folder.root, "remote-config.json")
        // Both inner configs are stored as JSON strings inside the outer object, not as nested
        // objects.
        file.writeText(JSONObject().put("vpn_location_config", servers).put("vpn_ads_config", ads.toString()).toString())
        System.setProperty("remoteconfig.file", file.path)
        // The property is set first so that this initialisation reads the new file.
        DataProvider.getInstance().initialize(app)
        // Waits until each ad key written above can be found in AdConfigRepository; with no ads,
        // all() on the empty sequence is true at once.
        waitFor { ads.keys().asSequence().all { AdConfigRepository.getInstance().findPlacement(it) != null } }
    }

    /** Opens the home screen; what it starts after this (not its bind) is what the test sees. */
    private fun launchHome(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also {
            // Idling first lets the activity's posted start-up work run, so anything it starts is
            // cleared with the rest.
            idle()
            // Clearing drops the start, if any, made while opening, so later peeks see only what
            // the test's taps cause.
            shadowOf(app).clearStartedServices()
        }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (its clock 100 ms a step) until [done], for at most 10 s of real time. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline uses wall-clock time because the condition can depend on other threads,
        // such as the HTTP handler, which the looper's fake clock does not drive.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The short real sleep gives those threads time to post their results back to the main
            // looper.
            Thread.sleep(10)
        }
    }

    /** Runs the start that Core.startService asked the system for. */
    private fun runRequestedService() {
        // The start request may come only after posted work has run, so this waits until one is
        // queued.
        waitFor { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals(component, intent.component)
        // Robolectric does not run a requested start by itself; here onStartCommand is delivered
        // with a fresh start id.
        service.withIntent(intent).startCommand(0, ++startId)
    }

    /** Robolectric draws no frames: let the drawer's slide time pass and run its last frame. */
    private fun settle(drawer: DrawerLayout) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // computeScroll moves the drawer's scroller to where it would be once the elapsed slide
        // time has passed.
        drawer.computeScroll()
        idle()
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.status() = text(R.id.status_text)

    /** Taps connect and lets the service run until the home screen shows Connected. */
    private fun connect(home: MainActivity) {
        // The tap only asks for a service start, which the next step runs.
        home.tap(R.id.connect_button)
        runRequestedService()
        waitFor { home.status() == home.getString(R.string.vpn_status_connected) }
    }

    @Test
    fun connectTriesTheNextServerThenShowsTheConnection() {
        // A connected placement that waits up to 3 s for its ad.
        useRemoteConfig(connectedAdDelay = 3)
        settings.addRecentRegion("JapanTokyo0")
        // One answer per server check, in the order the servers are tried.
        answers += listOf(503, 204)
        val controller = launchHome()
        val home = controller.get()

        // The "connected" ad gets no fill: the connect goes on. The first server's check fails, the
        // second one's passes.
        connect(home)
        // An empty queue shows that both answers were used, one check for each server.
        assertTrue(answers.isEmpty())
        assertEquals(home.getString(R.string.label_connect_succ), ShadowToast.getTextOfLatestToast())
        // The connected time and the speed views are filled only after the status changes, so the
        // test waits for them too.
        waitFor { home.text(R.id.connect_time_text).isNotEmpty() && home.text(R.id.upload_speed) == "0 B/s" }
        assertTrue(home.findViewById<View>(R.id.connect_time_text).isShown)
        assertEquals("Japan - Tokyo", home.text(R.id.server_name))
        assertEquals("0 B/s", home.text(R.id.download_speed))

        // The placement waits for its ad, so the connected screen opens with the profile.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ConnectedActivity::class.java.name, intent.component!!.className)
        val connected = Robolectric.buildActivity(ConnectedActivity::class.java, intent).setup().get()
        assertEquals("Japan - Tokyo", connected.text(R.id.profile_name))
        connected.tap(R.id.close_button)
        assertTrue(connected.isFinishing)

        // A closed home screen's connected time stops counting.
        controller.destroy()
        idle()
        // The destroyed activity's views stay readable, so the timer text is taken now and
        // compared after more than a second has passed.
        val shown = home.text(R.id.connect_time_text)
        Thread.sleep(1100)
        idle()
        assertEquals(shown, home.text(R.id.connect_time_text))
    }

    @Test
    fun refusedVpnPermissionLeavesTheConnectingState() {
        useRemoteConfig()
        // A non-null prepare result is the consent intent to show, so tapping connect must start
        // it for a result.
        ShadowVpnService.setPrepareResult(Intent("test.vpn.CONSENT"))
        val home = launchHome().get()

        home.tap(R.id.connect_button)
        assertEquals(home.getString(R.string.vpn_status_connecting), home.status())
        val request = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("test.vpn.CONSENT", request.action)
        // Cancelling the consent request plays the user refusing it.
        shadowOf(home).receiveResult(request, Activity.RESULT_CANCELED, null)
        idle()

        assertEquals(home.getString(R.string.vpn_permission_denied), ShadowToast.getTextOfLatestToast())
        assertEquals(home.getString(R.string.vpn_status_disconnected), home.status())
        // launchHome cleared earlier starts, so null shows that the refusal requested no service
        // start.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun disconnectAsksWhenConnectedAndStopsAtOnceWhileConnecting() {
        useRemoteConfig()
        settings.addRecentRegion("JapanTokyo0")
        answers += 204
        val controller = launchHome()
        val home = controller.get()
        connect(home)
        // Only one toast has been shown since the test began.
        assertEquals(1, ShadowToast.shownToastCount())
        waitFor { home.text(R.id.connect_time_text).isNotEmpty() }
        controller.pause().resume()
        // The connected time saved in settings is already above zero while connected; after the
        // disconnect below it must be 0.
        assertTrue(settings.getConnectedSeconds() > 0)

        home.tap(R.id.connect_button)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // The positive button keeps the connection, so the status is still Connected.
        assertEquals(home.getString(R.string.vpn_status_connected), home.status())
        home.tap(R.id.connect_button)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The negative button is the one labelled disconnect.
        assertEquals(home.getString(R.string.disconnect), dialog.getActionButton(WhichButton.NEGATIVE).text.toString())
        dialog.getActionButton(WhichButton.NEGATIVE).performClick()
        idle()
        assertEquals(home.getString(R.string.vpn_status_disconnected), home.status())
        assertFalse(home.findViewById<View>(R.id.connect_time_text).isShown)
        assertEquals(0L, settings.getConnectedSeconds())
        // The service stopped itself; the test did not stop it.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)

        // Connecting (its check unanswered): a tap stops at once, with no dialog.
        home.tap(R.id.connect_button)
        runRequestedService()
        // No answer is queued, so the check blocks and the service stays at Connecting for the
        // next tap.
        waitFor { home.status() == home.getString(R.string.vpn_status_connecting) }
        home.tap(R.id.connect_button)
        idle()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertEquals(home.getString(R.string.vpn_status_disconnected), home.status())
        // The service's own state confirms the stop, not just the text on the screen.
        assertEquals(com.calnevia.vpn.ss.bg.BaseService.State.Stopped, service.get().state)
    }

    /** The service stops with an error (as when its tunnel fails to open) while the home screen is connecting. */
    @Test
    fun aServiceStoppedWithAnErrorWhileConnectingShowsDisconnected() {
        useRemoteConfig()
        settings.addRecentRegion("JapanTokyo0")
        val controller = launchHome()
        val home = controller.get()
        home.tap(R.id.connect_button)
        runRequestedService()
        // No answer is queued, so the service holds at Connecting while the error is raised.
        waitFor { home.status() == home.getString(R.string.vpn_status_connecting) }

        service.get().stopRunner(msg = "tunnel failed")
        waitFor { home.status() == home.getString(R.string.vpn_status_disconnected) }
        // The activity is torn down before tearDown destroys the service.
        controller.pause().stop().destroy()
    }

    @Test
    fun recentRegionsShowTheNewestTwoAndATapConnects() {
        useRemoteConfig()
        val controller = launchHome()
        val home = controller.get()
        // The current region is the auto one; then Tokyo from the server list.
        home.tap(R.id.connect_button)
        // The server list is opened for a result, and the test answers it with Tokyo as the chosen
        // region.
        home.tap(R.id.vpn_location)
        val request = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(ServersActivity::class.java.name, request.component!!.className)
        val tokyo = DataProvider.getInstance().vpnServerProvider.findRegion("JapanTokyo0")
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(RegionHelper.regionExtraKey(), tokyo))
        // The recent slots are read after a resume.
        controller.pause().resume()

        val first = home.findViewById<View>(R.id.recent_server_first)
        val second = home.findViewById<View>(R.id.recent_server_second)
        assertEquals("Japan - Tokyo", first.findViewById<TextView>(R.id.region_name).text.toString())
        val auto = home.getString(R.string.region_auto_name)
        assertEquals(auto, second.findViewById<TextView>(R.id.region_name).text.toString())

        // Cleared so the start checked below is the one the recent-slot tap caused.
        shadowOf(app).clearStartedServices()
        second.performClick()
        idle()
        assertEquals(auto, home.text(R.id.vpn_location_name))
        // The tapped auto region moves to the front, ahead of Tokyo: newest first.
        assertEquals(listOf("auto", "JapanTokyo0"), settings.getRecentRegions())
        assertEquals(component, shadowOf(app).nextStartedService.component)
    }

    /** With no groups in the config, the server picked from the list is the one that connects, and stays the choice. */
    @Test
    fun aServerChosenFromUngroupedLocationsConnectsAndShowsInTheRecentSlot() {
        // This locations text replaces the default one, groups included, so the config has no
        // groups.
        useRemoteConfig(locations = """"locations":[{"id":11,"addr":"127.0.0.1:1","country":"Canada","area":"Toronto","flag":"ca","delay":100},
            {"id":15,"addr":"127.0.0.1:2","country":"Chile","area":"Santiago","flag":"cl","delay":300}]""")
        answers += 204
        val controller = launchHome()
        val home = controller.get()
        home.tap(R.id.vpn_location)
        val request = shadowOf(home).nextStartedActivityForResult.intent
        val santiago = ServersActivity.regionOf(DataProvider.getInstance().vpnServerProvider.getServerById(15)!!)
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(RegionHelper.regionExtraKey(), santiago))
        // Choosing a region from the list requests a service start without a connect tap.
        runRequestedService()
        waitFor { home.status() == home.getString(R.string.vpn_status_connected) }
        assertEquals("Chile - Santiago", home.text(R.id.server_name))

        controller.pause().resume()
        val first = home.findViewById<View>(R.id.recent_server_first)
        assertEquals("Chile - Santiago", first.findViewById<TextView>(R.id.region_name).text.toString())
        // A new home screen shows the same choice, so the pick outlives the activity.
        assertEquals("Chile - Santiago", launchHome().get().text(R.id.vpn_location_name))
    }

    /** A sandbox of its own (instrumentedPackages is part of its key): the purchase stays out of other tests. */
    @Test
    @Config(instrumentedPackages = ["com.calnevia.secure.vpn.billing", "connection"])
    fun backClosesTheDrawerThenLeavesAndOnlyAPaidUserAutoConnects() {
        useRemoteConfig()
        // Auto-connect is on, yet with no purchase the home screen must stay disconnected and
        // request no service start.
        settings.setAutoConnect(true)
        val home = launchHome().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(home.getString(R.string.vpn_status_disconnected), home.status())
        assertNull(shadowOf(app).nextStartedService)

        val drawer = home.findViewById<DrawerLayout>(R.id.drawer_layout)
        home.tap(R.id.menu_button)
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The first back press closes the open drawer; the second, with the drawer closed, moves
        // the task to the back.
        home.onBackPressedDispatcher.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(shadowOf(home).isTaskMovedToBack)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(home).isTaskMovedToBack)

        // Hands the billing code a purchase of this product as the store would deliver it.
        TestBilling.deliverPurchase("vpn_sub_30days")
        idle()
        assertTrue(BillingManager.getInstance().isVip())
        val vipHome = launchHome().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Now paid, a new home screen with auto-connect on is connecting within a second.
        assertEquals(vipHome.getString(R.string.vpn_status_connecting), vipHome.status())
        assertEquals(component, shadowOf(app).nextStartedService.component)
    }

    /** A "connected" ad preloaded on resume, with no wait (delay 0), must not hold the connect back. */
    @Test
    fun aPreloadedConnectAdWithNoWaitConnectsAtTheTap() {
        useRemoteConfig(connectedAdDelay = 0)
        // With fill on, the placement has an ad ready while the home screen opens.
        TestAppOpenAds.setFill(true)
        val home = launchHome().get()

        home.tap(R.id.connect_button)
        // True means an ad was showing after the tap; dismissing it must leave the connect already
        // under way.
        assertTrue(TestAppOpenAds.dismissShownAd())
        idle()
        assertEquals(home.getString(R.string.vpn_status_connecting), home.status())
        assertEquals(component, shadowOf(app).nextStartedService.component)
    }

    /** A "disconnected" ad with no fill ends that connection only, not the next one. */
    @Test
    fun aDisconnectAdLeavesTheNextConnectionAlone() {
        useRemoteConfig(disconnectedAd = true)
        settings.addRecentRegion("JapanTokyo0")
        // Two answers, one for each of the two connects.
        answers += listOf(204, 204)
        val home = launchHome().get()
        connect(home)
        // Disconnecting through the dialog's negative button reaches the disconnected placement,
        // which gets no fill.
        home.tap(R.id.connect_button)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        idle()
        assertEquals(home.getString(R.string.vpn_status_disconnected), home.status())

        connect(home)
        // A further second of looper time gives the earlier disconnect's ad handling time to act
        // on this connection; the status must stay Connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(home.getString(R.string.vpn_status_connected), home.status())
    }
}
