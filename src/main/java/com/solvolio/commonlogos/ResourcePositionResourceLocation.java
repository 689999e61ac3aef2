package com.solvolio.commonlogos;

/**
 * A location given by a saved position string of the resource.
 */
public final class ResourcePositionResourceLocation extends FeatureLocation {

    public final String resourceId;

    /**
     * The position as saved by ResourcePosition.saveToString.
     */
    public final String position;

    public ResourcePositionResourceLocation(String resourceId, String position) {
        this.resourceId = resourceId;
        this.position = position;
    }
}
