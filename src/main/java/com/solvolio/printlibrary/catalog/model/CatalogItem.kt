/*
 * One catalog entry: resourceId is required, and every other field, lists included, may be null.
 */
package com.solvolio.printlibrary.catalog.model

data class CatalogItem(
    val resourceId: String,
    val title: String?,
    val authors: List<String>?,
    val publishers: List<String>?,
    val publicationDate: String?,
    val metadataVersion: String?,
    val descriptionRichText: String?,
    val traits: List<String>?
)
