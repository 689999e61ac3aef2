/*
 * Supplies ReadingPlanNotificationNavigator objects: get() resolves five dependencies (repository,
 * workspace manager, key-value store, visual filter manager and an I/O coroutine dispatcher) from
 * providers and forwards them to newInstance, which calls the constructor. Nothing is kept between
 * calls beyond the provider references.
 */
package com.solvolio.commonlogos.readingplan;

import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadingPlanNotificationNavigator_Factory implements Factory<ReadingPlanNotificationNavigator> {
  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<VisualFilterManager> visualFilterManagerProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public ReadingPlanNotificationNavigator get() {
    // Providers are queried in the constructor's parameter order on every call, so a new navigator
    // is built each time rather than reused here.
    return newInstance(readingPlansRepositoryProvider.get(), workspaceManagerProvider.get(), keyValueStoreProvider.get(), visualFilterManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static ReadingPlanNotificationNavigator newInstance(
      ReadingPlansRepository readingPlansRepository, IWorkspaceManager workspaceManager,
      KeyValueStore keyValueStore, VisualFilterManager visualFilterManager,
      CoroutineDispatcher ioDispatcher) {
    return new ReadingPlanNotificationNavigator(readingPlansRepository, workspaceManager, keyValueStore, visualFilterManager, ioDispatcher);
  }
}
