/*
 * Two functions each return a standard kotlinx dispatcher and are tagged with the matching marker
 * annotation.
 */
package com.solvolio.data.infrastructure.injection.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class Module {
    @IODispatcher
    fun dispatcherInputOutput(): CoroutineDispatcher = Dispatchers.IO

    @DefaultDispatcher
    fun dispatcherDefault(): CoroutineDispatcher = Dispatchers.Default
}
