/*
 * Shows a list of groups near the device, nearest first, inside a parent fragment that receives
 * the user's choice. A loader supplies the groups. When it finishes, each group becomes a
 * GroupData row with its distance from the current location in miles, or -1 when no location is
 * known. The rows are sorted and put into NearbyGroupAdapter. A progress bar and the list swap
 * visibility: the list is hidden from onActivityCreated until the load finishes, and broadcasts
 * received between onResume and onPause hide or show it as the loader starts and stops.
 */
package com.solvolio.commonlogos.proclaim;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.signals.NearbyGroupsLoader;
import com.solvolio.core.android.DeprecatedBroadcastManager;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.utility.android.location.NormalizedLocation;

import java.util.List;

public class PresentationNearbyGroupsFragment extends ListFragment
{
    /**
     * Set in onAttach from the parent fragment; item clicks are forwarded to it.
     */
    private PresentationGroupListener m_listener;

    /**
     * Created in onActivityCreated, so the loader callbacks and the click listener depend on the
     * view having been set up first.
     */
    private NearbyGroupAdapter m_adapter;

    /**
     * Non-null only between onResume and onPause, the span in which it is registered.
     */
    private BroadcastReceiver m_receiver;

    private final LoaderManager.LoaderCallbacks<List<Group>> m_loaderCallbacks =
        new LoaderManager.LoaderCallbacks<List<Group>>() {
            @Override
            public Loader<List<Group>> onCreateLoader(int loaderId, Bundle args)
            {
                // The location at loader creation is handed to NearbyGroupsLoader; it may be null
                // when no current location is available.
                Location location = tryGetCurrentLocation();
                return new NearbyGroupsLoader(getActivity(), location);
            }

            @Override
            public void onLoaderReset(Loader<List<Group>> loader)
            {
                // Drops the rows built from the old results so the list holds nothing from the
                // reset loader.
                m_adapter.clear();
            }

            @Override
            public void onLoadFinished(Loader<List<Group>> loader, List<Group> groups)
            {
                // Clearing first means each delivery replaces the list instead of appending to
                // rows from an earlier result.
                m_adapter.clear();

                // The location is read again here, so distances are measured from the latest known
                // position, which may differ from the one given to the loader.
                Location location = tryGetCurrentLocation();

                List<GroupData> groupData = Lists.newArrayListWithCapacity(groups.size());
                for (Group group : groups)
                {
                    // Only latitude and longitude are set; the provider string just labels the
                    // Location object.
                    Location otherLocation = new Location("reverseGeocoded"); //$NON-NLS-1$
                    otherLocation.setLatitude(group.getLatitude());
                    otherLocation.setLongitude(group.getLongitude());
                    // distanceTo gives metres, and dividing by 1609.3 turns them into miles, so
                    // 3218.6 m becomes 2.0. With no current location the value -1 is stored
                    // instead, and the adapter then leaves the distance out.
                    float distance = location == null ? -1 : location.distanceTo(otherLocation) / 1609.3f;

                    GroupData groupDataItem = new GroupData();
                    groupDataItem.groupId = group.getGroupId();
                    groupDataItem.name = group.getName();
                    groupDataItem.distanceInMiles = distance;
                    groupDataItem.memberCount = group.getMemberCount();
                    groupDataItem.followerCount = group.getFollowerCount();

                    groupData.add(groupDataItem);
                }

                // Sorted ascending by distance, so the nearest group comes first. List.sort is
                // stable, so when the location is unknown every distance is -1 and the loader's
                // order is kept.
                groupData.sort((a, b) -> ComparisonChain.start()
                    .compare(a.distanceInMiles, b.distanceInMiles)
                    .result());

                for (GroupData groupDataItem : groupData)
                    m_adapter.add(groupDataItem);

                // The load is done, so the progress bar shown in onActivityCreated gives way to
                // the list.
                getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
                getListView().setVisibility(View.VISIBLE);
            }

            private Location tryGetCurrentLocation()
            {
                NormalizedLocation normalizedLocation = CommonLogosServices.getLocationManager().getCurrentLocation();
                // Returns null when the location manager has no current location, which callers
                // treat as distance unknown.
                return normalizedLocation == null ? null : normalizedLocation.getLocation();
            }
        };

    private final AdapterView.OnItemClickListener m_groupItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
            // The adapter's int id is passed to the listener as a string; position indexes the
            // same adapter the list shows.
            m_listener.onGroupSelected(
                String.valueOf(m_adapter.getItem(position).groupId),
                m_adapter.getItem(position).name);
        }
    };

    public static PresentationNearbyGroupsFragment newInstance()
    {
        return new PresentationNearbyGroupsFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The listener is the parent fragment, not the activity; the cast throws
        // ClassCastException if the parent does not implement PresentationGroupListener.
        m_listener = (PresentationGroupListener)getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.presentation_nearby_groups_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        m_adapter = new NearbyGroupAdapter(getActivity());
        setListAdapter(m_adapter);
        getListView().setOnItemClickListener(m_groupItemClickListener);
        // Until the loader delivers, only the progress bar is visible.
        getListView().setVisibility(View.GONE);
        getView().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

        // initLoader reuses a loader already registered under this id, for example after a
        // configuration change, and redelivers its last result rather than starting a new load.
        getLoaderManager().initLoader(4, null, m_loaderCallbacks);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Listens for the loader's start and stop actions, so later reloads also swap the progress
        // bar and the list, not just the first load.
        IntentFilter filter = new IntentFilter();
        filter.addAction("NearbyGroupsLoader.LOADING_START"); //$NON-NLS-1$
        filter.addAction("NearbyGroupsLoader.LOADING_STOP"); //$NON-NLS-1$
        m_receiver = createBroadcastReceiver();
        DeprecatedBroadcastManager.registerReceiver(m_receiver, filter);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Each registration in onResume is paired with one removal here; a new receiver is made on
        // the next resume.
        DeprecatedBroadcastManager.unregisterReceiver(m_receiver);
        m_receiver = null;
    }

    private BroadcastReceiver createBroadcastReceiver()
    {
        return new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // A broadcast can arrive when the fragment has no view; it is logged and ignored
                // rather than touching missing widgets.
                if (getListView() == null || getView() == null)
                {
                    Log.w("PresentNearbyGroupsFrag",
                        "Received broadcast event when view not ready: " + intent.getAction());
                    return;
                }

                // Actions other than the two registered ones fall through both branches and change
                // nothing.
                if ("NearbyGroupsLoader.LOADING_START".equals(intent.getAction()))
                {
                    getListView().setVisibility(View.GONE);
                    getView().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                }
                else if ("NearbyGroupsLoader.LOADING_STOP".equals(intent.getAction()))
                {
                    getListView().setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Flat copy of the Group fields a row needs, plus the computed distance; distanceInMiles is -1
     * when the location was unknown.
     */
    private static class GroupData
    {
        public int groupId;
        public String name;
        public float distanceInMiles;
        public int memberCount;
        public int followerCount;
    }

    private class NearbyGroupAdapter extends ArrayAdapter<GroupData>
    {
        public NearbyGroupAdapter(Context context)
        {
            super(context, R.layout.presentation_group_list_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A null convertView means no row is being recycled, so a row is inflated and its text
            // views are looked up once and kept in a ViewHolder tag; recycled rows reuse that
            // holder.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(getContext()).
                inflate(R.layout.presentation_group_list_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.title);
                holder.subtitle = convertView.findViewById(R.id.subtitle);
                convertView.setTag(holder);
            }

            GroupData groupData = getItem(position);

            ViewHolder holder = (ViewHolder)convertView.getTag();
            holder.title.setText(groupData.name);

            // The subtitle joins its parts with a spaced middle dot: distance when known, then
            // member count, then follower count, each formatted by string and plural resources.
            // With an unknown location it starts at the member count.
            StringBuilder subtitle = new StringBuilder();
            // a distance of -1 means the current location is unknown
            if (groupData.distanceInMiles != -1)
                subtitle.append(getString(R.string.miles, groupData.distanceInMiles)).append(' ').append('\u00b7').append(' ');

            // getQuantityString picks the plural form from the first count and formats it with the
            // second, so a memberCount of 1 and of 5 can use different wording.
            subtitle.append(getResources().getQuantityString(R.plurals.members, groupData.memberCount, groupData.memberCount))
                .append(' ').append('\u00b7').append(' ')
                .append(getResources().getQuantityString(R.plurals.followers, groupData.followerCount, groupData.followerCount));

            holder.subtitle.setText(subtitle.toString());

            return convertView;
        }

        private class ViewHolder // private inner class
        {
            TextView title;
            TextView subtitle;
        }
    }
}
