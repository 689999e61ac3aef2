/*
 * Builds the view-settings view model from five Dagger providers. get resolves each provider once
 * per call and passes the results to newInstance, which calls the constructor. Each get therefore
 * returns a new view model. Whether the five dependency objects are shared between view models is
 * decided by the providers, not here. newInstance can also be called directly with ready-made
 * objects, which skips the providers entirely.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.viewmodel;

import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlansViewSettingsViewModel_Factory implements Factory<ReadingPlansViewSettingsViewModel> {
  private final Provider<VisualFilterManager> visualFilterManagerProvider;

  private final Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private final Provider<IKeyLinkManager> keyLinkManagerProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<IPreferencesManager> preferencesManagerProvider;

  /**
   * Only stores the providers. Nothing is resolved until get runs, so building this factory
   * creates none of the dependencies.
   */
  public ReadingPlansViewSettingsViewModel_Factory(
      Provider<VisualFilterManager> visualFilterManagerProvider,
      Provider<ReadingPlansRepository> readingPlansRepositoryProvider,
      Provider<IKeyLinkManager> keyLinkManagerProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<IPreferencesManager> preferencesManagerProvider) {
    this.visualFilterManagerProvider = visualFilterManagerProvider;
    this.readingPlansRepositoryProvider = readingPlansRepositoryProvider;
    this.keyLinkManagerProvider = keyLinkManagerProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public ReadingPlansViewSettingsViewModel get() {
    // Providers are resolved left to right in constructor order. All five parameter types differ,
    // so a swapped argument fails to compile instead of silently passing the wrong value.
    return newInstance(visualFilterManagerProvider.get(), readingPlansRepositoryProvider.get(), keyLinkManagerProvider.get(), keyValueStoreProvider.get(), preferencesManagerProvider.get());
  }

  public static ReadingPlansViewSettingsViewModel newInstance(VisualFilterManager visualFilterManager,
      ReadingPlansRepository readingPlansRepository, IKeyLinkManager keyLinkManager,
      KeyValueStore keyValueStore, IPreferencesManager preferencesManager) {
    // A plain constructor call with no caching; calling newInstance twice yields two separate view
    // models.
    return new ReadingPlansViewSettingsViewModel(visualFilterManager, readingPlansRepository, keyLinkManager, keyValueStore, preferencesManager);
  }
}
