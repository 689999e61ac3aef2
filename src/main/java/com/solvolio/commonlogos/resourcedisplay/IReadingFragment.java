package com.solvolio.commonlogos.resourcedisplay;

import androidx.annotation.Nullable;

import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.reading.actionbar.ReadingActionBar;

/**
 * A reading pane: the reading action bar and the panel it holds.
 */
public interface IReadingFragment {
    ReadingActionBar getReadingActionBar();

    void onCreatePaneOptionsMenu(@Nullable PaneMenu menu);

    boolean isGloballyWorking();

    HeaderFooterOptions getResourceHeaderFooterOptionsForPane();

    IReadingPanelFragment getActivePanelFragment();
}
