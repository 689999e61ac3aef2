/*
 * Supplies the touch point manager to Dagger; get() delegates to the static provider, which takes
 * the value from the module's shared INSTANCE and fails if that value is null.
 */
package com.solvolio.utility.injection;

import com.solvolio.touchpoints.ITouchPointManager;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvideTouchPointManagerFactory implements Provider {
    @Override
    public ITouchPointManager get() {
        return provideTouchPointManager();
    }

    public static ITouchPointManager provideTouchPointManager() {
        return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideTouchPointManager());
    }
}
