package com.solvolio.data.xamarin

import androidx.annotation.Keep

/**
 * Entry point through which Xamarin calls into native Android.
 *
 * Keeps a map of NativeApiCallers by api name and dispatches requested methods to them.
 */
@Keep
object NativeApiBridge {
	var callers: MutableMap<String, NativeApiCaller> = mutableMapOf()

	// region Xamarin -> Android
	/**
	 * Xamarin calls this method to execute specific methods in Android.
	 */
	@Suppress("unused")
	@JvmStatic
	@Throws(Exception::class)
	fun handleRequest(api: String, method: String, request: String): String {
		// An api must be registered through registerApi first; otherwise the call throws an
		// Exception naming both api and method.
		val caller = callers[api] ?: throw Exception("No such api $api to handle $method")

		return caller.executeMethod(method, request)
	}
	// endregion

	// region interaction initialization
	@JvmStatic
	fun registerApi(name : String, caller: NativeApiCaller){
		// Registering an existing name replaces the earlier caller.
		callers[name] = caller
	}
	// endregion
}
