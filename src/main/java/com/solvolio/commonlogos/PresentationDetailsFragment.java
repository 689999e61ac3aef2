/*
 * Shows one presentation, chosen by id and revision: its title, group name and start date, a
 * button to start or stop following it while it is on air, and a list of its signals. The id and
 * revision travel in the fragment arguments and are read back in onCreate. Listeners on the
 * presentation manager are added in onResume and removed in onPause, and adding them runs a full
 * refresh. Later callbacks are posted to a Handler, so the views are only touched on the thread
 * that created it. Each refresh asks the manager for the presentation at its closest revision, so
 * the content shown may come from a nearby revision.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.signals.AvailablePresentationsListener;
import com.solvolio.commonlogos.signals.BibleReferenceSignal;
import com.solvolio.commonlogos.signals.CalendarEventSignal;
import com.solvolio.commonlogos.signals.ContactCardSignal;
import com.solvolio.commonlogos.signals.DonationRequest2Signal;
import com.solvolio.commonlogos.signals.FollowedPresentationListener;
import com.solvolio.commonlogos.signals.LogosReferenceSignal;
import com.solvolio.commonlogos.signals.OnAirPresentationInfo;
import com.solvolio.commonlogos.signals.PresentationInfo;
import com.solvolio.commonlogos.signals.PresentationsManager;
import com.solvolio.commonlogos.signals.Signal;
import com.solvolio.commonlogos.signals.SurveySignal;
import com.solvolio.commonlogos.signals.WebAddressSignal;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class PresentationDetailsFragment extends Fragment
{
    /**
     * Packs the id and revision into the arguments Bundle under the same keys that onCreate reads
     * back. The framework keeps arguments when it re-creates the fragment, so the values survive
     * that.
     */
    public static PresentationDetailsFragment newInstance(String presentationId, int revision) {
        Bundle bundle = new Bundle();
        bundle.putString("PresentationId", presentationId);
        bundle.putInt("Revision", revision);

        PresentationDetailsFragment fragment = new PresentationDetailsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Each listener field is non-null only between attach and detach. The posted runnables check
     * it, so a callback queued before onPause does nothing once its listener has been removed.
     */
    private AvailablePresentationsListener m_availablePresentationsListener;
    private FollowedPresentationListener m_followedPresentationsListener;

    private PresentationsManager m_presentationManager;

    private Button m_followButton;
    private ListView m_signalsList;
    private TextView m_titleView;
    private TextView m_descriptionView;
    private TextView m_dateView;

    /**
     * Created in onCreate on the calling thread, which is normally the main thread. Posting to it
     * moves manager callbacks onto that thread before they touch views.
     */
    private Handler m_handler;

    /**
     * Replaced by a freshly built list on every signal update and then handed to the adapter. It
     * is never edited in place.
     */
    private List<SignalModel> m_signals;

    private String m_presentationId;
    private int m_revision;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fetched here, before onCreate, onResume or any listener needs it.
        m_presentationManager = CommonLogosServices.getPresentationManager();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();

        m_presentationId = arguments.getString("PresentationId");
        m_revision = arguments.getInt("Revision");

        m_handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.presentation_details, container, false);

        m_signalsList = view.findViewById(R.id.presentation_details_signals);
        // The adapter is only set on the first signal update, so a tap before then is ignored.
        // Otherwise the row position is passed on to the adapter, which handles the click.
        m_signalsList.setOnItemClickListener((parent, view1, position, id) -> {
            SignalsAdapter adapter = (SignalsAdapter)m_signalsList.getAdapter();
            if (adapter != null) {
                adapter.onRowClicked(position);
            }
        });

        m_followButton = view.findViewById(R.id.presentation_details_follow_button);
        m_titleView = view.findViewById(R.id.presentation_details_title);
        m_descriptionView = view.findViewById(R.id.presentation_details_description);
        m_dateView = view.findViewById(R.id.presentation_details_date);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Attaching also runs a full update, so changes missed while paused are shown on return.
        attachPresentationListeners();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        detachPresentationListeners();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // With no adapter, because no signals were ever loaded, there is nothing to release.
        // Otherwise the adapter's destroy is called and the adapter is cleared from the list.
        SignalsAdapter adapter = (SignalsAdapter)m_signalsList.getAdapter();
        if (adapter != null) {
            adapter.destroy();
            m_signalsList.setAdapter(null);
        }
    }

    private void attachPresentationListeners() {
        // Any change in the available set can make this presentation appear on air or go off air.
        // For that reason the follow button is refreshed without filtering by id.
        m_availablePresentationsListener = (presentations) -> {
            m_handler.post(() -> {
                if (m_availablePresentationsListener != null)
                    updateState();
            });
        };

        m_presentationManager.addAvailablePresentationsListener(m_availablePresentationsListener);

        // Follow and signal callbacks are filtered by presentation id, not on-air id. Starting or
        // stopping refreshes only the button. Signal changes rebuild the whole list and ignore the
        // added, removed and edited deltas.
        m_followedPresentationsListener = new FollowedPresentationListener() {
            @Override
            public void onStartedFollowingPresentation(OnAirPresentationInfo presentation) {
                m_handler.post(() -> {
                    if (m_followedPresentationsListener != null && presentation.getPresentation().getId().equals(m_presentationId))
                        updateState();
                });
            }

            @Override
            public void onStoppedFollowingPresentation(OnAirPresentationInfo presentation) {
                m_handler.post(() -> {
                    if (m_followedPresentationsListener != null && presentation.getPresentation().getId().equals(m_presentationId))
                        updateState();
                });
            }

            @Override
            public void onSignalsChanged(OnAirPresentationInfo presentation,
                                         List<Signal> signalsAdded,
                                         List<Signal> signalsRemoved,
                                         List<Signal> signalsEdited) {
                m_handler.post(() -> {
                    if (m_followedPresentationsListener != null && presentation.getPresentation().getId().equals(m_presentationId))
                        updateSignals();
                });
            }

            @Override
            public void onActiveSignalsChanged(OnAirPresentationInfo presentation,
                                               List<Signal> signalsToAdd,
                                               List<Signal> signalsToHide) {
                // Active signals are ignored; this view lists all available signals.
            }
        };

        m_presentationManager.addFollowedPresentationListener(m_followedPresentationsListener);

        // This runs after both listeners are added, so a change that happens after the state is
        // read still reaches a listener and triggers another refresh.
        update();
    }

    private void detachPresentationListeners() {

        if (m_availablePresentationsListener != null) {
            m_presentationManager.removeAvailablePresentationsListener(m_availablePresentationsListener);
            m_availablePresentationsListener = null;
        }

        if (m_followedPresentationsListener != null) {
            m_presentationManager.removeFollowedPresentationListener(m_followedPresentationsListener);
            m_followedPresentationsListener = null;
        }

    }

    /**
     * Text fields come first, then the button, then the signals. Each step queries the manager on
     * its own and none uses another step's result.
     */
    private void update() {
        updateInfo();
        updateState();
        updateSignals();
    }

    private void updateInfo() {
        PresentationInfo presentationInfo = m_presentationManager.getPresentationAtClosestRevision(m_presentationId, m_revision);

        // If there is no presentation at any revision, the three text views keep whatever they
        // showed before.
        if (presentationInfo != null) {
            m_titleView.setText(presentationInfo.getTitle());
            m_descriptionView.setText(presentationInfo.getGroupName());
            // The start time is shown as a date only, in the default locale's medium style.
            m_dateView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(presentationInfo.getStartTime()));
        }
    }

    private void updateState() {
        String onAirId = m_presentationManager.getOnAirIdForPresentationAtClosestRevision(m_presentationId, m_revision);

        // Without an on-air id the button is left exactly as it was, neither shown nor hidden
        // here.
        if (onAirId == null)
            return;

        List<OnAirPresentationInfo> availablePresentations = m_presentationManager.getAvailablePresentations();
        OnAirPresentationInfo onAirPresentation = null;

        // This is a linear search by on-air id, and the first match wins.
        for (OnAirPresentationInfo presentation : availablePresentations) {
            if (onAirId.equals(presentation.getOnAirId())) {
                onAirPresentation = presentation;
                break;
            }

        }

        // The on-air id is known but no available presentation carries it, so there is nothing to
        // follow and the button is hidden.
        if (onAirPresentation == null) {
            m_followButton.setVisibility(View.GONE);
            return;
        }

        m_followButton.setVisibility(View.VISIBLE);

        OnAirPresentationInfo followedPresentation = m_presentationManager.getFollowedPresentation();
        // If the followed presentation has the same on-air id, the button becomes a stop button.
        // Otherwise the matched presentation goes into the button tag for the start listener to
        // read; the stop branch leaves the tag as it was.
        if (followedPresentation != null && onAirId.equals(followedPresentation.getOnAirId())) {
            m_followButton.setText(R.string.presentation_stop_following);
            m_followButton.setBackgroundResource(R.drawable.remove_button_selector);
            m_followButton.setOnClickListener(m_stopFollowingClickListener);
        } else {
            m_followButton.setTag(onAirPresentation);
            m_followButton.setText(R.string.presentation_start_following);
            m_followButton.setBackgroundResource(R.drawable.download_button_selector);
            m_followButton.setOnClickListener(m_startFollowingClickListener);
        }
    }

    private void updateSignals() {
        List<Signal> signals = m_presentationManager.getPresentationSignalsAtClosestRevision(m_presentationId, m_revision);

        // A null list leaves both m_signals and the rows on screen unchanged.
        if (signals != null) {
            updateSignals(signals);
        }
    }

    private void updateSignals(List<Signal> signals) {
        // Models keep the order in which the manager returned the signals. An empty input gives an
        // empty list, which clears the rows.
        List<SignalModel> list = Lists.newArrayList();

        for (Signal signal : signals) {
            list.add(createSignalModel(signal));
        }

        m_signals = list;
        updateSignalsListView();
    }

    private SignalModel createSignalModel(Signal signal) {
        // Each of the seven handled kinds is cast to its signal type and wrapped in its model. Any
        // other kind throws IncompatibleClassChangeError and aborts the whole rebuild, so a new
        // kind needs its own case here.
        switch (signal.getKind()) {
        case BibleReference:
            return new BibleReferenceSignalModel((BibleReferenceSignal) signal);
        case CalendarEvent:
            return new CalendarEventSignalModel((CalendarEventSignal) signal);
        case ContactCard:
            return new ContactCardSignalModel((ContactCardSignal) signal);
        case DonationRequest2:
            return new DonationRequestSignalModel((DonationRequest2Signal) signal);
        case LogosReference:
            return new LogosReferenceSignalModel((LogosReferenceSignal) signal);
        case WebAddress:
            return new WebAddressSignalModel((WebAddressSignal) signal);
        case Survey:
            return new SurveySignalModel((SurveySignal) signal);
        default:
            throw new IncompatibleClassChangeError();
        }
    }

    private void updateSignalsListView() {
        SignalsAdapter adapter = (SignalsAdapter)m_signalsList.getAdapter();

        // The adapter is created once with the hosting activity and is updated in place after
        // that. The second list is always passed empty from this method.
        if (adapter == null) {
            adapter = new SignalsAdapter(getActivity(), m_signals, new ArrayList<>());
            m_signalsList.setAdapter(adapter);
        } else {
            adapter.update(m_signals, new ArrayList<>());
        }
    }

    /**
     * Reads the OnAirPresentationInfo that updateState stored in the button tag. The button itself
     * changes only when the manager reports the start through onStartedFollowingPresentation.
     */
    private final View.OnClickListener m_startFollowingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnAirPresentationInfo presentation = (OnAirPresentationInfo)v.getTag();
            m_presentationManager.startFollowingPresentation(presentation);
        }
    };

    /**
     * As with starting, the button flips back only when the manager reports
     * onStoppedFollowingPresentation.
     */
    private final View.OnClickListener m_stopFollowingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mark all available presentations as seen before stopping
            m_presentationManager.setUserSeenPresentations();
            m_presentationManager.stopFollowingPresentation();
        }
    };

}
