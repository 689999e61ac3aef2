package com.solvolio.commonlogos;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.common.collect.ImmutableList;
import com.solvolio.commonlogos.reading.ReadingFragment;
import com.solvolio.commonlogos.signals.BibleReferenceSignal;
import com.solvolio.commonlogos.signals.CalendarEventSignal;
import com.solvolio.commonlogos.signals.ContactCardSignal;
import com.solvolio.commonlogos.signals.DonationRequest2Signal;
import com.solvolio.commonlogos.signals.FollowedPresentationListener;
import com.solvolio.commonlogos.signals.LogosReferenceSignal;
import com.solvolio.commonlogos.signals.OnAirPresentationInfo;
import com.solvolio.commonlogos.signals.PresentationsManager;
import com.solvolio.commonlogos.signals.Signal;
import com.solvolio.commonlogos.signals.SurveySignal;
import com.solvolio.commonlogos.signals.WebAddressSignal;
import com.solvolio.core.android.ContextUtility;
import com.solvolio.core.android.PathInterpolatorCompatUtility;
import com.solvolio.core.utility.CloseableBase;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.workspace.WorkspaceController;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.Job;

/**
 * Model for all Signals. This class is the only connection between the objects in
 * com.solvolio.commonlogos.signals and the UI layer. It translates signal data into
 * SignalModel objects so that the display layer doesn't need to track all of the
 * possible signal types.
 */
public final class SignalsModel extends CloseableBase {

    private static final String TAG = SignalsModel.class.getName();

    private final Handler                       m_handler;
    private final ReadingFragment               m_readingFragment;
    private final PresentationsManager          m_presentationsManager;
    private       ViewGroup                     m_signalsViewGroup;
    private       Job m_flowCollectionJob = null;
    private final float                         m_workspaceControlPanelHeight;
    private       FollowedPresentationListener  m_followedPresentationListener;
    private       OnAirPresentationInfo         m_followedPresentation;
    private       SignalsView                   m_signalsView;
    private       List<SignalModel>             m_seenSignals;
    private       List<SignalModel>             m_activeSignals;
    private       SignalModel                   m_titleSignal;
    /** Last visible row count if the user ever set it manually, or <code>null</code> otherwise. */
    private       Integer                       m_userSetVisibleRows;

    /**
     * Constructs a new instance of the SignalsModel class.
     *
     * @param readingFragment  fragment hosting the signals view this model supports
     * @param signalsView      signals view for display
     */
    public SignalsModel(ReadingFragment readingFragment, SignalsView signalsView) {
        m_readingFragment = readingFragment;
        m_signalsView = signalsView;
        m_seenSignals = ImmutableList.of();
        m_activeSignals = ImmutableList.of();
        m_handler = new Handler();
        m_presentationsManager = CommonLogosServices.getPresentationManager();
        m_signalsViewGroup = (ViewGroup)m_signalsView.getParent();
        m_workspaceControlPanelHeight =
                m_signalsView.getResources().getDimension(R.dimen.workspaceControlHeightExcludingShadow);

        WorkspaceController workspaceController = (WorkspaceController)LogosServices.getWorkspaceControlService(
                ContextUtility.getActivity(m_signalsView.getContext()));

        if (workspaceController != null && workspaceController.showingControls())
            m_signalsViewGroup.setTranslationY(-m_workspaceControlPanelHeight);

        if (workspaceController != null) {
            m_flowCollectionJob = FlowUtilitiesKt.collectLatestInLifecycle(
                    workspaceController.isAnimatingToShowControls(), ProcessLifecycleOwner.get(), isAnimatingToShowControls -> {
                if (m_signalsViewGroup.isLaidOut()){
                    float offset = isAnimatingToShowControls? m_workspaceControlPanelHeight: 0f;
                    Interpolator interpolator = isAnimatingToShowControls?
                            PathInterpolatorCompatUtility.createElegantArrive(): PathInterpolatorCompatUtility.createElegantLeave();
                    m_signalsViewGroup.animate()
                            .translationY(-offset)
                            .setDuration(250)
                            .setInterpolator(interpolator)
                            .start();
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void close() {
        super.close();

        if (m_flowCollectionJob != null) {
            m_flowCollectionJob.cancel(null);
            m_flowCollectionJob = null;
        }

        m_handler.removeCallbacksAndMessages(null);
        m_signalsView.setOnVisibleRowsChangingListener(null);

        // if the adapter still exists need to clean it up
        destroyAdapter();

        m_signalsView = null;
        m_signalsViewGroup = null;
    }

    /**
     * Start following and listening to presentation info change events.
     */
    public void onResume() {
        m_followedPresentationListener = new FollowedPresentationListener() {
            @Override
            public void onStartedFollowingPresentation(OnAirPresentationInfo info) {
                m_handler.post(() -> updateFollowedPresentation(info));
            }

            @Override
            public void onStoppedFollowingPresentation(OnAirPresentationInfo info) {
                m_handler.post(() -> updateFollowedPresentation(null));
            }

            @Override
            public void onActiveSignalsChanged(OnAirPresentationInfo info, List<Signal> seenSignals, List<Signal> activeSignals) {
                m_handler.post(() -> updateActiveSignals(seenSignals, activeSignals));
            }

            @Override
            public void onSignalsChanged(OnAirPresentationInfo info, List<Signal> allSignals, List<Signal> seenSignals, List<Signal> activeSignals) {
                m_handler.post(() -> updateSignals(seenSignals, activeSignals));
            }
        };
        // retrieve any known followed presentations, if there is one update UI immediately
        m_presentationsManager.addFollowedPresentationListener(m_followedPresentationListener);
        updateFollowedPresentation(m_presentationsManager.getFollowedPresentation());

        if (m_presentationsManager.getFollowedPresentation() != null) {
            // there was a followed presentation, update signals right away rather than wait
            // for a change event
            updateSignals(m_presentationsManager.getSeenSignals(), m_presentationsManager.getActiveSignals());
        }
    }

    /**
     * Stop following and listening to presentation info change events.
     */
    public void onPause() {
        m_presentationsManager.removeFollowedPresentationListener(m_followedPresentationListener);
        m_followedPresentationListener = null;
    }

    private void updateFollowedPresentation(OnAirPresentationInfo presentation) {
        if (m_signalsView == null) {
            return;
        }

        if (m_followedPresentation == null && presentation == null) {
            return;
        }

        Log.i(TAG, "Followed presentation was " +
                (m_followedPresentation == null ? null : m_followedPresentation.getOnAirId()) +
                ", now " + (presentation == null ? null : presentation.getOnAirId()));

        if (m_followedPresentation == null || (presentation != null &&
                m_followedPresentation.getOnAirId().equals(presentation.getOnAirId()))) {
            // no followed presentation transition to care about, want to let old transition
            // finish playing out
            if (m_followedPresentation == null && presentation != null) {
                // new followed presentation, since there was no previous followed presentation
                // just set everything and open up
                m_signalsView.setVisibility(View.VISIBLE);
                m_followedPresentation = presentation;
                m_titleSignal = new PresentationTitleSignalModel(presentation.getPresentation());
                updateSignals(new ArrayList<>(), new ArrayList<>());
                m_readingFragment.onSignalsVisibilityChanged();
            }
            else {
                // no change
                return;
            }
        }
        else {
            // we want to transition by closing down the signals view
            destroyAdapter();
            m_seenSignals = ImmutableList.of();
            m_activeSignals = ImmutableList.of();
            m_titleSignal = null;

            if (presentation == null) {
                // and close
                m_signalsView.setVisibility(View.GONE);
                m_followedPresentation = null;
                m_readingFragment.onSignalsVisibilityChanged();
            }
            else {
                // transition from one presentation to a new one
                m_followedPresentation = presentation;
                m_titleSignal = new PresentationTitleSignalModel(presentation.getPresentation());
            }
        }
    }

    private void destroyAdapter() {
        SignalsAdapter adapter = (SignalsAdapter)m_signalsView.getListView().getAdapter();

        if (adapter != null) {
            adapter.destroy();
            m_signalsView.getListView().setAdapter(null);
        }
    }

    private void updateActiveSignals(List<Signal> seenSignals, List<Signal> activeSignals) {
        updateSignals(seenSignals, activeSignals);
    }

    private void updateSignals(List<Signal> seenSignals, List<Signal> activeSignals) {
        List<SignalModel> newSeenSignalModels = new ArrayList<SignalModel>();
        List<SignalModel> newActiveSignalModels = new ArrayList<SignalModel>();

        newSeenSignalModels.add(m_titleSignal);

        for (Signal seenSignal : seenSignals) {
            SignalModel seenModel = createSignalModel(seenSignal);
            newSeenSignalModels.add(seenModel);

            if (activeSignals.contains(seenSignal)) {
                newActiveSignalModels.add(seenModel);
            }
        }

        m_seenSignals = newSeenSignalModels;
        m_activeSignals = newActiveSignalModels;

        updateSignalsListView();
    }

    private SignalModel createSignalModel(Signal signal) {
        switch (signal.getKind()) {
            case BibleReference:
                return new BibleReferenceSignalModel((BibleReferenceSignal)signal);
            case CalendarEvent:
                return new CalendarEventSignalModel((CalendarEventSignal)signal);
            case ContactCard:
                return new ContactCardSignalModel((ContactCardSignal) signal);
            case DonationRequest2:
                return new DonationRequestSignalModel((DonationRequest2Signal)signal);
            case LogosReference:
                return new LogosReferenceSignalModel((LogosReferenceSignal)signal);
            case WebAddress:
                return new WebAddressSignalModel((WebAddressSignal)signal);
            case Survey:
                return new SurveySignalModel((SurveySignal) signal);
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    private void updateSignalsListView() {
        SignalsAdapter adapter = (SignalsAdapter)m_signalsView.getListView().getAdapter();

        boolean signalsChanged;
        if (adapter == null) {
            adapter = new SignalsAdapter(m_readingFragment.requireActivity(), m_seenSignals,
                    m_activeSignals);
            m_signalsView.setOnVisibleRowsChangingListener(rows -> {
                if (rows <= Math.min(3, m_seenSignals.size())) {
                    m_userSetVisibleRows = Integer.valueOf(rows);
                    return true;
                }
                return false;
            });

            m_signalsView.getListView().setAdapter(adapter);
            SignalsAdapter finalAdapter = adapter;
            m_signalsView.getListView().setOnItemClickListener((parent, view, position, id) ->
                    finalAdapter.onRowClicked(position));

            if (m_userSetVisibleRows != null) {
                // don't use the new count of 3 if user has previously adjusted the signals through
                // drag interaction already
                m_signalsView.setVisibleRowCount(m_userSetVisibleRows);
            }

            // signals always changed
            signalsChanged = true;
        }
        else {
            // update adapter will also determine whether signals have been modified
            signalsChanged = adapter.update(m_seenSignals, m_activeSignals);
        }

        if (signalsChanged) {
            if (m_userSetVisibleRows == null || (m_userSetVisibleRows.intValue() > 0
                    && m_userSetVisibleRows.intValue() <= m_activeSignals.size())) {
                // if user never set the visible row count manually and there are active signals
                // set the visible row count right away at 3
                m_signalsView.setVisibleRowCount(countVisualRows(m_activeSignals, 3));
            }
            else if (m_userSetVisibleRows.intValue() > 0 && m_activeSignals.isEmpty()) {
                // if one of the last 2 signals was removed, reduce the visible row count but only to
                // show 3 since it was a temporary set for whatever active signals reported
                // assumption here is that there will be at least 1 inactive signal
                m_signalsView.setVisibleRowCount(Math.min(m_userSetVisibleRows.intValue(), 3));
            }

            if (!m_activeSignals.isEmpty()) {
                // now scroll to show the new signals
                int firstNewSignalIndex = m_seenSignals.indexOf(m_activeSignals.get(0));
                int activeSignalsRowNumber = countVisualRows(m_activeSignals, Integer.MAX_VALUE);
                m_signalsView.scrollRowToBottom(firstNewSignalIndex, activeSignalsRowNumber);
                m_signalsView.animateIcon();
            }
        }
    }

    private int countVisualRows(List<SignalModel> signalModels, int maximumRows) {
        int visibleSignals = Math.min(signalModels.size(), maximumRows);
        int visualRows = 0;

        for (int i = 0; i < visibleSignals; ++i)
            visualRows += signalModels.get(i).getSignalWeight();

        return Math.min(visualRows, maximumRows);
    }
}
