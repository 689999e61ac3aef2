/*
 * Declares the single method through which a FactbookPreviewFragment receives its injected
 * members.
 */
package com.solvolio.factbook;

public interface FactbookPreviewFragment_GeneratedInjector {
    void injectFactbookPreviewFragment(com.solvolio.factbook.FactbookPreviewFragment factbookPreviewFragment);
}
