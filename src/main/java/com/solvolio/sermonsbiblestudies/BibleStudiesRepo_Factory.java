/*
 * Dagger factory that builds a BibleStudiesRepo from three providers: the builder API client, the
 * document sync change notifier and the data type manager.
 */
package com.solvolio.sermonsbiblestudies;

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi;
import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BibleStudiesRepo_Factory implements Factory<BibleStudiesRepo> {
  private Provider<BibleStudyBuilderApi> bibleStudyBuilderApiProvider;

  private Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  @Override
  public BibleStudiesRepo get() {
    // Asks each provider for its current value, in constructor order, and builds a new repo on
    // every call.
    return newInstance(bibleStudyBuilderApiProvider.get(), documentSyncChangeNotifierProvider.get(), dataTypeManagerProvider.get());
  }

  /**
   * Static entry point that constructs the repo directly from already resolved dependencies, with
   * no providers involved.
   */
  public static BibleStudiesRepo newInstance(BibleStudyBuilderApi bibleStudyBuilderApi,
      DocumentSyncChangeNotifier documentSyncChangeNotifier, IDataTypeManager dataTypeManager) {
    return new BibleStudiesRepo(bibleStudyBuilderApi, documentSyncChangeNotifier, dataTypeManager);
  }
}
