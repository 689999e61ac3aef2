/*
 * Holds filter label resource IDs; filterQueryParam is settable only inside this class.
 */
package com.solvolio.commonlogos.app

class LibraryFilter {
    @JvmField
    var filterTitleRes = 0
    @JvmField
    var filterDoApplyDescriptionRes = 0
    var filterQueryParam: String? = null
        private set
}
