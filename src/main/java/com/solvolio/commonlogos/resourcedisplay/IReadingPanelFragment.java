package com.solvolio.commonlogos.resourcedisplay;

import androidx.fragment.app.Fragment;

import com.solvolio.commonlogos.reading.ReadingPanelKind;

/**
 * A panel shown inside a reading pane.
 */
public interface IReadingPanelFragment {
    ReadingPanelKind getReadingPanelKind();

    Fragment getFragment();

    IReadingFragment getParent();
}
