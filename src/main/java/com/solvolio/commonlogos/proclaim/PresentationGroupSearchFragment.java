/*
 * Searches groups by the text in the search box, fetching results 50 at a time through
 * GroupSearchLoader (loader 3) and showing each group's name and location. Each text change
 * restarts the loader with the new query. Binding a row ten from the end asks the same loader for
 * the next page, and each delivery appends only the rows beyond the adapter's current count. A
 * "loading" footer and the progress bar follow the loader's start/stop broadcasts while the
 * fragment is resumed. The query survives recreation through saved state, and a tap hides the
 * keyboard and passes the group id to the parent fragment.
 */
package com.solvolio.commonlogos.proclaim;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.R;
import com.solvolio.core.android.DeprecatedBroadcastManager;
import com.solvolio.core.android.EditorActionUtility;
import com.solvolio.core.android.KeyboardUtility;
import com.solvolio.digitallibrary.web.ProclaimService;
import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.utility.android.OurAsyncTaskLoader;
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;

import java.util.List;

public class PresentationGroupSearchFragment extends ListFragment
{
    private PresentationGroupSearchResultListener m_listener;
    private GroupAdapter m_adapter;
    private BroadcastReceiver m_receiver;

    /**
     * The last query sent to the loader; onTextChanged compares against it so identical text does
     * not restart the search.
     */
    private String m_currentQuery;
    private TextView m_emptyView;
    private View m_footerView;

    public static PresentationGroupSearchFragment newInstance()
    {
        return new PresentationGroupSearchFragment();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The parent fragment must implement PresentationGroupSearchResultListener, or this cast
        // throws.
        m_listener = (PresentationGroupSearchResultListener)getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView = inflater.inflate(R.layout.presentation_group_search, null);
        if(savedInstanceState != null && savedInstanceState.containsKey("query"))
            m_currentQuery = savedInstanceState.getString("query");
        else
            m_currentQuery = "";

        ClearableAutoCompleteTextView searchText = contentView.findViewById(R.id.search_text);
        searchText.addTextChangedListener(m_textWatcher);
        searchText.setOnEditorActionListener(
            (v, actionId, event) -> EditorActionUtility.handleEnterKey(actionId, event, () -> KeyboardUtility.hideSoftKeyboard(getActivity())));

        m_emptyView = (TextView)contentView.findViewById(android.R.id.empty);

        // Reuses the item layout with a "loading" title; this one view is added and removed as
        // loads start and stop.
        m_footerView = inflater.inflate(R.layout.presentation_group_list_item, null);
        ((TextView)m_footerView.findViewById(R.id.title)).setText(R.string.loading);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Because the footer is present from the start, getView does not ask for more pages until
        // the first delivery removes it.
        getListView().addFooterView(m_footerView);

        m_adapter = new GroupAdapter(getActivity());

        setListAdapter(m_adapter);
        getListView().setOnItemClickListener(m_searchResultClickListener);
        // The args carry the restored query, which is empty on a fresh start.
        Bundle args = new Bundle();
        args.putString("query", m_currentQuery);
        // After recreation, initLoader reuses the existing loader 3 and ignores these args.
        getLoaderManager().initLoader(3, args, m_loaderCallbacks);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GroupLoader.LOADING_START");
        intentFilter.addAction("GroupLoader.LOADING_STOP");
        m_receiver = createBroadcastReceiver();
        DeprecatedBroadcastManager.registerReceiver(m_receiver, intentFilter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        DeprecatedBroadcastManager.unregisterReceiver(m_receiver);
        m_receiver = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString("query", m_currentQuery);
        super.onSaveInstanceState(outState);
    }

    private final AdapterView.OnItemClickListener m_searchResultClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The footer has no adapter item; getItem at its position would be out of range.
            if(view.equals(m_footerView))
                return;

            KeyboardUtility.hideSoftKeyboard(getActivity());
            m_listener.onSearchResultClicked(m_adapter.getItem(position).getGroupId());
        }
    };

    private final TextWatcher m_textWatcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            String text = s.toString();
            // Restored or programmatic text that matches the current query stops here.
            if(text.equals(m_currentQuery))
            {
                // text has not changed
                return;
            }

            m_currentQuery = text;
            Bundle args = new Bundle();
            args.putString("query", s.toString());

            // restartLoader discards the old loader along with its pages and end-of-results flag.
            getLoaderManager().restartLoader(3, args, m_loaderCallbacks);
        }
    };

    private final LoaderManager.LoaderCallbacks<List<Group>> m_loaderCallbacks = new LoaderManager.LoaderCallbacks<List<Group>>()
    {
        @Override
        public Loader<List<Group>> onCreateLoader(int id, Bundle args)
        {
            // Clearing is required because onLoadFinished appends from the adapter's count.
            // Example: if 60 old rows remained and the new query returned 50, the loop would start
            // at 60 and add nothing.
            m_adapter.clear();
            String query = "";
            if (args != null && args.containsKey("query"))
            {
                query = args.getString("query");
            }
            return new GroupSearchLoader(getActivity(), query);
        }

        @Override
        public void onLoadFinished(Loader<List<Group>> loader, List<Group> data)
        {
            // Any delivery ends the load, so the "loading" footer is removed.
            if(getListView().getFooterViewsCount() != 0)
                getListView().removeFooterView(m_footerView);

            // Null means the service call failed; the rows already shown are kept.
            if(data == null)
                return;

            // the loader returns all pages so far; only append the new ones
            for(int i = m_adapter.getCount(); i < data.size(); i++)
                m_adapter.add(data.get(i));
            m_adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<List<Group>> loader)
        {
            m_adapter.clear();
        }
    };


    private BroadcastReceiver createBroadcastReceiver()
    {
        return new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, final Intent intent)
            {
                if(m_receiver != null && getActivity() != null)
                    getActivity().runOnUiThread(() ->
                    {
                        if(m_receiver != null && isResumed())
                        {
                            if("GroupLoader.LOADING_START".equals(intent.getAction()))
                            {
                                getView().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                                m_emptyView.setText(R.string.loading);
                                // This guard keeps the footer from being added twice when
                                // LOADING_START repeats.
                                if(getListView().getFooterViewsCount() == 0)
                                    getListView().addFooterView(m_footerView);
                            }
                            else if("GroupLoader.LOADING_STOP".equals(intent.getAction()))
                            {
                                getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
                                m_emptyView.setText(R.string.search_no_results);
                                if(getListView().getFooterViewsCount() != 0)
                                    getListView().removeFooterView(m_footerView);
                            }
                        }
                    });
            }
        };
    }

    public interface PresentationGroupSearchResultListener
    {
        void onSearchResultClicked(long groupId);
    }

    private class GroupAdapter extends ArrayAdapter<Group>
    {
        public GroupAdapter(Context context)
        {
            super(context, R.layout.presentation_group_list_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // load the next page when nearing the end of the list
            if(getListView().getFooterViewsCount() == 0 && position == getCount() - 10)
                getLoaderManager().getLoader(3).onContentChanged();

            if(convertView == null)
            {
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.presentation_group_list_item, parent, false);
                ViewHolder holder = new ViewHolder();
                holder.title = (TextView)convertView.findViewById(R.id.title);
                holder.subtitle = (TextView)convertView.findViewById(R.id.subtitle);
                convertView.setTag(holder);
            }

            Group item = getItem(position);
            ViewHolder holder = (ViewHolder)convertView.getTag();
            holder.title.setText(item.getName());
            holder.subtitle.setText(item.getRawLocation());

            return convertView;
        }

        private class ViewHolder
        {
            TextView title;
            TextView subtitle;
        }
    }

    private static class GroupSearchLoader extends OurAsyncTaskLoader<List<Group>>
    {
        /**
         * The pages gathered so far for this loader's single query.
         */
        private List<Group> m_data = Lists.newArrayList();
        private final String m_query;
        private boolean m_loadedAllResults;

        public GroupSearchLoader(Context context, String query)
        {
            super(context);
            m_query = query;
            m_loadedAllResults = false;
        }

        @Override
        public List<Group> loadInBackgroundCore()
        {
            if(m_loadedAllResults)
                return m_data;

            // A copy is made so the list delivered last time is not changed while the new page is
            // appended.
            m_data = Lists.newArrayList(m_data);
            ProclaimService service = new ProclaimService();
            // The offset is the number of rows already held, and the page size is 50.
            List<Group> groups = service.getGroups(m_query, m_data.size(), 50);
            service.close();
            if(groups == null)
                return null;

            if(groups.size() < 50)
                m_loadedAllResults = true;

            for(Group group : groups)
                m_data.add(group);
            return m_data;
        }

        @Override
        public String getLoadingStartedIntentAction()
        {
            // The receiver registered in onResume filters on this same string and on the stop
            // string below, so they must stay in step.
            return "GroupLoader.LOADING_START";
        }

        @Override
        public String getLoadingFinishedIntentAction()
        {
            return "GroupLoader.LOADING_STOP";
        }
    }
}
