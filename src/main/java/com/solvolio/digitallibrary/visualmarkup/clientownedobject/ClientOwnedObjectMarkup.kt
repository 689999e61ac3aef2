package com.solvolio.digitallibrary.visualmarkup.clientownedobject

import com.solvolio.digitallibrary.visualmarkup.NativeResourceMarkupUtility
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup

/**
 * Reserves room in the rendered text for the client-owned object with [clientObjectId], placed
 * before or after the markup's offset.
 */
class ClientOwnedObjectMarkup(
    clientObjectId: Int,
    sharable: Boolean,
    interpret: Boolean,
    placement: Placement,
) : ResourceMarkup() {

    enum class Placement {
        BeforeOffset,
        AfterOffset,
    }

    init {
        m_nativeMarkup = NativeResourceMarkupUtility.createClientOwnedObjectMarkup(
            clientObjectId,
            sharable,
            interpret,
            placement.ordinal
        )
    }
}
