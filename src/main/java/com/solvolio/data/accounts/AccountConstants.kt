/*
 * Empty singleton namespace with no members.
 */
package com.solvolio.data.accounts

object AccountConstants
