/*
 * Declares an empty interface that has no members of its own.
 */
package com.solvolio.data.search

interface InlineSearchModule
