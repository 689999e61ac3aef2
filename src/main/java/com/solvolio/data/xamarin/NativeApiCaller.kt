package com.solvolio.data.xamarin

import java.io.IOException

// Interface for components that want to receive messages from Xamarin
interface NativeApiCaller {
    // Called by NativeApiBridge when Xamarin wants to execute a method in this component
    @Throws(IOException::class)
    fun executeMethod(name: String, requestJson: String): String
}
