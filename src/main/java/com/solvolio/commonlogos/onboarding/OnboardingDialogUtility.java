/*
 * Records, per feature name, whether the user has confirmed that feature's onboarding, and shows
 * the onboarding dialog. The flags are booleans in a private SharedPreferences file named
 * "Onboarding", keyed by the raw feature name. OnboardingDialogFragment writes a flag through
 * setConfirmedOnboardingForFeature, and canShowOnboardingForFeature reads it together with the
 * product configuration. Dialogs are tagged "OnboardingDialog" plus the feature name so that a
 * repeated request for the same feature is skipped.
 */
package com.solvolio.commonlogos.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.core.utility.ApplicationUtility;

public final class OnboardingDialogUtility {
    public static void showOnboardingDialog(FragmentManager fragmentManager, String featureName, int iconResourceId, CharSequence title, CharSequence body) {
        // The tag includes the feature name, so dialogs for different features can coexist, while
        // a second request for a feature whose dialog is already in the manager is ignored.
        Fragment dialog = fragmentManager.findFragmentByTag("OnboardingDialog" + featureName);
        if (dialog != null) {
            // The dialog is already showing so don't do anything.
            Log.i("OnboardingDialogUtility", "Not showing onboarding for " + featureName + " because it's already showing");
            return;
        }

        Log.i("OnboardingDialogUtility", "Showing onboarding for " + featureName);

        OnboardingDialogFragment newDialog = OnboardingDialogFragment.newInstance(featureName, iconResourceId, title, body);
        newDialog.show(fragmentManager, "OnboardingDialog" + featureName);
    }

    /**
     * Both conditions must hold: onboarding is enabled for the product and the feature has not
     * been confirmed. showOnboardingDialog does not check this itself, so callers must.
     */
    public static boolean canShowOnboardingForFeature(String featureName, ProductConfiguration productConfiguration) {
        return productConfiguration.getShouldShowOnboarding() && !hasConfirmedOnboardingForFeature(featureName);
    }

    public static CharSequence boldText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        // The span covers the whole string; for "Tap here" it covers 0 to 8. EXCLUSIVE_EXCLUSIVE
        // keeps text appended later at either edge from becoming bold.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static void resetOnboarding() {
        // Clears the flag of every feature at once, so all onboarding can show again.
        getPreferences().edit().clear().apply();
    }

    static void setConfirmedOnboardingForFeature(String featureName) {
        // apply updates the in-memory value at once and writes to disk later, so an immediate
        // hasConfirmedOnboardingForFeature call already sees true.
        getPreferences().edit().putBoolean(featureName, true).apply();
    }

    private static boolean hasConfirmedOnboardingForFeature(String featureName) {
        // A feature with no stored key counts as unconfirmed.
        return getPreferences().getBoolean(featureName, false);
    }

    private static SharedPreferences getPreferences() {
        // The application context lets these static helpers work without an Activity.
        Context context = ApplicationUtility.getApplicationContext();

        return context.getSharedPreferences("Onboarding", Context.MODE_PRIVATE);
    }
}
