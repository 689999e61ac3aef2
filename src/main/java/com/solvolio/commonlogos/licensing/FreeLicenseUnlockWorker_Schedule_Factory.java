/*
 * Supplies a FreeLicenseUnlockWorker.Schedule built around a worker factory taken from its
 * provider. Each get call builds a new Schedule, and this class keeps no Schedule of its own.
 */
package com.solvolio.commonlogos.licensing;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FreeLicenseUnlockWorker_Schedule_Factory implements Factory<FreeLicenseUnlockWorker.Schedule> {
    private final Provider<FreeLicenseUnlockWorker.Factory> factoryProvider;

    public FreeLicenseUnlockWorker_Schedule_Factory(final Provider<FreeLicenseUnlockWorker.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public FreeLicenseUnlockWorker.Schedule get() {
        return newInstance(factoryProvider.get());
    }

    public static FreeLicenseUnlockWorker.Schedule newInstance(final FreeLicenseUnlockWorker.Factory factory) {
        return new FreeLicenseUnlockWorker.Schedule(factory);
    }
}
