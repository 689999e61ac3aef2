/*
 * Declares the entry point through which a component injects SlideDeckFragment.
 */
package com.solvolio.account.promotion.slidedeck;

public interface SlideDeckFragment_GeneratedInjector {
    void injectSlideDeckFragment(SlideDeckFragment slideDeckFragment);
}
