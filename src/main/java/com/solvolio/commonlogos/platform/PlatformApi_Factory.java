/*
 * Builds PlatformApi objects for Dagger from eight dependencies, among them an Android Context,
 * network access, preferences, and the favorites and history repositories. get asks every provider
 * for a value and passes the results in constructor order to newInstance. Because newInstance
 * calls new, each get call yields a fresh PlatformApi. newInstance is static, so it can also build
 * one from objects already held, with no providers.
 */
package com.solvolio.commonlogos.platform;

import android.content.Context;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.digitallibrary.IPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlatformApi_Factory implements Factory<PlatformApi> {
  private Provider<Context> contextProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  /**
   * Supplies the IOpenResourceHelper that becomes the fourth constructor argument.
   */
  private Provider<IOpenResourceHelper> openResourceListenerProvider;

  private Provider<Network> networkProvider;

  private Provider<IPreferencesManager> preferencesManagerProvider;

  private Provider<FavoritesRepository> favoritesRepositoryProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  /**
   * Providers are queried left to right. If one throws, the rest are not asked and no PlatformApi
   * is created.
   */
  @Override
  public PlatformApi get() {
    return newInstance(contextProvider.get(), dataTypeManagerProvider.get(), keyLinkManagerProvider.get(), openResourceListenerProvider.get(), networkProvider.get(), preferencesManagerProvider.get(), favoritesRepositoryProvider.get(), historyRepositoryProvider.get());
  }

  public static PlatformApi newInstance(Context context, IDataTypeManager dataTypeManager,
      IKeyLinkManager keyLinkManager, IOpenResourceHelper openResourceListener, Network network,
      IPreferencesManager preferencesManager, FavoritesRepository favoritesRepository,
      HistoryRepository historyRepository) {
    return new PlatformApi(context, dataTypeManager, keyLinkManager, openResourceListener, network, preferencesManager, favoritesRepository, historyRepository);
  }
}
