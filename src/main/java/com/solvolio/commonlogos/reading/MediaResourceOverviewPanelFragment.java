/*
 * Shows the media items of one resource as a list and plays the one the user taps. A request
 * passed to makePendingRequest, or a resource id restored from saved state, starts a background
 * task. That task opens the resource under a per-resource lock and builds one display model per
 * media item. Back on the main thread it fills the adapter, sets the title and history, and
 * reports a new location to the parent pane. Tapping a row starts a second task that builds a
 * saved resource position, plus an audio request with a resume offset for audio files; the result
 * goes either to the audio controller or to the media viewer. m_viewsInteractive is true from
 * view-state restore until onDestroyView, and it gates every view update the tasks make.
 */
package com.solvolio.commonlogos.reading;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.MediaItemCoverImageView;
import com.solvolio.commonlogos.MediaProgressIndicator;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.ReadingPaneLocation;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.ViewMediaNavigation;
import com.solvolio.commonlogos.audio.AudioController;
import com.solvolio.commonlogos.audio.MediaResourceAudioDataSource;
import com.solvolio.commonlogos.audio.MediaResourceAudioRequest;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.history.HistoryRepositoryExtensions;
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.resourcedisplay.IReadingFragment;
import com.solvolio.commonlogos.resourcedisplay.PaneMenu;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelArguments;
import com.solvolio.commonlogos.resourceinfo.view.ResourceInfoFragment;
import com.solvolio.core.android.DialogUtility;
import com.solvolio.core.android.view.DelayedWorkingIndicator;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.digitallibrary.DrmRestrictions;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.LogosResource;
import com.solvolio.digitallibrary.LogosResourcePosition;
import com.solvolio.digitallibrary.MediaMetadata;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourcePreferences;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.MediaUtility;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public final class MediaResourceOverviewPanelFragment extends Hilt_MediaResourceOverviewPanelFragment implements IShowGlobalPaneWork {
    private static final String TAG = "MediaResourceOverviewPanelFragment";

    /**
     * Bundle key for the loaded resource id, written in onSaveInstanceState and read back in
     * onViewStateRestored.
     */
    private static final String RESOURCE_ID_KEY = "ResourceId";
    /**
     * Fragment tag used when showing the resource info dialog from the pane menu.
     */
    private static final String FRAGMENT_RESOURCE_INFO = "ResourceInfoFragment";

    @Inject IWorkspaceManager workspaceManager;
    @Inject public WorkspaceController workspaceController;
    @Inject ScreenNavigator screenNavigator;
    @Inject HistoryRepository historyRepository;

    /**
     * Request that waits until the view is interactive; processPendingRequest clears it before
     * loading, so each request runs once.
     */
    private ResourcePanelArguments m_pendingRequest;
    /**
     * Set in onViewStateRestored and cleared in onDestroyView; async callbacks and indicator calls
     * check it so they leave a destroyed view alone.
     */
    private boolean m_viewsInteractive;
    /**
     * Created in onCreateView and nulled in onDestroyView; processPendingRequest treats null as
     * "no view yet".
     */
    private MediaContentsAdapter m_contentsAdapter;
    /**
     * Set only after a successful load, on the main thread; it is the source for getResourceId,
     * the saved state, history and playback.
     */
    private IResourceInfo m_resourceInfo;
    private DelayedWorkingIndicator m_workingIndicator;
    /**
     * At most one load task is tracked; a new load cancels the previous one, and onPostExecute
     * clears the field only while it still points to itself.
     */
    private OurAsyncTask<Void, Void, Boolean> m_startLoadingResourceInfoTask;
    /**
     * Tracked the same way as the load task: a new tap cancels the earlier play task.
     */
    private OurAsyncTask<Void, Void, Boolean> m_startPlayingTask;
    /**
     * Written by the background load task and read when opening the media viewer, to decide
     * whether export is allowed.
     */
    private DrmRestrictions m_drmRestrictions;
    /**
     * Built by the background load task, handed to the adapter, and read by startPlaying for the
     * resume position.
     */
    private ResourcePreferences m_resourcePreferences;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_media_overview, viewGroup, false);
        // A new, empty adapter is made with each view, so rows from an earlier view never show.
        m_contentsAdapter = new MediaContentsAdapter(layoutInflater);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = view.findViewById(android.R.id.list);
        listView.setAdapter(m_contentsAdapter);
        listView.setOnItemClickListener(m_onItemClickListener);
        // Must exist before onPanelWorkStarted can run; that holds because m_viewsInteractive only
        // becomes true later, in onViewStateRestored.
        m_workingIndicator = new DelayedWorkingIndicator(view.findViewById(R.id.read_working_progress));
    }

    /**
     * Stores the request and tries it at once; if the view is not ready yet, the guard in
     * processPendingRequest returns and onViewStateRestored retries.
     */
    public void makePendingRequest(ResourcePanelArguments arguments) {
        m_pendingRequest = arguments;
        processPendingRequest();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Set before processing so the interactivity guard in processPendingRequest passes.
        m_viewsInteractive = true;
        // A pending request takes priority, and in that case the saved resource id is not loaded.
        if (m_pendingRequest != null) {
            processPendingRequest();
            return;
        }
        if (savedInstanceState != null) {
            String resourceId = savedInstanceState.getString(RESOURCE_ID_KEY);
            // Reloading after a restore neither links panes nor adds a history entry, because the
            // history options are EXCLUDE.
            ReadingPanelNavigationArguments panelNavigationArguments =
                    new ReadingPanelNavigationArguments(NavigationSource.OTHER,
                            PaneLinkOptions.DO_NOT_LINK, HistoryOptions.EXCLUDE);
            startLoadingResource(resourceId, panelNavigationArguments);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a resource has loaded, so a panel that never loaded restores nothing.
        IResourceInfo resourceInfo = m_resourceInfo;
        if (resourceInfo != null) {
            outState.putString(RESOURCE_ID_KEY, resourceInfo.getResourceId());
        }
    }

    @Override
    protected void onCreatePaneOptionsMenu() {
        Fragment fragment = getParentFragment();
        // The menu is only offered when the parent fragment is an IReadingFragment.
        if (fragment instanceof IReadingFragment) {
            IReadingFragment readingFragment = (IReadingFragment) fragment;
            readingFragment.onCreatePaneOptionsMenu(createPaneMenu());
        }
    }

    private PaneMenu createPaneMenu() {
        PaneMenu paneMenu = new PaneMenu();
        // Group 999, item id 100, order 0; m_paneMenuItemListener matches on the id 100.
        PaneMenu.PaneMenuItem infoMenuItem = paneMenu.add(
                999, 100, 0,
                R.string.resource_info);
        infoMenuItem.setIcon(R.drawable.ic_menu_info);
        paneMenu.setPaneMenuItemListener(m_paneMenuItemListener);
        return paneMenu;
    }

    @Override
    public void onGlobalWorkStarted(boolean showProgress) {
        // Global work callbacks are ignored while the view is not live.
        if (m_viewsInteractive) {
            onPanelWorkStarted(showProgress);
        }
    }

    @Override
    public void onGlobalWorkFinished() {
        if (m_viewsInteractive) {
            onPanelWorkFinished();
        }
    }

    public void onPanelWorkStarted(boolean showProgress) {
        if (m_viewsInteractive) {
            m_workingIndicator.show(showProgress);
        }
    }

    public void onPanelWorkFinished() {
        // The indicator is hidden only when the view is live, this panel is not working and the
        // parent is not globally working; a null parent counts as not working.
        IReadingFragment readingFragment = (IReadingFragment) getParentFragment();
        if (m_viewsInteractive
                && !isWorking()
                && (readingFragment == null || !readingFragment.isGloballyWorking())) {
            m_workingIndicator.hide();
        }
    }

    public String getResourceId() {
        // Null until a resource has loaded.
        return m_resourceInfo == null ? null : m_resourceInfo.getResourceId();
    }

    @Override
    public ReadingPanelKind getReadingPanelKind() {
        return ReadingPanelKind.MEDIA_OVERVIEW;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so later async callbacks skip their view updates.
        m_viewsInteractive = false;
        m_contentsAdapter = null;
    }

    private void processPendingRequest() {
        // Needs a request, an adapter and a live view; otherwise the request stays stored for a
        // later call.
        if (m_pendingRequest == null || m_contentsAdapter == null || !m_viewsInteractive) {
            return;
        }
        ReadingPanelNavigationArguments panelNavigationArguments =
                m_pendingRequest.getPanelNavigationArguments();
        if (panelNavigationArguments == null) {
            // Default when the request carries no navigation arguments: no pane linking, and the
            // load is recorded in history.
            panelNavigationArguments =
                    new ReadingPanelNavigationArguments(NavigationSource.OTHER,
                            PaneLinkOptions.DO_NOT_LINK, HistoryOptions.INCLUDE);
        }
        // The field is cleared before loading starts, so a re-entrant call cannot run the same
        // request twice.
        ResourcePanelArguments pendingRequest = m_pendingRequest;
        m_pendingRequest = null;
        startLoadingResource(pendingRequest.getRequestedResourceId(), panelNavigationArguments);
    }

    private void setResourceInfo(IResourceInfo info) {
        m_resourceInfo = info;
        setTitle(IResourceInfoUtility.getBestTitle(info));
        setResource(info.getResourceId(), info.getVersion());
    }

    private void startLoadingResource(String resourceId,
                                      ReadingPanelNavigationArguments panelNavigationArguments) {
        // A null or empty id is logged and ignored; no task starts and the indicator is not
        // touched.
        if (TextUtils.isEmpty(resourceId)) {
            Log.w(TAG, "attempted to load empty media resource id");
            return;
        }
        // cancel(false) lets a running doInBackground finish; onPostExecute then drops its results
        // through isCancelled.
        if (m_startLoadingResourceInfoTask != null) {
            m_startLoadingResourceInfoTask.cancel(false);
        }
        m_startLoadingResourceInfoTask = OurAsyncTask.execute(new OurAsyncTask<Void, Void, Boolean>() {
            // These fields shadow the fragment's own; the fragment copy is only replaced in
            // onPostExecute through setResourceInfo.
            private IResourceInfo m_resourceInfo;
            private List<MediaItemDisplayModel> m_mediaItemDisplayModels;

            @Override
            protected void onPreExecute() {
                onPanelWorkStarted(true);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                // Blocking catalog lookup on the background thread; a null result is tolerated
                // here and rejected in onPostExecute.
                m_resourceInfo = CommonLogosServices.getLibraryCatalog().getResourceBlocking(
                        resourceId,
                        ResourceFieldSet.ALL_FIELDS);

                if (isCancelled()) {
                    return Boolean.FALSE;
                }

                if (m_resourceInfo != null) {
                    // Preferences are only created when catalog info exists; otherwise the
                    // previous value stays.
                    m_resourcePreferences = new ResourcePreferences(
                            LogosServices.getPreferencesManager(), m_resourceInfo.getResourceId());
                }

                m_mediaItemDisplayModels = Lists.newArrayList();
                // The per-resource lock serialises opening the same resource with the play task;
                // try-with-resources releases it even if an exception is thrown.
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(resourceId)) {
                    Resource resource = CommonLogosServices.getOpenResourceHelper().openResource(resourceId);
                    try {
                        if (resource != null) {
                            m_drmRestrictions = resource.getDrmRestrictions(getWorkState());
                            String resourceVersion = resource.getVersion();
                            // Each media item the resource enumerates becomes one display model
                            // with its display article id, and the enumeration order is the list
                            // order.
                            resource.enumerateDisplayArticleMediaMetadata((item, articleId) -> {
                                MediaItemDisplayModel displayModel = new MediaItemDisplayModel(
                                        item, resourceId, resourceVersion, articleId);
                                m_mediaItemDisplayModels.add(displayModel);
                            });
                        }
                        TrackerUtility.sendView("/media_view", resourceId);
                        // Success means only that the resource opened; missing catalog info is
                        // checked separately in onPostExecute.
                        return resource != null;
                    } finally {
                        // The resource is closed in this finally, which runs inside the locked
                        // block, so it is closed before the lock is released.
                        if (resource != null) {
                            resource.close();
                        }
                    }
                }
            }

            @Override
            protected void onPostExecute(final Boolean success) {
                // Cleared only if no newer load has replaced this task.
                if (m_startLoadingResourceInfoTask == this) {
                    m_startLoadingResourceInfoTask = null;
                }
                // Runs before the early return, so a failed or cancelled load does not leave the
                // indicator showing.
                onPanelWorkFinished();
                // Skips the update on failure, missing info, cancellation, or when the view is
                // gone.
                if (success != Boolean.TRUE || m_resourceInfo == null || isCancelled() || !m_viewsInteractive) {
                    return;
                }
                setResourceInfo(m_resourceInfo);
                m_contentsAdapter.setResourcePreferences(m_resourcePreferences);
                m_contentsAdapter.setMediaItemDisplayModels(m_mediaItemDisplayModels);
                updateHistory(panelNavigationArguments);
                ReadingPaneLocation paneLocation = new ReadingPaneLocation(null, null, null);
                getParent().onPanelLocationChanged(panelNavigationArguments, paneLocation);
            }
        });
    }

    /**
     * Always false, so onPanelWorkFinished depends only on view state and the parent's global
     * work.
     */
    private boolean isWorking() {
        return false;
    }

    private void startPlaying(MediaItemDisplayModel mediaItemDisplayModel) {
        if (mediaItemDisplayModel == null) {
            Log.w(TAG, "Attempted to play null MediaItemDisplayModel");
            return;
        }
        if (m_startPlayingTask != null) {
            m_startPlayingTask.cancel(false);
        }
        // The fields below are filled on the background thread and read in onPostExecute; the
        // audio fields stay null unless the item's name has an audio extension.
        m_startPlayingTask = OurAsyncTask.execute(new OurAsyncTask<Void, Void, Boolean>() {
            private String savedResourcePosition;
            private MediaResourceAudioRequest audioRequest;
            private MediaResourceAudioDataSource audioDataSource;

            @Override
            protected void onPreExecute() {
                onPanelWorkStarted(true);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                final String resourceId = m_resourceInfo.getResourceId();
                try (CloseableLock ignored = SinaiLock.INSTANCE.lock(resourceId)) {
                    final LogosResource resource =
                            (LogosResource) LogosServices.getOpenResourceHelper()
                                    .openResource(resourceId);
                    try {
                        MediaMetadata mediaMetadata = null;
                        String metadataLookupName = mediaItemDisplayModel.getMetadataLookupName();
                        // Metadata is loaded only when a lookup name exists, and it is used later
                        // only for the end-of-media check.
                        if (resource != null && !StringUtility.isNullOrEmpty(metadataLookupName)) {
                            mediaMetadata = resource.loadMediaMetadata(metadataLookupName, WorkState.NONE);
                        }

                        if (mediaItemDisplayModel == null || isCancelled()) {
                            return Boolean.FALSE;
                        }

                        //This is a display article ID for the media item
                        int articleId = mediaItemDisplayModel.getDisplayArticleId();
                        // Position at offset 0 of the item's display article; its saved string is
                        // what both the audio request and the media viewer navigate to.
                        LogosResourcePosition resourcePosition =
                                new LogosResourcePosition(resource, articleId, 0);
                        savedResourcePosition = resourcePosition.saveToString();

                        if (savedResourcePosition == null || isCancelled()) {
                            return Boolean.FALSE;
                        }

                        String name = mediaItemDisplayModel.getName();
                        // Audio is recognised by the file extension of the item's name; every
                        // other item goes through the media viewer branch in onPostExecute.
                        if (name != null && FileUtility.hasAudioExtension(name)) {
                            audioDataSource = new MediaResourceAudioDataSource(resourceId);

                            if (isCancelled()) {
                                return Boolean.FALSE;
                            }

                            // Saved playback positions are keyed by article id string, so the
                            // article number is converted first.
                            String articleIdString = resource.articleNumberToArticleId(articleId);
                            int startingPosition = m_resourcePreferences.getMediaPosition(articleIdString);

                            // A position stored at the end of the media restarts from 0; an item
                            // marked completed by long press stores its full length in
                            // milliseconds, so it plays again from the start.
                            if (mediaMetadata != null &&
                                    MediaUtility.isMillisecondsAtEndOfMedia(mediaMetadata, startingPosition)) {
                                startingPosition = 0;
                            }

                            audioRequest =
                                    new MediaResourceAudioRequest(savedResourcePosition, true, startingPosition, false);
                        }
                        // TRUE for non-audio items too; onPostExecute then uses
                        // savedResourcePosition to pick the viewer branch.
                        return Boolean.TRUE;
                    } finally {
                        if (resource != null) {
                            resource.close();
                        }
                    }
                }
            }

            @Override
            protected void onPostExecute(final Boolean result) {
                if (m_startPlayingTask == this) {
                    m_startPlayingTask = null;
                }
                onPanelWorkFinished();
                // The workspace is shown for any task that was not cancelled, even one that
                // failed.
                if (!isCancelled()) {
                    workspaceController.show();
                }
                // An audio request is handed to the audio controller; otherwise a valid saved
                // position opens the media viewer with this resource, the worksheet section and
                // the DRM-derived export flag.
                if (audioDataSource != null && audioRequest != null && result == Boolean.TRUE
                        && !isCancelled()) {
                    AudioController.getInstance().requestNavigation(audioDataSource, audioRequest);
                } else if (savedResourcePosition != null && result == Boolean.TRUE && !isCancelled()) {
                    ViewMediaNavigation.open(screenNavigator,
                            ViewMediaNavigation.createArguments(
                                    getResourceId(),
                                    null,
                                    mediaItemDisplayModel.getName(),
                                    mediaItemDisplayModel.getArticleId(),
                                    savedResourcePosition,
                                    getParent().getWorksheetSectionId(),
                                    ViewMediaNavigation.canExportMedia(m_drmRestrictions)));
                }
            }
        });
    }

    private void updateHistory(ReadingPanelNavigationArguments panelNavigationArguments) {
        // Three early exits: no worksheet section id, nothing loaded or the section not shown, or
        // history excluded by the navigation arguments.
        String worksheetSectionId = getParent().getWorksheetSectionId();
        if (StringUtility.isNullOrEmpty(worksheetSectionId)) {
            Log.w(TAG, "No worksheetsectionId so not adding to history");
            return;
        }
        if (m_resourceInfo == null || getParent() == null ||
                !workspaceManager.isWorksheetSectionShown(worksheetSectionId)) {
            return;
        }
        if (panelNavigationArguments.getHistoryOptions() == HistoryOptions.EXCLUDE) {
            return;
        }

        ReadingPanelBackHistoryManager historyManagerForSection =
                LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext())
                        .getPanelBackHistoryManager();
        String itemTitle = IResourceInfoUtility.getBestTitle(m_resourceInfo);
        if (itemTitle == null) {
            // Fallback title, wrapped in parentheses, when the resource has no best title.
            itemTitle = "(" + getString(R.string.history_item_no_title) + ")";
        }
        String resourceId = m_resourceInfo.getResourceId();
        if (resourceId != null) {
            MediaResourceOverviewHistoryItem newItem = new MediaResourceOverviewHistoryItem(itemTitle, worksheetSectionId,
                    NavigationSource.OTHER, resourceId);
            // Submitted only when it differs from the last back item for this section, so
            // reloading the same resource does not stack entries; the resource use below is saved
            // in either case.
            if (!newItem.equals(historyManagerForSection.findLastBackHistoryItemForWorksheetSection(worksheetSectionId))) {
                historyManagerForSection.submitBackHistoryItem(newItem);
                HistoryRepositoryExtensions.addHistoryItemAsync(historyRepository, newItem, false);
            }
            LogosServices.getResourceUsesManager().saveResourceUse(m_resourceInfo.getResourceId());
        }
    }

    private final AdapterView.OnItemClickListener m_onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The tapped row's model comes straight from the adapter by list position.
            startPlaying(m_contentsAdapter.getItem(position));
        }
    };

    private final PaneMenu.PaneMenuItemListener m_paneMenuItemListener = new PaneMenu.PaneMenuItemListener() {
        @Override
        public void onPaneOptionsItemSelected(PaneMenu.PaneMenuItem item) {
            // Id 100 matches the info item added in createPaneMenu; it also needs an attached
            // activity and a loaded resource.
            if (getActivity() != null && m_resourceInfo != null &&
                    item.getItemId() == 100) {
                ResourceInfoFragment.Companion.newInstance(m_resourceInfo.getResourceId()).show(
                        getActivity().getSupportFragmentManager(), FRAGMENT_RESOURCE_INFO);
            }
        }
    };

    /**
     * Backs the list; it is empty until the load task supplies models and preferences.
     */
    public final class MediaContentsAdapter extends BaseAdapter {
        private LayoutInflater m_inflater;
        private List<MediaItemDisplayModel> m_mediaItemDisplayModels;
        private ResourcePreferences m_resourcePreferences;

        public MediaContentsAdapter(LayoutInflater inflater) {
            m_inflater = inflater;
            m_mediaItemDisplayModels = Collections.emptyList();
        }

        public void setResourcePreferences(ResourcePreferences resourcePreferences) {
            m_resourcePreferences = resourcePreferences;
        }

        public void setMediaItemDisplayModels(List<MediaItemDisplayModel> mediaItemDisplayModels) {
            // Null becomes an empty list, so getCount and getItem always have a list to read.
            m_mediaItemDisplayModels = mediaItemDisplayModels != null ? mediaItemDisplayModels : Collections.emptyList();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return m_mediaItemDisplayModels.size();
        }

        @Override
        public MediaItemDisplayModel getItem(int position) {
            return m_mediaItemDisplayModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are inflated once and their child views cached in a ViewHolder tag, so
            // recycled rows skip the findViewById calls.
            if (convertView == null) {
                convertView = m_inflater.inflate(R.layout.media_overview_list_item, parent, false);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.duration = convertView.findViewById(R.id.duration);
                holder.thumbnailImage = convertView.findViewById(R.id.thumbnailImage);
                holder.playbackProgressImage = convertView.findViewById(R.id.playbackProgress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MediaItemDisplayModel model = m_mediaItemDisplayModels.get(position);
            holder.title.setText(model.getTitle());
            // Blank for images and for lengths of zero or less; otherwise the length is formatted
            // as elapsed seconds, for example 125 shows as 02:05.
            holder.duration.setText(
                    model.isImage() || model.getVideoLength() <= 0 ?
                            "" :
                            DateUtils.formatElapsedTime(model.getVideoLength()));
            holder.thumbnailImage.setMediaItemInfoAsync(model.getResourceId(), model.getResourceVersion(), model.getThumbnailName(), model.getName(), model.getMetadataName(), model.getAltSources());
            // Images have no playback position, so they stay at 0.
            int playbackPosition = 0;
            if (!model.isImage()) {
                playbackPosition = m_resourcePreferences.getMediaPosition(model.getArticleId());
            }
            holder.playbackProgressImage.setMediaModelAndPosition(model, playbackPosition);
            View.OnLongClickListener onLongClickListener = null;
            if (!model.isImage()) {
                onLongClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The model is read from the indicator, which was given this row's model
                        // by setMediaModelAndPosition above.
                        final MediaProgressIndicator indicator = (MediaProgressIndicator) view;
                        final MediaItemDisplayModel mediaItemDisplayModel =
                                indicator.getMediaItemDisplayModel();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(mediaItemDisplayModel.getTitle());
                        // "Completed" passes -1, which updateMediaPosition turns into the full
                        // length, and "Reset" passes 0.
                        builder.setPositiveButton(R.string.devotion_status_completed, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateMediaPosition(indicator, -1);
                            }
                        });
                        builder.setNegativeButton(R.string.reset, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateMediaPosition(indicator, 0);
                            }
                        });
                        builder.setNeutralButton(R.string.cancel, DialogUtility.cancelClickListener);
                        builder.show();
                        return true;
                    }

                    // A negative position means completed and becomes the video length in
                    // milliseconds, for example 90 seconds becomes 90000. The value is saved for
                    // the model's resource and article and shown on the indicator at once.
                    void updateMediaPosition(MediaProgressIndicator progressIndicator, int position) {
                        MediaItemDisplayModel mediaItemDisplayModel = progressIndicator.getMediaItemDisplayModel();
                        if (position < 0) {
                            //End/Complete
                            position = (int) TimeUtility.secondsToMilliseconds((mediaItemDisplayModel).getVideoLength());
                        }
                        ResourcePreferences resourcePreferences = new ResourcePreferences(LogosServices.getPreferencesManager(), mediaItemDisplayModel.getResourceId());
                        resourcePreferences.setMediaPosition(mediaItemDisplayModel.getArticleId(), position);
                        progressIndicator.setMediaModelAndPosition(mediaItemDisplayModel, position);
                    }
                };
            }

            holder.playbackProgressImage.setOnLongClickListener(onLongClickListener);
            return convertView;
        }
    }

    /**
     * Per-row cache of child views, stored as the row view's tag.
     */
    private class ViewHolder {
        TextView title;
        TextView duration;
        MediaItemCoverImageView thumbnailImage;
        MediaProgressIndicator playbackProgressImage;
    }
}
