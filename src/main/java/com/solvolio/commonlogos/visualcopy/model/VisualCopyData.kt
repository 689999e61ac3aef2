/*
 * Holds the mutable state of one visual copy session: the selected text, its references, the
 * chosen media item and layout, and the text entered for each smart media field.
 */
package com.solvolio.commonlogos.visualcopy.model

import com.solvolio.commonlogos.visualcopy.viewpresenter.SmartMediaFieldEnums
import com.solvolio.data.network.mediaservices.v1.models.Layout
import com.solvolio.data.network.mediaservices.v1.models.LayoutUtility
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto

class VisualCopyData(id: String?, var selectedText: String?, var serialRef: String?, var isBible: Boolean) {
    var mediaItem: MediaItemDto? = null
    var resourceId: String? = null
        set(value) {
            // An empty string is stored as null, so callers only need to test for null.
            field = if (value == "") null else value
        }
    var serialRefFromSearch: String? = null
    var aspectRatio: Layout = LayoutUtility.default()
    var textFieldMap: MutableMap<SmartMediaFieldEnums.Name, String> = mutableMapOf()

    init {
        // Goes through the setter so an empty id is stored as null
        resourceId = id
    }
}
