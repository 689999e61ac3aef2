/*
 * Implements NearbyArticlesViewModel.Factory by forwarding each create call to the wrapped
 * NearbyArticlesViewModel_Factory, which supplies the repository and network.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles;

import com.solvolio.digitallibrary.resource.nearbyarticles.models.NearbyArticlesArguments;

public final class NearbyArticlesViewModel_Factory_Impl implements NearbyArticlesViewModel.Factory {
  private final NearbyArticlesViewModel_Factory delegateFactory;

  NearbyArticlesViewModel_Factory_Impl(NearbyArticlesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NearbyArticlesViewModel create(NearbyArticlesArguments arguments) {
    // Each call constructs a new view model.
    return delegateFactory.get(arguments);
  }
}
