/*
 * Supplies the license manager to Dagger: get() delegates to the static method, which asks the
 * module's shared INSTANCE for it and fails through checkNotNullFromProvides if the result is
 * null.
 */
package com.solvolio.utility.injection;

import com.solvolio.digitallibrary.ILicenseManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvideLicenseManagerFactory implements Provider {
    @Override
    public ILicenseManager get() {
        return provideLicenseManager();
    }

    public static ILicenseManager provideLicenseManager() {
        return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideLicenseManager());
    }
}
