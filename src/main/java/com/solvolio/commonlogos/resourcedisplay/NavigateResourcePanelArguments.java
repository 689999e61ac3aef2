package com.solvolio.commonlogos.resourcedisplay;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.FeatureLocation;
import com.solvolio.commonlogos.HeaderFooterOptions;
import com.solvolio.commonlogos.ResourceLocationRequirement;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.digitallibrary.Resource;

/**
 * Arguments for navigating a panel to a specific resource. Only resource is required; the
 * location, requirement and header options may be null.
 */
public class NavigateResourcePanelArguments extends ResourcePanelArguments {
    /**
     * The panel reading arguments.
     */
    public final ReadingPanelNavigationArguments panelNavigationArguments;

    /**
     * The resource to view.
     */
    public final Resource resource;

    /**
     * Where to open the resource.
     */
    public final FeatureLocation location;

    /**
     * When to navigate.
     */
    public final ResourceLocationRequirement locationRequirement;

    /**
     * The inline header and footer options to preserve on resource navigation.
     */
    public final HeaderFooterOptions headerFooterOptions;

    /**
     * Creates a new NavigateResourcePanelArguments.
     * <p>
     * @param panelNavigationArguments The panel reading arguments
     * @param resource The resource
     * @param location Where to open the resource
     * @param locationRequirement When to navigate
     * @param headerFooterOptions The inline header and footer options to preserve on resource navigation
     */
    public NavigateResourcePanelArguments(ReadingPanelNavigationArguments panelNavigationArguments, Resource resource, FeatureLocation location,
                                          ResourceLocationRequirement locationRequirement, HeaderFooterOptions headerFooterOptions) {
        super(panelNavigationArguments);

        // getRequestedResourceId dereferences resource, so null is rejected here with
        // NullPointerException. Java requires the super call to come before this check.
        Preconditions.checkNotNull(resource);

        this.panelNavigationArguments = panelNavigationArguments;
        this.resource = resource;
        this.location = location;
        this.locationRequirement = locationRequirement;
        this.headerFooterOptions = headerFooterOptions;
    }

    @Override
    public String getRequestedResourceId() {
        // Cannot hit a null resource, because the constructor rejects one.
        return resource.getResourceId();
    }
}
