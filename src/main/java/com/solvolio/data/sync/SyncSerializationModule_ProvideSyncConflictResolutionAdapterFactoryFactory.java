/*
 * Supplies the Moshi JsonAdapter.Factory for sync conflict resolution to Dagger by calling the
 * SyncSerializationModule singleton. create hands out one shared factory object, and each get call
 * asks the module again rather than keeping its first answer.
 */
package com.solvolio.data.sync;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncSerializationModule_ProvideSyncConflictResolutionAdapterFactoryFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return provideSyncConflictResolutionAdapterFactory();
  }

  public static SyncSerializationModule_ProvideSyncConflictResolutionAdapterFactoryFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static JsonAdapter.Factory provideSyncConflictResolutionAdapterFactory() {
    // checkNotNullFromProvides throws at once if the module returns null, so a null never reaches
    // the code that is given the adapter factory.
    return Preconditions.checkNotNullFromProvides(SyncSerializationModule.INSTANCE.provideSyncConflictResolutionAdapterFactory());
  }

  /**
   * Holder class idiom: INSTANCE is built on the first create call, and JVM class initialization
   * makes that lazy build thread-safe without a lock.
   */
  private static final class InstanceHolder {
    static final SyncSerializationModule_ProvideSyncConflictResolutionAdapterFactoryFactory INSTANCE = new SyncSerializationModule_ProvideSyncConflictResolutionAdapterFactoryFactory();
  }
}
