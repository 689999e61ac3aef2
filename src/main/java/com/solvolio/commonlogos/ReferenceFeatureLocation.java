/*
 * A feature location that points at a data-type reference, with an optional offset. The
 * one-argument constructor chains with a null offset, and because the field is a boxed Integer,
 * null stays distinct from zero.
 */
package com.solvolio.commonlogos;

import com.solvolio.datatypes.IDataTypeReference;

public final class ReferenceFeatureLocation extends FeatureLocation {

    public final IDataTypeReference reference;

    /**
     * Optional offset relative to the reference; may be null.
     */
    public final Integer relativeOffset;

    public ReferenceFeatureLocation(IDataTypeReference reference) {
        this(reference, null);
    }

    public ReferenceFeatureLocation(IDataTypeReference reference, Integer relativeOffset) {
        this.reference = reference;
        this.relativeOffset = relativeOffset;
    }

}
