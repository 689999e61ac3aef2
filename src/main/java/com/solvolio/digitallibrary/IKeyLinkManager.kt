/*
 * Declares how the preferred Bible resource id is read, listed, set and cleared, how listeners for
 * its changes are added and removed, and how a KeyLinkRequest is resolved into a KeyLinkResult.
 */
package com.solvolio.digitallibrary

import com.solvolio.datatypes.IBibleReference

interface IKeyLinkManager {
    /**
     * A fun interface, so a Kotlin lambda can be registered as the listener.
     */
    fun interface OnPreferredBibleResourceIdChangedListener {
        fun onPreferredBibleResourceIdChanged(resourceId: String)
    }

    fun addOnPreferredBibleResourceIdChangedListener(
        listener: OnPreferredBibleResourceIdChangedListener
    )

    fun clearPreferredBibleResourceIds()

    fun getPreferredBibleResourceId(): String

    fun getPreferredBibleResourceIds(): List<String>

    fun getPreferredLocalBibleResourceId(): String

    fun keyLink(request: KeyLinkRequest): KeyLinkResult

    fun preferredBiblesForReference(bibleReference: IBibleReference): List<IResourceInfo>

    fun removeOnPreferredBibleResourceIdChangedListener(
        listener: OnPreferredBibleResourceIdChangedListener
    )

    fun setPreferredBibleResourceId(preferredBibleResourceId: String)
}
