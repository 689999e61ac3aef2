package com.solvolio.commonlogos.resourcedisplay;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.PaneLinkOptions;
import com.solvolio.commonlogos.ReferenceFeatureLocation;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.audio.IAudioController;
import com.solvolio.commonlogos.audio.IReadAlongResourceManager;
import com.solvolio.commonlogos.history.HistoryOptions;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.library.models.CommonResourceType;
import com.solvolio.datatypes.DataTypeUtility;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.ContextualizedRange;
import com.solvolio.digitallibrary.DisplayDirection;
import com.solvolio.digitallibrary.LogosResourceTextRange;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceError;
import com.solvolio.digitallibrary.ResourceFilterData;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchItem;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Shows one resource in a panel. Display work is queued on m_runner as kinds of ReadAsyncWorkKind,
 * so pending work can be checked or cancelled by kind.
 */
public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller
{
	private final Resource m_resource;
	private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;
	private final SelectionModel m_selectionModel;
	private final IAudioController m_audioController;
	private final IResourcePanelDisplayParent m_panelParent;
	private ResourceDisplay m_resourceDisplay;
	private final DefaultSettingsModel m_settingsModel;
	private final IReadAlongResourceManager m_readAlongResourceManager;

	private ResourceFilterData m_resourceFilterData;
	private List<InlineSearchMatchItem> m_inlineSearchMatches;
	/**
	 * Volatile because playAudio writes these inside CompletableFuture callbacks, which may run on
	 * another thread.
	 */
	private volatile int [] m_readingPlanAudioStopOffsets;
	private volatile boolean m_pausedAtReadingPlanBoundary;

	private boolean m_contentWorking;
	private boolean m_hasNavigatedToInitialPosition;
	private boolean m_finishedInitializingResourceDisplay;
	private boolean m_failedDisplay;
	private boolean m_closed;
	private ResourceNavigationRequest m_initialRequest;
	private List<FeatureLocation> m_defaultLocations;
	private ResourcePosition m_resourceStartPosition;
	private ResourcePositionData m_positionData;
	private UpdateLicensesTask m_updateLicensesTask;
	private String m_dynamicTranslationResourceId;
	private float m_accumulatedScrollAmount;

	enum ReadAsyncWorkKind
	{
		Draw,
		Initialize,
		Navigate,
		Hit,
		Update,
		UpdatePosition,
		Reload,
		UpdateInsights,
		UpdateMargins,
		UpdatePadding,
		UpdateSelection,
		ShowInsights
	}

	/**
	 * resourceId must not be null, since equals is called on it. Before initialization the id is
	 * only stored. After initialization it is applied through a queued Update.
	 */
	public void setDynamicTranslationResource(final String resourceId) {
		if (!resourceId.equals(m_dynamicTranslationResourceId)) {
			if (!m_finishedInitializingResourceDisplay) {
				m_dynamicTranslationResourceId = resourceId;
				return;
			}

			// Once initialized, the field stays null, so any later non-null id differs from it and
			// always queues a new Update.
			m_dynamicTranslationResourceId = null;
			EnumAsyncWorkUnit<Boolean, ReadAsyncWorkKind> workUnit = new EnumAsyncWorkUnit<Boolean, ResourcePanelDisplay.ReadAsyncWorkKind>(ReadAsyncWorkKind.Update) {
				@Override
				protected void onPreExecute() {
					setWorking(true);
				}

				@Override
				protected Boolean doInBackground() {
					if (m_resourceDisplay != null) {
						return m_resourceDisplay.setDynamicTranslationId(resourceId);
					}
					return false;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					// After close, the result is dropped and the working flag is left alone.
					if (m_closed) {
						return;
					}
					setWorking(false);
					// Redraw only when the work was not cancelled and the display reports a
					// change.
					if (!getWorkState().isCancelled() && result) {
						startDrawing();
					}
				}
			};
			run(workUnit);
		}
	}

	private ResourcePanelDisplayInlineListener m_inlineListener;

	public void setInlineListener(ResourcePanelDisplayInlineListener listener) {
		m_inlineListener = listener;
	}

	private void startNavigatingToPrevious()
	{
		verifyNotClosed();
		if (m_contentWorking)
		{
			Log.d("ResourcePanelDisplay", "startNavigatingToPrevious is navigating while we're already working");
		}
		if (!m_finishedInitializingResourceDisplay)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because uninitialized display");
			return;
		}
		if (m_failedDisplay)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because failed display");
			return;
		}
		ResourcePositionData positionData = m_positionData;
		if (positionData == null)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because not at position");
			return;
		}
		if (!m_hasNavigatedToInitialPosition)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because have not completed initial navigation");
			return;
		}
		// compareTo <= 0 also stops positions before the start. Forward navigation has no matching
		// end check.
		if (positionData.getPosition().compareTo(m_resourceStartPosition) <= 0)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToPrevious not navigating because at start of resource");
			return;
		}
		if (m_settingsModel.getIsScrollingReadView())
		{
			// In scrolling view a page is one display height, negative for backward.
			startNavigatingByScrolling(-getActiveRenderer().getDisplayHeight(), true, false);
		}
		else
		{
			// Popup displays keep their navigation out of history.
			startNavigating(new ResourceNavigationRequest(m_panelParent.isPopupDisplay() ? HistoryOptions.EXCLUDE : HistoryOptions.INCLUDE, DisplayDirection.BACKWARD), null);
		}
	}

	private void startNavigatingToNext()
	{
		verifyNotClosed();
		if (m_contentWorking)
		{
			Log.d("ResourcePanelDisplay", "startNavigatingToNext is navigating while we're already working");
		}
		if (!m_finishedInitializingResourceDisplay)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToNext not navigating because uninitialized display");
			return;
		}
		if (m_failedDisplay)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToNext not navigating because failed display");
			return;
		}
		if (m_positionData == null)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToNext not navigating because not at position");
			return;
		}
		if (!m_hasNavigatedToInitialPosition)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToNext not navigating because have not completed initial navigation");
			return;
		}
		if (m_settingsModel.getIsScrollingReadView())
		{
			startNavigatingByScrolling(getActiveRenderer().getDisplayHeight(), true, false);
		}
		else
		{
			startNavigating(new ResourceNavigationRequest(m_panelParent.isPopupDisplay() ? HistoryOptions.EXCLUDE : HistoryOptions.INCLUDE, DisplayDirection.FORWARD), null);
		}
	}

	private void startNavigatingByScrolling(float scrollAmount, boolean isInitial, boolean isIntermediate)
	{
		verifyNotClosed();
		// When already working, a paginated display drops this request. A non-paginated one goes
		// on and queues another.
		if (m_contentWorking)
		{
			Log.d("ResourcePanelDisplay", "startNavigatingByScrolling is navigating while we're already working");
			// Paginated displays take only one scroll navigation at a time.
			if (m_resourceDisplay.getPaginated())
			{
				return;
			}
		}
		if (!m_finishedInitializingResourceDisplay)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingByScrolling not navigating because uninitialized display");
			return;
		}
		if (m_failedDisplay)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingByScrolling not navigating because failed display");
			return;
		}
		if (m_positionData == null)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingByScrolling not navigating because not at position");
			return;
		}
		if (!m_hasNavigatedToInitialPosition)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingByScrolling not navigating because have not completed initial navigation");
			return;
		}

		// Scroll that has not been consumed is carried into the next request. An amount of 0.1 or
		// less counts as none. For example, a carried 30 plus a new 20 sends and stores 50, while
		// a carried 0.05 is dropped and 20 is sent.
		if(Math.abs(m_accumulatedScrollAmount) > 0.1f) {
			scrollAmount += m_accumulatedScrollAmount;
		}
		m_accumulatedScrollAmount = scrollAmount;

		HistoryOptions historyOptions = m_panelParent.isPopupDisplay() ? HistoryOptions.EXCLUDE : HistoryOptions.INCLUDE;
		NavigationSource source;
		// Initial and intermediate gives RESOURCE_INITIAL_INTERMEDIATE_SCROLL. Initial alone gives
		// RESOURCE_SCROLL. Intermediate alone gives RESOURCE_INTERMEDIATE_SCROLL. Neither gives
		// RESOURCE_FINAL_INTERMEDIATE_SCROLL.
		if (isInitial)
		{
			source = isIntermediate ? NavigationSource.RESOURCE_INITIAL_INTERMEDIATE_SCROLL : NavigationSource.RESOURCE_SCROLL;
		}
		else
		{
			source = isIntermediate ? NavigationSource.RESOURCE_INTERMEDIATE_SCROLL : NavigationSource.RESOURCE_FINAL_INTERMEDIATE_SCROLL;
		}
		ReadingPanelNavigationArguments panelArgs = new ReadingPanelNavigationArguments(source, PaneLinkOptions.LINK_ON_NAVIGATED, historyOptions);
		startNavigating(new ResourceNavigationRequest(panelArgs, null, null, ResourceLocationRequirement.REQUIRED, scrollAmount, null, null), null);

		relayPositionInFilter();
	}

	/**
	 * Before initialization nothing is navigated; only m_initialRequest is rewritten, so it must
	 * already be set. A null location is rejected whether or not the display is initialized.
	 */
	public void startNavigatingToLocation(NavigateResourcePanelArguments args)
	{
		verifyNotClosed();
		if (m_contentWorking)
		{
			Log.d("ResourcePanelDisplay", "startNavigatingToLocation is navigating while we're already working");
		}
		if (m_failedDisplay)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToLocation not navigating because failed display");
			return;
		}
		if (args.location == null)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToLocation not navigating because provided location is null");
			return;
		}
		if (!m_finishedInitializingResourceDisplay)
		{
			Log.w("ResourcePanelDisplay", "startNavigatingToLocation setting initial location because uninitialized display");
			// A required initial location is replaced only by another required one.
			if (m_initialRequest.getLocationRequirement() == ResourceLocationRequirement.REQUIRED)
			{
				if (args.locationRequirement == ResourceLocationRequirement.REQUIRED)
				{
					Log.w("ResourcePanelDisplay", "startNavigatingToLocation has uninitialized display -- replacing original required location with this required location");
					m_initialRequest = new ResourceNavigationRequest(args.panelNavigationArguments, args.location, args.locationRequirement);
				}
				else
				{
					Log.w("ResourcePanelDisplay", "startNavigatingToLocation has uninitialized display -- ignoring optional location because we originally specified a required location");
					// The location is ignored, but the filter data and search matches are still kept.
					m_resourceFilterData = args.resourceFilterData;
					m_inlineSearchMatches = args.inlineSearchMatches;

				}
			}
			else
			{
				// An optional initial location is kept in m_defaultLocations, and the new location
				// becomes the optional initial one, whatever requirement args asked for.
				if (m_initialRequest.getLocation() != null)
				{
					if (m_defaultLocations == null)
					{
						// The list is created lazily, so it stays null until an optional location
						// is displaced.
						m_defaultLocations = Lists.newArrayList();
					}
					m_defaultLocations.add(m_initialRequest.getLocation());
				}
				Log.w("ResourcePanelDisplay", "startNavigatingToLocation has uninitialized display -- enqueuing old location and setting new as optional");
				m_initialRequest = new ResourceNavigationRequest(args.panelNavigationArguments, args.location, ResourceLocationRequirement.OPTIONAL);
			}
			return;
		}
		Log.w("ResourcePanelDisplay", "startNavigatingToLocation enqueuing request");
		// The locations collected before initialization go along with every later request.
		startNavigating(
				new ResourceNavigationRequest(args.panelNavigationArguments, args.location, args.locationRequirement, args.inlineSearchArgs, args.resourceFilterData),
				m_defaultLocations
		);
	}

	/**
	 * The type of today's reference follows the resource kind. When no reference is found, only an
	 * error is logged and nothing navigates.
	 */
	private void goToToday()
	{
		IDataTypeReference todayReference;
		if (m_resource.isLectionary())
		{
			todayReference = DataTypeUtility.getTodayReference(CommonResourceType.BibleLectionary);
		}
		else if (m_resource.isDailyDevotional())
		{
			todayReference = DataTypeUtility.getTodayReference(CommonResourceType.DailyDevotional);
		}
		else
		{
			todayReference = DataTypeUtility.getTodayReference(null);
		}
		if (todayReference != null)
		{
			ReadingPanelNavigationArguments panelArgs = new ReadingPanelNavigationArguments(NavigationSource.OTHER, PaneLinkOptions.LINK_ON_NAVIGATED, HistoryOptions.INCLUDE);
			startNavigating(new ResourceNavigationRequest(panelArgs, new ReferenceFeatureLocation(todayReference), ResourceLocationRequirement.REQUIRED), null);
			return;
		}
		Log.e("ResourcePanelDisplay", "Could not find today's reference");
	}

	public CompletableFuture<Boolean> isAudioAvailable() {
		return m_readAlongResourceManager.isAudioAvailable(m_resource.getResourceId());
	}

	/**
	 * Toggles read-along audio. When connected and not paused at a boundary, it stops. When paused
	 * at a boundary and not playing, it resumes. Otherwise it starts fresh from
	 * readingPlanPanelEndOffset. All of this happens asynchronously after the availability check.
	 */
	public void playAudio(final int readingPlanPanelEndOffset)
	{
		// Reading plan panel boundaries where the audio stops; none are used while a resource filter is active.
		final int [] audioStopOffsets = (hasResourceFilterData() ? new int [0] : getInlineReadingPlanEndOffsets(readingPlanPanelEndOffset));

	m_readAlongResourceManager.isAudioAvailable(m_resource.getResourceId()).thenAccept(isAudioAvailable -> {
		if (isAudioAvailable) {
			boolean justStopped = m_readAlongResourceManager.isConnectedToAudio(m_audioMarkListener)
					                      && (m_pausedAtReadingPlanBoundary && !m_audioController.isPlaying());
			boolean isStopping = m_readAlongResourceManager.isConnectedToAudio(m_audioMarkListener) && !justStopped;

			if (isStopping) {
				m_readAlongResourceManager.tryDisconnectFromAudio(m_audioMarkListener);
				m_audioController.broadcastAudioFinished();
				m_readingPlanAudioStopOffsets = null;
			} else if (justStopped) {
				// Paused at a reading plan boundary, so continue playing.
				m_pausedAtReadingPlanBoundary = false;
				m_audioController.requestPlay();
			} else {
				LogosResourceTextRange range = null;
				// Audio is limited to a range only when the filter has exactly one context range.
				// With several ranges it plays unrestricted.
				if (hasResourceFilterData() && (m_resourceFilterData.getContextRanges().size() == 1)) {
					range = ((ContextualizedRange) m_resourceFilterData.getContextRanges().get(0)).getTextRange();
				}

				// An empty offset array is stored as null, meaning no stop boundaries.
				m_readingPlanAudioStopOffsets = (audioStopOffsets.length > 0 ? audioStopOffsets : null);

				m_readAlongResourceManager.navigateAudio(m_audioMarkListener, readingPlanPanelEndOffset, true, range)
						.thenAccept(navigated -> {
							if (navigated) {
								m_audioController.requestPlay();
							} else {
								// Uses the application context because this may run after the
								// panel's own context is gone.
								final int message = R.string.error_loading_audio;
								Context context = ApplicationUtility.getApplicationContext();
								Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
							}
						});
			}
		}
	});
	}

	/**
	 * Clears an earlier failure first, then retries according to the error. An error value without
	 * a case does nothing.
	 */
	public void retryResourceDisplay(ResourceError error)
	{
		if (hasFailedResourceDisplay())
		{
			resetFailedResourceDisplay();
		}
		switch (error)
		{
			case ACCESS_DENIED:
				// Try to update licenses in hopes that something we think is denied really is allowed.
				if (m_updateLicensesTask == null)
				{
					m_updateLicensesTask = OurAsyncTask.execute(new UpdateLicensesTask());
				}
				break;
			case NONE:
			case OPEN_LOCAL:
			case OPEN_ONLINE:
			case OTHER:
				startInitializingResourceDisplay();
				break;
			// The last initialized version is cleared before throwing.
			case ERROR_INITIALIZE:
				LogosServices.getInitializationManager(ApplicationUtility.getApplicationContext()).clearLastInitializedVersion();
				throw new IllegalStateException("LRSystemDataFiles install corrupted");
		}
	}

	public void onOrientationChanged()
	{
		// Drop any selection in progress.
		endSelection();
		clearSelection();
	}

	public void redrawAfterScreenTurnedOn() {
		Log.d("ResourcePanelDisplay", "redrawAfterScreenTurnedOn");
		// Redraw is skipped while uncancelled Initialize, Draw or Navigate work is pending.
		if (! EnumAsyncWorkUnit.hasPendingUncancelledWork(m_runner, EnumSet.of(ReadAsyncWorkKind.Initialize, ReadAsyncWorkKind.Draw, ReadAsyncWorkKind.Navigate))) {
			startDrawing();
		}
	}

	/**
	 * Returns true only when pending cancellable work was found and cancelled.
	 */
	public boolean cancelUserWork()
	{
		verifyNotClosed();
		// The user cannot cancel before the initial navigation completes.
		if (m_hasNavigatedToInitialPosition)
		{
			EnumSet<ReadAsyncWorkKind> cancellableKinds = EnumSet.of(ReadAsyncWorkKind.Navigate, ReadAsyncWorkKind.Hit, ReadAsyncWorkKind.UpdateSelection, ReadAsyncWorkKind.UpdatePosition);
			if (EnumAsyncWorkUnit.hasPendingUncancelledWork(m_runner, cancellableKinds))
			{
				// do not just stop current, stop this kind
				EnumAsyncWorkUnit.cancelWork(m_runner, cancellableKinds);
				return true;
			}
		}
		return false;
	}

	@Override // SelectionModel.SelectionAction
	public boolean endSelection()
	{
		if (!m_selectionModel.getHasSelection())
		{
			return true;
		}
		return m_selectionModel.endSelection();
	}

	@Override // SelectionModel.SelectionAction
	public boolean hasSelection()
	{
		return m_selectionModel.getHasSelection();
	}

	@Override // ResourceScroller
	public ResourceTextRange getVisibleRange()
	{
		verifyNotClosed();
		// Returns null until the resource display exists.
		if (m_resourceDisplay == null) { return (null); }
		return (m_resourceDisplay.getVisibleRange());
	}

	@Override
	public void clearSelection()
	{
		m_selectionModel.clearSelection();
	}

	/**
	 * Refreshes licenses with a blocking call off the UI thread, then restarts initialization to
	 * see if access is now granted.
	 */
	private class UpdateLicensesTask extends OurAsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params)
		{
			ResourceDisplayServices resourceDisplayServices = EntryPointAccessors.fromApplication(
					ApplicationUtility.getApplicationContext(),
					ResourceDisplayServices.class
			);
			ILicenseManager licenseManager = resourceDisplayServices.licenseManager();
			// The display may be closed while this task runs
			if (!m_closed && !isCancelled())
			{
				licenseManager.updateLicensesDataBlocking(true);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// The display may be closed while this task runs
			if (!m_closed && !isCancelled())
			{
				// Start over to see if we now have access.
				startInitializingResourceDisplay();
			}
			// Cleared even when closed or cancelled, so a later retry is not blocked.
			m_updateLicensesTask = null;
		}
	}
}
