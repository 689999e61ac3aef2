/*
 * Hands Dagger the Moshi JsonAdapter.Factory that the singleton InterlinearAdaptersModule
 * provides. get delegates to the static method, which throws instead of returning null if the
 * module yields null.
 */
package com.solvolio.digitallibrary.visualmarkup.interlinear;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterlinearAdaptersModule_ProvideInterlinearPartAdapterFactoryFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return provideInterlinearPartAdapterFactory();
  }

  public static JsonAdapter.Factory provideInterlinearPartAdapterFactory() {
    return Preconditions.checkNotNullFromProvides(InterlinearAdaptersModule.INSTANCE.provideInterlinearPartAdapterFactory());
  }
}
