package com.solvolio.utility.navigation

import android.os.Bundle
import com.solvolio.main.Tab

/**
 * A navigation destination entry.
 */
interface Screen {
    /**
     * Only destinationId must be supplied; the other members default to null.
     */
    val destinationId: Int
    val args: Bundle?
        get() = null
    /**
     * The id of this screen when this screen is the destination of a dialog that will be
     * displayed over the current screen.
     */
    val dialogDestinationId: Int?
        get() = null
    val preferredTabs: List<Tab>?
        get() = null
}
