/*
 * Supplies the Moshi JsonAdapter.Factory produced by CommonLogosModule.INSTANCE. Both get() and
 * the static method call the module's provider, and checkNotNullFromProvides throws if that
 * provider returns null.
 */
package com.solvolio.commonlogos;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonLogosModule_ProvideInteropInitializationDataDtoAdapterFactoryFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return provideInteropInitializationDataDtoAdapterFactory();
  }

  public static JsonAdapter.Factory provideInteropInitializationDataDtoAdapterFactory() {
    return Preconditions.checkNotNullFromProvides(CommonLogosModule.INSTANCE.provideInteropInitializationDataDtoAdapterFactory());
  }
}
