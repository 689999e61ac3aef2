package com.solvolio.commonlogos.search.referencerange;

import com.solvolio.commonlogos.search.ReferenceRange;
import com.solvolio.datatypes.CommonDataTypes;
import com.solvolio.datatypes.IBibleDataType;
import com.solvolio.datatypes.INamedBibleReferenceRangeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contains data related to the pre-defined bible reference ranges that come with the bible resource.
 */
public final class PredefinedBibleReferenceRanges {
    private final IBibleDataType m_dataType;

    private List<CollectionReferenceRange> m_searchableReferenceRanges;

    /**
     * Constructs a new {@link PredefinedBibleReferenceRanges} for the specified bible data type.
     * @param dataType
     *        A {@link com.solvolio.datatypes.IBibleDataType} instance for the bible version of interest.
     */
    public PredefinedBibleReferenceRanges(IBibleDataType dataType) {
        m_dataType = dataType;
    }


    /**
     * Creates the list of pre-defined search ranges from the bible data type's list of standard ranges.
     */
    public List<? extends ReferenceRange> searchableReferenceRanges() {

        if (m_searchableReferenceRanges != null) {

            return m_searchableReferenceRanges;
        }

        INamedBibleReferenceRangeData[] standardReferenceRanges =
                   m_dataType.referenceRanges();

        List<CollectionReferenceRange> searchableReferenceRanges = new ArrayList<>();

        // The data type's order is kept for the ranges that are offered.
        for (INamedBibleReferenceRangeData standardRange : standardReferenceRanges) {
            // Hidden ranges are not offered for searching.
            if (!standardRange.isHidden()) {

                searchableReferenceRanges.add(
                        createReferenceRangeWithTitle(standardRange));
            }
        }

        // An empty list is returned when no ranges are defined or all of them are hidden.
        return searchableReferenceRanges;
    }

    /**
     * Creates a collection range from an {@link INamedBibleReferenceRangeData} object.
     *
     * @param referenceRangeData
     *        A {@link INamedBibleReferenceRangeData} instance from which to construct the range.
     * @return
     *        A new {@link CollectionReferenceRange} instance.
     */
    private CollectionReferenceRange createReferenceRangeWithTitle(
            INamedBibleReferenceRangeData referenceRangeData) {
        // Arrays.asList gives a fixed-size list backed by the data's array, so adding to or
        // removing from this range's references throws. Predefined ranges pass false as the last
        // argument, while the user-defined ranges built elsewhere in this package pass true.
        return new CollectionReferenceRange(
                referenceRangeData.getTitle(),
                Arrays.asList(referenceRangeData.getReferences()),
                false);
    }
}
