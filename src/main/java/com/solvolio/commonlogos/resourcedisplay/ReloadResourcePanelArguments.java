package com.solvolio.commonlogos.resourcedisplay;

/**
 * Arguments for reopening the resource already shown in the panel; no resource is requested.
 */
public class ReloadResourcePanelArguments extends ResourcePanelArguments {
    /**
     * Creates a new ReloadResourcePanelArguments.
     */
    public ReloadResourcePanelArguments() {
    }

    @Override
    public String getRequestedResourceId() {
        // The panel reloads its current resource, so none is requested.
        return null;
    }
}
