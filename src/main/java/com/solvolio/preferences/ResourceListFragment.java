package com.solvolio.preferences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkConnectivityMonitor;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.digitallibrary.DownloadState;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.JavaResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility;
import com.solvolio.preferences.bible.DownloadPreferredBibleDialog;
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * A fragment that presents a selectable list of resources.
 */
public class ResourceListFragment extends Hilt_ResourceListFragment
{
	/**
	 * A list item.
	 */
	private static class ViewHolder
	{
		/**
		 * The cover image.
		 */
		public CoverImageView coverImage;

		/**
		 * The resource author.
		 */
		public TextView resourceAuthor;

		/**
		 * The resource title.
		 */
		public TextView resourceTitle;

		/**
		 * The structure to hold list item widgets.
		 */
		public FrameLayout widget;
	}

	/**
	 * The adapter that populates the list with resource information.
	 */
	private class ResourceListAdapter extends BaseAdapter
	{
		/**
		 * Holds the widget lookups for one row so recycled rows skip findViewById.
		 */
		private final LayoutInflater m_inflater;

		/**
		 * Creates the adapter.
		 */
		public ResourceListAdapter(Context context)
		{
			m_inflater = LayoutInflater.from(context);
		}

		/**
		 * Returns the number of items in the list.
		 *
		 * @return The item count.
		 */
		@Override
		public int getCount()
		{
			// Reads the filtered list, which is built lazily on first use, so the count never sees
			// a null list.
			return getFilteredResourceInfos().size();
		}

		/**
		 * @return An item in the list.
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public ResourceInfo getItem(int pos)
		{
			return getFilteredResourceInfos().get(pos);
		}

		/**
		 * @return The list item identifier at the specified position.
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int pos)
		{
			// Ids are positions, so they change whenever filtering reorders or drops items.
			return pos;
		}

		/**
		 * @see android.widget.Adapter#getView(int, View, ViewGroup)
		 */
		@Override
		public View getView(int pos, View convertView, ViewGroup container)
		{
			// Create a new view if necessary.
			if (convertView == null)
			{
				convertView = m_inflater.inflate(R.layout.resource_list_item, container, false);
				View linearLayout = convertView.findViewById(R.id.linear_layout);

				// Padding is set only when the row is inflated; a recycled row keeps the padding
				// from its first bind.
				int paddingSide = getShowsDialog() ? m_listItemDialogSidePadding : m_listItemSidePadding;
				linearLayout.setPadding(paddingSide, linearLayout.getPaddingTop(), 
					paddingSide, linearLayout.getPaddingBottom());

				ViewHolder viewHolder = new ViewHolder();
				viewHolder.coverImage = convertView.findViewById(R.id.cover_image);
				viewHolder.resourceTitle = convertView.findViewById(R.id.title);
				viewHolder.resourceAuthor = convertView.findViewById(R.id.description);
				viewHolder.widget = convertView.findViewById(R.id.widget);

				// The holder travels with the view so later binds of a recycled row can find it.
				convertView.setTag(viewHolder);
			}

			// Populate the view.
			ResourceInfo item = getItem(pos);
			ViewHolder viewHolder = (ViewHolder)convertView.getTag();
			viewHolder.coverImage.setResourceAsync(item);
			viewHolder.resourceTitle.setText(IResourceInfoUtility.getBestTitle(item));
			if (item.getAuthors().isEmpty())
			{
				// Rows without authors hide the author line.
				viewHolder.resourceAuthor.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.resourceAuthor.setVisibility(View.VISIBLE);
				viewHolder.resourceAuthor.setText(StringUtility.join(item.getAuthors(), "; "));
			}

			getWidget(pos, viewHolder.widget);

			// Restore item selection.
			if (m_selectedResourceId != null && m_selectedResourceId.equals(item.getResourceId()))
			{
				// Choices are cleared on every data change, so the selected row is checked again
				// by id as it is bound.
				getListView().setItemChecked(pos, true);
			}

			return convertView;
		}

		/**
		 * Notifies that the data set has changed.
		 */
		@Override
		public void notifyDataSetChanged()
		{
			// Clear any choices before the data set change takes place.
			getListView().clearChoices();
			// Checked state is stored by position, so it is cleared first; after filtering, an old
			// position could point at a different resource.
			super.notifyDataSetChanged();
		}
	}

	/**
	 * A listener to filter the list according to search text.
	 */
	private final TextWatcher m_textWatcher = new TextWatcher()
	{
		/**
		 * @see android.text.TextWatcher#afterTextChanged(Editable)
		 */
		@Override
		public void afterTextChanged(Editable s)
		{
		}

		/**
		 * @see android.text.TextWatcher#beforeTextChanged(CharSequence, int, int, int)
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		/**
		 * @see android.text.TextWatcher#onTextChanged(CharSequence, int, int, int)
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Refilters on every keystroke; the filter is matched against the best and abbreviated
			// titles.
			m_currentFilter = s.toString();
			updateFilteredResourceInfos();
		}
	};

	/**
	 * A listener that processes list item clicks.
	 */
	private final AdapterView.OnItemClickListener m_onItemClickListener = new AdapterView.OnItemClickListener()
	{
		/**
		 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
		{
			// Clears first so that at most one row stays checked.
			getListView().clearChoices();

			ResourceInfo resourceInfo = getFilteredResourceInfos().get(pos);

			// A checked row and a remembered selection are kept only when two panes are shown.
			if (hasTwoPanes())
			{
				getListView().setItemChecked(pos, true);
				m_selectedResourceId = resourceInfo.getResourceId();
			}

			// Should the user be prompted to download the preferred Bible?
			boolean initialActiveResourceIdSet = !StringUtility.isNullOrEmpty(m_activeResourceId);
			boolean sameAsActiveResource = Objects.equal(m_activeResourceId, resourceInfo.getResourceId());

			// Prompts only when there is no active resource or the clicked one differs, and either
			// the connection is not Wi-Fi or the configuration asks for the prompt.
			if ((!initialActiveResourceIdSet || !sameAsActiveResource) &&
					(ConnectivityUtility.isConnectedButNotWifi(ApplicationUtility.getApplicationContext()) ||
					CommonLogosServices.getProductConfiguration().getShouldPromptToDownloadPreferredBible()))
			{

				// The catalog lookup completes later, so the dialog may open after this handler
				// has returned.
				canDownloadResource(resourceInfo.getResourceId(), newResource -> {
					if (newResource)
					{
						DownloadPreferredBibleDialog.createDialog(view.getContext(),
								IResourceInfoUtility.getBestTitle(resourceInfo),
								resourceInfo.getResourceId());
					}
				});
			}

			// The active id is replaced only if one was already set; an unset active id stays
			// unset here.
			if (initialActiveResourceIdSet && !sameAsActiveResource)
			{
				m_activeResourceId = resourceInfo.getResourceId();
			}

			onResourceInfoSelected(pos, resourceInfo);
			// Rebinding moves the checkmark and restores the checked row.
			m_adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Network changes may arrive after the fragment is detached, so rows are refreshed only while
	 * an activity is attached.
	 */
	private final NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_onNetworkConnectionChanged = (boolean connected, boolean wifi, boolean metered, boolean vpn) ->
	{
		// Check if the activity has been stopped or its lifetime has otherwise ended.
		if (getActivity() == null)
		{
			return;
		}

		updateFilteredResourceInfos();
	};

	/**
	 * Listeners are added in onResume and removed in onPause, so updates arrive only while the
	 * fragment is resumed.
	 */
	@Inject
	INetworkConnectivityMonitor m_networkMonitor;

	/**
	 * The resource identifier of the active resource.
	 */
	private String m_activeResourceId;

	/**
	 * The array adapter.
	 */
	private ResourceListAdapter m_adapter;

	/**
	 * The current filter to limit the displayed resources to those with matching names.
	 */
	private String m_currentFilter;

	/**
	 * The resource identifier of the selected resource.
	 */
	private String m_selectedResourceId;

	/**
	 * The side padding to use for a list item shown in a dialog.
	 */
	private int m_listItemDialogSidePadding;

	/**
	 * The side padding to use for a list item.
	 */
	private int m_listItemSidePadding;

	/**
	 * Indicates whether the active resource should be scrolled into view when the next opportunity
	 * arises.
	 */
	private boolean m_scrollActiveResourceIntoView;

	/**
	 * The search bar.
	 */
	private ClearableAutoCompleteTextView m_searchBar;

	/**
	 * The resources.
	 */
	private final List<ResourceInfo> m_resourceInfos = Lists.newArrayList();

	/**
	 * The resources resulting from any applied filters to those from {@link #m_resourceInfos}.
	 */
	private List<ResourceInfo> m_filteredResourceInfos;

	/**
	 * Sets whether the active resource should be scrolled into view when the next opportunity arises.
	 *
	 * @param scrollActiveResourceIntoView True to scroll the active resource into view, or false to
	 *                                     not.
	 */
	public void setScrollActiveResourceIntoView(boolean scrollActiveResourceIntoView)
	{
		m_scrollActiveResourceIntoView = scrollActiveResourceIntoView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// getDimension returns pixels as a float; the cast drops the fraction, for example 16.5
		// becomes 16.
		m_listItemSidePadding = (int)getResources().getDimension(R.dimen.list_item_side_padding);
		m_listItemDialogSidePadding = (int)getResources().getDimension(R.dimen.list_item_dialog_side_padding);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		m_searchBar = view.findViewById(R.id.search_bar);
		m_searchBar.setVisibility(View.VISIBLE);
		m_searchBar.addTextChangedListener(m_textWatcher);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		scrollActiveResourceIntoViewIfPossible(false);

		// Register for network connection changes
		m_networkMonitor.addListener(m_onNetworkConnectionChanged);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Unregister the network connection change listener.
		m_networkMonitor.removeListener(m_onNetworkConnectionChanged);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Each view has its own search bar, so the watcher is detached when the view is destroyed.
		m_searchBar.removeTextChangedListener(m_textWatcher);
	}

	/**
	 * Adds a header view to the list view and inflates its layout.
	 *
	 * @param inflater  The layout inflater.
	 * @param container The container for the list view.
	 */
	@Override
	protected void addHeaderView(LayoutInflater inflater, ViewGroup container)
	{
		inflater.inflate(R.layout.search_bar, container);
	}

	/**
	 * Gets the list adapter, creating it if needed.
	 */
	@Override
	protected ListAdapter getAdapter()
	{
		if (m_adapter == null)
		{
			// Created once and reused for the life of the fragment.
			m_adapter = new ResourceListAdapter(getActivity());
		}

		return m_adapter;
	}

	/**
	 * Gets the listener that processes list item clicks.
	 */
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener()
	{
		return m_onItemClickListener;
	}

	/**
	 * Gets the text to show when no items are available.
	 *
	 * @return The empty view text.
	 */
	@Override
	protected String getEmptyViewText()
	{
		return getString(R.string.no_resources);
	}

	/**
	 * Applies the given resource identifier as the active resource in the list.
	 *
	 * @param resourceId The new resource identifier.
	 */
	protected final void setActiveResourceId(String resourceId)
	{
		m_activeResourceId = resourceId;

		// The adapter may not exist yet if the list has not been set up.
		if (m_adapter != null)
		{
			m_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets the new resources to display.
	 *
	 * @param resourceInfos The resources to display.
	 */
	protected final void setResourceInfos(List<ResourceInfo> resourceInfos)
	{
		// The caller's items are copied, so later changes to the caller's list do not affect this
		// one.
		m_resourceInfos.clear();
		m_resourceInfos.addAll(resourceInfos);

		// Needs non-null arguments. When authentication is required and no user is signed in, the
		// filtered list keeps its old contents; if it was never built, the next read builds it
		// anyway.
		if(!getArguments().getBoolean("RequiresAuthentication") || AccountUtility.INSTANCE.isAuthenticated())
			updateFilteredResourceInfos();
	}

	/**
	 * Gets the resources that may be displayed in the panel.
	 *
	 * @return The resources.
	 */
	protected final List<ResourceInfo> getFilteredResourceInfos()
	{
		// Never returns null, because the update always assigns a list.
		if (m_filteredResourceInfos == null)
		{
			// Account or resource information is incomplete.
			updateFilteredResourceInfos();
		}

		return m_filteredResourceInfos;
	}

	/**
	 * Invoked when the user changes.
	 */
	@Override
	protected void onUserChanged()
	{
		updateFilteredResourceInfos();
	}

	/**
	 * Handles the selection of a {@link ResourceInfo} instance.
	 *
	 * @param index The index of the item selected, which is the same index used for the list view
	 *              item selected.
	 * @param resourceInfo The selected {@link ResourceInfo} instance.
	 */
	protected void onResourceInfoSelected(int index, ResourceInfo resourceInfo)
	{
		Uri uri = LogosUriUtility.createLogosResUri(resourceInfo.getResourceId());
		Intent intent = MainActivity.newIntent(getActivity());
		intent.setData(uri);
		// requireActivity throws if the fragment is detached when a selection is handled.
		requireActivity().startActivity(intent);
	}

	/**
	 * Enables subclasses to provide something other than a view for a widget.
	 */
	protected void getWidget(int position, FrameLayout widget)
	{
		// Recycled frames may still hold a checkmark from another row, so the frame is emptied
		// first.
		widget.removeAllViews();

		ResourceInfo resourceInfo = getFilteredResourceInfos().get(position);
		boolean isActive = Objects.equal(resourceInfo.getResourceId(), m_activeResourceId);

		if (isActive)
		{
			ImageView checkmarkImageView = new ImageView(getActivity());
			checkmarkImageView.setImageResource(R.drawable.ic_checkmark);

			// Tinting with the theme's primary text color keeps the checkmark readable in both
			// light and dark themes.
			int primaryColor = ContextUtility.obtainStyledColorAttribute(checkmarkImageView.getContext(), R.attr.textColorPrimary);
			checkmarkImageView.setColorFilter(primaryColor);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			checkmarkImageView.setLayoutParams(layoutParams);

			widget.addView(checkmarkImageView);
		}
	}

	/**
	 * Scrolls the active resource into view if possible if {@link #setScrollActiveResourceIntoView(boolean)} has been
	 * invoked.
	 */
	protected final void scrollActiveResourceIntoViewIfPossible(boolean smooth)
	{
		// The filtered list is never null, so only the flag matters. The flag is cleared after a
		// single attempt, even if the active resource was not found.
		if (m_scrollActiveResourceIntoView && getFilteredResourceInfos() != null)
		{
			forceActiveResourceIntoView(smooth);
			m_scrollActiveResourceIntoView = false;
		}
	}

	/**
	 * Enables subclasses to force a download when certain criteria are met.
	 */
	protected void downloadActiveResourceIfNeeded()
	{
		// Downloads only over Wi-Fi, and only when an active resource is set.
		if (!StringUtility.isNullOrEmpty(m_activeResourceId) && ConnectivityUtility.isConnectionWifi(ApplicationUtility.getApplicationContext()))
		{
			canDownloadResource(m_activeResourceId, downloadNonNull -> {
				if (downloadNonNull)
				{
					// Uses the active id as it is when the lookup completes, which may differ from
					// the id that was checked.
					SyncedResourceDownloadUtility.startUserDownload(m_activeResourceId);
				}
			});
		}
	}

	/**
	 * Reports to the callback whether the resource is remote and can be downloaded by the signed-in user.
	 */
	private void canDownloadResource(String resourceId, Consumer<Boolean> resourceCanBeDownloadedCallback)
	{
		// Reports false immediately whenever no resource identifier is passed.
		if (StringUtility.isNullOrEmpty(resourceId))
		{
			resourceCanBeDownloadedCallback.accept(false);
			return;
		}

		ResourceFieldSet fields = new ResourceFieldSet(
				ResourceField.TITLE,
				ResourceField.CUSTOM_TITLE,
				ResourceField.DOWNLOAD_STATE,
				ResourceField.SUPPORTED_PLATFORMS,
				ResourceField.LICENSE
		);

		// The callback runs when the lookup completes, after this method has returned. It reports
		// true only if the resource was found, is downloadable, a user is signed in, and the
		// resource is still remote.
		CommonLogosServices.getLibraryCatalog().getResourceAsync(resourceId, fields).thenAccept(resource -> {
			resourceCanBeDownloadedCallback.accept(resource != null
					&& JavaResourceInfoUtility.isDownloadable(resource)
					&& AccountUtility.INSTANCE.isAuthenticated()
					&& resource.getDownloadState() == DownloadState.REMOTE);
		});
	}

	/**
	 * Scrolls the active resource into view.
	 */
	private void forceActiveResourceIntoView(boolean smooth)
	{
		if (m_activeResourceId == null)
			return;

		// Find the resource info index for the current title.
		int index = -1;

		// A linear scan that stops at the first row whose id matches the active id.
		for (int i = 0; i < getFilteredResourceInfos().size(); i++)
		{
			ResourceInfo info = getFilteredResourceInfos().get(i);
			if (info.getResourceId().equals(m_activeResourceId))
			{
				index = i;
				break;
			}
		}

		if (index == -1) {
			return;
		}

		if(smooth) {
			// The offset is the list's top minus half its height; for example, a top of 0 and a
			// height of 800 give -400.
			getListView().smoothScrollToPositionFromTop(index, getListView().getTop() - (getListView().getHeight() / 2));
		} else {
			getListView().setSelection(index);
		}
	}

	/**
	 * Obtains resources that fulfill the restrictions placed by filters applied to the unfiltered set in
	 * {@link #m_resourceInfos}.
	 */
	private void updateFilteredResourceInfos()
	{
		// Before applying other restrictions, find all resources that whose best titles or abbreviated
		// titles contain the current filter text.
		List<ResourceInfo> filteredResourceInfos;

		if (StringUtility.isNullOrEmpty(m_currentFilter))
		{
			// A fresh copy, so the adapter's list never shares storage with the unfiltered list.
			filteredResourceInfos = new ArrayList<>(m_resourceInfos);
		}
		else
		{
			// Case-insensitive substring match on either title; for example, "gen" matches
			// "Genesis".
			filteredResourceInfos = m_resourceInfos.stream()
				.filter(info -> StringUtility.containsIgnoreCase(IResourceInfoUtility.getBestTitle(info), m_currentFilter) ||
					StringUtility.containsIgnoreCase(IResourceInfoUtility.getBestAbbreviatedTitle(info), m_currentFilter))
				.collect(Collectors.toList());
		}

		// If there is no network availability, further restrict resources to only those that are local.
		if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext()))
		{
			// When offline, only resources that are already local are kept.
			filteredResourceInfos = filteredResourceInfos.stream()
				.filter(info -> info.getDownloadState() == DownloadState.LOCAL)
				.collect(Collectors.toList());
		}

		m_filteredResourceInfos = filteredResourceInfos;

		// Skips the refresh when the fragment is detached or the adapter has not been created yet.
		if (getActivity() != null && m_adapter != null)
		{
			m_adapter.notifyDataSetChanged();
		}
	}
}
