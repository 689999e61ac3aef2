package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;

/**
 * Arguments for opening whichever default resource applies. Unlike NavigateResourcePanelArguments,
 * no resource is required.
 */
public class OpenDefaultResourcePanelArguments extends ResourcePanelArguments {
    /**
     * The panel reading arguments.
     */
    public final ReadingPanelNavigationArguments panelNavigationArguments;

    /**
     * The id of the default resource that should display in the panel.
     */
    public final String defaultResourceId;

    /**
     * The id of the resource that should not be used when finding a default resource.
     */
    public final String otherPaneResourceId;

    /**
     * The inline header and footer options to preserve on resource navigation.
     */
    public final HeaderFooterOptions headerFooterOptions;

    /**
     * Creates a new OpenDefaultResourcePanelArguments.
     * <p>
     * @param panelNavigationArguments The panel reading arguments
     * @param defaultResourceId The id of the default resource to open, or <code>null</code>
     * @param otherPaneResourceId The id of the resource that should not be used
     * @param headerFooterOptions The inline header and footer options to preserve on resource navigation
     */
    public OpenDefaultResourcePanelArguments(ReadingPanelNavigationArguments panelNavigationArguments,
                                             String defaultResourceId, String otherPaneResourceId,
                                             HeaderFooterOptions headerFooterOptions) {
        super(panelNavigationArguments);

        // Nothing is validated; every field may be null.
        this.panelNavigationArguments = panelNavigationArguments;
        this.defaultResourceId = defaultResourceId;
        this.otherPaneResourceId = otherPaneResourceId;
        this.headerFooterOptions = headerFooterOptions;
    }

    @Override
    public String getRequestedResourceId() {
        // May return null, since defaultResourceId is allowed to be null.
        return defaultResourceId;
    }
}
