/*
 * Declares an empty interface with no members to implement.
 */
package com.solvolio.data.accounts.migration

interface AccountMigrationModule
