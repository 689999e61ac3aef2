/*
 * Empty interface with no members.
 */
package com.solvolio.data.accounts

interface AccountsModule
