/*
 * Supplies DefaultMoreMenuStringRenderer instances, each built from the Context that its provider
 * returns. get reads the provider once per call and passes the result to newInstance, which only
 * calls the constructor, so repeated calls build separate renderers.
 */
package com.solvolio.commonlogos.moremenu;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultMoreMenuStringRenderer_Factory implements Factory<DefaultMoreMenuStringRenderer> {
    private final Provider<Context> contextProvider;

    public DefaultMoreMenuStringRenderer_Factory(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DefaultMoreMenuStringRenderer get() {
        return newInstance(contextProvider.get());
    }

    public static DefaultMoreMenuStringRenderer newInstance(final Context context) {
        return new DefaultMoreMenuStringRenderer(context);
    }
}
