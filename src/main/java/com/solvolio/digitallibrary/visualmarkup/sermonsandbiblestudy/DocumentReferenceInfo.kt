/*
 * Value type pairing a document id and optional title with its reference strings.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy

data class DocumentReferenceInfo(
        val documentId: String,
        val title: String?,
        val references: List<String>)
