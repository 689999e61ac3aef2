/*
 * Sets the dependency fields of a reading plan container fragment. injectMembers pulls seven
 * values from their providers: screen navigator, reading plans repository, settings model,
 * key-value store, visual filter manager, history repository and history item loader manager. It
 * assigns each through a matching public static setter that writes straight to the fragment's
 * field.
 */
package com.solvolio.commonlogos.readingplan.container;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReadingPlanContainerFragment_MembersInjector implements MembersInjector<ReadingPlanContainerFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<VisualFilterManager> visualFilterManagerProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  @Override
  public void injectMembers(ReadingPlanContainerFragment instance) {
    // Fields are assigned one after another in a fixed order, and each provider is queried once
    // per injection. A second injectMembers call therefore replaces every field with whatever the
    // providers return at that time.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectReadingPlansRepository(instance, readingPlansRepositoryProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectVisualFilterManager(instance, visualFilterManagerProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryItemLoaderManager(instance, historyItemLoaderManagerProvider.get());
  }

  /**
   * Each setter writes the field directly with no null check, so a null from a provider is stored
   * as-is. The assignment compiles only because the fragment's fields are visible from this
   * package.
   */
  public static void injectScreenNavigator(ReadingPlanContainerFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectReadingPlansRepository(ReadingPlanContainerFragment instance,
      ReadingPlansRepository readingPlansRepository) {
    instance.readingPlansRepository = readingPlansRepository;
  }

  public static void injectSettingsModel(ReadingPlanContainerFragment instance,
      SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  public static void injectKeyValueStore(ReadingPlanContainerFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectVisualFilterManager(ReadingPlanContainerFragment instance,
      VisualFilterManager visualFilterManager) {
    instance.visualFilterManager = visualFilterManager;
  }

  public static void injectHistoryRepository(ReadingPlanContainerFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  /**
   * Like the other setters, this can be called on its own to set a single field without running
   * the full injection.
   */
  public static void injectHistoryItemLoaderManager(ReadingPlanContainerFragment instance,
      IHistoryItemLoaderManager historyItemLoaderManager) {
    instance.historyItemLoaderManager = historyItemLoaderManager;
  }
}
