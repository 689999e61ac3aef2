/*
 * Writes conversation settings and reads an assistant message with ProgramNetwork.moshi(),
 * checking how optional and null fields are handled.
 */
package com.solvolio.data.network.assistantapi

import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.assistantapi.models.ConversationSettingsDto
import com.solvolio.data.network.assistantapi.models.MessageDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A question's settings and an answer's message, through the generated adapters with the program's Moshi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationSettingsJsonTest {
    @Test
    fun settingsWithoutTheOptionalFlagsAreWrittenWithoutThem() {
        val adapter = ProgramNetwork.moshi().adapter(ConversationSettingsDto::class.java)

        // Settings built with only the assistant name write that one key; the unset optional flags
        // are left out, not written as null.
        assertEquals("""{"assistant":"study-assistant"}""", adapter.toJson(ConversationSettingsDto("study-assistant")))
    }

    @Test
    fun aMessageWhoseErrorIsNullIsReadWhole() {
        // An explicit null for error is accepted and the other fields are still read; fromJson
        // returns a nullable value, hence the !!.
        val message = ProgramNetwork.moshi().adapter(MessageDto::class.java).fromJson("""{"id":"m1","error":null,"wasStopped":true}""")!!

        assertNull(message.error)
        assertEquals(true, message.wasStopped)
    }
}
