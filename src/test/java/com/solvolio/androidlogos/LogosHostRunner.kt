package com.solvolio.androidlogos

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the program's host: like Android's ActivityThread, it installs the content providers that the
 * manifest declares before Application.onCreate (FirebaseInitProvider initializes Firebase there). Robolectric has
 * that step but leaves it off by default. An exception that no code catches is logged as Android logs it before it
 * ends the process; the run goes on (Crashlytics would otherwise end the test JVM).
 */
class LogosHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("FATAL EXCEPTION: ${thread.name}")
            error.printStackTrace()
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
