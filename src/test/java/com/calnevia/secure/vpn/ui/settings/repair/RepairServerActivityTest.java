/*
 * Runs the server-repair screen end to end against two real loopback ports. One is an accepting
 * socket whose connections are counted on a background thread; the other was bound and released,
 * so connects to it fail. serve writes a remote config listing both as locations and points the
 * data provider at it. The test waits for the app's own checks of the new list, then opens the
 * repair screen through Settings and taps repair twice. The connection count, progress bar and
 * activity result show the repair measured each server once and reported success.
 */
package com.calnevia.secure.vpn.ui.settings.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnevia.secure.vpn.dataprovider.DataProvider;
import com.calnevia.secure.vpn.ui.settings.SettingsActivity;
import com.fast.free.secure.unblock.vpn.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RepairServerActivityTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // The property names a file inside the TemporaryFolder, which is deleted after the test,
        // so leaving it set would point later tests at a missing config.
        System.clearProperty("remoteconfig.file");
    }

    /** Remote Config serves one listening and one closed server on 127.0.0.1. */
    private void serve(int openPort, int closedPort) throws Exception {
        // One Tokyo region lists location ids 1 and 2, which map to the open and the closed port,
        // so the repair has these two servers to try.
        String profile = "{\"version\":1,\"testUrl\":\"http://127.0.0.1:9/\",\"testIP\":\"\",\"locations\":["
                + "{\"id\":1,\"addr\":\"127.0.0.1:" + openPort + "\",\"country\":\"Japan\",\"area\":\"Tokyo\",\"flag\":\"jp\"},"
                + "{\"id\":2,\"addr\":\"127.0.0.1:" + closedPort + "\",\"country\":\"Japan\",\"area\":\"Tokyo\",\"flag\":\"jp\"}],"
                + "\"groups\":[{\"flag\":\"jp\",\"country\":\"Japan\",\"order\":1,"
                + "\"regions\":[{\"areas\":\"Tokyo\",\"type\":0,\"locations_id\":[1,2]}]}]}";
        File file = new File(folder.getRoot(), "remote-config.json");
        // The location profile is itself a JSON string stored under vpn_location_config, so it is
        // escaped once more when the outer object is written.
        Files.write(file.toPath(), new JSONObject().put("vpn_location_config", profile).toString()
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getPath());
        // initialize reads the file named by the system property, so the property must be set
        // before this call.
        DataProvider.Companion.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls for up to 10 seconds, running pending main-looper work every 10 ms so that results
     * posted from background threads are delivered. On timeout it returns quietly, and the
     * assertions that follow report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void repairMeasuresTheServersOnceAndReturnsSuccess() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Port 0 asks for any free port. Binding to loopback with a backlog of 10 keeps queued
        // connects from being refused while the acceptor is busy.
        try (ServerSocket open = new ServerSocket(0, 10, loopback)) {
            int closedPort;
            // This socket is bound and closed at once only to learn a free port number. Nothing
            // listens there afterwards, so a connect to it is refused and never reaches the
            // counter.
            try (ServerSocket closed = new ServerSocket(0, 1, loopback)) {
                closedPort = closed.getLocalPort();
            }
            AtomicInteger connects = new AtomicInteger();
            // Counts each accepted connection. accept throws once the outer try closes the socket,
            // which ends the loop and the thread.
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        open.accept().close();
                        connects.incrementAndGet();
                    }
                } catch (Exception closedNow) {
                }
            });
            acceptor.start();
            serve(open.getLocalPort(), closedPort);
            // The app checks the new list as it arrives and again when its fetch completes.
            waitFor(() -> connects.get() == 2);

            Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            settings.findViewById(R.id.repair_item).performClick();
            // Reusing the intent that Settings started for a result gives the repair screen the
            // same extras it gets in the app.
            Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
            RepairServerActivity activity = Robolectric.buildActivity(RepairServerActivity.class, intent).setup().get();
            ProgressBar bar = activity.findViewById(R.id.progress_bar);
            TextView status = activity.findViewById(R.id.status_text);

            activity.findViewById(R.id.repair_button).performClick();
            // The bar shows at once on the first tap, so the second tap lands while the repair is
            // still running.
            assertEquals(View.VISIBLE, bar.getVisibility());
            // A tap while the repair runs is ignored: each server is measured once.
            activity.findViewById(R.id.repair_button).performClick();
            waitFor(() -> bar.getVisibility() != View.VISIBLE);
            // Gives any late connection from a second run time to arrive before counting, so a
            // repeated measurement would still be caught.
            Thread.sleep(200);

            // Two connects came from the checks before the screen opened and one from the repair
            // measuring the open server: 2 + 1 = 3. The closed port adds nothing because no
            // connection there is ever accepted.
            assertEquals(3, connects.get());
            assertEquals(activity.getString(R.string.repair_success), status.getText().toString());
            // After success the bar stays at 100 but is INVISIBLE rather than GONE. The result
            // extra defaults to false in the check, so true must really be set.
            assertEquals(100, bar.getProgress());
            assertEquals(View.INVISIBLE, bar.getVisibility());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("result", false));
        }
    }
}
