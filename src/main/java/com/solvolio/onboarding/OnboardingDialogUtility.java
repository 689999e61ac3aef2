/*
 * Shows per-feature onboarding dialogs and remembers which ones the user confirmed, storing one
 * boolean per feature name in the private "Onboarding" preferences file. Callers check
 * canShowOnboardingForFeature and then call showOnboardingDialog, which does not check
 * confirmation itself. The dialog's confirm button calls setConfirmedOnboardingForFeature, and
 * resetOnboarding clears every record.
 */
package com.solvolio.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.core.utility.ApplicationUtility;

public final class OnboardingDialogUtility
{
    public static void showOnboardingDialog(
            @NonNull FragmentManager fragmentManager,
            @NonNull String featureName,
            @DrawableRes int iconResourceId,
            CharSequence title,
            CharSequence body)
    {
        // The tag includes the feature name, so at most one dialog per feature is shown this way,
        // while dialogs for different features can coexist.
        if (fragmentManager.findFragmentByTag("OnboardingDialog" + featureName) != null)
        {
            Log.i("OnboardingDialogUtility", "Not showing onboarding for " + featureName + " because it's already showing");
            return;
        }

        Log.i("OnboardingDialogUtility", "Showing onboarding for " + featureName);
        AppCompatDialogFragment dialog = OnboardingDialogFragment.newInstance(
                featureName, iconResourceId, title, body);
        dialog.show(fragmentManager, "OnboardingDialog" + featureName);
    }

    public static boolean canShowOnboardingForFeature(String featureName, ProductConfiguration configuration)
    {
        // The preference is read only when the configuration allows onboarding. For example, a
        // feature never confirmed has no stored key, so getBoolean returns false and the result is
        // true.
        return configuration.getShouldShowOnboarding()
                && !hasConfirmedOnboardingForFeature(featureName);
    }

    static void setConfirmedOnboardingForFeature(@NonNull String featureName)
    {
        SharedPreferences preferences = getPreferences();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a check made right after already sees true.
        preferences.edit()
                .putBoolean(featureName, true)
                .apply();
    }

    private static boolean hasConfirmedOnboardingForFeature(@NonNull String featureName)
    {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(featureName, false);
    }

    private static SharedPreferences getPreferences()
    {
        Context context = ApplicationUtility.getApplicationContext();
        return context.getSharedPreferences("Onboarding", Context.MODE_PRIVATE);
    }

    public static CharSequence boldText(String text) {
        SpannableStringBuilder boldString = new SpannableStringBuilder();
        boldString.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps text that is later inserted at either end of the span out of
        // the bold style.
        boldString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return boldString;
    }

    public static void resetOnboarding()
    {
        // Removes every feature's flag, so each feature can be offered again while the
        // configuration allows it.
        getPreferences().edit().clear().apply();
    }
}
