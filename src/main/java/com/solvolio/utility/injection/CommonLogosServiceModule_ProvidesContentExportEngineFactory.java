/*
 * Exposes ContentExportEngineImpl as a ContentExportEngine. get() reads the implementation from
 * its provider and passes it to the module's providesContentExportEngine.
 */
package com.solvolio.utility.injection;

import com.solvolio.contentexport.ContentExportEngine;
import com.solvolio.contentexport.ContentExportEngineImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvidesContentExportEngineFactory implements Factory<ContentExportEngine> {
  /**
   * This provider is read on each get(), so the engine's lifetime follows that provider's scope.
   */
  private Provider<ContentExportEngineImpl> contentExportEngineProvider;

  @Override
  public ContentExportEngine get() {
    return providesContentExportEngine(contentExportEngineProvider.get());
  }

  public static ContentExportEngine providesContentExportEngine(ContentExportEngineImpl contentExportEngine) {
    // A null result from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providesContentExportEngine(contentExportEngine));
  }
}
