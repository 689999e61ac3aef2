/*
 * Describes one section of a worksheet column for the editor as one of three sealed cases: an
 * empty slot, a resource with display text, or a tool. Every case has the same id, row share,
 * split and link fields, so code handling a section can read them without checking which case it
 * has.
 */
package com.solvolio.workspace.editor.models

import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ToolInfo

sealed interface WorkspaceEditorSection {
    val id: String
    val rowPercent: Float
    val canSplitColumn: Boolean
    val isLinkable: Boolean
    /**
     * Null when the section has no link set; Empty defaults to null and to not linkable.
     */
    val linkSet: LinkSetValue?
    val linkSetFollowsOnly: Boolean?

    data class Empty(
        override val id: String,
        override val rowPercent: Float,
        override val canSplitColumn: Boolean,
        override val isLinkable: Boolean = false,
        override val linkSet: LinkSetValue? = null,
        override val linkSetFollowsOnly: Boolean? = null,
    ) : WorkspaceEditorSection

    data class Resource(
        override val id: String,
        val title: String,
        val subtitle: String?,
        val resourceInfo: IResourceInfo,
        override val rowPercent: Float,
        override val canSplitColumn: Boolean,
        override val isLinkable: Boolean,
        override val linkSet: LinkSetValue?,
        override val linkSetFollowsOnly: Boolean?,
    ) : WorkspaceEditorSection

    /**
     * Unlike Resource, its display name may be null.
     */
    data class Tool(
        override val id: String,
        val name: String?,
        val info: ToolInfo,
        override val rowPercent: Float,
        override val canSplitColumn: Boolean,
        override val isLinkable: Boolean,
        override val linkSet: LinkSetValue?,
        override val linkSetFollowsOnly: Boolean?,
    ) : WorkspaceEditorSection
}
