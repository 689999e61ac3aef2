package com.solvolio.datatypes

/**
 * Evaluator to determine whether given data type references intersect.
 *
 * @constructor It is done from a list of objects, that implement also the [IDataTypeReference] data type interface
 */
class DataTypeReferenceIntersectionEvaluator(rangeObjects: List<Any>)
  : RangeIntersectionEvaluatorBase<ComparableDataTypeReference>(rangeObjects) {

  /**
   * Return a [IDataTypeReference] object from the given object
   */
  override fun rangeFromObject(obj: Any): IDataTypeReference? {
    // Objects that are not references yield null and so never enter the search indexes.
    return if (obj is IDataTypeReference) obj else null
  }

  /**
   * Return the start reference for use in the [RangeIntersectionEvaluatorBase] binary searches
   */
  override fun startPoint(rangeObject: Any): ComparableDataTypeReference? {
    val rangeReference = rangeObject as? IDataTypeReference ?: return null

    // A range contributes its start. A single reference is both its own start and its own end.
    val startReference = when (rangeReference) {
      is IDataTypeReferenceRange -> rangeReference.startReference
      else -> rangeReference
    }


    // Throws if a range reports a null start reference.
    return ComparableDataTypeReference(startReference!!);
  }

  /**
   * Return the end reference for use in the [RangeIntersectionEvaluatorBase] binary searches
   */
  override fun endPoint(rangeObject: Any): ComparableDataTypeReference? {
    val rangeReference = rangeObject as? IDataTypeReference ?: return null

    val lastReference = when (rangeReference) {
      is IDataTypeReferenceRange -> rangeReference.endReference
      else -> rangeReference
    }

    // Throws if a range reports a null end reference.
    return ComparableDataTypeReference(lastReference!!);
  }
}
