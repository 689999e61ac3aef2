/*
 * Exposes CitationEngineImpl as a CitationEngine. get() reads the implementation from its provider
 * and returns the module's providesCitationEngine result for it.
 */
package com.solvolio.utility.injection;

import com.solvolio.citation.CitationEngine;
import com.solvolio.citation.CitationEngineImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvidesCitationEngineFactory implements Factory<CitationEngine> {
  /**
   * This provider supplies the implementation instance that becomes the CitationEngine.
   */
  private Provider<CitationEngineImpl> citationEngineProvider;

  @Override
  public CitationEngine get() {
    return providesCitationEngine(citationEngineProvider.get());
  }

  public static CitationEngine providesCitationEngine(CitationEngineImpl citationEngine) {
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.providesCitationEngine(citationEngine));
  }
}
