/*
 * Declares an abstract class with no members of its own.
 */
package com.solvolio.utility.keyvalue

abstract class Module
