/*
 * Builds DefaultSettingsModel objects for Dagger from an application Context and a key link
 * manager. get() asks both providers for their values each time it runs and hands them to
 * newInstance, which constructs a new model on every call.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.digitallibrary.IKeyLinkManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultSettingsModel_Factory implements Factory<DefaultSettingsModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<IKeyLinkManager> keyLinkManagerProvider;

  public DefaultSettingsModel_Factory(Provider<Context> appContextProvider,
      Provider<IKeyLinkManager> keyLinkManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.keyLinkManagerProvider = keyLinkManagerProvider;
  }

  @Override
  public DefaultSettingsModel get() {
    return newInstance(appContextProvider.get(), keyLinkManagerProvider.get());
  }

  /**
   * Lets callers that already hold both dependencies build the model without going through the
   * providers.
   */
  public static DefaultSettingsModel newInstance(Context appContext,
      IKeyLinkManager keyLinkManager) {
    return new DefaultSettingsModel(appContext, keyLinkManager);
  }
}
