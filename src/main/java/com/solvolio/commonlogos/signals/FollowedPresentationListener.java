package com.solvolio.commonlogos.signals;

import java.util.List;

/**
 * Follows the presentation the user follows: when following starts and stops, and when the
 * presentation's signals change.
 */
public interface FollowedPresentationListener {
    void onStartedFollowingPresentation(OnAirPresentationInfo presentationInfo);

    void onStoppedFollowingPresentation(OnAirPresentationInfo presentationInfo);

    /**
     * The presentation's signals changed: all of them in order, those the user has seen and those
     * currently active.
     */
    void onSignalsChanged(OnAirPresentationInfo presentationInfo, List<Signal> signals,
            List<Signal> seenSignals, List<Signal> activeSignals);

    /**
     * The active signals changed; seenSignals are those the user has seen.
     */
    void onActiveSignalsChanged(OnAirPresentationInfo presentationInfo, List<Signal> seenSignals,
            List<Signal> activeSignals);
}
