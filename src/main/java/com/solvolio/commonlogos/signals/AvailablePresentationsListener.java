package com.solvolio.commonlogos.signals;

import java.util.List;

/**
 * Told when the presentations on air that the user can follow change.
 */
public interface AvailablePresentationsListener {
    void onAvailablePresentationsChanged(List<OnAirPresentationInfo> availablePresentations);
}
