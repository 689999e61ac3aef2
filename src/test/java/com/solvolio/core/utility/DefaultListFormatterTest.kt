/*
 * Checks that DefaultListFormatter, built on the test application's resources, joins a list with
 * the comma or semicolon separator those resources give, either from strings directly or through a
 * mapping lambda.
 */
package com.solvolio.core.utility

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Lists shown to the user are joined with the separators of the app's string resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultListFormatterTest {
    private val formatter = DefaultListFormatter(RuntimeEnvironment.getApplication())

    @Test
    fun joinsWithTheResourceSeparators() {
        assertEquals("Genesis, Exodus, Leviticus", formatter.joinWithComma(listOf("Genesis", "Exodus", "Leviticus"), null))
        // Integers are turned to text by the lambda before they are joined.
        assertEquals("1; 2", formatter.joinWithSemicolon(listOf(1, 2)) { it.toString() })
    }
}
