/*
 * Declares SearchAppCommandModule as an abstract class with no members.
 */
package com.solvolio.utility.navigation

abstract class SearchAppCommandModule
