package com.solvolio.digitallibrary

/**
 * Handler told that the catalog's metadata downloads have finished.
 */
typealias MetadataDownloadsComplete = () -> Unit
