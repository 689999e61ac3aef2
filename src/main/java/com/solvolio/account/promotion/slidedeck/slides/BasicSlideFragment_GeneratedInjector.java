/*
 * Declares the entry point through which a component injects BasicSlideFragment.
 */
package com.solvolio.account.promotion.slidedeck.slides;

public interface BasicSlideFragment_GeneratedInjector {
    void injectBasicSlideFragment(BasicSlideFragment basicSlideFragment);
}
