/*
 * Declares the hook that a dependency injection component calls to fill in a NearbyArticlesDialog.
 */
package com.solvolio.digitallibrary.resource.nearbyarticles;

public interface NearbyArticlesDialog_GeneratedInjector {
  void injectNearbyArticlesDialog(NearbyArticlesDialog nearbyArticlesDialog);
}
