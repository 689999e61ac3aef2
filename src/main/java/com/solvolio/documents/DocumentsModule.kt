package com.solvolio.documents

/**
 * Placeholder for documents module configuration.
 */
interface DocumentsModule
