/*
 * Dagger factory that supplies the license JSON adapter factory from the LibraryAdaptersModule
 * singleton, while the factory itself is one shared instance.
 */
package com.solvolio.digitallibrary.web;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryAdaptersModule_ProvideLicenseAdapterFactoryFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return provideLicenseAdapterFactory();
  }

  /**
   * The holder class is initialized on the first call, so one shared factory is created lazily and
   * reused.
   */
  public static LibraryAdaptersModule_ProvideLicenseAdapterFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JsonAdapter.Factory provideLicenseAdapterFactory() {
    // checkNotNullFromProvides throws if the module returns null, so get never hands null onward.
    return Preconditions.checkNotNullFromProvides(LibraryAdaptersModule.INSTANCE.provideLicenseAdapterFactory());
  }

  private static final class InstanceHolder {
    static final LibraryAdaptersModule_ProvideLicenseAdapterFactoryFactory INSTANCE = new LibraryAdaptersModule_ProvideLicenseAdapterFactoryFactory();
  }
}
