/*
 * Shows one group's community notes in a WebView. The group token from the fragment arguments
 * builds the notes URL, which is loaded with the account's web view headers while the code
 * switches between the web view, a progress bar and an error view with a retry button. A
 * connectivity monitor runs from onViewCreated to onDestroyView and slides an offline bar in and
 * out; loading while offline goes straight to the error view. Links tapped in the page go to the
 * shared URL handler, and any it does not handle open in a fullscreen web activity, as does the
 * options-menu item. m_successful is set true before each load, cleared by onReceivedError and
 * read by onPageFinished to choose the final view.
 */
package com.solvolio.commonlogos.communitynotes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.lansavio.account.OurAccountManager;
import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.CommonUrlOptions;
import com.solvolio.commonlogos.CommonUrlUtility;
import com.solvolio.commonlogos.FullscreenWebActivity;
import com.solvolio.commonlogos.LogosBaseUri;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.utility.android.MenuItemUtility;
import com.solvolio.utility.android.NetworkConnectivityMonitor;
import com.solvolio.utility.android.WebViewUtility;
import com.solvolio.utility.net.UrlPathBuilder2;

import java.util.EnumSet;

public class CommunityNotesToolDetailFragment extends Fragment {
	/**
	 * The same value is also passed as the item's order in onCreateOptionsMenu.
	 */
	private static final int MENU_ITEM_OPEN_IN_BROWSER_ID = 700;
	private ProgressBar m_progress;
	private NetworkConnectivityMonitor m_networkMonitor;
	private TextView m_offlineNotification;
	private View m_errorGroup;
	private TextView m_errorMessage;
	private Button m_errorButton;
	private SettingsModel m_settingsModel;

	private WebView m_webView;
	/**
	 * Set true in loadCommunityNotes and false in onReceivedError; onPageFinished hands it to
	 * pageLoaded, so a failed load ends on the error view even though the page "finished".
	 */
	private boolean m_successful;
	private String m_groupName;
	private String m_groupToken;

	/**
	 * The values go into the argument bundle, which the framework keeps across fragment
	 * recreation; onViewCreated reads them back under the same keys.
	 */
	public static CommunityNotesToolDetailFragment newInstance(String groupName, String groupToken) {
		Bundle args = new Bundle();
		args.putString("groupName", groupName);
		args.putString("groupToken", groupToken);

		CommunityNotesToolDetailFragment fragment = new CommunityNotesToolDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public CommunityNotesToolDetailFragment() {
		// Without this the framework never calls onCreateOptionsMenu, so the open-in-browser item
		// would not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		m_settingsModel = LogosServices.getSettingsModel(activity.getApplicationContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.group_feed, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		Bundle arguments = getArguments();
		// The arguments come from newInstance; the token is required by getNotesUrl, while the
		// name is only used as the title.
		m_groupName = arguments.getString("groupName");
		m_groupToken = arguments.getString("groupToken");
		
		// Only set the title here if the community notes tool doesn't have two panes.
		if (!getResources().getBoolean(R.bool.community_notes_tool_has_two_panes)) {
			// Set the title
			getActivity().setTitle(m_groupName);
		}

		// Initialize networks change monitor
		m_networkMonitor = new NetworkConnectivityMonitor(getActivity());
		// The listener field is set at construction, so it already exists here; stopMonitoring in
		// onDestroyView pairs with this call.
		m_networkMonitor.startMonitoring(m_onNetworkConnectionChanged);

		m_offlineNotification = (TextView)view.findViewById(R.id.group_offline_notification);
		// Only hides the bar; when offline it keeps its layout visibility until the listener
		// changes it.
		if (m_networkMonitor.isConnected())
			m_offlineNotification.setVisibility(View.GONE);

		// Set up spinner
		m_progress = (ProgressBar)view.findViewById(R.id.group_loading_progress);
		m_progress.setVisibility(View.GONE);
		
		m_errorGroup = view.findViewById(R.id.groups_error_view);

		m_errorButton = (Button) view.findViewById(R.id.groups_retry_button);
		m_errorMessage = (TextView) view.findViewById(R.id.groups_error_message);

		m_webView = (WebView)view.findViewById(R.id.group_webview);
		m_webView.setBackgroundColor(Color.TRANSPARENT);

		WebViewUtility.initializeWebView(m_webView);

		// Initialize web view client
		m_webView.setWebViewClient(new CommunityNotesWebViewClient());

		// Also do an initial refresh
		loadCommunityNotes();
	}
	
	private final NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_onNetworkConnectionChanged = new NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener() {
		@Override
		public void onNetworkConnectivityChanged(boolean previouslyConnected,
				boolean currentlyConnected, boolean metered,
				boolean activeNetworkMetered) {
			// Callbacks can still arrive after the fragment is detached, when there is no activity
			// to load the animation from.
			if (getActivity() == null) {
				return;
			}
			
			if (currentlyConnected) {
				// Slide the bar out the top
				m_offlineNotification.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_top));
				
				m_offlineNotification.setVisibility(View.GONE);
			} else {
				m_offlineNotification.setVisibility(View.VISIBLE);
				
				// Slide the bar in from the top
				m_offlineNotification.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top));
			}
		}
	};
	

	private class CommunityNotesWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every branch returns true, so the WebView never navigates by itself; with no
			// activity the link is simply dropped.
			ApplicationActivity activity = (ApplicationActivity) getActivity();
			if (activity == null) {
				return true;
			}

			if (!CommonUrlUtility.handleUrl(url, view.getContext(), EnumSet.noneOf(CommonUrlOptions.class))) {
				// Show URLs that weren't handled in a fullscreen web view
				showFullscreenView(url);
			}

			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (m_progress != null) {
				m_progress.setVisibility(View.VISIBLE);
			}

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The url is ignored, so the about:blank loads done before each load and after an
			// error also end here.
			pageLoaded(m_successful);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String url) {
			Log.e("CommunityNotesToolDetailFragment",
					"Error loading url. errorCode=" + errorCode + ", description=" + description
							+ ", url=" + url);

			// Clear the failed page
			if (m_webView != null)
				m_webView.loadUrl("about:blank");
			m_successful = false;
		}
	}
	
	@Override
	public void onDestroyView() {
		if (m_networkMonitor != null)
			m_networkMonitor.stopMonitoring();
		super.onDestroyView();
	}

    private final View.OnClickListener m_retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loadCommunityNotes();
		}
	};



	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		MenuItem item = menu.add(Menu.NONE, MENU_ITEM_OPEN_IN_BROWSER_ID, MENU_ITEM_OPEN_IN_BROWSER_ID, R.string.open_in_browser);
        item.setIcon(MenuItemUtility.getMenuDrawable(
                getActivity(), R.drawable.ic_menu_fullscreen));
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case MENU_ITEM_OPEN_IN_BROWSER_ID:
				showFullscreenView(getNotesUrl(false));
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	private void loadCommunityNotes() {
		// If offline or we can't use the network
		if (!m_networkMonitor.isConnected()) {
			pageLoaded(false);

			return;
		}

		hideErrorView();

		if (m_webView != null) {
			// Assume succesful loads
			m_successful = true;

			// Clear the webview before loading the community notes
			m_webView.loadUrl("about:blank");

			// Show the progress indicator.
			m_progress.setVisibility(View.VISIBLE);

			// Load the URL.
			m_webView.loadUrl(getNotesUrl(true), OurAccountManager.getInstance().getWebViewHeaders());
		}
	}

	/**
	 * For token "abc" the in-pane URL is base + "v1/abc/notes?view=partial", plus
	 * "&theme=low-light" in the low-light scheme. The theme is only added together with the
	 * partial view because its "&" relies on the "?" added there; the full URL gets neither.
	 */
	private String getNotesUrl(boolean useReducedOverhead) {
		// Set reduced overhead if we are only using the partial view mode
		String url = LogosBaseUri.getBaseUri().communityNotesViewerLansavioServer + "v1/" + m_groupToken + "/notes";
		if (useReducedOverhead) {
			url += "?view=partial";
		}

		return m_settingsModel.getColorScheme() == ResourceDisplaySettings.ColorScheme.LOW_LIGHT && useReducedOverhead ? url + "&theme=low-light" : url;
	}

	private void showFullscreenView(String url) {
		// Offline requests are ignored without any message.
		if (!m_networkMonitor.isConnected()) {
			return;
		}

		Activity activity = getActivity();
		if (activity == null || url == null) {
			return;
		}

		// Remove any notify parameter before opening the URL fullscreen.
		if (url.contains("notify=")) {
			// Only the notify parameter is removed; the rest of the URL is kept unchanged.
			url = new UrlPathBuilder2(url).removeParameter("notify").toUrlPath();
		}

		activity.startActivity(new Intent(activity, FullscreenWebActivity.class).putExtra("url", url));
	}

	/**
	 * Called both for finished loads and for offline attempts; it always hides the spinner and
	 * shows exactly one of the web view or the error view.
	 */
	private void pageLoaded(boolean success) {
		if (m_progress != null)
			m_progress.setVisibility(View.GONE);

		if (m_webView != null)
			m_webView.setVisibility(success ? View.VISIBLE : View.GONE);

		if (success) {
			hideErrorView();
		} else {
			showErrorView();
		}
	}

	private void showErrorView() {
		if (m_errorGroup == null || m_errorMessage == null || m_errorButton == null) {
			return;
		}

		m_errorGroup.setVisibility(View.VISIBLE);
		m_errorMessage.setText(R.string.groups_error_message);
		m_errorButton.setText(R.string.retry_generic_caption);

		// The same listener is set each time; retry goes back through loadCommunityNotes, which
		// rechecks connectivity and hides this view.
		m_errorButton.setOnClickListener(m_retryListener);
	}

	private void hideErrorView() {
		if (m_errorGroup != null) {
			m_errorGroup.setVisibility(View.GONE);
		}
	}
	
}
