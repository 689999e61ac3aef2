/*
 * Dagger factory for LegacyHistoryMigration. get() reads a context, a database migration, a
 * history item loader manager, a history API client and a coroutine dispatcher from its providers.
 * It passes them to newInstance, which calls the constructor in that argument order. newInstance
 * can also be called directly with dependencies supplied by hand.
 */
package com.solvolio.commonlogos.history;

import android.content.Context;

import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.data.xamarin.historyapi.client.HistoryApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LegacyHistoryMigration_Factory implements Factory<LegacyHistoryMigration> {
  private Provider<Context> contextProvider;

  private Provider<LegacyHistoryDatabaseMigration> databaseMigrationProvider;

  private Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  private Provider<HistoryApi> historyApiProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public LegacyHistoryMigration get() {
    return newInstance(contextProvider.get(), databaseMigrationProvider.get(), historyItemLoaderManagerProvider.get(), historyApiProvider.get(), ioDispatcherProvider.get());
  }

  public static LegacyHistoryMigration newInstance(Context context,
      LegacyHistoryDatabaseMigration databaseMigration,
      IHistoryItemLoaderManager historyItemLoaderManager, HistoryApi historyApi,
      CoroutineDispatcher ioDispatcher) {
    return new LegacyHistoryMigration(context, databaseMigration, historyItemLoaderManager, historyApi, ioDispatcher);
  }
}
