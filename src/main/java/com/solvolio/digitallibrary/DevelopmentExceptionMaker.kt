/*
 * Exposes static entry points to two native methods: one lets its exception reach the caller, the
 * other catches any Exception and logs it.
 */
package com.solvolio.digitallibrary

import android.util.Log

object DevelopmentExceptionMaker {

    @JvmStatic
    fun throwJniException() {
        nativeThrowJniException()
    }

    @JvmStatic
    fun throwAndCatchJniException() {
        try {
            nativeThrowAndCatchJniException()
        } catch (e: Exception) {
            Log.e("DevelopmentExceptionMak", e.message, e)
        }
    }

    private external fun nativeThrowJniException()

    private external fun nativeThrowAndCatchJniException()
}
