/*
 * Carries the parameters of a request to navigate a resource panel as public mutable fields,
 * starting with openLocation PREFER_CURRENT and no filter applied. Three predicates classify a
 * request by which fields are set, and getPrimaryResource picks the resource to show.
 */
package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.commonlogos.OpenLocation;
import com.solvolio.data.network.mobileapi.models.UILocation;
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp;
import com.solvolio.datatypes.IDataTypeReference;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceFilterData;
import com.solvolio.digitallibrary.ResourcePosition;

public final class ResourcePanelNavigationRequest {
    public Resource resource;
    public String resourceIdIfNotOpenable;
    public ResourcePosition position;
    public String savedPosition;
    public IDataTypeReference reference;

    // optional location to show inside the resource
    public String headword;
    public boolean isContentDisplayedAsList;
    public String articleId;
    public Integer resourceOffset;

    public boolean locationOptional;
    public boolean isFilterApplied;
    public ResourceFilterData resourceFilterData;
    public OpenLocation openLocation;
    public String targetWorksheetSectionId;
    public String sourceWorksheetSectionId;
    public String storeResourceId;
    public UILocation sourceLocation; // actual UI location to use in logging events
    public StorefrontOpenPdp.Source productDetailSource;
    public InlineSearchArguments inlineSearchArgs;

    public ResourcePanelNavigationRequest() {
        openLocation = OpenLocation.PREFER_CURRENT;
        isFilterApplied = false;
    }

    /**
     * Is the request containing none of resource, reference, position and store resource id properties.
     */
    public boolean isEmptyNavigation() {
        // Only resource, reference, position and storeResourceId count; a request that sets just
        // articleId or headword is still empty.
        return resource == null && reference == null && position == null && storeResourceId == null;

    }

    public boolean hasResource() {
        // resourceIdIfNotOpenable and storeResourceId do not count here, so a store-only request
        // has no resource.
        return position != null || resource != null;
    }

    public boolean hasLocation() {
        return position != null || savedPosition != null
                || reference != null || articleId != null
                || resourceOffset != null;
    }

    public Resource getPrimaryResource() {
        // The position's resource wins: with position inside resource A and resource set to B, A
        // is returned.
        return position != null ? position.getResource() : resource;
    }
}
