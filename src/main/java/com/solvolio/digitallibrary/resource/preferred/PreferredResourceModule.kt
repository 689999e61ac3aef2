/*
 * Binds the IPreferredResourceListManager interface to the single PreferredResourceListManager
 * object.
 */
package com.solvolio.digitallibrary.resource.preferred

internal class PreferredResourceModule {

    fun bindPreferredResourceListManager(): IPreferredResourceListManager {
        return PreferredResourceListManager
    }
}
