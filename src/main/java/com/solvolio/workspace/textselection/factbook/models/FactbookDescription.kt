/*
 * Pairs a raw rich-text description string with its rendered spanned text.
 */
package com.solvolio.workspace.textselection.factbook.models

data class FactbookDescription(val richText: String, val spanned: CharSequence)
