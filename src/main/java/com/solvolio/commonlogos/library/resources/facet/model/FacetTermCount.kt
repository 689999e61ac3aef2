/*
 * Pairs a facet term with a count. Equality and hash use both values, so the same term with
 * different counts is unequal.
 */
package com.solvolio.commonlogos.library.resources.facet.model

class FacetTermCount(val facetTerm: FacetTerm, val count: Int)
{
  override fun equals(other: Any?): Boolean
  {
    if (this === other) return true
    if (other !is FacetTermCount) return false

    if (facetTerm != other.facetTerm) return false
    if (count != other.count) return false

    return true
  }

  override fun hashCode(): Int
  {
    var result = facetTerm.hashCode()
    result = 31 * result + count.hashCode()

    return result
  }

  override fun toString(): String
  {
    return "FacetTermCount(facetTerm=$facetTerm, count=$count)"
  }
}
