/*
 * Adapts FreeLicenseUnlockWorker_Factory to the FreeLicenseUnlockWorker.Factory interface. The
 * parameters from each create call are passed straight to the delegate's get.
 */
package com.solvolio.commonlogos.licensing;

import androidx.work.WorkerParameters;

public final class FreeLicenseUnlockWorker_Factory_Impl implements FreeLicenseUnlockWorker.Factory {
    private final FreeLicenseUnlockWorker_Factory delegateFactory;

    public FreeLicenseUnlockWorker_Factory_Impl(FreeLicenseUnlockWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public FreeLicenseUnlockWorker create(WorkerParameters parameters) {
        return delegateFactory.get(parameters);
    }
}
