/*
 * Wraps storageClient.OooO0Oo() as a Callable and returns its result, so the read can run on an
 * executor.
 */
package app.remoteconfig.callbacks;

import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class StorageReadCallable implements Callable {
    public final ConfigStorageClient storageClient;

    public StorageReadCallable(ConfigStorageClient storageClient) {
        this.storageClient = storageClient;
    }

    @Override
    public final Object call() throws IOException {
        // Failures surface as IOException, as the signature of call() declares.
        return storageClient.OooO0Oo();
    }
}
