/*
 * An abstract class that declares no members of its own.
 */
package com.solvolio.navigation

abstract class SearchAppCommandModule
{
}
