/*
 * Static factories for the objects a div view is built from: a RenderScript context, a themed
 * context, a player source, a player and the view component. Two of them depend on the same
 * renderScriptEnabled flag. createOptionalWrapper puts a DivRenderScriptFactory into the source
 * only when the flag is true. createOptionalViewProvider casts that source's factory back. Both
 * calls therefore need the same flag value.
 */
package com.yandex.div.core.dagger;

import android.content.Context;
import android.renderscript.RenderScript;
import android.view.ContextThemeWrapper;

import com.yandex.div.internal.widget.tabs.TabsLayoutHelper;

import div.action.DivConfiguration;
import div.action.DivContext;
import div.action.DivViewComponent;

import context.ThemedContext;

import font.DivTypefaceProvider;

import handler.DivActionHandler;

import player.DivPlayer;
import player.DivPlayerFactory;
import player.DivRenderScriptFactory;
import player.DivViewProvider;
import player.NoOpDivPlayer;

import tabs.TabsHost;

import variable.DivVariableBinder;

import div.view.util.DivStorage;

public abstract class DivComponentFactories {

    public static RenderScript createRenderScript(Context context) {
        // Uses the app's target SDK version as the API level of the RenderScript context and
        // passes 0 for the creation flags.
        return RenderScript.createMultiContext(context, RenderScript.ContextType.NORMAL, 0, context.getApplicationInfo().targetSdkVersion);
    }

    public static Context createThemedContext(ContextThemeWrapper context, int theme, boolean themeOverlayEnabled) {
        // Both branches wrap the given context with the same theme id. The overlay flag only picks
        // ThemedContext over a plain ContextThemeWrapper.
        return themeOverlayEnabled
                ? new ThemedContext(context, theme)
                : new ContextThemeWrapper(context, theme);
    }

    public static DivPlayerSource createOptionalWrapper(boolean renderScriptEnabled, DivRenderScriptFactory.RenderScriptListener listener) {
        return renderScriptEnabled
                ? DivPlayerSource.of(new DivRenderScriptFactory(listener))
                : DivPlayerSource.empty();
    }

    public static DivPlayer createOptionalViewProvider(final boolean renderScriptEnabled, DivPlayerSource source, DivActionHandler handler, DivViewProvider viewProvider) {
        // When true, the source's factory is cast to DivRenderScriptFactory, which holds only for
        // a source made by the true branch of createOptionalWrapper.
        return renderScriptEnabled
                ? new DivPlayerFactory((DivRenderScriptFactory) source.getFactory().get(), handler, viewProvider)
                : new NoOpDivPlayer();
    }

    public static DivViewComponent createDivComponent(DivStorage storage,
                                                      DivContext parentDivContext,
                                                      DivConfiguration configuration,
                                                      DivTypefaceProvider typefaceProvider,
                                                      DivVariableBinder divVariableBinder) {
        // The constructor takes the variable binder before the typeface provider, the reverse of
        // this method's parameter order.
        return new DivViewComponent(storage, parentDivContext, configuration, divVariableBinder, typefaceProvider);
    }

    public static TabsLayoutHelper createTabsLayoutHelper(TabsHost tabsHost) {
        return new TabsLayoutHelper(tabsHost);
    }
}
