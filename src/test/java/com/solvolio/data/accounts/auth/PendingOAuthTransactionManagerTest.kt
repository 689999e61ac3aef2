/*
 * Saves a pending OAuth transaction with temporary credentials and the current time, then reads it
 * back by its token and expects the same credentials. The manager is given the application, the
 * program's Moshi and the IO dispatcher, and runBlocking drives its suspend calls.
 */
package com.solvolio.data.accounts.auth

import android.app.Application
import com.solvolio.androidlogos.LogosHostRunner
import com.solvolio.data.accounts.models.Credentials
import com.solvolio.data.network.ProgramNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The portal's pending transaction, kept in the encrypted preferences whose key is in the device's keystore. */
@RunWith(LogosHostRunner::class)
@Config(application = Application::class)
class PendingOAuthTransactionManagerTest {
    @Test
    fun keepsThePendingTransactionUntilThePortalAnswers() = runBlocking {
        val store = PendingOAuthTransactionManager(RuntimeEnvironment.getApplication(), ProgramNetwork.moshi(), Dispatchers.IO)
        val credentials = Credentials("temp-token", "temp-secret")
        store.save(credentials, System.currentTimeMillis()).getOrThrow()
        // getOrThrow rethrows a failed read; a missing transaction gives null here and so fails
        // the comparison.
        assertEquals(credentials, store.get("temp-token").getOrThrow()?.credentials)
    }
}
