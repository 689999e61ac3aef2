/*
 * Shows a list of resources that subclasses supply through setResourceInfos, narrowed by a
 * case-insensitive title search and, while the network is down, to entries whose download state is
 * LOCAL. Search text comes from the inline search bar's TextWatcher, or from the action-bar
 * SearchView's query and collapse listeners. Each of these writes m_currentFilter and calls
 * updateFilteredResourceInfos, which rebuilds m_filteredResourceInfos from m_resourceInfos and
 * refreshes the adapter. The adapter reads only the filtered list and puts a checkmark on the row
 * whose id equals m_activeResourceId. A row click may open a download dialog, then hands the
 * resource to onResourceInfoSelected.
 */
package com.solvolio.commonlogos.preferredbible;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.lansavio.account.OurAccountManager;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.LogosListFragment;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.digitallibrary.DownloadState;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.JavaResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceInfo;
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.utility.OurPredicate;
import com.solvolio.utility.StringUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;
import com.solvolio.utility.android.MenuItemUtility;
import com.solvolio.utility.android.NetworkConnectivityMonitor;
import com.solvolio.data.network.utilities.NetworkConnectivityUtility;
import com.solvolio.utility.android.WindowUtility;

import java.util.List;

public class ResourceListFragment extends LogosListFragment
{
	/**
	 * Where the search field lives: NONE hides the inline bar and adds no menu item, INLINE shows
	 * the bar, and ACTION_BAR hides the bar and adds a collapsible SearchView menu item.
	 */
	public enum SearchBarOption
	{
		NONE,
		INLINE,
		ACTION_BAR
	}

	// Bundle keys
	private static final String c_searchBarOptionKey = "SearchBarOption";

	/**
	 * One-shot request, cleared the first time scrollActiveResourceIntoViewIfPossible acts on it,
	 * which onResume triggers.
	 */
	private boolean m_scrollActiveResourceIntoView;
	/**
	 * Row given the checkmark and scrolled to; compared with Objects.equal, so a null id matches
	 * no row whose id is non-null.
	 */
	private String m_activeResourceId;
	/**
	 * Pixel paddings read once in onCreate and applied to each newly inflated row; the dialog
	 * value is used when getShowsDialog is true.
	 */
	private int m_listItemSidePadding;
	private int m_listItemDialogSidePadding;
	/**
	 * Only ever refers to the most recently inflated row's layout; the adapter uses it as a
	 * scratch reference while padding that row.
	 */
	private LinearLayout m_listItem;
	private SearchBarOption m_searchBarOption;
	private ClearableAutoCompleteTextView m_searchBar;
	private NetworkConnectivityMonitor m_networkMonitor;
	/**
	 * Derived from m_resourceInfos and replaced wholesale by updateFilteredResourceInfos; null
	 * until first computed, which getFilteredResourceInfos does on demand.
	 */
	private List<ResourceInfo> m_filteredResourceInfos;
	/**
	 * Null or empty means no title filter, so every entry passes that stage.
	 */
	private String m_currentFilter;
	/**
	 * Set on click only in two-pane mode; getView re-checks the row with this id after
	 * notifyDataSetChanged has cleared the choices.
	 */
	private String m_selectedResourceId;

	/**
	 * Final master list: setResourceInfos replaces its contents in place, so its identity never
	 * changes.
	 */
	private final List<ResourceInfo> m_resourceInfos = Lists.newArrayList();

	/**
	 * Stores the enum by name so that onCreate can restore it with valueOf; fragments of this
	 * class need this key in their arguments.
	 */
	protected static Bundle getArguments(SearchBarOption searchBarOption, boolean requiresAuthentication)
	{
		Bundle args = LogosListFragment.getArguments(requiresAuthentication);
		args.putString(c_searchBarOptionKey, searchBarOption.name());

		return args;
	}

	/**
	 * Takes effect at the next scrollActiveResourceIntoViewIfPossible call, such as the one in
	 * onResume.
	 */
	public void setScrollActiveResourceIntoView(boolean scroll)
	{
		m_scrollActiveResourceIntoView = scroll;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// valueOf throws if the key is absent or holds an unknown name, so the arguments must come
		// from getArguments(SearchBarOption, boolean).
		m_searchBarOption = SearchBarOption.valueOf(args.getString(c_searchBarOptionKey));
		// Only ACTION_BAR needs onCreateOptionsMenu to be called.
		setHasOptionsMenu(m_searchBarOption == SearchBarOption.ACTION_BAR);

		// getDimension returns float pixels; the cast truncates, so 12.7 becomes 12.
		m_listItemSidePadding = (int)getResources().getDimension(R.dimen.list_item_side_padding);
		m_listItemDialogSidePadding = (int)getResources().getDimension(R.dimen.list_item_dialog_side_padding);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Looked up for every option, so the header layout must contain R.id.search_bar even when
		// it is hidden.
		m_searchBar = (ClearableAutoCompleteTextView)view.findViewById(R.id.search_bar);
		m_searchBar.setVisibility(m_searchBarOption == SearchBarOption.INLINE ? View.VISIBLE : View.GONE);
		// Registered here and removed in onDestroyView, so each created view holds one
		// registration.
		m_searchBar.addTextChangedListener(m_textWatcher);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Non-smooth, so a pending scroll jumps straight to the row.
		scrollActiveResourceIntoViewIfPossible(false);

		// Monitor network connectivity changes
		m_networkMonitor = new NetworkConnectivityMonitor(getActivity());
		// A fresh monitor each resume; onPause stops it, keeping start and stop paired.
		m_networkMonitor.startMonitoring(m_onNetworkConnectionChanged);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		m_networkMonitor.stopMonitoring();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		m_searchBar.removeTextChangedListener(m_textWatcher);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

		SearchView searchView = new SearchView(getActivity());
		searchView.setOnQueryTextListener(m_onQueryTextListener);
		searchView.setQueryHint(getString(R.string.search));

		// Set the background of the search plate
		int id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
		View textView = searchView.findViewById(id);
		if (textView != null)
		{
			textView.setBackgroundResource(R.drawable.commonnormal_textfield_search_selected_holo_dark);
		}

		MenuItem menuItem = menu.add(0, Menu.FIRST + 99, 0, R.string.search);
		menuItem.setIcon(MenuItemUtility.getMenuDrawable(getActivity(), R.drawable.ic_menu_search));

		// COLLAPSE_ACTION_VIEW lets the SearchView expand from the icon, and collapsing it clears
		// the filter through m_onActionExpandListener.
		MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		MenuItemCompat.setActionView(menuItem, searchView);
		MenuItemCompat.setOnActionExpandListener(menuItem, m_onActionExpandListener);
	}

	@Override
	protected void addHeaderView(LayoutInflater layoutInflater, ViewGroup parent)
	{
		// Passing parent attaches the inflated search bar to it.
		layoutInflater.inflate(R.layout.search_bar, parent);
	}

	@Override
	protected ListAdapter getAdapter()
	{
		// Created once, on first request; other code null-checks m_adapter before notifying,
		// because it may not exist yet.
		if (m_adapter == null)
		{
			m_adapter = new ResourceListAdapter(getActivity());
		}
		return m_adapter;
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener()
	{
		return m_onItemClickListener;
	}

	@Override
	protected String getEmptyViewText()
	{
		return getString(R.string.no_resources);
	}

	@Override
	protected void onUserChanged()
	{
		// Refilters for the new user; setResourceInfos depends on this call when authentication is
		// required.
		updateFilteredResourceInfos();
	}

	/**
	 * Redraws so the checkmark moves to the new id; the adapter's notifyDataSetChanged also clears
	 * the list's checked items.
	 */
	protected final void setActiveResourceId(String activeResourceId)
	{
		m_activeResourceId = activeResourceId;
		if (m_adapter != null)
		{
			m_adapter.notifyDataSetChanged();
		}
	}

	protected final void setResourceInfos(List<ResourceInfo> resourceInfos)
	{
		// By using "m_resourceInfos.clear()" and "m_resourceInfos.addAll(resourceInfos)", we are preserving the same m_resourceInfos.
		m_resourceInfos.clear();
		m_resourceInfos.addAll(resourceInfos);

		// Only update if authentication is not required or the user is authenticated. It is basically impossible to get logged out at this
		// point without first calling onUserChanged, which will also call updateFilteredResourceInfos...
		boolean requiresAuthentication = getArguments().getBoolean("RequiresAuthentication");
		// Skips refiltering only when authentication is required and nobody is signed in.
		if (requiresAuthentication == false || OurAccountManager.getInstance().isAuthenticated())
		{
			updateFilteredResourceInfos();
		}
	}

	protected final List<ResourceInfo> getFilteredResourceInfos()
	{
		if (m_filteredResourceInfos == null)
		{
			updateFilteredResourceInfos();
		}
		return m_filteredResourceInfos;
	}

	/**
	 * Default action: opens MainActivity on a logos resource URI built from the resource id;
	 * subclasses may override it.
	 */
	protected void onResourceInfoSelected(int position, ResourceInfo resourceInfo)
	{
		Uri uri = LogosUriUtility.createLogosResUri(resourceInfo.getResourceId());
		Intent intent = MainActivity.newIntent(getActivity());
		intent.setData(uri);
		getActivity().startActivity(intent);
	}

	protected void getWidget(int position, LayoutInflater inflater, FrameLayout widgetContainer)
	{
		// Rows are recycled, so the container is emptied first to drop a checkmark left over from
		// another resource.
		widgetContainer.removeAllViews();

		// position indexes the filtered list, not m_resourceInfos.
		IResourceInfo resourceInfo = getFilteredResourceInfos().get(position);
		if (Objects.equal(resourceInfo.getResourceId(), m_activeResourceId))
		{
			ImageView checkmark = new ImageView(getActivity());
			checkmark.setImageResource(R.drawable.checkmark);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			checkmark.setLayoutParams(layoutParams);

			widgetContainer.addView(checkmark);
		}
	}

	protected final void scrollActiveResourceIntoViewIfPossible(boolean smooth)
	{
		// getFilteredResourceInfos builds the list on demand and updateFilteredResourceInfos never
		// stores null, so in practice the flag decides.
		if (m_scrollActiveResourceIntoView && getFilteredResourceInfos() != null)
		{
			forceActiveResourceIntoView(smooth);
			// Cleared so later resumes do not jump back to the active row.
			m_scrollActiveResourceIntoView = false;
		}
	}

	protected void downloadActiveResourceIfNeeded()
	{
		// Short-circuit order means the catalog lookup in canDownloadResource runs only with a
		// non-empty id on Wi-Fi.
		if (!StringUtility.isNullOrEmpty(m_activeResourceId) &&
			ConnectivityUtility.isConnectionWifi(ApplicationUtility.getApplicationContext()) &&
			canDownloadResource(m_activeResourceId))
		{
			SyncedResourceDownloadUtility.startUserDownload(m_activeResourceId);
		}
	}

	private boolean canDownloadResource(String resourceId)
	{
		boolean isDownloadable = false;
		if (!StringUtility.isNullOrEmpty(resourceId))
		{
			ResourceFieldSet requestedFieldSet = new ResourceFieldSet(
					ResourceField.TITLE,
					ResourceField.CUSTOM_TITLE,
					ResourceField.DOWNLOAD_STATE,
					ResourceField.SUPPORTED_PLATFORMS);

			// Asks the catalog for just the fields the checks below read; the result is
			// null-checked.
			IResourceInfo resourceInfo = CommonLogosServices.getLibraryCatalog().getResourceInfo(resourceId, requestedFieldSet);

			// Requires a signed-in user and REMOTE state, so resources already LOCAL never
			// qualify.
			isDownloadable = (resourceInfo != null) &&
							 JavaResourceInfoUtility.isDownloadable(resourceInfo) &&
							 OurAccountManager.getInstance().isAuthenticated() &&
							 resourceInfo.getDownloadState() == DownloadState.REMOTE;
		}

		return isDownloadable;
	}

	/**
	 * Each call reads getFilteredResourceInfos afresh, so after notifyDataSetChanged the rows
	 * follow the latest filter.
	 */
	private class ResourceListAdapter extends BaseAdapter
	{
		private final LayoutInflater m_inflater;

		public ResourceListAdapter(Context context)
		{
			m_inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return getFilteredResourceInfos().size();
		}

		@Override
		public ResourceInfo getItem(int position)
		{
			return getFilteredResourceInfos().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Positions serve as ids, so an id names a different resource after a refilter.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Padding and the ViewHolder are set up once per inflated row; recycled rows reuse
			// both.
			if (convertView == null)
			{
				convertView = m_inflater.inflate(R.layout.resource_list_item, parent, false);

				m_listItem = (LinearLayout)convertView.findViewById(R.id.linear_layout);
				int offset = getShowsDialog() ? m_listItemDialogSidePadding : m_listItemSidePadding;
				m_listItem.setPadding(offset, m_listItem.getPaddingTop(), offset, m_listItem.getPaddingBottom());

				ViewHolder viewHolder = new ViewHolder();
				viewHolder.coverImage = (CoverImageView)convertView.findViewById(R.id.cover_image);
				viewHolder.resourceTitle = (TextView)convertView.findViewById(R.id.title);
				viewHolder.resourceAuthor = (TextView)convertView.findViewById(R.id.description);
				viewHolder.widget = (FrameLayout)convertView.findViewById(R.id.widget);
				convertView.setTag(viewHolder);
			}

			ResourceInfo resourceInfo = getItem(position);
			ViewHolder viewHolder = (ViewHolder)convertView.getTag();

			// The cover loads asynchronously into a possibly recycled view.
			viewHolder.coverImage.setResourceAsync(resourceInfo);
			viewHolder.resourceTitle.setText(IResourceInfoUtility.getBestTitle(resourceInfo));
			// Visibility is set in both branches because a recycled row may have been hidden;
			// authors ["A", "B"] display as "A; B".
			if (resourceInfo.getAuthors().isEmpty())
			{
				viewHolder.resourceAuthor.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.resourceAuthor.setVisibility(View.VISIBLE);
				viewHolder.resourceAuthor.setText(StringUtility.join(resourceInfo.getAuthors(), "; "));
			}

			getWidget(position, m_inflater, viewHolder.widget);

			// Re-applies the two-pane check that notifyDataSetChanged cleared.
			if (m_selectedResourceId != null && m_selectedResourceId.equals(resourceInfo.getResourceId()))
			{
				getListView().setItemChecked(position, true);
			}
			return convertView;
		}

		// Override so that AdapterView doesn't show lingering selections after
		// a dataset change.
		@Override
		public void notifyDataSetChanged()
		{
			// Choices are cleared before the redraw; getView then re-checks only the
			// m_selectedResourceId row.
			getListView().clearChoices();
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Cached child views stored in each row's tag, so getView skips the findViewById calls on
	 * recycled rows.
	 */
	private static class ViewHolder
	{
		public CoverImageView coverImage;
		public TextView resourceTitle;
		public TextView resourceAuthor;
		public FrameLayout widget;
	}

	private final SearchView.OnQueryTextListener m_onQueryTextListener = new SearchView.OnQueryTextListener()
	{

		@Override
		public boolean onQueryTextSubmit(String query)
		{
			// Same filtering as typing, plus hiding the soft keyboard.
			m_currentFilter = query;
			updateFilteredResourceInfos();
			WindowUtility.hideSoftKeyboard(getActivity(), getActivity().getWindow());
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText)
		{
			// Refilters on every keystroke.
			m_currentFilter = newText;
			updateFilteredResourceInfos();
			return true;
		}
	};

	private final MenuItemCompat.OnActionExpandListener m_onActionExpandListener = new MenuItemCompat.OnActionExpandListener()
	{

		// Returning true lets the SearchView expand.
		@Override
		public boolean onMenuItemActionExpand(MenuItem item)
		{
			// Does nothing
			return true;
		}

		// Closing the search drops the filter and restores the unfiltered list.
		@Override
		public boolean onMenuItemActionCollapse(MenuItem item)
		{
			m_currentFilter = "";
			updateFilteredResourceInfos();
			return true;
		}
	};

	private final TextWatcher m_textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// The inline bar filters as the user types.
			m_currentFilter = s.toString();
			updateFilteredResourceInfos();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// Does nothing
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Does nothing
		}
	};

	private final AdapterView.OnItemClickListener m_onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Cleared first so that at most one row is checked, and only in two-pane mode.
			getListView().clearChoices();
			ResourceInfo resourceInfo = getFilteredResourceInfos().get(position);

			if (hasTwoPanes())
			{
				getListView().setItemChecked(position, true);
				m_selectedResourceId = resourceInfo.getResourceId();
			}

			// not the first time activating, and the selection changed
			boolean hasActiveResource = !StringUtility.isNullOrEmpty(m_activeResourceId);
			// Objects.equal accepts null ids on either side.
			boolean resourceIdChanged = !Objects.equal(m_activeResourceId, resourceInfo.getResourceId());

			// Example: active "X" and a click on "X" gives false for both, so no prompt; a click
			// on "Y" considers one.
			if (!hasActiveResource || resourceIdChanged)
			{
				boolean isConnectedButNotWifi = ConnectivityUtility.isConnectedButNotWifi(ApplicationUtility.getApplicationContext());
				// Prompts on a non-Wi-Fi connection, or when the product configuration asks for
				// it, and then only if canDownloadResource passes.
				if (isConnectedButNotWifi ||
					CommonLogosServices.getProductConfiguration().getShouldPromptToDownloadPreferredBible())
				{
					if (canDownloadResource(resourceInfo.getResourceId()))
					{
						com.solvolio.preferences.bible.DownloadPreferredBibleDialog.createDialog(getActivity(), IResourceInfoUtility.getBestTitle(resourceInfo), resourceInfo.getResourceId());
					}
				}
			}

			// Replaces only an existing active id; when none was set this listener leaves it
			// empty, and setActiveResourceId is the other way to set it.
			if (hasActiveResource && resourceIdChanged)
			{
				m_activeResourceId = resourceInfo.getResourceId();
			}

			// The subclass hook runs before the redraw that moves the checkmark.
			onResourceInfoSelected(position, resourceInfo);
			m_adapter.notifyDataSetChanged();
		}
	};

	private void forceActiveResourceIntoView(boolean smooth)
	{
		// No active id means nothing to scroll to.
		if (m_activeResourceId == null)
		{
			return;
		}

		int position = -1;
		// Linear search that stops at the first matching id; an id missing from the filtered list
		// leaves position at -1 and nothing scrolls.
		for (int i = 0; i < getFilteredResourceInfos().size(); i++)
		{
			if (getFilteredResourceInfos().get(i).getResourceId().equals(m_activeResourceId))
			{
				position = i;
				break;
			}
		}

		if (position != -1)
		{
			if (smooth)
			{
				// Offset is the list's top minus half its height; with top 0 and height 800 the
				// offset is -400.
				getListView().smoothScrollToPositionFromTop(position, getListView().getTop() - (getListView().getHeight() / 2));
			}
			else
			{
				// setSelection jumps to the row without animation.
				getListView().setSelection(position);
			}
		}
	}

	private void updateFilteredResourceInfos()
	{
		List<ResourceInfo> filteredResourceInfos;
		if (StringUtility.isNullOrEmpty(m_currentFilter))
		{
			// A copy, so later changes to m_resourceInfos do not alter the filtered list.
			filteredResourceInfos = Lists.newArrayList(m_resourceInfos);
		}
		else
		{
			final String filterText = m_currentFilter;
			OurPredicate<ResourceInfo> predicate = new OurPredicate<ResourceInfo>()
			{
				@Override
				public boolean apply(ResourceInfo input)
				{
					// Matches either title, ignoring case: a filter of "gen" matches a title
					// "Genesis".
					return StringUtility.containsIgnoreCase(IResourceInfoUtility.getBestTitle(input), filterText) ||
						   StringUtility.containsIgnoreCase(IResourceInfoUtility.getBestAbbreviatedTitle(input), filterText);
				}
			};
			Iterable<ResourceInfo> filteredResources = Iterables.filter(m_resourceInfos, predicate);
			filteredResourceInfos = Lists.newArrayList(filteredResources);
		}

		// Applied after the title filter; offline, a REMOTE entry is dropped even if its title
		// matches.
		final boolean networkConnected = NetworkConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext());
		if (!networkConnected)
		{
			OurPredicate<ResourceInfo> predicate = new OurPredicate<ResourceInfo>()
			{
				@Override
				public boolean apply(ResourceInfo input)
				{
					return input.getDownloadState() == DownloadState.LOCAL;
				}
			};
			Iterable<ResourceInfo> localResources = Iterables.filter(filteredResourceInfos, predicate);
			filteredResourceInfos = Lists.newArrayList(localResources);
		}
		// Replaced with a new list instead of being changed in place.
		m_filteredResourceInfos = filteredResourceInfos;

		// The list is stored even when detached, so the next adapter read still sees it; only the
		// redraw is skipped.
		if (getActivity() != null)
		{
			if (m_adapter != null)
			{
				m_adapter.notifyDataSetChanged();
			}
		}
	}

	private ResourceListAdapter m_adapter;

	private final NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_onNetworkConnectionChanged = new NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener()
	{
		@Override
		public void onNetworkConnectivityChanged(boolean isConnected, boolean previousIsConnected, boolean isWifi, boolean previousIsWifi)
		{
			// Ignores callbacks after the fragment has left its activity.
			if (getActivity() == null)
			{
				return;
			}

			// Reruns updateFilteredResourceInfos so the offline filter matches the new
			// connectivity, then redraws the rows.
			updateFilteredResourceInfos();
		}
	};
}
