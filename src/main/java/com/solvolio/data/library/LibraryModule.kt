/*
 * Declares an empty marker interface for the library package.
 */
package com.solvolio.data.library

interface LibraryModule
