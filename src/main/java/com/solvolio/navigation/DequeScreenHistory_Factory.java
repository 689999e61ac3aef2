/*
 * Supplies a new DequeScreenHistory on every get, because this factory holds no state and no
 * dependencies.
 */
package com.solvolio.navigation;

import dagger.internal.Provider;

public final class DequeScreenHistory_Factory implements Provider {
    @Override
    public DequeScreenHistory get() {
        return newInstance();
    }

    public static DequeScreenHistory newInstance() {
        return new DequeScreenHistory();
    }
}
