package com.solvolio.commonlogos.search.referencerange

import com.solvolio.commonlogos.search.ReferenceRange

/**
 * A ReferenceRangeFactory can generate ReferenceRange instances for a particular DataType, based
 * on certain types of references.
 */
interface IReferenceRangeFactory {

    /**
     * The set of ReferenceRange instances that are not specific to any one reference, but still
     * make sense as a valid range for the reference.
     */
    val referenceRanges: List<ReferenceRange>

    /**
     * The default range. This should be the plain language title for the smallest amount of
     * content that might make sense as a reference for the Focus Reference.
     */
    val defaultRange: ReferenceRange

    /**
     * This returns a range that includes all the supplied references, and has a title.
     */
    fun getReferenceRange(references: List<String>,
                          title: String? = null): ReferenceRange
}
