/*
 * An empty abstract class that declares no members or abstract methods.
 */
package com.solvolio.commonlogos.search.suggestions

abstract class SearchAutoCompleterModule
