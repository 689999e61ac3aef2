package com.solvolio.commonlogos.resourcedisplay;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.EnumAsyncWorkUnit;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.IUserInputsModel;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ResourceView;
import com.solvolio.commonlogos.VisualCue;
import com.solvolio.commonlogos.resourcedisplay.selection.PanelMargin;
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceError;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceManager;
import com.solvolio.digitallibrary.ResourceScroller;
import com.solvolio.digitallibrary.ResourceUtility;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.asyncwork.QueuedAsyncTaskRunner;

import java.io.Closeable;
import java.util.EnumSet;

public final class ResourcePanelDisplay implements Closeable, SelectionModel.SelectionAction, ResourceScroller
{
	private static final String LOG_TAG = "ResourcePanelDisplay";

	private final IResourcePanelDisplayFragment m_panelFragment;
	private final DefaultSettingsModel m_settingsModel;
	private final SelectionModel m_selectionModel;
	private final IUserInputsModel m_userInputsModel;

	private final QueuedAsyncTaskRunner<EnumAsyncWorkUnit<?, ReadAsyncWorkKind>> m_runner;

	private LayoutInflater m_layoutInflater;
	private ViewGroup m_resourceContainerView;
	private ViewFlipper m_flipperView;
	private View m_errorView;
	private TextView m_errorMessage;
	private Button m_retryButton;

	private boolean m_closed;
	private boolean m_failedDisplay;

	private HeaderFooterOptions m_headerFooterOptions;
	private final Resource m_resource;
	private VisualCue m_visualCue;

	private String m_resourceTitle;
	private String m_abbreviatedTitle;

	private IndexedLengthScrollProvider m_indexedLengthScrollProvider;
	private ScrollingOnTouchListener m_scrollingOnTouchListener;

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
	 * Creates or removes the pages of the view flipper to fit the layout style.
	 */
	private void updateFlipperViewChildren()
	{
		int oldChildCount = m_flipperView.getChildCount();
		int newChildCount;

		// Adjust number of subviews depending on layout style
		if ( m_settingsModel.getIsScrollingReadView() )
		{
			// One page is enough to scroll within
			newChildCount = 1;
		}
		else
		{
			// Use two pages to flip between
			newChildCount = 2;
		}

		// Adjust number of pages in the view flipper
		while (oldChildCount > newChildCount)
			m_flipperView.removeViewAt(--oldChildCount);
		// Pages are removed from and added at the end only, so the page at index 0 survives a
		// layout switch; going from paginated (2) to scrolling (1) removes only index 1.
		while (oldChildCount < newChildCount)
			m_flipperView.addView(createResourcePageView(), oldChildCount++);

		// Adjust the padding of the pages
		adjustResourcePageViews();

		// Update the header and footer visibility
		updateHeaderFooterVisibility();

		// Reattach the touch listeners for the current layout style
		attachTouchListeners();
	}

	/**
	 * Attaches the paginated or scrolling touch listeners and the selection listeners.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void attachTouchListeners() {
		// clear existing listeners
		if (m_scrollingOnTouchListener != null) {
			// Clearing the callback first stops the old listener from calling back into this
			// display.
			m_scrollingOnTouchListener.setOnScrollingGestureCallback(null);
			m_scrollingOnTouchListener = null;
		}

		// Create the flip/fling listener if the layout style is paginated
		View.OnTouchListener innerTouchListener;
		if ( !m_settingsModel.getIsScrollingReadView() ) {
			m_scrollingOnTouchListener = new ScrollingOnTouchListener(
					wrapGestureDetector(createPaginatedGestureDetector(m_resourceContainerView.getContext())),
					m_selectionModel, 2
			);
			innerTouchListener = m_scrollingOnTouchListener;
			// Paginated mode drops the custom scroll provider; scrolling mode installs the
			// indexed-length one instead.
			setCustomScrollProvider(null);
		}
		// Otherwise just create the scrolling gesture detector
		else
		{
			innerTouchListener = wrapGestureDetector(createScrollingGestureDetector(m_panelFragment.getActivity()));
			setCustomScrollProvider(m_indexedLengthScrollProvider);
		}

		// Only set in paginated mode, so only flip gestures report scrolling callbacks.
		if (m_scrollingOnTouchListener != null) {
			m_scrollingOnTouchListener.setOnScrollingGestureCallback(m_scrollingGestureCallback);
		}

		// Wrap the gesture listener in the selection listeners
		SelectionOnTouchListener selectionTouchListener = new TouchDragSelectionOnTouchListener(innerTouchListener, m_selectionModel);

		if (m_settingsModel.getSwipeToHighlight()) {
			selectionTouchListener = new TouchDragHighlightOnTouchListener(selectionTouchListener,m_selectionModel);
		}

		// The selection listener is outermost, then the optional highlight listener, then drag
		// selection, then the gesture listener.
		m_flipperView.setOnTouchListener(new ResourceSelectionOnTouchListener(selectionTouchListener, m_selectionModel));
	}

	/**
	 * Detaches the touch listeners.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void detachTouchListeners() {
		if (m_scrollingOnTouchListener != null) {
			m_scrollingOnTouchListener.setOnScrollingGestureCallback(null);
		}
		m_flipperView.setOnTouchListener(null);
	}

	/**
	 * Based on the container's current width, which is 0 before the container is laid out.
	 */
	private int getMarginLeftRightPx() {
		int screenWidth = m_resourceContainerView.getWidth();
		return PanelMargin.INSTANCE.getMarginPx(screenWidth);
	}

	/**
	 * Creates one page view for the view flipper.
	 */
	private View createResourcePageView()
	{
		// Inflated unattached; updateFlipperViewChildren inserts it at the intended index.
		View page = m_layoutInflater.inflate(R.layout.read_display, m_flipperView, false);

		ResourceView resourceView = (ResourceView)page.findViewById(R.id.read_display_resource);

		resourceView.setViewOnDrawListener(createResourceViewOnDrawListener());
		resourceView.setUserInputListener(m_userInputsModel);
		// Without a resource, pages are created with no resource id set.
		if ( m_resource != null )
			resourceView.setResourceId(m_resource.getResourceId(), m_resource.getVersion());

		return page;
	}

	/**
	 * Applies the left and right margins to the resource page views.
	 */
	private void adjustResourcePageViews()
	{
		int marginLeftRightPx = getMarginLeftRightPx();
		int childCount = m_flipperView.getChildCount();
		for (int i = 0; i < childCount; ++i)
		{
			final ResourceView resourceView = (ResourceView)m_flipperView.getChildAt(i).findViewById(R.id.read_display_resource);
			// Padding is the panel margin minus the bitmap's own padding, floored at zero; a
			// margin of 48 with bitmap padding 16 gives 32, with 60 gives 0.
			int paddingLeft = Math.max(0, marginLeftRightPx - resourceView.getBitmapPaddingLeft());
			int paddingRight = Math.max(0, marginLeftRightPx - resourceView.getBitmapPaddingRight());
			resourceView.setPadding(paddingLeft, 0, paddingRight, 0);
		}

		// Container padding is reset only when not displayed as a single pane.
		if ( !m_headerFooterOptions.displayAsSinglePane )
		{
			m_resourceContainerView.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * Touch listeners are detached before views are removed; afterwards the flipper, inflater and
	 * container are null and must be recreated before any view method runs.
	 */
	private void releaseActivityViews()
	{
		m_visualCue.finish();
		detachTouchListeners();
		m_flipperView.removeAllViews();
		m_flipperView.setInAnimation(null);
		m_flipperView.setOutAnimation(null);
		m_flipperView = null;
		m_layoutInflater = null;
		m_errorView = null;
		m_resourceContainerView.removeAllViews();
		m_resourceContainerView = null;
	}

	private void initializeReadDisplayViews()
	{
		m_panelFragment.setTitle(m_resourceTitle, m_abbreviatedTitle);
		m_panelFragment.setResource(m_resource.getResourceId(), m_resource.getVersion());
	}

	private void updateResourceTitle()
	{
		final String alternateTitleResourceId = m_headerFooterOptions.alternateTitleResourceId;

		OurAsyncTask.execute(new OurAsyncTask<Void, Void, Pair<String,String>>()
		{
			@Override
			protected Pair<String,String> doInBackground(Void... params)
			{
				// With an alternate title source there is no abbreviated title, so the second
				// value is null.
				if (alternateTitleResourceId != null)
					return Pair.create(ResourceUtility.getBestResourceTitle(m_resource.getResourceId(), m_headerFooterOptions.alternateTitleResourceId), null);
				else
					return ResourceUtility.getBestResourceTitles(m_resource.getResourceId());
			}

			@Override
			protected void onPostExecute(Pair<String,String> titles)
			{
				// Titles arriving after close are discarded.
				if (!m_closed)
				{
					m_resourceTitle = titles.first;
					m_abbreviatedTitle = titles.second;

					if (m_panelFragment != null)
					{
						m_panelFragment.setTitle(m_resourceTitle, m_abbreviatedTitle);
						m_panelFragment.setResource(m_resource.getResourceId(), m_resource.getVersion());
					}
				}
			}
		});
	}

	private void updateHeaderFooterVisibility()
	{
		int childCount = m_flipperView.getChildCount();
		for (int i = 0; i < childCount; ++i)
		{
			// Bitmap padding is refreshed before adjustResourcePageViews because page padding is
			// derived from it.
			final ResourceView resourceView = (ResourceView)m_flipperView.getChildAt(i).findViewById(R.id.read_display_resource);
			resourceView.updateBitmapPadding();
		}

		startUpdatingMargins();

		adjustResourcePageViews();

		// Let the fragment show or hide its action bar
		m_panelFragment.requestHideShowActionBar(m_headerFooterOptions.shouldCollapse);
		// Action bar actions are requested only when pane action bars are always shown.
		if (m_settingsModel.getAlwaysShowPaneActionBars()) {
			m_panelFragment.requestHideShowActionBarActions();
		}
	}

	private void setFailedResourceDisplay(ResourceError resourceError)
	{
		// The flag and view swap happen before getErrorString, so an ERROR_INITIALIZE throw leaves
		// the error view shown without its message, tag or cancelled work.
		m_failedDisplay = true;
		m_flipperView.setVisibility(View.GONE);
		m_errorView.setVisibility(View.VISIBLE);
		String errorMessage = getErrorString(resourceError);
		m_errorMessage.setText(errorMessage);
		// The retry button carries the error that caused the failure.
		m_retryButton.setTag(resourceError);
		// Cancelling every work kind stops queued draws and navigation from running against the
		// hidden flipper.
		EnumAsyncWorkUnit.cancelWork(m_runner, EnumSet.allOf(ReadAsyncWorkKind.class));
	}

	private void resetFailedResourceDisplay()
	{
		// Queued work cancelled on failure is not requeued here.
		m_failedDisplay = false;
		m_errorView.setVisibility(View.GONE);
		m_flipperView.setVisibility(View.VISIBLE);
	}

	private String getErrorString(ResourceError resourceError)
	{
		switch (resourceError)
		{
			case ACCESS_DENIED:
				if (m_resource != null)
				{
					final String resourceId = m_resource.getResourceId();
					final String version = m_resource.getVersion();

					// The license warning is reported asynchronously; the localized message is
					// returned without waiting for it.
					LogosServices.getLibraryCatalog().getResourceAsync( resourceId, new ResourceFieldSet( ResourceField.DOWNLOAD_STATE))
						.thenAccept( resource ->
						{
							String message = "Missing license for resource error.  Resource: " + resourceId +
									" Version: " + version + (( resource != null && resource.getDownloadState().isLocal())
											? " Local: " + ResourceManager.getInstance().getInstalledResourceVersion( resourceId)
											: " Remote");
							CrashUtility.reportWarning( LOG_TAG, message);
						});
				}
				return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_not_authorized_error);
			case ERROR_INITIALIZE:
				// The recorded initialized version is cleared before the throw, so it is gone even
				// though the exception propagates.
				LogosServices.getInitializationManager(ApplicationUtility.getApplicationContext()).clearLastInitializedVersion();
				throw new IllegalStateException("LRSystemDataFiles install corrupted");
			case OPEN_LOCAL:
				return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_offline_error);
			case OPEN_ONLINE:
				return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_online_error);
			case OTHER:
				return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_unsupported_error);
			// Unlisted errors are reported and shown with the same message as OTHER.
			default:
				String message = "Unhandled ResourceError case: " + resourceError;
				CrashUtility.reportWarning(LOG_TAG, message);
				return ApplicationUtility.getApplicationContext().getString(R.string.resource_open_unsupported_error);
		}
	}

	private void handleGesture(Point tapPoint1, Point tapPoint2, Rect rect1, Rect rect2, ActionType actionType)
	{
		// Leave the gesture to the fragment if it intercepts it
		if( m_panelFragment.interceptGesture())
		{
			return;
		}

		run(createResourceDisplayRegionAsyncTask(tapPoint1, tapPoint2, rect1, rect2, actionType));
	}

	private enum ActionType
	{
		LONG_PRESS,
		TAP,
		DOUBLE_TAP,
		SWIPE_UP
	}
}
