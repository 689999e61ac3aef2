package com.solvolio.commonlogos.resourcedisplay;

/**
 * A reading panel that shows a resource through a ResourcePanelDisplay.
 */
public interface IResourcePanelFragment extends IReadingPanelFragment {
    ResourcePanelDisplay getPanelDisplay();
}
