package com.solvolio.commonlogos.app

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Singleton that provides a flow-based API for handling activity results globally.
 * 
 * Uses SharedFlow to allow multiple listeners throughout the app.
 */
object MainActivityFlow {
    // Internal mutable flow for emitting activity results
    private val _activityResultFlow = MutableSharedFlow<ActivityResultData>(extraBufferCapacity = 1)
    
    // Public read-only flow that UI components can observe
    val activityResultFlow: SharedFlow<ActivityResultData> = _activityResultFlow.asSharedFlow()
    
    // Global coroutine scope for emitting events (app-lifetime)
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Emits an activity result.
     * The Intent data is extracted and re-emitted through the flow for consumption elsewhere in the app.
     * 
     * @param data The intent data delivered to onActivityResult
     */
    @JvmStatic
    fun emitActivityResult(data:Intent) {
        // Emission is asynchronous on the main dispatcher, so the caller returns before collectors
        // see the result. The flow has no replay, so a result emitted while nothing is collecting
        // is lost.
        coroutineScope.launch {
            // Missing extras default to 0, and CallerId is null when absent.
            val requestCode : Int = data.getIntExtra("RequestCode", 0)
            val resultCode : Int = data.getIntExtra("ResultCode", 0)
            val callerId : String? = data.getStringExtra("CallerId")
            val uri: Uri? = data.data
            // Null when the intent carries no data URI. The whole intent is emitted too, for any
            // other extras.
            val scheme : String? = uri?.scheme
            _activityResultFlow.emit(ActivityResultData(requestCode, resultCode, callerId, data, scheme))
        }
    }
}
