package com.solvolio.notes.view

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

/**
 * Routes navigation for this screen to the select-highlight-notebook destination id.
 */
class SelectHighlightNotebookScreen : Screen {
  override val destinationId: Int = R.id.select_highlight_notebook_screen
}
