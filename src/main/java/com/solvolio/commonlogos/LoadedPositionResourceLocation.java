package com.solvolio.commonlogos;

import com.solvolio.digitallibrary.ResourcePosition;

/**
 * A location given by a position already loaded from the resource.
 */
public final class LoadedPositionResourceLocation extends FeatureLocation {

    public final ResourcePosition position;

    public LoadedPositionResourceLocation(ResourcePosition position) {
        this.position = position;
    }
}
