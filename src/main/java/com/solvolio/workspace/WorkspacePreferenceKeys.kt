package com.solvolio.workspace

/**
 * Object with no members; it currently defines no preference keys.
 */
object WorkspacePreferenceKeys {

}
