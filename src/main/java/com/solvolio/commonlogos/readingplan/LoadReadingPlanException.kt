package com.solvolio.commonlogos.readingplan

/**
 * A reading plan, or the session to show, could not be loaded.
 */
class LoadReadingPlanException(message: String) : Exception(message)
