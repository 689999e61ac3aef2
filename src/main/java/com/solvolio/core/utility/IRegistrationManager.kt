/*
 * Exposes device and app registration ids plus a device registration UUID.
 */
package com.solvolio.core.utility

import java.util.UUID

interface IRegistrationManager {
    val deviceRegistrationId: Int
    val appRegistrationId: Int
    val deviceRegistrationUuid: UUID
}
