package androidx.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.webkit.WebView;

import com.calnevia.vpn.socket.SocketChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** androidx.webkit stand-in: a WebView without the feature. Also the SocketChannel pass-through. */
@RunWith(RobolectricTestRunner.class)
public class WebkitStandInTest {

    @Test
    public void darkeningIsUnsupported() {
        assertFalse(WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING));
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        try {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(view.getSettings(), true);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void socketChannelPassesArgumentsThrough() {
        assertEquals("127.0.0.1:8388", SocketChannel.initRouter(RuntimeEnvironment.getApplication(), "127.0.0.1:8388"));
        assertEquals("", SocketChannel.connect(RuntimeEnvironment.getApplication(), ""));
        assertEquals("abc", SocketChannel.initChannel(RuntimeEnvironment.getApplication(), "abc"));
    }
}
