/*
 * Checks that build() takes a snapshot. Adding a provider to the same builder afterwards and
 * building again leaves the first built set with only its one provider.
 */
package com.solvolio.commonlogos

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The providers a builder hands out, as the service locator builds them. */
class LogosServicesProvidersTest {
    @Test
    fun aBuilderUsedAgainAfterBuildLeavesTheBuiltProvidersAlone() {
        val builder = LogosServicesProviders.Builder().putProvider("First", LogosServicesProviders.Builder.NULL_FUNCTION)
        val built = builder.build()

        builder.putProvider("Second", LogosServicesProviders.Builder.NULL_FUNCTION).build()

        assertFalse(built.hasProvider("Second"))
        assertEquals(1, built.size())
    }
}
