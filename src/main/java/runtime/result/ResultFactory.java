/*
 * Builds a Wrapper around a Source, with new Options made from fresh Settings and the value from
 * the shared Defaults instance. wrap only forwards to newWrapper, so both return equivalent,
 * separate objects.
 */
package runtime.result;

import wrapper.Wrapper;

import input.Source;

import config.Defaults;
import config.Options;
import config.Settings;

public abstract class ResultFactory {

    public static final Wrapper wrap(Source source) {
        return newWrapper(source);
    }

    public static final Wrapper newWrapper(Source source) {
        return new Wrapper(source, new Options(new Settings(), Defaults.instance.value()));
    }
}
