/*
 * Manages feature onboarding dialogs and remembers which ones the user has confirmed.
 * canShowOnboardingForFeature combines the product setting with the stored confirmation, and
 * showOnboardingDialog builds a FeatureOnboardingDialogFragment tagged with the feature name. The
 * fragment's confirm button calls setConfirmedOnboardingForFeature. All state lives in one private
 * SharedPreferences file named "Onboarding", with one boolean per feature name, so feature names
 * must be distinct. resetOnboarding wipes that file.
 */
package com.solvolio.commonlogos.onboarding.feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.core.utility.ApplicationUtility;

public final class FeatureOnboardingDialogUtility
{
    /**
     * Passes a null tint, so the icon is shown with its own colours.
     */
    public static void showOnboardingDialog( FragmentManager fragmentManager,
                                             String featureName,
                                             int iconResourceId,
                                             CharSequence title,
                                             CharSequence body )
    {
        showOnboardingDialog( fragmentManager, featureName, iconResourceId, null, title, body );
    }

    public static void showOnboardingDialog( FragmentManager fragmentManager,
                                             String featureName,
                                             int iconResourceId,
                                             Integer iconTintColor,
                                             CharSequence title,
                                             CharSequence body )
    {
        // If a dialog is already being shown for this feature, don't show another
        if ( fragmentManager.findFragmentByTag( "OnboardingDialog" + featureName ) != null )
        {
            // The tag checked here is the same one passed to show below, so a second request for a
            // feature whose dialog is still in the fragment manager is dropped. For example,
            // feature "Notes" uses the tag "OnboardingDialogNotes", and dialogs for different
            // features can be shown together.
            Log.i( "OnboardingDialogUtility", "Not showing onboarding for " + featureName + " because it's already showing" );
            return;
        }
        else
        {
            Log.i( "OnboardingDialogUtility", "Showing onboarding for " + featureName );
        }

        FeatureOnboardingDialogFragment dialog = FeatureOnboardingDialogFragment.newInstance( featureName,
                                                                                              iconResourceId,
                                                                                              iconTintColor,
                                                                                              title,
                                                                                              body );
        dialog.show( fragmentManager, "OnboardingDialog" + featureName );
    }

    /**
     * Both conditions must hold. This does not check whether a dialog is already showing;
     * showOnboardingDialog handles that.
     */
    public static boolean canShowOnboardingForFeature( String featureName, ProductConfiguration productConfiguration )
    {
        return productConfiguration.getShouldShowOnboarding() && !hasConfirmedOnboardingForFeature( featureName );
    }

    /**
     * The bold span covers the whole string. For example, "Tap here" is bold from 0 to 8, and
     * because the span is exclusive at both ends, text appended at either edge is not bold. An
     * empty string gives a span from 0 to 0.
     */
    public static CharSequence boldText( String text )
    {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append( text );
        builder.setSpan( new StyleSpan( Typeface.BOLD ), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        return builder;
    }

    /**
     * Clears any onboarding dialogs the user has dismissed, so that they will be shown again if triggered.
     */
    public static void resetOnboarding()
    {
        // clear removes every key in the file, so every feature becomes unconfirmed. apply updates
        // memory at once and writes to disk in the background.
        getPreferences().edit().clear().apply();
    }

    /* Internal methods */

    static void setConfirmedOnboardingForFeature( String featureName )
    {
        // Package-private, so in this package only the dialog fragment marks a feature as
        // confirmed.
        getPreferences().edit().putBoolean( featureName, true ).apply();
    }

    /* Private methods */

    private static boolean hasConfirmedOnboardingForFeature( String featureName )
    {
        // Defaults to false, so a feature that was never confirmed, or was reset, counts as
        // unconfirmed.
        return getPreferences().getBoolean( featureName, false );
    }

    private static SharedPreferences getPreferences()
    {
        // Uses the application context, so reads and writes do not depend on any Activity.
        // MODE_PRIVATE keeps the file to this app.
        return ApplicationUtility.getApplicationContext().getSharedPreferences( "Onboarding", Context.MODE_PRIVATE );
    }
}
