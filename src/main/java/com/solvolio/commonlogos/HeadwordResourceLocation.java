package com.solvolio.commonlogos;

/**
 * A location given by a headword of the resource, found by key linking.
 */
public final class HeadwordResourceLocation extends FeatureLocation {

    public final String resourceId;

    public final String headword;

    public HeadwordResourceLocation(String resourceId, String headword) {
        this.resourceId = resourceId;
        this.headword = headword;
    }
}
