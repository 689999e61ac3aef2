/*
 * Builds a FreeLicenseUnlockWorker from WorkerParameters given at call time, plus a Context and a
 * FreeLicenseUnlocker taken from providers. get resolves both providers on every call and hands
 * the values to newInstance, which only calls the constructor.
 */
package com.solvolio.commonlogos.licensing;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

public final class FreeLicenseUnlockWorker_Factory {
    private final Provider<FreeLicenseUnlocker> freeLicenseUnlockerProvider;
    private final Provider<Context> contextProvider;

    public FreeLicenseUnlockWorker_Factory(final Provider<FreeLicenseUnlocker> freeLicenseUnlockerProvider,
            final Provider<Context> contextProvider) {
        this.freeLicenseUnlockerProvider = freeLicenseUnlockerProvider;
        this.contextProvider = contextProvider;
    }

    public FreeLicenseUnlockWorker get(final WorkerParameters params) {
        // The constructor takes the context before the unlocker, which is the reverse of the field
        // order here.
        return newInstance(params, contextProvider.get(), freeLicenseUnlockerProvider.get());
    }

    public static FreeLicenseUnlockWorker newInstance(final WorkerParameters params, final Context appContext,
            final FreeLicenseUnlocker freeLicenseUnlocker) {
        return new FreeLicenseUnlockWorker(params, appContext, freeLicenseUnlocker);
    }
}
