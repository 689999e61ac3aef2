package com.solvolio.commonlogos;

/**
 * Asked by SignalsView before the user drags it to show a different number of signal rows.
 */
public interface OnVisibleSignalsRowsChangingListener {
    /**
     * @return true to let the view show newVisibleRowCount rows.
     */
    boolean onVisibleSignalsRowsChanging(int newVisibleRowCount);
}
