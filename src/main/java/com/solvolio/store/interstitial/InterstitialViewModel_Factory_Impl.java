/*
 * Implements InterstitialViewModel.Factory by sending create(productId) on to the delegate
 * factory.
 */
package com.solvolio.store.interstitial;

public final class InterstitialViewModel_Factory_Impl implements InterstitialViewModel.Factory {
  private InterstitialViewModel_Factory delegateFactory;

  @Override
  public InterstitialViewModel create(String productId) {
    return delegateFactory.get(productId);
  }
}
