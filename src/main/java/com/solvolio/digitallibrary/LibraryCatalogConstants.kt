/*
 * Declares a singleton object that has no members.
 */
package com.solvolio.digitallibrary

object LibraryCatalogConstants
