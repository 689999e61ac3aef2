package com.solvolio.commonlogos.reading;

/**
 * A reading panel that shows the pane's global work (key links, URI loads) itself instead of the
 * pane's indicator.
 */
public interface IShowGlobalPaneWork {
    void onGlobalWorkStarted(boolean showProgress);

    void onGlobalWorkFinished();
}
