package com.solvolio.datatypes

/**
 * Comparable implementation for reference data types that can be ordered.
 *
 * See [DataTypeReferenceIntersectionEvaluator] class.
 *
 * @see IDataTypeReference
 * @see DataTypeReferenceIntersectionEvaluator
 */
class ComparableDataTypeReference(val reference: IDataTypeReference) : Comparable<ComparableDataTypeReference>
{
    /**
     * Ordering comes entirely from the wrapped reference, always passing false as the flag.
     */
    override operator fun compareTo(other: ComparableDataTypeReference) = reference.compareToUnconvertedDataTypeReference(other.reference, false)
}
