/*
 * Opens the connected screen with a loopback profile passed in the intent. It checks that the
 * screen shows the name and the "ms" delay of the server the repository finds at that address, and
 * that the done button finishes the activity. The expected values are read from the repository,
 * not hard-coded, so the test follows whatever record the lookup returns.
 */
package com.calnevia.secure.vpn.ui.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calnevia.secure.vpn.dataprovider.model.VpnServer;
import com.calnevia.vpn.ss.database.Profile;
import com.fast.free.secure.unblock.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import connection.RegionHelper;
import state.AppStateHolder;

@RunWith(RobolectricTestRunner.class)
public class ConnectedActivityTest {
    @Test
    public void showsTheConnectedServerAndClosesOnDone() {
        Profile profile = new Profile();
        profile.setAddr("127.0.0.1");
        // The profile travels as an extra under the key that RegionHelper supplies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectedActivity.class)
                .putExtra(RegionHelper.INSTANCE.getProfileExtraKey(), profile);
        ConnectedActivity activity = Robolectric.buildActivity(ConnectedActivity.class, intent).setup().get();

        VpnServer server = AppStateHolder.getInstance().getServerRepository().getServerByAddr("127.0.0.1");
        assertEquals(server.getName(), ((TextView) activity.findViewById(R.id.profile_name)).getText().toString());
        // The ping text is the delay followed by " ms"; a delay of 120, for example, shows "120
        // ms".
        assertEquals(server.getDelay() + " ms", ((TextView) activity.findViewById(R.id.ping_text)).getText().toString());

        activity.findViewById(R.id.done_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
