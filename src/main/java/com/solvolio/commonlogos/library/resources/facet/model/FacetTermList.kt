/*
 * Holds facet terms in a mutable list. addOrReplace puts a term at the index of the first term
 * with the same category type, keeping list order, or appends it when none matches.
 */
package com.solvolio.commonlogos.library.resources.facet.model

class FacetTermList : ArrayList<FacetTerm> {

    constructor() : super()

    constructor(filters: List<FacetTerm>) : super(filters) {}

    fun addOrReplace(newTerm: FacetTerm) {
        val pos = indexOfFirst { it.categoryType == newTerm.categoryType }
        when (pos) {
            -1 -> add(newTerm)
            else -> {
                removeAt(pos)
                add(pos, newTerm)
            }
        }
    }

    override val size: Int
        get() = super.size
}
