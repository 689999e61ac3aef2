package com.solvolio.workspace

// The active panel tag is only kept while enabled; otherwise no panel gets a border.
private fun selectActiveBorder(selectedPanelTag: String, enabled: Boolean): String? {
    return if (enabled) {
        selectedPanelTag
    } else {
        null
    }
}
