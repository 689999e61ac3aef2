/*
 * Declares an empty interface with no members.
 */
package com.solvolio.core.utility

interface UtilityModule {
}
