package com.solvolio.digitallibrary

/**
 * Handler told the id of a resource whose catalog information changed.
 */
typealias ResourceInfoUpdated = (String) -> Unit
