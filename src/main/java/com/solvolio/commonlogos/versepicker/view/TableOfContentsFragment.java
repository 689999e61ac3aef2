/*
 * Shows a resource's table of contents page by page and opens the chosen entry. onCreate resolves
 * the resource id from arguments, saved state or the activity's intent URI, opens the resource and
 * builds a TableOfContentsViewModel around this fragment; onActivityCreated then shows an error or
 * starts loading. A page load starts in displayTableOfContentsEntry, which records the slide
 * direction, and finishes in onDataLoaded, which asks the model for a view and slides it into a
 * two-slot ViewFlipper. navigateToEntry turns an entry's offset into a URI in a task whose
 * callback opens the reading screen, returns a position, or hands the URI back to the calling
 * activity.
 */
package com.solvolio.commonlogos.versepicker.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.OpenLocationFromOffsetTask;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.databinding.TocMainBinding;
import com.solvolio.commonlogos.linksets.LinkSetValue;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.commonlogos.versepicker.viewmodel.TableOfContentsViewModel;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.TableOfContentsEntryData;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class TableOfContentsFragment
  extends Hilt_TableOfContentsFragment
{
    /**
     * Key for the resource id in saved instance state; onSaveInstanceState writes and onCreate
     * reads under this same key.
     */
    private static final String RESOURCE_ID_BUNDLE_KEY = null;

    @Inject
    IWorkspaceManager workspaceManager;

    @Inject
    ScreenNavigator screenNavigator;

    private TocMainBinding m_binding;
    private ViewFlipper m_flipper;
    private TextView m_titleText;
    private ProgressBar m_progressBar;
    private String m_resourceId;
    private String m_sectionId;
    private boolean m_showSectionHeaderTitle;
    /**
     * Null means no starting offset was supplied; it is passed to the model as is.
     */
    private Integer m_currentIndexedOffset;
    /**
     * Direction of the pending load, set in displayTableOfContentsEntry and read when onDataLoaded
     * flips views.
     */
    private boolean m_navigatingForward;
    private TableOfContentsViewModel m_tableOfContentsModel;
    
    public static TableOfContentsFragment newInstance(String resourceId, String sectionId, boolean showSectionHeaderTitle, Integer currentIndexedOffset)
    {
        Bundle args = new Bundle();
        args.putString("RESOURCE_ID", resourceId);
        args.putString("SECTION_ID", sectionId);
        args.putBoolean("SET_SECTION_HEADER_TITLE", showSectionHeaderTitle);
        // Stored only when non-null, so onCreate can tell an offset that was not given (key
        // absent, field stays null) from an offset of 0.
        if (currentIndexedOffset != null)
        {
            args.putInt("CURRENT_INDEXED_OFFSET", currentIndexedOffset);
        }
        TableOfContentsFragment fragment = new TableOfContentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ApplicationActivity activity = (ApplicationActivity) getActivity();

        m_resourceId = (getArguments() != null) ? (String) getArguments().getSerializable("RESOURCE_ID") : "";
        m_sectionId = (getArguments() != null) ? (String) getArguments().getSerializable("SECTION_ID") : "";
        m_showSectionHeaderTitle = (getArguments() != null) ? getArguments().getBoolean("SET_SECTION_HEADER_TITLE") : false;

        if (getArguments() != null && getArguments().containsKey("CURRENT_INDEXED_OFFSET"))
        {
            m_currentIndexedOffset = getArguments().getInt("CURRENT_INDEXED_OFFSET");
        }

        // Arguments are re-read above even on this path; an existing model is kept and only
        // pointed at the new activity, so the resource is not reopened.
        if (m_tableOfContentsModel != null)
        {
            m_tableOfContentsModel.changeActivity(activity);
            return;
        }

        // Fallback order for an empty id: saved state when restoring, otherwise the resource id
        // parsed from the activity's intent data URI.
        if (StringUtility.isNullOrEmpty(m_resourceId) && savedInstanceState != null)
        {
            m_resourceId = savedInstanceState.getString(RESOURCE_ID_BUNDLE_KEY);
        }
        else if (StringUtility.isNullOrEmpty(m_resourceId))
        {
            Uri uri = activity.getIntent().getData();

            m_resourceId = LogosUriUtility.getLogosResResourceId(uri);
        }

        // A null resource is still wrapped in a model; onActivityCreated checks getResource() and
        // shows the error view instead of loading.
        Resource resource = null;
        if (StringUtility.isNullOrEmpty(m_resourceId))
        {
            Log.w("TableOfContentsFragment", "No resourceId specified");
        }
        else
        {
            resource = LogosServices.getOpenResourceHelper().openResource(m_resourceId);
            if (resource == null)
            {
                Log.w("TableOfContentsFragment", "Resource could not be opened " + m_resourceId);
            }
        }

        m_tableOfContentsModel = new TableOfContentsViewModel(this, resource, m_currentIndexedOffset);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.toc_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        m_binding = TocMainBinding.bind(view);

        m_flipper = m_binding.tocPageFlipper;
        m_titleText = m_binding.tocTitle;
        m_progressBar = m_binding.progressBar;

        if (m_showSectionHeaderTitle) m_titleText.setVisibility(View.GONE);

        // Going up reuses the normal load path with navigatingForward false, so the new page
        // slides in from the left.
        m_binding.backButton.setOnClickListener(v -> {
            m_tableOfContentsModel.goUp();
            displayTableOfContentsEntry(false);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (m_tableOfContentsModel == null || m_tableOfContentsModel.getResource() == null) {
            showError();
            return;
        }

        hideError();

        // If a load is already running, only the spinner is shown rather than starting a second
        // load; otherwise the first page loads with a forward slide.
        if (m_tableOfContentsModel.isLoadingData())
        {
            showWorkingProgress();
        }
        else
        {
            displayTableOfContentsEntry(true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        // Saves only an opened resource's id; otherwise nothing is written, and on restore
        // onCreate falls back to the intent URI if the arguments are empty too.
        if (m_tableOfContentsModel != null && m_tableOfContentsModel.getResource() != null)
        {
            outState.putString(RESOURCE_ID_BUNDLE_KEY, m_tableOfContentsModel.getResource().getResourceId());
        }
    }

    @Override
    public void onDestroyView()
    {
        hideWorkingProgress();
        // Clearing the binding turns showBackButton and hideBackButton into no-ops until a new
        // view exists.
        m_binding = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Nulling the closed model makes a later onCreate on this instance build a new one instead
        // of reusing it.
        if (m_tableOfContentsModel != null)
        {
            m_tableOfContentsModel.close();
            m_tableOfContentsModel = null;
        }
    }

    public TableOfContentsViewModel getModel()
    {
        return m_tableOfContentsModel;
    }

    public void displayTableOfContentsEntry(boolean navigatingForward)
    {
        // Ignores the request while a load is running, so repeated taps cannot start overlapping
        // loads; the ignored request's direction is dropped as well.
        if (m_tableOfContentsModel.isLoadingData()) return;

        showWorkingProgress();
        m_navigatingForward = navigatingForward;

        m_tableOfContentsModel.startLoadingData();
    }

    public void onDataLoaded()
    {
        hideWorkingProgress();

        // The model hands the built page to this callback; a null page, or a fragment whose view
        // is already gone, leads to the error state instead of a flip.
        m_tableOfContentsModel.createView(view -> {
            if (view == null || getView() == null)
            {
                showError();
                return;
            }

            hideError();

            if (!m_showSectionHeaderTitle)
            {
                m_titleText.setText(m_tableOfContentsModel.createTitle());
            }

            flipToNewView(view, m_navigatingForward);
        });
    }

    public void navigateToEntry(TableOfContentsEntryData entry)
    {
        ApplicationActivity activity = (ApplicationActivity) getActivity();
        if (activity == null) return;

        Resource resource = m_tableOfContentsModel.getResource();
        showWorkingProgress();
        // The task resolves the entry's indexed offset to a URI and position and reports to
        // m_onUriLoadCompleted, which hides the spinner on success and on failure.
        new OpenLocationFromOffsetTask(resource, entry.getIndexedOffset(), m_onUriLoadCompleted).execute();
    }

    public void showBackButton()
    {
        if (m_binding == null) return;
        m_binding.backButton.setVisibility(View.VISIBLE);
    }

    public void hideBackButton()
    {
        if (m_binding == null) return;
        m_binding.backButton.setVisibility(View.GONE);
    }

    /**
     * Result handler for navigateToEntry. Inside MainActivity, audio resources return the position
     * string to the previous screen and other resources open the reading screen, with the
     * section's link set when a section id exists; any other activity receives the URI as
     * RESULT_OK and finishes.
     */
    private final OpenLocationFromOffsetTask.OnLoadCompletedCallback m_onUriLoadCompleted = new OpenLocationFromOffsetTask.OnLoadCompletedCallback()
    {
        @Override
        public void onSuccess(String rid, ResourcePosition resourcePosition, Uri uri)
        {
            hideWorkingProgress();

            ApplicationActivity activity = (ApplicationActivity) getActivity();
            if (activity == null) return;

            if (activity instanceof MainActivity)
            {
                IResourceInfoUtility.isAudioResource(m_resourceId, isAudio -> {
                    if (isAudio) {
                        // For audio resources, go back with the result instead of opening Read
                        screenNavigator.goBackWithResult(resourcePosition.saveToString());
                        return;
                    }

                    if (m_sectionId != null) {
                        LinkSetValue linkSet = workspaceManager.getLinkSetForWorksheetSection(m_sectionId);
                        ((MainActivity) activity).showRead(new ReadingFeatureArguments(uri, m_sectionId), linkSet);
                    } else {
                        ((MainActivity) activity).showRead(new ReadingFeatureArguments(uri));
                    }
                });
            }
            else // Return the selected location to the calling activity
            {
                Intent intent = new Intent();
                intent.setData(uri);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }

        @Override
        public void onFailure()
        {
            // Failure only stops the spinner; no error is shown and the current page stays.
            hideWorkingProgress();
        }
    };

    private void showWorkingProgress()
    {
        Activity activity = getActivity();
        if (activity == null) return;

        // Posted to the UI thread so the spinner can be toggled from any thread; while detached
        // the call does nothing.
        activity.runOnUiThread(() ->
            m_progressBar.setVisibility(View.VISIBLE));
    }

    private void hideWorkingProgress()
    {
        Activity activity = getActivity();
        if (activity == null) return;

        activity.runOnUiThread(() ->
            m_progressBar.setVisibility(View.GONE));
    }

    /**
     * hideError and showError set the error text and the page flipper to opposite visibilities,
     * and do nothing when there is no view.
     */
    private void hideError()
    {
        View view = getView();
        if (view == null) return;

        view.findViewById(R.id.toc_error_text).setVisibility(View.GONE);
        m_flipper.setVisibility(View.VISIBLE);
    }

    private void showError()
    {
        View view = getView();
        if (view == null) return;

        view.findViewById(R.id.toc_error_text).setVisibility(View.VISIBLE);
        m_flipper.setVisibility(View.GONE);
    }

    /**
     * Example: first page, 0 children, adding makes 1 and it shows with no animation. Second page,
     * 1 becomes 2 and showNext slides to index 1. Third page, 2 children: index 0 is removed,
     * leaving the current page at index 0, the new page goes to index 1 and showNext slides to it.
     */
    private void flipToNewView(View newView, boolean navigatingForward)
    {
        // The flipper keeps at most 2 views; when it holds two, the first is the older one.
        if (m_flipper.getChildCount() == 2)
        {
            // Remove the oldest view.
            m_flipper.removeViewAt(0);
        }

        // Add the view to the view flipper. This will make it the more recent view.
        m_flipper.addView(newView);

        // Only add animations if there is an older view to transition from.
        if (m_flipper.getChildCount() == 2)
        {
            // getView() is non-null here because onDataLoaded's callback returns before flipping
            // when it is null. Forward loads slide right to left; backward loads, from the back
            // button, slide left to right.
            if (navigatingForward)
            {
                m_flipper.setInAnimation(getView().getContext(), R.anim.slide_in_right);
                m_flipper.setOutAnimation(getView().getContext(), R.anim.slide_out_left);
            }
            else
            {
                m_flipper.setInAnimation(getView().getContext(), R.anim.slide_in_left);
                m_flipper.setOutAnimation(getView().getContext(), R.anim.slide_out_right);
            }

            // Initiate transition.
            m_flipper.showNext();
        }
    }
}
