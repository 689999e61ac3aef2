/*
 * Exegetical guide panel built on the Bible reference base. It supplies the exegetical key manager
 * and template type, maps references to exegetical guide page URLs on the secure library server,
 * and provides the panel's titles, preference store and empty state. On creation it may show an
 * onboarding dialog, and on start it reports a tracked view labelled with the current key's
 * rendered text.
 */
package com.solvolio.commonlogos.guides;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.app.EmptyStateViewManager;
import com.solvolio.commonlogos.guides.guidekey.ExegeticalGuideKeyManager;
import com.solvolio.commonlogos.onboarding.feature.FeatureOnboardingDialogUtility;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;

import java.net.URI;

public class ExegeticalGuidePanelFragment extends BibleReferenceGuidePanelFragment
{
    /**
     * Shared by the onboarding check and the dialog, so both refer to the same feature.
     */
    private static final String ONBOARDING_EXEGETICAL_GUIDE_FEATURE_KEY = "ExegeticalGuide";

    @NonNull
    public static ExegeticalGuidePanelFragment newInstance()
    {
        return new ExegeticalGuidePanelFragment();
    }

    public ExegeticalGuidePanelFragment()
    {
        // ExegeticalGuide becomes the TemplateName of favorites entries built by the base class.
        super(new ExegeticalGuideKeyManager(), "ExegeticalGuide");
    }

    @Override
    protected URI createReferenceUrl(String reference)
    {
        // Colons become dots before the .html suffix is added, so a reference string ending in
        // 3:16 yields a path ending in 3.16.html.
        String cleanedReference = reference.replace(":", ".");
        return UriUtility.createFromString(LogosBaseUri.getBaseUri().libraryServerSecure + "guide/exegetical/" + cleanedReference + ".html");
    }

    @Override
    public ReadingPanelKind getReadingPanelKind()
    {
        return ReadingPanelKind.EXEGETICAL_GUIDE;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The dialog is attached to the child fragment manager, so it belongs to this panel rather
        // than to the host activity.
        if(FeatureOnboardingDialogUtility.canShowOnboardingForFeature(ONBOARDING_EXEGETICAL_GUIDE_FEATURE_KEY, CommonLogosServices.getProductConfiguration()))
        {
            String title = getResources().getString(R.string.onboarding_exegetical_guide_title);
            String body = getResources().getString(R.string.onboarding_exegetical_guide_guide_body);

            FeatureOnboardingDialogUtility.showOnboardingDialog(
                    getChildFragmentManager(),
                    ONBOARDING_EXEGETICAL_GUIDE_FEATURE_KEY,
                    R.drawable.ic_onboarding_guide,
                    title,
                    body
            );
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Sends null as the label when no guide key is set yet.
        TrackerUtility.sendView("/guide/exegetical", getGuideKey() != null ? getGuideKey().render() : null);
    }

    @Override
    protected String getPanelTitle()
    {
        return getResources().getString(R.string.exegetical_guide);
    }

    @Override
    protected String getFavoritesTitle()
    {
        // Joins the guide name and the history title with a colon.
        return getResources().getString(R.string.exegetical_guide) + ": " + getHistoryTitle();
    }

    @Override
    protected String getGuideTitle()
    {
        return getResources().getString(R.string.exegetical_guide);
    }

    @Override
    protected String getResourceIdPreferenceName()
    {
        return "ExegeticalGuideResourceId";
    }

    @Override
    protected SharedPreferences getPreferences()
    {
        // A private preference file named after the guide keeps this panel's settings apart from
        // the passage guide's.
        return getActivity().getSharedPreferences("ExegeticalGuide", Context.MODE_PRIVATE);
    }

    @Override
    protected EmptyStateViewManager createEmptyStateViewManager()
    {
        // requireView throws IllegalStateException if the view does not exist yet, so this must
        // run after the view is created.
        return new EmptyStateViewManager(
                requireView(),
                R.attr.exegeticalGuideEmptyStateImage,
                R.string.exegetical_guide,
                R.string.exegetical_guide_empty_state_description,
                R.string.guides_empty_state_select_passage,
                this::emptyStateOnClick
        );
    }

    /**
     * Any tap opens the verse picker; the clicked view itself is not used.
     */
    private void emptyStateOnClick(View v)
    {
        launchVersePicker();
    }
}
