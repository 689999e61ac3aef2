/*
 * Dagger factory that builds a DefaultResourceTypeLocalizer with no dependencies; get() and
 * newInstance() each return a fresh instance on every call.
 */
package com.solvolio.digitallibrary.resource.type;

import dagger.internal.Factory;

public final class DefaultResourceTypeLocalizer_Factory implements Factory<DefaultResourceTypeLocalizer> {
    @Override
    public DefaultResourceTypeLocalizer get() {
        return newInstance();
    }

    public static DefaultResourceTypeLocalizer newInstance() {
        return new DefaultResourceTypeLocalizer();
    }
}
