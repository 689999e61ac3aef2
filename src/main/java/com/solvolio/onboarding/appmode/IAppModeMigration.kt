/*
 * Declares a single no-argument, no-result operation that implementations must provide.
 */
package com.solvolio.onboarding.appmode

interface IAppModeMigration {
    fun migrateIfNecessary()
}
