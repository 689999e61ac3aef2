package com.solvolio.commonlogos

/**
 * Access the state of the Development Tools flag and set it.
 */
interface DevelopmentTools {

    /**
     * When true, advanced development features are enabled. When false, advanced features are disabled.
     */
    var isEnabled: Boolean
}
