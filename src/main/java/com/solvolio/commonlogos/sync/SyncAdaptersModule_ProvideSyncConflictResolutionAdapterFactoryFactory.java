/*
 * Supplies the Moshi JsonAdapter.Factory for sync conflict resolution from SyncAdaptersModule's
 * INSTANCE. get delegates to the static method, and checkNotNullFromProvides throws instead of
 * returning null, so consumers never receive null.
 */
package com.solvolio.commonlogos.sync;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncAdaptersModule_ProvideSyncConflictResolutionAdapterFactoryFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return provideSyncConflictResolutionAdapterFactory();
  }

  public static JsonAdapter.Factory provideSyncConflictResolutionAdapterFactory() {
    return Preconditions.checkNotNullFromProvides(SyncAdaptersModule.INSTANCE.provideSyncConflictResolutionAdapterFactory());
  }
}
