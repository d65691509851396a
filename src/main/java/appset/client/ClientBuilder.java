/*
 * Client factory for the Google Play services Api framework: buildClient makes a new zzd from the
 * context, looper, client settings and the two connection callbacks.
 */
package appset.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.appset.zzd;

public final class ClientBuilder extends Api.AbstractClientBuilder {
  public ClientBuilder() {}

  /**
   * Each call builds and returns a fresh client; nothing is cached between calls.
   */
  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings settings,
      Object apiOptions,
      ConnectionCallbacks connectionCallbacks,
      OnConnectionFailedListener onConnectionFailedListener) {
    return new zzd(
        context,
        looper,
        settings,
        connectionCallbacks,
        onConnectionFailedListener
        );
  }
}
