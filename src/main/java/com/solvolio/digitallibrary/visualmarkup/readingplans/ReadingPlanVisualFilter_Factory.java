/*
 * Handles assisted construction of ReadingPlanVisualFilter, where the plan id comes from the
 * caller. Eight services come from providers: a document sync change notifier, the reading plans
 * repository, a ReadingPlanMarkupRenderer.Factory, an open-resource helper, the IO dispatcher, an
 * Android Context, a ClientOwnedObjectManager and a preferences manager.
 * ReadingPlanVisualFilter_Factory_Impl exposes get as ReadingPlanVisualFilter.Factory.create.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans;

import android.content.Context;

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectManager;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadingPlanVisualFilter_Factory {
  private Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  /**
   * A renderer factory is injected instead of a renderer, because a renderer needs per-reading
   * values that are supplied only at create time.
   */
  private Provider<ReadingPlanMarkupRenderer.Factory> readingPlanMarkupRendererFactoryProvider;

  private Provider<IOpenResourceHelper> openResourceHelperProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<Context> contextProvider;

  private Provider<ClientOwnedObjectManager> clientOwnedObjectManagerProvider;

  private Provider<IPreferencesManager> preferencesManagerProvider;

  public ReadingPlanVisualFilter get(String planId) {
    // All eight providers are read on each call, so filters for different plan ids share a service
    // only when its provider returns the same instance.
    return newInstance(documentSyncChangeNotifierProvider.get(), readingPlansRepositoryProvider.get(), readingPlanMarkupRendererFactoryProvider.get(), openResourceHelperProvider.get(), ioDispatcherProvider.get(), contextProvider.get(), clientOwnedObjectManagerProvider.get(), preferencesManagerProvider.get(), planId);
  }

  public static ReadingPlanVisualFilter newInstance(
      DocumentSyncChangeNotifier documentSyncChangeNotifier,
      ReadingPlansRepository readingPlansRepository,
      ReadingPlanMarkupRenderer.Factory readingPlanMarkupRendererFactory,
      IOpenResourceHelper openResourceHelper, CoroutineDispatcher ioDispatcher, Context context,
      ClientOwnedObjectManager clientOwnedObjectManager, IPreferencesManager preferencesManager,
      String planId) {
    // Unlike the renderer factory, the per-call planId comes last, after the services, to match
    // the filter constructor.
    return new ReadingPlanVisualFilter(documentSyncChangeNotifier, readingPlansRepository, readingPlanMarkupRendererFactory, openResourceHelper, ioDispatcher, context, clientOwnedObjectManager, preferencesManager, planId);
  }
}
