/*
 * Passage guide panel built on the Bible reference base. It supplies the passage key manager and
 * template type, maps references to passage guide page URLs on the secure library server, and
 * provides the panel's titles, preference store and empty state. On creation it may show an
 * onboarding dialog with styled text, and on start it reports a tracked view labelled with the
 * current key's rendered text.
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
import com.solvolio.commonlogos.guides.guidekey.PassageGuideKeyManager;
import com.solvolio.commonlogos.onboarding.feature.FeatureOnboardingDialogUtility;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.core.android.span.SpanFormatter;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.data.network.infrastructure.LogosBaseUri;

import java.net.URI;

public class PassageGuidePanelFragment extends BibleReferenceGuidePanelFragment
{
    /**
     * Shared by the onboarding check and the dialog, so both refer to the same feature.
     */
    private static final String ONBOARDING_PASSAGE_GUIDE_FEATURE_KEY = "PassageGuide";

    @NonNull
    public static PassageGuidePanelFragment newInstance()
    {
        return new PassageGuidePanelFragment();
    }

    public PassageGuidePanelFragment()
    {
        // PassageGuide becomes the TemplateName of favorites entries built by the base class.
        super(new PassageGuideKeyManager(), "PassageGuide");
    }

    @Override
    public ReadingPanelKind getReadingPanelKind()
    {
        return ReadingPanelKind.PASSAGE_GUIDE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(FeatureOnboardingDialogUtility.canShowOnboardingForFeature(ONBOARDING_PASSAGE_GUIDE_FEATURE_KEY, CommonLogosServices.getProductConfiguration()))
        {
            String title = getResources().getString(R.string.onboarding_passage_guide_title);
            // SpanFormatter inserts the guide name, made bold by boldText, into the body string,
            // so the body is styled text rather than a plain string.
            CharSequence body = SpanFormatter.format(getResources().getString(R.string.onboarding_passage_guide_body), FeatureOnboardingDialogUtility.boldText(getResources().getString(R.string.passage_guide)));

            FeatureOnboardingDialogUtility.showOnboardingDialog(
                    getChildFragmentManager(),
                    ONBOARDING_PASSAGE_GUIDE_FEATURE_KEY, R.drawable.ic_onboarding_guide, title, body);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Sends null as the label when no guide key is set yet.
        TrackerUtility.sendView("/guide/passage", getGuideKey() != null ? getGuideKey().render() : null);
    }

    @Override
    protected String getPanelTitle()
    {
        return getResources().getString(R.string.passage_guide);
    }

    @Override
    protected String getFavoritesTitle()
    {
        // Joins the guide name and the history title with a colon.
        return getResources().getString(R.string.passage_guide) + ": " + getHistoryTitle();
    }

    @Override
    protected String getGuideTitle()
    {
        return getResources().getString(R.string.passage_guide);
    }

    @Override
    protected SharedPreferences getPreferences()
    {
        // A private preference file named after the guide keeps this panel's settings apart from
        // the exegetical guide's.
        return getActivity().getSharedPreferences("PassageGuide", Context.MODE_PRIVATE);
    }

    @Override
    protected URI createReferenceUrl(String reference)
    {
        // Colons become dots before the .html suffix is added, so a reference string ending in
        // 3:16 yields a path ending in 3.16.html.
        String cleanedReference = reference.replace(":", ".");
        return UriUtility.createFromString(LogosBaseUri.getBaseUri().libraryServerSecure + "guide/passage/" + cleanedReference + ".html");
    }

    @Override
    protected String getResourceIdPreferenceName()
    {
        return "PassageGuideResourceId";
    }

    @Override
    protected EmptyStateViewManager createEmptyStateViewManager()
    {
        // requireView throws IllegalStateException if the view does not exist yet, so this must
        // run after the view is created.
        return new EmptyStateViewManager(
                requireView(),
                R.attr.passageGuideEmptyStateImage,
                R.string.passage_guide,
                R.string.passage_guide_empty_state_description,
                R.string.guides_empty_state_select_passage,
                this::emptyStateOnClick
        );
    }

    private void emptyStateOnClick(View v)
    {
        launchVersePicker();
    }
}
