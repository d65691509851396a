// Stand-in for bootstrap.SdkBootstrap, the start call of an outside SDK that the app bundles and
// this repository does not have. It does nothing.
package bootstrap;

import android.content.Context;

public final class SdkBootstrap {

    private SdkBootstrap() {
    }

    public static void init(Context context, String appKey, String appId) {
    }
}
