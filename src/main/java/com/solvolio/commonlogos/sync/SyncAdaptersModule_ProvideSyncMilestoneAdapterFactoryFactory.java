/*
 * Supplies the Moshi JsonAdapter.Factory for sync milestones from SyncAdaptersModule's INSTANCE.
 * get delegates to the static method, and checkNotNullFromProvides throws rather than let a null
 * result through.
 */
package com.solvolio.commonlogos.sync;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncAdaptersModule_ProvideSyncMilestoneAdapterFactoryFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return provideSyncMilestoneAdapterFactory();
  }

  public static JsonAdapter.Factory provideSyncMilestoneAdapterFactory() {
    return Preconditions.checkNotNullFromProvides(SyncAdaptersModule.INSTANCE.provideSyncMilestoneAdapterFactory());
  }
}
