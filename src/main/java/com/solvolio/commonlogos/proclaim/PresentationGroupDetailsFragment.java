/*
 * Shows one presentation group: its name, a button to ignore the group, and a sectioned list
 * splitting the group's presentation history into entries now on air and the rest. newInstance
 * passes the group id and name as string arguments, which onCreate reads back; onAttach then takes
 * the parent fragment as the selection listener and fetches the PresentationsManager. onCreateView
 * builds the views and calls update, which fills two PresentationAdapter sections inside a
 * SectionedListAdapter. Taps on presentation rows and on the ignore button are passed to the
 * parent fragment.
 */
package com.solvolio.commonlogos.proclaim;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.signals.OnAirPresentationInfo;
import com.solvolio.commonlogos.signals.PresentationInfo;
import com.solvolio.commonlogos.signals.PresentationsManager;
import com.solvolio.commonlogos.signals.ProclaimGroupManager;
import com.solvolio.utility.view.SectionedListAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Fragment displaying details (name, recent presentations) of one presentation group.
 */
public class PresentationGroupDetailsFragment extends Fragment  {

    /**
     * Picks the subtitle format in PresentationAdapter: recent rows show a date and active rows do
     * not.
     */
    private enum PresentationKind {
        ACTIVE,
        RECENT
    }

    /**
     * Kept as a long, but it arrives as a string argument and is turned back into a string when
     * the group is ignored.
     */
    private long m_groupId;
    private String m_groupName;
    private SectionedListAdapter m_adapter;
    private PresentationAdapter m_activePresentationsAdapter;
    private PresentationAdapter m_recentPresentationsAdapter;

    /**
     * Obtained by casting the parent fragment, so a parent that does not implement
     * PresentationSelectedListener makes onAttach throw ClassCastException, and with no parent the
     * field is null.
     */
    private PresentationSelectedListener m_listener;
    private PresentationsManager m_presentationManager;

    /**
     * onCreate parses the id with Long.parseLong, so it must be a decimal string; a null or
     * non-numeric id fails there with NumberFormatException.
     */
    public static PresentationGroupDetailsFragment newInstance(String id, String groupName) {
        Bundle args = new Bundle();
        args.putString("groupId", id);
        args.putString("groupName", groupName);
        PresentationGroupDetailsFragment fragment = new PresentationGroupDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so the fragment must be built through
        // newInstance or given the same keys.
        Bundle arguments = requireArguments();
        m_groupId = Long.parseLong(arguments.getString("groupId"));
        m_groupName = arguments.getString("groupName");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        m_listener = (PresentationSelectedListener) getParentFragment();
        // onAttach runs before onCreateView, so both the listener and the manager are set by the
        // time update runs.
        m_presentationManager = CommonLogosServices.getPresentationManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.presentation_group_details_fragment, container, false);

        TextView nameLabel = (TextView) v.findViewById(R.id.presentation_group_name);
        nameLabel.setText(m_groupName);

        View ignoreButton = v.findViewById(R.id.ignore_group_button);
        ignoreButton.setOnClickListener(view -> {
            // Adds the id to the ignored ids in its string form, then asks the parent to close
            // this details view.
            ProclaimGroupManager.getInstance().addIgnoredGroupId(String.valueOf(m_groupId));
            m_listener.onGroupDetailsClosed();
        });

        // The ListView shows this when the sectioned adapter has no rows, that is, when update
        // adds neither section.
        TextView emptyView = new TextView(getActivity());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.no_recent_presentations);

        // The outer adapter holds the section headers plus the rows of the two inner adapters,
        // which the list reaches only through it.
        m_adapter = new SectionedListAdapter(getActivity(), R.layout.prayers_sectioned_list_header);
        m_activePresentationsAdapter = new PresentationAdapter(getActivity(), PresentationKind.ACTIVE);
        m_recentPresentationsAdapter = new PresentationAdapter(getActivity(), PresentationKind.RECENT);

        ListView lv = (ListView) v.findViewById(R.id.presentation_list);
        lv.setEmptyView(emptyView);
        lv.setAdapter(m_adapter);
        lv.setOnItemClickListener(createPresentationItemClickListener());

        // Filled once per view creation; nothing in this fragment calls update again afterwards.
        update();

        return v;
    }


    private void update() {
        List<PresentationInfo> presentations =
                m_presentationManager.getGroupPresentationsHistory(m_groupName, m_groupId);
        List<PresentationInfo> activePresentations = Lists.newArrayList();

        // Called without any group argument; its results serve only as a membership test below.
        List<OnAirPresentationInfo> presentationsOnAir = m_presentationManager.getAvailablePresentations();

        for (OnAirPresentationInfo pOnAir : presentationsOnAir) {
            activePresentations.add(pOnAir.getPresentation());
        }

        // All three adapters are cleared before refilling, so a repeated call does not duplicate
        // rows or sections.
        m_adapter.clear();
        m_activePresentationsAdapter.clear();
        m_recentPresentationsAdapter.clear();

        for (PresentationInfo p : presentations) {
            // contains relies on PresentationInfo.equals, and each history entry goes to exactly
            // one of the two inner adapters.
            if (activePresentations.contains(p)) {
                m_activePresentationsAdapter.add(p);
            } else {
                m_recentPresentationsAdapter.add(p);
            }
        }

        // A section is added only when it has rows, so an empty category shows no header; section
        // 0 (active) goes in before section 1 (recent).
        if (m_activePresentationsAdapter.getCount() != 0) {
            m_adapter.addSection(0, getString(R.string.active_presentations), m_activePresentationsAdapter);
        }

        if (m_recentPresentationsAdapter.getCount() != 0) {
            m_adapter.addSection(1, getString(R.string.presentations_recent_presentations), m_recentPresentationsAdapter);
        }

    }

    private AdapterView.OnItemClickListener createPresentationItemClickListener() {
        return (parent, view, position, id) -> {
            // The position indexes the sectioned adapter, so only PresentationInfo items are acted
            // on and any other item type it returns for that position is ignored.
            Object object = m_adapter.getItem(position);
            if (object instanceof PresentationInfo) {
                PresentationInfo presentationInfo = (PresentationInfo) object;
                // Only the id and revision are passed on; the parent decides what to open.
                m_listener.onPresentationSelected(presentationInfo.getId(), presentationInfo.getRevision());
            }
        };
    }

    private static class PresentationAdapter extends ArrayAdapter<PresentationInfo> {

        /**
         * Fixed US-locale pattern: abbreviated month name, then day of month with no year and no
         * leading zero.
         */
        private final SimpleDateFormat m_formatter = new SimpleDateFormat("MMM d", Locale.US);
        private final PresentationKind m_presentationKind;

        public PresentationAdapter(Context context, PresentationKind presentationKind) {
            super(context, R.layout.presentation_group_list_item);
            m_presentationKind = presentationKind;
        }

        private class ViewHolder {
            TextView title;
            TextView subtitle;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder viewHolder;

            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(getContext());
                v = vi.inflate(R.layout.presentation_group_list_item, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) v.findViewById(R.id.title);
                viewHolder.subtitle = (TextView) v.findViewById(R.id.subtitle);

                v.setTag(viewHolder);
            } else {
                v = convertView;
            }

            PresentationInfo title = getItem(position);

            viewHolder = (ViewHolder) v.getTag();
            viewHolder.title.setText(title.getTitle());

            String groupName = title.getGroupName();
            String subtitle;
            // Recent rows read 'date · group name' and active rows show the group name alone;
            // getStartTime must return something SimpleDateFormat.format accepts, such as a Date
            // or a Number.
            if (m_presentationKind == PresentationKind.RECENT) {
                subtitle = m_formatter.format(title.getStartTime()) + " \u00b7 " + groupName;
            } else {
                subtitle = groupName;
            }

            viewHolder.subtitle.setText(subtitle);

            return v;
        }
    }
}
