/*
 * Declares Module, an empty abstract class visible only within this compilation module.
 */
package com.solvolio.data.network.librarysearchapi.client

internal abstract class Module
