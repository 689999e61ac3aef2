/*
 * Hands out the given context's lifecycle scope; the cast throws ClassCastException unless the
 * context is a ComponentActivity.
 */
package com.solvolio.core.utility.injection

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

class InjectionModule {

    fun provideActivityScope(context: Context): CoroutineScope {
        return (context as ComponentActivity).lifecycleScope
    }
}
