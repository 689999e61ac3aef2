/*
 * Dagger factory for DefaultHeaderProvider; each get() call builds a new instance through
 * newInstance and caches nothing.
 */
package com.solvolio.utility.net;

import dagger.internal.Provider;

public final class DefaultHeaderProvider_Factory implements Provider<DefaultHeaderProvider> {
    @Override
    public DefaultHeaderProvider get() {
        return newInstance();
    }

    public static DefaultHeaderProvider newInstance() {
        return new DefaultHeaderProvider();
    }
}
