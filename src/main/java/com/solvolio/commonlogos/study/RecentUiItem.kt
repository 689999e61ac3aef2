/*
 * Every variant carries the shared id, its own display fields and an optional historyItemId that
 * defaults to null. Because the interface is sealed, a when over RecentUiItem can cover all three
 * variants without an else branch.
 */
package com.solvolio.commonlogos.study

import com.solvolio.commonlogos.app.AppFeature

/**
 * An entry in the Study tab's recents list: a document, a resource or a tool.
 */
sealed interface RecentUiItem {
    /**
     * Declared on the interface, so code can read an entry's key without checking which variant it
     * is.
     */
    val id: String

    data class Document(
        override val id: String,
        val title: String,
        val documentKindName: String,
        val iconRes: Int,
        val historyItemId: String? = null,
    ) : RecentUiItem

    data class Resource(
        override val id: String,
        val resourceId: String,
        val resourceVersion: String?,
        val title: String,
        val isAudio: Boolean = false,
        val historyItemId: String? = null,
    ) : RecentUiItem

    data class Tool(
        override val id: String,
        val name: String,
        val feature: AppFeature,
        val iconRes: Int,
        val historyItemId: String? = null,
    ) : RecentUiItem
}
