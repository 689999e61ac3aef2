/*
 * Holds an optional temp string and navigation arguments, and passes the navigation arguments to
 * the ReadingPanelArguments constructor.
 */
package com.solvolio.commonlogos.sermonmanager.view

import com.solvolio.commonlogos.reading.ReadingPanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments

/**
 * Both properties default to null, so the class can be created with no arguments.
 */
data class SermonManagerPanelArguments(
    val temp: String? = null,
    override var panelNavigationArguments: ReadingPanelNavigationArguments? = null
) : ReadingPanelArguments(panelNavigationArguments)
