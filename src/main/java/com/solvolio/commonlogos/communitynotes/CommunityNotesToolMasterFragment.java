/*
 * Shows the groups the user has joined as a list with avatars, loaded off the main thread and
 * reloaded when the user changes or connectivity returns. A loader with id 12 runs GroupLoader,
 * which fetches up to 100 groups from the account service and sorts them, and onLoadFinished fills
 * the GroupAdapter. Picking a row hands the group to the parent CommunityNotesToolFragment, so
 * this fragment must be hosted as that fragment's child. The network monitor lives between
 * onResume and onPause and switches the empty-view text between the no-groups message and a
 * connection-required message.
 */
package com.solvolio.commonlogos.communitynotes;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosListFragment;
import com.solvolio.commonlogos.R;
import com.solvolio.digitallibrary.web.AccountService;
import com.solvolio.digitallibrary.web.SearchableRelationship;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.documents.contracts.accounts.GroupResults;
import com.solvolio.utility.android.BitmapLruCache;
import com.solvolio.utility.android.NetworkConnectivityMonitor;
import com.solvolio.utility.android.OurAsyncTaskLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommunityNotesToolMasterFragment extends LogosListFragment {

    /**
     * Filled from resources in onActivityCreated; before that, getEmptyViewText returns the
     * initial value.
     */
    private String m_noGroupsText = "";
    private NetworkConnectivityMonitor m_networkMonitor;
    private GroupAdapter m_adapter;

    public static CommunityNotesToolMasterFragment newInstance() {
        CommunityNotesToolMasterFragment fragment = new CommunityNotesToolMasterFragment();
        fragment.setArguments(getArguments(true));
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        m_noGroupsText = getString(R.string.no_groups);
        // The id 12 must match the restartLoader calls and the check in onLoadFinished, and the
        // loader manager belongs to the activity, not to this fragment.
        getActivity().getSupportLoaderManager().initLoader(12, null, m_loaderCallbacks);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new monitor is created on each resume and stopped in onPause, so connectivity
        // callbacks arrive only while the fragment is resumed.
        m_networkMonitor = new NetworkConnectivityMonitor(getActivity());
        m_networkMonitor.startMonitoring(m_onNetworkConnectionChanged);
    }

    @Override
    public void onPause() {
        super.onPause();
        m_networkMonitor.stopMonitoring();
    }

    @Override
    protected ListAdapter getAdapter() {
        // Created lazily, and onLoadFinished uses m_adapter directly, so getAdapter must have run
        // before the first load completes.
        if (m_adapter == null) {
            m_adapter = new GroupAdapter(getActivity());
        }
        return m_adapter;
    }

    @Override
    protected String getEmptyViewText() {
        return m_noGroupsText;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return m_onItemClickListener;
    }

    @Override
    protected boolean hasTwoPanes() {
        return getResources().getBoolean(R.bool.community_notes_tool_has_two_panes);
    }

    /**
     * Restarting instead of calling initLoader discards the previous user's cached results and
     * fetches the new user's groups.
     */
    @Override
    protected void onUserChanged() {
        // Restart the loader to reload new results
        getActivity().getSupportLoaderManager().restartLoader(12, null, m_loaderCallbacks);
    }

    private final LoaderManager.LoaderCallbacks<List<Group>> m_loaderCallbacks = new LoaderManager.LoaderCallbacks<List<Group>>() {

        @Override
        public Loader<List<Group>> onCreateLoader(int id, Bundle args) {
            return new GroupLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<Group>> loader, List<Group> data) {
            // Ignores results delivered for any loader other than id 12.
            if (loader.getId() != 12)
                return;

            // The list is cleared before the null check, so a failed fetch leaves an empty list
            // and keeps the previous empty-view text.
            m_adapter.clear();
            if (data == null)
                return;

            for (Group group : data) {
                m_adapter.add(group);
            }

            // Set after a successful load, so a connection-required message left by the network
            // listener is replaced with the no-groups text.
            getEmptyView().setText(getEmptyViewText());
        }

        @Override
        public void onLoaderReset(Loader<List<Group>> loader) {
        }
    };

    private final AdapterView.OnItemClickListener m_onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Group group = (Group) m_adapter.getItem(position);
            // Clearing first keeps at most one row checked, and in single-pane mode no row is left
            // checked.
            getListView().clearChoices();

            // If dual pane highlight selected group
            if (hasTwoPanes())
                getListView().setItemChecked(position, true);

            // The cast relies on the parent being CommunityNotesToolFragment, which adds this
            // fragment to its master container.
            CommunityNotesToolFragment parentFragment = (CommunityNotesToolFragment) getParentFragment();
            parentFragment.openGroupDetails(group);
        }
    };

    private final NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_onNetworkConnectionChanged = new NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener() {

        @Override
        public void onNetworkConnectivityChanged(boolean oldHasConnection,
                                                 boolean hasConnection,
                                                 boolean oldHasNetwork,
                                                 boolean hasNetwork) {
            // The listener can fire when no activity is attached, and then resources and the
            // loader manager are unavailable.
            if (getActivity() == null)
                return;

            getEmptyView().setText(hasConnection ? getEmptyViewText()
                                                 : getString(R.string.feature_requires_connection));
            if (hasConnection)
            {
                // Restarts the load when a connection is reported, so the list refreshes once the
                // network is back.
                getActivity().getSupportLoaderManager().restartLoader(12, null, m_loaderCallbacks);
            }
        }
    };

    /**
     * Static, so the loader keeps only a context and no reference to the fragment.
     */
    private static final class GroupLoader extends OurAsyncTaskLoader<List<Group>> {

        public GroupLoader(Context context) {
            super(context);
        }

        @Override
        public List<Group> loadInBackgroundCore() {
            Log.i("CommunityNotesToolMasterFragment", "Requesting groups");
            AccountService accountService = new AccountService();
            // Requests only joined relationships, capped at 100 groups, and closes the service
            // before the results are examined.
            GroupResults results = accountService.getGroups(null, null, null,
                SearchableRelationship.joinedRelationships(), null, 100, null, null, null);
            accountService.close();
            
            Log.i("CommunityNotesToolMasterFragment", "Received groups");
            // A null result reaches onLoadFinished as null, which leaves the list empty.
            if (results == null)
                return null;

            // Sort groups - pinned groups first, then by token
            List<Group> groups = Lists.newArrayList(results.getGroups());
            // For example, tokens c (pinned), a and b (pinned) end up ordered b, c, a.
            Collections.sort(groups, new Comparator<Group>() {
                @Override
                public int compare(Group lhs, Group rhs) {
                    if (lhs.isPinned() == rhs.isPinned())
                        return lhs.getToken().compareTo(rhs.getToken());
                    return lhs.isPinned() ? -1 : 1;
                }
            });
            return groups;
        }

        @Override
        public String getLoadingStartedIntentAction() {
            return null;
        }

        @Override
        public String getLoadingFinishedIntentAction() {
            return null;
        }
    }

    /**
     * Stored on each row view with setTag, so the three child views are looked up once per
     * inflated row rather than on every rebind.
     */
    private static class ViewHolder {
        public NetworkImageView groupAvatar;
        public TextView groupName;
        public TextView groupDescription;
    }

    private class GroupAdapter extends ArrayAdapter<Group> {

        private final LayoutInflater m_inflater;
        private final RequestQueue m_requestQueue;
        private final ImageLoader m_imageLoader;

        public GroupAdapter(Context context) {
            super(context, R.layout.community_notes_tool_group);
            m_inflater = LayoutInflater.from(context);
            // Each adapter builds its own request queue and bitmap cache, so cached avatars last
            // only as long as the adapter.
            m_requestQueue = Volley.newRequestQueue(context);
            m_imageLoader = new ImageLoader(m_requestQueue, new BitmapLruCache());
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = m_inflater.inflate(R.layout.community_notes_tool_group, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.groupAvatar = (NetworkImageView) view.findViewById(R.id.group_avatar);
                holder.groupName = (TextView) view.findViewById(R.id.group_name);
                holder.groupDescription = (TextView) view.findViewById(R.id.group_description);
                view.setTag(holder);
            }

            Group group = (Group) getItem(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            // Reset on every bind because rows are recycled, and it is shown while an avatar
            // loads.
            holder.groupAvatar.setDefaultImageResId(R.drawable.default_group_avatar);
            // The avatar URL is used with https: prepended, so it is expected to begin at the host
            // part, as in //host/path.
            if (group.getAvatarUrl() != null)
                holder.groupAvatar.setImageUrl("https:" + group.getAvatarUrl(), m_imageLoader);
            else
                holder.groupAvatar.setImageUrl("", m_imageLoader);

            holder.groupName.setText(group.getName());
            holder.groupDescription.setText(group.getDescription());
            return view;
        }
    }
}
