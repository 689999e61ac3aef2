/*
 * A single no-argument callback for when an onboarding dialog's button is pressed.
 */
package com.solvolio.commonlogos.onboarding;

public interface IOnboardingDialogButtonPressed
{
    void onboardingButtonPressed();
}
