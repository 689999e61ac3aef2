/*
 * Declares the hook through which PresentationSettingsFragment receives its injected dependencies.
 */
package com.solvolio.commonlogos.proclaim;

public interface PresentationSettingsFragment_GeneratedInjector {
    void injectPresentationSettingsFragment(PresentationSettingsFragment fragment);
}
