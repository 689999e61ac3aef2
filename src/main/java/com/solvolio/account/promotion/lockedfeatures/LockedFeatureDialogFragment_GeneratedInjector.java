/*
 * Declares the entry point through which a component injects LockedFeatureDialogFragment.
 */
package com.solvolio.account.promotion.lockedfeatures;

public interface LockedFeatureDialogFragment_GeneratedInjector {
    void injectLockedFeatureDialogFragment(LockedFeatureDialogFragment lockedFeatureDialogFragment);
}
