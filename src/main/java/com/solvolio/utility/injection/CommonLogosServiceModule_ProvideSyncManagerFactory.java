/*
 * Supplies a SyncManagerBase by calling the module's no-argument provideSyncManager on each get(),
 * and rejects a null result with NullPointerException.
 */
package com.solvolio.utility.injection;

import com.solvolio.data.sync.client.SyncManagerBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonLogosServiceModule_ProvideSyncManagerFactory implements Factory<SyncManagerBase> {
  @Override
  public SyncManagerBase get() {
    return provideSyncManager();
  }

  public static SyncManagerBase provideSyncManager() {
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideSyncManager());
  }
}
