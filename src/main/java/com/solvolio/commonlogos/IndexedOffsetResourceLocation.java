package com.solvolio.commonlogos;

/**
 * A location given by an indexed offset into the resource's text.
 */
public final class IndexedOffsetResourceLocation extends FeatureLocation {

    public final String resourceId;

    public final int indexedOffset;

    public IndexedOffsetResourceLocation(String resourceId, int indexedOffset) {
        this.resourceId = resourceId;
        this.indexedOffset = indexedOffset;
    }
}
