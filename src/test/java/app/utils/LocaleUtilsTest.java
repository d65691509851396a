/*
 * Checks LocaleUtils under Robolectric. localeFromTag maps only the exact tags it knows and
 * returns null for any other tag and for null. wrapContext returns a context set to the tag's
 * locale and leaves the application context's first locale unchanged.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {
    @Test
    public void mapsOnlyTheExactCodes() {
        assertEquals(new Locale("pt", "BR"), LocaleUtils.localeFromTag("br"));
        assertEquals(new Locale("ko", "KR"), LocaleUtils.localeFromTag("ko-rKR"));
        // "pt-BR" names the same locale that "br" maps to, yet it gets null: the lookup matches
        // the whole code and does not parse it.
        assertNull(LocaleUtils.localeFromTag("pt-BR"));
        assertNull(LocaleUtils.localeFromTag(null));
    }

    @Test
    public void wrapContextLocalisesOnlyTheReturnedContext() {
        Context app = RuntimeEnvironment.getApplication();
        Locale before = app.getResources().getConfiguration().getLocales().get(0);

        // The locale is read from the application context before wrapping, so the check below can
        // show that wrapping changed nothing there.
        Context wrapped = LocaleUtils.wrapContext(app, "de");

        assertEquals(Locale.GERMAN, wrapped.getResources().getConfiguration().getLocales().get(0));
        assertEquals(before, app.getResources().getConfiguration().getLocales().get(0));
        // A tag with no mapping gives back the very same context object, not a wrapper around it.
        assertSame(app, LocaleUtils.wrapContext(app, "xx"));
    }
}
