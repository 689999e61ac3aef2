/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.solvolio.data.network.libraryautocompleteapi.client

abstract class Module
