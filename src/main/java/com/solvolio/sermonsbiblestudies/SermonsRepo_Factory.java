/*
 * Dagger factory that builds a SermonsRepo from providers of the sermons API client, the document
 * sync change notifier and the data type manager.
 */
package com.solvolio.sermonsbiblestudies;

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;
import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SermonsRepo_Factory implements Factory<SermonsRepo> {
  private Provider<SermonsApi> sermonsApiProvider;

  private Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  @Override
  public SermonsRepo get() {
    // Reads each provider in constructor order and returns a new repo on every call.
    return newInstance(sermonsApiProvider.get(), documentSyncChangeNotifierProvider.get(), dataTypeManagerProvider.get());
  }

  /**
   * Builds the repo directly from resolved dependencies, bypassing the providers.
   */
  public static SermonsRepo newInstance(SermonsApi sermonsApi,
      DocumentSyncChangeNotifier documentSyncChangeNotifier, IDataTypeManager dataTypeManager) {
    return new SermonsRepo(sermonsApi, documentSyncChangeNotifier, dataTypeManager);
  }
}
