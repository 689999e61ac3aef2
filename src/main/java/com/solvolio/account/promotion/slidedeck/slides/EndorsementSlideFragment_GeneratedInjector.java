/*
 * Declares the entry point through which a component injects EndorsementSlideFragment.
 */
package com.solvolio.account.promotion.slidedeck.slides;

public interface EndorsementSlideFragment_GeneratedInjector {
    void injectEndorsementSlideFragment(EndorsementSlideFragment endorsementSlideFragment);
}
