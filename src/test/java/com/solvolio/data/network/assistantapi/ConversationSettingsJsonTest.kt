package com.solvolio.data.network.assistantapi

import com.solvolio.data.network.ProgramNetwork
import com.solvolio.data.network.assistantapi.models.ConversationSettingsDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A question's settings, written by the generated adapter with the program's Moshi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationSettingsJsonTest {
    @Test
    fun settingsWithoutTheOptionalFlagsAreWrittenWithoutThem() {
        val adapter = ProgramNetwork.moshi().adapter(ConversationSettingsDto::class.java)

        assertEquals("""{"assistant":"study-assistant"}""", adapter.toJson(ConversationSettingsDto("study-assistant")))
    }
}
