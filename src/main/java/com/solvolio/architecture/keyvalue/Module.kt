/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.solvolio.architecture.keyvalue

abstract class Module
