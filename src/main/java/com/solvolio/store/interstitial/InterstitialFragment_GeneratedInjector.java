/*
 * Declares the method a component calls to inject an InterstitialFragment.
 */
package com.solvolio.store.interstitial;

public interface InterstitialFragment_GeneratedInjector {
  void injectInterstitialFragment(InterstitialFragment interstitialFragment);
}
