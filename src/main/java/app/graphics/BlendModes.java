package app.graphics;

import android.graphics.BlendMode;

public abstract class BlendModes {
    /**
     * BlendMode exists only from API 29, so call this only on such devices.
     */
    public static BlendMode getSrcAtopMode() {
        return BlendMode.SRC_ATOP;
    }
}
