/*
 * Forwards method calls for one fixed api name to XamarinApi on the IO dispatcher, logging entry
 * and return to the crash reporter around each call.
 */
package com.solvolio.data.xamarin

import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.tracking.crash.CrashReportManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MobileReaderCaller(
    private val apiName: String,
    private val xamarinApi: XamarinApi,
    private val crashReportManager: CrashReportManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    interface Factory {
        fun create(apiName: String): MobileReaderCaller
    }

    suspend fun executeMethod(method: String, request: String?): String {
        return withContext(ioDispatcher) {
            crashReportManager.logMessage("$apiName - Entering Method: $method")
            // If handleRequest throws, the second message is never logged, so the last crash log
            // entry names the method that failed.
            val result = xamarinApi.handleRequest(apiName, method, request)
            crashReportManager.logMessage("$apiName - Returned from Method: $method")
            result
        }
    }
}
