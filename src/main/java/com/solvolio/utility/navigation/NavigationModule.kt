package com.solvolio.utility.navigation

/**
 * This interface represents a feature module that provides functionality for the navigation system.
 */
interface NavigationModule
