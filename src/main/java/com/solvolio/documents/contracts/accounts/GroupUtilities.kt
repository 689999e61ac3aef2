/*
 * Declares an empty singleton object that has no members.
 */
package com.solvolio.documents.contracts.accounts

object GroupUtilities
