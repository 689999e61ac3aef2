package com.solvolio.insights

// Updates the notes when the notes text changes.
internal suspend fun InsightsViewModel.handleNotesText(text: String) {
    // The text argument is not read here; any change only triggers updateNotes.
    updateNotes()
}
