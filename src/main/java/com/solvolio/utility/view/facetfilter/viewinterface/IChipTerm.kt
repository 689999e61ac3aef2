/*
 * Supplies a chip's label text and its optional count text.
 */
package com.solvolio.utility.view.facetfilter.viewinterface

interface IChipTerm {
    val chipLabel: String
    val chipCount: String?
}
