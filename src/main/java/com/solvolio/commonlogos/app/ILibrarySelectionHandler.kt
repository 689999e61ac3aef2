package com.solvolio.commonlogos.app

import com.solvolio.core.utility.collections.ParametersDictionary

/**
 * Simple interface for a class that wants to handle a selection in Library.
 */
interface ILibrarySelectionHandler {
    /**
     * Called with the parameters describing the item selected in Library.
     */
    fun handleSelection(args: ParametersDictionary)
}
