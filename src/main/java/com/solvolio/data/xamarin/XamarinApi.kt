/*
 * Declares a handler taking api, method and optional request, returning a string.
 */
package com.solvolio.data.xamarin

interface XamarinApi {
    fun handleRequest(api: String, method: String, request: String?): String
}
