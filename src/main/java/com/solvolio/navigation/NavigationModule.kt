/*
 * Empty marker interface; it declares no members.
 */
package com.solvolio.navigation

interface NavigationModule
