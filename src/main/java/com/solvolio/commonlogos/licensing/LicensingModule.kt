/*
 * Declares an empty interface with no members in the licensing package.
 */
package com.solvolio.commonlogos.licensing

interface LicensingModule
