/*
 * Shows the groups delivered by AutoFollowGroupsLoader as a list ending in an "add group" footer,
 * switching between a progress bar, the list and an offline view. onActivityCreated builds the
 * adapter, starts loader 2 and sets m_isListReady. Any connectivity change that arrives before
 * then is parked in m_pendingConnectionStatus and applied at that point. Between onResume and
 * onPause the fragment listens for the loader's start/stop broadcasts and for network changes, and
 * regaining a connection restarts the loader. Taps go to the parent fragment, which must implement
 * PresentationGroupListener.
 */
package com.solvolio.commonlogos.proclaim;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.signals.GroupInfo;
import com.solvolio.core.android.DeprecatedBroadcastManager;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkConnectivityMonitor;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PresentationGroupListFragment extends Hilt_PresentationGroupListFragment
{
    /**
     * Not private so the generated members injector can assign it; it is only used between
     * onResume and onPause.
     */
    @Inject INetworkConnectivityMonitor m_networkConnectivityMonitor;

    private PresentationGroupListener m_listener;
    private GroupAdapter m_adapter;
    private BroadcastReceiver m_receiver;
    private boolean m_isListReady;
    /**
     * Null means nothing is pending, which is why this is a Boolean rather than a boolean.
     */
    private Boolean m_pendingConnectionStatus;

    private View m_progressBar;
    private View m_offlineView;

    public static PresentationGroupListFragment newInstance()
    {
        return new PresentationGroupListFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Selections go to the parent fragment, not the activity; a parent that does not implement
        // PresentationGroupListener makes this cast throw ClassCastException.
        m_listener = (PresentationGroupListener)getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.presentation_group_list_fragment, null);
        m_progressBar = contentView.findViewById(R.id.progressBar);
        m_offlineView = contentView.findViewById(R.id.offline_view);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        View searchView = View.inflate(getActivity(), R.layout.presentation_add_group_footer, null);
        ((TextView)searchView.findViewById(R.id.title)).setText(R.string.add_group);
        // The footer is added before any group rows exist, so it is always the last row the click
        // listener sees.
        getListView().addFooterView(searchView);

        m_adapter = new GroupAdapter(getActivity());

        setListAdapter(m_adapter);
        getListView().setOnItemClickListener(m_groupItemClickListener);
        // Only one of three conditions; isListReady also requires the fragment to be added and its
        // view to exist.
        m_isListReady = true;

        // The list stays hidden until onLoadFinished shows it. initLoader reuses a surviving
        // loader 2 and its data rather than loading again.
        getListView().setVisibility(View.GONE);
        m_progressBar.setVisibility(View.VISIBLE);
        getLoaderManager().initLoader(2, null, m_loaderCallbacks);

        // Applies a status that arrived before the list existed, then clears it so it is not
        // applied twice.
        if (m_pendingConnectionStatus != null)
        {
            updateUIWithConnectionStatus(m_pendingConnectionStatus);
            m_pendingConnectionStatus = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("AutoFollowGroupsLoader.LOADING_START");
        intentFilter.addAction("AutoFollowGroupsLoader.LOADING_STOP");
        m_receiver = createBroadcastReceiver();
        // Registered here and unregistered in onPause, so broadcasts only touch the views while
        // the fragment is resumed.
        DeprecatedBroadcastManager.registerReceiver(m_receiver, intentFilter);

        m_networkConnectivityMonitor.addListener(m_onNetworkConnectionChanged);
        // Only the offline state is pushed on resume; the online layout is already the default,
        // and later transitions come through the listener.
        if (!m_networkConnectivityMonitor.isConnected())
        {
            updateUIWithConnectionStatus(false);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        DeprecatedBroadcastManager.unregisterReceiver(m_receiver);
        // Nulling lets the receiver ignore a broadcast that is delivered after unregistering.
        m_receiver = null;

        m_networkConnectivityMonitor.removeListener(m_onNetworkConnectionChanged);
    }

    private final AdapterView.OnItemClickListener m_groupItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long groupId)
        {
            // the last row is the "add group" footer
            int numberOfGroups = parent.getCount();
            // Example: three groups plus the footer give a count of 4, so position 3 is the
            // footer.
            if (position == numberOfGroups - 1)
            {
                m_listener.onGroupSearchSelected();
                return;
            }

            // With no header rows, any position below the footer maps directly to an adapter
            // index.
            m_listener.onGroupSelected(m_adapter.getItem(position).groupId, m_adapter.getItem(position).name);
        }
    };

    private void updateUIWithConnectionStatus(boolean isOnline)
    {
        if (!isListReady())
        {
            // Only the latest status is kept; earlier ones are overwritten.
            m_pendingConnectionStatus = isOnline;
            return;
        }
        if (isOnline)
        {
            m_progressBar.setVisibility(View.GONE);
            m_offlineView.setVisibility(View.GONE);
            getListView().setVisibility(View.VISIBLE);
            // The list is shown at once; restartLoader drops the current loader and loads again,
            // and its LOADING_START broadcast can switch back to the progress bar.
            getLoaderManager().restartLoader(2, null, m_loaderCallbacks);
        }
        else
        {
            // The progress bar is left as it is; only the list and the offline view swap.
            getListView().setVisibility(View.GONE);
            m_offlineView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isListReady()
    {
        return m_isListReady && isAdded() && getView() != null;
    }

    private final NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_onNetworkConnectionChanged =
        (wasConnected, isConnected, oldNetworkType, newNetworkType) ->
        {
            // The callback can also fire for a change of network type alone; only an actual change
            // in connectedness updates the UI.
            if (isConnected != wasConnected)
            {
                updateUIWithConnectionStatus(isConnected);
            }
        };

    private final LoaderManager.LoaderCallbacks<List<GroupInfo>> m_loaderCallbacks = new LoaderManager.LoaderCallbacks<List<GroupInfo>>()
    {
        @Override
        public Loader<List<GroupInfo>> onCreateLoader(int id, Bundle args)
        {
            // The id and args are ignored because this fragment only ever uses loader 2.
            return new AutoFollowGroupsLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<GroupInfo>> loader, List<GroupInfo> data)
        {
            // The adapter is rebuilt on every delivery, so reloading after a reconnect never
            // duplicates rows.
            m_adapter.clear();
            for (GroupInfo item : data)
            {
                m_adapter.add(item);
            }
            m_progressBar.setVisibility(View.GONE);
            getListView().setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoaderReset(Loader<List<GroupInfo>> loader)
        {
            m_adapter.clear();
        }
    };

    private BroadcastReceiver createBroadcastReceiver()
    {
        return new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // A broadcast queued before onPause can still arrive; the null receiver check
                // drops it, and isListReady keeps it away from views that no longer exist.
                if (m_receiver != null && isListReady())
                {
                    if ("AutoFollowGroupsLoader.LOADING_START".equals(intent.getAction()))
                    {
                        getListView().setVisibility(View.GONE);
                        m_progressBar.setVisibility(View.VISIBLE);
                    }
                    else if ("AutoFollowGroupsLoader.LOADING_STOP".equals(intent.getAction()))
                    {
                        getListView().setVisibility(View.VISIBLE);
                        m_progressBar.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    private class GroupAdapter extends ArrayAdapter<GroupInfo>
    {
        /**
         * One formatter per adapter, fixed to US so month abbreviations do not follow the device
         * locale; getView calls it only on the UI thread.
         */
        private final SimpleDateFormat m_formatter = new SimpleDateFormat("MMM d", Locale.US);

        public GroupAdapter(Context context)
        {
            super(context, R.layout.presentation_group_list_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row gets a ViewHolder; a recycled row reuses the holder stored in its tag and
            // skips the findViewById lookups.
            if (convertView == null)
            {
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.presentation_group_list_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.subtitle = convertView.findViewById(R.id.subtitle);
                convertView.setTag(holder);
            }

            GroupInfo item = getItem(position);
            ViewHolder holder = (ViewHolder)convertView.getTag();
            holder.title.setText(item.name);

            StringBuilder subtitle = new StringBuilder();
            // Example: a date of 5 March gives "Mar 5 · " followed by the plural text; with no
            // date, only the plural text is shown.
            if (item.lastPresentationDate != null)
            {
                subtitle.append(m_formatter.format(item.lastPresentationDate)).append(' ')
                .append('\u00B7').append(' ');
            }
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            subtitle.append(getResources().getQuantityString(R.plurals.presentations, item.presentationCount, item.presentationCount));
            holder.subtitle.setText(subtitle.toString());

            return convertView;
        }

        private class ViewHolder
        {
            TextView title;
            TextView subtitle;
        }
    }
}
